/*
 * Renders a signature pad view and turns touch input into signature strokes, keeping a live
 * on-screen path and a stored record in the parent component reached through getICParent(). Each
 * stroke runs from onTouchEvent through touch_start, touch_move and touch_up. These log M and L
 * point records, extend mPath in view coordinates and the parent's sign path in coordinates mapped
 * back by calcScaledPointer, and finally bake the stroke into an offscreen bitmap. onDraw layers
 * the background, hint text, guide line, baked bitmap, live path and a zoom-mode native drawing.
 * mScale and mScaleXY link stored and displayed coordinates, and updateScale must refresh them
 * whenever sizes change, before init rebuilds the bitmap.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import oz.client.shape.ui.controller.SignPadWndPenThicknessController;
import oz.client.shape.ui.data.OZSignPadGuideLineData;
import oz.client.shape.ui.view.OZSignpadScrollView;
import oz.main.OZStorage;
import oz.util.AutoSizeTextDrawHelper;
import oz.util.OZPathSkia;

public class OZSignView extends OZSignViewBase
{
	/*******************************************************************************************************************************************
	 * Bitmap
	 *******************************************************************************************************************************************/
	private final static int BITMAP_MAX_WIDTH  = 15000;
	/**
	 * After reduction by getBitmapScale, each bitmap side must stay at or below this many pixels;
	 * the loop there keeps growing the divisor until both sides fit.
	 */
	private final static int BITMAP_MAX_HEIGHT = 15000;

	/**
	 * Bitmap이 사용할 수 있는 최대 사이즈를 BYTE단위로 구합니다. 약 20MB 이하로 사용합니다.
	 */
	private final static long BITMAP_MAX_SIZE = 1024 * 1024 * 20;

	/**
	 * Bitmap 이 최대 크기를 넘지 않도록 축소 비율을 구합니다.
	 */
	private final static float getBitmapScale(int width, int height)
	{
		// The result is a divisor, not a multiplier: bitmap sides are divided by it and the bitmap
		// canvas is scaled by its inverse. The byte count assumes 4 bytes per ARGB_8888 pixel.
		// Above the limit the divisor is the plain ratio of byte counts, e.g. 4000 x 2000 gives
		// 32,000,000 bytes and a divisor near 1.526.
		float scale = 1.0f;
		long size = width * height * 4;

		if(BITMAP_MAX_SIZE < size)
			scale = (float)(size / (double)BITMAP_MAX_SIZE);

		if(scale > 0.0f)
		{
			// Memory alone does not bound a long thin area, so each side is also checked against
			// the 15000 cap. Example: 20000 x 100 is under the byte limit and starts at 1.0; after
			// six 5% steps the divisor is about 1.340, 20000 / 1.340 is about 14924, and it fits.
			while(((int)(width / scale) > BITMAP_MAX_WIDTH) || ((int)(height / scale) > BITMAP_MAX_HEIGHT))
				scale *= 1.05f;	// 5%씩 사이즈를 줄입니다.
		}

		return scale;
	}

	/*
	 * Constructor
	 */
	public OZSignView(Context context, ICSignPadWnd icComponent, float controlX, float controlY, float sign_static_width, float sign_static_height)
	{
		// The order matters. initValue allocates the paths, points and thickness controller that
		// later steps read; initSize sets mScale before initPaint sizes the stroke and text; init
		// needs the paints and scaled size to build the bitmap; getPostSignData then redraws onto
		// that bitmap.
		super(context, icComponent, controlX, controlY);
		initOS();
		initValue();
		initSize(sign_static_width, sign_static_height);
		initPaint();
		initGuideLineOptions();
		init();
		getPostSignData();
	}

	/**
	 * 텍스트를 자동 사이즈로 그릴 때 사용하는 최소 폰트 크기입니다.
	 */
	public float mMinTextSize = 0;

	/**
	 * 서명 패드 안에서 변화된 폰트 사이즈가 있을 경우(사이즈가 0보다 클 경우) 텍스트의 사이즈를 수정하는 메소드입니다.
	 */
	public void applyChangedTextSize()
	{
		// Paint
		mTextPaint.setTextSize((getICParent().getSignTextSize() / getICParent().getPageViewZoomScale()) * (mFixedTextScale > 0.0f ? mFixedTextScale : mScale));
	}

	/**
	 * Converts a view-space touch point s into stored sign coordinates in r. Outside keep-ratio,
	 * scrollable and zoom modes the two spaces match and r is a copy. In keep-ratio and scrollable
	 * modes each axis is divided by its own factor from mScaleXY, e.g. (150, 50) with factors
	 * (1.5, 1.0) becomes (100, 50).
	 */
	private void calcScaledPointer(PointF s, PointF r)
	{
		if((!getICParent().isSignModePadLikeKeepRatio() && !getICParent().isSignModePadLikeScrollable()) && !getICParent().isSignModeZoom())
		{
			r.set(s);
			return;
		}

		if(getICParent().isSignModePadLikeKeepRatio() || getICParent().isSignModePadLikeScrollable())
		{
			r.set(s.x / mScaleXY.x, s.y / mScaleXY.y);
		}
		else if(getICParent().isSignModeZoom())
		{
			// Zoom mode fits the original size into the component rect at equal scale, centring it
			// by trimming the longer side, then divides by that scale. Example: component 400 x
			// 200 and original 100 x 100 trim 100 from each side horizontally to a 200 x 200 box,
			// so both factors are 2 and (50, 30) maps to (25, 15).
			mTempRectF.set(getICParent().getCompRect());
			// width/height ratio adjusting.
			if((mTempRectF.width() * getOriginalSize().height()) < (mTempRectF.height() * getOriginalSize().width()))
				  mTempRectF.inset(0, (mTempRectF.height() - (getOriginalSize().height() * mTempRectF.width() / getOriginalSize().width())) / 2);
			else
				  mTempRectF.inset((mTempRectF.width() - (getOriginalSize().width() * mTempRectF.height() / getOriginalSize().height())) / 2, 0);
			r.set(s.x / (mTempRectF.width() / getOriginalSize().width()), s.y / (mTempRectF.height() / getOriginalSize().height()));
		}
	}

	/**
	 * 지우개로 지나간 구간을 서명 경로에서 지운 결과 경로 문자열을 구합니다.
	 */
	private String erasePath(PointF prev, PointF next)
	{
		// The aspect ratio given to the parent comes from the on-screen size for an empty
		// component or in fit-to-frame mode, and from the stored sign size otherwise; a zero
		// height falls back to 1. The eraser width equals the pen's painted width. A null result
		// makes the touch handler stop without changes.
		boolean fitMode = getICParent().isSignModePadLikeFitToFrame();

		float ratio;
		if(getICParent().isEmptyComponent() || fitMode)
		{
			if(getScaledSize().height() > 0.0f)
				  ratio = getScaledSize().width() / getScaledSize().height();
			else
				  ratio = 1.0f;
		}
		else
		{
			if(getICParent().getSignOriginalHeight() > 0)
				  ratio = (float)getICParent().getSignOriginalWidth() / (float)getICParent().getSignOriginalHeight();
			else
				  ratio = 1.0f;
		}

		float eraseThickness = getPaintSignThick();

		return getICParent().erasePath(ratio, prev, next, fitMode, eraseThickness);
	}

	private float getGuideLineBlankWidth()
	{
		// The gap in the dashed guide line is half the dash length.
		return getGuideLineDashWidth() * 0.5f;
	}

	private float getGuideLineDashWidth()
	{
		// The dash is 12 times the OZStorage.DpPerPx factor, but never shorter than the stroke
		// width. It reads mGuideLinePaint, so it may only be called after initGuideLineOptions has
		// created and sized that paint.
		return Math.max(12f * OZStorage.DpPerPx(getContext(), true), mGuideLinePaint.getStrokeWidth());
	}

	/**
	 * The pen's painted width is its thickness times mScale in zoom mode or for the default
	 * thickness, and times 7 otherwise. Example: thickness 3 with mScale 1.5 paints 4.5 pixels in
	 * the first case and 21 in the second.
	 */
	private float getPaintSignThick()
	{
		// 줌 모드이거나 기본 굵기가 아닌 경우에는 고정 배율을 적용합니다.
		return getThick().getThickness() * ((getICParent().isSignModeZoom() || getThick().isDefault()) ? mScale : 7.0f);
	}

	/**
	 * 굵기가 기본값이 아닌 경우 기존 서명 경로를 현재 스케일로 다시 그립니다.
	 */
	private void getPostSignData()
	{
		// Runs only for a non-default thickness outside fit-to-frame mode. The parent rescales its
		// stored path for mScale, mPath is rebuilt from it, mAllTempPath takes a copy, and the
		// bitmap is wiped and the whole path redrawn. mCanvas is still null when initBitmap found
		// an empty size, and the redraw is then skipped.
		if((!getThick().isDefault()) && (!getICParent().isSignModePadLikeFitToFrame()))
		{
			getICParent().updateKeepRatioPath(mScale);
			initPathScale();
			initPaintStyle();
			mAllTempPath.set(mPath);
			if(mCanvas != null)
			{
				mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
				mCanvas.drawPath(mPath, mPaint);
			}
		}
	}

	private SignPadWndPenThicknessController getThick()
	{
		return mThick;
	}

	/**
	 * Bitmap 을 준비한 뒤 그리기 모드에 따라 비트맵 또는 SignPath 를 그립니다.
	 */
	final void init()
	{
		  // The bitmap must exist or be wiped before either mode draws into mCanvas; the draw-mode
		  // flag chooses whether the stored image or the stored path is reproduced.
		  initBitmap();

		  if(getICParent().isSignDrawBitmapMode())
			  initModeBitmap();
		  else
			  initModePath();
	}

	private void initBitmap()
	{
		// A bitmap is built once and afterwards only cleared to transparent; onSizeChanged
		// replaces it when the size changes in fit-to-frame mode. With an empty scaled size no
		// bitmap or canvas is made, and the parent's input controls are flushed instead.
		if(mBitmap == null)
		{
			if(getScaledSize().isEmpty())
			{
				getICParent().flushInputControls();
				return;
			}
			
			int bitmapWidth  = (int)getScaledSize().width();
			int bitmapHeight = (int)getScaledSize().height();
			// The bitmap is allocated at the reduced size and its canvas is scaled by the inverse,
			// so callers keep drawing in view coordinates. With divisor d the bitmap is width/d by
			// height/d, each side at least 1 pixel, and a point drawn at (x, y) lands at (x/d,
			// y/d).
			mBitmapScale = getBitmapScale(bitmapWidth, bitmapHeight);
			mBitmap = Bitmap.createBitmap(Math.max(1, (int)(bitmapWidth / mBitmapScale)), Math.max(1, (int)(bitmapHeight / Math.max(mBitmapScale, 0))), Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
			
			if((mBitmapScale > 0.0f) && (mBitmapScale != 1.0f))
				mCanvas.scale(1.0f / mBitmapScale, 1.0f / mBitmapScale);
		}
		else
			mBitmap.eraseColor(0);
	}

	/**
	 * Guide Line 을 초기화합니다.
	 */
	private void initGuideLineOptions()
	{
		// The guide line settings come from the component's custom UI JSON, and a shape type other
		// than 1 from the parent overrides the parsed one. Types 1 and below, or invalid data,
		// leave mGuideLineData null, which turns off every later guide-line step.
		mGuideLineData = new OZSignPadGuideLineData(getICParent().getCustomUIJSONString());
		
		int guideLineShapeType = getICParent().getGuideLineShapeType();
		if(guideLineShapeType != 1)
			  mGuideLineData.setShapeType(guideLineShapeType);
		
		if(mGuideLineData.getShapeType() <= 1 || !mGuideLineData.isValid())
		{
			mGuideLineData = null;
			return;
		}

		mGuideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGuideLinePaint.setColor(mGuideLineData.getColor());
		mGuideLinePaint.setStyle(Paint.Style.STROKE);
		// The stroke width must be set before the dash pattern is built, because
		// getGuideLineDashWidth reads it. Only line type 1 gets a dash effect; other types stroke
		// solid.
		mGuideLinePaint.setStrokeWidth(mGuideLineData.getThickness() * OZStorage.DpPerPx(getContext(), true));
		if(mGuideLineData.getLineType() == 1)
			  mGuideLinePaint.setPathEffect(new DashPathEffect(new float[] { getGuideLineDashWidth(), getGuideLineBlankWidth() }, 0));
		
		mGuideLineRect = new RectF();
	}

	/**
	 * 비트맵 모드: 경로를 비우고 서명 비트맵을 비율에 맞춰 가운데에 그립니다.
	 */
	private void initModeBitmap()
	{
		// Bitmap mode keeps no vector data, so the live path, the full path, the parent's sign
		// path and its path data are all cleared first.
		mPath.reset();
		mAllTempPath.reset();
		getICParent().getSignPath().reset();
		getICParent().clearSignPathData();

		if((getICParent().getSignBitmap() != null) && !getICParent().isBitmapClear())
		{
			RectF dstRect = new RectF(getScaledSize());
			Rect srcRect  = new Rect(0, 0, getICParent().getSignBitmap().getWidth(), getICParent().getSignBitmap().getHeight());

			// Each ratio is the scale that would fit one axis; the smaller one fits the whole
			// image, and the leftover on the other axis is split evenly into margins. Since the
			// scaled size starts at 0, its right and bottom equal its width and height. Example: a
			// 300 x 100 area and a 100 x 100 image give ratios 3 and 1, so the image is drawn 100
			// wide from x 100 to 200.
			float srcRatio = (float)dstRect.width() / (float)getICParent().getSignBitmap().getWidth();
			float dstRatio = (float)dstRect.height() / (float)getICParent().getSignBitmap().getHeight();
			if(srcRatio > dstRatio)
			{
				float margin = (dstRect.right - (dstRatio * (float)srcRect.right)) / 2.0f;
				dstRect.left += margin;
				dstRect.right -= margin;
			}
			else
			{
				float margin = (dstRect.bottom - (srcRatio * (float)srcRect.bottom)) / 2.0f;
				dstRect.top += margin;
				dstRect.bottom -= margin;
			}
			mCanvas.drawBitmap(getICParent().getSignBitmap(), srcRect, dstRect, mBitmapPaint);
		}
	}

	/**
	 * 경로 모드: 저장된 서명 경로를 현재 스케일로 다시 그립니다.
	 */
	private void initModePath()
	{
		// With no stored data everything is reset; the parent's sign path is reset while holding
		// the lock on that path, the same lock clear takes.
		if(!getICParent().hasSignPathData())
		{
			mPath.reset();
			mAllTempPath.reset();
			synchronized(getICParent().getSignPath())
			{
				getICParent().getSignPath().reset();
			}
		}
		else
		{
			// In fit-to-frame mode the stored path is not drawn until the parent's path-update
			// callback or touch_up has set mReadyPath.
			if(getICParent().isSignModePadLikeFitToFrame() && !mReadyPath)
				return;
			mPath.reset();
			mAllTempPath.reset();
			initPathScale();
			initPaintStyle();
			// Outside pressure mode in fit-to-frame, mAllTempPath mirrors the drawn path, since
			// touch_up appends new strokes to it there instead of to the parent's sign path.
			if(!getICParent().isSignPressureMode() && getICParent().isSignModePadLikeFitToFrame())
				mAllTempPath.set(mPath);
			mCanvas.drawPath(mPath, mPaint);
		}
	}

	private void initOS()
	{
		// Renders this view through a software layer rather than a hardware one.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	private void initPaint()
	{
		// The pen paint uses round joins and caps, and its width comes from getPaintSignThick,
		// which needs mThick and mScale already set.
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setDither(true);
		mPaint.setColor(getICParent().getSignPenColor());
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		updatePaintSignThick();

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if(getICParent().getTextTypeface() != null)
			mTextPaint.setTypeface(getICParent().getTextTypeface().getAndroidTypeface());
		// Text size is the parent's sign text size divided by the page zoom, times mFixedTextScale
		// when positive or mScale otherwise; e.g. 20 at zoom 2 with mScale 1.5 gives 15.
		applyChangedTextSize();
		// Outside zoom mode the color is ANDed with 0x33FFFFFF, so an opaque text color is drawn
		// with alpha 0x33; in zoom mode the color is unchanged.
		mTextPaint.setColor((getICParent().isSignModeZoom() ? 0xFFFFFFFF : 0x33FFFFFF) & getICParent().getComponentTextColor());
		mTextPaint.setFakeBoldText(getICParent().isTextBold());
	}

	private void initPaintStyle()
	{
		// The parent configures mPaint for the current pressure mode; this runs before each draw
		// of mPath so the style matches the mode.
		getICParent().initPaintStyle(getICParent().getSignPressureMode(), mPaint);
	}

	/**
	 * SignPath 를 현재 스케일로 변환하여 mPath 에 설정합니다.
	 */
	private void initPathScale()
	{
		// Stored coordinates are multiplied by mScale to reach view space, except in fit-to-frame
		// mode where the factor is 1.
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(!getICParent().isSignModePadLikeFitToFrame() ? mScale : 1.0f, !getICParent().isSignModePadLikeFitToFrame() ? mScale : 1.0f);

		float eraseThickness = getPaintSignThick();
		// When the parent's erasePathUpdate returns true, mPath is not rebuilt here and the
		// parent's erase-updated path string is written back to the component; otherwise mPath is
		// rebuilt from the parent's sign path and scaled.
		if(!getICParent().erasePathUpdate(mPath, eraseThickness))
		{
			mPath.set(getICParent().getSignPath());
			mPath.transform(scaleMatrix);
		}
		else
		{
			getICParent().setComponentPathString(getICParent().getErasePathUpdate(), true);
		}
	}

	private void initSize(float sign_static_width, float sign_static_height)
	{
		// The scaled size is the area the user draws in; updateScale needs mScaleXY allocated
		// first.
		mScaledSize  = new RectF(0, 0, sign_static_width, sign_static_height);
		mScaleXY     = new PointF();
		  updateScale();
	}

	// 이 값보다 작게 움직인 터치는 이동으로 처리하지 않습니다.
	static final float TOUCH_THRESHOLD = 0.001f;

	private void initValue()
	{
		// Touch points and rects are allocated once here and reused on every event. The thickness
		// controller and the tracing-outline flag are read from the parent only at construction.
		mActivePointerId = MotionEvent.INVALID_POINTER_ID;
		mIsTouchErase    = mIsTouchMove = false;
		mBitmapScale     = 1f;
		getICParent().getRealSignRect().setEmpty();
		getICParent().getSignPadRect().setEmpty();
		mPath        = new OZPathSkia();
		mAllTempPath = new OZPathSkia();
		mTempRectF                     = new RectF();
		mNextScrollTouchRect           = new RectF();
		mTextDrawRect                  = new Rect();
		mTouchTemp  = new PointF();
		mTouchTempS = new PointF();
		mTouchPoint = new PointF();
		mTouchPointS = new PointF();
		mTouchMove    = new PointF();
		mTouchMoveS   = new PointF();
		mThick = getICParent().getSignPenThick();
		mIsTracingOutline = getICParent().isTracingOutLine();
	}

	private void moveComponent()
	{
		// Only pad-like, non-scrollable modes move or refresh the component. The keypad-like move
		// is posted, so it runs on the UI thread after the current touch event has been handled.
		if(getICParent().isSignModePadLike() && !getICParent().isSignViewScrollable())
		{
			if(getICParent().isSignModeKeyPadLike())
			{
				post(new Runnable()
				{
					@Override
					public void run()
					{
						getICParent().moveComponent();
					}
				});
			}
			if(getICParent().isSignViewKeepRatio())
				getICParent().refreshGroupDisplay(this);
		}
	}

	/*******************************************************************************************************************************************
	 * Basic Member
	 *******************************************************************************************************************************************/

	private AutoSizeTextDrawHelper mAutoTextDrawHelper;
	/**
	 * Offscreen image that holds finished strokes or the stored sign image; null until initBitmap
	 * runs with a non-empty size.
	 */
	private Bitmap mBitmap;
	private Paint mBitmapPaint;
	/**
	 * Divisor from getBitmapScale; 1 when the bitmap is full size.
	 */
	private float  mBitmapScale;
	/**
	 * Draws into mBitmap, scaled by the inverse of mBitmapScale.
	 */
	private Canvas mCanvas;

	public void clear()
	{
		// Clearing without a stylus sets pressure mode 0.
		clear(false);
	}

	public void clear(int mode)
	{
		// Resets local touch state, then the parent's path, byte length, sign rect, path data, pen
		// width and erase and temp paths. mode becomes the new pressure mode: clear(boolean)
		// passes 1 for true and 0 for false, and touch_clear passes whether a stylus is in use.
		mClickEmptyButton = true;
		mReadyPath        = false;
		mActivePointerId = MotionEvent.INVALID_POINTER_ID;
		
		if(getICParent().isSignModeKeyPadLike())
			getICParent().setNotInvalidate(false);
		
		mAllTempPath.reset();
		getICParent().getSignPath().reset();
		getICParent().setSignBytesLengthDefault();
		getICParent().changed();
		getICParent().getRealSignRect().setEmpty();
		getICParent().clearSignPathData();
		getICParent().restPenWidth();
		if(getThick().isHasNoMetaSign())
			  getThick().setHasNoMetaSign(false);
		// A meta thickness is reset to value 2, and updatePaintSignThick below picks up that
		// change.
		if(getThick().isMeta())
			  getThick().setThickness(2, 0f);
		getICParent().erasePathUpdateClear();
		getICParent().updateTempPathClear();

		// The stroke log is closed before the new pressure mode is set.
		appendEnd();
		getICParent().setSignPressureMode(mode);

		boolean bitmapMode = false;
		// For a non-empty component, bitmap mode resets the component size to its original width
		// and height and, outside fit-to-frame, the original size too, then recomputes the scale.
		// It posts a repaint, wipes the canvas and switches the parent to draw mode 2.
		if(getICParent().isSignDrawBitmapMode())
		{
			getICParent().bitmapClear();
			getICParent().clearNativeBitmap();
			
			if(!getICParent().isEmptyComponent())
			{
				getCompSize().set(0f, 0f, getICParent().getCompOriginalWidth(), getICParent().getCompOriginalHeight());
				getICParent().setComponentSize(getCompSize().width(), getCompSize().height());
				if (!getICParent().isSignModePadLikeFitToFrame())
					getOriginalSize().set(getCompSize());
				updateScale();
			}
			
			post(new Runnable()
			{
				@Override
				public void run()
				{
					repaint();
				}
			});
			
			if(mCanvas!=null)
				mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			getICParent().setSignDrawMode(2);
			  bitmapMode = true;
		}
		updatePaintSignThick();
		// 실시간 렌더링이 적용되는 경우 일단 먼저 렌더링된 이미지를 청소한다.
		boolean repaintPosted = bitmapMode;
		synchronized(getICParent().getSignPath())
		{
			// In input-render mode a non-empty sign path makes the native bitmap clear and the
			// view rebuild now, while the lock is held, with the repaint posted.
			if (getICParent().isInputRender() && !getICParent().getSignPath().isEmpty())
			{
				getICParent().clearNativeBitmap();
				init();
				post(new Runnable()
				{
					@Override
					public void run()
					{
						repaint();
					}
				});
				repaintPosted = true;
			}
		}

		// The final init rebuilds the bitmap from the cleared state.
		init();
		invalidate();
		if (!repaintPosted)
			repaint();
	}

	public void clear(boolean mode)
	{
		  clear(mode ? 1 : 0);
	}
	
	private void updatePath(OZPathSkia path, boolean updateSignPath)
	{
		// This overload always asks for scaling.
		updatePath(path, true, updateSignPath);
	}

	private void updatePath(final OZPathSkia path, boolean needScale, final boolean updateSignPath)
	{
		// For an empty component the full scaled size is passed as padding; otherwise the padding
		// is zero.
		float compPadding_width = 0;
		float compPadding_height = 0;
		if(getICParent().isEmptyComponent())
		{
			compPadding_width = getScaledSize().width();
			compPadding_height = getScaledSize().height();
		}
			
		float thickness = getThick().getThickness();
		boolean isDefault = getThick().isDefault();
		// Fit-to-frame uses the painted pen width and the page zoom. The callback marks the path
		// ready, registers this view and clears the native bitmap once per view, and for a
		// non-empty component runs init now and again 100 ms later with a fresh layout.
		if(getICParent().isSignModePadLikeFitToFrame())
		{
			thickness = getPaintSignThick();
			getICParent().updatePath(path, getICParent().getPageViewZoomScale(), needScale, getICParent().getPageViewZoomScale() / mScale, compPadding_width, compPadding_height, thickness, !isDefault, updateSignPath, new ICSignPadWnd.updatePathCallback()
			{
				@Override
				public void OnUpdate()
				{
					mReadyPath = true;
					
					if (!mIsUpdatePathClear)
					{
						getICParent().setSignView(OZSignView.this);
						getICParent().clearNativeBitmap();
						mIsUpdatePathClear = true;
					}
					
					if(!getICParent().isEmptyComponent())
					{
						init();
						postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								init();
								forceLayout();
								requestLayout();
								invalidate();
							}
						}, 100L);
					}
				}
			});
			// The plain overload runs right after the callback overload, with the unscaled
			// arguments.
			getICParent().updatePath(path, compPadding_width, compPadding_height, thickness, false, updateSignPath);
		}
		else
		{
			// Outside fit-to-frame, a non-default thickness is scaled by mScale and has no
			// callback; the default thickness uses the plain overload.
			if(!isDefault)
			{
				getICParent().updatePath(path, mScale, needScale, thickness, compPadding_width, compPadding_height, thickness, true, updateSignPath, null);
			}
			else
			{
				getICParent().updatePath(path, compPadding_width, compPadding_height, thickness, false, updateSignPath);
			}
		}
	}
	
	/**
	 * Set once the first fit-to-frame path callback has registered this view and cleared the
	 * native bitmap.
	 */
	boolean mIsUpdatePathClear;
	/**
	 * True once a path can be drawn in fit-to-frame mode; initModePath waits for it, clear resets
	 * it, and the path callback and touch_up set it.
	 */
	boolean mReadyPath;

	/**
	 * 다이얼로그 모드가 아닌 경우 부모 컴포넌트를 다시 그립니다.
	 */
	final void repaint()
	{
		// Dialog mode never asks the parent to repaint from here.
		if(!getICParent().isSignModeDialog())
			getICParent().repaint();
	}

	/*******************************************************************************************************************************************
	 * Status Info
	 *******************************************************************************************************************************************/
	private RectF         mGuideLineRect;

	/**
	 * mIsSignClick stays true from touch_start until the first real move; mIsSignMove means the
	 * stroke's start point and M record are still pending; mIsTouchErase and mIsTouchMove track
	 * the current gesture.
	 */
	private boolean mClickEmptyButton, mIsSignClick, mIsSignMove, mIsTouchErase, mIsTouchMove, mIsOnlyShowTracingOutline, mIsTracingOutline;

	private SignPadWndPenThicknessController mThick;

	/**
	 * Ratio of scaled size to reference size on each axis; mScale is the smaller of the two, so a
	 * path scaled uniformly by mScale fits within both axes.
	 */
	private PointF        mScaleXY;

	private float         mScale;

	/**
	 * When positive it replaces mScale in the text size.
	 */
	private float         mFixedTextScale;

	private RectF         mNextScrollTouchRect;
	/**
	 * True after requestScroll has started a next-page scroll; the next touch down cancels it.
	 */
	private boolean       mRequestScroll;

	private byte[]          mFirstextBytes;    // setting more information started in ACTION_DOWN(touch_start)
	private long            mSignStartTime;    // settings the first sign time. ACTION_DOWN(touch_start)

	private void requestCancelScroll(final OZSignpadScrollView scrollView)
	{
		if(scrollView != null)
			scrollView.cancelScroll();

		mRequestScroll = false;
	}
	private void requestCancelScroll()
	{
		// Only acts when a scroll was requested in scrollable mode.
		if((!mRequestScroll) || !getICParent().isSignModePadLikeScrollable())
			return;

		requestCancelScroll(getICParent().getScrollableScrollView());
	}

	private void requestScroll(PointF next)
	{
		if(!getICParent().isSignModePadLikeScrollable())
			return;

		final OZSignpadScrollView scrollView = getICParent().getScrollableScrollView();
		if(scrollView == null)
			return;

		// The trigger zone starts at 85% of the scroll view's width and reaches far right, above
		// and below, then moves by the current scroll offsets to match touch coordinates, which
		// already include scroll. Example: a scroll view 1000 wide, scrolled 500 right, gives a
		// zone from x 1350, so a lift at x 1400 scrolls on.
		mNextScrollTouchRect.set(scrollView.getWidth() * 0.85f, -2000, scrollView.getWidth() + 2000, getHeight() + 2000);
		mNextScrollTouchRect.offset(scrollView.getHorizontalCommand().getCurrentScroll(), scrollView.getVerticalCommand().getCurrentScroll());

		// A view narrower than its scroll view never triggers the scroll.
		if((getWidth() < scrollView.getWidth()) || !mNextScrollTouchRect.contains(next.x, next.y))
			return;

		requestCancelScroll(scrollView);
		// 서명존 오른쪽 영역을 터치하는 경우 다음 화면으로 스크롤합니다.
		mRequestScroll = true;
		scrollView.nextScroll(0.85f, 1000, false);
	}

	private RectF           mScaledSize;            // Original sign bounds with user scale applied.
	/**
	 * Full drawn path returned by getSignPath; touch_up appends each non-pressure stroke to it in
	 * fit-to-frame mode.
	 */
	private OZPathSkia          mAllTempPath;
	private Paint mGuideLinePaint, mPaint, mTextPaint;
	private OZPathSkia          mPath;                  // ACTION_DOWN 을 시작으로, 사용자가 손가락을 움직일 때 마다 좌표가 할당됩니다.
	
	/**
	 * Null when no guide line is drawn.
	 */
	private OZSignPadGuideLineData mGuideLineData;

	private Rect mTextDrawRect, mTextDrawTemp;

	/**
	 * Pointer id of the gesture in progress, or INVALID_POINTER_ID between gestures.
	 */
	private int             mActivePointerId;
	/**
	 * Pressure of the previous sample; touch_move logs it before storing the new one.
	 */
	private float           msPressure;
	/**
	 * Plain names hold view coordinates, and names ending in S hold the same points in stored
	 * coordinates from calcScaledPointer. Point is the last sample, Move the stroke start or the
	 * previous erase point, and Temp the current event.
	 */
	private PointF          mTouchPoint, mTouchPointS, mTouchMove, mTouchMoveS, mTouchTemp, mTouchTempS;
	private RectF           mTempRectF;

	/**
	 * Later layers cover earlier ones: background, hint text, guide line, baked bitmap and live
	 * path, then the zoom-mode native drawing.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		onDrawBackgroundColor(canvas);
		onDrawText(canvas, mTextDrawRect);
		onDrawGuideLine(canvas);
		onDrawPath(canvas);
		onDrawBorder(canvas);
	}

	public void onDrawBackgroundColor(Canvas canvas)
	{
		int bcColor = Color.TRANSPARENT;

		boolean needInvalidate = false;
		
		if (getICParent().isEmptyComponent())
		{
			bcColor = getICParent().getComponentBackGroundColor();
		}
		else
		{
			needInvalidate = true;

			// signpadZoomMode is true when zoom mode is off. For a non-empty component, when zoom
			// is off or the background alpha is 255, the keep-background option paints white with
			// the component color over it, and white is used alone otherwise; in every other case
			// the background stays transparent.
			boolean signpadZoomMode   = !getICParent().isSignModeZoom();
			boolean signpadTransparent = getICParent().getComponentBackGroundAlpha() == 255;

			if(getICParent().isSignPadKeepBackgroundColor() && (signpadZoomMode || signpadTransparent))
			{
				canvas.drawColor(0xffffffff);

				bcColor = getICParent().getComponentBackGroundColor();
				// The alpha is ORed into the top byte, so a color 0x00336699 with alpha 0x80
				// becomes 0x80336699.
				bcColor = bcColor | (getICParent().getComponentBackGroundAlpha() << 24);
			}
			else if(signpadZoomMode || signpadTransparent)
			{
				bcColor = 0xffffffff;
			}
		}
		
		canvas.drawColor(bcColor);
		
		// For a non-empty component every draw schedules another one.
		if (needInvalidate)
			invalidate();
	}

	public void onDrawPath(Canvas canvas)
	{
		// The bitmap is smaller by mBitmapScale, so it is drawn with the canvas scaled up by the
		// same amount to cover the view. The save is restored only when it was made, before the
		// live stroke is drawn at 1:1.
		boolean saved = setCanvasSetScaleAndRestore(canvas, false);

		// draw bitmap
		if(mBitmap != null)
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

		if(saved)
			setCanvasSetScaleAndRestore(canvas, true);

		// draw paint path
		initPaintStyle();
		canvas.drawPath(mPath, mPaint);
	}

	public void onDrawText(Canvas canvas, Rect r)
	{
		if(mTextDrawTemp == null)
			mTextDrawTemp   = new Rect();

		if(mTextDrawRect.isEmpty())
			  mTextDrawTemp.set(0, 0, canvas.getWidth(), canvas.getHeight());
		else
		{
			mTextDrawTemp.set(r);
			// A text rect narrower than the canvas keeps its right edge, and its left edge moves in
			// by the gap on the right. Example: canvas 500, rect 0 to 480, so left becomes 20.
			if(mTextDrawTemp.width() < canvas.getWidth())
				  mTextDrawTemp.set(canvas.getWidth() - mTextDrawTemp.width(), mTextDrawRect.top, mTextDrawRect.right, mTextDrawRect.bottom);
		}

		// Tracing-outline text is always drawn, sized to fill the area. Otherwise text appears
		// only while there is no stored path and no bitmap mode, so it goes once a sign exists.
		// Empty components and only-show-outline mode auto-size it; other cases let the parent
		// draw it with the paint's size and the component gravity.
		if(mIsTracingOutline)
		{
			if(mAutoTextDrawHelper == null)
				mAutoTextDrawHelper = new AutoSizeTextDrawHelper();
			mAutoTextDrawHelper.drawTextFullAutoSize(canvas, mTextPaint, getICParent().getTextTokens(), mTextDrawTemp.left, mTextDrawTemp.top, mTextDrawTemp.right, mTextDrawTemp.bottom, mMinTextSize);
		}
		else if(!getICParent().hasSignPathData() && !getICParent().isSignDrawBitmapMode())
		{
			if(mIsOnlyShowTracingOutline || getICParent().isEmptyComponent())
			{
				if(mAutoTextDrawHelper == null)
					mAutoTextDrawHelper = new AutoSizeTextDrawHelper();
				mAutoTextDrawHelper.drawTextFullAutoSize(canvas, mTextPaint, getICParent().getTextTokens(), mTextDrawTemp.left, mTextDrawTemp.top, mTextDrawTemp.right, mTextDrawTemp.bottom, mMinTextSize);
			}
			else
				getICParent().drawTextSelf(canvas, mTextPaint, getICParent().getTextTokens(), mTextDrawTemp.left, mTextDrawTemp.top, mTextDrawTemp.right, mTextDrawTemp.bottom, mTextPaint.getTextSize(), getICParent().getComponentGravity());
		}
	}

	public void onDrawBorder(Canvas canvas)
	{
		// Zoom mode only: the parent draws the sign through nativeRealSignDraw, scaled by mScale
		// in input-render mode and by its own m_scale otherwise.
		if(!(getICParent().isSignModeZoom()))
			return;

		// Native Code를 참조합니다.
		if(getICParent().isInputRender())
			getICParent().nativeRealSignDraw(canvas, 0, 0, mScale);
		else
			getICParent().nativeRealSignDraw(canvas, 0, 0, getICParent().m_scale);
	}

	public void onDrawGuideLine(Canvas canvas)
	{
		if(mGuideLineData == null || mGuideLineRect.isEmpty())
			return;

		// Shape types other than 2 and 3 draw nothing.
		switch(mGuideLineData.getShapeType())
		{
			case 2: // 기준선
				canvas.drawLine(mGuideLineRect.left, mGuideLineRect.bottom, mGuideLineRect.right, mGuideLineRect.bottom, mGuideLinePaint);
				break;

			case 3: // 사각형
				// Dashed rectangles draw top and bottom as full dashed lines, then draw the sides
				// separately, inset by half the stroke so they stay inside the rect.
				if(mGuideLineData.getLineType() == 1)
				{
					canvas.drawLine(mGuideLineRect.left, mGuideLineRect.bottom, mGuideLineRect.right, mGuideLineRect.bottom, mGuideLinePaint);
  				canvas.drawLine(mGuideLineRect.left, mGuideLineRect.top, mGuideLineRect.right, mGuideLineRect.top, mGuideLinePaint);
  				
  				float dashWidth = getGuideLineDashWidth();
  				float blankWidth = getGuideLineBlankWidth();
  				// A rect no taller than one dash plus one gap gets no sides.
  				if(mGuideLineRect.height() > (dashWidth + blankWidth))
  				{
  					float half_strokeWidth = mGuideLinePaint.getStrokeWidth() / 2;
  					// y_margin is a solid run at each end of every side, followed by a gap before
  					// the dashes start. Example: dash 12, gap 6 and stroke 3 give y_margin 12 - (3
  					// % 18) = 9, so each side has 9-pixel solid ends and dashes begin 6 pixels
  					// after them.
  					float y_margin = dashWidth - (mGuideLinePaint.getStrokeWidth() % (dashWidth + blankWidth));
  					canvas.drawLine(mGuideLineRect.left + half_strokeWidth, mGuideLineRect.top + half_strokeWidth + y_margin + blankWidth,
  													mGuideLineRect.left + half_strokeWidth, mGuideLineRect.bottom - half_strokeWidth - y_margin - blankWidth, mGuideLinePaint);
  					
  					canvas.drawLine(mGuideLineRect.right - half_strokeWidth, mGuideLineRect.top + half_strokeWidth + y_margin + blankWidth,
  													mGuideLineRect.right - half_strokeWidth, mGuideLineRect.bottom - half_strokeWidth - y_margin - blankWidth, mGuideLinePaint);
  					
  					if(y_margin != 0)
  					{
  						canvas.drawLine(mGuideLineRect.left + half_strokeWidth, mGuideLineRect.top + half_strokeWidth,
	  													mGuideLineRect.left + half_strokeWidth, mGuideLineRect.top + half_strokeWidth + y_margin, mGuideLinePaint);
							  canvas.drawLine(mGuideLineRect.left + half_strokeWidth, mGuideLineRect.bottom - half_strokeWidth - y_margin,
							  								mGuideLineRect.left + half_strokeWidth, mGuideLineRect.bottom - half_strokeWidth, mGuideLinePaint);
							  canvas.drawLine(mGuideLineRect.right - half_strokeWidth, mGuideLineRect.top + half_strokeWidth,
							  								mGuideLineRect.right - half_strokeWidth, mGuideLineRect.top + half_strokeWidth + y_margin, mGuideLinePaint);
							  canvas.drawLine(mGuideLineRect.right - half_strokeWidth, mGuideLineRect.bottom - half_strokeWidth - y_margin,
							  								mGuideLineRect.right - half_strokeWidth, mGuideLineRect.bottom - half_strokeWidth, mGuideLinePaint);
  					}
  					
  				}
  				
				}
				else
					canvas.drawRect(mGuideLineRect, mGuideLinePaint);
				break;
		}
	}
	
	private void updateGuideLineRect(int w, int h)
	{
		if(mGuideLineData == null)
			return;
		
		// The rect is inset by 5% of the width on each side and spans the middle half of the
		// height, using integer division. Example: 400 x 200 gives margin 20, top 50 and bottom
		// 150.
		int margin = (int)(w * 0.05f);
		int top = h / 4;
		int bottom = top * 3;
		mGuideLineData.getShapeType();
		RectF rect = this.mGuideLineRect;
		if(mGuideLineData.getLineType() == 1)
		{
			// 점선의 패턴이 모서리에서 맞도록 영역을 조정합니다.
			float dashWidth = getGuideLineDashWidth();
			float blankWidth = getGuideLineBlankWidth();
			float length = dashWidth + blankWidth;
			// For dashed lines the rect is shrunk so whole dash periods fit, splitting the
			// remainder between both ends. A remainder over half a period grows by one period when
			// the margin is under two periods, and shrinks by one period (going negative, which
			// widens the rect) otherwise. Example: 400 x 200 with dash 12, gap 6 and stroke 3 give
			// dw 348 with remainder 6, and dh 88 with remainder (88 + 3) % 18 = 1, so the rect is
			// 23, 50.5, 377, 149.5.
			float dw = (w - (2 * margin))- dashWidth;
			float dh = (bottom - top)- dashWidth;
			float mx = dw % (float)length;
			float my = (dh + mGuideLinePaint.getStrokeWidth()) % (float)length;
			float adjust = (margin < (2 * length)) ? -length : length;
			mx = (mx > (length / (float)2)) ? (mx - adjust) : mx;
			my = (my > (length / (float)2)) ? (my - adjust) : my;

			rect.set(margin + (mx / 2), top + (my / 2), w - margin - (mx / 2), bottom - (my / 2));
		}
		else
		{
			rect.set(margin, top, w - margin, bottom);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		// Scrolling this view cancels any running next-page scroll and passes the horizontal
		// command to the scroll view's own change handler.
		final OZSignpadScrollView scrollView = getICParent().getScrollableScrollView();
		if(scrollView != null)
		{
			scrollView.cancelScroll();
			scrollView.onScrollChanged(scrollView.getHorizontalCommand());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		  super.onSizeChanged(w, h, oldw, oldh);

		// In fit-to-frame mode the view's new size becomes both the original and the scaled size;
		// updateScale then measures it against the component size, and the text size, sign pad
		// rect and pen width follow.
		if(getICParent().isSignModePadLikeFitToFrame())
		{
			setOriginalSize(0, 0, w, h);
			mScaledSize.set(0, 0, w, h);
			updateScale();
			applyChangedTextSize();
			getICParent().getSignPadRect().set(getScaledSize());
			updatePaintSignThick();
			// Refresh bitmap
			if(mBitmap != null && (mBitmap.getWidth() != getOriginalSize().width() || mBitmap.getHeight() != getOriginalSize().height()))
			{
				mBitmap.recycle();
				mCanvas = null;
				mBitmap = null;
				int bitmapWidth    = (int)getOriginalSize().width();
				int bitmapHeight = (int)getOriginalSize().height();
				mBitmapScale = getBitmapScale(bitmapWidth, bitmapHeight);
				mBitmap = Bitmap.createBitmap(Math.max(1, (int)(bitmapWidth / mBitmapScale)), Math.max(1, (int)(bitmapHeight / mBitmapScale)), Bitmap.Config.ARGB_8888);
				mBitmap.eraseColor(0);
				mCanvas = new Canvas(mBitmap);
				if((mBitmapScale > 0.0f) && (mBitmapScale != 1.0f))
					mCanvas.scale(1.0f / mBitmapScale, 1.0f / mBitmapScale);
			}
			// The rebuild is posted for 50 ms later. With stored data updatePathFirst asks the
			// parent to rebuild; otherwise this view is registered with the parent. init redraws
			// in both cases.
			postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if(getICParent().hasSignPathData())
						updatePathFirst();
					else
						getICParent().setSignView(OZSignView.this);
					init();
				}
			}, 50);
		}
		
		// Scrollable mode does not resize the guide line here.
		if(!getICParent().isSignModePadLikeScrollable())
			requestInvalidateGuideLine(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Coordinates include the scroll offset so they stay in content space. Non-stylus input
		// uses a fixed pressure of 0.5.
		mTouchTemp.set(event.getX() + getScrollX(), event.getY() + getScrollY());
		boolean stylus = (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS);
		float pressure = stylus ? event.getPressure() : 0.5f;
		// If the tracked pointer is in this event, its position replaces the first pointer's;
		// wasConsumed is true only then.
		boolean wasConsumed = applyActivePointer(event, mTouchTemp);
		calcScaledPointer(mTouchTemp, mTouchTempS);

		// Bitmap draw mode takes no touch input; returning false leaves the event unconsumed.
		if(getICParent().isSignDrawBitmapMode())
			return false;

		// A new gesture starts only on ACTION_DOWN with no pointer tracked, and the first pointer
		// becomes the tracked one.
		if((mActivePointerId == MotionEvent.INVALID_POINTER_ID) && ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN))
		{
			requestCancelScroll();
			
			if(getICParent().isSignModeKeyPadLike())
				getICParent().setNotInvalidate(true);

			mActivePointerId = event.getPointerId(0);
			if(getICParent().isEraseMode())
			{
				mIsTouchErase = true;
				// Erase positions are stored as fractions of the scaled size, e.g. (150, 40) in a
				// 300 x 80 area is (0.5, 0.5).
				mTouchPoint.set(mTouchTemp.x / getScaledSize().width(), mTouchTemp.y / getScaledSize().height());
				if(getICParent().isSignViewKeepRatio())
					  getICParent().refreshGroupDisplay(this);
			}
			else
			{
				if(touch_clear(stylus))
				{ // Coordinate System Changed, So re-touched Point Needed.
					mTouchTemp.set(event.getX() + getScrollX(), event.getY() + getScrollY());
					calcScaledPointer(mTouchTemp, mTouchTempS);
				}
				touch_start(mTouchTemp, mTouchTempS, pressure, stylus);
				// The down point seeds the real sign rect.
				setNativeRealRect(mTouchTemp, true);
			}
			mIsTouchMove = false;
			getICParent().setShowThis(true);
			invalidate();
		}

		// Later events are handled while a pointer is tracked or when the tracked pointer appears
		// in the event.
		if((mActivePointerId != MotionEvent.INVALID_POINTER_ID) || wasConsumed)
		{
			int eventCode = (event.getAction() & MotionEvent.ACTION_MASK);
			switch(eventCode)
			{
				case MotionEvent.ACTION_MOVE:
					if(mIsTouchErase)
					{
						// The previous and current fractional points bound the erased segment.
						mTouchMove.set(mTouchPoint);
						mTouchPoint.set(mTouchTemp.x / getScaledSize().width(), mTouchTemp.y / getScaledSize().height());

						// Without stored path data in path draw mode erasing changes nothing, but
						// the event is still consumed.
						if(!getICParent().isSignDrawPathMode() || !getICParent().hasSignPathData())
							return true;

						String str = erasePath(mTouchMove, mTouchPoint);
						if(str == null)
							return true;
						getICParent().setComponentPathString(str, true);
						// If erasing removed all data the pad is cleared; otherwise the sign rect
						// is emptied and the path and bitmap are rebuilt from the updated data.
						if(!(getICParent().hasSignPathData()))
							clear();
						else
						{
							getICParent().changed();
							getICParent().getRealSignRect().setEmpty();
							updatePathFirst();
							init();
						}
						if(getICParent().isSignModeZoom())
						{
							invalidate();
							repaint();
						}
					}
					else if(touch_move(mTouchTemp, mTouchTempS, pressure, stylus))
					{
						// The real sign rect grows only when the point moved past TOUCH_THRESHOLD.
						setNativeRealRect(mTouchTemp, false);
					}
					mIsTouchMove = true;
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
					// Any pointer going up, or a cancel, ends the gesture. An erase that moved may
					// move or refresh the component.
					if(mIsTouchErase)
					{
						mIsTouchErase = false;
						if(mIsTouchMove)
						{
							moveComponent();
							if(getICParent().isSignModeZoom())
								  repaint();
						}
					}
					else
					{
						// The final point replaces the last sample before touch_up. A tap that
						// never moved adds it to the sign rect afterwards, and lifting in the
						// right-hand zone may scroll to the next page.
						boolean lastMove = mIsTouchMove;
						mTouchPoint.set(mTouchTemp);
						mTouchPointS.set(mTouchTempS);

						touch_up(stylus);

						if(!lastMove)
							setNativeRealRect(mTouchTemp, false);

						requestScroll(mTouchTemp);
					}

					if(getICParent().isSignModeKeyPadLike())
						getICParent().setNotInvalidate(false);
					invalidate();
					if(getICParent().isSignModePadLike())
						  repaint();

					// Resetting the pointer id lets the next ACTION_DOWN start a new gesture.
					mActivePointerId = MotionEvent.INVALID_POINTER_ID;
					mIsTouchMove = false;
					break;
			}
		}

		return true;
	}

	public void requestInvalidateGuideLine(int w, int h)
	{
		updateGuideLineRect(w, h);
	}

	public void setFixedTextScale(float scale)
	{
		// Zero or a negative value restores mScale as the text factor; the new size is applied at
		// once.
		mFixedTextScale = scale;
		applyChangedTextSize();
	}
	
	public void setOnlyShowTracingOutline(boolean onlyShowTracingOutline)
	{
		mIsOnlyShowTracingOutline = onlyShowTracingOutline;
	}

	/**
	 * 영역 안에 텍스트를 드로우하기에 적합한 텍스트의 사이즈를 구합니다.
	 *
	 * @param rect 영역
	 *
	 * @return 구해진 사이즈
	 */
	public float getTextFullAutoSize(Rect rect)
	{
		if(mAutoTextDrawHelper == null)
			mAutoTextDrawHelper = new AutoSizeTextDrawHelper();
		return mAutoTextDrawHelper.getTextFullAutoSize(getICParent().getTextTokens(), rect.left, rect.top, rect.right, rect.bottom);
	}

	/**
	 * 텍스트를 그리기 위한 영역을 설정합니다.<br>
	 * rect 값이 null 일 경우 영역이 Cleared.
	 */
	public void setTextDrawRect(Rect rect)
	{
		if(rect != null)
			mTextDrawRect.set(rect);
		else
			mTextDrawRect.setEmpty();
	}

	/**
	 * 사용자 스케일이 적용된 서명 영역의 크기를 반환합니다.
	 */
	public RectF getScaledSize()
	{
		return mScaledSize;
	}

	public float getSignScale()
	{
		return mScale;
	}

	/**
	 * 빈 컴포넌트인 경우 mAllTempPath 를 대상으로 서명 경로를 갱신합니다.
	 */
	final void updatePathFirst()
	{
		// For an empty component mAllTempPath receives the rebuilt path; needScale and
		// updateSignPath are both false.
		updatePath(getICParent().isEmptyComponent() ? mAllTempPath : null, false, false);
	}

	/**
	 * Scale에 대한 정보가 설정됩니다.<br>
	 * {@link #getSignScale()}이 이를 반환하게 됩니다.
	 */
	private void updateScale()
	{
		// Fit-to-frame measures against the component size, other modes against the original size;
		// a zero or negative side counts as 1 to avoid dividing by zero. Example: a 300 x 100
		// scaled size over a 200 x 100 original gives factors (1.5, 1.0) and mScale 1.0.
		RectF orgSize = getICParent().isSignModePadLikeFitToFrame() ? getCompSize() : getOriginalSize();

		float w = orgSize.width(), h = orgSize.height();
		if(w <= 0.0f)
			  w = 1.0f;
		if(h <= 0.0f)
			  h = 1.0f;
		mScaleXY.set(getScaledSize().width() / w, getScaledSize().height() / h);
		mScale = Math.min(mScaleXY.x, mScaleXY.y);
	}

	public boolean isClickEmptyButton()
	{
		return mClickEmptyButton;
	}

	public boolean isReadySignPath()
	{
		return mReadyPath;
	}

	/**
	 * 활성 포인터가 이벤트에 있으면 그 좌표를 rpos 에 설정합니다.
	 */
	private boolean applyActivePointer(MotionEvent ev, PointF rpos)
	{
		if(mActivePointerId != MotionEvent.INVALID_POINTER_ID)
		{
			// findPointerIndex gives a negative index when the tracked pointer is not in this
			// event, and rpos is then left unchanged.
			int activeIndex = ev.findPointerIndex(mActivePointerId);
			if(activeIndex >= 0)
			{
				rpos.set(ev.getX(activeIndex) + getScrollX(), ev.getY(activeIndex) + getScrollY());
				return true;
			}
		}
		
		return false;
	}

	public OZSignPathSkiaHolder getSignPathHolder;

	/**
	 * 화면에 그려진 전체 서명 경로를 반환합니다.
	 */
	public OZPathSkia getSignPath()
	{
		// This is the view's full drawn path, not the parent's stored sign path.
		return mAllTempPath;
	}

	/**
	 * 비트맵 모드이거나 필압 초기화 모드인 경우 서명을 지웁니다.
	 */
	private boolean touch_clear(boolean stylus)
	{
		  // Clears only in bitmap draw mode or pressure-clear mode. The pressure mode becomes 1
		  // for a stylus and 0 otherwise, and true tells callers to re-read the state the clear
		  // changed.
		  if((!getICParent().isSignDrawBitmapMode()) && (!getICParent().isSignPressureClearMode()))
			  return false;
		clear(stylus);
		return true;
	}

	private boolean touch_move(PointF touchPoint, PointF touchTempS, float pressure, boolean stylus)
	{
		// Movement is measured in view coordinates against the last sample; under TOUCH_THRESHOLD
		// on both axes nothing is recorded and false is returned.
		float dx = Math.abs(touchPoint.x - mTouchPoint.x);
		float dy = Math.abs(touchPoint.y - mTouchPoint.y);
		boolean moved = (dx >= TOUCH_THRESHOLD) || (dy >= TOUCH_THRESHOLD);
		if(!moved)
		  return moved;

		boolean pressureMode = getICParent().isSignPressureMode();
		// The stroke start waits for the first real move. The M record is logged with the extra
		// bytes from touch_start, and the path starts at the down point, either directly or
		// through the parent's temp path in pressure mode. A clear here can switch the pressure
		// mode, so it is read again.
		if(mIsSignMove)
		{
			if(touch_clear(stylus))
				  pressureMode = getICParent().isSignPressureMode();

			appendPointWithExtra("M", mTouchMoveS, mFirstextBytes);
			if(!pressureMode)
			{
				mPath.moveTo(mTouchMove.x, mTouchMove.y);
				if(!getICParent().isSignModePadLikeFitToFrame())
					getICParent().getSignPath().moveTo(mTouchMoveS.x, mTouchMoveS.y);
			}
			else
			{
				getICParent().startUpdateTempPath(((float)mTouchMoveS.x / (float)getOriginalSize().width()), ((float)mTouchMoveS.y / (float)getOriginalSize().height()), mFirstextBytes);
				getICParent().startTempPath(mTouchMove.x, mTouchMove.y, mFirstextBytes, getPaintSignThick());
			}
			mFirstextBytes = null;
			mIsSignMove = false;
		}
		mIsSignClick = false;

		// Each sample logs an L record with the previous pressure and the stroke's start time; the
		// returned time also drives the commit interval below.
		long loggedTime = appendPointWithExtra_1Byte("L", touchTempS, msPressure, mSignStartTime);
		byte[] data = getExtra_1Bytes(loggedTime, msPressure, mSignStartTime);
		// Without pressure the path is smoothed: the previous point is the control point and the
		// curve ends halfway to the new point. Example: previous (10, 10) and current (20, 30)
		// give quadTo(10, 10, 15, 20). Outside fit-to-frame the parent's sign path gets the same
		// curve in stored coordinates.
		if(!pressureMode)
		{
			// draw(line) to normal scale.
			mPath.quadTo(mTouchPoint.x, mTouchPoint.y, (touchPoint.x + mTouchPoint.x) / 2, (touchPoint.y + mTouchPoint.y) / 2);
			if(!getICParent().isSignModePadLikeFitToFrame())
				getICParent().getSignPath().quadTo(mTouchPointS.x, mTouchPointS.y, (touchTempS.x + mTouchPointS.x) / 2, (touchTempS.y + mTouchPointS.y) / 2);
		}
		else
		{
			// In pressure mode the parent rebuilds mPath from its temp path, and the update path
			// gets the point as fractions of the original size.
			mPath.reset();
			getICParent().moveUpdateTempPath(((float)touchTempS.x / (float)getOriginalSize().width()), ((float)touchTempS.y / (float)getOriginalSize().height()), data);
			getICParent().moveTempPath(touchPoint.x, touchPoint.y, data, mPath);
		}

		msPressure = pressure;
		mTouchPoint.set(touchPoint);
		mTouchPointS.set(touchTempS);

		// With a positive commit interval, a sample more than one interval after the last commit
		// records the new commit time and, if data exists, has the parent commit its image.
		if(getICParent().getCommitInterval() > 0)
		{
			if((loggedTime - getICParent().getLastCommitTime()) > getICParent().getCommitInterval())
			{
				getICParent().setLastCommitTime(loggedTime);
				if(getICParent().hasSignPathData())
					  getICParent().setImageBitmap(null, true);
			}
		}

		// Any pending erase update is dropped once new ink is added.
		getICParent().erasePathUpdateClear();

		invalidate();

		return moved;
	}

	private void touch_start(PointF touchTemp, PointF touchTempS, float pressure, boolean stylus)
	{
		if(getICParent().isSignPressureClearMode())
			getICParent().setSignBytesLengthDefault();

		mIsSignClick = true;
		mIsSignMove = true;

		msPressure = pressure;
		long currentTime = System.currentTimeMillis();
		// The start time is rounded down to whole seconds, e.g. 1234567 ms becomes 1234000, while
		// the first extra bytes are built from the exact time.
		mSignStartTime = (currentTime / 1000) * 1000;
		mFirstextBytes = getExtra_2Bytes(currentTime, msPressure, mSignStartTime);

		mTouchPoint.set(touchTemp);
		mTouchMove.set(touchTemp);

		mTouchPointS.set(touchTempS);
		mTouchMoveS.set(touchTempS);

		// A stylus on an empty sign switches the parent to pressure mode 1.
		if(stylus && !getICParent().hasSignPathData())
		{
			getICParent().setSignPressureMode(1);
		}

		moveComponent();
	}

	private void touch_up(boolean stylus)
	{
		boolean pressureMode;
		
		getICParent().changed();
		pressureMode = getICParent().isSignPressureMode();
		boolean pathUpdated = false;
		// mIsSignMove is false only when touch_move already began the stroke, so this branch ends
		// a drag and the other branch ends a tap.
		if(!mIsSignMove)
		{
			if(!pressureMode)
			{
				// The tiny offset gives the parent's sign path a non-zero final segment.
				if(!getICParent().isSignModePadLikeFitToFrame())
					getICParent().getSignPath().lineTo(mTouchPointS.x + 0.01f, mTouchPointS.y + 0.01f);
			}
			long loggedTime = appendPointWithExtra_1Byte("L", mTouchPointS, msPressure, mSignStartTime);
			// In pressure mode the parent closes its temp path. An empty component then rebuilds
			// mPath through updatePath to set its bounds and bakes it into the bitmap; a component
			// without an updated path asks the parent to update instead.
			if(pressureMode)
			{
				getICParent().endUpdateTempPath((float)mTouchPointS.x / (float)getOriginalSize().width(), (float)mTouchPointS.y / (float)getOriginalSize().height(), getExtra_1Bytes(loggedTime, msPressure, mSignStartTime));
				getICParent().endTempPath(mTouchPoint.x, mTouchPoint.y, getExtra_1Bytes(loggedTime, msPressure, mSignStartTime), mPath);
				if(getICParent().isEmptyComponent())
				{ // set sign component bounds.
					mPath.reset(); // ready to reset temporary
					updatePath(mPath, true);
					mCanvas.drawPath(mPath, mPaint);
					mPath.reset();
					pathUpdated = true;
				}
				else if(!getICParent().hasUpdatePath())
				{
					updatePath(null, true);
					mPath.reset();
					pathUpdated = true;
				}
			}
			// A drag without a path update gets its last straight segment in non-pressure mode;
			// otherwise mPath is rebuilt from stored data. Whatever is in mPath is then baked into
			// the bitmap.
			if(!mIsSignClick && !pathUpdated)
			{
				if(!pressureMode)
					mPath.lineTo(mTouchPoint.x, mTouchPoint.y);
			}
			else
				initPathScale();
			initPaintStyle();
			if(!mPath.isEmpty())
				  mCanvas.drawPath(mPath, mPaint);
			if(getICParent().getCommitInterval() > 0 && getICParent().hasSignPathData())
				  getICParent().setImageBitmap(null, true);
		}
		else
		{
			// For a tap the start point is opened and logged now, since touch_move never ran, and
			// a 0.01 line gives the dot a non-zero length in both paths.
			if(touch_clear(stylus))
				  pressureMode = getICParent().isSignPressureMode();
			if(!pressureMode)
			{
				mPath.moveTo(mTouchMove.x, mTouchMove.y);
				if(!getICParent().isSignModePadLikeFitToFrame())
					getICParent().getSignPath().moveTo(mTouchMoveS.x, mTouchMoveS.y);
			}
			else
			{
				getICParent().startUpdateTempPath((float)mTouchMoveS.x / (float)getOriginalSize().width(), (float)mTouchMoveS.y / (float)getOriginalSize().height(), mFirstextBytes);
				getICParent().startTempPath(mTouchMove.x, mTouchMove.y, mFirstextBytes, getPaintSignThick());
			}
			appendPointWithExtra("M", mTouchMoveS, mFirstextBytes);
			mFirstextBytes = null;

			long loggedTime = appendPointWithExtra_1Byte("L", mTouchPointS, msPressure, mSignStartTime);
			if(!pressureMode)
			{
				mPath.lineTo(mTouchPoint.x + 0.01f, mTouchPoint.y + 0.01f);
				if(!getICParent().isSignModePadLikeFitToFrame())
					getICParent().getSignPath().lineTo(mTouchPointS.x + 0.01f, mTouchPointS.y + 0.01f);
			}
			else
			{
				getICParent().endUpdateTempPath((float)mTouchPointS.x / (float)getOriginalSize().width(), (float)mTouchPointS.y / (float)getOriginalSize().height(), getExtra_1Bytes(loggedTime, msPressure, mSignStartTime));
				getICParent().endTempPath(mTouchPoint.x, mTouchPoint.y, getExtra_1Bytes(loggedTime, msPressure, mSignStartTime), null);
			}

			if(getICParent().getCommitInterval() > 0)
			{
				if(getICParent().hasSignPathData())
					  getICParent().setImageBitmap(null, true);
			}

			// After a pressure tap, an empty component rebuilds and bakes its bounds path;
			// otherwise the parent updates and mPath is rebuilt from stored data.
			if(pressureMode)
			{
				if(getICParent().isEmptyComponent())
				{ // set sign component bounds.
					mPath.reset(); // ready to reset temporary
					updatePath(mPath, true);
					mCanvas.drawPath(mPath, mPaint);
					mPath.reset();
				}
				else if(!getICParent().hasUpdatePath())
				{
					updatePath(null, true);
					mPath.reset();
					initPathScale();
				}
			}

			initPaintStyle();
			if(!mPath.isEmpty())
				  mCanvas.drawPath(mPath, mPaint);
			invalidate();

			mIsSignMove = false;
			mFirstextBytes = null;
		}
		// In fit-to-frame mode outside pressure mode the parent's sign path was never extended, so
		// the stroke is kept by appending it to mAllTempPath, and the path is marked ready.
		if(!pressureMode && getICParent().isSignModePadLikeFitToFrame())
		{
			mReadyPath = true;
			mAllTempPath.addPath(mPath);
		}
		// mPath holds only the stroke in progress, so it is emptied once baked; appendEnd then
		// closes the stroke record.
		mPath.reset();

		appendEnd();
	}

	private void updatePaintSignThick()
	{
		mPaint.setStrokeWidth(getPaintSignThick());
	}

	/*******************************************************************************************************************************************
	 * DRAW FUNCTION
	 *******************************************************************************************************************************************/

	private boolean setCanvasSetScaleAndRestore(Canvas canvas, boolean restore)
	{
		// Returns true only when it saved, so the caller restores once and only after a save; with
		// a bitmap scale of 1 nothing is saved.
		if(restore)
		{
			canvas.restore();
		}
		else
		{
			if(mBitmapScale != 1.0f)
			{
				canvas.save();
				canvas.scale(mBitmapScale, mBitmapScale);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 실제 서명 영역에 터치 좌표를 포함시킵니다.
	 */
	private void setNativeRealRect(PointF p, boolean isDown)
	{
		RectF realRect = getICParent().getRealSignRect();
		// An empty rect starts as a 0.01-wide box at the point, so it is no longer empty; later
		// points grow it by union.
		if(realRect.isEmpty())
		{
			realRect.left = p.x;
			realRect.top = p.y;

			realRect.right = p.x + 0.01f;
			realRect.bottom = p.y + 0.01f;
		}
		else
		{
			realRect.union(p.x, p.y);
		}
	}
}
