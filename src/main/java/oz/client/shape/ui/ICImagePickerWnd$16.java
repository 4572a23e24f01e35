/*
 * Runnable that gives the owner's callback buffer back to the camera's preview queue, and does
 * nothing once the camera is null.
 */
package oz.client.shape.ui;

import android.hardware.Camera;

class ICImagePickerWnd$16 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$16(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void run() {
		Camera camera = this.owner.camera;
		if(camera != null) {
			camera.addCallbackBuffer(this.owner.callbackBuffer);
		}

	}
}
