/*
 * Shows a bitmap fitted inside a dialog and lets the user drag or resize a translucent selection
 * box over it. It then hands either the whole displayed image or the selected region to an editing
 * canvas or to a main frame view. The constructor builds the layout once: a black button bar above
 * a drawing FrameLayout whose onDraw and onTouchEvent share the tracker rectangles, drag offsets
 * and handle mode held in fields. A touch-down chooses move mode or one of eight handles, moves
 * record the total offset, and each redraw rebuilds the box from its gesture-start copy before
 * clamping it to the image and to a minimum size. Corner handles keep the box's aspect ratio; edge
 * handles change one side only.
 */
package oz.viewer.ui.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class AEditableImageView extends AEditableLinearLayout {
    AEditableCanvasView m_editableCanvasView;
    Dialog m_dialog;
    /**
     * Source image; onDraw and both confirm buttons read it, and nothing is drawn while it is
     * null.
     */
    Bitmap m_editableBitmap;
    /**
     * Screen position of the current touch-down; ACTION_MOVE measures the drag from this point,
     * not from the previous move event.
     */
    PointF m_touchPoint;

    FrameLayout m_imageEditor_middle_Layout;
    /**
     * Layout-space rectangle the bitmap is drawn into, fitted and centered with its aspect ratio
     * kept. It stays null until the first onDraw with a nonzero layout size and is never
     * recomputed after that. Both confirm buttons read it.
     */
    RectF m_dst_rect;

    /**
     * Scratch rectangle for the hit tests in ACTION_DOWN, then the tracker as it was at
     * touch-down; onDraw rebuilds mTrackerRect from it on every frame of a gesture.
     */
    RectF mOriTrackerRect;
    /**
     * Current selection box in the middle layout's coordinates; it survives between gestures and
     * is the region the crop button cuts out.
     */
    RectF mTrackerRect;
    RectF mDrawTempRect;
    Rect mDrawTempRectI;

    Paint mDrawPaint;
    /**
     * Total drag offset from m_touchPoint, not a per-event delta, which is why onDraw starts from
     * mOriTrackerRect each time instead of adding to mTrackerRect.
     */
    float mX, mY;
    /**
     * Moves shorter than this many pixels on both axes do not trigger a redraw.
     */
    private final float TOUCH_TOLERANCE = 4;

    /**
     * True while the whole box is being dragged; cleared when a handle is hit or the gesture ends.
     */
    boolean isMoveMode;

    /**
     * Handle indices; they match the order in which calcResizeRectPoint fills m_point, so the
     * index of the hit handle can be stored straight into m_changeMode.
     */
    private final int TOP_LEFT = 0;
    private final int TOP_CENTER = 1;
    private final int TOP_RIGHT = 2;
    private final int CENTER_LEFT = 3;
    private final int CENTER_RIGHT = 4;
    private final int BOTTOM_LEFT = 5;
    private final int BOTTOM_CENTER = 6;
    private final int BOTTOM_RIGHT = 7;
    /**
     * -1 when no handle is active, otherwise the index 0 to 7 of the handle being dragged.
     */
    int m_changeMode = -1;
    /**
     * Centers of the eight resize handles; calcResizeRectPoint places them on the green border
     * rectangle, and ACTION_DOWN hit-tests them.
     */
    PointF[] m_point;

    public AEditableImageView(Context context, AEditableCanvasView aEditableCanvasView, Dialog dialog, Bitmap bitmap, AEditableBaseView aEditableBaseView) {
        super(context, aEditableBaseView);
        m_editableCanvasView = aEditableCanvasView;
        m_dialog = dialog;
        m_editableBitmap = bitmap;

        // Geometry and paint objects are created once here and reused by every draw and touch.
        m_touchPoint = new PointF();
        mOriTrackerRect = new RectF();
        mTrackerRect = new RectF();
        mDrawTempRect = new RectF();
        mDrawTempRectI = new Rect();

        m_point = new PointF[8];
        for (int i = 0; i < m_point.length; i++) {
            m_point[i] = new PointF();
        }
        mDrawPaint = new Paint();

        // White background and vertical stacking put the button bar above the drawing area.
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        addViewLayout();
    }

    private void addViewLayout() {
        LinearLayout topLayout = new LinearLayout(getContext());
        topLayout.setBackgroundColor(Color.BLACK);
        AEditableUtil.setUniformPadding(topLayout, AEditableConst.Size.padding);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setTopLayout(topLayout);
        addView(topLayout);

        // Drawing area: this anonymous FrameLayout draws the image, its outline, the box and its
        // handles, and turns touches into move or resize state.
        m_imageEditor_middle_Layout = new FrameLayout(getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Nothing is drawn until layout has given the frame a size and a bitmap is
                // present, since the fit below uses the layout size and divides by the bitmap
                // size.
                if (m_imageEditor_middle_Layout.getWidth() != 0 && m_imageEditor_middle_Layout.getHeight() != 0 && m_editableBitmap != null) {
                    // drawPicture
                    if (m_dst_rect == null) {
                        // imageEditor layout rect
                        int layoutWidth = m_imageEditor_middle_Layout.getWidth();
                        int layoutHeight = m_imageEditor_middle_Layout.getHeight();

                        // image editor layout bitmap real width
                        int editableBitmapWidth = m_editableBitmap.getWidth();
                        int editableBitmapHeight = m_editableBitmap.getHeight();

                        // dstRect setting for bitmap center (scale)
                        m_dst_rect = new RectF(0, 0, layoutWidth, layoutHeight);
                        // Compares aspect ratios by cross-multiplying. If the layout is relatively
                        // narrower than the bitmap, the width fills and blank bands go above and
                        // below. Example: layout 1000x800 and bitmap 2000x1000 give 1,000,000 <
                        // 1,600,000, a scaled height of 1000*1000/2000 = 500 and blank (800-500)/2
                        // = 150, so m_dst_rect is (0,150,1000,650). The arithmetic is integer, so
                        // blank is a whole number of pixels.
                        if (layoutWidth * editableBitmapHeight < layoutHeight * editableBitmapWidth) {
                            float blank = (layoutHeight - (layoutWidth * editableBitmapHeight / editableBitmapWidth)) / 2;
                            m_dst_rect.top = blank;
                            m_dst_rect.bottom = m_dst_rect.bottom - blank;
                        } else {
                            // Otherwise the height fills and the bands go left and right; the same
                            // computation with the axes swapped.
                            float blank = (layoutWidth - (layoutHeight * editableBitmapWidth / editableBitmapHeight)) / 2;
                            m_dst_rect.left = blank;
                            m_dst_rect.right = m_dst_rect.right - blank;
                        }

                        // The initial box is a square whose side is half the shorter side of the
                        // drawn image, centered in the layout. For the 1000x500 drawn area above,
                        // half size is 500/2/2 = 125, giving (375,275,625,525).
                        int trackerRectHalfSize = (int) (Math.min(m_dst_rect.height(), m_dst_rect.width()) / 2) / 2;
                        mTrackerRect.set(layoutWidth / 2 - trackerRectHalfSize, layoutHeight / 2 - trackerRectHalfSize, layoutWidth / 2 + trackerRectHalfSize, layoutHeight / 2 + trackerRectHalfSize);
                    }

                    // drawBackgroundImage
                    mDrawPaint.reset();
                    mDrawPaint.setAntiAlias(true);
                    mDrawPaint.setFilterBitmap(true);
                    mDrawPaint.setDither(true);
                    mDrawTempRectI.set(0, 0, m_editableBitmap.getWidth(), m_editableBitmap.getHeight());
                    canvas.drawBitmap(m_editableBitmap, mDrawTempRectI, m_dst_rect, mDrawPaint);

                    // drawDstRect
                    mDrawPaint.setStyle(Paint.Style.STROKE);
                    mDrawPaint.setColor(Color.BLACK);
                    // The outline is drawn 1 dp outside the image with a 2 dp stroke centered on
                    // the path, so it covers the band from 0 to 2 dp outside the image and does
                    // not overlap the bitmap.
                    mDrawPaint.setStrokeWidth(OZStorage.DpToPx(getContext(), 2, true));
                    canvas.drawRect(
                            m_dst_rect.left - OZStorage.DpToPx(getContext(), 1, true),
                            m_dst_rect.top - OZStorage.DpToPx(getContext(), 1, true),
                            m_dst_rect.right + OZStorage.DpToPx(getContext(), 1, true),
                            m_dst_rect.bottom + OZStorage.DpToPx(getContext(), 1, true),
                            mDrawPaint);

                    // draw border tracker
                    boolean isWidthShrinkMode = false;
                    float trackerRectConstraintSize = 0;
                    // During a gesture the box is rebuilt from the touch-down copy because mX and
                    // mY hold the total offset since touch-down; applying them to the
                    // already-moved box would compound the movement.
                    if (isMoveMode || m_changeMode != -1) {
                        mTrackerRect.set(mOriTrackerRect);
                    }

                    if (isMoveMode) {
                        mTrackerRect.offset(mX, mY);
                    } else if (m_changeMode != -1) {
                        // Corner drags keep the ratio. The longer side follows the finger's offset
                        // on its own axis, and the shorter side changes by that offset times the
                        // short/long ratio, which is at most 1. Example: a 200x100 box is in width
                        // mode with ratio 0.5, so a BOTTOM_RIGHT drag with mX 40 moves right by 40
                        // and bottom by 20, giving 240x120.
                        isWidthShrinkMode = (mOriTrackerRect.width() >= mOriTrackerRect.height());
                        float deltaVal = isWidthShrinkMode ? mX : mY;
                        trackerRectConstraintSize = isWidthShrinkMode ? (mOriTrackerRect.height() / mOriTrackerRect.width()) : (mOriTrackerRect.width() / mOriTrackerRect.height());
                        switch (m_changeMode) {
                            case TOP_LEFT:
                                mTrackerRect.top += isWidthShrinkMode ? deltaVal * trackerRectConstraintSize : deltaVal;
                                mTrackerRect.left += isWidthShrinkMode ? deltaVal : deltaVal * trackerRectConstraintSize;
                                resizeCheckContactTopLeft(m_dst_rect, mTrackerRect, trackerRectConstraintSize, isWidthShrinkMode);
                                break;
                            // Edge handles move only their own side, by the offset on its axis,
                            // with no ratio kept.
                            case TOP_CENTER:
                                mTrackerRect.top += mY;
                                break;
                            case TOP_RIGHT:
                                // For the top-right corner, growing the width must move the top
                                // upward, hence the negated term; BOTTOM_LEFT mirrors this.
                                mTrackerRect.top += isWidthShrinkMode ? -deltaVal * trackerRectConstraintSize : deltaVal;
                                mTrackerRect.right += isWidthShrinkMode ? deltaVal : -deltaVal * trackerRectConstraintSize;
                                resizeCheckContactTopRight(m_dst_rect, mTrackerRect, trackerRectConstraintSize, isWidthShrinkMode);
                                break;
                            case CENTER_LEFT:
                                mTrackerRect.left += mX;
                                break;
                            case CENTER_RIGHT:
                                mTrackerRect.right += mX;
                                break;
                            case BOTTOM_LEFT:
                                mTrackerRect.bottom += isWidthShrinkMode ? -deltaVal * trackerRectConstraintSize : deltaVal;
                                mTrackerRect.left += isWidthShrinkMode ? deltaVal : -deltaVal * trackerRectConstraintSize;
                                resizeCheckContactBottomLeft(m_dst_rect, mTrackerRect, trackerRectConstraintSize, isWidthShrinkMode);
                                break;
                            case BOTTOM_CENTER:
                                mTrackerRect.bottom += mY;
                                break;
                            case BOTTOM_RIGHT:
                                mTrackerRect.bottom += isWidthShrinkMode ? deltaVal * trackerRectConstraintSize : deltaVal;
                                mTrackerRect.right += isWidthShrinkMode ? deltaVal : deltaVal * trackerRectConstraintSize;
                                resizeCheckContactBottomRight(m_dst_rect, mTrackerRect, trackerRectConstraintSize, isWidthShrinkMode);
                                break;
                        }
                    }

                    // keep the tracker inside the image bounds
                    if (m_changeMode != TOP_LEFT && m_changeMode != TOP_RIGHT && m_changeMode != BOTTOM_LEFT && m_changeMode != BOTTOM_RIGHT) {
                        if ((int) m_dst_rect.top >= mTrackerRect.top) {
                            if (isMoveMode) {
                                mTrackerRect.bottom += Math.abs((mTrackerRect.top - (int) m_dst_rect.top));
                            }
                            mTrackerRect.top = (int) m_dst_rect.top;
                        }
                        if ((int) m_dst_rect.bottom <= mTrackerRect.bottom) {
                            if (isMoveMode) {
                                mTrackerRect.top -= mTrackerRect.bottom - (int) m_dst_rect.bottom;
                            }
                            mTrackerRect.bottom = (int) m_dst_rect.bottom;
                        }
                        if ((int) m_dst_rect.left >= mTrackerRect.left) {
                            if (isMoveMode) {
                                mTrackerRect.right += Math.abs((mTrackerRect.left - (int) m_dst_rect.left));
                            }
                            mTrackerRect.left = (int) m_dst_rect.left;
                        }
                        if ((int) m_dst_rect.right <= mTrackerRect.right) {
                            if (isMoveMode) {
                                mTrackerRect.left -= mTrackerRect.right - (int) m_dst_rect.right;
                            }
                            mTrackerRect.right = (int) m_dst_rect.right;
                        }
                    }

                    // The minimum-size check runs after clamping for any state but move; with
                    // m_changeMode -1 its switch matches no case.
                    if (!isMoveMode) {
                        resizeCheckMinimum(mTrackerRect, m_changeMode, trackerRectConstraintSize, isWidthShrinkMode);
                    }

                    mDrawTempRect.set(mTrackerRect);
                    mDrawPaint.setStyle(Paint.Style.FILL);
                    mDrawPaint.setColor(0x55000000);
                    canvas.drawRect(mDrawTempRect, mDrawPaint);
                    // The box grown by borderInset on every side is written into the base view's
                    // shared border rect, and the green outline and the handles are placed on that
                    // rect.
                    getBaseView().getBorderRect().set(mTrackerRect);
                    getBaseView().getBorderRect().inset(-AEditableConst.Size.borderInset, -AEditableConst.Size.borderInset);

                    // border line
                    mDrawTempRect.set(getBaseView().getBorderRect());
                    mDrawPaint.setStyle(Paint.Style.STROKE);
                    mDrawPaint.setColor(Color.GREEN);
                    mDrawPaint.setStrokeWidth(AEditableConst.Size.strokeWidth);
                    canvas.drawRect(mDrawTempRect, mDrawPaint);

                    // draw resize point
                    calcResizeRectPoint(mDrawTempRect);
                    // Each handle is a filled square of side twice padding centered on its point;
                    // translating the canvas lets one rect serve all eight.
                    mDrawTempRectI.set(-AEditableConst.Size.padding, -AEditableConst.Size.padding, AEditableConst.Size.padding, AEditableConst.Size.padding);
                    mDrawPaint.setStyle(Paint.Style.FILL);
                    mDrawPaint.setColor(Color.GREEN);
                    for (int i = 0; i < m_point.length; i++) {
                        canvas.save();
                        canvas.translate(m_point[i].x, m_point[i].y);
                        canvas.drawRect(mDrawTempRectI, mDrawPaint);
                        canvas.restore();
                    }
                }

                super.onDraw(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                float x = event.getX();
                float y = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        m_touchPoint.set(x, y);
                        // First test: is the touch within touchMargin of the box, on the outside
                        // as well? Touches farther away start no gesture.
                        mOriTrackerRect.set(mTrackerRect.left - AEditableConst.Size.touchMargin, mTrackerRect.top - AEditableConst.Size.touchMargin, mTrackerRect.right + AEditableConst.Size.touchMargin, mTrackerRect.bottom + AEditableConst.Size.touchMargin);
                        if (mOriTrackerRect.contains(x, y)) {
                            // A touch inside the box proper defaults to moving it; a handle hit
                            // below overrides this.
                            if (mTrackerRect.contains(x, y)) {
                                isMoveMode = true;
                            }

                            // The second test uses the box shrunk by touchMargin+1. A touch
                            // outside that inner area is near an edge, so the eight handle squares
                            // of half side touchMargin are tried in order and the first hit wins.
                            // A touch near an edge that is inside the box but on no handle keeps
                            // move mode.
                            mOriTrackerRect.set(mTrackerRect.left + AEditableConst.Size.touchMargin + 1, mTrackerRect.top + AEditableConst.Size.touchMargin + 1, mTrackerRect.right - AEditableConst.Size.touchMargin - 1, mTrackerRect.bottom - AEditableConst.Size.touchMargin - 1);
                            if (!mOriTrackerRect.contains(x, y)) {
                                for (int i = 0; i < m_point.length; i++) {
                                    mOriTrackerRect.set(m_point[i].x - AEditableConst.Size.touchMargin, m_point[i].y - AEditableConst.Size.touchMargin, m_point[i].x + AEditableConst.Size.touchMargin, m_point[i].y + AEditableConst.Size.touchMargin);
                                    if (mOriTrackerRect.contains(x, y)) {
                                        m_changeMode = i;
                                        isMoveMode = false;
                                        break;
                                    }
                                }
                            }
                        }
                        // Whatever the hit tests left here, it now becomes the gesture-start copy
                        // of the box.
                        mOriTrackerRect.set(mTrackerRect);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isMoveMode || m_changeMode != -1) {
                            float dx = Math.abs(x - m_touchPoint.x);
                            float dy = Math.abs(y - m_touchPoint.y);
                            // Once either axis exceeds the tolerance, the offset is stored and the
                            // frame redraws; onDraw applies it.
                            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                                mX = x - m_touchPoint.x;
                                mY = y - m_touchPoint.y;
                                invalidate();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Ending or cancelling the gesture leaves mTrackerRect where the last draw
                        // put it; only the mode flags reset, and mX and mY keep their values.
                        isMoveMode = false;
                        m_changeMode = -1;
                        break;
                }
                return true;
            }
        };
        m_imageEditor_middle_Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A FrameLayout, as a ViewGroup, skips onDraw by default; this enables it.
        m_imageEditor_middle_Layout.setWillNotDraw(false);
        addView(m_imageEditor_middle_Layout);
        m_imageEditor_middle_Layout.invalidate();
    }

    /**
     * Enforces minSize after a resize by moving back the side or sides the active handle drags,
     * leaving the opposite sides fixed. It acts when either dimension is below minSize. For
     * corners in width mode the height becomes minSize and the width minSize divided by the ratio,
     * so both stay at least minSize and the ratio holds; ratio 0.5 gives minSize high and
     * 2*minSize wide. Nothing changes when changeMode matches no handle.
     */
    final void resizeCheckMinimum(RectF src, int changeMode, float trackerRectConstraintSize, boolean isWidthShrinkMode) {
        if (src.width() < AEditableConst.Size.minSize || src.height() < AEditableConst.Size.minSize) {
            switch (changeMode) {
                case TOP_LEFT:
                    src.top = src.bottom - (isWidthShrinkMode ? AEditableConst.Size.minSize : AEditableConst.Size.minSize / trackerRectConstraintSize);
                    src.left = src.right - (isWidthShrinkMode ? AEditableConst.Size.minSize / trackerRectConstraintSize : AEditableConst.Size.minSize);
                    break;
                case TOP_CENTER:
                    src.top = src.bottom - AEditableConst.Size.minSize;
                    break;
                case TOP_RIGHT:
                    src.top = src.bottom - (isWidthShrinkMode ? AEditableConst.Size.minSize : AEditableConst.Size.minSize / trackerRectConstraintSize);
                    src.right = src.left + (isWidthShrinkMode ? AEditableConst.Size.minSize / trackerRectConstraintSize : AEditableConst.Size.minSize);
                    break;
                case CENTER_LEFT:
                    src.left = src.right - AEditableConst.Size.minSize;
                    break;
                case CENTER_RIGHT:
                    src.right = src.left + AEditableConst.Size.minSize;
                    break;
                case BOTTOM_LEFT:
                    src.bottom = src.top + (isWidthShrinkMode ? AEditableConst.Size.minSize : AEditableConst.Size.minSize / trackerRectConstraintSize);
                    src.left = src.right - (isWidthShrinkMode ? AEditableConst.Size.minSize / trackerRectConstraintSize : AEditableConst.Size.minSize);
                    break;
                case BOTTOM_CENTER:
                    src.bottom = src.top + AEditableConst.Size.minSize;
                    break;
                case BOTTOM_RIGHT:
                    src.bottom = src.top + (isWidthShrinkMode ? AEditableConst.Size.minSize : AEditableConst.Size.minSize / trackerRectConstraintSize);
                    src.right = src.left + (isWidthShrinkMode ? AEditableConst.Size.minSize / trackerRectConstraintSize : AEditableConst.Size.minSize);
                    break;
            }
        }
    }

    /**
     * Clamps a TOP_LEFT resize to dst while keeping the ratio. If the top passed dst.top, top is
     * pinned and left is recomputed from the new height, because height divided by h/w, or times
     * w/h, gives the width. Then, if left passed dst.left, top is pushed down by the overshoot
     * converted through the ratio and left is pinned. In width mode with ratio 0.5, a 10 px
     * overshoot moves top down 5.
     */
    final void resizeCheckContactTopLeft(RectF dst, RectF src, float trackerRectConstraintSize, boolean isWidthShrinkMode) {
        if (dst.top >= src.top) {
            src.top = dst.top;
            src.left = src.right - (isWidthShrinkMode ? src.height() / trackerRectConstraintSize : src.height() * trackerRectConstraintSize);
        }

        if (dst.left >= src.left) {
            src.top += isWidthShrinkMode ? (dst.left - src.left) * trackerRectConstraintSize : (dst.left - src.left) / trackerRectConstraintSize;
            src.left = dst.left;
        }
    }

    /**
     * TOP_RIGHT counterpart: the same steps mirrored to the right edge, with right recomputed from
     * left and the height.
     */
    final void resizeCheckContactTopRight(RectF dst, RectF src, float trackerRectConstraintSize, boolean isWidthShrinkMode) {
        if (dst.top >= src.top) {
            src.top = dst.top;
            src.right = src.left + (isWidthShrinkMode ? src.height() / trackerRectConstraintSize : src.height() * trackerRectConstraintSize);
        }

        if (dst.right <= src.right) {
            src.top += isWidthShrinkMode ? (src.right - dst.right) * trackerRectConstraintSize : (src.right - dst.right) / trackerRectConstraintSize;
            src.right = dst.right;
        }
    }

    /**
     * BOTTOM_LEFT counterpart: the bottom is pinned to dst.bottom first and, for a left overshoot,
     * pulled up instead of pushed down.
     */
    final void resizeCheckContactBottomLeft(RectF dst, RectF src, float trackerRectConstraintSize, boolean isWidthShrinkMode) {
        if (dst.bottom <= src.bottom) {
            src.bottom = dst.bottom;
            src.left = src.right - (isWidthShrinkMode ? src.height() / trackerRectConstraintSize : src.height() * trackerRectConstraintSize);
        }

        if (dst.left >= src.left) {
            src.bottom -= isWidthShrinkMode ? (dst.left - src.left) * trackerRectConstraintSize : (dst.left - src.left) / trackerRectConstraintSize;
            src.left = dst.left;
        }

    }

    /**
     * BOTTOM_RIGHT counterpart, mirroring both the bottom and the right checks.
     */
    final void resizeCheckContactBottomRight(RectF dst, RectF src, float trackerRectConstraintSize, boolean isWidthShrinkMode) {
        if (dst.bottom <= src.bottom) {
            src.bottom = dst.bottom;
            src.right = src.left + (isWidthShrinkMode ? src.height() / trackerRectConstraintSize : src.height() * trackerRectConstraintSize);
        }

        if (dst.right <= src.right) {
            src.bottom -= isWidthShrinkMode ? (src.right - dst.right) * trackerRectConstraintSize : (src.right - dst.right) / trackerRectConstraintSize;
            src.right = dst.right;
        }
    }

    /**
     * Fills the handle points in the same order as the TOP_LEFT to BOTTOM_RIGHT constants: corners
     * and side midpoints, row by row.
     */
    final void calcResizeRectPoint(RectF src) {
        m_point[0].set(src.left, src.top);
        m_point[1].set(src.centerX(), src.top);
        m_point[2].set(src.right, src.top);
        m_point[3].set(src.left, src.centerY());
        m_point[4].set(src.right, src.centerY());
        m_point[5].set(src.left, src.bottom);
        m_point[6].set(src.centerX(), src.bottom);
        m_point[7].set(src.right, src.bottom);
    }

    /**
     * Encodes the bitmap at quality 100 as JPEG or PNG, chosen by the image picker window's flag.
     * It passes the bytes, with the base view's dst rect size truncated to int, to the native
     * filter. An empty encoding skips the filter and keeps the input. When a bitmap comes back,
     * the native clear call runs and that bitmap is returned; a null result returns the input, and
     * a null input is returned as is.
     */
    final Bitmap applyImageFilter(Bitmap editableImageBitmap) {
        if (editableImageBitmap != null) {
            // image filter process start
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            editableImageBitmap.compress(m_editableCanvasView.getBaseView().getICImagePickerWnd().IsEditableFormatJPEG() ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            Bitmap filteredBitmap;
            if (byteArray.length > 0) {
                // imageFilter apply
                filteredBitmap = m_editableCanvasView.getBaseView().getICImagePickerWnd().nativeApplyImageFilter(byteArray, (int) m_editableCanvasView.getBaseView().getDstRect().width(), (int) m_editableCanvasView.getBaseView().getDstRect().height());
            } else {
                filteredBitmap = editableImageBitmap;
            }
            if (filteredBitmap != null) {
                // imageFilterBitmap all clear
                m_editableCanvasView.getBaseView().getICImagePickerWnd().nativeImageFilterBitmapClear();
                editableImageBitmap = filteredBitmap;
            }
        }
        return editableImageBitmap;
    }

    private void setTopLayout(LinearLayout topLayout) {
        TextView m_imageEditor_left_text = new TextView(getContext());
        m_imageEditor_left_text.setText(OZAndroidResource.getResource("image.edit.use.original"));
        m_imageEditor_left_text.setTextColor(Color.WHITE);
        m_imageEditor_left_text.setTextSize(20f);
        m_imageEditor_left_text.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        m_imageEditor_left_text.setPadding(0, 0, AEditableConst.Size.padding, 0);
        m_imageEditor_left_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Use-original button: the base view's border rect becomes the whole drawn image
                // area. The bitmap is scaled to the drawn size, truncated to whole pixels, without
                // filtering. This reads m_dst_rect, which exists only after the first onDraw.
                getBaseView().getBorderRect().set(m_dst_rect);

                Bitmap finalBitmap = Bitmap.createScaledBitmap(m_editableBitmap, (int) (m_dst_rect.right - m_dst_rect.left), (int) (m_dst_rect.bottom - m_dst_rect.top), false);
                // Picker path: filter the bitmap, add it to the canvas view, then switch the base
                // view mode and the bottom bar to hand mode.
                if (getBaseView().getBottomBar().isFromImagePicker()) {
                    finalBitmap = applyImageFilter(finalBitmap);
                    m_editableCanvasView.addEditableImageView(finalBitmap);
                    m_editableCanvasView.getBaseView().setMode(10002);
                    m_editableCanvasView.getBaseView().getBottomBar().setHandMode();
                    m_editableCanvasView.getBaseView().getBottomBar().setModeBackground();
                } else {
                    // Otherwise the result goes to a MainFrameView found by view id in the hosting
                    // activity, which requires the context to be an Activity. If no such view is
                    // found, the image is not passed on but the dialog still closes.
                    View mainFrameView = ((Activity) getContext()).findViewById(52520725);
                    if (mainFrameView != null && mainFrameView instanceof MainFrameView) {
                        MainFrameView mainframeView = (MainFrameView) mainFrameView;
                        // The main frame's PNG flag is passed with the image and then reset to
                        // false, so it applies to this one image only.
                        mainframeView.nativeAddImage(finalBitmap, mainframeView.m_isPng);
                        mainframeView.m_isPng = false;
                        mainframeView.getOverlayLayout().getCommentManager().getBaseView().setMode(10002);
                        mainframeView.getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setHandMode();
                        mainframeView.getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setModeBackground();
                        // The toast is turned off only around setCommentMemoMode, so this mode
                        // switch shows no mode-change toast, and is then turned back on.
                        mainframeView.getOverlayLayout().getScreenToolController().setUseModeChangeToast(false);
                        mainframeView.getOverlayLayout().getScreenToolController().setCommentMemoMode();
                        mainframeView.getOverlayLayout().getScreenToolController().setUseModeChangeToast(true);
                    }
                }

                m_dialog.dismiss();
            }
        });
        topLayout.addView(m_imageEditor_left_text);

        TextView m_imageEditor_centerLeft_text = new TextView(getContext());
        m_imageEditor_centerLeft_text.setText(OZAndroidResource.getResource("image.edit.crop.image"));
        m_imageEditor_centerLeft_text.setTextColor(Color.WHITE);
        m_imageEditor_centerLeft_text.setTextSize(20f);
        m_imageEditor_centerLeft_text.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        AEditableUtil.setSymmetricPadding(m_imageEditor_centerLeft_text, AEditableConst.Size.padding, 0);
        m_imageEditor_centerLeft_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crop button: maps the box from layout pixels to bitmap pixels. real_percent is
                // bitmap pixels per layout pixel along the axis that fills the layout, the same
                // fit onDraw used. Example: layout 1000x800, bitmap 2000x1000, box
                // (375,275,625,525) and m_dst_rect (0,150,1000,650) give real_percent 2, offsets
                // 375 and 125, and a crop rect of (750,250,1250,750), 500x500.
                int view_width = m_imageEditor_middle_Layout.getWidth();
                int view_height = m_imageEditor_middle_Layout.getHeight();
                int real_width = m_editableBitmap.getWidth();
                int real_height = m_editableBitmap.getHeight();
                float real_percent = 0;
                if (view_width * real_height < view_height * real_width) {
                    // width full
                    real_percent = (float) real_width / (float) view_width;
                } else {
                    // height full
                    real_percent = (float) real_height / (float) view_height;
                }
                float gap_left_width = mTrackerRect.left - m_dst_rect.left;
                float gap_top_width = mTrackerRect.top - m_dst_rect.top;

                Rect rect_moveResize = new Rect();
                rect_moveResize.left = (int) ((gap_left_width) * real_percent);
                rect_moveResize.top = (int) ((gap_top_width) * real_percent);
                // Right and bottom are capped at the bitmap size so rounding cannot ask
                // createBitmap for pixels outside it.
                rect_moveResize.right = Math.min(rect_moveResize.left + (int) (mTrackerRect.width() * real_percent), m_editableBitmap.getWidth());
                rect_moveResize.bottom = Math.min(rect_moveResize.top + (int) (mTrackerRect.height() * real_percent), m_editableBitmap.getHeight());
                Bitmap finalBitmap = Bitmap.createBitmap(m_editableBitmap, rect_moveResize.left, rect_moveResize.top, rect_moveResize.width(), rect_moveResize.height());

                // Same hand-off as the use-original button, this time with the cropped bitmap.
                if (getBaseView().getBottomBar().isFromImagePicker()) {
                    finalBitmap = applyImageFilter(finalBitmap);
                    m_editableCanvasView.addEditableImageView(finalBitmap);
                    m_editableCanvasView.getBaseView().setMode(10002);
                    m_editableCanvasView.getBaseView().getBottomBar().setHandMode();
                    m_editableCanvasView.getBaseView().getBottomBar().setModeBackground();
                } else {
                    View mainFrameView = ((Activity) getContext()).findViewById(52520725);
                    if (mainFrameView != null && mainFrameView instanceof MainFrameView) {
                        MainFrameView mainframeView = (MainFrameView) mainFrameView;
                        mainframeView.nativeAddImage(finalBitmap, mainframeView.m_isPng);
                        mainframeView.m_isPng = false;
                        mainframeView.getOverlayLayout().getCommentManager().getBaseView().setMode(10002);
                        mainframeView.getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setHandMode();
                        mainframeView.getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setModeBackground();
                        mainframeView.getOverlayLayout().getScreenToolController().setUseModeChangeToast(false);
                        mainframeView.getOverlayLayout().getScreenToolController().setCommentMemoMode();
                        mainframeView.getOverlayLayout().getScreenToolController().setUseModeChangeToast(true);
                    }
                }

                m_dialog.dismiss();
            }
        });
        topLayout.addView(m_imageEditor_centerLeft_text);

        TextView blankTextView = new TextView(getContext());
        // This weight-1 spacer takes the free width, so the next label sits at the right end of
        // the bar.
        topLayout.addView(blankTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView m_imageEditor_right_text = new TextView(getContext());
        m_imageEditor_right_text.setText(OZAndroidResource.getResource(60015));
        m_imageEditor_right_text.setTextColor(Color.WHITE);
        m_imageEditor_right_text.setTextSize(20f);
        m_imageEditor_right_text.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        m_imageEditor_right_text.setPadding(AEditableConst.Size.padding, 0, 0, 0);
        m_imageEditor_right_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without handing any image on.
                m_dialog.dismiss();
            }
        });
        topLayout.addView(m_imageEditor_right_text);
    }

    @Override
    public AEditableBaseView getBaseView() {
        // Prefers the canvas view's base view; the inherited one is used only when no canvas view
        // was passed in.
        if (m_editableCanvasView != null) {
            return m_editableCanvasView.getBaseView();
        }
        return super.getBaseView();
    }
}
