/*
 * Click listener for the sign group confirm button: it flags the owner as confirm-clicked, runs
 * the group confirm step, then ends scroll-event ignoring.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$10
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$10(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onClick(View view)
  {
    this.owner.mIsConfirmClick = true;
    this.owner.signGroupConfirmButtonClick();
    this.owner.endIgnoreScrollEvent();
  }
}
