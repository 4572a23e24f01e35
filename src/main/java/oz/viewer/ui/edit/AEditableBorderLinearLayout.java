/*
 * A LinearLayout whose own drawing is a black rounded rectangle covered by a light gray one inset
 * by half of Size.b, leaving a thin black rim. Its listener is told once, on the first draw after
 * the view has a non-zero size.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;

import oz.main.OZStorage;

public class AEditableBorderLinearLayout extends LinearLayout {
	/**
	 * Stays true until a draw with non-zero size has notified the listener.
	 */
	private boolean mIsFirst;
	private OnFirstDrawListener mListener;
	private RectF mBorderRect;
	private Paint mPaint;
	private float mInnerR;
	private float mBorderR;
	
	public AEditableBorderLinearLayout(Context context, OnFirstDrawListener listener) {
		super(context);
		mListener = listener;
		mIsFirst = true;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		// The style is FILL, so this stroke width affects neither shape.
		mPaint.setStrokeWidth(AEditableConst.Size.b);
		mBorderRect = new RectF();
		mBorderR = OZStorage.padding_20;
		mInnerR = OZStorage.DpToPx(getContext(), 19.5f, true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if(mIsFirst && (w != 0 && h != 0)) {
			if(mListener != null)
				mListener.onFirstDraw();
			mIsFirst = false;
		}
		mBorderRect.set(0, 0, w, h);
		
		mPaint.setColor(Color.BLACK);
		
		canvas.drawRoundRect(mBorderRect, mBorderR, mBorderR, mPaint);
		
		mBorderRect.inset(AEditableConst.Size.b / 2f, AEditableConst.Size.b / 2f);
		
		mPaint.setColor(0xFFF2F2F2);
		canvas.drawRoundRect(mBorderRect, mInnerR, mInnerR, mPaint);
	}

	public interface OnFirstDrawListener {
		void onFirstDraw();
	}
}
