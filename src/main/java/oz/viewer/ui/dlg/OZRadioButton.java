/*
 * RadioButton with black text and a text size of 16 when OZStorage.m_scaledDensity is at most 1,
 * otherwise 12. Callers can attach an opaque string userId to it.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.RadioButton;

import oz.main.OZStorage;

public class OZRadioButton extends RadioButton {

	String userId;

	public OZRadioButton(Context context) {
		super(context);
		this.setTextColor(Color.BLACK);
		this.setTextSize(OZStorage.m_scaledDensity <= 1 ? 16.0f : 12.0f);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling greys the text, and enabling again restores black.
		if(enabled) {
			setTextColor(Color.BLACK);
		}
		else {
			setTextColor(Color.LTGRAY);
			setHighlightColor(Color.DKGRAY);
		}
	}

	public void setUserId(String id) {
		this.userId = id;
	}

	public String getUserId() {
		return this.userId;
	}
}
