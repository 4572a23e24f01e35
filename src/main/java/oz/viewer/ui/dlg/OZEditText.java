/*
 * Provides a single-line text field that can be created read-only and carries its own label
 * TextView with the same font size and enabled color. The one-argument constructor makes the field
 * non-editable, which sets no input type and no touch focus. The label is not added to any layout
 * here; callers place it using getTextView.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZEditText extends EditText {

	boolean editable;
	TextView titleView;

    public OZEditText(Context context){
		this(context, false);
    }
    public OZEditText(Context context, boolean editable){
        super(context);
		this.editable = editable;

		if(!editable) {
			setInputType(InputType.TYPE_NULL);
			setFocusableInTouchMode(false);
		}

		setSingleLine(true);

		OZUtilView.setEditTextDefaultSetting(this);
		setPrivateImeOptions("defaultInputmode=english");

		titleView = new TextView(context);
		// The font size is 16 when scaledDensity is 1 or less and 12 otherwise; for example, a
		// scaledDensity of 2.0 gives 12 for both field and label.
		float fontSize = (OZStorage.m_scaledDensity <= 1f)? 16f : 12f;
		titleView.setTextSize(fontSize);
		setTextSize(fontSize);
		titleView.setEnabled(true);
		titleView.setTextColor(Color.BLACK);
    }
	public TextView getTextView() {
		return titleView;
	}
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
		int textColor;
        if(enabled) {
			if(!editable)
				this.setFocusableInTouchMode(true);
			textColor = Color.BLACK;
        } else {
			if(!editable) {
				setInputType(InputType.TYPE_NULL);
				setFocusableInTouchMode(false);
			}
            textColor = Color.LTGRAY;
        }
		titleView.setTextColor(textColor);
		setTextColor(textColor);
    }
	public void setTitleText(String title) {
		titleView.setText(title);
	}
}
