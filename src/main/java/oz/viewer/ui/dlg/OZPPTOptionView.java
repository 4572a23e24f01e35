/*
 * Shows a single save-as-table checkbox under a heading in a scrolling panel; the check, enable
 * and read accessors address it by id 2. init must run before showDialog or any accessor, because
 * the checkbox stays null until then.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZPPTOptionView extends ScrollView {
	
	Context context;
	/**
	 * The only id the accessors act on. Any other id is ignored, and getComponentChecked returns
	 * false for it.
	 */
	private final int i_ctrlSaveAsTable = 2;

	LinearLayout contentLayout;

	OZCheckBox saveAsTableCheck = null;

	public OZPPTOptionView(Context context){
		super(context);
		this.context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222)	);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);	
		addView(contentLayout);
	}
	
	public void setComponentChecked(int id, boolean isCheck){
		switch(id){
		case i_ctrlSaveAsTable: saveAsTableCheck.setChecked(isCheck); break;
		}
	}
	
	public void setComponentEnable(int id, boolean isEnable){
		switch(id){
		case i_ctrlSaveAsTable: saveAsTableCheck.setEnabled(isEnable); break;
		}
	}
	
	public boolean getComponentChecked(int id){
		boolean ret = false;
		switch(id){
		case i_ctrlSaveAsTable: ret = saveAsTableCheck.isChecked(); break;
		}

		return ret;
	}

	public void init(){
		saveAsTableCheck = new OZCheckBox(context); saveAsTableCheck.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
	}

	
	public void showDialog(){
		TextView tv;
		ViewGroup ll;
		ViewGroup checkBox;
		
		tv = new OZTextView(context); tv.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
		contentLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll = new OZLinearLayout(context, true);
		contentLayout.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		checkBox = OZUtilView.getCheckBox(context, saveAsTableCheck);
		// Only an id is assigned and no change listener is registered, so the state is read later
		// through getComponentChecked.
		saveAsTableCheck.setId(OZOnCheckedChangeListener.PPT_CHECK2);
		ll.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	public native boolean nativeOnOK();
}
