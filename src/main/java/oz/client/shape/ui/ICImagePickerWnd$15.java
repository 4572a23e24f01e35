/*
 * Runnable that logs a missing preview handler or resolution, installs the preview view's handler
 * with a fixed numeric ID via setSealHandler, and restarts the preview.
 */
package oz.client.shape.ui;

import android.util.Log;

class ICImagePickerWnd$15 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$15(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void run() {
		Log.d("OZViewer", "Got preview callback, but no handler or resolution available");
		this.owner.setSealHandler(this.owner.previewView.getHandler(), 2131230720);
		this.owner.startCameraPreview(true);
	}
}
