/*
 * Common dialog builder for an input component. Title text alignment and size and button layout
 * are taken from the component, and dialog key presses are routed to it. It can also add optional
 * previous/next buttons whose listeners and shown state come from the component.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import oz.util.OZButton;
import oz.util.OZCommonDialogBuilder;

public class OZInputComponent$OZInputComponentDialogBuilder extends
		OZCommonDialogBuilder {
	final OZInputComponent component;

	public OZInputComponent$OZInputComponentDialogBuilder(
			oz.client.shape.ui.OZInputComponent component,
			Context context) {
		super(context);
		this.component = component;

		// Without a context the key listener is never installed, so key presses from this dialog
		// would not reach the component.
		if (getContext() == null) {
			return;
		}
		setDialogOnKeyListener(new OZInputComponent$OZInputComponentDialogBuilder$1(this, component));
	}

	public void addPrevNextButton(OZButton prevButton,
			OZButton nextButton, int prevPosition, int nextPosition,
			int prevOffset, int nextOffset, View.OnClickListener prevListener,
			View.OnClickListener nextListener) {
		// Each button is optional and a null one is skipped, so one button can be added without
		// the other.
		if (prevButton != null) {
			// The component's isShowPrevBtn result goes along with the listener before the button
			// is placed at its position and offset.
			this.component.setOZButtonOnClickListener(prevButton,
					prevListener, this.component.isShowPrevBtn());
			addView(prevButton, prevPosition, prevOffset);
		}

		if (nextButton != null) {
			// The next button uses the same steps, with isShowNextBtn for its shown state.
			this.component.setOZButtonOnClickListener(nextButton,
					nextListener, this.component.isShowNextBtn());
			addView(nextButton, nextPosition, nextOffset);
		}
	}

	/**
	 * Overload with zero offsets: positions 0 and 2 become addView(prev, 0, 0) and addView(next,
	 * 2, 0).
	 */
	public void addPrevNextButton(OZButton prevButton,
			OZButton nextButton, int prevPosition, int nextPosition,
			View.OnClickListener prevListener, View.OnClickListener nextListener) {
		addPrevNextButton(prevButton, nextButton, prevPosition,
				nextPosition, 0, 0, prevListener, nextListener);
	}

	@Override
	public void addViewbutton(LinearLayout layout,
			OZButton button) {
		this.component.addViewbutton(layout, button);
	}

	@Override
	public int getDefaultTitleTextAlign() {
		return this.component.getOZInputComponentTitleTextAlign();
	}

	@Override
	public float getDefaultTitleTextSize() {
		return this.component.getOZInputComponentTitleTextSize();
	}
}
