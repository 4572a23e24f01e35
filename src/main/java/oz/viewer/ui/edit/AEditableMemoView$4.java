/*
 * Shows the soft keyboard for memoTextEdit. "input_method" is Context.INPUT_METHOD_SERVICE, and
 * flag 1 is InputMethodManager.SHOW_IMPLICIT, a request that is not forced.
 */
package oz.viewer.ui.edit;

import android.view.inputmethod.InputMethodManager;

class AEditableMemoView$4 implements Runnable {
    AEditableMemoView$4(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void run() {
        InputMethodManager inputmethodmanager = (InputMethodManager)this.memoView.getContext().getSystemService("input_method");
        inputmethodmanager.showSoftInput(this.memoView.memoTextEdit, 1);
    }

    final AEditableMemoView memoView;
}
