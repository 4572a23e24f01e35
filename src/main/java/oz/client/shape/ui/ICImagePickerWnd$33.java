/*
 * Runnable that calls the owner's onClick, so a click can be posted to run later.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$33 implements Runnable{
	final ICImagePickerWnd owner;

	ICImagePickerWnd$33(ICImagePickerWnd wnd) {
		owner = wnd;
	}

	@Override
	public void run() {
		owner.onClick();
	}
	
}
