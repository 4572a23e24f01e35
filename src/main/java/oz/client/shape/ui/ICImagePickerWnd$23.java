/*
 * Runnable posted to close the owner's camera through closeCamera.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$23 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$23(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void run() {
		this.owner.closeCamera();
	}
}
