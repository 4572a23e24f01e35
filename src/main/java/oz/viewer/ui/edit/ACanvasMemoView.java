/*
 * Draws a memo box on the image editor: a fill, caption text wrapped to the box width and aligned
 * by the memo's paragraph settings, and a 1dp black border. On the first draw with an empty rect,
 * the view builds its bounds either from the controller's rect mapped from canvas to view
 * coordinates or from a centered default box, then writes them back to the controller. Normally
 * drawing and wrapping use getRect and mXYPos; in move mode or change mode 2 they use getRealRect
 * and mRealXYPos. A confirmed single tap inside the rect attaches a new ACanvasTrackerView and
 * makes this memo the shared selected object.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import oz.main.OZStorage;

public class ACanvasMemoView extends ACanvasObjectView {
	
	/**
	 * Set through setMemoInfo, which also caches its fill and font colors, so a color change needs
	 * that call again.
	 */
	private AMemoInfo mInfo;
	/**
	 * onDraw overwrites this point with each line's baseline origin, so after a draw it holds the
	 * last line's position; an alignment value outside 0 to 2 leaves that coordinate as the
	 * setters stored it.
	 */
	private PointF mXYPos;
	private PointF mRealXYPos;
	/** 채우기 색과 폰트 색. */
	private String mFillColor, mFontColor;
	/** 테두리 선 두께. */
	private float mStrokeWidth;
	public Bitmap	m_bitmapSetting;
	public final int TOP_1 = 3, TOP_2 = 4, TOP_3 = 5;
	
	/**
	 * Splits str at newlines, wraps each piece with getSplitedText and joins the results, so every
	 * wrapped line ends in a newline. Returns null for null, empty or newline-only input, because
	 * StringTokenizer then yields no tokens; blank lines between paragraphs are dropped the same
	 * way.
	 */
	private StringBuilder getTextToken(String str, Paint paint) {
		StringBuilder sbString; 
		if(!(str == null || "".equals(str))) {
			StringTokenizer stk = new StringTokenizer(str, "\n");
			int cntToken = stk.countTokens();
			String[] arrString = null;
			if(cntToken > 0) {
				arrString = new String[cntToken];
				sbString = new StringBuilder();
				for(int i = 0; i < arrString.length; i++) {
					if(stk.hasMoreTokens()) {
						arrString[i] = stk.nextToken();
						sbString.append(getSplitedText(arrString[i], paint).toString());
					} else {
						sbString.append("");
					}
				}
				return sbString;
			}
		}
		return null;
	}
	
	
	/**
	 * Splits str into its non-empty lines, one per drawn line in onDraw; null for null, empty or
	 * newline-only input, which onDraw treats as zero lines.
	 */
	private String[] getTextToken(String str) {
		if(!(str == null || "".equals(str))) {
			StringTokenizer stk = new StringTokenizer(str, "\n");
			int cntToken = stk.countTokens();
			String[] arrString = null;
			if(cntToken > 0) {
				arrString = new String[cntToken];
				for(int i = 0; i < arrString.length; i++) {
					if(stk.hasMoreTokens())
						arrString[i] = stk.nextToken();
					else
						arrString[i] = "";
				}
				return arrString;
			}
		}
		return null;
	}
	
	public void setItemMemoRealXPos(float posX) {
		getItemMemoRealXYPos().x = posX;
		
	}

	
	public void setItemMemoRealYPos(float posY) {
		getItemMemoRealXYPos().y = posY;
	}
	
	public void setItemMemoRealXYPos(float posX, float posY) {
		getItemMemoRealXYPos().set(posX, posY);
	}
	
	public void setItemMemoRealXYPos(PointF posXY) {
		getItemMemoRealXYPos().set(posXY);
	}
	
	public float getItemMemoRealXPos() {
		return getItemMemoRealXYPos().x;
	}
	
	public float getItemMemoRealYPos() {
		return getItemMemoRealXYPos().y;
	}
	
	public PointF getItemMemoRealXYPos() {
		return mRealXYPos;
	}

	public void setItemMemoXPos(float posX) {
		getItemMemoXYPos().x = posX;
		
	}

	
	public void setItemMemoYPos(float posY) {
		getItemMemoXYPos().y = posY;
	}
	
	public void setItemMemoXYPos(float posX, float posY) {
		getItemMemoXYPos().set(posX, posY);
	}
	
	public float getItemMemoXPos() {
		return getItemMemoXYPos().x;
	}
	
	public float getItemMemoYPos() {
		return getItemMemoXYPos().y;
	}
	
	public PointF getItemMemoXYPos() {
		return mXYPos;
	}

	AControllerMemo getMemoController() {
		return (AControllerMemo) getController();
	}
	
	AMemoInfo getMemoInfo() {
		return mInfo;
	}
	
	private String getItemFillColor() {
		return mFillColor;
	}
	
	private String getItemFontColor() {
		return mFontColor;
	}
	
	private float getItemStrokeWidth() {
		return mStrokeWidth;
	}
	
	/**
	 * info must not be null, since setMemoInfo reads its colors. Construction also resets the
	 * middle layout's canvas scale to 1, marks this memo as the static selected object and loads
	 * the icons before the first invalidate.
	 */
	public ACanvasMemoView(Context context, AEditableBaseView baseView,
			AMemoInfo info, AControllerMemo controller) {
		super(context, baseView, controller);
		setMemoInfo(info);
		mXYPos = new PointF();
		mRealXYPos = new PointF();
		mTempRect = new Rect();

		mTempRectF = new RectF();
		mTempPaint = new Paint();
		getBaseView().m_imageEditor_middle_Layout.setCanvasScale(1f);
		ACanvasMemoView canvas = ACanvasMemoView.this;
		AEditableBaseView.m_selectedObject = canvas;
		
		mGestureDetector = new GestureDetector(context, new OZGestureListener(this), null, false);
		mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,
				getResources().getDisplayMetrics());
		
		initBitmap();
		// Clears the will-not-draw flag so the framework calls onDraw.
		setWillNotDraw(false);
		invalidate();
	}
	
	/**
	 * Wraps one newline-free string to the active rect's width, less a Size.c margin on each side.
	 * It tries prefixes from longest to shortest; the first that fits, or a single character when
	 * none fits, is emitted with a newline, and the rest is wrapped recursively. E.g. if "abcdef"
	 * is too wide but "abcd" fits, j reaches 2 and the result is "abcd\n" plus the wrapping of
	 * "ef". An empty string ends the recursion.
	 */
	private StringBuilder getSplitedText(String tempText, Paint paint) {
		Rect rectBound = new Rect();
		StringBuilder sbString = new StringBuilder();
		for(int j = 0; j < tempText.length(); j++) {
			paint.getTextBounds(tempText, 0, tempText.length() - j, rectBound);
			if((!isMoveMode()) && getChangeMode() != 2) {
				if((rectBound.width() + AEditableConst.Size.c * 2) < getRect().width() 
						|| j == tempText.length() - 1) {
					sbString.append(tempText.substring(0, tempText.length() - j));
					sbString.append("\n");
					sbString.append(getSplitedText(tempText.substring(tempText.length() - j, tempText.length()), paint).toString());
					break;
				} 
			} else {
				if((rectBound.width() + AEditableConst.Size.c * 2) < getRealRect().width() 
						|| j == tempText.length() - 1) {
					sbString.append(tempText.substring(0, tempText.length() - j));
					sbString.append("\n");
					sbString.append(getSplitedText(tempText.substring(tempText.length() - j, tempText.length()), paint).toString());
					break;
				} 
			}
		}
		return sbString;
	}
	
	/**
	 * The rotate icon's intrinsic height sets the sizes: the setting and size icons are scaled to
	 * that square, and the foreground, background and garbage icons to three quarters of it
	 * (integer division). A height of 48 gives 48 and 36. An IOException stops loading where it
	 * occurs and is only printed, so the later bitmaps and the m_icon_size fields keep their
	 * previous values.
	 */
	private void initBitmap() {
		try {
			InputStream inputStream;
			
			Drawable drawable;
			inputStream = getResources().getAssets().open(OZStorage.getImagePath("resource/tracker_rotate@2x.png"));
			
			drawable = OZStorage.getDrawable(inputStream);
			inputStream.close();
			int iconSize = drawable.getIntrinsicHeight();
			int iconSize3_4 = iconSize * 3 / 4;
	        
			inputStream = getContext().getAssets().open("resource/memo_icon_setting@2x.png");	
			m_bitmapSetting = BitmapFactory.decodeStream(inputStream); 
			m_bitmapSetting = Bitmap.createScaledBitmap(m_bitmapSetting, iconSize, iconSize, true);
			inputStream.close();
	        
			inputStream = getContext().getAssets().open("resource/memo_icon_size@2x.png");
			m_bitmapSize = BitmapFactory.decodeStream(inputStream);
			m_bitmapSize = Bitmap.createScaledBitmap(m_bitmapSize, iconSize, iconSize, true);
			inputStream.close();
		  
			
			inputStream = getContext().getAssets().open("resource/tracker_foreground@2x.png");	    
			m_bitmapForeground = BitmapFactory.decodeStream(inputStream); 
			m_bitmapForeground = Bitmap.createScaledBitmap(m_bitmapForeground, iconSize3_4, iconSize3_4, true);
			inputStream.close();
			
			inputStream = getContext().getAssets().open("resource/tracker_background@2x.png");
			m_bitmapBackground = BitmapFactory.decodeStream(inputStream);
			m_bitmapBackground = Bitmap.createScaledBitmap(m_bitmapBackground, iconSize3_4, iconSize3_4, true);
			inputStream.close();
			
			inputStream = getContext().getAssets().open("resource/tracker_garbage@2x.png");
			m_bitmapDeleteImamge = BitmapFactory.decodeStream(inputStream); 
			m_bitmapDeleteImamge = Bitmap.createScaledBitmap(m_bitmapDeleteImamge, iconSize3_4, iconSize3_4, true);
			inputStream.close();
			
			m_icon_size = m_bitmapSize.getHeight();
			m_icon_size3_4 = m_bitmapForeground.getHeight();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reused on every draw to avoid allocating in onDraw.
	 */
	private Rect mTempRect;
	private RectF mTempRectF;
	private Paint mTempPaint;
	
	@Override
	protected void onDraw(Canvas canvas) {
		// With no size or no memo info there is nothing to lay out, so only the base class draws.
		if(getWidth() == 0 || getHeight() == 0 || getMemoInfo() == null) {
			super.onDraw(canvas);
			return;
		}
		float realWidth;
		float realHeight;
		float myWidth;
		float myHeight;
		
		// Divisor that maps controller coordinates and the scaled font size from canvas to view
		// units.
		float originCanvasRatio = getBaseView().m_canvasW;
		// This block runs only while the rect is empty at the origin. Once setRect stores a
		// non-empty rect, later draws skip it.
		if((getRect().left == 0 && getRect().top == 0) && getRect().isEmpty()) {
			realWidth = getBaseView().getDstRect().width();
			realHeight = getBaseView().getDstRect().height();
			myWidth = 250 * OZStorage.getDensityDPI();
			myHeight = 80 * OZStorage.getDensityDPI();
			// A font size of 0 is replaced by the scaled font size over m_canvasW, rounded; for
			// example, 24 over 2 gives 12.
			if(getMemoInfo().getFontSize() == 0) {
				int tempFontSize = Math.round(getMemoController().getScaledFontSize() / getBaseView().m_canvasW);
				getMemoInfo().setFontSize(tempFontSize);
			}
			mTempRectF.set(0, 0, realWidth , realHeight);
			
			// The image is smaller than the default box in some dimension. Comparing
			// realWidth*myHeight with realHeight*myWidth compares aspect ratios without dividing.
			// A relatively narrower image keeps its width and takes the default height; otherwise
			// it keeps its height and takes the default width.
			if(realWidth < myWidth || realHeight < myHeight) {
				float rectRatio = realWidth * myHeight;
				float windowRatio = realHeight * myWidth;
				if(rectRatio < windowRatio) {
					mTempRectF.top = 0;
					mTempRectF.bottom = myHeight;
				} else {
					mTempRectF.left = 0;
					mTempRectF.right = myWidth;
				}
				// With no stored controller size, the box is centered in the middle layout.
				// Otherwise the controller rect is divided by m_canvasW and offset by the
				// destination origin, so a left of 200 with m_canvasW 2 and a destination left of
				// 30 gives 130.
				if(getMemoController().getRect().width() == 0 || getMemoController().getRect().height() == 0) {
					float rectWidth = mTempRectF.width();
					float rectHeight = mTempRectF.height();
					mTempRectF.left = getBaseView().m_imageEditor_middle_Layout.getWidth() / 2f - rectWidth / 2;
					mTempRectF.top = getBaseView().m_imageEditor_middle_Layout.getHeight() / 2f - rectHeight / 2;
					mTempRectF.right = mTempRectF.left + rectWidth;
					mTempRectF.bottom  = mTempRectF.top + rectHeight;
				} else {
					mTempRectF.left = getMemoController().getRect().left / originCanvasRatio + getBaseView().getDstRect().left;
					mTempRectF.top = getMemoController().getRect().top / originCanvasRatio + getBaseView().getDstRect().top;
					mTempRectF.right = getMemoController().getRect().right / originCanvasRatio  + getBaseView().getDstRect().left;
					mTempRectF.bottom = getMemoController().getRect().bottom / originCanvasRatio + getBaseView().getDstRect().top;
				}
			} else {
				if(getMemoController().getRect().isEmpty()) {
					mTempRectF.left = getBaseView().getEditableViewWidth() / 2f - (int) (250 * OZStorage.getDensityDPI() / 2);
					mTempRectF.top = getBaseView().getEditableViewHeight() / 2f - (int) (80 * OZStorage.getDensityDPI() / 2);
					mTempRectF.right = mTempRectF.left + (int) (250 * OZStorage.getDensityDPI());
					mTempRectF.bottom = mTempRectF.top + (int) (80 * OZStorage.getDensityDPI());
				} else {
					mTempRectF.left = getMemoController().getRect().left / originCanvasRatio + getBaseView().getDstRect().left;
					mTempRectF.top = getMemoController().getRect().top / originCanvasRatio + getBaseView().getDstRect().top;
					mTempRectF.right = getMemoController().getRect().right / originCanvasRatio  + getBaseView().getDstRect().left;
					mTempRectF.bottom = getMemoController().getRect().bottom / originCanvasRatio + getBaseView().getDstRect().top;
				}
			}
			// Pushes the computed rect back to the controller so both agree.
			setRect(mTempRectF.left, mTempRectF.top, mTempRectF.right, mTempRectF.bottom);
			getMemoController().setProperties(getRect(), getMemoInfo());
		}
		
		Paint 	obj_paint = mTempPaint; 
		
		// Clears the state left from the previous draw.
		obj_paint.reset();
		
		if(!getMemoInfo().isTransparent()) {
			obj_paint.setStyle(android.graphics.Paint.Style.FILL);
			// Colors are stored as hex without the '#'. setAlpha must follow setColor, because
			// setColor also replaces the alpha.
			obj_paint.setColor(Color.parseColor("#" + getItemFillColor()));
			obj_paint.setAlpha(getMemoInfo().getFillAhpha());
			canvas.drawRect((!isMoveMode() && getChangeMode() != 2 ? getRect() : getRealRect()), obj_paint);
		}
		
		obj_paint.setColor(Color.parseColor("#" + getItemFontColor()));
		obj_paint.setTextSize(getMemoController().getScaledFontSize() / originCanvasRatio);
		obj_paint.setTypeface(Typeface.create(obj_paint.getTypeface(), getMemoInfo().getFontStyle()));
		Rect rectBound = mTempRect; 
		// A single font height, measured over the whole caption, serves every line, and the line
		// spacing is 30 percent of it.
		obj_paint.getTextBounds(getMemoInfo().getLabelCaption(), 0, getMemoInfo().getLabelCaption().length(), rectBound);
		int fontHeight = rectBound.height();
		
		float lineSpacing = (float)fontHeight * 0.3f;
		
		// A null wrap result becomes an empty string, which yields no lines.
		String[] strArray = getTextToken(getTextToken(getMemoInfo().getLabelCaption(), obj_paint) == null ? "" : getTextToken(getMemoInfo().getLabelCaption(), obj_paint).toString());
		// One spacing is counted per line, so 2 lines of height 20 with spacing 6 give 52.
		float textBlockHeight = (strArray == null ? 0 : strArray.length) * fontHeight;
		float totalTextHeight = textBlockHeight + (float)((strArray == null ? 0 : strArray.length) * lineSpacing);
		int nLineCount = strArray == null ? 0 : strArray.length;
		for(int lineCnt = 0; lineCnt < nLineCount; lineCnt++) {
			PointF ptStartPoint = null; 
			RectF dstRect = null; 
			if((!isMoveMode()) && getChangeMode() != 2) {
				dstRect = getRect();
				ptStartPoint = mXYPos;
			} else {
				dstRect = getRealRect();
				ptStartPoint = mRealXYPos;
			}
			// 가로 정렬: 0 가운데, 1 왼쪽, 2 오른쪽
			switch(getMemoInfo().getParagraphHorizontalAlign()) {
				case 1 :
					// Both the left and right cases keep a Size.c margin, and x is truncated to
					// whole pixels.
					ptStartPoint.x = (int) (dstRect.left + (AEditableConst.Size.c));
					break;
				case 0 :
					ptStartPoint.x = (int) (dstRect.left + dstRect.width() / 2 - obj_paint.measureText(strArray[lineCnt]) / 2 );
					break;
				case 2 :
					ptStartPoint.x = (int) (dstRect.right - obj_paint.measureText(strArray[lineCnt]) - AEditableConst.Size.c );
					break;
				default:
					break;
			}
			// 세로 정렬: 0 가운데, 1 위, 2 아래
			switch(getMemoInfo().getParagraphVerticalAlign()){
				case 0 :
					ptStartPoint.y = (int) (dstRect.top + dstRect.height() / 2 + totalTextHeight / 2
							- ( nLineCount - (lineCnt+1)) * (fontHeight + lineSpacing) - lineSpacing / 2);
					break;
				// Line n's baseline sits (n+1) pitches below the top, e.g. 26 and 52 for a pitch
				// of 26.
				case 1 :
					ptStartPoint.y = (int) ( dstRect.top + fontHeight + lineSpacing 
							+ (fontHeight + lineSpacing) * (lineCnt) );
					break;
				// The block starts totalTextHeight above the bottom, so the last baseline ends one
				// spacing above it.
				case 2 : 
					ptStartPoint.y = (int) (dstRect.bottom  - totalTextHeight + fontHeight 
							+ (fontHeight + lineSpacing) * (lineCnt));
					break;
				default:
					break;
			}
			
			// Text is clipped to the rect grown by half of Size.b on each side, so overflowing
			// lines are cut at the border; save and restore keep this clip from reaching later
			// drawing.
			float lineOffset = AEditableConst.Size.b / 2f;
			mTempRectF.set(dstRect);
			mTempRectF.inset(-lineOffset, -lineOffset);
			
			canvas.save();
			canvas.clipRect(mTempRectF);
			
			canvas.drawText(strArray[lineCnt], ptStartPoint.x, ptStartPoint.y, obj_paint);
			canvas.restore();
		}
		float lineOffset = AEditableConst.Size.b / 2f;
		mTempRectF.set(!isMoveMode() && getChangeMode() != 2 ? getRect() : getRealRect());
		mTempRectF.inset(-lineOffset, -lineOffset);
		obj_paint.reset();
		obj_paint.setStyle(Paint.Style.STROKE);
		obj_paint.setColor(Color.BLACK);
		obj_paint.setStrokeWidth(getItemStrokeWidth());
		canvas.drawRect(mTempRectF, obj_paint);
		
		super.onDraw(canvas);
	}
	
	/**
	 * Every event goes to the gesture detector first. Points are mapped to the layout's scale for
	 * the hit test, and when nothing is selected the event is also passed to the parent. A down
	 * inside the rect while another object is selected returns true to claim the gesture; all
	 * other cases return false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		float[] pts = new float[2];
		pts[0] = event.getX();
		pts[1] = event.getY();
		Point resultPt = getBaseView().m_imageEditor_middle_Layout.getScaledTouch(pts[0], pts[1]);
		pts[0] = resultPt.x;
		pts[1] = resultPt.y;
		
		if(AEditableBaseView.m_selectedObject == null)
			 ((ViewGroup) getParent()).onTouchEvent(event);
		
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				if(getRect().contains(pts[0], pts[1])) {
					if(AEditableBaseView.m_selectedObject != this) {
						return true;
					}
				}
				break;
		}
		return false;
	}
	
	public void setMemoInfo(AMemoInfo info) {
		mInfo = info;
		mFontColor = info.getFontColor();
		mFillColor = info.getFillColor();
		
	}

	static class OZGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		final ACanvasMemoView memoView;
		
		OZGestureListener(ACanvasMemoView view) {
			memoView = view;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			float[] pts = new float[2];
			pts[0] = e.getX();
			pts[1] = e.getY();
			
			Point resultPt = memoView.getBaseView().m_imageEditor_middle_Layout.getScaledTouch(pts[0], pts[1]);
			
			pts[0] = resultPt.x;
			pts[1] = resultPt.y;
			// On a hit, ACanvasTrackerView children met while scanning the parent are removed, a
			// new tracker filling the middle layout is added and this memo is selected.
			if(memoView.getRect().contains(pts[0], pts[1])) {
				ViewGroup viewGroup = (ViewGroup) memoView.getParent();
				for(int i = 0; i < viewGroup.getChildCount(); i++) {
					if(viewGroup.getChildAt(i) instanceof ACanvasTrackerView)
						viewGroup.removeViewAt(i);
				}
				ACanvasTrackerView aTempTrackerWindow = new ACanvasTrackerView(memoView.getContext(), memoView);
				memoView.getBaseView().m_imageEditor_middle_Layout.addView(aTempTrackerWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
				AEditableBaseView.m_selectedObject = memoView;
				return true;
			}
			return false;
		}
	}
}
