/*
 * Model and painter for one page thumbnail, drawn by a ThumbnailDrawView onto its canvas.
 * setTableWidth derives a square thumbnail box of 0.7 of the table width and, given the row size,
 * the destination rectangle where the page bitmap is scaled; draw paints the bitmap, a frame, the
 * page number below it and optional selection and marker frames. getCacheKey names a bitmap by
 * report, position, page width and a rounded width ratio, so ThumbnailTask and the cache agree on
 * which bitmap fits.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Locale;

public class ATableView$ThumbnailView {
        /**
         * Selection and marker frames sit 10 dp and 4 dp outside the page rectangle, stroked 4 dp
         * wide.
         */
        private int SELECTED_MARGIN = 10;
        private int SELECTED_STROKE_WIDTH = 4;
        private int SELECTED_COLOR = 0xFF0000FF;
        private int MARKER_MARGIN = 4;
        private int MARKER_COLOR = 0xFFFF0099;

        /**
         * mSize is the thumbnail box, mTableSize the table width it came from, mTableInitSize a
         * fallback used before any width is set, and mPageSize the page's own width and height.
         */
        private PointF mSize, mPageSize, mScale, mTableSize, mTableInitSize;

        /**
         * Set from the cache by AThumbnailData or by setBitmap from a finished task; while null
         * only the frame and label are drawn.
         */
        Bitmap mBitmap;

        private int mPosition;

        private String mReportName, mPageIndexString;

        private boolean mIsLoading, mIsShow, mSelected, mHasThumbnailMarker;

        private int mPageIndex;

        private Paint mPaint;

        private Rect mSrcRect;

        private RectF mDstRect, mSelectedDstRect, mMarkerDstRect;

        private PointF mDrawPoint;

        private float mTextSize;

        public ATableView$ThumbnailView(float textSize) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextSize = textSize;

            mSize = new PointF();
            mPageSize = new PointF();
            mScale = new PointF();
            mTableSize = new PointF();
            mTableInitSize = new PointF();
            mIsShow = false;
            mHasThumbnailMarker = false;
            mSrcRect = new Rect();
            mDstRect = new RectF();
            mDrawPoint = new PointF();
        }


        public int _getTextSize() {
            // Height reserved for the page label: text size plus 20 px.
            int result = (int) (mTextSize + 20);
            return result;
        }

        /**
         * Table 400 in a 398 px row: a portrait page 600 by 800 keeps height 280 and gets width
         * 800 × 0 + 600 × 280 / 800 = 210, left (398 − 210) / 2 = 94, top 20 dp; a landscape page
         * 800 by 600 gets width 280, height 210 and is centered vertically in the row.
         */
        private void calcDrawRect(int tableWidth, int tableHeight) {
            mDrawPoint.x = (int) (mTableSize.x * 0.7);
            mDrawPoint.y = (int) mSize.y;
            int margin = AOverlayUtil.getDP20();

            // fit the page into the thumbnail width, centering landscape pages vertically
            if (mPageSize.x > mPageSize.y) {
                mDrawPoint.y = (int) (mPageSize.y * (mDrawPoint.x / mPageSize.x));
                margin = (int) ((tableHeight - mDrawPoint.y) / 2.f);
            } else {
                mDrawPoint.x = (int) (mTableSize.x * 0.7);
                float fScale = mDrawPoint.x / mPageSize.y;
                mDrawPoint.x = (int) (mPageSize.x * fScale);
            }
            mDstRect.left = (int) ((tableWidth - mDrawPoint.x) / 2.f);
            mDstRect.right = (int) (mDstRect.left + mDrawPoint.x);

            mDstRect.top = (int) margin;
            mDstRect.bottom = (int) (mDstRect.top + mDrawPoint.y);

            // The frames follow the page rectangle, but only once draw has created them.
            calcSelectedRect();
            calcMarkerRect();
        }

        private void calcMarkerRect() {
            if (mMarkerDstRect != null) {
                mMarkerDstRect.set(mDstRect);
                mMarkerDstRect.inset(-AOverlayUtil.DpToPx(MARKER_MARGIN), -AOverlayUtil.DpToPx(MARKER_MARGIN));
            }
        }

        private void calcSelectedRect() {
            if (mSelectedDstRect != null) {
                mSelectedDstRect.set(mDstRect);
                mSelectedDstRect.inset(-AOverlayUtil.DpToPx(SELECTED_MARGIN), -AOverlayUtil.DpToPx(SELECTED_MARGIN));
            }
        }

        protected void draw(Canvas canvas) {

            // Nothing is drawn until setTableWidth has given a positive size.
            if (mSize.x > 0 && mSize.y > 0) {
                if (mBitmap != null) {
                    mSrcRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                    canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, null);
                }

                mPaint.setColor(Color.BLACK);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(AOverlayUtil.getDP());
                canvas.drawRect(mDstRect, mPaint);
                mPaint.setTextSize(getTextSize());
                mPaint.setStyle(Paint.Style.FILL);
                // mPageIndexString comes from setPageIndex, which must run before the first draw.
                float size = mPaint.measureText(mPageIndexString);
                // The label is centered on the canvas width, its baseline 1.8 text sizes below the
                // page bottom.
                canvas.drawText(mPageIndexString, canvas.getWidth() / 2.f - size / (float) 2,
                        mDstRect.top + mDrawPoint.y + mPaint.getTextSize() * 1.8f, mPaint);

                if (mSelected || mHasThumbnailMarker) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(AOverlayUtil.DpToPxF(SELECTED_STROKE_WIDTH));

                    if (mSelected) {
                        mPaint.setColor(SELECTED_COLOR);
                        // Frames are created on first use and then kept in step by calcDrawRect.
                        if (mSelectedDstRect == null) {
                            mSelectedDstRect = new RectF();
                            calcSelectedRect();
                        }
                        canvas.drawRect(mSelectedDstRect, mPaint);
                    }

                    if (mHasThumbnailMarker) {
                        mPaint.setColor(MARKER_COLOR);
                        if (mMarkerDstRect == null) {
                            mMarkerDstRect = new RectF();
                            calcMarkerRect();
                        }
                        canvas.drawRect(mMarkerDstRect, mPaint);
                    }
                }
            }
        }


        public String getCacheKey() {
            // Built from the current sizes, so a width change after rendering yields a different
            // key and a new render.
            return makeKey(mReportName, mPosition, getSize().x, getPageSize().x);
        }

        public int getHeightSize() {
            // Row height is the thumbnail height, or the 0.7 fallback from setTableInitWidth
            // before any setTableWidth, plus 20 dp, the label height and 20 dp.
            int height = (int) mSize.y;
            if (height <= 0) {
                height = (int) mTableInitSize.y;
            }

            height += getMargin();
            height += _getTextSize();
            height += getMargin();

            return height;
        }

        public int getMargin() {
            return AOverlayUtil.getDP20();
        }

        public String getPageIndexString() {
            // Shown page numbers start at 1.
            return String.format("%d", mPageIndex + 1);
        }

        public PointF getPageSize() {
            return mPageSize;
        }

        public int getPosition() {
            return mPosition;
        }

        public float getScale() {
            return mScale.x / mPageSize.x;
        }


        public boolean getShow() {
            return mIsShow;
        }

        public PointF getSize() {
            return mSize;
        }

        public PointF getTableSize() {
            return mTableSize;
        }

        public float getTextSize() {
            return mTextSize;
        }

        public boolean isLoading() {
            return mIsLoading;
        }

        public void setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
        }


        public void setHasThumbnailMarker(boolean hasMarker) {
            mHasThumbnailMarker = hasMarker;
        }

        public void setLoading(boolean loading) {
            mIsLoading = loading;
        }


        public void setPageIndex(int pageIndex) {
            mPageIndex = pageIndex;
            mPageIndexString = getPageIndexString();
        }

        public void setPageLayout(float width, float height) {
            mPageSize.x = width;
            mPageSize.y = height;
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        public void setReportName(String reportName) {
            mReportName = reportName;
        }

        public void setScaleXY(float scaleX, float scaleY) {
            mScale.x = scaleX;
            mScale.y = scaleY;
        }

        public void setSelected(boolean selected) {
            mSelected = selected;
        }

        public void setShow(boolean visible) {
            mIsShow = visible;
        }

        public void setTableInitWidth(int tableWidth) {
            mTableInitSize.x = tableWidth;
            // Fallback height for getHeightSize before the real size is known.
            mTableInitSize.y = (float) (tableWidth * 0.7);
        }

        public void setTableWidth(int tableWidth) {
            mTableSize.x = tableWidth;
            // The thumbnail box is square: 400 gives 280 by 280.
            mSize.x = (int) (tableWidth * 0.7);
            mSize.y = (int) (mSize.x);

        }

        public void setTableWidth(int tableWidth, int dw, int dh) {
            mTableSize.x = tableWidth;
            mSize.x = (int) (tableWidth * 0.7);
            mSize.y = (int) (mSize.x);
            // Page size must be set first, since calcDrawRect divides by it.
            calcDrawRect(dw, dh);
        }

        // The key holds the width ratio rounded up to an even tenth, so near sizes share one bitmap.
        private String makeKey(String reportName, int position, float currWidth, float maxWidth) {
            // Zero max width falls back to the current width, giving ratio 1; ratios below 0.2
            // count as 0.2.
            float scale = maxWidth != 0.0f ? maxWidth : currWidth;
            double fValue = Math.max(.2, currWidth / scale);

            // Rounded to one decimal with a fixed locale so the decimal point parses: 280 of 600
            // is 0.467, rounded 0.5, odd tenth so 0.6, giving the key R_3_600_0.6 for report R and
            // position 3.
            fValue = Double.parseDouble(String.format(Locale.US, "%.1f", fValue));
            String buffer = String.format(Locale.ENGLISH, "%.1f", ((((fValue * 10) % 2 != 0) ? (fValue + 0.1) : fValue)));

            // Without a report name the key starts at the position.
            String szValue = (reportName != null && !reportName.isEmpty() ? String.format("%s_%d_%d_%s", reportName,
                    position, (int) maxWidth, buffer) : String.format("%d_%d_%s", position, (int) maxWidth, buffer));

            return szValue;
        }

    }
