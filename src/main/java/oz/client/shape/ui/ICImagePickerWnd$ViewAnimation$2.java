/*
 * Redraws the sign pad and ends its ignore-scroll-event period, which finishes the animation on
 * the sign pad's side.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$ViewAnimation$2 implements Runnable {
 	final ICImagePickerWnd$ViewAnimation target;

 	ICImagePickerWnd$ViewAnimation$2(ICImagePickerWnd$ViewAnimation animation) {
 	  	target = animation;
 	}

 	@Override public void run() {
  	  	target.signPad.invalidate();
  	  	target.signPad.endIgnoreScrollEvent();    
   	}
}
