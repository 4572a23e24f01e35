/*
 * Tab-shaped handle on the right side of the table panel. A tap starts the slide animation that
 * opens or closes the table; a long press while the table is open enters resize mode, where
 * horizontal drags set the table width through setRealWidth. The glyph inside shows the state: a
 * triangle pointing right when closed, one pointing left when open, two back to back while
 * resizing, highlighted while pressed. While the table is sliding, touches are refused and any
 * press in progress is reset.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ATableView$ToggleButton extends View {
        /**
         * Drag anchor: touch x plus table width, or -1 until the first move after a press.
         */
        float mStartX;
        /**
         * Both flags are also reset from ATableView.clearToggleTouch.
         */
        boolean mResizeMode = false, mTouchDown = false;
        private GestureDetector mGestureDetector;
        private int mSize, mHeight;
        private Path mPath, mResizePath, mTouchVisiblePath, mTouchInvisiblePath;
        private Paint mBorderPaint, mFillPaint, mDrawPaint;
        final ATableView mTableView;

        /**
         * Sizes in dp: glyph left padding, tab width, tab height and glyph size.
         */
        private static final int TOGGLE_LEFTPAD_SIZE = 7;
        private static final int TOGGLE_BUTTON_SIZE = 25;
        private static final int TOGGLE_BUTTON_HEIGHT = 180;
        private static final int TOGGLE_SHAPE_SIZE = 8;

        public ATableView$ToggleButton(ATableView tableView, Context context) {
            super(context);
            mTableView = tableView;
            mSize = AOverlayUtil.DpToPx(TOGGLE_BUTTON_SIZE);
            mHeight = AOverlayUtil.DpToPx(TOGGLE_BUTTON_HEIGHT);

            mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    // Every press starts a fresh drag anchor and draws the pressed highlight.
                    mStartX = -1;
                    mTouchDown = true;
                    invalidate();
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Resize only applies while the table is open; the redraw shows the resize
                    // glyph.
                    if (mTableView.isShowTable())
                        mResizeMode = true;
                    invalidate();
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Ignored in resize mode.
                    if (!mResizeMode)
                        mTableView.toggleTableAnimation();
                    return true;
                }

            });

            mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(0xFF262640);

            mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            setGradient(mFillPaint);

            mDrawPaint = new Paint();

            mPath = makeBorderPath();
            // Software rendering is used so the shadow layer set on the glyph paint is drawn.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        /**
         * Glyph paths are built on first use and cached; the border is filled through a clip of
         * itself, then stroked, then the glyph drawn on top, white with a glow while pressed.
         */
        private void drawRect(Canvas canvas) {
            Path drawPath;
            if (mResizeMode) {
                if (mResizePath == null) {
                    mResizePath = makeResizePath();
                }
                drawPath = mResizePath;
            } else if (mTableView.isShowTable()) {
                if (mTouchVisiblePath == null) {
                    mTouchVisiblePath = makeTouchVisiblePath();
                }
                drawPath = mTouchVisiblePath;
            } else {
                if (mTouchInvisiblePath == null) {
                    mTouchInvisiblePath = makeTouchInvisiblePath();
                }
                drawPath = mTouchInvisiblePath;
            }
            canvas.save();
            canvas.clipPath(mPath);
            canvas.drawPath(mPath, mFillPaint);
            canvas.restore();
            canvas.drawPath(mPath, mBorderPaint);
            if (drawPath != null) {
                mDrawPaint.reset();
                mDrawPaint.setAntiAlias(true);
                if (mTouchDown) {
                    mDrawPaint.setColor(0xFFFFFFFF);
                    mDrawPaint.setShadowLayer(5, 0, 0, 0xFFFFFF00);
                } else {
                    mDrawPaint.setColor(0xFFE6E6FF);
                }
                canvas.drawPath(drawPath, mDrawPaint);
            }
        }

        // Tab outline: flat on the left edge, bulging out to the full width around the middle.
        private Path makeBorderPath() {
            // With z = 25 and mHeight = 180: a = 16.7 and b = 9.4, so the edge curves out from (0,
            // 0) through (9.4, 16.7) to (25, 65), runs straight to (25, 115) and mirrors back to
            // (0, 180).
            float z = (float) mSize;
            float a = z / (float) 3 * 2, am = z / (float) 3 / (float) 3;
            float b = (z / (float) 4 * 3) / (float) 2, bm = b / (float) 2;
            float h = (float) mHeight / (float) 2;
            Path mPath = new Path();
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.quadTo(b - bm, a - am, b, a);
            mPath.cubicTo(b + bm, a + am, z, z, z, h - z);
            mPath.lineTo(z, h + z);
            mPath.cubicTo(z, mHeight - z, b + bm, mHeight - (a + am), b, mHeight - a);
            mPath.quadTo(b - bm, mHeight - (a - am), 0, mHeight);
            mPath.close();
            return mPath;
        }

        /**
         * Two triangles: one pointing left with its tip at padLeft, one pointing right starting 2
         * px past the first one's base, each reaching shapeSize above and below the middle.
         */
        private Path makeResizePath() {
            Path mResPath = new Path();
            float padLeft = AOverlayUtil.DpToPxF(TOGGLE_LEFTPAD_SIZE);
            float shapeSize = AOverlayUtil.DpToPxF(TOGGLE_SHAPE_SIZE);
            float midHeightPos = (float) mHeight / 2;
            float vSpan = (1 + shapeSize) / 2;
            float hOuterSpan = padLeft;
            float hInnerSpan = hOuterSpan + vSpan;
            float hOuterPair = 2 + hInnerSpan;
            mResPath.moveTo(hInnerSpan, midHeightPos - shapeSize);
            mResPath.lineTo(hOuterSpan, midHeightPos);
            mResPath.lineTo(hInnerSpan, midHeightPos + shapeSize);
            mResPath.lineTo(hInnerSpan, midHeightPos - shapeSize);
            mResPath.moveTo(hOuterPair, midHeightPos - shapeSize);
            mResPath.lineTo(hOuterPair + vSpan, midHeightPos);
            mResPath.lineTo(hOuterPair, midHeightPos + shapeSize);
            mResPath.lineTo(hOuterPair, midHeightPos - shapeSize);
            mResPath.close();
            return mResPath;
        }

        /**
         * Closed state: a triangle pointing right, its tip at padLeft + shapeSize on the middle
         * line.
         */
        private Path makeTouchInvisiblePath() {
            Path mResPath = new Path();
            float padLeft = AOverlayUtil.DpToPxF(TOGGLE_LEFTPAD_SIZE);
            float shapeSize = AOverlayUtil.DpToPxF(TOGGLE_SHAPE_SIZE);
            float midHeightPos = (float) mHeight / 2;
            float hSpan = shapeSize;
            mResPath.moveTo(padLeft, midHeightPos - hSpan);
            mResPath.lineTo(padLeft + hSpan, midHeightPos);
            mResPath.lineTo(padLeft, midHeightPos + hSpan);
            mResPath.lineTo(padLeft, midHeightPos - hSpan);
            mResPath.close();
            return mResPath;
        }

        /**
         * Open state: the mirror image, pointing left with its tip at padLeft.
         */
        private Path makeTouchVisiblePath() {
            Path mResPath = new Path();
            float padLeft = AOverlayUtil.DpToPxF(TOGGLE_LEFTPAD_SIZE);
            float shapeSize = AOverlayUtil.DpToPxF(TOGGLE_SHAPE_SIZE);
            float midHeightPos = (float) mHeight / 2;
            float hInnerSpan = padLeft + shapeSize;
            float hInnerSpan1 = padLeft;
            float hOuterSpan = hInnerSpan;
            float vSpan = shapeSize;
            mResPath.moveTo(hInnerSpan, midHeightPos - vSpan);
            mResPath.lineTo(hInnerSpan1, midHeightPos);
            mResPath.lineTo(hOuterSpan, midHeightPos + vSpan);
            mResPath.lineTo(hOuterSpan, midHeightPos - vSpan);
            mResPath.close();
            return mResPath;
        }

        private void setGradient(Paint paint) {
            // Horizontal gradient from x = mSize down to x = 0, with stops at 0, 35, 45 and 100
            // percent.
            Shader gradientShader = new LinearGradient(mSize, 0.f, 0.f, 0.f,
                    new int[] { 0xB3666673, 0xCD5A5A66, 0xE64D4D5A, 0xE6333340 },
                    new float[] { 0.0f, 0.35f, 0.45f, 1.0f }, Shader.TileMode.CLAMP);
            paint.setShader(gradientShader);
        }

        public int getButtonHeight() {
            return mHeight;
        }

        public int getButtonWidth() {
            return mSize;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn while the table view itself is not visible.
            if (mTableView.getVisibility() == View.VISIBLE)
                drawRect(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean retEvent = false;
            // Touches are refused during the slide, and a press in progress is cancelled so the
            // highlight does not stick.
            if (mTableView.mIsSlide) {
                if (mTouchDown) {
                    mTouchDown = false;
                    mResizeMode = false;
                    invalidate();
                }
                return false;
            }
            // The detector sees every event first, so onDown has set mTouchDown before the switch
            // below.
            retEvent = mGestureDetector.onTouchEvent(event);
            if (mTouchDown) {
                mTableView.getManager().requestAutoHideTimeReset();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mTouchDown = false;
                        mResizeMode = false;
                        invalidate();
                        // Returning false lets View.onTouchEvent also see the release.
                        retEvent = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // dragging after a long press resizes the table
                        if (mResizeMode) {
                            // event.getX is relative to the button, which sits right of the list,
                            // so x plus the table width approximates the finger's position in the
                            // panel; the width follows only after a move of more than 5 dp, e.g.
                            // width 300 and finger at x = 12 give setRealWidth(312), which clamps
                            // it to the allowed range.
                            if (mStartX == -1)
                                mStartX = event.getX() + mTableView.getRealWidth(false);
                            else if (Math
                                    .abs((event.getX() + mTableView.getRealWidth(false)) - mStartX) > AOverlayUtil.getDP5()) {
                                mStartX = event.getX() + mTableView.getRealWidth(false);
                                mTableView.setRealWidth((int) mStartX);
                                mTableView.updateViewWidth();
                            }
                        }
                        break;
                    default:
                        // Other actions while pressed are consumed.
                        retEvent = true;
                        break;
                }
            }
            if (!retEvent)
                retEvent = super.onTouchEvent(event);
            return retEvent;
        }

    }
