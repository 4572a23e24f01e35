/*
 * Click handler for the previous-component button: when the window allows closing and shows that
 * button, it disables the view, cancels any popup dialog and moves to the previous component.
 */
package oz.client.shape.ui;

import android.view.View;

class ICImagePickerWnd$1 implements View.OnClickListener {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$1(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void onClick(View view) {
		if(this.owner.canCloseAction()) {
			if(this.owner.isShowPrevBtn()) {
				if(view.isClickable()) {
					// Disabling the view first makes a second tap fail the isClickable check
					// above, so the move runs once per enabled state.
					view.setClickable(false);
					if(this.owner.mIDPopupDlg != null) {
						this.owner.mIDPopupDlg.cancel();
					}

					this.owner.showPrevNextComp(this.owner.getPrevCompId(), true);
				}
			}
		}
	}
}
