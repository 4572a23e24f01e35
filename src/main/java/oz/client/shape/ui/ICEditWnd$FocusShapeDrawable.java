/*
 * Shape drawable that fills and outlines its shape for an edit window, only while the window is
 * shown and its bounds overlap its grandparent container. The fill and stroke paints are copies of
 * the drawable's own paint, so changes made through getPaint after construction do not reach them,
 * and the paint passed to onDraw is ignored. When scaled is set, the stroke width is multiplied by
 * the window's m_scale, so a width of 2 at scale 1.5 draws 3.
 */
package oz.client.shape.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.view.ViewGroup;

class ICEditWnd$FocusShapeDrawable extends ShapeDrawable {
  
  final ICEditWnd editWnd;
  float strokeWidth;
  boolean scaled;
  private final Paint fillpaint;
  private final Paint strokepaint;
  
  public ICEditWnd$FocusShapeDrawable(ICEditWnd wnd, Shape shape, int fillColor, int strokeColor, float strokeWidth, boolean scaled) {
    super(shape);
    editWnd = wnd;
    this.strokeWidth = strokeWidth;
    this.scaled = scaled;
    Paint basePaint = getPaint();
    fillpaint = new Paint(basePaint);
    fillpaint.setColor(fillColor);
    strokepaint = new Paint(fillpaint);
    strokepaint.setStyle(Paint.Style.STROKE);
    strokepaint.setColor(strokeColor);
  }
  
  @Override
  protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
    if (!editWnd.isShow)
      return;
    // Both stay 0 when the grandparent is missing or the lookup throws, which skips drawing.
    int width = 0;
    int height = 0;
    try
    {
      ViewGroup parentGroup = (ViewGroup)editWnd.getSelf().getParent().getParent();
      if (parentGroup != null)
      {
        width = parentGroup.getWidth();
        height = parentGroup.getHeight();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Draw only while the component overlaps the visible container
    if ((width > 0) && (height > 0) && 
      !(editWnd.m_right < 0.0F) && !(editWnd.m_bottom < 0.0F) && 
      !(editWnd.m_top > height) && !(editWnd.m_left > width)) {
      if (scaled) {
        strokepaint.setStrokeWidth(strokeWidth * editWnd.m_scale);
      } else {
        strokepaint.setStrokeWidth(strokeWidth);
      }
      // Fill goes first so the outline is drawn over it.
      shape.draw(canvas, fillpaint);
      shape.draw(canvas, strokepaint);
    }
  }
}
