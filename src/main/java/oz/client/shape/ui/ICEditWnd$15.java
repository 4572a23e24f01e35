/*
 * Moves the edit window to its next component when run, passing false to showPrevNextComp.
 */
package oz.client.shape.ui;

class ICEditWnd$15
  implements Runnable
{
  final ICEditWnd editWnd;
  
  ICEditWnd$15(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void run()
  {
    this.editWnd.showPrevNextComp(this.editWnd.getNextCompId(), false);
  }
}
