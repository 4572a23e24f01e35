/*
 * Next button in the input dialog. When the button is shown and still clickable, it disables
 * itself and saves the value before moving to the next component, then closes the dialog.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$39
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$39(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onClick(View view)
  {
    if ((this.owner.isShowNextBtn()) && (view.isClickable()))
    {
      view.setClickable(false);
      // The value is saved before navigating, so the current entry is kept when focus moves.
      this.owner.UpdateValue();
      this.owner.showPrevNextComp(this.owner.getNextCompId(), false);
      this.owner.closeInputComponentDialog();
    }
  }
}
