/*
 * Runnable that clears the owner's mSignView only while it still refers to the sign view captured
 * at construction, so a newer view is left in place.
 */
package oz.client.shape.ui;

class ICSignPadWnd$33
  implements Runnable
{
  final ICSignPadWnd owner;
  final OZSignView signView;

  ICSignPadWnd$33(ICSignPadWnd ic, OZSignView paramOZSignView)
  {
    this.owner = ic;
    this.signView = paramOZSignView;
  }

  public void run()
  {
    if (this.signView == this.owner.mSignView)
      this.owner.mSignView = null;
  }
}
