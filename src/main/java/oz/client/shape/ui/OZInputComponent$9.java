/*
 * Runnable that asks the captured view to take focus when it runs, so the request can be posted to
 * the component.
 */
package oz.client.shape.ui;

import android.view.View;

class OZInputComponent$9 implements Runnable {
	final OZInputComponent component;
	final View view;

	OZInputComponent$9(oz.client.shape.ui.OZInputComponent component,
			android.view.View view) {
		this.component = component;

		this.view = view;
	}

	@Override
	public void run() {
		this.view.requestFocus();
	}
}
