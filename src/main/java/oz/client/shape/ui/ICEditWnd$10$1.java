/*
 * Moves the edit window to its next component when run, passing false to showPrevNextComp.
 */
package oz.client.shape.ui;

class ICEditWnd$10$1
  implements Runnable
{
  final ICEditWnd$10 listener;
  
  ICEditWnd$10$1(ICEditWnd$10 paramListener)
  {
    this.listener = paramListener;
  }
  
  public void run()
  {
    this.listener.editWnd.showPrevNextComp(this.listener.editWnd.getNextCompId(), false);
  }
}
