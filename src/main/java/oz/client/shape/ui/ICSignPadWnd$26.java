/*
 * Adapter that lets a sign pad scroll view drive horizontal scrolling of one sign view. The
 * content size is the view's scaled width, the viewport is its width, and the position is its
 * scrollX.
 */
package oz.client.shape.ui;

import oz.client.shape.ui.view.OZSignpadScrollView;

class ICSignPadWnd$26
  implements OZSignpadScrollView.ScrollCommand
{
  final ICSignPadWnd owner;
  final OZSignView signView;

  ICSignPadWnd$26(ICSignPadWnd ic, OZSignView paramOZSignView)
  {
    this.owner = ic;
    this.signView = paramOZSignView;
  }

  public int getContentSize()
  {
    return (int)this.signView.getScaledSize().width();
  }

  public int getCurrentScroll()
  {
    return this.signView.getScrollX();
  }

  public int getScrollSize()
  {
    return this.signView.getWidth();
  }

  public void invalidateScroll()
  {
    this.signView.invalidate();
  }

  public void scrollBy(int diffx)
  {
    // Relative moves go through scrollTo, so they are clamped the same way.
    scrollTo(getCurrentScroll() + diffx);
  }

  public void scrollTo(int xx)
  {
    // Clamps the target to the range 0 to content minus viewport. With content 1000 and width 400,
    // a request of 700 gives 600 and a request of -50 gives 0; if the content is narrower than the
    // view, the bound goes negative and the scroll stays at 0.
    this.signView.scrollTo(Math.max(Math.min(xx, getContentSize() - getScrollSize()), 0), 0);
  }
}
