/*
 * Runnable that detaches the owning sign pad window from its parent ViewGroup, and does nothing
 * when the window has no parent.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

class ICSignPadWnd$1
  implements Runnable
{
  final ICSignPadWnd owner;

  ICSignPadWnd$1(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void run()
  {
    if (this.owner.getParent() != null)
    {
      ViewGroup contentView = (ViewGroup)this.owner.getParent();
      contentView.removeView(this.owner.getSelf());
    }
  }
}
