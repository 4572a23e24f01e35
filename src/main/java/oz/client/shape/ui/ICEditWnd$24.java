/*
 * On click, writes the address view's selected result into the component, then dismisses the
 * shared popup dialog if one is set.
 */
package oz.client.shape.ui;

import android.view.View;

import oz.client.shape.ui.external.OZAddressView;

class ICEditWnd$24
  implements View.OnClickListener
{
  final ICEditWnd editWnd;
  final OZAddressView addressView;
  
  ICEditWnd$24(ICEditWnd paramICEditWnd, OZAddressView paramOZAddressView)
  {
    this.editWnd = paramICEditWnd;
    this.addressView = paramOZAddressView;
  }
  
  public void onClick(View paramView)
  {
    // Unlike the previous and next handlers, this one allows a null address view; the dialog is
    // then simply dismissed.
    if (this.addressView != null)
    {
      String str = this.addressView.getSelectedResult();
      if (str != null) {
        this.editWnd.nativeOnChange(str);
      }
    }
    if (ICEditWnd.mPopupDlg != null) {
      ICEditWnd.mPopupDlg.dismiss();
    }
  }
}
