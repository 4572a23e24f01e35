package oz.viewer.ui.dlg;

import android.graphics.drawable.Drawable;
import android.text.Html;

class OZFileBrowserListView$ImageGetter implements Html.ImageGetter {
  final OZFileBrowserListView listView;

  OZFileBrowserListView$ImageGetter(OZFileBrowserListView listView) {
     this.listView = listView;
  }

  /**
   * Any source other than "dicon" gets the file icon.
   */
  public Drawable getDrawable(String source) {
     Drawable fileDrawable = this.listView.fileIcon;
     Drawable drawable = fileDrawable;
     if(source.equals("dicon")) {
        drawable = this.listView.dirIcon;
     }

     // Html places the image at these bounds, so they are set to the icon's intrinsic size.
     drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
     return drawable;
  }
}
