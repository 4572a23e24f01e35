/*
 * Runnable that repaints the owning sign pad window when it runs.
 */
package oz.client.shape.ui;

class ICSignPadWnd$27
  implements Runnable
{
  final ICSignPadWnd owner;

  ICSignPadWnd$27(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void run()
  {
    this.owner.repaint();
  }
}
