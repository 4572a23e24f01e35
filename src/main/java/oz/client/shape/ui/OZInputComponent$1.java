/*
 * Runnable that, when run, removes the component's getSelf view from the component's parent
 * ViewGroup, doing nothing without a parent.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

class OZInputComponent$1 implements Runnable {
	final OZInputComponent component;

	OZInputComponent$1(oz.client.shape.ui.OZInputComponent component) {
		this.component = component;
	}

	@Override
	public void run() {
		if (this.component.getParent() != null)
			((ViewGroup) this.component.getParent())
					.removeView(this.component.getSelf());
	}
}
