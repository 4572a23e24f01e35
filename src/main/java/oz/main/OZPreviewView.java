/*
 * Shows one page of an OZPageView inside a separate View that registers itself with the page view
 * under its position. While both preview and move modes are on, it draws its own page at
 * realPosition; otherwise it draws whatever the page view currently shows. Graphic type 0 draws
 * straight onto the Canvas, and type 1 renders natively into a cached offscreen bitmap the size of
 * the canvas and copies that bitmap to the screen. removePreview unregisters the view from the
 * page view.
 */
package oz.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

public class OZPreviewView extends View
{
  /**
   * Key under which this view registers with the page view through setPreviewView; removePreview
   * unregisters with the same key.
   */
  int position;
  /**
   * Zero-based page index drawn in move mode; the native drawing calls take it plus one.
   */
  int realPosition;
  boolean moveMode;
  boolean previewMode;
  OZPageView pageView;
  Bitmap skiaBitmap;
  /**
   * Set while draw has a delayed redraw queued, so repeated failed draws queue at most one retry.
   */
  boolean requestInvalidate;
  /** true while this view draws the page view's current page itself (see onDraw) */
  boolean directDraw;
  
  public OZPreviewView(Context paramContext, OZPageView paramOZPageView, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
  {
    super(paramContext);
    this.previewMode = true;
    this.requestInvalidate = false;
    this.skiaBitmap = null;
    this.moveMode = paramBoolean;
    this.directDraw = !paramBoolean;
    this.position = paramInt1;
    this.realPosition = paramInt2;
    this.pageView = paramOZPageView;
    // 0 is View.VISIBLE; outside move mode the page view is also told which position and page this
    // preview shows.
    this.pageView.setVisibility(0);
    if(!paramBoolean)
      this.pageView.setPreviewPosition(this.position, this.realPosition);
    
    this.pageView.setPreviewView(paramInt1, this);
    if (OZPageView.m_isHardwareAccelerated) {
        // Called through reflection; if the method is absent or the call fails, the exception is
        // printed and the view keeps its default layer type.
        try
        {
          // setLayerType(LAYER_TYPE_SOFTWARE, null)
          getClass().getMethod("setLayerType", new Class[] { Integer.TYPE, Paint.class }).invoke(this, new Object[] { Integer.valueOf(1), null });
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
    }
  }
  
  /**
   * Keeps one offscreen bitmap matching the canvas size: a size change recycles the old bitmap and
   * allocates a new one, in RGB_565 or ARGB_8888 per the page view's flag; a null canvas leaves it
   * as it is.
   */
  private void checkBitmapForSkia(Canvas paramCanvas)
  {
    if (paramCanvas != null)
    {
      if (this.skiaBitmap != null) {
        if ((this.skiaBitmap.getWidth() != paramCanvas.getWidth()) || (this.skiaBitmap.getHeight() != paramCanvas.getHeight()))
        {
          this.skiaBitmap.recycle();
          this.skiaBitmap = null;
        }
      }
      if (this.skiaBitmap == null) {
        this.skiaBitmap = Bitmap.createBitmap(paramCanvas.getWidth(), paramCanvas.getHeight(), OZPageView.USE_RGB565? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
      }
    }
  }
  
  /**
   * Fills the canvas with the page view's background colour, then draws the page shifted by dest
   * minus scroll and scaled by the zoom rate; for example a scroll x of 200 with a dest x of 30
   * translates by -170. Input components and the comment layer are drawn after the restore,
   * unscaled, and only when the page itself was drawn.
   */
  private void draw(Canvas canvas, int am_nPageCurIndex, float am_xDest, float am_yDest, float am_xPos, float am_yPos, float am_fZoomRate)
  {
    canvas.save();
    canvas.drawARGB(255, this.pageView.colorRed, this.pageView.colorGreen, this.pageView.colorBlue);
    canvas.save();
    canvas.translate(-am_xPos + am_xDest, -am_yPos + am_yDest);
    canvas.scale(am_fZoomRate, am_fZoomRate);
    boolean isPageDrawed = this.pageView.nativeOnDrawPage(canvas, am_nPageCurIndex + 1);
    canvas.restore();
    if (isPageDrawed) {
      this.pageView.nativeOnDrawInputComponentSinglePage(canvas, am_nPageCurIndex + 1, am_fZoomRate, am_xPos, am_yPos, am_xDest, am_yDest);
      this.pageView.nativeOnDrawCommentLayer(canvas, true, am_nPageCurIndex + 1, am_fZoomRate, am_xPos, am_yPos, am_xDest, am_yDest);
    } else if (!this.requestInvalidate) {
      this.requestInvalidate = true;
      postDelayed(new Runnable() {
        public void run() {
          OZPreviewView.this.requestInvalidate = false;
          OZPreviewView.this.invalidate();
        }
      }, 100L);
    }
    canvas.restore();
  }
  
  private native void native_drawSkia(Bitmap paramBitmap, int paramInt, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5);
  
  public OZPageView getPageView()
  {
    return this.pageView;
  }
  
  public int getPosition()
  {
    return this.position;
  }
  
  public int getRealPosition()
  {
    return this.realPosition;
  }
  
  public void onDraw(Canvas paramCanvas)
  {
    if (this.pageView != null)
    {
      // Draws the page view's current content unless both preview and move modes are on; in that
      // case this view draws its own realPosition page.
      if ((!this.previewMode) || (!this.moveMode))
      {
        // Graphic types other than 0 and 1 draw nothing.
        if (OZPageView.getGraphicType() == 0) {
          this.pageView.draw(paramCanvas, this.pageView.getOffSet(true), this.pageView.getOffSet(false), this.pageView.getScrollPositionX(), this.pageView.getScrollPositionY(), this.pageView.getZoomScale(), false);
        } else if (OZPageView.getGraphicType() == 1) {
          checkBitmapForSkia(paramCanvas);
          Region localRegion = null;
          Object localObject;
          // Only the page view's first component clip, if any, limits the native render.
          if ((this.pageView.hasCompClip()) && ((localObject = this.pageView.getCompClipFirst()) != null)) {
            localRegion = new Region((Rect)localObject);
          }
          this.pageView.nativeOnPreviewDrawSkia(this.skiaBitmap, this.pageView.previewPage + 1, this.pageView.getZoomScale(), this.pageView.getScrollPositionX(), this.pageView.getScrollPositionY(), this.pageView.getOffSet(true), this.pageView.getOffSet(false), this.pageView.colorRed, this.pageView.colorGreen, this.pageView.colorBlue, localRegion);
          paramCanvas.drawBitmap(this.skiaBitmap, 0.0F, 0.0F, null);
        }
      }
      else
      {
        if (OZPageView.getGraphicType() == 0) {
          draw(paramCanvas, this.realPosition, this.pageView.getOffSet(true), this.pageView.getOffSet(false), this.pageView.getScrollPositionX(), this.pageView.getScrollPositionY(), this.pageView.getZoomScale());
        } else if (OZPageView.getGraphicType() == 1) {
          checkBitmapForSkia(paramCanvas);
          this.pageView.nativeOnPreviewMoveDrawSkia(this.skiaBitmap, this.realPosition + 1, this.pageView.getOffSet(true), this.pageView.getOffSet(false), this.pageView.getScrollPositionX(), this.pageView.getScrollPositionY(), this.pageView.getZoomScale(), this.pageView.colorRed, this.pageView.colorGreen, this.pageView.colorBlue);
          paramCanvas.drawBitmap(this.skiaBitmap, 0.0F, 0.0F, null);
        }
      }
    }
  }
  
  public void removePreview()
  {
    this.pageView.setPreviewView(this.position, null);
  }
  
  public void setPreviewMode(boolean paramBoolean)
  {
    this.previewMode = paramBoolean;
    // Keeps directDraw true exactly when onDraw shows the page view's current content; the
    // constructor sets the same value, since previewMode starts true.
    this.directDraw = !this.previewMode || !this.moveMode;
  }
}
