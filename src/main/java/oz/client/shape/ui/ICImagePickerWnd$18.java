/*
 * Shutter callback that sets the owner's onShutter flag, which the autofocus callback checks
 * before taking a picture, and logs the event.
 */
package oz.client.shape.ui;

import android.hardware.Camera;
import android.util.Log;

class ICImagePickerWnd$18 implements Camera.ShutterCallback {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$18(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void onShutter() {
		this.owner.onShutter = true;
		Log.d("OZViewer", "Camera onShutter");
		Camera camera = this.owner.camera;
	}
}
