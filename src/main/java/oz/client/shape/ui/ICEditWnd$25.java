/*
 * Cleans up after a dialog is dismissed: it drops native focus, closes the input component,
 * confirms with an empty id and false, and closes the component dialog, without calling
 * endIgnoreScrollEvent.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICEditWnd$25
  implements DialogInterface.OnDismissListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$25(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.editWnd.nativeOnFocus(false);
    this.editWnd.onCloseInputComponent(true);
    this.editWnd.confirm("", false);
    this.editWnd.closeInputComponentDialog();
  }
}
