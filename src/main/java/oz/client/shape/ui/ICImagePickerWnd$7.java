/*
 * Cancel handler: it resets the click and flush flags, tells native code that focus was lost and
 * closes the input dialog, with no paper ID chosen.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$7 implements DialogInterface.OnCancelListener {
	   final ICImagePickerWnd owner;

	   ICImagePickerWnd$7(ICImagePickerWnd wnd) {
	    owner = wnd;
	   }

	   @Override
	   public void onCancel(@SuppressWarnings("unused") DialogInterface dialog) {
	    owner.isClicked = false;
	    owner.isPaperIdFlush = false;
	    owner.nativeOnFocus(false);
	    owner.closeInputComponentDialog();
	   }
	  }
