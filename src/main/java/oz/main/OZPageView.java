/*
 * A FrameLayout that shows a document page through two stacked full-size SurfaceViews, one for the
 * page and one for a highlight layer, and hands all page drawing and most gesture outcomes to a
 * native renderer. Touches pass through onTouchEvent into the scale and gesture detectors, a
 * velocity tracker and the drag code, which change m_scrollX and m_scrollY; Animation(boolean)
 * then clamps those into the scroll size and notifies the native side. A background thread started
 * in surfaceCreated loops over internalDraw, which takes the needsRedraw flag under _eventLock,
 * until surfaceDestroyed sets isStopRequested and joins it. Input component windows live in a
 * sibling ViewGroup that findComp walks with listener objects, and their rectangles, kept in
 * m_clipAreas, are cut out of the page when it is drawn. The touch handler takes the m_holder lock
 * before _eventLock.
 */
package oz.main;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.ICImagePickerWnd;
import oz.client.shape.ui.ICVideoPlayerWnd;
import oz.client.shape.ui.OZInputComponent;
import oz.util.OZPrintHelper;
import oz.viewer.ui.dlg.OZAlertMsgUI;
import oz.viewer.ui.dlg.OZSaveView;
import oz.viewer.ui.dlg.OZSaveViewFlipper;

