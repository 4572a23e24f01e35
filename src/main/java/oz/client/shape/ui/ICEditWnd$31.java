/*
 * Handles a previous-button tap: when the window shows its previous button and the view is still
 * clickable, it disables the view, shows the previous component and then confirms with that
 * component's id and prevCompFlag.
 */
package oz.client.shape.ui;

import android.view.View;

class ICEditWnd$31
  implements View.OnClickListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$31(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onClick(View paramView)
  {
    if ((this.editWnd.isShowPrevBtn()) && (paramView.isClickable()))
    {
      paramView.setClickable(false);
      this.editWnd.showPrevNextComp(this.editWnd.getPrevCompId(), true);
      this.editWnd.confirm(this.editWnd.getPrevCompId(), this.editWnd.prevCompFlag);
    }
  }
}
