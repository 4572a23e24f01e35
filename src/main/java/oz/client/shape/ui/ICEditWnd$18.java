/*
 * Handles a next-button tap: when the window shows its next button and the view is still
 * clickable, it disables the view, moves to the next component and closes the input dialog.
 */
package oz.client.shape.ui;

import android.view.View;

class ICEditWnd$18
  implements View.OnClickListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$18(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onClick(View paramView)
  {
    if ((this.editWnd.isShowNextBtn()) && (paramView.isClickable()))
    {
      paramView.setClickable(false);
      this.editWnd.showPrevNextComp(this.editWnd.getNextCompId(), false);
      this.editWnd.closeInputComponentDialog();
    }
  }
}
