/*
 * EditText that cannot be seen: it hides its cursor, has a transparent background and zero alpha.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.EditText;

public class OZInputComponent$DummyEditText extends EditText {
	final OZInputComponent component;

	public OZInputComponent$DummyEditText(
			oz.client.shape.ui.OZInputComponent component,
			Context context) {
		super(context);
		this.component = component;

		setCursorVisible(false);
		setBackgroundColor(Color.TRANSPARENT);
		setAlpha(0.0F);
	}

	/**
	 * An empty body paints no text or cursor, so the view stays invisible even if its alpha later
	 * changes.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
	}
}
