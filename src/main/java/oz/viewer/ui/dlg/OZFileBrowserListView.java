/*
 * Lists one folder's entries for a file browser dialog, each row showing a directory or file icon
 * followed by the entry's HTML-escaped name. setData wraps the items in a fresh adapter, and the
 * handler starts a thread that posts the setAdapter call back to the handler's thread. Tapping a
 * directory extends the browser's currentPath and refreshes it, while tapping a file copies its
 * name into the browser's name field. Both icons are loaded once in the constructor and shared by
 * every row through an Html.ImageGetter.
 */
package oz.viewer.ui.dlg;

import oz.main.OZFileInfo;
import oz.main.OZStorage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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

public class OZFileBrowserListView extends ListView implements
		AdapterView.OnItemClickListener {
	Context context;
	String[] filters = null;
	TreeDataInfoHandler handler = null;
	DataInfoAdapter adapter;
	Drawable dirIcon = null;
	Drawable fileIcon = null;

	OZFileBrowserView browser;
	int tag;
	
	public OZFileBrowserListView(Context context, OZFileBrowserView browser) {
		super(context);
		this.context = context;
		this.browser = browser;
		// A Handler built with no Looper argument binds to the constructing thread's Looper, so
		// the adapter is later set on that thread.
		handler = new TreeDataInfoHandler(this);
		this.setOnItemClickListener(this);

		this.setScrollingCacheEnabled(false);

		this.setDivider(new ColorDrawable(Color.rgb(222, 223, 231)));
		this.setDividerHeight(1);
		dirIcon = OZUtilView.getIconDrawable(this.getContext(), 1);
		// The file icon is picked once from the browser's filter, so every file row shows the same
		// icon whatever its own extension.
		fileIcon = OZUtilView.getIconFromExtension(this.getContext(),
				browser.m_filter);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		OZFileInfo info = (OZFileInfo) adapter.getItem(position);
		if (info != null) {
			if (info.isDirectory()) {
				// The path only grows, by "/" plus the name; for example "/sdcard" with "Docs"
				// becomes "/sdcard/Docs".
				browser.currentPath += "/" + info.getName();
				browser.pathField.setText(browser.currentPath);
				browser.refresh();
			} else {
				browser.nameField.setText(info.getName());
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch event after the list has handled it.
		super.onTouchEvent(event);
		return true;
	}


	/**
	 * The list keeps showing the previous adapter until the posted runnable runs.
	 */
	public void setData(ArrayList items) {
		adapter = new DataInfoAdapter(this, this.context,
				android.R.layout.simple_list_item_1, items);
		handler.setData();
	}


	static class DataInfoAdapter extends ArrayAdapter {
	  private ArrayList items;
	  final OZFileBrowserListView listView;

	  public DataInfoAdapter(OZFileBrowserListView listView, Context context, int resource, ArrayList items) {
	     super(context, resource, items);
	     this.listView = listView;
	     this.items = items;
	  }

	  public View getView(int position, View convertView, ViewGroup parent) {
	     View view = convertView;
	     if(convertView == null) {
	        view = ((LayoutInflater)this.listView.context.getSystemService("layout_inflater")).inflate(android.R.layout.simple_list_item_1, (ViewGroup)null);
	     }

	     OZFileInfo info = (OZFileInfo)this.items.get(position);
	     if(info == null) {
	        return view;
	     } else {
	        String name = info.getName();

	        int baseHeight = 50;
	        float density = OZStorage.m_scaledDensity;
	        int itemHeight = baseHeight;
	        // At density 1 or below rows are 50 px; at density 2 they are 50 + 30 = 80 px.
	        if(density > 1.0F) {
	           itemHeight = baseHeight + (int)(15.0F * density);
	        }

	        TextView textView = (TextView)view.findViewById(android.R.id.text1);
	        // -1 is MATCH_PARENT, so the row fills the list's width.
	        textView.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight, 19));
	        // -16777216 is 0xFF000000, opaque black.
	        textView.setTextColor(-16777216);
	        textView.setTextSize(12.0F);
	        if(((OZFileInfo)this.items.get(position)).isDirectory()) {
	           // The "dicon" and "ficon" tokens are resolved by ImageGetter, and escaping keeps
	           // characters such as < or & in names from being read as markup.
	           textView.setText(Html.fromHtml("<img src=\"dicon\" /> " + TextUtils.htmlEncode(name), new ImageGetter(this.listView), null));
	           return view;
	        } else {
	           textView.setText(Html.fromHtml("<img src=\"ficon\" /> " + TextUtils.htmlEncode(name), new ImageGetter(this.listView), null));
	           return view;
	        }
	     }
	  }
	}

	static class ImageGetter implements Html.ImageGetter {
	  final OZFileBrowserListView listView;

	  ImageGetter(OZFileBrowserListView listView) {
	     this.listView = listView;
	  }

	  public Drawable getDrawable(String source) {
	     Drawable fileDrawable = this.listView.fileIcon;
	     Drawable drawable = fileDrawable;
	     // Any source other than "dicon" gets the file icon.
	     if(source.equals("dicon")) {
	        drawable = this.listView.dirIcon;
	     }

	     // Html image spans need bounds to take up space, so the icon is drawn at its intrinsic
	     // size.
	     drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	     return drawable;
	  }
	}

	static class TreeDataInfoHandler extends Handler {
	  final OZFileBrowserListView listView;

	  TreeDataInfoHandler(OZFileBrowserListView listView) {
	     this.listView = listView;
	  }

	  public void setData() {
	     // The thread does no work itself; it only posts the real step back through the handler.
	     new Thread(new AdapterPostRunnable(this)).start();
	  }

	  static class AdapterPostRunnable implements Runnable {
	    final TreeDataInfoHandler owner;

	    AdapterPostRunnable(TreeDataInfoHandler owner) {
	      this.owner = owner;
	    }

	    public void run() {
	      this.owner.listView.handler.post(new SetAdapterRunnable(this));
	    }

	    static class SetAdapterRunnable implements Runnable {
	      final AdapterPostRunnable task;

	      SetAdapterRunnable(AdapterPostRunnable task) {
	        this.task = task;
	      }

	      public void run() {
	        try {
	          // The adapter field is read when this runs, so two quick setData calls both install
	          // the latest adapter.
	          this.task.owner.listView.setAdapter(this.task.owner.listView.adapter);
	        } catch (Exception e) {
	          Log.e("OZViewer", "TreeView Error:" + e.getLocalizedMessage(), e);
	        }
	      }
	    }
	  }
	}
}
