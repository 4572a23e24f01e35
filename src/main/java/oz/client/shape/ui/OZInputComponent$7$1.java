/*
 * Posted task that removes the captured view from its parent. The parent is checked again because
 * it may have changed between posting and running.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.ViewGroup;

class OZInputComponent$7$1 implements Runnable {
	final OZInputComponent$7 listener;
	final View view;

	OZInputComponent$7$1(OZInputComponent$7 listener,
			android.view.View view) {
		this.listener = listener;

		this.view = view;
	}

	@Override
	public void run() {
		if (this.view.getParent() != null)
			((ViewGroup) this.view.getParent()).removeView(this.view);
	}
}
