/*
 * Dismiss listener for the pad's dialog controller. On dismiss it confirms the key pad group,
 * drops native focus, runs the custom-event-done callback, closes the input dialog and then
 * reports the keyboard as closed, in that order.
 */
package oz.client.shape.ui;

import oz.client.shape.ui.controller.SignPadWndDialogController;
import oz.client.shape.ui.controller.SignPadWndDialogController$OnDismissListener;

class ICSignPadWnd$3
  implements SignPadWndDialogController$OnDismissListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$3(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onDismiss(SignPadWndDialogController dialog)
  {
    this.owner.signGroupKeyPadConfirmButtonClick();
    this.owner.nativeOnFocus(false);
    this.owner.callEFormCustomEventDone();
    this.owner.closeInputComponentDialog();
    this.owner.nativeOnKeyboardEvent(false);
  }
}
