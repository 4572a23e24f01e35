/*
 * Runnable that shows the owner's keyboard only when the stored keyboard size for its context is
 * zero.
 */
package oz.client.shape.ui;

import oz.main.OZStorage;

class ICSignPadWnd$2
  implements Runnable
{
  final ICSignPadWnd owner;

  ICSignPadWnd$2(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void run()
  {
    if (OZStorage.getKeyBoardSize(this.owner.getContext()) == 0)
      this.owner.showKeyBoard();
  }
}
