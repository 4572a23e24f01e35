/*
 * Runnable that calls nativeOnBeginZoomSignButton and then animation(true, true, true) on the
 * owner.
 */
package oz.client.shape.ui;

class ICSignPadWnd$30
  implements Runnable
{
  final ICSignPadWnd owner;

  ICSignPadWnd$30(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void run()
  {
    this.owner.nativeOnBeginZoomSignButton();
    this.owner.animation(true, true, true);
  }
}
