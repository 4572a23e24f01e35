/*
 * Runnable that ends the owner's scroll-event ignoring when it runs.
 */
package oz.client.shape.ui;

class ICSignPadWnd$35
  implements Runnable
{
  final ICSignPadWnd owner;

  ICSignPadWnd$35(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void run()
  {
    this.owner.endIgnoreScrollEvent();
  }
}
