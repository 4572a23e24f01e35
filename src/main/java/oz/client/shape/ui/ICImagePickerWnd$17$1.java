/*
 * Runnable posted at the end of autofocus handling that sets the owner's isFirstPreview flag to
 * true.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$17$1 implements Runnable {
	final ICImagePickerWnd$17 owner;

	ICImagePickerWnd$17$1(ICImagePickerWnd$17 callback) {
		this.owner = callback;
	}

	public void run() {
		this.owner.owner.isFirstPreview = true;
	}
}
