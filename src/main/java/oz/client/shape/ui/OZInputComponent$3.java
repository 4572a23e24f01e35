/*
 * Runnable whose only action is to close the captured component's input dialog.
 */
package oz.client.shape.ui;

class OZInputComponent$3 implements Runnable {
	final OZInputComponent component;

	OZInputComponent$3(oz.client.shape.ui.OZInputComponent component) {
		this.component = component;
	}

	@Override
	public void run() {
		this.component.closeInputComponentDialog();
	}
}
