/*
 * Turns a SeekBar vertical by swapping width and height when measuring and sizing, and by rotating
 * the canvas -90 degrees before drawing. It labels itself with the title and the offset value, and
 * maps a touch's Y position to progress so the top is the maximum. setMinMax shifts the range so
 * the shown value is progress plus the minimum.
 */
package oz.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
	Paint paint = null;
	public int minimumValue = 0;
	String titleText;

	public VerticalSeekBar(Context context) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(20.0f);
	}

	protected void onDraw(Canvas canvas) {
		// After the rotation, translating by minus the height brings the rotated drawing back
		// inside the view.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		canvas.drawText(titleText + "=" + (getProgress() + minimumValue), 20.0f, 20.0f, paint);
		super.onDraw(canvas);
	}

	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The specs are passed swapped and the measured size is swapped back, so the bar's length
		// runs along the view's height.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The swapped sizes keep the parent's track geometry in the rotated frame.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			// Y is inverted so the top means maximum: with max 100, height 500 and y 125, progress
			// is 100 - 25 = 75.
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			// Re-runs the swapped size update for the current size after the progress changes.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		default:
		}
		return true;
	}

	public void setMinMax(int minimum, int max) {
		minimumValue = minimum;
		// The underlying range starts at zero, so min 10 and max 50 set max 40, and progress 0 to
		// 40 is shown as 10 to 50.
		super.setMax(max - minimumValue);
	}

	public void setTitleText(String title) {
		titleText = title;
	}
}
