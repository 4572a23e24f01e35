/*
 * Click listener that moves to the next input component when the next button is shown and the
 * clicked view is still clickable.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$12
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$12(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onClick(View view)
  {
    if ((this.owner.isShowNextBtn()) && (view.isClickable()))
    {
      // Disabling the view first means a second tap is ignored until the view is made clickable
      // again.
      view.setClickable(false);
      this.owner.showPrevNextComp(this.owner.getNextCompId(), false);
    }
    // The redraw is requested even when no navigation happened.
    this.owner.postInvalidate();
  }
}
