/*
 * Runnable that only calls closeCamera on the owning window when it runs.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$22 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$22(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void run() {
		this.owner.closeCamera();
	}
}
