/*
 * A black label at 16 sp when the scaled density is 1 or less and 12 sp otherwise, which turns
 * light grey while disabled.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZTextView extends TextView {

	public OZTextView(Context context) {
		super(context);
		this.setTextColor(Color.BLACK);
		this.setTextSize(OZStorage.m_scaledDensity <= 1 ? 16.0f : 12.0f);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
	}
}
