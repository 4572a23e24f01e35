/*
 * Paints the EditText only while mIsSetComponent is true, and keeps measure and pre-draw failures
 * from escaping: each is logged and replaced by a fallback result.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.EditText;

class ICEditWnd$2
  extends EditText
{
  final ICEditWnd editWnd;
  
  ICEditWnd$2(ICEditWnd paramICEditWnd, Context paramContext)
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
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    try
    {
      // 99999 as width spec asks for the edit window's own size
      if (widthMeasureSpec == 99999) {
        setMeasuredDimension(this.editWnd.editWidth, this.editWnd.editHeight);
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    }
    catch (Exception localException)
    {
      Log.w("OZViewer", "failed EditText onMeasure");
      setMeasuredDimension(this.editWnd.editWidth, this.editWnd.editHeight);
      localException.printStackTrace();
    }
  }
  
  /**
   * A failing pre-draw is logged and returns false, which under ViewTreeObserver.OnPreDrawListener
   * cancels the current drawing pass instead of throwing.
   */
  public boolean onPreDraw()
  {
    boolean bool;
    try
    {
      bool = super.onPreDraw();
    }
    catch (Exception localException)
    {
      Log.w("OZViewer", "failed EditText onPreDraw");
      localException.printStackTrace();
      bool = false;
    }
    return bool;
  }
}
