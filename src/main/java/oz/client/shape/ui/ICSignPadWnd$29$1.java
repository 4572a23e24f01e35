/*
 * Delayed step posted by the find listener: it calls nativeOnBeginZoomSignButton on the owner,
 * then runs animation(true, true, true).
 */
package oz.client.shape.ui;

class ICSignPadWnd$29$1
  implements Runnable
{
  final ICSignPadWnd$29 listener;

  ICSignPadWnd$29$1(ICSignPadWnd$29 findListener)
  {
    this.listener = findListener;
  }

  public void run()
  {
    this.listener.owner.nativeOnBeginZoomSignButton();
    this.listener.owner.animation(true, true, true);
  }
}
