/*
 * Steps a ViewAnimation by hand in eleven frames 50 ms apart, then clears the page view's
 * animating flag. It blocks its thread for about half a second.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$29 implements Runnable {
	final ICImagePickerWnd owner;
	final ICImagePickerWnd.ViewAnimation animation;

	ICImagePickerWnd$29(ICImagePickerWnd wnd, ICImagePickerWnd.ViewAnimation animation) {
		owner = wnd;
		this.animation = animation;
	}

	@Override
	public void run() {
		// i / 10 gives 0.0, 0.1 and so on up to 1.0, so the last frame is the end state.
		for (int i = 0; i < 11; i++) {
			animation.applyTransformation(
					(float) i / (float) 10, null);
			try {
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}
		owner.getPageView().setNowAnimation(false);
	}
}
