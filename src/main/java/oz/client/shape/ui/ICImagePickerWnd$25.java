/*
 * Runnable that re-enables scroll events on the owning window's page view.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$25 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$25(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void run() {
		this.owner.getPageView().endIgnoreScrollEvent();
	}
}
