package oz.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import oz.viewer.ui.dlg.OZUtilView;

public class OZFileBrowserListView extends ListView implements
		AdapterView.OnItemClickListener {
	int selectedIndex;
	Context hostContext;
	OZFileBrowser fileBrowser;
	String[] pathSegments = null;
	OZFileBrowserListView$DataInfoAdapter dataAdapter;
	OZFileBrowserListView$TreeDataInfoHandler treeHandler = null;
	Drawable dirIconDrawable = null, fileIconDrawable = null;

	public OZFileBrowserListView(Context context, OZFileBrowser fileBrowser) {
		super(context);
		hostContext = context;
		this.fileBrowser = fileBrowser;
		treeHandler = new OZFileBrowserListView$TreeDataInfoHandler(this);
		setOnItemClickListener(this);
		setScrollingCacheEnabled(false);
		setDivider(new ColorDrawable(Color.rgb(222, 223, 231)));
		setDividerHeight(1);
		// Both icons are loaded once and shared by every row through ImageGetter.
		dirIconDrawable = OZUtilView
				.getIconDrawable(getContext(), 1);
		fileIconDrawable = OZUtilView
				.getIconDrawable(getContext(), 25);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		OZFileInfo item = (OZFileInfo) dataAdapter.getItem(position);
		// Null items are ignored.
		if (item == null)
			return;

		if (item.isDirectory()) {
			// A slash is added only when the path lacks one. For example, "/sdcard" + "docs" gives
			// "/sdcard/docs", and "/" + "docs" gives "/docs".
			fileBrowser.fileBrowserPath = fileBrowser.fileBrowserPath
					+ (fileBrowser.fileBrowserPath.endsWith("/") ? "" : "/")
					+ item.getName();
			fileBrowser.pathField.setText(fileBrowser.fileBrowserPath);
			fileBrowser.refresh();
		} else {
			// Choosing a file opens its full path and closes the dialog.
			OZFileInfo fileInfo = (OZFileInfo) parent
					.getItemAtPosition(position);
			String strPath = fileInfo.getFullpath();
			fileBrowser.frameView.nativeOnOpenFile(strPath);
			fileBrowser.frameView.openDialog.dismiss();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The list still scrolls and clicks through super, but returning true consumes every
		// event, so parents never get them.
		super.onTouchEvent(ev);
		return true;
	}

	public void setData(ArrayList list) {
		// The adapter is not attached here. treeHandler sets it asynchronously, and until then the
		// list shows the previous adapter.
		dataAdapter = new OZFileBrowserListView$DataInfoAdapter(this, hostContext,
				android.R.layout.simple_list_item_1, list);
		treeHandler.setData();
	}
}
