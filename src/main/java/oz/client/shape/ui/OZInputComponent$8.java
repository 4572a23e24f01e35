/*
 * Runnable whose only action is calling OpenPrevNext on the captured component when executed.
 */
package oz.client.shape.ui;

class OZInputComponent$8 implements Runnable {
	final OZInputComponent component;

	OZInputComponent$8(oz.client.shape.ui.OZInputComponent component) {
		this.component = component;
	}

	@Override
	public void run() {
		this.component.OpenPrevNext();
	}
}
