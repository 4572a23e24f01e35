/*
 * Transparent overlay that captures touch strokes, hands them to native code, and shows the result
 * from an offscreen ARGB bitmap drawn in onDraw. When user interaction is off, touches go to the
 * page view instead. When it is on, gesture detectors turn two-finger scrolls into page panning
 * and pinches into zoom, while the raw events drive nativeTouchStart/Move/End and nativeOnDraw
 * into the bitmap. After a stroke ends, a LazyInvoker debounces a page redraw, then the overlay
 * fades out and its bitmap is cleared. A size change must create the bitmap before drawing or
 * touch handling, and dispose releases it.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.ICSignPadWnd;
import oz.client.shape.ui.OZInputComponent;
import oz.main.OZPageView;
import oz.main.OZStorage;

public class ACommentView extends FrameLayout {
	OZPageView pageView;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;
	
	/**
	 * When false, touchEvent passes events to the page view rather than to the native stroke
	 * handlers.
	 */
	public boolean _userInteractionEnabled;
	
	// 이미지
	Paint paint;
	Path path;
	
	/**
	 * Offscreen surface that native drawing and drawSelectComp paint into and onDraw copies to the
	 * screen; it is recreated whenever the view size changes.
	 */
	Bitmap bitmap;
	Canvas bitmapCanvas;
	/**
	 * Set by the constructor and size changes; fullRender calls nativeOnFullRender only while this
	 * is true and then clears it.
	 */
	boolean needsFullRender;
	/**
	 * fullRender does nothing unless this is true.
	 */
	boolean commentViewerShown;
	
	Animation fadeAnimation;
	
	/**
	 * While true, every touch first switches user interaction off, so touches reach the page view.
	 */
	public boolean _isDragMode;
	
	public ACommentView(Context context) {
		super(context);
		
		pageView = null;
		viewWidth = viewHeight = 0;
		scrolling = false;

		_userInteractionEnabled = false;
		commentViewerShown = false;
		_isDragMode = false;

		alpha = 255;
		isEndable = true;
		paint = new Paint(Paint.DITHER_FLAG);
		path = new Path();
		bitmap = null;
		bitmapCanvas = null;
		
		lazyInvoker = null;
		delay = 400;
		
    	setBackgroundColor(Color.TRANSPARENT);
		mGestureDetector = new GestureDetector(context, new OZGestureListener(this), null, false);
		mScaleDetector = new ScaleGestureDetector(context, new OZScaleListener(this));
		
		// setQuickScaleEnabled is looked up by reflection so the class still loads on platforms
		// that lack it; it is switched off, and lookup or call failures are ignored.
		try {
			@SuppressWarnings("unchecked")
			Class[] argType = new Class[] { boolean.class };
			Method m = ScaleGestureDetector.class.getMethod("setQuickScaleEnabled", argType);
		
			if (m != null) {
				m.invoke(mScaleDetector, false);
			}
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		}
		
		// setLayerType is also reached through reflection, with layer type 1 and no paint; on
		// failure only a debug message is logged.
		try {
			@SuppressWarnings("unchecked")
			Method m = getClass().getMethod("setLayerType", new Class[] {Integer.TYPE, Paint.class});
			m.invoke(this, new Object[] { 1, null });
		} catch (Exception e) {
			Log.d("OZViewer", "Not supported layout type.");
		}
		
		setNeedsFullRender();
	}
	
	/**
	 * Draws the whole offscreen bitmap at the origin using the int alpha from setAlpha(int); once
	 * dispose has cleared paint, nothing is drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if(paint != null) {
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
			
	}
	
    int viewWidth = 0;
    int viewHeight = 0;
    
	/**
	 * A zero width or height is ignored. The old bitmap is recycled and a new one made only when
	 * the size actually differs, so a repeat call with the same size keeps drawn content but still
	 * requests a full render.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w > 0 && h > 0) {
			if (viewWidth != w || viewHeight != h) {
				if (bitmap != null) 
					bitmap.recycle();
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				bitmapCanvas = new Canvas(bitmap);
			}
			
			viewWidth = w;
			viewHeight = h;

			this.setMeasuredDimension(w, h);
			
			setNeedsFullRender();
		}
		
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Same sizing as onSizeChanged for callers that set the size directly, such as LayoutRunnable.
	 * It also lays the view out at 0,0 with that size and does not call the superclass.
	 */
	public void onGingerbreadSizeChanged(int w, int h)
	{
		if (w > 0 && h > 0) {
			if (viewWidth != w || viewHeight != h) {
				if (bitmap != null) 
					bitmap.recycle();
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				bitmapCanvas = new Canvas(bitmap);
			}
			
			viewWidth = w;
			viewHeight = h;

			this.layout(0, 0, w, h);
			this.setMeasuredDimension(viewWidth, viewHeight);
			
			setNeedsFullRender();
		}
	}
	
	/**
	 * Builds a 600 ms fade from opaque to transparent; when it ends the bitmap is erased and
	 * redrawn, so the stroke is removed rather than only hidden. The start is posted to run later
	 * on the view's handler, and it is skipped if cancelFadeOutAnimation cleared the field in the
	 * meantime.
	 */
	public void animation()
	{
		synchronized (this) {
			fadeAnimation = new AlphaAnimation(1, 0);
			fadeAnimation.setDuration(600);
			fadeAnimation.setStartOffset(0);
			
			fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
	            public void onAnimationEnd(Animation arg0) {
	            	if(bitmap != null) {
		    			bitmap.eraseColor(Color.TRANSPARENT);
	            		invalidate();
	            		fadeAnimation = null;
	            	}
	            }
	            
	            public void onAnimationRepeat(Animation animation) {
	            }
	
	            public void onAnimationStart(Animation animation) {
	            }
	        });
			
			post(new Runnable() {	
				@Override
				public void run() {
					synchronized (this) {
						if(fadeAnimation != null) {
							startAnimation(fadeAnimation);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Stops a pending or running fade, optionally erases the bitmap at once, and drops any pending
	 * debounced redraw through invalidateSetNeedsDisplay.
	 */
	public void cancelFadeOutAnimation(boolean clearScreen) {
		synchronized (this) {
			if(clearScreen) {
				if(bitmap != null) 
					bitmap.eraseColor(Color.TRANSPARENT);
				invalidate();
			}
			if(fadeAnimation != null)
			{
				fadeAnimation.cancel();
				fadeAnimation = null;
			}
		}
		invalidateSetNeedsDisplay();
	}
	
	@Override
	public void bringToFront() {
		if(getParent() != null)
			OZStorage.workUIThread(new Runnable() {
				@Override
				public void run() {
					ACommentView.super.bringToFront();
				}
			});
	}
	
	public OZPageView getPageView() {
		return pageView;
	}
	
	public void setPageView(OZPageView pageView) {
		this.pageView = pageView;
	}
	
	public void setNeedsFullRender() {
		needsFullRender = true;
	}
	
	/**
	 * Showing the viewer re-lays out the view at its last known size, and the flag lets fullRender
	 * work.
	 */
	public void setCommentViewerShow(boolean isShow) {
		commentViewerShown = isShow;
		if(isShow) {
			this.layout(0, 0, viewWidth, viewHeight);
			this.setMeasuredDimension(viewWidth, viewHeight);
		}
	}
	
	/**
	 * A float argument cannot match setAlpha(int), so this resolves to View.setAlpha(float) and
	 * changes the opacity of the whole view, not the alpha field used by onDraw.
	 */
	public void setViewAlpha(float alpha)
	{
		setAlpha(alpha);
	}
	
	public void setAlpha(int alpha) 
	{
		this.alpha = alpha;
	}
	
	
	int alpha;
	private boolean isEndable = true;
	
	/**
	 * Starts recording into the Picture at the current view size and blocks realDraw until
	 * endBitmapCanvas runs. Returns null when no Picture exists yet; fullRender creates one for
	 * graphic type 0.
	 */
	public Canvas startBitmapCanvas() {
		isEndable = false;
		if(mBitmap != null) {
			return mBitmap.beginRecording(viewWidth, viewHeight);
		} else return null;
	}
	
	public void endBitmapCanvas(Canvas canvas) {
		if(mBitmap != null) {
			mBitmap.endRecording();
		}
		isEndable = true;
	}
	
	private Picture mBitmap = null;
	
	/**
	 * Replays the recorded Picture at the given offset and at its recorded size; scale is not
	 * applied. Skipped while a recording is in progress.
	 */
	public void realDraw(Canvas canvas, float scale, float offsetX, float offsetY) {
		if(mBitmap != null && isEndable)
			canvas.drawPicture(mBitmap, new RectF(offsetX, offsetY, offsetX + mBitmap.getWidth() , offsetY + mBitmap.getHeight()));
		
	}
	
	/**
	 * Paints one rectangle into the offscreen bitmap. The canvas maps a coordinate p to
	 * scale*(p+x)-offset; for example left 5, x 10, scale 2 and offsetX 100 give device x -70. The
	 * stroke style uses borderWidth with round caps and joins, while fill ignores it. A debounced
	 * page redraw follows.
	 */
	public void drawSelectComp(int alpha, int red, int green, int blue, float borderWidth, float scale, 
			float offsetX, float offsetY, float x, float y, float left, float top, float right, float bottom, boolean isFill) {
		if(bitmapCanvas != null)
		{
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.argb(alpha, red, green, blue));
	    	if(isFill == false) { 
	    		paint.setStyle(Paint.Style.STROKE);
	    		paint.setStrokeWidth(borderWidth);
	    		paint.setStrokeCap(Paint.Cap.ROUND);
	    		paint.setStrokeJoin(Paint.Join.ROUND);
	    	} else {
	    		paint.setStyle(Paint.Style.FILL);
	    	}
			Canvas canvasMapping = bitmapCanvas;

			canvasMapping.save();
			canvasMapping.scale(scale, scale);
			canvasMapping.translate(-offsetX / scale, -offsetY / scale);
			canvasMapping.translate(x,y);
			canvasMapping.drawRect(new RectF(left, top, right, bottom), paint);
			canvasMapping.restore();
			postSetNeedsDisplay();
		}
	}
	
	/**
	 * Graphic type 0 keeps its result in a Java Picture created on first use, and type 1 asks
	 * native code whether its own picture exists. A missing picture forces a render even when no
	 * size change requested one.
	 */
	public void fullRender() {
		if(commentViewerShown) {
			if(OZPageView.getGraphicType() == 0) {
				if(mBitmap == null) {
					mBitmap = new Picture();
					needsFullRender = true;
				}
			} else if(OZPageView.getGraphicType() == 1) {
				if(!nativeExistSkiaPicture())
					needsFullRender = true;
			}
			if(needsFullRender) {
				nativeOnFullRender();
				needsFullRender = false;
			}
		}
	}
	
	boolean scrolling;
	public native void nativeOnDraw(Canvas canvas);
	public native void nativeOnFullRender();
	public native boolean nativeExistSkiaPicture();
	
	public native boolean nativeTouchStart(long time, int count, float x, float y);
	
	public native boolean nativeTouchMove(long time, int count, float x, float y, int page);
	
	public native boolean nativeTouchEnd(long time, int count, float x, float y);
	
	/**
	 * Debounces the page redraw and fade-out; it is created lazily once the view has a handler.
	 */
	LazyInvoker lazyInvoker;
	/**
	 * Debounce delay in milliseconds.
	 */
	long delay;
	
	/**
	 * Cancels a pending debounced redraw without running it.
	 */
	public synchronized void invalidateSetNeedsDisplay()
	{
		if(lazyInvoker != null)
			lazyInvoker.invalidate();
	}
	
	/**
	 * Each call restarts the 400 ms countdown, so a burst of strokes produces one setNeedsDisplay
	 * and one fade. For example, calls at 0 ms and 300 ms fire once, at 700 ms. Before the view is
	 * attached there is no handler and nothing is scheduled.
	 */
	public synchronized void postSetNeedsDisplay() {
		if(lazyInvoker == null) {
			Handler handler = getHandler();
			if(handler != null)
				lazyInvoker = new LazyInvoker(this, handler, new Runnable() {
					@Override
					public void run() {
						if(pageView != null)
						{
							pageView.setNeedsDisplay();
							animation();
						}
					}
				});
		}
		if(lazyInvoker != null)
			lazyInvoker.post(delay);
	}

	/**
	 * Runs a pending redraw immediately; if none is pending, LazyInvoker.run returns without doing
	 * anything.
	 */
	public synchronized void postSetNeedsDisplayNow() {
		if(lazyInvoker != null)
			lazyInvoker.run();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return touchEvent(e);
	}
	
	/**
	 * Drag mode is checked on every event, so interaction stays off for each touch while dragging.
	 */
	public boolean touchEvent(MotionEvent e) {
		if(_isDragMode)
		{
			setUserInteractionEnabled(false);
		}
		if(_userInteractionEnabled == false) {
			
			ICEditWnd findShowEdit = pageView.findShowEdit;
			if(findShowEdit != null && findShowEdit.mShownKeyboard) {
				float x = e.getX();
				float y = e.getY();
				// touches inside the shown edit field's content area are left to the edit field
				if(x >= (pageView.findShowEdit.m_left + pageView.findShowEdit.getPaddingLeft()*pageView.findShowEdit.m_scale) &&
					 y >= (pageView.findShowEdit.m_top  + pageView.findShowEdit.getPaddingTop()*pageView.findShowEdit.m_scale) &&
					 x <= (pageView.findShowEdit.m_right - pageView.findShowEdit.getPaddingRight()*pageView.findShowEdit.m_scale) && 
					 y <= (pageView.findShowEdit.m_bottom - pageView.findShowEdit.getPaddingBottom()*pageView.findShowEdit.m_scale)) {
					return false;
				}
			}
			
			// Every other touch goes to the page view while interaction is off.
			return pageView.onTouchEvent(e);
		}
		
		// Both detectors see each event first, so a two-finger pan or pinch can move the page
		// while the same events still reach the native stroke calls below.
		mGestureDetector.onTouchEvent(e);
		mScaleDetector.onTouchEvent(e);
		
		boolean result = false;
		
		int count = e.getPointerCount();
		float x = e.getX();
		float y = e.getY();
		// Wall-clock milliseconds are passed to native code, not the event's own timestamp.
		long time = System.currentTimeMillis();
		
		switch (e.getAction()) {
		// A new touch stops any fade and makes the view fully opaque again before the stroke
		// starts.
		case MotionEvent.ACTION_DOWN:
			cancelFadeOutAnimation(false);
			setViewAlpha(1.f);
			result = nativeTouchStart(time, count, x, y);
			nativeOnDraw(bitmapCanvas);
			break;
		case MotionEvent.ACTION_MOVE:
			// The page passed is the preview position plus one.
			result = nativeTouchMove(time, count, x, y, pageView.getPreviewRealPosition() + 1);
			nativeOnDraw(bitmapCanvas);
			break;
		// The final point is sent as a move before the stroke ends so that it is included. After
		// that, a finished two-finger pan is reported to the page view and the debounced redraw is
		// scheduled.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			result = nativeTouchMove(time, count, x, y, pageView.getPreviewRealPosition() + 1);
			nativeOnDraw(bitmapCanvas);
			nativeTouchEnd(time, count, x, y);
			if(scrolling)
			{
				pageView.onEndScroll();
				scrolling = false;
				invalidate();
			}
			
			postSetNeedsDisplay();
			break;
		}
		// Falls back to FrameLayout handling when native code did not consume the event.
		if (result)
			return true;
		return super.onTouchEvent(e);
	}
	
	/**
	 * Acts only on a change. Turning interaction on closes any playing video and visits the page's
	 * input components: shown edit fields (type 54) lose their keyboard, and shown sign pads (type
	 * 57) flush their input. OnFind returns false for every component.
	 */
	public void setUserInteractionEnabled(boolean is) {
		if(_userInteractionEnabled != is) {
			_userInteractionEnabled = is;
			if(is) {
				if(getPageView() != null) {
					getPageView().closeVideoPlayingComponent();
					getPageView().findComp(new oz.main.OZPageView$OnFindCompWndListenerBase(){
						@Override
						public boolean OnFind(ViewGroup object,
								OZInputComponent inputComp) {
							switch(inputComp.getComponentType()){
							case 54:				
								ICEditWnd icEditWnd = (ICEditWnd)inputComp;
								if(icEditWnd.isShow) {
									icEditWnd.keyboardClose();
									icEditWnd.mShownKeyboard = false;
									icEditWnd.isShow = false;
									InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(icEditWnd.editText.getWindowToken(), 0);
								}
								break;
							case 57:				
								ICSignPadWnd signPadWnd = (ICSignPadWnd) inputComp;
								if(signPadWnd.isShow) {
									signPadWnd.flushInputControls();
								}
							}
							return false;
						}
					}, false);
				}
			}
		}
	}
	
	public void setMemoDragMode(boolean is) {
		_isDragMode = is;
	}
	
	/**
	 * Releases the Picture, the bitmap and the page reference; after this, onDraw skips drawing
	 * because paint is null.
	 */
	public void dispose() {
		mBitmap = null;
		pageView = null;
		paint = null;
		path = null;
		if(bitmap != null)
			bitmap.recycle();
		bitmap = null;
		bitmapCanvas = null;
	}
	
	/**
	 * Runnable that runs a wrapped task at most once per post. It posts itself with itself as the
	 * token, so removeCallbacksAndMessages(this) cancels only its own posts. complete records
	 * whether the current post has already run or been cancelled.
	 */
	static class LazyInvoker implements Runnable 
	{
		private final Handler handler;
		private final Runnable runnable; 
		private boolean complete; 
		private long duration;
		
		final ACommentView view;
		
		/**
		 * Starts as complete, so run does nothing until post is called.
		 */
		public LazyInvoker(ACommentView view, Handler handler, Runnable runnable) {
			this.view = view;
			this.complete = false; 
			this.duration = 0;
			this.handler = handler;
			this.runnable = runnable;
			this.invalidate();
		}
		
		public long getDuration() 
		{
			return duration;
		}
		
		public void invalidate() 
		{
			synchronized (this) {
				this.complete = true;
		        handler.removeCallbacksAndMessages(this);
			}
		}
		
		/**
		 * Cancels any earlier post and reschedules the task duration milliseconds from now on the
		 * uptime clock.
		 */
		public void post(long duration)
		{
			synchronized (this) {
		        invalidate();
		        this.duration = duration;
		        this.complete = false;
		        this.handler.postAtTime(this, this, SystemClock.uptimeMillis() + duration);    			
			}
		}
		
		@Override
		public void run() {
			synchronized (this) {
		        if(complete){
		        	return; 
		        }
		        complete = true;
		        handler.removeCallbacksAndMessages(this);
			}
			runnable.run();
		}
	}

	/**
	 * Turns two-finger scrolls into page panning and confirmed single taps into page taps.
	 */
	static class OZGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		final ACommentView view;
		
		OZGestureListener(ACommentView view)
		{
			this.view = view;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Panning hides the overlay: a pending redraw runs now, the fade is cancelled and the
			// bitmap cleared, then the scroll deltas are added to the page position. The scrolling
			// flag lets touchEvent call onEndScroll when the finger lifts.
			if (e2.getPointerCount() == 2) {
				view.postSetNeedsDisplayNow();
				view.cancelFadeOutAnimation(true);
				view.setViewAlpha(0.f);
				
				view.pageView.setScrollPositionX(view.pageView.getScrollPositionX() + distanceX);
				view.pageView.setScrollPositionY(view.pageView.getScrollPositionY() + distanceY);
				view.pageView.onScroll();
				view.pageView.repaint();
				
				view.scrolling = true;
			}

			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Confirmed single taps go to the page even when interaction is on.
			view.pageView.onSingleTap(e.getX(), e.getY());
			return true;
		}
	}

	static class OZScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		
		final ACommentView view;
		
		OZScaleListener(ACommentView view)
		{
			this.view = view;
		}
		
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			view.pageView.setZooming(true);

			synchronized (view.pageView._eventLock) {

				float oldZoomScale = view.pageView.getZoomScale();
				float newZoomScale = oldZoomScale * detector.getScaleFactor();
				
				newZoomScale = Math.max(view.pageView.getMinZoomSacle(), Math.min(newZoomScale, view.pageView.getMaxZoomScale()));
				
				view.pageView.setZoomScale(newZoomScale);
		        view.pageView.onZoom(detector.getFocusX(), detector.getFocusY());
				view.pageView.repaint();
			}
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			view.postSetNeedsDisplayNow();
			view.cancelFadeOutAnimation(true);
			view.setViewAlpha(0.f);
			
			view.pageView.setZooming(true);
			
			synchronized (view.pageView._eventLock) {
				boolean b = super.onScaleBegin(detector);
		        view.pageView.onBeginZoom();
				return b;
			}
		}
		
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			synchronized (view.pageView._eventLock) {
				super.onScaleEnd(detector);
				view.pageView.onEndZoom();
			}
			view.pageView.setZooming(false);
		}
	}
}
