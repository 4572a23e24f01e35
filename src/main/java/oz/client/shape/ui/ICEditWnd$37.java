/*
 * Ends ignoring scroll events, then calls onClick on the page view with 0 and then with 1.
 */
package oz.client.shape.ui;

class ICEditWnd$37
  implements Runnable
{
  final ICEditWnd editWnd;
  
  ICEditWnd$37(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void run()
  {
    this.editWnd.endIgnoreScrollEvent();
    this.editWnd.onClick(0, this.editWnd.getPageView());
    this.editWnd.onClick(1, this.editWnd.getPageView());
  }
}
