/*
 * Worker loop that waits for the owner's bounds to become non-zero. It runs up to 100 rounds of
 * 300 ms, about 30 seconds, and posts a value refresh on every fifth round. When the loop ends, it
 * posts the close-and-open step whether or not the bounds ever appeared.
 */
package oz.client.shape.ui;

import android.app.ProgressDialog;

class ICImagePickerWnd$32$1 implements Runnable {
	final ICImagePickerWnd$32 parentTask;
	final ProgressDialog dialog;

	ICImagePickerWnd$32$1(ICImagePickerWnd$32 parentTask, ProgressDialog dialog) {
		this.parentTask = parentTask;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		for (int i = 0; i < 100; i++) {
			// refresh the value every fifth round while waiting for the bounds
			if (i !=0 && ((i % 5) == 0))
				parentTask.owner.post(new ICImagePickerWnd$32$1$1(this));

			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			OZInputComponent owner = parentTask.owner;
			// Any one non-zero edge ends the wait early.
			if (owner.m_left != 0 || owner.m_right != 0 || owner.m_top != 0
					|| owner.m_bottom != 0)
				break;
		}

		parentTask.owner.post(new ICImagePickerWnd$32$1$2(this));
	}
}
