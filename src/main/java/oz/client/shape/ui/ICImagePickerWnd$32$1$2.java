/*
 * Last step of the bounds wait. It runs on the owner's queue, closes the "Loading..." dialog, then
 * opens the previous/next view.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$32$1$2 implements Runnable {
	final ICImagePickerWnd$32$1 parentTask;

	ICImagePickerWnd$32$1$2(ICImagePickerWnd$32$1 parentTask) {
		this.parentTask = parentTask;
	}

	@Override
	public void run() {
		parentTask.dialog.dismiss();
		parentTask.parentTask.owner.OpenPrevNext();
	}
}
