package oz.client.shape.ui;

/**
 * Retries through OpenReTry while the keyboard stays open, then clicks after 200 ms.
 */
class ICImagePickerWnd$38 implements Runnable {
 	final ICImagePickerWnd owner;
 	final int retryCount;

 	ICImagePickerWnd$38(ICImagePickerWnd wnd, int retryCount) {
 	  	owner = wnd;
 	  	this.retryCount = retryCount;
 	}

 	@Override public void run() {
  	  	// retry while the keyboard is still open, up to 20 times
  	  	if(owner.isOpenKeyboard() && (retryCount < 20)) {
  	  		owner.OpenReTry(retryCount + 1);
  	 	} else {
  	  	  	// Also reached after the 20th retry, so the click happens even with the keyboard still
  	  	  	// open.
  	  	  	owner.postDelayed(new ICImagePickerWnd$38$1(this), 200);
  	   }
 	}
}
