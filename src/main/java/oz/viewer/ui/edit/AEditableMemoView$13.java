/*
 * Takes focus off the font-size input when the keyboard's Done action fires
 * (EditorInfo.IME_ACTION_DONE, value 6). Returning false lets the default editor-action handling
 * carry on.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$13 implements android.widget.TextView.OnEditorActionListener {
    AEditableMemoView$13(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public boolean onEditorAction(android.widget.TextView textView, int i, android.view.KeyEvent keyEvent) {
        if (i == 6)
            this.memoView.inputEditText.clearFocus();
        return false;
    }

    final AEditableMemoView memoView;
}
