/*
 * Dismiss handler that clears the paper-ID state. It empties and then nulls both lists, drops the
 * dialog reference and clears the flush flag. It runs after both a selection and a cancel.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;

class ICImagePickerWnd$8 implements DialogInterface.OnDismissListener {
	   final ICImagePickerWnd owner;

	   ICImagePickerWnd$8(ICImagePickerWnd wnd) {
	    owner = wnd;
	   }

	   @Override
	   public void onDismiss(@SuppressWarnings("unused") DialogInterface dialog) {
	    
				if(owner.paperIds != null) 
				 owner.paperIds.clear();
				if(owner.paperIdTexts != null)
				 owner.paperIdTexts.clear();
		   		
		   		// After this, any code that uses the lists must create them again.
		   		owner.paperIds = null;
		   		owner.paperIdTexts = null;
		   		
		    owner.mIDPopupDlg = null;
		    owner.isPaperIdFlush = false;
		   }
		  }
