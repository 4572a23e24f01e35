/*
 * Removes the captured view from its parent when run, checking the parent again at that point
 * because it may have changed since the task was posted.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.ViewGroup;

class ICEditWnd$38$1
  implements Runnable
{
  final ICEditWnd$38 focusListener;
  final View view;
  
  ICEditWnd$38$1(ICEditWnd$38 paramFocusListener, View paramView)
  {
    this.focusListener = paramFocusListener;
    this.view = paramView;
  }
  
  public void run()
  {
    if (this.view.getParent() != null) {
      ((ViewGroup)this.view.getParent()).removeView(this.view);
    }
  }
}
