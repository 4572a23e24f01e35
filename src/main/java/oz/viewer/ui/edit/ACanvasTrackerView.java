/*
 * Draws and handles touches for the selection frame of one memo, acting only while that memo is
 * AEditableBaseView.m_selectedObject. The middle layout turns touches into canvas points.
 * ACTION_DOWN picks resize, setting or move and saves the start point and size on the memo.
 * ACTION_MOVE writes the preview into the memo's real rect. ACTION_UP or ACTION_CANCEL commits
 * that rect, updates the controller, marks the base view dirty and clears the modes.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Selection frame drawn around the selected memo, with the setting icon on its bottom-left corner
 * and the size icon on its bottom-right corner. A tap on the setting icon opens the memo's edit
 * form; a drag inside the frame moves the memo and a drag of the size icon resizes it. While
 * dragging, the memo draws at its real rect; on release its rect and controller take the result.
 */
public class ACanvasTrackerView extends View {
    private ACanvasMemoView mMemoView;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ACanvasTrackerView(Context context, ACanvasMemoView memoView) {
        super(context);
        mMemoView = memoView;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFF2080FF);
        mPaint.setStrokeWidth(AEditableConst.Size.strokeWidth);
        mPaint.setPathEffect(new DashPathEffect(new float[] {AEditableConst.Size.c, AEditableConst.Size.c}, 0));
    }

    /** True while the memo is being moved or resized, when it draws at its real rect. */
    private boolean isDragging() {
        return mMemoView.isMoveMode() || mMemoView.getChangeMode() == mMemoView.BOTTOM_RIGHT_MEMO;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (AEditableBaseView.m_selectedObject != mMemoView)
            return;
        // During a drag getRect still holds the starting rect, so the frame follows the real rect
        // instead.
        RectF frame = isDragging() ? mMemoView.getRealRect() : mMemoView.getRect();
        float half = mMemoView.m_icon_size / 2f;
        canvas.drawRect(frame, mPaint);
        // Each icon is centred on its corner by offsetting it by half the icon size.
        canvas.drawBitmap(mMemoView.m_bitmapSetting, frame.left - half, frame.bottom - half, null);
        canvas.drawBitmap(mMemoView.m_bitmapSize, frame.right - half, frame.bottom - half, null);
    }

    private boolean isOnIcon(Point pt, float x, float y) {
        float half = mMemoView.m_icon_size / 2f;
        // The hit area is an icon-sized square centred on the corner; for example, icon size 40 at
        // corner (100,200) accepts x 80..120 and y 180..220.
        return Math.abs(pt.x - x) <= half && Math.abs(pt.y - y) <= half;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (AEditableBaseView.m_selectedObject != mMemoView)
            return false;
        AEditableBaseView baseView = mMemoView.getBaseView();
        Point pt = baseView.m_imageEditor_middle_Layout.getScaledTouch(event.getX(), event.getY());
        RectF rect = mMemoView.getRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The resize icon is tested before the setting icon and the body, so a touch on an
                // icon that also lies inside the rect picks the icon. A touch on none of them
                // returns false, and the rest of that gesture goes elsewhere.
                if (isOnIcon(pt, rect.right, rect.bottom))
                    mMemoView.setChangeModeChanged(mMemoView.BOTTOM_RIGHT_MEMO);
                else if (isOnIcon(pt, rect.left, rect.bottom))
                    mMemoView.setChangeModeChanged(mMemoView.BOTTOM_LEFT_MEMO);
                else if (rect.contains(pt.x, pt.y))
                    mMemoView.setIsMoveMode(true);
                else
                    return false;
                // The real rect starts as the current rect, and the start point and size are saved
                // because ACTION_MOVE measures from them.
                mMemoView.setIsUp(false);
                mMemoView.setRealRect(rect);
                mMemoView.setItemOldXY(pt.x, pt.y);
                mMemoView.setItemSize(rect.width(), rect.height());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Offsets are taken from the down point against the unchanged rect, so each move
                // sets the full preview rather than adding steps.
                float dx = pt.x - mMemoView.getItemOldX(), dy = pt.y - mMemoView.getItemOldY();
                if (mMemoView.isMoveMode()) {
                    mMemoView.setIsMove(true);
                    mMemoView.setRealRect(rect.left + dx, rect.top + dy, rect.right + dx, rect.bottom + dy);
                } else if (mMemoView.getChangeMode() == mMemoView.BOTTOM_RIGHT_MEMO) {
                    // Resizing keeps the top-left corner fixed and floors width and height at the
                    // icon size; for example, width 150 dragged by -200 gives max(icon, -50),
                    // which is the icon size.
                    mMemoView.setRealRect(rect.left, rect.top,
                            rect.left + Math.max(mMemoView.m_icon_size, mMemoView.getItemSizeWidth() + dx),
                            rect.top + Math.max(mMemoView.m_icon_size, mMemoView.getItemSizeHeight() + dy));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read now, since the modes are reset below.
                boolean setting = mMemoView.getChangeMode() == mMemoView.BOTTOM_LEFT_MEMO;
                // Only a move or resize is committed; a tap on the setting icon leaves the rect
                // unchanged.
                if (isDragging()) {
                    mMemoView.setRect(mMemoView.getRealRect());
                    mMemoView.getMemoController().setProperties(mMemoView.getRect(), mMemoView.getMemoInfo());
                    baseView.setDirty();
                }
                mMemoView.setIsMoveMode(false);
                mMemoView.setIsMove(false);
                mMemoView.setIsUp(true);
                mMemoView.setChangeModeChanged(-1);
                // The form opens only if the finger lifts still on the setting icon, not on
                // cancel.
                if (setting && event.getActionMasked() == MotionEvent.ACTION_UP && isOnIcon(pt, rect.left, rect.bottom)) {
                    // The edit form takes its colours blue first and turns them back in the info.
                    AMemoInfo info = mMemoView.getMemoInfo();
                    // The info stores colours as hex without a leading '#', so one is prefixed
                    // before parsing.
                    int font = Color.parseColor("#" + info.getFontColor()), fill = Color.parseColor("#" + info.getFillColor());
                    info.setFontColor(AEditableUtil.toHexColor(Color.blue(font), Color.green(font), Color.red(font)));
                    info.setFillColor(AEditableUtil.toHexColor(Color.blue(fill), Color.green(fill), Color.red(fill)));
                    new AEditableMemoView(getContext(), baseView, info).openMenuDialog();
                }
                break;
        }
        // Both views redraw, so the memo and its frame show the new state.
        mMemoView.invalidate();
        invalidate();
        return true;
    }
}
