/*
 * Draws a scroll bar for an OZSignpadScrollView and lets the user drag it to scroll that view.
 * Geometry is recalculated lazily: requestUpdateScroll and a size change set a flag, and the next
 * onDraw rebuilds the track, bar and touch rectangles from the target's ScrollCommand for the
 * current orientation. The bar is drawn as two rounded rectangles, or as a Drawable when one is
 * set. onTouchEvent turns a drag on the enlarged bar hit area into a scrollTo call, then asks for
 * a fresh layout and a redraw.
 */
package oz.client.shape.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import oz.main.OZStorage;

public class OZSignpadScrollBarView extends View {

    //實際內縮量
    private int mBarMargin;
    //是否在移動
    private boolean mIsMove;
    //是否垂直
    private boolean mIsVertical;
    //必須重新更新了
    private boolean mNeedUpdate;

    /**
     * Fraction of the area length that the Drawable's leading edge can travel. This is (area
     * length − drawable length) / area length, and touch handling divides by it to map a drag back
     * to a scroll value.
     */
    private float mDrawable_Bar_Ratio;
    //目前的比率
    private float mNowLocation;
    //開始的x/y
    private int mStartX,mStartY;
    //開始時bar的比例位置與觸控點的比例位置
    private float mStartLocation,mStartRealLocation;

    /**
     * An empty bar rect means the last update found nothing to scroll, so onDraw draws nothing and
     * onTouchEvent ignores touches.
     */
    private Rect mScrollBarRect = new Rect();
    private Rect mScrollAreaRect = new Rect();
    /**
     * The whole view, while mScrollAreaRect is that rect inset by the margin.
     */
    private Rect mScrollAreaAbleRect = new Rect();
    private Rect mDrawableDrawRect = new Rect();
    private Rect mDrawableRealDrawRect = new Rect();

    private RectF mDrawRectArea = new RectF();
    private RectF mDrawRectBar = new RectF();

    /**
     * Hit area for starting a drag; it is the drawn bar or Drawable, grown outward by the margin.
     */
    private RectF mTouchRectBar = new RectF();

    private Paint mBarPaint,mAreaPaint;

    private Drawable mBarDrawable;

    //目標scrollview
    private OZSignpadScrollView mTargetView;

    public OZSignpadScrollBarView(Context context) {
        super(context);

        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarPaint.setStyle(Paint.Style.FILL);
        mBarPaint.setColor(Color.argb(220, 100, 100, 100));

        mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAreaPaint.setStyle(Paint.Style.FILL);
        mAreaPaint.setColor(Color.argb(20, 100, 100, 100));
    }

