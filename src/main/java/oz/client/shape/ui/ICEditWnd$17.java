/*
 * Handles a previous-button tap: when the window shows its previous button and the view is still
 * clickable, it disables the view, moves to the previous component and closes the input dialog.
 */
package oz.client.shape.ui;

import android.view.View;

class ICEditWnd$17
  implements View.OnClickListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$17(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onClick(View paramView)
  {
    if ((this.editWnd.isShowPrevBtn()) && (paramView.isClickable()))
    {
      paramView.setClickable(false);
      this.editWnd.showPrevNextComp(this.editWnd.getPrevCompId(), true);
      this.editWnd.closeInputComponentDialog();
    }
  }
}
