/*
 * Closes the soft keyboard and consumes the event (returns true) when an enabled field reports the
 * Done action or an Enter key event. Every other case returns false, so the default editor-action
 * handling proceeds.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final EditText editText;
    final Context ctx;

    EditorActionListener(EditText editText, Context context) {
        this.editText = editText;
        this.ctx = context;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if(!this.editText.isEnabled()) {
            return false;
        } else if(actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        } else {
            InputMethodManager imm = (InputMethodManager)this.ctx.getSystemService("input_method");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return true;
        }
    }
}
