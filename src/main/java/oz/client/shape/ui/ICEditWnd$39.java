/*
 * Calls the edit window's onClick on its page view, first with 0 and then with 1.
 */
package oz.client.shape.ui;

class ICEditWnd$39
  implements Runnable
{
  final ICEditWnd editWnd;
  
  ICEditWnd$39(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void run()
  {
    this.editWnd.onClick(0, this.editWnd.getPageView());
    this.editWnd.onClick(1, this.editWnd.getPageView());
  }
}
