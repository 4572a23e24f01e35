/*
 * Delivers a held frame: it fires the shutter listener, passes sealedFrame and the camera to the
 * picture listener, then drops the frame reference.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$34 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$34(ICImagePickerWnd wnd) {
		owner = wnd;
	}

	@Override
	public void run() {
		owner.mShutterListener.onShutter();
		owner.mPictureListener.onPictureTaken(owner.sealedFrame, owner.camera);
		owner.sealedFrame = null;
	}
}
