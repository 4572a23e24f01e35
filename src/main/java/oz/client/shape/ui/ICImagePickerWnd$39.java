/*
 * Click handler that calls setReShoot on the owner's imagePickerWnd field, not on the owner
 * itself.
 */
package oz.client.shape.ui;

import android.view.View;

class ICImagePickerWnd$39 implements View.OnClickListener {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$39(ICImagePickerWnd wnd) {
		owner = wnd;
	}

	@Override
	public void onClick(View v) {
	 //Image Picker ReShoot
	 owner.imagePickerWnd.setReShoot();
	}
}
