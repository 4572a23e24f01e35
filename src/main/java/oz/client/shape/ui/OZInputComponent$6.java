/*
 * Runnable that, when run, passes the captured next flag to the component's native previous/next
 * click handler.
 */
package oz.client.shape.ui;

class OZInputComponent$6 implements Runnable {
	final OZInputComponent component;
	final boolean next;

	OZInputComponent$6(oz.client.shape.ui.OZInputComponent component,
			boolean next) {
		this.component = component;

		this.next = next;
	}

	@Override
	public void run() {
		this.component.nativePrevNextComponentClick(this.next);
	}
}
