/*
 * Runnable that asks the edit window to show its next component, passing the stored forward flag
 * through to showPrevNextComp.
 */
package oz.client.shape.ui;

class ICEditWnd$40 implements Runnable {
  
  final ICEditWnd editWnd;
  final boolean forward;
  
  ICEditWnd$40(ICEditWnd wnd, boolean forward) {
    this.editWnd = wnd;
    this.forward = forward;
  }
  
  @Override
  public void run() {
    ICEditWnd wnd = this.editWnd;
    wnd.showPrevNextComp(wnd.getNextCompId(), this.forward);
  }
}
