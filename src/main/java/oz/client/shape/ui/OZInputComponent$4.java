/*
 * Runnable that makes the captured view visible (0 is View.VISIBLE) and invalidates it so it is
 * redrawn.
 */
package oz.client.shape.ui;

import android.view.View;

class OZInputComponent$4 implements Runnable {
	final OZInputComponent component;
	final View view;

	OZInputComponent$4(oz.client.shape.ui.OZInputComponent component,
			android.view.View view) {
		this.component = component;

		this.view = view;
	}

	@Override
	public void run() {
		this.view.setVisibility(0);
		this.view.invalidate();
	}
}
