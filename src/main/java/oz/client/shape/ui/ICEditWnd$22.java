/*
 * Handles the next button in the address popup. When the window shows its next button and the view
 * is still clickable, it disables the view, writes the selected address into the component, moves
 * to the next component and dismisses the shared popup dialog if one is set.
 */
package oz.client.shape.ui;

import android.view.View;

import oz.client.shape.ui.external.OZAddressView;

class ICEditWnd$22
  implements View.OnClickListener
{
  final ICEditWnd editWnd;
  final OZAddressView addressView;
  
  ICEditWnd$22(ICEditWnd paramICEditWnd, OZAddressView paramOZAddressView)
  {
    this.editWnd = paramICEditWnd;
    this.addressView = paramOZAddressView;
  }
  
  public void onClick(View paramView)
  {
    if ((this.editWnd.isShowNextBtn()) && (paramView.isClickable()))
    {
      paramView.setClickable(false);
      String str = this.addressView.getSelectedResult();
      // A null selection leaves the component's value as it was.
      if (str != null) {
        this.editWnd.nativeOnChange(str);
      }
      this.editWnd.showPrevNextComp(this.editWnd.getNextCompId(), false);
      if (ICEditWnd.mPopupDlg != null) {
        ICEditWnd.mPopupDlg.dismiss();
      }
    }
  }
}
