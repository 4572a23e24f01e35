/*
 * Pairs a native typeface handle, looked up by font name on an OZCanvasSkia, with an Android
 * Typeface, and applies whichever one fits the paint it is given.
 */
package oz.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class OZTypeface {
	/**
	 * Stays 0 when no OZCanvasSkia was given, since only that canvas can supply a handle.
	 */
	private long mNativeTypeface;
	private Typeface mAndroidTypeface;

	public OZTypeface(Canvas canvas, Typeface androidTypeface) {
		if (canvas != null && canvas instanceof OZCanvasSkia) {
			mNativeTypeface = ((OZCanvasSkia) (canvas)).getSkiaTypeface("default");
		}
		mAndroidTypeface = androidTypeface;
	}

	public OZTypeface(Canvas canvas, Typeface androidTypeface, String fontname) {
		if (canvas != null && canvas instanceof OZCanvasSkia) {
			mNativeTypeface = ((OZCanvasSkia) (canvas)).getSkiaTypeface(fontname);
		}
		mAndroidTypeface = androidTypeface;
	}

	public Typeface getAndroidTypeface() {
		return mAndroidTypeface;
	}

	public void setTypefaceToPaint(Paint paint) {
		if (paint == null)
			return;
		// Skia paints take the native handle; any other paint gets the Android typeface.
		if (paint instanceof OZPaintSkia) {
			((OZPaintSkia) paint).setTypeface(mNativeTypeface);
		} else {
			paint.setTypeface(mAndroidTypeface);
		}
	}
}
