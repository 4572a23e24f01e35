/*
 * Clears the edit window's isRotation flag, then reruns onSizeChanged with the current size given
 * as both the new and the old size.
 */
package oz.client.shape.ui;

class ICEditWnd$5 implements Runnable {
  
  final ICEditWnd editWnd;
  
  ICEditWnd$5(ICEditWnd wnd) {
    this.editWnd = wnd;
  }
  
  @Override
  public void run() {
    this.editWnd.isRotation = false;
    this.editWnd.onSizeChanged(this.editWnd.getWidth(), this.editWnd.getHeight(), this.editWnd.getWidth(), this.editWnd.getHeight());
  }
}
