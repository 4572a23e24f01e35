/*
 * Ends the edit window's ignore-scroll-event state when run later.
 */
package oz.client.shape.ui;

class ICEditWnd$36
  implements Runnable
{
  final ICEditWnd editWnd;
  
  ICEditWnd$36(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void run()
  {
    this.editWnd.endIgnoreScrollEvent();
  }
}
