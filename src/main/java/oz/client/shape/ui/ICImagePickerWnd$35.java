/*
 * Dialog button handler that clears both static gallery-start flags, whatever button is pressed.
 * With them clear, OnFindEnd in $27 again saves the zoom and scroll.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$35 implements DialogInterface.OnClickListener {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$35(ICImagePickerWnd wnd) {
		owner = wnd;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		ICImagePickerWnd.isStartGallay = false;
		ICImagePickerWnd.isStartGallayForNotClosePopup = false;

	}
}
