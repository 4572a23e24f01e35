/*
 * Runnable that dismisses and clears the popup and resets dismissCounter, or hands back to
 * postDelayedDismiss while there is no popup yet.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$21 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$21(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void run() {
		if(this.owner.pw != null) {
			this.owner.pw.dismiss();
			this.owner.pw = null;
			this.owner.dismissCounter = 0;
		} else {
			this.owner.postDelayedDismiss();
		}

	}
}
