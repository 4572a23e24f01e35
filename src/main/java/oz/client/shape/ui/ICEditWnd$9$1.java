/*
 * Delayed task that shows the edit window's previous component, always passing true as the flag.
 */
package oz.client.shape.ui;

class ICEditWnd$9$1 implements Runnable {
  
  final ICEditWnd$9 listener;
  
  ICEditWnd$9$1(ICEditWnd$9 listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    ICEditWnd wnd = this.listener.editWnd;
    wnd.showPrevNextComp(wnd.getPrevCompId(), true);
  }
}
