package oz.viewer.ui.dlg;

import oz.main.OZFileInfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the entries of the browser's current folder. Tapping a folder descends into it, and
 * tapping a file copies its name into the browser's name field.
 */
public class OZFileBrowserListView extends ListView implements
		AdapterView.OnItemClickListener {
	Context context;
	String[] filters = null;
	OZFileBrowserListView$TreeDataInfoHandler handler = null;
	OZFileBrowserListView$DataInfoAdapter adapter;
	Drawable dirIcon = null;
	Drawable fileIcon = null;

	OZFileBrowserView browser;
	int tag;
	
	public OZFileBrowserListView(Context context, OZFileBrowserView browser) {
		super(context);
		this.context = context;
		this.browser = browser;
		// The handler binds to the looper of the thread running this constructor, and setData
		// installs adapters there.
		handler = new OZFileBrowserListView$TreeDataInfoHandler(this);
		this.setOnItemClickListener(this);

		this.setScrollingCacheEnabled(false);

		this.setDivider(new ColorDrawable(Color.rgb(222, 223, 231)));
		this.setDividerHeight(1);
		dirIcon = OZUtilView.getIconDrawable(this.getContext(), 1);
		// Every file row gets this one icon, chosen once from the browser's filter.
		fileIcon = OZUtilView.getIconFromExtension(this.getContext(),
				browser.m_filter);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		OZFileInfo info = (OZFileInfo) adapter.getItem(position);
		if (info != null) {
			if (info.isDirectory()) {
				// Descending only appends "/name" and never strips anything. The path field is
				// updated before the listing is refreshed.
				browser.currentPath += "/" + info.getName();
				browser.pathField.setText(browser.currentPath);
				browser.refresh();
			} else {
				browser.nameField.setText(info.getName());
			}
		}
	}

	/**
	 * Always reports the event as handled, whatever the list itself did with it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}


	public void setData(ArrayList items) {
		adapter = new OZFileBrowserListView$DataInfoAdapter(this, this.context,
				android.R.layout.simple_list_item_1, items);
		handler.setData();
	}

}