    /**
     * Returns early, leaving mScrollBarRect empty, unless the visible size is strictly smaller
     * than the content size. This guarantee (content > scroll) also keeps the divisions by
     * (pContentSize − pScrollSize) and (1 − tRatio) below nonzero. Example: scroll 200, content
     * 800 and current 300 give tRatio 0.25, start min(0.75, 0.375) = 0.375 and end 0.625. On a 400
     * px high area, the bar covers 150..250 from the area top.
     */
    private void updateScrollBarRect(final int pCurrentScroll, final float pScrollSize, final float pContentSize){
        if(pScrollSize <= 0 || pContentSize <= 0)return;
        float tRatio = pScrollSize / pContentSize;
        if(tRatio <= 0 || tRatio >= 1) return;
        float tStartRatio = Math.min(1 - tRatio, pCurrentScroll / pContentSize);
        float tEndRatio = Math.min(1, tStartRatio + tRatio);

        int tWidth = mScrollAreaRect.width();
        int tHeight = mScrollAreaRect.height();

        mScrollBarRect.set(mScrollAreaRect);
        //set left/top position
        if(isVertical()){
            mScrollBarRect.top += (int)(tHeight * tStartRatio);
            mScrollBarRect.bottom -= (int)(tHeight * (1 - tEndRatio));
        }else{
            mScrollBarRect.left += (int)(tWidth * tStartRatio);
            mScrollBarRect.right -= (int)(tWidth * (1 - tEndRatio));
        }

        mDrawRectArea.set(mScrollAreaAbleRect);
        mDrawRectBar.set(mScrollBarRect);
        if(isVertical()){
            //非常長的bar長度不能畫
            //當bar的寬度比高度大就會這樣
            if(mDrawRectArea.width() > mDrawRectArea.height()) {
                mDrawRectArea.bottom = Math.min(mScrollAreaRect.bottom, mDrawRectArea.top + mDrawRectArea.width());
                if(mDrawRectArea.width() > mDrawRectArea.height()){
                    mDrawRectArea.top = mDrawRectArea.bottom - mDrawRectArea.width();
                }
            }
        }else{
            if(mDrawRectArea.width() < mDrawRectArea.height()) {
                mDrawRectArea.right = Math.min(mScrollAreaRect.right, mDrawRectArea.left + mDrawRectArea.height());
                if(mDrawRectArea.width() < mDrawRectArea.height()){
                    mDrawRectArea.left = mDrawRectArea.right - mDrawRectArea.height();
                }
            }
        }

        if(mBarDrawable != null){
            mDrawableDrawRect.set(mScrollAreaRect);
            final float tBarDrawHeight;
            if(isVertical()){
                // Scales the Drawable to the area's thickness and keeps its aspect ratio. The
                // max(…, 1) guards against a zero intrinsic size.
                float tRatioWH = 1f * mScrollAreaRect.width() / Math.max(mBarDrawable.getIntrinsicWidth(), 1);
                tBarDrawHeight = Math.max(mBarDrawable.getIntrinsicHeight() * tRatioWH, 1);
                mDrawable_Bar_Ratio = (mScrollAreaRect.height() - tBarDrawHeight) / mScrollAreaRect.height();
                // Places the Drawable proportionally along its free travel. Example: area 400,
                // drawable 100, scroll 300 of a possible 600 gives an offset of 300 × 0.5 = 150.
                float tOffset = (mScrollAreaRect.height() - tBarDrawHeight) * (pCurrentScroll / (pContentSize - pScrollSize));
                mDrawableDrawRect.top += tOffset;
                mDrawableDrawRect.bottom = (int)(mDrawableDrawRect.top + tBarDrawHeight);
            }else{
                float tRatioWH = 1f * mScrollAreaRect.height() / Math.max(mBarDrawable.getIntrinsicHeight(), 1);
                tBarDrawHeight = Math.max(mBarDrawable.getIntrinsicWidth() * tRatioWH, 1);
                mDrawable_Bar_Ratio = (mScrollAreaRect.width() - tBarDrawHeight) / mScrollAreaRect.width();
                float tOffset = mScrollAreaRect.width() * tStartRatio + mScrollAreaRect.width() * (tRatio - (1 - mDrawable_Bar_Ratio)) * (tStartRatio/(1-tRatio));
                mDrawableDrawRect.left += tOffset;
                mDrawableDrawRect.right = (int)(mDrawableDrawRect.left + tBarDrawHeight);
            }

            mDrawableRealDrawRect.set(mDrawableDrawRect);
            // If a Drawable shorter than the area would spill past it, it is pinned to the bottom
            // or right end instead.
            if(tBarDrawHeight < (isVertical()?mScrollAreaRect.height():mScrollAreaRect.width()) && !mScrollAreaRect.contains(mDrawableRealDrawRect)) {
                mDrawableRealDrawRect.set(mScrollAreaRect);
                if(isVertical()) {
                    mDrawableRealDrawRect.top = (int)(mDrawableRealDrawRect.bottom - tBarDrawHeight);
                }else{
                    mDrawableRealDrawRect.left = (int)(mDrawableRealDrawRect.right - tBarDrawHeight);
                }
            }
            mTouchRectBar.set(mDrawableRealDrawRect);
        }else{
            mTouchRectBar.set(mDrawRectBar);
        }
        //更新目前的位置
        mNowLocation = tStartRatio;

        //---------- TouchRectArea ----------//
        mTouchRectBar.inset(-(int)OZStorage.padding_1 * mBarMargin, -(int)OZStorage.padding_1 * mBarMargin);
    }

    /**
     * Returns null when no target is set, and callers treat that as "nothing to draw or drag".
     */
    OZSignpadScrollView.ScrollCommand getCommand() {
        if (getScrollView() != null) {
            if(isVertical()){
                return getScrollView().getVerticalCommand();
            }else{
                return getScrollView().getHorizontalCommand();
            }
        }
        return null;
    }

    OZSignpadScrollView getScrollView(){
        return mTargetView;
    }

    public View getTargetView(){
        return mTargetView;
    }

