/*
 * Clears focus from m_et when the keyboard's Done action fires. It returns false for every action,
 * so the TextView's own default handling still runs, such as closing the keyboard on Done.
 */
package oz.viewer.ui.main.overlay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AMemoController$16 implements TextView.OnEditorActionListener {
    final AMemoController outer;

    AMemoController$16(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            outer.m_et.clearFocus();
            return false;
        }
        return false;
    }
}
