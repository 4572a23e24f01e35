/*
 * Closes the dialog of the captured component when run later; the edit window reference is stored
 * but not used.
 */
package oz.client.shape.ui;

class ICEditWnd$26
  implements Runnable
{
  final ICEditWnd editWnd;
  final OZInputComponent component;
  
  ICEditWnd$26(ICEditWnd paramICEditWnd, OZInputComponent paramOZInputComponent)
  {
    this.editWnd = paramICEditWnd;
    this.component = paramOZInputComponent;
  }
  
  public void run()
  {
    this.component.closeInputComponentDialog();
  }
}
