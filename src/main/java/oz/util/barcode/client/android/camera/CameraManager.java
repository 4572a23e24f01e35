/*
 * Owns one android.hardware.Camera for scanning. openDriver opens or reuses it, sets a preview
 * size matched to the screen's shape and attaches the surface; startPreview and stopPreview keep
 * the previewing flag; requestPreviewFrame registers a one-shot callback that posts the next frame
 * to a handler. Each camera method checks camera, and where needed previewing, so calls made
 * before openDriver or after closeDriver do nothing. All state-changing methods are synchronized
 * on the instance.
 */
package oz.util.barcode.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

import oz.util.camera.DefaultOZCamera;

/**
 * The back camera of the barcode scanner: opens it on a surface, runs the preview and hands single
 * preview frames (with their size) to a decode handler.
 */
public final class CameraManager {
	private final Context context;
	private Camera camera;
	private boolean previewing;
	private Point previewSize;

	public CameraManager(Context context) {
		this.context = context;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			// A null camera from open(true) is turned into an IOException for the caller.
			theCamera = new DefaultOZCamera().open(true);
			if (theCamera == null)
				throw new IOException("camera cannot be opened");
			camera = theCamera;
		}
		Camera.Parameters parameters = theCamera.getParameters();
		Point screen = oz.main.OZStorage.getScreenSize(context);
		// When no preview size is found, the camera's current one stays in place.
		previewSize = getPreviewSize(parameters, screen);
		if (previewSize != null) {
			parameters.setPreviewSize(previewSize.x, previewSize.y);
			theCamera.setParameters(parameters);
		}
		theCamera.setPreviewDisplay(holder);
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// The one-shot callback is cleared, so no frame is delivered after the preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
		}
		previewing = false;
	}

	public synchronized boolean isPreviewing() {
		return previewing;
	}

	/** Sends the next preview frame to handler as message what (obj = data, arg1/arg2 = size). */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				public void onPreviewFrame(byte[] data, Camera cam) {
					// The frame size is read at delivery and sent as arg1 and arg2, which the
					// decoder uses as width and height.
					Camera.Size size = cam.getParameters().getPreviewSize();
					if (handler != null && size != null)
						handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	public synchronized void reFocus() {
		if (camera != null && previewing) {
			try {
				camera.autoFocus(null);
			} catch (RuntimeException e) {
				// the camera may not focus
			}
		}
	}

	public synchronized boolean isCameraFlash() {
		if (camera == null)
			return false;
		List<String> modes = camera.getParameters().getSupportedFlashModes();
		return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public synchronized void setTorch(boolean on) {
		if (camera == null)
			return;
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/** The supported preview size closest in shape to the screen, the largest of those. */
	public Point getPreviewSize(Camera.Parameters cameraParams, Point screen) {
		List<Camera.Size> sizes = cameraParams.getSupportedPreviewSizes();
		if (sizes == null || sizes.isEmpty()) {
			Camera.Size size = cameraParams.getPreviewSize();
			return size != null ? new Point(size.width, size.height) : null;
		}
		// The screen ratio is long side over short side, so it is at least 1 in either
		// orientation, while camera sizes are compared as width over height.
		float screenRatio = screen.x > screen.y ? (float) screen.x / screen.y : (float) screen.y / screen.x;
		Camera.Size best = null;
		float bestDiff = Float.MAX_VALUE;
		for (Camera.Size size : sizes) {
			float diff = Math.abs((float) size.width / size.height - screenRatio);
			// A size wins if its ratio gap is smaller by more than 0.01, or within 0.01 of the
			// best gap and larger in area; on a 1920×1080 screen (1.78), 640×480 (gap 0.44) loses
			// to 1280×720 (gap 0), which loses to 1920×1080 by area.
			if (best == null || diff < bestDiff - 0.01f
					|| (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
				best = size;
				bestDiff = diff;
			}
		}
		return new Point(best.width, best.height);
	}

	/** The scan frame on a view of the given size: centred, 5/8 of the shorter side wide. */
	public Rect getFramingRect(int viewWidth, int viewHeight) {
		// A 1080×1920 view gives side 675, left 202 and top 622, so Rect(202, 622, 877, 1297).
		int side = Math.min(viewWidth, viewHeight) * 5 / 8;
		int left = (viewWidth - side) / 2;
		int top = (viewHeight - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}
}
