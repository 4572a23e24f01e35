/*
 * Overlays the camera preview with a dimmed surround and a red horizontal line through the middle
 * of the framing rectangle from CameraManager; drawViewfinder only requests a redraw.
 */
package oz.util.barcode.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import oz.util.barcode.client.android.camera.CameraManager;

/** Darkens the preview outside the scan frame and draws a red line across the frame. */
public final class ViewfinderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CameraManager cameraManager;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (cameraManager == null)
			return;
		Rect frame = cameraManager.getFramingRect(getWidth(), getHeight());
		int width = getWidth();
		int height = getHeight();
		// Translucent black (alpha 0x60) is painted in four bands above, left of, right of and
		// below the frame, leaving the frame itself clear.
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		paint.setColor(0xffff0000);
		// A frame with top 100 and height 400 gives middle 300 and a red band from y 299 to 302.
		int middle = frame.height() / 2 + frame.top;
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
	}
}
