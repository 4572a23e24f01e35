/*
 * Calls confirm with an empty id and a false flag when clicked.
 */
package oz.client.shape.ui;

import android.view.View;

class ICEditWnd$34
  implements View.OnClickListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$34(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onClick(View paramView)
  {
    this.editWnd.confirm("", false);
  }
}
