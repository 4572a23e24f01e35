/*
 * Click listener for the next button that disables the tapped view, navigates to the next
 * component and redraws, but only when the button is shown and clickable.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$23
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$23(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onClick(View view)
  {
    if ((this.owner.isShowNextBtn()) && (view.isClickable()))
    {
      // Turning clickability off before navigating makes a repeated tap fall through the guard
      // above.
      view.setClickable(false);
      this.owner.showPrevNextComp(this.owner.getNextCompId(), false);
      this.owner.postInvalidate();
    }
  }
}
