/*
 * Dialog dismiss listener that restores the activity's requested orientation from the owner's
 * saved value; the owner's context must be an Activity for the cast to succeed.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.content.DialogInterface;

class ICImagePickerWnd$24 implements DialogInterface.OnDismissListener {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$24(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void onDismiss(DialogInterface dialog) {
		((Activity)this.owner.getContext()).setRequestedOrientation(this.owner.savedOrientation);
	}
}
