/*
 * Runnable whose only action is to remove status value 128 from the captured component.
 */
package oz.client.shape.ui;

class OZInputComponent$11 implements Runnable {
	final OZInputComponent component;

	OZInputComponent$11(oz.client.shape.ui.OZInputComponent component) {
		this.component = component;
	}

	@Override
	public void run() {
		this.component.removeStatus(128);
	}
}
