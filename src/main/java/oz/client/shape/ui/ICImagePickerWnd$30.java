/*
 * Runnable that, when run, ends the page view's ignore-scroll-event period.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$30 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$30(ICImagePickerWnd wnd) {
		owner = wnd;
	}

	@Override
	public void run() {
		owner.getPageView().endIgnoreScrollEvent();
	}
}
