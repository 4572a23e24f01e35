package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import oz.main.OZStorage;

/**
 * A check box whose caption is a separate TextView (getTextView) that callers place beside it.
 * With setLeftCheck(true) the caption is the box's own text instead, right of the box.
 */
public class OZCheckBox extends CheckBox {

	TextView titleView;
	boolean leftCheck;

	public OZCheckBox(Context context) {
		this(context, OZStorage.m_scaledDensity <= 1 ? 16 : 12);
	}

	public OZCheckBox(Context context, int textSize) {
		super(context);
		titleView = new TextView(context);
		titleView.setTextSize(textSize);
		titleView.setTextColor(Color.BLACK);
		setTextSize(textSize);
		setTextColor(Color.BLACK);
	}

	public TextView getTextView() {
		return titleView;
	}

	public void setLeftCheck(boolean leftCheck) {
		this.leftCheck = leftCheck;
	}

	public void setText(String text) {
		titleView.setText(text);
		if (leftCheck)
			super.setText(text);
	}

	@Override
	public CharSequence getText() {
		return (leftCheck || titleView == null) ? super.getText() : titleView.getText();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		int color = enabled ? Color.BLACK : Color.LTGRAY;
		if (titleView != null)
			titleView.setTextColor(color);
		setTextColor(color);
	}
}
