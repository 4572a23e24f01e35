/*
 * Redraws the sign pad, waits 100 ms on the calling thread, then sets the sign pad's animation
 * state from the target's isShow.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$ViewAnimation$1 implements Runnable {
 	final ICImagePickerWnd$ViewAnimation target;

 	ICImagePickerWnd$ViewAnimation$1(ICImagePickerWnd$ViewAnimation animation) {
 	  	target = animation;
 	}

 	@Override public void run() {
  	  	target.signPad.invalidate();
	    try { Thread.sleep(100); } catch (InterruptedException ex) {}
	    target.signPad.setSignPadAnimation(target.target.isShow);
   	}
}
