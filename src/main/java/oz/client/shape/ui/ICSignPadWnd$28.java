/*
 * Runnable that clears the owner's sign group when it runs.
 */
package oz.client.shape.ui;

class ICSignPadWnd$28
  implements Runnable
{
  final ICSignPadWnd owner;

  ICSignPadWnd$28(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void run()
  {
    this.owner.clearGroup();
  }
}
