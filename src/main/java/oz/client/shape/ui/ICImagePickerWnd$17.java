/*
 * Autofocus callback that records the finished focus, then either takes the picture or restarts
 * the preview. It sets pendingFocusState to 1, and for camera types 4 and 7 without a user shutter
 * click it also sets foundState while holding the owner's lock. When autofocus, onShutter and a
 * camera are all present, it waits 200 ms and calls takePicture, returning at once if that
 * succeeds. A failure clears the autofocus flag and falls through to restart the preview.
 */
package oz.client.shape.ui;

import android.hardware.Camera;
import android.util.Log;

/*autoFocus*/
class ICImagePickerWnd$17 implements Camera.AutoFocusCallback {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$17(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void onAutoFocus(boolean success, Camera camera) {
		Log.d("OZViewer", "Camera onAutoFocus==" + success);
		this.owner.pendingFocusState = 1;
		if((this.owner.getCameraType() == 4 || this.owner.getCameraType() == 7) && !this.owner.isUserShutterClicking) {
			synchronized(this.owner) {
				this.owner.foundState = 1;
			}
		}

		if(this.owner.autoFocus && this.owner.onShutter && this.owner.camera != null) {
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			try {
				this.owner.camera.takePicture(this.owner.mShutterListener, null, null, this.owner.mPictureListener);
				return;
			} catch (Throwable e) {
				this.owner.setAutoFocusCallBackFlag(false);
			}
		}

		if(camera != null) {
			this.owner.startPreview(camera);
		}

		this.owner.setAutoFocusCallBackFlag(false);
		// isFirstPreview is set later on the owner's message queue, not inside this callback.
		this.owner.post(new ICImagePickerWnd$17$1(this));
	}
}
