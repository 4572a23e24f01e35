/*
 * Dialog-choice form of the paper-ID selection. It reports the chosen ID, resets the click state,
 * empties both lists and closes the input dialog, then sets the saved status and continues the
 * click.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$6 implements DialogInterface.OnClickListener {
		final ICImagePickerWnd owner;
		final int status;

		ICImagePickerWnd$6(ICImagePickerWnd wnd, int status) {
			owner = wnd;
			this.status = status;
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int idx) {
			// The ID is read before the lists are cleared below.
			int index = owner.paperIds.get(idx);
			owner.nativeOnSelectePaperIds(index);

			owner.isClicked = false;
			owner.mIDPopupDlg = null;
			
			if(owner.paperIds != null) 
			 owner.paperIds.clear();
			if(owner.paperIdTexts != null)
			 owner.paperIdTexts.clear();

			owner.closeInputComponentDialog();
			
			owner.setStatus(status);
			owner.realOnClick();
			
		}

	}
