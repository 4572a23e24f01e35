/*
 * Camera error callback that only logs the numeric error code under the OZViewer tag and takes no
 * recovery step.
 */
package oz.client.shape.ui;

import android.hardware.Camera;
import android.util.Log;

class ICImagePickerWnd$10 implements Camera.ErrorCallback {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$10(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void onError(int error, Camera camera) {
		Log.e("OZViewer", "Camera Error : " + error);
	}
}
