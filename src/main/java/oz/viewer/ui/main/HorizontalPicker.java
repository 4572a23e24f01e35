/*
 * Draws a horizontal strip of numbers and turns touches into value changes. onDraw lays five equal
 * slots across the width with the current value in the centre slot. onTouchEvent either steps the
 * value by whole slot widths while dragging or jumps to the tapped slot. Every change goes through
 * setValue, which clamps, redraws and notifies only on a real change. ACTION_DOWN records the down
 * position, the value at that moment and the dragging flag, and the later MOVE and UP events read
 * them, so a gesture must start with a down event.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a whole number from 1 to a maximum. The current value is drawn in the middle with its
 * neighbours beside it; dragging sideways steps the value, a tap reports a click. Listeners get
 * the index, which is the value minus 1.
 */
public class HorizontalPicker extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(HorizontalPicker picker, int index);
    }

    public interface OnItemClickedListener {
        void onItemClicked(HorizontalPicker picker, int index);
    }

    /**
     * Slots on each side of the centre, so the width is split into 2*2+1 = 5 slots.
     */
    private static final int SIDE_ITEMS = 2;

    private int mMaxValue;
    private int mValue = 1;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickedListener mOnItemClickedListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private int mDownValue;
    private boolean mIsDragging;

    public HorizontalPicker(Context context, int maxValue) {
        super(context);
        // A maximum below 1 is raised to 1, so the clamp in setValue always has at least one value
        // to land on.
        mMaxValue = Math.max(1, maxValue);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        setMinimumHeight((int) (mPaint.getTextSize() * 2));
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        // Example with max 120: 150 becomes 120 and 0 becomes 1; an unchanged value skips the
        // redraw and the listener, so a listener setting the same value does not call itself
        // again.
        value = Math.max(1, Math.min(mMaxValue, value));
        if (value != mValue) {
            mValue = value;
            invalidate();
            if (mOnItemSelectedListener != null)
                mOnItemSelectedListener.onItemSelected(this, mValue - 1);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    private float getItemWidth() {
        // Example: a width of 500 gives 100 px per slot; before layout the width is 0, which the
        // touch handling checks for.
        return getWidth() / (float) (SIDE_ITEMS * 2 + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemWidth = getItemWidth();
        // Centres the text vertically: ascent is negative and descent positive, so their half-sum
        // is the offset from the baseline.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        for (int i = -SIDE_ITEMS; i <= SIDE_ITEMS; i++) {
            int value = mValue + i;
            if (value < 1 || value > mMaxValue)
                continue;
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(Integer.toString(value), getWidth() / 2f + i * itemWidth, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownValue = mValue;
                mIsDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float itemWidth = getItemWidth();
                if (itemWidth > 0) {
                    // Measured from the down point and mDownValue, so repeated MOVE events do not
                    // add up; moving the finger left raises the value and the cast drops partial
                    // slots, e.g. slot 100, down at 300, now at 130 gives 1 step up.
                    int steps = (int) ((mDownX - event.getX()) / itemWidth);
                    // Once a whole step has been seen, the UP is not treated as a tap, even if the
                    // finger comes back.
                    if (steps != 0)
                        mIsDragging = true;
                    setValue(mDownValue + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mIsDragging) {
                    float itemWidth2 = getItemWidth();
                    // Tap offset in slots, rounded: width 500, tap at x 420 gives (420-250)/100 =
                    // 1.7, rounded to 2, so value plus 2; the click listener then gets the new
                    // index.
                    int offset = itemWidth2 > 0 ? Math.round((event.getX() - getWidth() / 2f) / itemWidth2) : 0;
                    setValue(mValue + offset);
                    if (mOnItemClickedListener != null)
                        mOnItemClickedListener.onItemClicked(this, mValue - 1);
                }
                return true;
        }
        // Other actions, such as a cancel, go to default handling and leave the drag fields as
        // they are.
        return super.onTouchEvent(event);
    }
}
