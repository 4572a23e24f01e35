package oz.viewer.ui.dlg;

import oz.main.OZFileInfo;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import oz.main.OZStorage;

class OZFileBrowserListView$DataInfoAdapter extends ArrayAdapter {
  private ArrayList items;
  final OZFileBrowserListView listView;

  public OZFileBrowserListView$DataInfoAdapter(OZFileBrowserListView listView, Context context, int resource, ArrayList items) {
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

        // Row height grows with density. At 2.0 it is 50 + 30 = 80 pixels, and at 1.0 or below it
        // stays 50.
        int baseHeight = 50;
        float density = OZStorage.m_scaledDensity;
        int itemHeight = baseHeight;
        if(density > 1.0F) {
           itemHeight = baseHeight + (int)(15.0F * density);
        }

        // Layout, color and size are set on every call, because a recycled view may reach here in
        // place of a fresh one.
        TextView textView = (TextView)view.findViewById(android.R.id.text1);
        textView.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight, 19));
        textView.setTextColor(-16777216);
        textView.setTextSize(12.0F);
        if(((OZFileInfo)this.items.get(position)).isDirectory()) {
           // The "dicon" and "ficon" sources must match the name ImageGetter checks, or folders
           // show the file icon.
           textView.setText(Html.fromHtml("<img src=\"dicon\" /> " + TextUtils.htmlEncode(name), new OZFileBrowserListView$ImageGetter(this.listView), null));
           return view;
        } else {
           textView.setText(Html.fromHtml("<img src=\"ficon\" /> " + TextUtils.htmlEncode(name), new OZFileBrowserListView$ImageGetter(this.listView), null));
           return view;
        }
     }
  }
}