public class OZPageView
  extends FrameLayout
  implements SurfaceHolder.Callback, Runnable
{
  public static final int OZGRAPHIC_TYPE_ANDROID = 0;
  public static final int OZGRAPHIC_TYPE_SKIA = 1;
  private static final String LOG_TAG = "OZViewer";
  private static final int INVALID_POINTER_ID = -1;
  /**
   * Set from isHardwareAccelerated() on every surfaceChanged, so it reflects the most recently
   * resized instance.
   */
  public static boolean m_isHardwareAccelerated;
  /**
   * Read only in the constructor: when true the page surface is created as PixelFormat.RGB_565
   * (4), otherwise as PixelFormat.TRANSPARENT (-2). Changing it affects only views built
   * afterwards.
   */
  public static boolean USE_RGB565;
  /**
   * previewKey picks the entry of previewViews whose page previewPage is drawn; both reset to 0
   * when the last preview is removed, and draw passes previewPage + 1 to the native renderer.
   */
  int previewKey;
  int previewPage;
  float screenWidth;
  float screenHeight;
  boolean isSurfaceChecked;
  float lastEventX;
  float lastEventY;
  /**
   * Becomes true once a single-finger move leaves the 5 dp slop around the down point and stays
   * true until the finger lifts, so a small wobble never starts a drag and a moved touch is never
   * taken as a tap.
   */
  boolean hasMovedBeyondSlop;
  protected VelocityDecelerator mVelocityDecelerator;
  protected VelocityTracker mVelocity;
  boolean isDoubleTapCandidate;
  boolean isTouchPending;
  float savedTouchX;
  float savedTouchY;
  private OZInputComponent _openComponent = null;
  private OZInputComponent _videoPlayingComponent = null;
  private boolean _nowAnimation = false;
  private AtomicBoolean isforce = new AtomicBoolean(false);
  /**
   * Set by removeAllObject; afterwards Animation and most of onEndScroll return at once, so no
   * native scroll or clamp calls follow teardown.
   */
  private boolean flag_eventLock = false;
  private OZSaveViewFlipper svf = null;
  float m_scrollX = 0.0F;
  float m_scrollY = 0.0F;
  private float m_maxScrollX = 0.0F;
  private float m_maxScrollY = 0.0F;
  /**
   * Page offsets stored by setOffSet; this class only stores and returns them.
   */
  float m_offsetX = 10.0F;
  float m_offsetY = 10.0F;
  int m_userOffsetX;
  int m_userOffsetY;
  /**
   * When the two bounds are equal, onTouchEvent skips the scale detector, so pinch zoom is off
   * entirely.
   */
  float m_minScale = 0.2F;
  float m_maxScale = 10.0F;
  /**
   * Maps an int key to an OZPreviewView; any entry at all makes draw skip calls flagged
   * doNotDrawOnPreview.
   */
  SparseArray previewViews = new SparseArray();
  private ScaleGestureDetector mScaleDetector;
  private GestureDetector mGestureDetector;
  float mScaleFactor = 1.0F;
  private boolean isFirst = true;
  private int mActivePointerId = -1;
  private boolean m_isFullScreenClip;
  /**
   * mLastTouchX and mLastTouchY hold the previous pointer position that dragging subtracts from;
   * mDownTouchX/Y hold the down position used only for the slop test.
   */
  private float mLastTouchX;private SurfaceView mViewerSurface; private ViewGroup mCompWnd; private Paint mClipPaint; private OZInputComponent m_fullScreenComp; private Paint mHighlightClipPaint; private float mLastTouchY;
  private float mDownTouchX;
  private float mDownTouchY;
  private Rect m_fullScreenClipRect;
  private MainFrameView mMainFrame;
  private OZPrintHelper helper;
  /**
   * Set by invalidate and setScrollSize, consumed and cleared by internalDraw, cleared on
   * touch-down; always read and written under _eventLock.
   */
  boolean needsRedraw = true;
  /**
   * While true, internalDraw returns without consuming needsRedraw, so a redraw requested
   * meanwhile is kept for later.
   */
  boolean isInvalidateSuppressed = false;
  boolean isDragging = false;
  boolean isScrollActive = false;
  boolean isStopRequested = false;
  boolean isActive = true;
  boolean isZooming = false;
  public boolean isDeviceRotation = false;

  
  public boolean m_isPrevNextBtnClicked;
  
  /**
   * Keeps setNeedsDisplay from posting more than one framework invalidate; draw clears it once a
   * frame has been drawn.
   */
  boolean isRedrawPosted = false;

  /**
   * A nesting counter: beginIgnoreScrollEvent adds one, endIgnoreScrollEvent subtracts one but
   * never below zero, and losing window focus resets it to 0. Any positive value makes touches and
   * taps be swallowed.
   */
  public int _isIgnoreScrollEvent = 0;
  public boolean _isSignPadAnimation = false;
  
  /**
   * Holds one bitmap holder per input component while a component animation runs;
   * setNowAnimation(false) empties it and recycles the bitmaps.
   */
  private ArrayList animationHolder = new ArrayList();
  
  public int m_screenOldWidth;
  public int m_screenOldHeight;
  
  /**
   * m_height_diff is the surface height from the last size change; onMeasure compares it with
   * m_old_height_diff to tell whether the height changed since the previous measure.
   */
  private int m_height_diff;
  private int m_old_height_diff;
  public ICEditWnd findShowEdit;
  float lastScreenHeight = 0.0F;
  float lastScreenWidth = 0.0F;
  int drawCount = 0;
  /**
   * The lock guarding needsRedraw, isInvalidateSuppressed, mScaleFactor and the clamp; several
   * methods recreate it lazily if it is null.
   */
  public Object _eventLock;
  /**
   * Maps an input component to the screen rectangle that page drawing must leave out; a null
   * rectangle in setCompClip removes the entry rather than storing null.
   */
  private HashMap m_clipAreas = new HashMap();
  public boolean m_isInputMode = true;
  /**
   * 0 and 1 mean a memo label is being dragged, and every touch goes to the native memo calls
   * instead of scrolling; any other value, -1 by default, means normal handling.
   */
  public int m_nDragMode = -1;
  public boolean m_bEditMode = false;
  boolean isFlinging = false;
  /**
   * Background components filled by draw; setColor splits an ARGB int into them and drops the
   * alpha, since draw always paints at alpha 255.
   */
  int colorBlue = -1;
  int colorGreen = -1;
  int colorRed = -1;
  /**
   * Reentrancy guard for the clamp: because synchronized is reentrant, a nested call on the same
   * thread reaches this flag and returns at once instead of clamping twice.
   */
  boolean isClampingScroll = false;
  /**
   * The last clamped position; onScroll is only fired when the new position differs from it by
   * more than half a pixel on either axis.
   */
  float lastScrollX = Float.NaN;
  float lastScrollY = Float.NaN;
  boolean isForceRepaintWhenIgnoreScroll = false;
  private OZPageView$TimerThread timer;
  private Thread thread;
  OZPageView$PageViewHandler mHandler = new OZPageView$PageViewHandler(this);
  SurfaceHolder m_holder;
  SurfaceView mHighlightSurface;
  SurfaceHolder mHighlightHolder;
  /**
   * mHighlightSurfaceEmpty records whether the last highlight pass drew nothing;
   * mHighlightSurfaceReady is true only between the highlight surface's surfaceChanged and its
   * next create or destroy.
   */
  boolean mHighlightSurfaceEmpty;
  boolean mHighlightSurfaceReady;
  
  public boolean canFindComp()
  {
    // True when a component window container can be found among the parent's children.
    if (getCompWndParent() != null) {
      return true;
    }
    return false;
  }
  
  /**
   * Looks the container up once from the parent and caches it in mCompWnd, so later calls skip the
   * lookup. It takes the parent's child at index 3 when the parent has at least three children; a
   * failing cast is caught and nothing is cached, so the next call tries again.
   */
  private ViewGroup getCompWndParent()
  {
    if (this.mCompWnd == null)
    {
      ViewParent parent = getParent();
      if (parent != null)
      {
        ViewGroup ret = (ViewGroup)parent;
        if (ret.getChildCount() >= 3) {
          try
          {
            ret = (ViewGroup)ret.getChildAt(3);
          }
          catch (Exception e)
          {
            e.printStackTrace();
            ret = null;
          }
        }
        if (ret != null) {
          this.mCompWnd = ret;
        }
      }
    }
    return this.mCompWnd;
  }
  
  /**
   * Calls OnFindStart, offers each findable child to OnFind until one returns true, then calls
   * OnFindEnd. Reverse order visits the last-added child first, the one drawn on top. When no
   * container exists the listener still gets the start and end calls, so it can finish its own
   * state.
   */
  public void findComp(OZPageView$OnFindCompWndListener listener, boolean isReverse)
  {
    if ((listener != null) && (canFindComp()))
    {
      ViewGroup compWndParent = getCompWndParent();
      
      int i = 0;
      listener.OnFindStart(compWndParent);
      
      int size = compWndParent.getChildCount();
      // the search stops at the first component the listener accepts
      if (isReverse)
      {
        size--;
        while (size >= 0)
        {
          if (findCompInternal(compWndParent, compWndParent.getChildAt(size), listener)) {
            break;
          }
          size--;
        }
      }
      else
      {
        while (i < size)
        {
          if (findCompInternal(compWndParent, compWndParent.getChildAt(i), listener)) {
            break;
          }
          i++;
        }
      }
      listener.OnFindEnd(compWndParent);
    }
    else if (listener != null)
    {
      listener.OnFindStart(getCompWndParent());
      listener.OnFindEnd(getCompWndParent());
    }
  }
  
  /**
   * Skips children that are not OZInputComponent or report isFindable() as false; only the
   * listener's answer can stop the walk.
   */
  private boolean findCompInternal(ViewGroup compWndParent, View child, OZPageView$OnFindCompWndListener listener)
  {
    if ((child != null) && ((child instanceof OZInputComponent)))
    {
      OZInputComponent comp = (OZInputComponent)child;
      if (comp.isFindable()) {
        return listener.OnFind(compWndParent, comp);
      }
    }
    return false;
  }
  
  private int getCompType(MotionEvent event)
  {
    return getCompType(event.getX(), event.getY());
  }
  
  /**
   * In native input render mode the native side answers the hit test directly. Otherwise the
   * component windows are searched top-down and the listener reports the type found at (x, y). -1
   * means no container was available.
   */
  final int getCompType(final float x, final float y)
  {
    if (nativeIsInputRender()) {
      return nativeIsExistEnableInputComp(x, y);
    }
    if (canFindComp())
    {
      OZPageView$OnGetCompTypeListener listener = new OZPageView$OnGetCompTypeListener(this, null, x, y);
      findComp(listener, true);
      return listener.getTypeResult();
    }
    return -1;
  }
  
  public native int nativeIsExistEnableInputComp(float paramFloat1, float paramFloat2);
  
  public native boolean nativeIsInputRender();
  
  protected native void nativeOnDrawInputComponentSinglePage(Canvas paramCanvas, int paramInt1, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5);
  
  final native boolean nativeHasHighlight();
  
  final native int nativeGetHighlightDuration();
  
  protected native void nativeOnDrawHighlightLayer(Canvas paramCanvas, int paramInt1, int paramInt2, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5);
  
  protected native boolean nativeOnDrawPage(Canvas paramCanvas, int paramInt);
  
  public native boolean nativeHasInvalidImgOrScript();
  
  protected native void nativeOnBeginDragging(boolean paramBoolean);
  
  public native void nativeOnScrollChanged();
  
  protected native void nativeOnEndScroll();
  
  protected native void nativeOnScroll();
  
  public native void nativeOnScreenChange();
  
  protected native void nativeOnEndZoom(boolean paramBoolean);
  
  protected native void nativeOnBeginZoom(boolean paramBoolean);
  
  protected native void nativeOnLinkShow(float paramFloat1, float paramFloat2);
  
  protected native void nativeOnLinkHide();
  
  protected native void nativeOnDoubleTap(float paramFloat1, float paramFloat2);
  
  protected native void nativeOnSingleTap(float paramFloat1, float paramFloat2);
  
  protected native void nativeOnRelease();
  
  public native void nativeOnCancel();
  
  protected native void nativeOnZoom(float paramFloat1, float paramFloat2);
  
  protected native void nativeOnDraw(Canvas paramCanvas, int paramInt, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5);
  
  protected native void nativeOnDrawSkia(Surface paramSurface, int paramInt1, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, int paramInt2, int paramInt3, int paramInt4, Region paramRegion);
  
  protected native void nativeOnPreviewDrawSkia(Bitmap paramBitmap, int paramInt1, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, int paramInt2, int paramInt3, int paramInt4, Region paramRegion);
  
  protected native void nativeOnPreviewMoveDrawSkia(Bitmap paramBitmap, int paramInt1, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, int paramInt2, int paramInt3, int paramInt4);
  
  protected native void nativeOnDrawCommentLayer(Canvas paramCanvas, boolean paramBoolean, int paramInt, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5);
  
  public native void nativeRunErrorMessage();
  
  public native int nativeGetPrintTotalPages();
  
  public native String nativeGetPrintJobName();
  
  public native void nativeSetPrintParam(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean);
  
  public native void nativeSetPrintPage(String paramString1, String paramString2, boolean paramBoolean);
  
  public native void nativeOnPrintPage(Canvas paramCanvas, int paramInt1, int paramInt2, int paramInt3);
  
  public native void nativeOnPrintFinish();
  
  public native void nativeOnDragMemoLabel(int paramInt, float paramFloat1, float paramFloat2);
  
  public native void nativeOnUpdateMemoLabel(int paramInt);
  
  public native boolean nativeIsZoomByDoubleTap();
  
  public static native void setGraphicVector(boolean paramBoolean);
  
  public static native boolean isGraphicVector();
  
  public static native void setGraphicType(int paramInt);
  
  public static native int getGraphicType();
  
  /**
   * Builds both surfaces full size with MATCH_PARENT (-1); the highlight surface is added first
   * and the page surface second, both as media overlays, and the highlight surface starts GONE and
   * counted as empty.
   */
  public OZPageView(Context context)
  {
    super(context);
    this.mViewerSurface = new SurfaceView(getContext());
    this.mViewerSurface.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    this.mHighlightSurface = new SurfaceView(getContext());
    this.mHighlightSurface.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    this.mHighlightSurface.setBackgroundColor(0);
    this.mHighlightSurface.setZOrderMediaOverlay(true);
    this.mHighlightSurface.setVisibility(View.GONE);
    this.mHighlightSurfaceEmpty = true;
    this.mViewerSurface.setZOrderMediaOverlay(true);
    addView(this.mHighlightSurface);
    addView(this.mViewerSurface);
    
    this.svf = new OZSaveViewFlipper(getContext());
    
    this.m_holder = this.mViewerSurface.getHolder();
    this.m_holder.addCallback(this);
    
    this.mHighlightHolder = this.mHighlightSurface.getHolder();
    // The highlight surface is only marked ready once it has a size; if it is already visible at
    // that point the highlight is redrawn and shown again through the handler.
    this.mHighlightHolder.addCallback(new SurfaceHolder.Callback()
    {
      public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
      {
        OZPageView.this.mHighlightSurfaceReady = true;
        if (OZPageView.this.mHighlightSurface.getVisibility() == View.VISIBLE)
        {
          OZPageView.this.mHighlightSurface.postInvalidate();
          OZPageView.this.mHandler.showHighlight();
        }
      }
      
      public void surfaceCreated(SurfaceHolder holder)
      {
        OZPageView.this.mHighlightSurfaceReady = false;
      }
      
      public void surfaceDestroyed(SurfaceHolder holder)
      {
        OZPageView.this.mHighlightSurfaceReady = false;
      }
    });
    setFocusable(true);
    setFocusableInTouchMode(true);
    setClickable(true);
    setVerticalScrollBarEnabled(true);
    setHorizontalScrollBarEnabled(true);
    
    this.mScaleDetector = new ScaleGestureDetector(getContext(), new OZPageView$OZScaleListener(this));
    // quick scale is turned off where the platform offers it
    try
    {
      Class[] paramArgs = { Boolean.TYPE };
      // Looked up by reflection so the same code runs on platforms whose ScaleGestureDetector has
      // no such method; those failures are swallowed.
      Method method = ScaleGestureDetector.class.getMethod("setQuickScaleEnabled", paramArgs);
      if (method != null) {
        method.invoke(this.mScaleDetector, new Object[] { Boolean.FALSE });
      }
    }
    catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {}
    this.mGestureDetector = new GestureDetector(getContext(), new OZPageView$OZGestureListener(this));
    
    this._eventLock = new Object();
    // RGB_565 halves the page surface's memory per pixel but has no alpha; the highlight surface
    // is always transparent so the page shows through it.
    if (USE_RGB565) {
      this.m_holder.setFormat(4);
    } else {
      this.m_holder.setFormat(-2);
    }
    this.mHighlightHolder.setFormat(-2);
  }
  
  public static AssetManager getAssetManager()
  {
    // Depends on MainFrameView.s_context being set; null means no assets can be reached yet.
    if (MainFrameView.s_context != null) {
      return MainFrameView.s_context.getAssets();
    }
    return null;
  }
  
  /**
   * Type 1 loads from the app assets, any other type from the file system. For an asset that
   * fails, a path starting with "res/" is retried without those four characters, so
   * "res/fonts/a.ttf" becomes "fonts/a.ttf"; a failing path without that prefix yields null. Other
   * failures are logged and give Typeface.DEFAULT.
   */
  public static Typeface getTypeface(String path, int type)
  {
    Throwable error;
    if (type == 1)
    {
      try
      {
        return Typeface.createFromAsset(MainFrameView.s_context.getResources().getAssets(), path);
      }
      catch (Throwable e)
      {
        try
        {
          return path.startsWith("res/") ? Typeface.createFromAsset(MainFrameView.s_context.getResources().getAssets(), path.substring(4)) : null;
        }
        catch (Throwable e2)
        {
          error = e2;
        }
      }
    }
    else
    {
      try
      {
        return Typeface.createFromFile(path);
      }
      catch (Throwable e)
      {
        error = e;
      }
    }
    Log.d("OZViewer", "Font not found Error :" + path, error);
    return Typeface.DEFAULT;
  }
  
  /**
   * Backslashes are turned into forward slashes before the file is opened. Extension 1 writes JPEG
   * at pQuality, 2 writes PNG, which ignores the quality argument. Any other value opens and
   * empties the file but writes nothing and still returns true; only an exception returns false.
   */
  public static boolean SaveImageJpgPng(Bitmap pBitmap, int pQuality, String pFilePath, int pExtention)
  {
    OutputStream os = null;
    pFilePath = pFilePath.replace("\\", "/");
    try
    {
      os = new BufferedOutputStream(new FileOutputStream(pFilePath));
      if (pExtention == 1) {
        pBitmap.compress(Bitmap.CompressFormat.JPEG, pQuality, os);
      } else if (pExtention == 2) {
        pBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
      }
    }
    catch (Exception e)
    {
      return false;
    }
    finally
    {
      // The stream is closed whether or not compression failed, and a failing close does not
      // change the result.
      try
      {
        if (os != null) {
          os.close();
        }
      }
      catch (Exception ignored) {}
    }
    return true;
  }
  
  /**
   * Compares enum declaration order of the two configs: negative when config is declared before
   * the bitmap's config, zero when they match.
   */
  public static int compareTo(Bitmap.Config config, Bitmap bitmap)
  {
    return config.compareTo(bitmap.getConfig());
  }
  
  final void Animation()
  {
    Animation(false);
  }
  
  public Rect getCompClip(OZInputComponent comp)
  {
    return (Rect)this.m_clipAreas.get(comp);
  }
  
  public boolean hasCompClip()
  {
    return !this.m_clipAreas.isEmpty();
  }
  
  public boolean hasCompClip(OZInputComponent comp)
  {
    return this.m_clipAreas.containsKey(comp);
  }
  
  /**
   * With resetToFit the native end-zoom gets true directly; otherwise it gets whether scroll
   * events are being ignored. Both paths clamp the scroll afterwards.
   */
  public void onEndZoom(boolean resetToFit)
  {
    if (resetToFit)
    {
      try
      {
        nativeOnEndZoom(resetToFit);
        Animation();
      }
      catch (Throwable e)
      {
        Log.e("OZViewer", "onZoom error=" + e.getLocalizedMessage(), e);
      }
    }
    else {
      onEndZoom();
    }
  }
  
  public void setScrollSize(float x, float y)
  {
    setScrollSize(false, x, y);
  }
  
  public void onEndZoom()
  {
    try
    {
      nativeOnEndZoom(isIgnoreScrollEvent());
      Animation();
    }
    catch (Throwable e)
    {
      Log.e("OZViewer", "onZoom error=" + e.getLocalizedMessage(), e);
    }
  }
  
  public void onBeginZoom()
  {
    try
    {
      nativeOnBeginZoom(isIgnoreScrollEvent());
    }
    catch (Throwable e)
    {
      Log.e("OZViewer", "onZoom error=" + e.getLocalizedMessage(), e);
    }
  }
  
  public float getZoomScale()
  {
    return this.mScaleFactor;
  }
  
  /**
   * Ignored while the scroll-event counter is positive; otherwise the native double tap may change
   * zoom and position, so the view is clamped and the scroll is ended.
   */
  public void onDoubleTap(float x, float y)
  {
    if (!isIgnoreScrollEvent())
    {
      nativeOnDoubleTap(x, y);
      Animation();
      onEndScroll();
    }
  }
  
  public void onSingleTap(float x, float y)
  {
    if (!isIgnoreScrollEvent())
    {
      nativeOnSingleTap(x, y);
      Animation();
    }
  }
  
  // Clamps the scroll position into the scrollable area
  private void Animation(boolean scrollViewOnly)
  {
    if (this.flag_eventLock) {
      return;
    }
    // The lock keeps the clamp consistent with the touch handler, which changes m_scrollX and
    // m_scrollY while holding the same lock.
    synchronized (this._eventLock)
    {
      if (this.isClampingScroll) {
        return;
      }
      this.isClampingScroll = true;
      float dx = this.m_scrollX;
      float dy = this.m_scrollY;
      // Both axes scrollable. The corner cases come first so that both coordinates are fixed in
      // one pass; for example, with width 1000, m_maxScrollX 1500 and m_scrollX 700, 700 + 1000 >
      // 1500, so dx becomes 500.
      if ((this.m_maxScrollX > getWidth()) && (this.m_maxScrollY > getHeight()))
      {
        if ((this.m_scrollX < 0.0F) && (this.m_scrollY < 0.0F))
        {
          dx = 0.0F;
          dy = 0.0F;
        }
        else if ((this.m_scrollX + getWidth() > this.m_maxScrollX) && (this.m_scrollY < 0.0F))
        {
          dx = this.m_maxScrollX - getWidth();
          dy = 0.0F;
        }
        else if ((this.m_scrollX + getWidth() > this.m_maxScrollX) && (this.m_scrollY + getHeight() > this.m_maxScrollY))
        {
          dx = this.m_maxScrollX - getWidth();
          dy = this.m_maxScrollY - getHeight();
        }
        else if ((this.m_scrollX < 0.0F) && (this.m_scrollY + getHeight() > this.m_maxScrollY))
        {
          dx = 0.0F;
          dy = this.m_maxScrollY - getHeight();
        }
        else if (this.m_scrollX + getWidth() > this.m_maxScrollX)
        {
          dx = this.m_maxScrollX - getWidth();
        }
        else if (this.m_scrollY + getHeight() > this.m_maxScrollY)
        {
          dy = this.m_maxScrollY - getHeight();
        }
        else if (this.m_scrollX < 0.0F)
        {
          dx = 0.0F;
        }
        else if (this.m_scrollY < 0.0F)
        {
          dy = 0.0F;
        }
      }
      else if (this.m_maxScrollX > getWidth())
      {
        if (this.m_scrollX < 0.0F)
        {
          dx = 0.0F;
          dy = 0.0F;
        }
        else
        {
          if (this.m_scrollX + getWidth() > this.m_maxScrollX) {
            dx = this.m_maxScrollX - getWidth();
          }
          dy = 0.0F;
        }
      }
      else if ((this.m_maxScrollY > getHeight()) && (!(this.m_scrollY < 0.0F)))
      {
        if (this.m_scrollY + getHeight() > this.m_maxScrollY) {
          dy = this.m_maxScrollY - getHeight();
        }
        dx = 0.0F;
      }
      else
      {
        dx = 0.0F;
        dy = 0.0F;
      }
      this.m_scrollX = dx;
      this.m_scrollY = dy;
      // scrollViewOnly (used by setOffSet) clamps and redraws without telling the native side; a
      // change of half a pixel or less is not reported either.
      if ((!scrollViewOnly) && ((Math.abs(this.lastScrollX - dx) > 0.5F) || (Math.abs(this.lastScrollY - dy) > 0.5F))) {
        onScroll();
      }
      this.lastScrollX = dx;
      this.lastScrollY = dy;
      
      setNeedsDisplay();
      this.isClampingScroll = false;
    }
  }
  
  /**
   * Runs the native scroll callback under the m_holder lock, the same lock onTouchEvent takes
   * first, so it cannot interleave with a touch being handled on another thread.
   */
  public void onScroll()
  {
    try
    {
      synchronized (this.m_holder)
      {
        nativeOnScroll();
      }
      return;
    }
    catch (Throwable e)
    {
      Log.e("OZViewer", "nativeOnScroll error=" + e.getLocalizedMessage(), e);
    }
  }
  
  /**
   * Hides the visible edit window before the native drag starts, and also clears isFlinging.
   */
  public void onBeginDragging(boolean dragging)
  {
    try
    {
      findShowEdit();
      nativeOnBeginDragging(dragging);
    }
    catch (Throwable e)
    {
      Log.e("OZViewer", "onBeginDragging error=" + e.getLocalizedMessage(), e);
    }
  }
  
  /**
   * The two flags are cleared even after teardown; only the native call and clamp are skipped.
   * While a fling is running the edit window stays hidden.
   */
  public void onEndScroll()
  {
    try
    {
      this.isDragging = false;
      this.isScrollActive = false;
      if (this.flag_eventLock) {
        return;
      }
      nativeOnEndScroll();
      Animation();
      
      if (!this.isFlinging) {
        findCloseEdit();
      }
    }
    catch (Throwable e)
    {
      Log.e("OZViewer", "onEndScroll error=" + e.getLocalizedMessage(), e);
    }
  }
  
  public void onZoom(float x, float y)
  {
    try
    {
      nativeOnZoom(x, y);
    }
    catch (Throwable e)
    {
      Log.e("OZViewer", "onZoom error=" + e.getLocalizedMessage(), e);
    }
  }
  
  /**
   * Starts the decelerator, whose deltas updatePosition applies, and passes the velocities to the
   * timer thread; timer must already exist, which the first touch-down or surfaceCreated ensures.
   */
  public void onFling(float velocityX, float velocityY)
  {
    if (this.mVelocityDecelerator != null) {
      this.mVelocityDecelerator.start(velocityX, velocityY);
    }
    this.isFlinging = true;
    this.timer.setF(velocityX, velocityY);
  }
  
  /**
   * Resets the gesture and render-loop flags before a new render thread starts; isStopRequested
   * must be false here or the new thread's loop would end at once.
   */
  private void init()
  {
    synchronized (this._eventLock)
    {
      this.needsRedraw = true;
    }
    this.isDragging = false;
    this.isScrollActive = false;
    this.isStopRequested = false;
    this.isActive = true;
    this.isZooming = false;
  }
  
  public void setActive(boolean active)
  {
    this.isActive = active;
  }
  
  /**
   * Releases helpers and holders for teardown; after this, touch and surface callbacks that lock
   * m_holder or use the detectors cannot run normally, so it is meant to be the last call on this
   * view.
   */
  public void removeAllObject()
  {
    this.flag_eventLock = true;
    
    this.m_holder = null;
    this.thread = null;
    this.timer = null;
    
    this.svf = null;
    this.helper = null;
    this.mScaleDetector = null;
    this.mGestureDetector = null;
    
    this.findShowEdit = null;
  }
  
  public void isNotInvalidate(boolean value)
  {
    if (this._eventLock == null) {
      this._eventLock = new Object();
    }
    synchronized (this._eventLock)
    {
      this.isInvalidateSuppressed = value;
    }
  }
  
  /**
   * Does not call the framework invalidate: it only flags needsRedraw, which the render thread's
   * next internalDraw picks up.
   */
  @Override
  public void invalidate()
  {
    if (this._eventLock == null) {
      this._eventLock = new Object();
    }
    synchronized (this._eventLock)
    {
      this.needsRedraw = true;
    }
  }
  
  /**
   * Flags and draws synchronously on the calling thread, so the page is drawn without waiting for
   * the render loop.
   */
  public void repaint()
  {
    invalidate();
    internalDraw();
  }
  
  /**
   * Asks the framework for one redraw pass; later calls do nothing until draw resets
   * isRedrawPosted.
   */
  public void setNeedsDisplay()
  {
    if (!this.isRedrawPosted)
    {
      postInvalidate();
      this.isRedrawPosted = true;
    }
  }
  
  /**
   * The flag is read and cleared inside the lock, but the drawing work runs outside it so touches
   * are not blocked while a frame is drawn; animate is true only when a redraw was requested since
   * the last pass.
   */
  public void internalDraw()
  {
    boolean animate;
    synchronized (this._eventLock)
    {
      if (this.isInvalidateSuppressed) {
        return;
      }
      animate = this.needsRedraw;
      this.needsRedraw = false;
    }
    new OZPageView$PageViewDrawingWork(this).doWork(animate);
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus)
  {
    // On focus loss the pickers are closed unless an alert or the gallery caused it, and any
    // pending ignore-scroll nesting is dropped so scrolling cannot stay blocked.
    if (!hasWindowFocus)
    {
      if ((!OZAlertMsgUI.alertMsgOpen) && (!ICImagePickerWnd.isStartGallay)) {
        unbindImagePickerAndSignPadReferences();
      }
      this._isIgnoreScrollEvent = 0;
    }
    super.onWindowFocusChanged(hasWindowFocus);
  }
  
  @Override
  protected void onWindowVisibilityChanged(int visibility)
  {
    // Visibility 8 is GONE and 4 is INVISIBLE. Components close when the gallery was started, or
    // when the flag that keeps the popup open is not set.
    if (((visibility == 8) || (visibility == 4)) && (
      (ICImagePickerWnd.isStartGallay) || (!ICImagePickerWnd.isStartGallayForNotClosePopup))) {
      unbindImagePickerAndSignPadReferences();
    }
    super.onWindowVisibilityChanged(visibility);
  }
  
  @Override
  protected void onVisibilityChanged(View changedView, int visibility)
  {
    super.onVisibilityChanged(changedView, visibility);
    if ((visibility == 4) || (visibility == 8)) {
      unbindImagePickerAndSignPadReferences();
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    unbindImagePickerAndSignPadReferences();
    super.onDetachedFromWindow();
  }
  
  /**
   * Closes every component of type 63, 66 or 69; the listener returns false so the walk visits all
   * of them instead of stopping at the first.
   */
  private void unbindImagePickerAndSignPadReferences()
  {
    if (canFindComp()) {
      findComp(new OZPageView$OnFindCompWndListenerBase()
      {
        public boolean OnFind(ViewGroup compWndParent, OZInputComponent comp)
        {
          switch (comp.getComponentType())
          {
          case 63: 
          case 66: 
          case 69: 
            comp.closeComponent();
            OZPageView.this.invalidate();
          }
          return false;
        }
      }, false);
    }
  }
  
  /**
   * A null rectangle removes the component's clip, so hasCompClip can turn false again.
   */
  public void setCompClip(OZInputComponent comp, Rect rect)
  {
    if (rect != null) {
      this.m_clipAreas.put(comp, rect);
    } else {
      this.m_clipAreas.remove(comp);
    }
  }
  
  /**
   * Sizes of zero or less are ignored. Ratio example: screenHeight 800, old m_maxScrollY 2000,
   * m_scrollY 600 and new y 2800 give (2800 - 800) / (2000 - 800) * 600 = 1000, so the view stays
   * at the same fraction of the scrollable range.
   */
  public void setScrollSize(boolean bRatio, float x, float y)
  {
    if ((x <= 0.0F) || (y <= 0.0F)) {
      return;
    }
    // keeps the relative scroll position when the scroll size changes
    if (bRatio)
    {
      if (!(this.m_maxScrollY <= this.screenHeight))
      {
        if (y <= this.screenHeight) {
          this.m_scrollY = 0.0F;
        } else {
          this.m_scrollY = ((y - this.screenHeight) / (this.m_maxScrollY - this.screenHeight) * this.m_scrollY);
        }
      }
      if (!(this.m_maxScrollX <= this.screenWidth))
      {
        if (x <= this.screenWidth) {
          this.m_scrollX = 0.0F;
        } else {
          this.m_scrollX = ((x - this.screenWidth) / (this.m_maxScrollX - this.screenWidth) * this.m_scrollX);
        }
      }
    }
    this.m_maxScrollX = x;
    this.m_maxScrollY = y;
    // Without ratio scaling the position is only capped at the new size itself; the tighter cap by
    // screen size happens in Animation.
    if (this.m_maxScrollX < getScrollPositionX()) {
      setScrollPositionX(this.m_maxScrollX);
    }
    if (this.m_maxScrollY < getScrollPositionY()) {
      setScrollPositionY(this.m_maxScrollY);
    }
    invalidate();
  }
  
  public void setScrollPositionX(float scrollX)
  {
    this.m_scrollX = scrollX;
    setNeedsDisplay();
  }
  
  public float getScrollPositionX()
  {
    return this.m_scrollX;
  }
  
  public float getScrollSizeX()
  {
    return this.m_maxScrollX;
  }
  
  public void setScrollPositionY(float scrollY)
  {
    this.m_scrollY = scrollY;
    setNeedsDisplay();
  }
  
  public float getScrollPositionY()
  {
    return this.m_scrollY;
  }
  
  public float getScrollSizeY()
  {
    return this.m_maxScrollY;
  }
  
  public int getScreenWidthSize()
  {
    return (int)this.screenWidth;
  }
  
  public int getScreenHeightSize()
  {
    return (int)this.screenHeight;
  }
  
  public void setUserOffSetXY(int m_userOffsetX, int m_userOffsetY)
  {
    this.m_userOffsetX = m_userOffsetX;
    this.m_userOffsetY = m_userOffsetY;
  }
  
  public int getUserOffSetX()
  {
    return this.m_userOffsetX;
  }
  
  public int getUserOffSetY()
  {
    return this.m_userOffsetY;
  }
  
  /**
   * Clamps with scrollViewOnly true, so the native side is not told about a scroll caused only by
   * the offset change.
   */
  public void setOffSet(float x, float y)
  {
    this.m_offsetX = x;
    this.m_offsetY = y;
    invalidate();
    Animation(true);
  }
  
  public float getOffSet(boolean isX)
  {
    if (isX) {
      return this.m_offsetX;
    }
    return this.m_offsetY;
  }
  
  /**
   * Written under _eventLock, the lock held by internalDraw and the touch handler.
   */
  public void setZoomScale(float zoom)
  {
    synchronized (this._eventLock)
    {
      this.mScaleFactor = zoom;
    }
  }
  
  public float getMaxZoomScale()
  {
    return this.m_maxScale;
  }
  
  public float getMinZoomSacle()
  {
    return this.m_minScale;
  }
  
  public void setMinMaxZoomScale(float minZoomSize, float maxZoomSize)
  {
    this.m_minScale = minZoomSize;
    this.m_maxScale = maxZoomSize;
  }
  
  public void setOpenComponent(OZInputComponent pComp)
  {
    this._openComponent = pComp;
  }
  
  public OZInputComponent getOpenComponent()
  {
    return this._openComponent;
  }
  
  public OZInputComponent getVideoPlayingComponent()
  {
    return this._videoPlayingComponent;
  }
  
  public void setVideoPlayingComponent(OZInputComponent pComp)
  {
    this._videoPlayingComponent = pComp;
  }
  
  public void closeVideoPlayingComponent()
  {
    if (this._videoPlayingComponent != null)
    {
      this._videoPlayingComponent.closeComponent();
      this._videoPlayingComponent = null;
    }
  }
  
  public OZPageView$PageViewHandler getPageViewHandler()
  {
    return this.mHandler;
  }
  
  /**
   * Removing the last preview resets the key and page to 0, so draw goes back to passing page 1.
   */
  public void setPreviewView(int key, OZPreviewView view)
  {
    if (view == null)
    {
      this.previewViews.remove(key);
      if (this.previewViews.size() == 0)
      {
        this.previewKey = 0;
        this.previewPage = 0;
      }
    }
    else
    {
      this.previewViews.put(key, view);
    }
  }
  
  public void setPreviewPosition(int key, int page)
  {
    this.previewKey = key;
    this.previewPage = page;
  }
  
  /**
   * Returns previewPage only when the selected preview exists and has directDraw set; -2 means the
   * page is not being drawn directly.
   */
  public int getPreviewRealPosition()
  {
    if ((this.previewViews.size() > 0) && (this.previewViews.get(this.previewKey) != null) && (((OZPreviewView)this.previewViews.get(this.previewKey)).directDraw)) {
      return this.previewPage;
    }
    return -2;
  }
  
  /**
   * Content follows the finger: moving right by 30 px lowers m_scrollX by 30. During a pinch the
   * scroll is left alone, but the last touch point is still updated so the drag does not jump when
   * the pinch ends.
   */
  public void dragging(float x, float y)
  {
    if (!this.mScaleDetector.isInProgress())
    {
      float dx = x - this.mLastTouchX;
      float dy = y - this.mLastTouchY;
      
      this.m_scrollX -= dx;
      this.m_scrollY -= dy;
      
      onScroll();
    }
    invalidate();
    this.mLastTouchX = x;
    this.mLastTouchY = y;
  }
  
  public void setEditMode(boolean isEditMode)
  {
    this.m_bEditMode = isEditMode;
  }
  
  public void setInputMode(boolean inputMode)
  {
    this.m_isInputMode = inputMode;
  }
  
  public void setMemoDragMode(int nDragMode)
  {
    this.m_nDragMode = nDragMode;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Actions 0, 2 and 1 are DOWN, MOVE and UP. Their position is kept for the later single tap,
    // except while a memo label is dragged.
    if (((event.getAction() == 0) || (event.getAction() == 2) || (event.getAction() == 1)) && 
      ((this.m_nDragMode != 0) && (this.m_nDragMode != 1)))
    {
      this.lastEventX = event.getX();
      this.lastEventY = event.getY();
    }
    // Lock order is m_holder, then _eventLock; other code taking both must use the same order to
    // avoid deadlock.
    synchronized (this.m_holder)
    {
      synchronized (this._eventLock)
      {
        if (!this.isActive) {
          return true;
        }
        if (isIgnoreScrollEvent()) {
          return true;
        }
        // memo label drag modes
        if ((this.m_nDragMode == 0) || (this.m_nDragMode == 1))
        {
          // MOVE drags the label; UP or CANCEL (3) commits it, turns input mode back on and leaves
          // memo drag mode.
          if (event.getAction() == 2) {
            nativeOnDragMemoLabel(this.m_nDragMode, event.getX(), event.getY());
          } else if ((event.getAction() == 1) || (event.getAction() == 3)) {
            setInputMode(true);
            nativeOnUpdateMemoLabel(this.m_nDragMode);
            this.m_nDragMode = -1;
          }
          return true;
        }
        // In the comment screen tool's normal mode single-finger moves are consumed here, while
        // two-finger moves still reach zooming.
        if ((getMainFrameView() != null) && (getMainFrameView().getOverlayLayout().getScreenToolController().isCommentNormalMode()) && (event.getPointerCount() != 2) && (event.getAction() == 2)) {
          return true;
        }
        if (this.m_minScale != this.m_maxScale) {
          this.mScaleDetector.onTouchEvent(event);
        }
        this.mGestureDetector.onTouchEvent(event);
        // Velocity is only tracked for one-finger, non-zoom events; a down stops any running
        // deceleration so a new touch halts a fling.
        if ((!isZooming()) && (event.getPointerCount() == 1))
        {
          if (this.mVelocity == null) {
            this.mVelocity = VelocityTracker.obtain();
          }
          if (event.getAction() == 0)
          {
            if (this.mVelocityDecelerator != null) {
              this.mVelocityDecelerator.stop();
            }
            this.mVelocity.addMovement(event);
          }
          if (event.getAction() == 2) {
            this.mVelocity.addMovement(event);
          }
          if (event.getAction() == 1)
          {
            this.mVelocity.addMovement(event);
            // Units of 1 give velocity in pixels per millisecond; the tracker is recycled after
            // each lift and a fresh one is obtained on the next event.
            this.mVelocity.computeCurrentVelocity(1);
            if (this.mVelocityDecelerator == null) {
              this.mVelocityDecelerator = new VelocityDecelerator(this.mVelocity.getXVelocity(), this.mVelocity.getYVelocity());
            } else {
              this.mVelocityDecelerator.start(this.mVelocity.getXVelocity(), this.mVelocity.getYVelocity());
            }
            this.mVelocity.recycle();
            this.mVelocity = null;
          }
        }
        float x = 0.0F;
        float y = 0.0F;
        int pointerIndex;
        switch (event.getAction() & 0xFF)
        {
        // The timer is created lazily on the first down if surfaceCreated has not made one.
        // needsRedraw is cleared here under the lock already held, since the nested synchronized
        // on the same lock is reentrant.
        case 0: 
          if (this.timer == null)
          {
            this.timer = new OZPageView$TimerThread(this, 15L);
            this.timer.start();
          }
          this.timer.beginBreak();
          this.mLastTouchX = event.getX();
          this.mLastTouchY = event.getY();
          this.mDownTouchX = event.getX();
          this.mDownTouchY = event.getY();
          this.mActivePointerId = event.getPointerId(0);
          synchronized (this._eventLock)
          {
            this.needsRedraw = false;
          }
          break;
        case 2: 
          try
          {
            // findPointerIndex can return -1 for a stale pointer id, in which case getX throws and
            // the first pointer's position is used instead.
            pointerIndex = event.findPointerIndex(this.mActivePointerId);
            x = event.getX(pointerIndex);
            y = event.getY(pointerIndex);
          }
          catch (Exception e)
          {
            x = event.getX();
            y = event.getY();
          }
          if ((!this.hasMovedBeyondSlop) && (!isIgnoreScrollEvent()) && (isMovedBeyondDP(this.mDownTouchX, this.mDownTouchY, x, y, 5.0F, 5.0F))) {
            this.hasMovedBeyondSlop = true;
          }
          if (this.hasMovedBeyondSlop)
          {
            if (!this.isDragging)
            {
              // A drag only begins when the point actually differs from the last one, so a move
              // event at the same spot does not start one.
              if ((this.mLastTouchX != x) || (this.mLastTouchY != y))
              {
                onBeginDragging(false);
                this.isDragging = true;
                this.isScrollActive = true;
                dragging(x, y);
              }
            }
            else {
              dragging(x, y);
            }
            // A touch held pending is delivered once through onTouchUpInside at its saved
            // position, flagged as moved, as soon as the drag starts.
            if (this.isTouchPending)
            {
              event.setLocation(this.savedTouchX, this.savedTouchY);
              this.isTouchPending = false;
              onTouchUpInside(event, false, true, this.hasMovedBeyondSlop);
            }
          }
          break;
        // With native input render on, the component type stays -1. timer.endBreak assumes the
        // timer exists, which the earlier down guarantees.
        case 1: 
          int j = -1;
          if (!nativeIsInputRender()) {
            j = getCompType(event);
          }
          this.mActivePointerId = -1;
          this.timer.endBreak();
          if (this.isScrollActive)
          {
            if (!this.isFlinging) {
              onEndScroll();
            }
          }
          else if ((!nativeIsZoomByDoubleTap()) || ((nativeIsZoomByDoubleTap()) && (this.isDoubleTapCandidate) && (j == 51))) {
            if ((!this.hasMovedBeyondSlop) && ((!this.isDoubleTapCandidate) || (j == 51))) {
              if ((!isZooming()) && (!isIgnoreScrollEvent()) && (!onTouchUpInside(event, false, false, false))) {
                onSingleTap(this.lastEventX, this.lastEventY);
              }
            }
          }
          this.hasMovedBeyondSlop = false;
          this.isDoubleTapCandidate = false;
          break;
        case 6: 
          // Action 6 is POINTER_UP; bits 8 to 15 hold the index of the lifted pointer. If that was
          // the tracked pointer, the other of the first two takes over, and the last touch point
          // is reset so the drag continues without a jump.
          pointerIndex = (event.getAction() & 0xFF00) >> 8;
          if (event.getPointerId(pointerIndex) == this.mActivePointerId)
          {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            
            this.mLastTouchX = event.getX(newPointerIndex);
            this.mLastTouchY = event.getY(newPointerIndex);
            this.mActivePointerId = event.getPointerId(newPointerIndex);
            if (this.isScrollActive) {
              onEndScroll();
            }
          }
          break;
        case 3: 
          this.mActivePointerId = -1;
        }
        return true;
      }
    }
  }
  
  /**
   * Uses 5 dp per axis, converted by OZStorage.DpToPx with the axis flag; a move beyond it on
   * either axis counts.
   */
  private boolean isMovedBeyondDP(float downX, float downY, float currentX, float currentY, float dpX, float dpY)
  {
    return (Math.abs(downX - currentX) > OZStorage.DpToPx(getContext(), 5.0F, true)) || (Math.abs(downY - currentY) > OZStorage.DpToPx(getContext(), 5.0F, false));
  }
  
  private void findShowEdit()
  {
    // Hides the edit window while the page moves; isFlinging is reset here because a new drag
    // replaces any fling.
    this.isFlinging = false;
    if ((this.findShowEdit != null) && (this.findShowEdit.getChildCount() == 1)) {
      this.findShowEdit.editVisible(false);
    }
  }
  
  private void findCloseEdit()
  {
    // Shows the edit window again only when it has exactly one child and both axes pass a
    // visibility test: some edge coordinate is positive and some edge lies before the view's width
    // (or height).
    if ((this.findShowEdit != null) && (this.findShowEdit.getChildCount() == 1))
    {
      boolean isRightVisible = (this.findShowEdit.m_left > 0.0F) || (this.findShowEdit.m_right > 0.0F);
      if ((isRightVisible) && (((getWidth() - this.findShowEdit.m_left > 0.0F) || (getWidth() - this.findShowEdit.m_right > 0.0F)))) {
        isRightVisible = true;
      } else {
        isRightVisible = false;
      }
      boolean isBottomVisible = (this.findShowEdit.m_top > 0.0F) || (this.findShowEdit.m_bottom > 0.0F);
      if ((isBottomVisible) && (((getHeight() - this.findShowEdit.m_top > 0.0F) || (getHeight() - this.findShowEdit.m_bottom > 0.0F)))) {
        isBottomVisible = true;
      } else {
        isBottomVisible = false;
      }
      if ((isRightVisible) && (isBottomVisible))
      {
        this.findShowEdit.editVisible(true);
        invalidate();
      }
    }
  }
  
  /**
   * Outside edit mode, native input render handles components itself, so this returns false.
   * Otherwise components are tested top-down and the listener's result tells whether one consumed
   * the touch.
   */
  public boolean onTouchUpInside(MotionEvent event, boolean isDownTouch, boolean mActionUp, boolean isOnTouchMoved)
  {
    if ((!this.m_bEditMode) && (nativeIsInputRender())) {
      return false;
    }
    if (canFindComp())
    {
      OZPageView$OnFindCompWndListenerPageView listener = new OZPageView$OnTouchUpInsideListener(this, event, isDownTouch, mActionUp, isOnTouchMoved);
      findComp(listener, true);
      return listener.getResult();
    }
    return false;
  }
  
  public void setColor(int argb)
  {
    this.colorRed = Color.red(argb);
    this.colorGreen = Color.green(argb);
    this.colorBlue = Color.blue(argb);
  }
  
  public void forceRepaintWhenIgnoreScroll()
  {
    invalidate();
    this.isForceRepaintWhenIgnoreScroll = true;
  }
  
  /**
   * Returning true stops the walk, so only the first component of type 73, 78 or 79 gets the new
   * screen size.
   */
  public void checkInputControl(final float currentWidth, final float currentHeight, View v)
  {
    if (canFindComp()) {
      findComp(new OZPageView$OnFindCompWndListenerBase()
      {
        public boolean OnFind(ViewGroup compWndParent, OZInputComponent comp)
        {
          switch (comp.getComponentType())
          {
          case 73: 
          case 78: 
          case 79: 
            comp.setOnScreenSize(currentWidth, currentHeight);
            return true;
          }
          return false;
        }
      }, false);
    }
  }
  
  /**
   * Returns early when a preview exists and the caller asks not to draw under previews. The
   * background color is painted after the clip so component areas stay cleared.
   */
  public void draw(Canvas canvas, float translateX, float translateY, float scrollX, float scrollY, float currentZoomScalgle, boolean doNotDrawOnPreview)
  {
    if ((this.previewViews.size() > 0) && (doNotDrawOnPreview)) {
      return;
    }
    canvas.save();
    if (this.mClipPaint == null)
    {
      this.mClipPaint = new Paint();
      this.mClipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
    // The CLEAR paint wipes the whole canvas to transparent before clipping, so the component
    // rectangles stay transparent for the rest of the frame.
    setCanvasClip(canvas, this.mClipPaint, false);
    canvas.drawARGB(255, this.colorRed, this.colorGreen, this.colorBlue);
    canvas.save();
    setCanvasTranslateAndScale(canvas, scrollX, scrollY, translateX, translateY, currentZoomScalgle);
    nativeOnDraw(canvas, this.previewPage + 1, currentZoomScalgle, scrollX, scrollY, translateX, translateY);
    // Allows setNeedsDisplay to post again now that a frame has been drawn.
    this.isRedrawPosted = false;
    canvas.restore();
  }
  
  /**
   * The surface is always cleared first; when doNotDrawOnPreview is true nothing more is drawn and
   * the surface is recorded as empty.
   */
  final void drawHighlight(Canvas canvas, float translateX, float translateY, float scrollX, float scrollY, float currentZoomScale, boolean doNotDrawOnPreview)
  {
    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    this.mHighlightSurfaceEmpty = doNotDrawOnPreview;
    if (!doNotDrawOnPreview)
    {
      // The handler's alpha fraction becomes 0 to 255, for example 0.5 gives 127, and applies to
      // the whole layer.
      int alpha = (int)(this.mHandler.getHighlightAlpha() * 255.0F);
      canvas.saveLayerAlpha(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), alpha);
      
      canvas.save();
      if (this.mHighlightClipPaint == null)
      {
        this.mHighlightClipPaint = new Paint();
        this.mHighlightClipPaint.setAntiAlias(true);
        this.mHighlightClipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      }
      setCanvasClip(canvas, this.mHighlightClipPaint, true);
      nativeOnDrawHighlightLayer(canvas, -1, this.previewPage + 1, currentZoomScale, translateX, translateY, scrollX, scrollY);
      
      canvas.restore();
      canvas.restore();
    }
  }
  
  private void setCanvasTranslateAndScale(Canvas canvas, float scrollX, float scrollY, float translateX, float translateY, float currentZoomScalgle)
  {
    canvas.translate(-scrollX + translateX, -scrollY + translateY);
    canvas.scale(currentZoomScalgle, currentZoomScalgle);
  }
  
  /**
   * Clipping only happens when a full-screen component, a clip rectangle or, for the highlight
   * pass, an open component exists; otherwise the canvas is left as it is.
   */
  private void setCanvasClip(Canvas canvas, Paint clipPaint, boolean includeOpenComponent)
  {
    if ((this.m_isFullScreenClip) || (hasCompClip()) || ((includeOpenComponent) && (getOpenComponent() != null)))
    {
      canvas.drawPaint(clipPaint);
      // A full-screen component clips to the whole canvas, so after the CLEAR wipe the page still
      // draws over the full area.
      if (this.m_isFullScreenClip)
      {
        if (this.m_fullScreenClipRect == null) {
          this.m_fullScreenClipRect = new Rect();
        }
        this.m_fullScreenClipRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.clipRect(this.m_fullScreenClipRect);
      }
      else
      {
        Rect tmp = new Rect();
        OZInputComponent openComponent = getOpenComponent();
        if ((includeOpenComponent) && (openComponent != null))
        {
          RectF compRect = openComponent.getCompRect();
          tmp.set((int)compRect.left, (int)compRect.top, (int)compRect.right, (int)compRect.bottom);
          if (!tmp.isEmpty()) {
            canvas.clipRect(tmp, Region.Op.DIFFERENCE);
          }
        }
        for (Rect next : (Collection<Rect>)this.m_clipAreas.values())
        {
          tmp.set(next);
          
          // Rectangles are trimmed to the canvas before clipping: (900, 100, 1300, 400) on a
          // 1080-wide canvas becomes (900, 100, 1080, 400). Empty results are skipped.
          if (tmp.right > canvas.getWidth()) {
            tmp.right = canvas.getWidth();
          }
          if (tmp.bottom > canvas.getHeight()) {
            tmp.bottom = canvas.getHeight();
          }
          if (!tmp.isEmpty()) {
            canvas.clipRect(tmp, Region.Op.DIFFERENCE);
          }
        }
      }
    }
  }
  
  /**
   * When a video player component (type 88) goes full screen while another component is full
   * screen, that previous one is toggled out of full screen. Leaving full screen clears the stored
   * component.
   */
  public void setFullScreenComp(OZInputComponent comp, boolean isFullScreen)
  {
    this.m_isFullScreenClip = isFullScreen;
    if (isFullScreen)
    {
      if ((this.m_fullScreenComp != null) && (this.m_fullScreenComp != comp) && 
        (comp.getComponentType() == 88) && (((ICVideoPlayerWnd)this.m_fullScreenComp).isFullScreen())) {
        ((ICVideoPlayerWnd)this.m_fullScreenComp).toggleFullScreen();
      }
    }
    else {
      comp = null;
    }
    this.m_fullScreenComp = comp;
  }
  
  public OZInputComponent getFullScreenComp()
  {
    return this.m_fullScreenComp;
  }
  
  /**
   * True while zooming, or when the horizontal position is strictly inside its range (above 0 and
   * with its right edge below m_maxScrollX).
   */
  public boolean isScroll()
  {
    if (isZooming()) {
      return true;
    }
    if (this.m_scrollX <= 0.0F) {
      return false;
    }
    if (this.m_scrollX + getWidth() < this.m_maxScrollX) {
      return true;
    }
    return false;
  }
  
  /**
   * Draws about every 5 ms until stopped. While scroll events are ignored during a sign pad
   * animation it only sleeps 10 ms, drawing only when a repaint was forced.
   */
  @Override
  public void run()
  {
    while (!this.isStopRequested)
    {
      if ((isIgnoreScrollEvent()) && (this._isSignPadAnimation))
      {
        try
        {
          Thread.sleep(10L);
        }
        catch (InterruptedException e) {}
        if (this.isForceRepaintWhenIgnoreScroll) {
          internalDraw();
        }
        continue;
      }
      internalDraw();
      try
      {
        Thread.sleep(5L);
      }
      catch (InterruptedException e) {}
    }
  }
  
  @Override
  public void setAnimation(Animation animation)
  {
    if (animation == null) {
      setNowAnimation(false);
    }
    super.setAnimation(animation);
  }
  
  @Override
  public void setVisibility(int visibility)
  {
    super.setVisibility(visibility);
    // The page surface is a separate window, so its visibility is set along with this view's.
    this.mViewerSurface.setVisibility(visibility);
  }
  
  /**
   * Off the UI thread the change is posted; on it, applied at once. While the progress view shows,
   * it is always posted and a non-visible state (non-zero) also dismisses the progress.
   */
  protected void setPostVisibility(final int visibility)
  {
    Runnable r = null;
    if (!MainFrameView.isProgressShow)
    {
      if ((getHandler() == null) || (Thread.currentThread() != getHandler().getLooper().getThread())) {
        r = new Runnable()
        {
          public void run()
          {
            OZPageView.this.setVisibility(visibility);
          }
        };
      } else {
        setVisibility(visibility);
      }
    }
    else {
      r = new Runnable()
      {
        public void run()
        {
          synchronized (OZPageView.this)
          {
            OZPageView.this.setVisibility(visibility);
            if (visibility != 0) {
              MainFrameView.progressView.dismissProgress();
            }
          }
        }
      };
    }
    if (r != null) {
      post(r);
    }
  }
  
  /**
   * Flags are reset first; when the size equals the global size already stored in OZStorage, only
   * the screen fields are updated and rotation, component and scroll handling are skipped.
   */
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    init();
    int m_width = width;
    int m_height = height;
    if ((m_height == OZStorage.m_height) && (m_width == OZStorage.m_width))
    {
      this.screenWidth = m_width;
      this.screenHeight = m_height;
    }
    else
    {
      OZStorage.m_height = height;
      OZStorage.m_width = width;
      
      DisplayMetrics metrics = OZStorage.getDisplayMetrics(getContext());
      
      OZStorage.m_screenWidth = metrics.widthPixels;
      OZStorage.m_screenHeight = metrics.heightPixels;
      // Counts as a rotation only when both display dimensions differ from the previous ones, as
      // in 1080x1920 to 1920x1080; the save view and print helper are then notified.
      if ((OZStorage.m_screenWidth != this.m_screenOldWidth) && (OZStorage.m_screenHeight != this.m_screenOldHeight))
      {
        this.isDeviceRotation = true;
        if ((this.svf != null) && (this.svf.getSaveView() != null)) {
          this.svf.getSaveView().onConfigurationChanged();
        }
        if ((this.svf != null) && (this.helper != null)) {
          this.helper.onConfigurationChanged();
        }
      }
      checkInputControl(m_width, m_height, this);
      this.screenWidth = m_width;
      this.screenHeight = m_height;
      this.m_height_diff = m_height;
      this.isDeviceRotation = false;
      this.m_screenOldWidth = OZStorage.m_screenWidth;
      this.m_screenOldHeight = OZStorage.m_screenHeight;
      // keeps the relative scroll position across a screen size change
      if (this.lastScreenHeight > 0.0F)
      {
        if (!(this.m_maxScrollY <= this.lastScreenHeight))
        {
          if (this.m_maxScrollY <= this.screenHeight) {
            this.m_scrollY = 0.0F;
          } else {
            // Example: m_maxScrollY 3000, lastScreenHeight 1000, new screenHeight 1500 and
            // m_scrollY 1000 give (3000 - 1500) / (3000 - 1000) * 1000 = 750.
            this.m_scrollY = ((this.m_maxScrollY - this.screenHeight) / (this.m_maxScrollY - this.lastScreenHeight) * this.m_scrollY);
          }
        }
        if (!(this.m_maxScrollX <= this.lastScreenWidth))
        {
          if (this.m_maxScrollX <= this.screenWidth) {
            this.m_scrollX = 0.0F;
          } else {
            this.m_scrollX = ((this.m_maxScrollX - this.screenWidth) / (this.m_maxScrollX - this.lastScreenWidth) * this.m_scrollX);
          }
        }
      }
      nativeOnScreenChange();
      
      this.lastScreenHeight = this.screenHeight;
      this.lastScreenWidth = this.screenWidth;
    }
    m_isHardwareAccelerated = isHardwareAccelerated();
    postInvalidate();
  }
  
  /**
   * Calls must pair with endIgnoreScrollEvent; nested begins keep events ignored until the
   * matching number of ends.
   */
  public void beginIgnoreScrollEvent()
  {
    this._isIgnoreScrollEvent += 1;
  }
  
  public void endIgnoreScrollEvent()
  {
    this._isIgnoreScrollEvent -= 1;
    if (this._isIgnoreScrollEvent < 0) {
      this._isIgnoreScrollEvent = 0;
    }
    setSignPadAnimation(false);
  }
  
  public boolean isIgnoreScrollEvent()
  {
    return this._isIgnoreScrollEvent > 0;
  }
  
  public void setSignPadAnimation(boolean _isSignPadAnimation)
  {
    this._isSignPadAnimation = _isSignPadAnimation;
  }
  
  /**
   * Each component has at most one holder; replacing its bitmap recycles the old one unless
   * already recycled. Null arguments are ignored.
   */
  public void setNowAnimationHoldBitmap(OZInputComponent pComp, Bitmap pBitmap)
  {
    if ((pComp == null) || (pBitmap == null)) {
      return;
    }
    OZPageView$OZInputComponentBitmapHolder pHolder = getNowAnimationBitmapHolder(pComp);
    if (pHolder == null)
    {
      pHolder = new OZPageView$OZInputComponentBitmapHolder(this);
      pHolder.comp = pComp;
      pHolder.bitmap = pBitmap;
      this.animationHolder.add(pHolder);
    }
    else
    {
      if ((pHolder.bitmap != null) && (!pHolder.bitmap.isRecycled())) {
        pHolder.bitmap.recycle();
      }
      pHolder.bitmap = pBitmap;
    }
  }
  
  public Bitmap getNowAnimationHoldBitmap(OZInputComponent pComp)
  {
    OZPageView$OZInputComponentBitmapHolder pHolder = getNowAnimationBitmapHolder(pComp);
    if (pHolder == null) {
      return null;
    }
    return pHolder.bitmap;
  }
  
  private OZPageView$OZInputComponentBitmapHolder getNowAnimationBitmapHolder(OZInputComponent pComp)
  {
    if (pComp == null) {
      return null;
    }
    for (int i = 0; i < this.animationHolder.size(); i++) {
      if (((OZPageView$OZInputComponentBitmapHolder)this.animationHolder.get(i)).comp == pComp) {
        return (OZPageView$OZInputComponentBitmapHolder)this.animationHolder.get(i);
      }
    }
    return null;
  }
  
  /**
   * Turning animation off empties the list at once but recycles the detached bitmaps only after a
   * 100 ms delay on the UI thread.
   */
  public void setNowAnimation(boolean value)
  {
    this._nowAnimation = value;
    if (!value)
    {
      final ArrayList temp = new ArrayList(this.animationHolder);
      this.animationHolder.clear();
      postDelayed(new Runnable()
      {
        public void run()
        {
          for (int i = 0; i < temp.size(); i++)
          {
            Bitmap bitmap = ((OZPageView$OZInputComponentBitmapHolder)temp.get(i)).bitmap;
            if ((bitmap != null) && (!bitmap.isRecycled())) {
              bitmap.recycle();
            }
          }
        }
      }, 100L);
    }
  }
  
  public void setZooming(boolean isZooming)
  {
    this.isZooming = isZooming;
  }

  /**
   * Marks the page as scrolling while an input component's animation moves it.
   */
  public void setScrollPart(boolean scrolling)
  {
    this.isScrollActive = scrolling;
  }
  
  public boolean isZooming()
  {
    return this.isZooming;
  }
  
  public boolean isComponentZoom()
  {
    return isNowAnimation();
  }
  
  public boolean isNowAnimation()
  {
    return this._nowAnimation;
  }
  
  public void setShowEdit(ICEditWnd editWnd)
  {
    this.findShowEdit = editWnd;
  }
  
  /**
   * Components are closed first unless the gallery was opened with the keep-popup flag. A new
   * render thread and a new timer start, the old timer is stopped, and a pending reload is run on
   * the UI thread.
   */
  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    Log.d("OZViewer", "contents surfaceCreated");
    try
    {
      if (!ICImagePickerWnd.isStartGallayForNotClosePopup) {
        unbindImagePickerAndSignPadReferences();
      }
    }
    catch (Exception e) {}
    init();
    this.isFirst = false;
    this.thread = new Thread(this);
    this.thread.start();
    if (this.timer != null) {
      this.timer.setStop();
    }
    this.timer = new OZPageView$TimerThread(this, 15L);
    this.timer.start();
    postInvalidate();
    post(new Runnable()
    {
      public void run()
      {
        if (MainFrameView.isNeedReload)
        {
          MainFrameView.isNeedReload = false;
          
          MainFrameView.reload(null);
          if (MainFrameView.progressView != null) {
            MainFrameView.postProgressTask(OZPageView.this.getContext(), null, null, null);
          }
        }
      }
    });
  }
  
  /**
   * The highlight is hidden first; isStopRequested must be set before the join or the render loop
   * would never end and the join would wait the full 30 s.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    Log.d("OZViewer", "contents surfaceDestroyed");
    this.mHandler.hideHighlight();
    try
    {
      this.isStopRequested = true;
      this.thread.join(30000L);
      this.isFirst = true;
      if (this.timer != null) {
        this.timer.setStop();
      }
    }
    catch (Throwable t)
    {
      Log.w("OZViewer", "surfaceDestroyed job exception");
      t.printStackTrace();
    }
  }
  
  /**
   * Only while the decelerator moves: each delta is rounded to whole pixels and applied against
   * its direction, like a drag.
   */
  public void updatePosition()
  {
    if ((this.mVelocityDecelerator != null) && (this.mVelocityDecelerator.isMoving()))
    {
      this.mVelocityDecelerator.calculateFreezeFrameData();
      this.m_scrollX -= Math.round(this.mVelocityDecelerator.getDeltaDistanceX()) * this.mVelocityDecelerator.getDirectionX();
      this.m_scrollY -= Math.round(this.mVelocityDecelerator.getDeltaDistanceY()) * this.mVelocityDecelerator.getDirectionY();
    }
  }
  
  protected OZSaveView getSaveView()
  {
    return this.svf.getSaveView();
  }
  
  /**
   * Any earlier helper is dropped and a new one built; if construction throws, the native error
   * message runs and no print starts. Page count and job name come from the native side.
   */
  public void CreatePrint(boolean cancelable, int rotation, int paperSize, int layout, boolean isSearch, boolean isCancelable)
  {
    if (this.helper != null) {
      this.helper = null;
    }
    try
    {
      this.helper = new OZPrintHelper(getContext());
    }
    catch (Throwable e)
    {
      nativeRunErrorMessage();
    }
    if (this.helper != null) {
      try
      {
        int pageCount = nativeGetPrintTotalPages();
        String job = nativeGetPrintJobName();
        this.helper.printDocument(this, job, pageCount, cancelable, rotation, paperSize, layout, isSearch, isCancelable);
      }
      catch (Throwable t)
      {
        t.printStackTrace();
      }
    }
  }

  /**
   * While the edit window is shown and no drag is active, a changed surface height moves the
   * window; the old height is updated on every measure.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if ((this.findShowEdit != null) && (this.findShowEdit.isShow) && (!this.isDragging)) {
      if (this.m_height_diff != this.m_old_height_diff) {
        this.findShowEdit.MoveComponent();
      }
    }
    this.m_old_height_diff = this.m_height_diff;
    
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  /**
   * Walks up the ancestors and caches the first MainFrameView; while none is found the walk
   * repeats on every call.
   */
  public MainFrameView getMainFrameView()
  {
    if (this.mMainFrame == null)
    {
      ViewParent parent = getParent();
      while (parent != null)
      {
        if ((parent instanceof MainFrameView))
        {
          this.mMainFrame = ((MainFrameView)parent);
          break;
        }
        parent = parent.getParent();
      }
    }
    return this.mMainFrame;
  }
  
  /**
   * Returns a new list of the non-null clip rectangles, in HashMap order, which is undefined.
   */
  public List getCompClip()
  {
    List<Rect> clips = new ArrayList();
    if (hasCompClip())
    {
      for (Rect next : (Collection<Rect>)this.m_clipAreas.values())
      {
        if (next != null) {
          clips.add(next);
        }
      }
    }
    return clips;
  }
  
  /**
   * The first rectangle in that undefined order, or null when there are no clips.
   */
  public Rect getCompClipFirst()
  {
    List tmp = getCompClip();
    for (int i = 0; i < tmp.size(); i++) {
      if (tmp.get(i) != null) {
        return (Rect)tmp.get(i);
      }
    }
    return null;
  }
}
