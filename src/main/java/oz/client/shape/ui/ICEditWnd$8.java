/*
 * Click listener that dismisses ICEditWnd's shared static popup dialog, whichever view was
 * clicked.
 */
package oz.client.shape.ui;

import android.view.View;

class ICEditWnd$8 implements View.OnClickListener {
  
  final ICEditWnd editWnd;
  
  ICEditWnd$8(ICEditWnd wnd) {
    this.editWnd = wnd;
  }
  
  @Override
  public void onClick(View view) {
    ICEditWnd.mPopupDlg.dismiss();
  }
}
