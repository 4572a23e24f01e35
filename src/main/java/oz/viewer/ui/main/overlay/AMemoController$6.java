/*
 * Dismiss listener that clears focus from m_et, guarding against a null field, and then calls
 * checkForceClose, ignoring its result.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$6 implements DialogInterface.OnDismissListener {
    final AMemoController outer;

    AMemoController$6(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (outer.m_et != null)
            outer.m_et.clearFocus();
        outer.checkForceClose(); // 메모 강제종료(true)
    }
}
