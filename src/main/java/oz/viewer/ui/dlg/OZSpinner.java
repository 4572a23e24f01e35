/*
 * Spinner paired with a title TextView that uses the same size rule and black text as
 * OZRadioButton. The constructor never attaches titleView to a layout, so callers get it through
 * getTextView.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.Spinner;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZSpinner extends Spinner {
	
	TextView titleView;

	public OZSpinner(Context context) {
		super(context);
		titleView = new TextView(context);
		titleView.setTextSize(OZStorage.m_scaledDensity <= 1 ? 16.0f : 12.0f);
		titleView.setEnabled(true);
		titleView.setTextColor(Color.BLACK);
	}

	public TextView getTextView() {
		return this.titleView;
	}
	
	public void setTitleText(String title) {
		titleView.setText(title);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The title color follows the spinner's state: black when enabled, light gray when
		// disabled.
		super.setEnabled(enabled);
		if(enabled) {
			this.titleView.setTextColor(Color.BLACK);
		}
		else {
			this.titleView.setTextColor(Color.LTGRAY);
		}
	}
}
