/*
 * Handles a next-button tap: when the window shows its next button and the view is still
 * clickable, it disables the view, shows the next component and then confirms with that
 * component's id and nextCompFlag.
 */
package oz.client.shape.ui;

import android.view.View;

class ICEditWnd$32
  implements View.OnClickListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$32(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onClick(View paramView)
  {
    if ((this.editWnd.isShowNextBtn()) && (paramView.isClickable()))
    {
      paramView.setClickable(false);
      this.editWnd.showPrevNextComp(this.editWnd.getNextCompId(), false);
      this.editWnd.confirm(this.editWnd.getNextCompId(), this.editWnd.nextCompFlag);
    }
  }
}
