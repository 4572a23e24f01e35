/*
 * Calls the edit window's onClick twice on the captured page view, first with 0 and then with 1,
 * when run.
 */
package oz.client.shape.ui;

import oz.main.OZPageView;

class ICEditWnd$27
  implements Runnable
{
  final ICEditWnd editWnd;
  final OZPageView pageView;
  
  ICEditWnd$27(ICEditWnd paramICEditWnd, OZPageView paramOZPageView)
  {
    this.editWnd = paramICEditWnd;
    this.pageView = paramOZPageView;
  }
  
  public void run()
  {
    this.editWnd.onClick(0, this.pageView);
    this.editWnd.onClick(1, this.pageView);
  }
}
