/*
 * Runnable that asks the input method manager to show the soft keyboard for m_labelEditText; the
 * request has no effect unless that view has focus in a visible window.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class AMemoController$7 implements Runnable {
    final AMemoController outer;

    AMemoController$7(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void run() {
        ((InputMethodManager) outer.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(outer.m_labelEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
