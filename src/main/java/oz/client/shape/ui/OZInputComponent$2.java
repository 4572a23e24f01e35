/*
 * Runnable that closes the input component, first applying an update with the captured flag when
 * the component reports it should update on close.
 */
package oz.client.shape.ui;

class OZInputComponent$2 implements Runnable {
	final OZInputComponent component;
	final boolean update;

	OZInputComponent$2(oz.client.shape.ui.OZInputComponent component,
			boolean update) {
		this.component = component;

		this.update = update;
	}

	@Override
	public void run() {
		if (this.component.isUpdateWithClose())
			this.component.InternalUpdateInputComponent(this.update);

		// The close step runs whether or not the update ran.
		this.component.InternalCloseInputComponentRun();
	}
}
