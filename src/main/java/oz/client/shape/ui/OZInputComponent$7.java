/*
 * Focus listener that, when a view loses focus while still attached, posts a task to the component
 * that detaches that view.
 */
package oz.client.shape.ui;

import android.view.View;

class OZInputComponent$7 implements View.OnFocusChangeListener {
	final OZInputComponent component;

	OZInputComponent$7(oz.client.shape.ui.OZInputComponent component) {
		this.component = component;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!(hasFocus) && (view.getParent() != null))
			this.component.post(new OZInputComponent$7$1(this, view));
	}
}
