/*
 * Detaches the edit window's child views and redraws it, first handing focus to the page view if
 * the edit text held it.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

class ICEditWnd$6 implements Runnable {
  
  final ICEditWnd editWnd;
  
  ICEditWnd$6(ICEditWnd wnd) {
    this.editWnd = wnd;
  }
  
  @Override
  public void run() {
    if (this.editWnd.editText.isFocused())
      this.editWnd.callPostPageViewRequestFocus();
    this.editWnd.removeAllViews();
    // The container still holding the edit text, if any, is emptied as well.
    if (this.editWnd.editText.getParent() != null)
      ((ViewGroup)this.editWnd.editText.getParent()).removeAllViews();
    this.editWnd.invalidate();
  }
}
