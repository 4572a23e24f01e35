/*
 * Makes the wrapped text field focusable in touch mode and resets its input type to plain or
 * masked text on every touch. On the initial press it also asks the input method manager to hide a
 * soft keyboard. It returns false, so the field's own touch handling still runs.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class EditTouchListener implements View.OnTouchListener {
    final Context ctx;
    final EditText editText;
    final boolean password;

    EditTouchListener(EditText editText, boolean password, Context ctx) {
        this.editText = editText;
        this.password = password;
        this.ctx = ctx;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        this.editText.setFocusableInTouchMode(true);
        this.editText.setInputType(this.password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
        	InputMethodManager imManager = (InputMethodManager) this.ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        	// HIDE_IMPLICIT_ONLY hides the keyboard only when it was not explicitly requested by
        	// the user.
        	imManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        return false;
	}
}
