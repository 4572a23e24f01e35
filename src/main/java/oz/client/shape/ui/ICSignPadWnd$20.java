/*
 * Cancel listener: it calls nativeOnCancel on every pad in the owner's sign group, then flushes
 * input controls and ends scroll-event ignoring.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$20
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$20(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onClick(View view)
  {
    // The group array must be non-null; an empty group goes straight to the flush.
    ICSignPadWnd[] signGroup = this.owner.getSignGroup();
    for (int i = 0; i < signGroup.length; i++)
      signGroup[i].nativeOnCancel();
    this.owner.flushInputControls();
    this.owner.endIgnoreScrollEvent();
  }
}
