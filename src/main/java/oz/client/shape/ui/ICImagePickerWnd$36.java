/*
 * Dismiss handler that clears the same two static gallery-start flags whenever the dialog closes,
 * by any route.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$36 implements DialogInterface.OnDismissListener {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$36(ICImagePickerWnd wnd) {
		owner = wnd;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ICImagePickerWnd.isStartGallay = false;
		ICImagePickerWnd.isStartGallayForNotClosePopup = false;
	}
}
