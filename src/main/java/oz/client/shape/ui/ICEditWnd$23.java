/*
 * Dismisses the shared static popup dialog when clicked, and does nothing when no dialog is set.
 */
package oz.client.shape.ui;

import android.view.View;

class ICEditWnd$23
  implements View.OnClickListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$23(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onClick(View paramView)
  {
    if (ICEditWnd.mPopupDlg != null) {
      ICEditWnd.mPopupDlg.dismiss();
    }
  }
}
