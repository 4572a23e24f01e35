/*
 * Touch listener that consumes every touch event by returning true, so the attached view's own
 * touch handling does not run.
 */
package oz.client.shape.ui;

import android.view.MotionEvent;
import android.view.View;

class ICSignPadWnd$4
  implements View.OnTouchListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$4(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public boolean onTouch(View v, MotionEvent ev)
  {
    return true;
  }
}
