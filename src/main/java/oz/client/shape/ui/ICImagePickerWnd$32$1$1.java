/*
 * Posted from the bounds-polling thread so that UpdateValue runs on the owner's message queue, not
 * on the worker thread.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$32$1$1 implements Runnable {
	final ICImagePickerWnd$32$1 parentTask;

	ICImagePickerWnd$32$1$1(ICImagePickerWnd$32$1 parentTask) {
		this.parentTask = parentTask;
	}

	@Override
	public void run() {
		parentTask.parentTask.owner.UpdateValue();
	}
}
