/*
 * Click handler that dismisses the popup and, 50 ms later, shows the previous component.
 */
package oz.client.shape.ui;

import android.view.View;

class ICEditWnd$9 implements View.OnClickListener {
  
  final ICEditWnd editWnd;
  
  ICEditWnd$9(ICEditWnd wnd) {
    this.editWnd = wnd;
  }
  
  @Override
  public void onClick(View view) {
    if ((this.editWnd.isShowPrevBtn()) && (view.isClickable())) {
      // Once disabled, a repeated tap fails the isClickable check and queues nothing.
      view.setClickable(false);
      ICEditWnd.mPopupDlg.dismiss();
      this.editWnd.postDelayed(new ICEditWnd$9$1(this), 50L);
    }
  }
}
