/*
 * Confirm listener for the input dialog: it stores the value, ends scroll-event ignoring and then
 * closes the dialog.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$37
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$37(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onClick(View view)
  {
    this.owner.UpdateValue();
    this.owner.endIgnoreScrollEvent();
    this.owner.closeInputComponentDialog();
  }
}
