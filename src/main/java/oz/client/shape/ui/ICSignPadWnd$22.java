/*
 * Click listener for the previous button that disables the tapped view, navigates to the previous
 * component and redraws, but only when the button is shown and clickable.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$22
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$22(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onClick(View view)
  {
    if ((this.owner.isShowPrevBtn()) && (view.isClickable()))
    {
      // Turning clickability off before navigating makes a repeated tap fall through the guard
      // above.
      view.setClickable(false);
      this.owner.showPrevNextComp(this.owner.getPrevCompId(), true);
      this.owner.postInvalidate();
    }
  }
}
