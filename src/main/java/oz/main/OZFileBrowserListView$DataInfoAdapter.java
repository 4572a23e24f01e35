package oz.main;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class OZFileBrowserListView$DataInfoAdapter extends ArrayAdapter {
	final OZFileBrowserListView listView;
	private ArrayList items;

	public OZFileBrowserListView$DataInfoAdapter(OZFileBrowserListView listView,
			Context context, int textViewResourceId, ArrayList items) {
		super(context, textViewResourceId, items);
		this.listView = listView;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused; simple_list_item_1 is inflated only when there is none.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) listView.hostContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(android.R.layout.simple_list_item_1, null);
		}

		OZFileInfo di = (OZFileInfo) items.get(position);

		// A null entry returns the row unchanged, so a recycled row keeps its old text.
		if (di == null)
			return v;

		String name = di.getName();
		TextView textView = (TextView) v.findViewById(android.R.id.text1);
		// Row height is 50 + 15 × scaledDensity px, floored to 50 at density ≤ 1. For example,
		// density 2 gives 80 and density 3 gives 95.
		int l = 50 + (int) (OZStorage.m_scaledDensity * 15);
		if (OZStorage.m_scaledDensity <= 1)
			l = 50;

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, l);
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(12);
		// The icon is chosen by the img src, "dicon" or "ficon". Both branches build the same
		// getter.
		textView
				.setText(Html
						.fromHtml(
								(((OZFileInfo) items.get(position))
										.isDirectory() ? "<img src=\"dicon\" /> "
										: "<img src=\"ficon\" /> ")
										+ TextUtils.htmlEncode(name),
								(((OZFileInfo) items.get(position))
										.isDirectory() ? new OZFileBrowserListView$ImageGetter(
										listView)
										: new OZFileBrowserListView$ImageGetter(
												listView)), null));
		return v;
	}
}
