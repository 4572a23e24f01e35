/*
 * Forwards each key event from a dialog to the edit window's onKeyPress and returns its result, so
 * a true result marks the key as consumed.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ICEditWnd$11
  implements DialogInterface.OnKeyListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$11(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent paramKeyEvent)
  {
    return this.editWnd.onKeyPress(keyCode, paramKeyEvent);
  }
}
