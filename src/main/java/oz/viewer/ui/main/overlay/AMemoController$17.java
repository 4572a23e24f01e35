/*
 * Copies the typed font size into m_fontSize only when the field loses focus. Until then,
 * AMemoController$1 keeps clamping against the previous m_fontSize.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.widget.EditText;

class AMemoController$17 implements View.OnFocusChangeListener {
    final AMemoController outer;

    AMemoController$17(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus)
            outer.m_fontSize = Integer.parseInt(((EditText) v).getText().toString());
    }
}
