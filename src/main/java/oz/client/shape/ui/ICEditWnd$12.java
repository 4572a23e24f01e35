/*
 * Cleans up after an input dialog is dismissed. It logs the first barcode result, then drops
 * native focus, closes the input component, confirms with an empty id and false, closes the
 * component dialog and resumes scroll events, in that order.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;
import android.util.Log;

class ICEditWnd$12
  implements DialogInterface.OnDismissListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$12(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    Log.d("OZViewer", "resultBarcode==" + this.editWnd.barcodeResult[0]);
    this.editWnd.nativeOnFocus(false);
    this.editWnd.onCloseInputComponent(true);
    this.editWnd.confirm("", false);
    this.editWnd.closeInputComponentDialog();
    this.editWnd.endIgnoreScrollEvent();
  }
}
