/*
 * Acts on two focus flags. If no preview is pending, focus1 is 1 and the user is not pressing the
 * shutter, it marks a preview as pending and calls action while the preview runs. Otherwise it
 * calls autoFocus again when focus2 is 1.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$31 implements Runnable {
	final ICImagePickerWnd owner;
	final int focus1;
	final int focus2;

	ICImagePickerWnd$31(ICImagePickerWnd wnd, int focus1, int focus2) {
		owner = wnd;
		this.focus1 = focus1;
		this.focus2 = focus2;
	}

	@Override
	public void run() {
		if (!owner.isPreviewPending && focus1 == 1
				&& !owner.isUserShutterClicking) {
			// The flag is set before action, so a later run takes the autoFocus branch instead.
			owner.isPreviewPending = true;
			if (owner.previewRunning) {
				System.out.println("SetFound method call.");
				owner.action();
			}
		} else {
			if (focus2 == 1 && owner.previewRunning) {
				System.out
						.println("callFocus============" + focus2);
				owner.autoFocus();
			}
		}
	}
}
