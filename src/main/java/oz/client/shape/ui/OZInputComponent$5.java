/*
 * One-shot global-layout listener that waits until the text view has been measured. It then asks
 * the component whether the text needs several lines at that width, and passes the answer with
 * three views to the dialog orientation handler.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class OZInputComponent$5 implements ViewTreeObserver.OnGlobalLayoutListener {
	final OZInputComponent component;
	final TextView textView;
	final View firstView;
	final View secondView;
	final View thirdView;

	OZInputComponent$5(oz.client.shape.ui.OZInputComponent component,
			android.widget.TextView textView, android.view.View firstView,
			android.view.View secondView, android.view.View thirdView) {
		this.component = component;

		this.textView = textView;

		this.firstView = firstView;

		this.secondView = secondView;

		this.thirdView = thirdView;
	}

	@Override
	public void onGlobalLayout() {
		// Unregistering first makes this run once; without it every later layout pass would repeat
		// the check.
		this.textView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);

		android.widget.TextView target = this.textView;
		// The measured width is only valid after layout, which is why this runs here and not when
		// the listener is added.
		this.component.onDialogChangeOrientationResult(this.component
				.isCheckMultiLine(target, target.getText()
						.toString(), this.textView.getMeasuredWidth()),
				this.firstView, this.secondView, this.thirdView);
	}
}
