/*
 * Draws the scroll view's content only while the owning edit window's mIsSetComponent flag is
 * true; otherwise each draw pass paints nothing.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ScrollView;

class ICEditWnd$1
  extends ScrollView
{
  final ICEditWnd editWnd;
  
  ICEditWnd$1(ICEditWnd paramICEditWnd, Context paramContext)
  {
    super(paramContext);
    this.editWnd = paramICEditWnd;
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    if (this.editWnd.mIsSetComponent == true) {
      super.onDraw(paramCanvas);
    }
  }
}
