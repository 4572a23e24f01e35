/*
 * Dismiss handler that applies the stored fill color and reopens the label dialog, unless
 * dialogDismissed is pending or a child dialog was opened from this one.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$22 implements android.content.DialogInterface.OnDismissListener {
    AEditableMemoView$22(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialoginterface) {
        if (this.memoView.dialogDismissed) {
            this.memoView.dialogDismissed = false;
        } else {
            if (!this.memoView.subDialogOpened) {
                this.memoView.setFill(this.memoView.fillColor);
                this.memoView.dialogLabelCreate();
            }
            // Cleared on every ordinary dismissal, so the flag set by AEditableMemoView$17 affects
            // only one close.
            this.memoView.subDialogOpened = false;
        }
    }

    final AEditableMemoView memoView;
}
