/*
 * Click listener that moves to the previous input component when the previous button is shown and
 * the clicked view is still clickable.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$11
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$11(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onClick(View view)
  {
    if ((this.owner.isShowPrevBtn()) && (view.isClickable()))
    {
      // Disabling the view first means a second tap is ignored until the view is made clickable
      // again.
      view.setClickable(false);
      this.owner.showPrevNextComp(this.owner.getPrevCompId(), true);
    }
    // The redraw is requested even when no navigation happened.
    this.owner.postInvalidate();
  }
}
