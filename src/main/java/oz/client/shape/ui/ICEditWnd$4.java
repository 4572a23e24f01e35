/*
 * Tears down the edit window: it clears the edit text's focus, removes the scroll view from the
 * window and empties it, then detaches the window from its parent.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

class ICEditWnd$4
  implements Runnable
{
  final ICEditWnd editWnd;
  
  ICEditWnd$4(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void run()
  {
    if (this.editWnd.editText.isFocused()) {
      this.editWnd.editText.clearFocus();
    }
    // The scroll view is removed only when the window has children, so a window that is already
    // empty skips this step.
    if (this.editWnd.getChildCount() > 0)
    {
      this.editWnd.removeView(this.editWnd.editTextScrollView);
      if (this.editWnd.editTextScrollView.getChildCount() > 0) {
        this.editWnd.editTextScrollView.removeAllViews();
      }
    }
    if (this.editWnd.getParent() != null) {
      ((ViewGroup)this.editWnd.getParent()).removeView(this.editWnd);
    }
  }
}
