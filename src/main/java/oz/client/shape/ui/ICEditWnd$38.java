/*
 * When a view loses focus while still attached, posts its removal from the parent so that it runs
 * after this callback returns.
 */
package oz.client.shape.ui;

import android.view.View;

class ICEditWnd$38
  implements View.OnFocusChangeListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$38(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onFocusChange(View paramView, boolean hasFocus)
  {
    if ((!hasFocus) && (paramView.getParent() != null)) {
      this.editWnd.post(new ICEditWnd$38$1(this, paramView));
    }
  }
}
