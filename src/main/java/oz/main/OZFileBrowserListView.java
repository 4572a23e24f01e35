/*
 * List of a file browser's current directory. setData wraps a list of OZFileInfo entries in an
 * adapter, and a short worker thread posts back to the handler, which attaches that adapter to the
 * list. Each row shows a directory or file icon followed by the HTML-escaped name. Tapping a
 * directory appends its name to the browser's path, shows it in the path field and refreshes the
 * browser; tapping a file passes its full path to the frame view's open-file call and dismisses
 * the open dialog.
 */
package oz.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import oz.viewer.ui.dlg.OZUtilView;

public class OZFileBrowserListView extends ListView implements
		AdapterView.OnItemClickListener {
	int selectedIndex;
	Context hostContext;
	OZFileBrowser fileBrowser;
	String[] pathSegments = null;
	DataInfoAdapter dataAdapter;
	TreeDataInfoHandler treeHandler = null;
	/**
	 * One drawable per kind, shared by every row that shows it.
	 */
	Drawable dirIconDrawable = null, fileIconDrawable = null;

	public OZFileBrowserListView(Context context, OZFileBrowser fileBrowser) {
		super(context);
		hostContext = context;
		this.fileBrowser = fileBrowser;
		// Built in the constructor, so posts from the worker thread run on the looper of the
		// thread that created this list.
		treeHandler = new TreeDataInfoHandler(this);
		setOnItemClickListener(this);
		setScrollingCacheEnabled(false);
		setDivider(new ColorDrawable(Color.rgb(222, 223, 231)));
		setDividerHeight(1);
		dirIconDrawable = OZUtilView
				.getIconDrawable(getContext(), 1);
		fileIconDrawable = OZUtilView
				.getIconDrawable(getContext(), 25);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		OZFileInfo item = (OZFileInfo) dataAdapter.getItem(position);
		if (item == null)
			return;

		if (item.isDirectory()) {
			// Adds a slash only when the path lacks one: "/sdcard" plus "docs" gives
			// "/sdcard/docs", "/" plus "docs" gives "/docs".
			fileBrowser.fileBrowserPath = fileBrowser.fileBrowserPath
					+ (fileBrowser.fileBrowserPath.endsWith("/") ? "" : "/")
					+ item.getName();
			fileBrowser.pathField.setText(fileBrowser.fileBrowserPath);
			fileBrowser.refresh();
		} else {
			OZFileInfo fileInfo = (OZFileInfo) parent
					.getItemAtPosition(position);
			String strPath = fileInfo.getFullpath();
			fileBrowser.frameView.nativeOnOpenFile(strPath);
			fileBrowser.frameView.openDialog.dismiss();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Always reports the touch as handled, even when the list itself ignored it, so parent
		// views never receive these gestures.
		super.onTouchEvent(ev);
		return true;
	}

	public void setData(ArrayList list) {
		// ArrayAdapter works on the passed list itself, and getView reads the same list through
		// items.
		dataAdapter = new DataInfoAdapter(this, hostContext,
				android.R.layout.simple_list_item_1, list);
		// The adapter is not attached here; SetAdapterRunnable attaches it later on the handler's
		// thread.
		treeHandler.setData();
	}

	static class DataInfoAdapter extends ArrayAdapter {
		final OZFileBrowserListView listView;
		private ArrayList items;

		public DataInfoAdapter(OZFileBrowserListView listView,
				Context context, int textViewResourceId, ArrayList items) {
			super(context, textViewResourceId, items);
			this.listView = listView;
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) listView.hostContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(android.R.layout.simple_list_item_1, null);
			}

			OZFileInfo di = (OZFileInfo) items.get(position);

			if (di == null)
				return v;

			String name = di.getName();
			TextView textView = (TextView) v.findViewById(android.R.id.text1);
			// Row height in pixels is 50 plus 15 per unit of scaled density, truncated, but
			// exactly 50 at density 1 or below; 2.0 gives 80, 1.5 gives 72.
			int l = 50 + (int) (OZStorage.m_scaledDensity * 15);
			if (OZStorage.m_scaledDensity <= 1)
				l = 50;

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, l);
			textView.setLayoutParams(params);
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(12);
			// The src names "dicon" and "ficon" are read back by ImageGetter to pick the icon, and
			// the name is escaped so characters like < or & in a filename show literally.
			textView
					.setText(Html
							.fromHtml(
									(((OZFileInfo) items.get(position))
											.isDirectory() ? "<img src=\"dicon\" /> "
											: "<img src=\"ficon\" /> ")
											+ TextUtils.htmlEncode(name),
									(((OZFileInfo) items.get(position))
											.isDirectory() ? new ImageGetter(
											listView)
											: new ImageGetter(
													listView)), null));
			return v;
		}
	}

	static class ImageGetter implements Html.ImageGetter {
		final OZFileBrowserListView listView;
		ImageGetter(OZFileBrowserListView listView) {
			this.listView = listView;
		}
		@Override
		public Drawable getDrawable(String source) {
		
			// Any source other than "dicon" gets the file icon; bounds are set to the intrinsic
			// size so the icon is drawn at its natural size.
			Drawable d = source.equals("dicon") ? listView.dirIconDrawable : listView.fileIconDrawable;	

	        int w = d.getIntrinsicWidth();
	        int h = d.getIntrinsicHeight();
	        d.setBounds(0, 0, w, h);
	        return d;
		}
	}

	static class TreeDataInfoHandler extends Handler {
		final OZFileBrowserListView listView;
	
		TreeDataInfoHandler(OZFileBrowserListView listView) {
			this.listView = listView;
		}
	
		public void setData() {
			// The new thread only posts back, so the adapter is always attached on the handler's
			// looper.
			new Thread(new AdapterPostRunnable(this)).start();
		}

		static class AdapterPostRunnable implements Runnable {
			final TreeDataInfoHandler handler;
	
			AdapterPostRunnable(TreeDataInfoHandler handler) {
				this.handler = handler;
			}
			@Override
			public void run() {
				handler.listView.treeHandler.post(new SetAdapterRunnable(this));
			}

			static class SetAdapterRunnable implements Runnable {
				final AdapterPostRunnable parentRunnable;
	
				SetAdapterRunnable(AdapterPostRunnable parentRunnable) {
					this.parentRunnable = parentRunnable;
				}
				@Override
				public void run() {
					try {
						// Reads dataAdapter when it runs, so after two quick setData calls the
						// later adapter is the one attached; failures are logged under the
						// "OZViewer" tag instead of thrown.
						parentRunnable.handler.listView.setAdapter(parentRunnable.handler.listView.dataAdapter);
					} catch(Exception e) {
						Log.e("OZViewer", "TreeView Error:" + e.getLocalizedMessage(), e);
					}
				}
			}
		}
	}
}
