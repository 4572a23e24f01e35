/*
 * Runnable that lets the owning window's page view receive scroll events again.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$26 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$26(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void run() {
		this.owner.getPageView().endIgnoreScrollEvent();
	}
}
