package oz.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

/**
 * Button of the viewer's input components and dialogs. It carries an action index (which job the
 * button does in its owner), whether its background came from a custom resource image, and whether
 * its owner sizes its text.
 */
public class OZButton extends Button {
	private int action = 0;
	private boolean resource = false;
	private boolean autoTextSize = true;
	private boolean notTouch = false;

	public OZButton(Context context) {
		super(context);
	}

	/** A button of an owner component (the image picker), which reads its action. */
	public OZButton(Context context, View owner) {
		super(context);
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public boolean isResource() {
		return resource;
	}

	public void setResource(boolean resource) {
		this.resource = resource;
	}

	public boolean isAutoTextSize() {
		return autoTextSize;
	}

	/** While set, the button takes no touches (the image picker's ID guide blocks its buttons). */
	public void setNotTouch(boolean notTouch) {
		this.notTouch = notTouch;
	}

	@Override
	public boolean dispatchTouchEvent(android.view.MotionEvent event) {
		return !notTouch && super.dispatchTouchEvent(event);
	}

	/** Sets the background image drawn through the given colour filter. */
	public void setBackgroundDrawable(Drawable drawable, android.graphics.ColorFilter filter) {
		if (drawable != null)
			drawable.setColorFilter(filter);
		setBackgroundDrawable(drawable);
	}

	/** Sets the background image; an icon-type image comes already tinted by its owner. */
	public void setBackgroundDrawable(Drawable drawable, boolean isIcon) {
		setBackgroundDrawable(drawable);
	}
}
