/*
 * Cleans up after a dialog is dismissed. It clears the page view's isNotInvalidate flag, drops
 * native focus, refreshes the native thumbnail, closes the input component, confirms with an empty
 * id and false, closes the component dialog and resumes scroll events.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICEditWnd$19
  implements DialogInterface.OnDismissListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$19(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.editWnd.getPageView().isNotInvalidate(false);
    this.editWnd.nativeOnFocus(false);
    this.editWnd.nativeUpdateThumbnail();
    this.editWnd.onCloseInputComponent(true);
    this.editWnd.confirm("", false);
    this.editWnd.closeInputComponentDialog();
    this.editWnd.endIgnoreScrollEvent();
  }
}