    public boolean isVertical(){
        return mIsVertical;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        OZSignpadScrollView.ScrollCommand tCommand = getCommand();
        if(tCommand != null){
            if(mNeedUpdate) {
                // Uses the canvas size rather than stored dimensions, so the geometry always
                // matches the surface being drawn.
                mScrollAreaAbleRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
                mScrollAreaRect.set(mScrollAreaAbleRect);
                mScrollAreaRect.inset((int) OZStorage.padding_1 * mBarMargin, (int) (OZStorage.padding_1 * mBarMargin));
                mScrollBarRect.setEmpty();
                mDrawableDrawRect.setEmpty();
                mDrawableRealDrawRect.setEmpty();
                updateScrollBarRect(tCommand.getCurrentScroll(), tCommand.getScrollSize(), tCommand.getContentSize());
                mNeedUpdate = false;
            }
            if(!mScrollBarRect.isEmpty()){
                if(mBarDrawable == null) {
                    // A corner radius of half the bar's thickness gives pill-shaped ends.
                    canvas.drawRoundRect(mDrawRectArea, isVertical() ? mDrawRectArea.width() / 2 : mDrawRectArea.height() / 2, isVertical() ? mDrawRectArea.width() / 2 : mDrawRectArea.height() / 2, mAreaPaint);
                    canvas.drawRoundRect(mDrawRectBar, isVertical() ? mDrawRectBar.width() / 2 : mDrawRectBar.height() / 2, isVertical() ? mDrawRectBar.width() / 2 : mDrawRectBar.height() / 2, mBarPaint);
                }else{
                    mBarDrawable.setBounds(mDrawableRealDrawRect);
                    mBarDrawable.draw(canvas);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        requestUpdateScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused until a layout has produced a bar, so a drag can only start after a
        // successful update.
        if(mScrollBarRect.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if(mTouchRectBar.contains(event.getX(), event.getY()) && getCommand() != null) {
                    mStartX = (int)event.getX();
                    mStartY = (int)event.getY();
                    // Records where the bar's leading edge starts, as a fraction of the area. With
                    // a Drawable, it is measured from the rect actually drawn.
                    mStartLocation = mBarDrawable == null ? mNowLocation : 1f * (isVertical()?(mDrawableRealDrawRect.top - mScrollAreaRect.top):(mDrawableRealDrawRect.left - mScrollAreaRect.left)) / (isVertical()?mScrollAreaRect.height():mScrollAreaRect.width());
                    // The gap between the touch fraction and the bar fraction is the grip offset.
                    // It is subtracted during a move so the bar does not jump under the finger.
                    mStartRealLocation = 1f * (isVertical()?(mStartY - mScrollAreaRect.top):(mStartX - mScrollAreaRect.left)) / (isVertical()?mScrollAreaRect.height():mScrollAreaRect.width());
                    mIsMove = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Lifting any pointer ends the drag.
            case MotionEvent.ACTION_UP: {
                if(mIsMove) {
                    mIsMove = false;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if(mIsMove) {
                    mIsMove = false;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                if(mIsMove) {
                    OZSignpadScrollView.ScrollCommand tCommand = getCommand();
                    if (tCommand != null) {
                        // Example without a Drawable: a touch at 0.5 of the area with a 0.1 grip
                        // offset gives 0.4, which scales to 0.4 × 800 = 320.
                        float tNowPostionInArea = Math.min(1, Math.max(0, (isVertical() ? (event.getY() - mScrollAreaRect.top) / mScrollAreaRect.height() : (event.getX() - mScrollAreaRect.left) / mScrollAreaRect.width()) - (mStartRealLocation - mStartLocation)));
                        // With a Drawable, the edge fraction is divided by the travel ratio and
                        // then scaled to the maximum scroll. Example: 0.375 / 0.75 × (800 − 200) =
                        // 300, which mirrors the placement above.
                        int tScrollValue = mBarDrawable == null ? (int) (tNowPostionInArea * tCommand.getContentSize()) : (int) (tNowPostionInArea / mDrawable_Bar_Ratio * (1 - (float)tCommand.getScrollSize() / tCommand.getContentSize()) * tCommand.getContentSize());
                        tCommand.scrollTo(tScrollValue);
                        requestUpdateScroll();
                        invalidate();
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Only sets a flag; the geometry is rebuilt on the next onDraw.
     */
    public void requestUpdateScroll(){
        mNeedUpdate = true;
    }

    public void setBarDrawable(Drawable drawable){
        mBarDrawable = drawable;
        requestUpdateScroll();
    }

    /**
     * 設置內縮量
     */
    public void setBarMargin(int margin){
        mBarMargin = margin;
    }

    /**
     * Without a target, getCommand returns null, so nothing is drawn and drags are not started.
     */
    public void setTargetView(OZSignpadScrollView view){
        mTargetView = view;
    }

    /**
     * Orientation is read on every layout and touch, so callers should request an update after
     * changing it.
     */
    public void setVertical(boolean isVertical){
        mIsVertical = isVertical;
    }
}
