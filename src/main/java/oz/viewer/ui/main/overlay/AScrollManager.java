/*
 * Draws overlay scroll bars for the attached OZPageView and lets the user drag them. On each draw,
 * ScrollBarDrawingView reads screen size, content size and scroll position from the page view
 * through the manager. It draws thin translucent bars or, in big scroll-bar mode, image thumbs. In
 * big mode, dragging a thumb maps its new edge back to a scroll position, wraps the drag in
 * beginDragging, onScroll and onEndScroll on the page view, and redraws both views. Nothing is
 * drawn and no touch is taken until setPageView supplies a page view.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import oz.main.OZPageView;

public class AScrollManager extends AutoHideAbleOZOverlayView {
	private static final int SMALL_SCROLLBAR_COLOR = 0x88000000;
	private static final int SMALL_SCROLLBAR_SIZE = 9;
	/**
	 * Index 0 is the horizontal thumb image and index 1 the vertical one.
	 */
	final static String[] BIG_SCROLLBAR_PATH = new String[]{"resource/btn_view_scroll_h@2x.png", "resource/btn_view_scroll_v@2x.png"};
	/**
	 * When true, the thumbs are drawn from images and can be dragged; otherwise the bars are thin
	 * and ignore touch.
	 */
	private boolean mIsBigScrollBarMode;
	private OZPageView mPageView;

	private ScrollBarDrawingView mView;

	public AScrollManager(OverlayLayout _uimgr) {
		super(_uimgr, 8);

		mView = new ScrollBarDrawingView(this, getContext());
		mView.setVisibility(View.INVISIBLE);
		setAutoHideEnable(true);
	}

	final void TargetViewInvalidate() {
		getPageView().invalidate();
	}

	final void beginDragging() {
		mPageView.onBeginDragging(false);
	}

	final float getCurrentX() {
		return getPageView().getScrollPositionX();
	}

	final float getCurrentY() {
		return getPageView().getScrollPositionY();
	}

	final float getMaxX() {
		return getPageView().getScrollSizeX();
	}

	final float getMaxY() {
		return getPageView().getScrollSizeY();
	}

	final int getScreenHeight() {
		return getPageView().getScreenHeightSize();
	}

	final int getScreenWidth() {
		return getPageView().getScreenWidthSize();
	}

	final void onEndScroll() {
		mPageView.onEndScroll();
	}

	final void onScroll() {
		mPageView.onScroll();
	}

	final void setCurrentX(float percent) {
		getPageView().setScrollPositionX(percent);
	}

	final void setCurrentY(float percent) {
		getPageView().setScrollPositionY(percent);
	}

	@Override
	protected void addToOverlayView(OverlayLayout uiMgr, View view) {
		ViewGroup mainLayout = (ViewGroup) uiMgr.findLayout(10000);
		mainLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Delay before hiding and fade-out length, in milliseconds, handed to the auto-hide base
	 * class.
	 */
	@Override
	long getAutoHideDelay() {
		return 1000;
	}

	@Override
	long getFadeOutDuration() {
		return 2000;
	}

	public OZPageView getPageView() {
		return mPageView;
	}

	@Override
	protected View getView() {
		return mView;
	}

	public boolean isBigScrollBarMode() {
		return mIsBigScrollBarMode;
	}

	public void setBigScrollBarMode(boolean newMode) {
		// Only an actual mode change posts a redraw.
		if (mIsBigScrollBarMode != newMode) {
			mIsBigScrollBarMode = newMode;
			getView().postInvalidate();
		}
	}

	public void setPageView(OZPageView pageView) {
		mPageView = pageView;
		requestNeedUpdateView();
	}

	@Override
	protected void updateView() {
		mView.postInvalidate();
	}

	static class ScrollBarDrawingView extends View implements
			View.OnTouchListener {
		private static final int BIGSCROLLBAR_GAP = 5;
		private static final int SMALL_SCROLLBAR_SIZE = 9;

		/**
		 * At touch-down, mFirstTouchPoint takes the thumb's leading edge and mLastTouchPoint the
		 * touch coordinate. Both stay fixed for the whole drag, so every move is measured from the
		 * down point.
		 */
		private float mFirstTouchPoint;
		/**
		 * Bounds of the last drawn image thumbs, reused for hit testing on touch-down; they are
		 * only set in big mode.
		 */
		private Rect mHorizontalRect;
		private Drawable mHorizontalDrawable;

		private boolean mHorizontalMove;
		private float mLastTouchPoint;
		
		private Paint mPaint;

		/**
		 * Set once the drag passes the 2dp threshold, so beginDragging is sent once per gesture.
		 */
		private boolean mIsDragging;

		private Rect mVerticalRect;
		private Drawable mVerticalDrawable;

		private boolean mVerticalMove;
		
		private RectF mTempRect;

		final private AScrollManager scrollManager;

		public ScrollBarDrawingView(AScrollManager scrollManager, Context context) {
			super(context);
		
			this.scrollManager = scrollManager;
			
			setOnTouchListener(this);

			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setColor(0x88000000);

			mTempRect = new RectF();

			mHorizontalRect = new Rect();
			mHorizontalDrawable = AOverlayUtil.getAssetIcon(getContext(), AScrollManager.BIG_SCROLLBAR_PATH[0]);

			mVerticalRect = new Rect();
			mVerticalDrawable = AOverlayUtil.getAssetIcon(getContext(), AScrollManager.BIG_SCROLLBAR_PATH[1]);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (scrollManager.getPageView() != null) {
				int screenWidth = scrollManager.getScreenWidth();
				int screenHeight = scrollManager.getScreenHeight();
				float currentX = scrollManager.getCurrentX();
				float currentY = scrollManager.getCurrentY();
				float xRange = scrollManager.getMaxX();
				float yRange = scrollManager.getMaxY();
				// The scrollable distance on each axis: content size minus screen size.
				float innerXRange = xRange - screenWidth;
				float innerYRange = yRange - screenHeight;

				// A bar is shown only when the content, truncated to int, is larger than the
				// screen on that axis.
				boolean isHorizontalBarVisible = (xRange > 0 && (int) xRange > screenWidth);
				boolean isVerticalBarVisible = (yRange > 0 && (int) yRange > screenHeight);

				// draw horizontal bar
				if (isHorizontalBarVisible) {
					// Example: with screen 1000, content 4000 and position 1500, startX is 375 and
					// barWidth is 250, so the bar's share of the screen matches the screen's share
					// of the content.
					float startX = (float) currentX * screenWidth / xRange;
					float barWidth = (screenWidth * screenWidth / xRange);

					if (scrollManager.isBigScrollBarMode() && mHorizontalDrawable != null) {
						// Shifts the fixed-size thumb so it travels from 0 to screenWidth minus
						// its width. With a 100px thumb and innerXRange 3000, position 1500 adds
						// 150 * 0.5 = 75, giving startX 450; position 3000 puts its right edge at
						// 1000.
						startX += (barWidth - mHorizontalDrawable.getIntrinsicWidth()) * (currentX / innerXRange);
						mHorizontalRect.set((int) startX, screenHeight - mHorizontalDrawable.getIntrinsicHeight() - BIGSCROLLBAR_GAP,
								(int) startX + mHorizontalDrawable.getIntrinsicWidth(), screenHeight - BIGSCROLLBAR_GAP);
						mHorizontalDrawable.setBounds(mHorizontalRect);
						mHorizontalDrawable.draw(canvas);
					} else {
						// Thin bars are never shorter than 10px. They are 7px thick, with their
						// top edge 9px from the screen edge.
						if (barWidth < 10) {
							barWidth = 10;
						}

						mTempRect.set(startX, screenHeight - SMALL_SCROLLBAR_SIZE, startX + barWidth , screenHeight - SMALL_SCROLLBAR_SIZE + 7);
						canvas.drawRoundRect(mTempRect , 2, 2, mPaint);
					}
				}

				// draw vertical bar
				if (isVerticalBarVisible) {
					float startY = (float) currentY * screenHeight / yRange;
					float barHeight = (screenHeight * screenHeight / yRange);

					if (scrollManager.isBigScrollBarMode() && mVerticalDrawable != null) {
						// Same mapping vertically: the thumb's top runs from 0 to screenHeight
						// minus its height.
						startY += (barHeight - mVerticalDrawable.getIntrinsicHeight()) * (currentY / innerYRange);
						mVerticalRect.set(screenWidth - mVerticalDrawable.getIntrinsicWidth() - BIGSCROLLBAR_GAP, (int) startY, screenWidth - BIGSCROLLBAR_GAP,
								(int) startY + mVerticalDrawable.getIntrinsicHeight());
						mVerticalDrawable.setBounds(mVerticalRect);
						mVerticalDrawable.draw(canvas);
					} else {
						if (barHeight < 10) {
							barHeight = 10;
						}

						mTempRect.set(screenWidth - SMALL_SCROLLBAR_SIZE, startY, screenWidth - SMALL_SCROLLBAR_SIZE + 7,
								startY + barHeight);
						canvas.drawRoundRect(mTempRect, 2, 2, mPaint);
					}
				}
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			OZPageView targetView = scrollManager.getPageView();

			// Outside big mode, or without a page view, touches are not consumed and pass through.
			if (targetView == null || !scrollManager.isBigScrollBarMode()) {
				return false;
			}

			boolean ret = false;
			float eventX = event.getX();
			float eventY = event.getY();

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Hit tests use the rects from the last draw. The down is taken only if it lands
				// on a thumb, checking the horizontal thumb first.
				if (mHorizontalRect.contains((int) eventX, (int) eventY)) {				
					mHorizontalMove = true;
					mFirstTouchPoint = mHorizontalRect.left;
					mLastTouchPoint = eventX;
					ret = true;
				} else if (mVerticalRect.contains((int) eventX, (int) eventY)) {
					mVerticalMove = true;
					mFirstTouchPoint = mVerticalRect.top;
					mLastTouchPoint = eventY;
					ret = true;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if(!mHorizontalMove && !mVerticalMove) {
					break;
				}
				
				float curTouchPoint = 0;
				
				if(mHorizontalMove) {
					curTouchPoint = eventX;
				}
				else if(mVerticalMove) {
					curTouchPoint = eventY;
				}
				
				// ignore movements of 2dp or less
				if(Math.abs(mLastTouchPoint - curTouchPoint) > AOverlayUtil.DpToPx(2)) {
					ret = true;
					// beginDragging fires only on the first move of a gesture that passes the
					// threshold.
					if(!mIsDragging) {
						scrollManager.beginDragging();
						mIsDragging = true;
					}
					
					if(mHorizontalMove) {
						// newX is the thumb's new left edge, mapped from the track length (screen
						// width minus thumb width) to the scroll range (content minus screen
						// width). With screen 1000, thumb 100 and content 4000, an edge at 450
						// gives 450 / 900 * 3000 = 1500.
						float newX = mFirstTouchPoint + eventX - mLastTouchPoint;
						float scrollWidth = (float) scrollManager.getScreenWidth();
						
						newX = newX / (scrollWidth - mHorizontalRect.width()) * (scrollManager.getMaxX() - scrollManager.getScreenWidth());
						
						// Results outside 0 to the scroll range are dropped rather than clamped,
						// so the scroll position stays where it was.
						if (newX >= 0 && newX <= scrollManager.getMaxX() - scrollManager.getScreenWidth()) {
							ret = true;
						} else {
							ret = false;
						}
						
						if (ret) {
							scrollManager.setCurrentX(newX);
						}
					}
					else if(mVerticalMove) {
						// Vertical drags use the same edge-to-range mapping with heights and the
						// thumb's top edge.
						float newPoint = mFirstTouchPoint + eventY - mLastTouchPoint;
						float scrollWidth = (float) scrollManager.getScreenHeight();		
						newPoint = newPoint / (scrollWidth - mVerticalRect.height()) * (scrollManager.getMaxY() - scrollManager.getScreenHeight());
									
						if (newPoint >= 0 && newPoint <= scrollManager.getMaxY() - scrollManager.getScreenHeight()) {
							ret = true;
						} else {
							ret = false;
						}
						
						if (ret) {
							scrollManager.setCurrentY(newPoint);
						}	
					}
					
					scrollManager.onScroll();
					scrollManager.TargetViewInvalidate();
					
					invalidate();
				}
				
				// Once a thumb is held, every move is consumed and redrawn, even below the
				// threshold or out of range.
				ret = true;
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				
				// Up and cancel end a drag only if a thumb was held, and onEndScroll is called
				// even when the move never passed the threshold.
				if (!mHorizontalMove && !mVerticalMove) {
					break;
				}			
				
				ret = true;
				scrollManager.onEndScroll();			
				mHorizontalMove = false;			
				mVerticalMove = false;				
				mIsDragging = false;		
				invalidate();
				break;
			}
			
			return ret;
		}
	}
}
