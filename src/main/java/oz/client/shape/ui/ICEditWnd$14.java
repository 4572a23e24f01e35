/*
 * Moves the edit window to its previous component when run, passing true to showPrevNextComp.
 */
package oz.client.shape.ui;

class ICEditWnd$14
  implements Runnable
{
  final ICEditWnd editWnd;
  
  ICEditWnd$14(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void run()
  {
    this.editWnd.showPrevNextComp(this.editWnd.getPrevCompId(), true);
  }
}
