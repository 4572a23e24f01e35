/*
 * ArrayAdapter for the paper-ID list that turns each row's text black. Rows are built by the
 * standard adapter from the given resource and strings.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class ICImagePickerWnd$4 extends ArrayAdapter<String> {

   final ICImagePickerWnd owner;
		
		ICImagePickerWnd$4(ICImagePickerWnd wnd, Context context, int resourceId, String[] data)
		{
			
			super(context, resourceId, data);
			owner = wnd;
			
		}
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {

		// super builds a new row or reuses convertView.
		View v = super.getView(position, convertView, parent);

		if (v != null) {
			// If the row layout has no android.R.id.text1 view, the cast or setTextColor throws.
			// The error is logged, and the row is returned without the colour change.
			try {
				TextView tv = (TextView) v.findViewById(android.R.id.text1);
				tv.setTextColor(Color.BLACK);
			} catch (Exception ex) {
				Log.e("OZViewer", "ID Dialog Adapter getView Failed");
			}
		}

		return v;
	  }
	 }
