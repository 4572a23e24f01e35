/*
 * Handles a next-button tap: when the window shows its next button and the view is still
 * clickable, it dismisses the shared popup dialog and moves on to the next component.
 */
package oz.client.shape.ui;

import android.view.View;

class ICEditWnd$10
  implements View.OnClickListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$10(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onClick(View paramView)
  {
    if ((this.editWnd.isShowNextBtn()) && (paramView.isClickable()))
    {
      // Disabling the view makes a second tap fail the clickable check, so only one move is
      // queued.
      paramView.setClickable(false);
      ICEditWnd.mPopupDlg.dismiss();
      // The move runs 50 ms later, after the dismiss call has returned.
      this.editWnd.postDelayed(new ICEditWnd$10$1(this), 50L);
    }
  }
}
