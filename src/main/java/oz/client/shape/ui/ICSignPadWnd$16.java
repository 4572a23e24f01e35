/*
 * Confirm listener that flags the owner as confirm-clicked, flushes its input controls and then
 * ends scroll-event ignoring.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$16
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$16(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onClick(View view)
  {
    this.owner.mIsConfirmClick = true;
    this.owner.flushInputControls();
    this.owner.endIgnoreScrollEvent();
  }
}
