/*
 * Refreshes the owner's value. If all four bounds are still zero, it shows a "Loading..." dialog
 * that cannot be cancelled and starts a thread that waits for them. Otherwise it opens
 * previous/next at once.
 */
package oz.client.shape.ui;

import android.app.ProgressDialog;

class ICImagePickerWnd$32 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$32(ICImagePickerWnd wnd) {
		owner = wnd;
	}

	@Override
	public void run() {
		owner.UpdateValue();

		if (owner.m_left == 0 && owner.m_right == 0 && owner.m_top == 0
				&& owner.m_bottom == 0) {
			final ProgressDialog dialog = ProgressDialog.show(owner.getContext(), null, "Loading...", false, false);
			new Thread(new ICImagePickerWnd$32$1(this, dialog)).start();
		} else
			owner.OpenPrevNext();
	}
}
