package oz.client.shape.ui;

class ICEditWnd$29
  implements Runnable
{
  final ICEditWnd editWnd;
  
  ICEditWnd$29(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  /**
   * Posted, so the padding is recalculated on a later UI pass.
   */
  public void run()
  {
    this.editWnd.setEditTextPadding();
  }
}
