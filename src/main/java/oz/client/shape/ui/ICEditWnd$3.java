/*
 * Forwards each key event on the view to the edit window's onKeyPress and returns whether it was
 * consumed.
 */
package oz.client.shape.ui;

import android.view.KeyEvent;
import android.view.View;

class ICEditWnd$3
  implements View.OnKeyListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$3(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public boolean onKey(View paramView, int keyCode, KeyEvent paramKeyEvent)
  {
    return this.editWnd.onKeyPress(keyCode, paramKeyEvent);
  }
}
