/*
 * Delayed follow-up of the keyboard-retry task. It ends the scroll-ignore state only when the
 * owner is in status 1, then calls onClick in every case.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$38$1 implements Runnable {
 	final ICImagePickerWnd$38 parentTask;

 	ICImagePickerWnd$38$1(ICImagePickerWnd$38 parentTask) {
 	  	this.parentTask = parentTask;
 	}

 	@Override public void run() {
  	  	if (parentTask.owner.isStatus(1))
         parentTask.owner.endIgnoreScrollEvent();
         
        parentTask.owner.onClick();
   	}
}
