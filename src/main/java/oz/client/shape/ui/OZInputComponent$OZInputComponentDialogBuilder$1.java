/*
 * Dialog key listener that sends every key event from the builder's dialog to the input
 * component's onKeyPress. The result is returned as the handled flag.
 */
package oz.client.shape.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OZInputComponent$OZInputComponentDialogBuilder$1 implements
		DialogInterface.OnKeyListener {
	final OZInputComponent$OZInputComponentDialogBuilder builder;
	final OZInputComponent component;

	OZInputComponent$OZInputComponentDialogBuilder$1(
			OZInputComponent$OZInputComponentDialogBuilder builder,
			oz.client.shape.ui.OZInputComponent component) {
		this.builder = builder;

		this.component = component;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// This reads the component through the builder. It is the same reference as the local
		// field, since the builder passes its own constructor argument to both.
		return this.builder.component.onKeyPress(keyCode,
				event);
	}
}
