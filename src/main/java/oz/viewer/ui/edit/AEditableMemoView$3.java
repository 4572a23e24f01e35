/*
 * Dismiss handler that takes focus off the font-size input, if it exists, and clears any pending
 * dialogDismissed flag; unlike the other dismiss handlers, it reopens nothing.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$3 implements android.content.DialogInterface.OnDismissListener {
    AEditableMemoView$3(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialoginterface) {
        if (this.memoView.inputEditText != null)
            this.memoView.inputEditText.clearFocus();
        if (this.memoView.dialogDismissed)
            this.memoView.dialogDismissed = false;
    }

    final AEditableMemoView memoView;
}
