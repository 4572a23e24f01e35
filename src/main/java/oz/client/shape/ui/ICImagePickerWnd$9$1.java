/*
 * Detaches the owner view from its parent if it still has one. The null check makes a second run,
 * or an earlier detach, harmless.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

class ICImagePickerWnd$9$1 implements Runnable {
 	final ICImagePickerWnd$9 parentTask;

 	ICImagePickerWnd$9$1(ICImagePickerWnd$9 parentTask) {
 	  	this.parentTask = parentTask;
 	}

 	@Override public void run() {
 	  	if (parentTask.owner.getParent() != null)
  	  		((ViewGroup) parentTask.owner.getParent()).removeView(parentTask.owner);
 	}
   }
