package oz.main;

import android.graphics.drawable.Drawable;
import android.text.Html;

class OZFileBrowserListView$ImageGetter implements Html.ImageGetter {
	final OZFileBrowserListView listView;
	OZFileBrowserListView$ImageGetter(OZFileBrowserListView listView) {
		this.listView = listView;
	}
	@Override
	public Drawable getDrawable(String source) {
		
		// Any source other than "dicon" gets the file icon.
		Drawable d = source.equals("dicon") ? listView.dirIconDrawable : listView.fileIconDrawable;	

        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        // Bounds are set to intrinsic size so Html can lay out the shared drawable; they are reset
        // on each call.
        d.setBounds(0, 0, w, h);
        return d;
	}
}
