/*
 * Click listener bound at construction to one OZSignView; each click clears that view.
 */
package oz.client.shape.ui;

import android.view.View;

class ICSignPadWnd$21
  implements View.OnClickListener
{
  final ICSignPadWnd owner;
  final OZSignView signView;

  ICSignPadWnd$21(ICSignPadWnd ic, OZSignView paramOZSignView)
  {
    this.owner = ic;
    // The view is fixed here, so later changes to the owner's views do not redirect the click.
    this.signView = paramOZSignView;
  }

  public void onClick(View view)
  {
    this.signView.clear();
  }
}
