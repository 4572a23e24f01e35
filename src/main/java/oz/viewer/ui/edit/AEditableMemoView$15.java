/*
 * Dismiss handler that applies the chosen font style, then the font color, and then reopens the
 * label dialog; the last two steps are skipped when a child dialog was opened from this one.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$15 implements android.content.DialogInterface.OnDismissListener {
    AEditableMemoView$15(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialoginterface) {
        // When dialogDismissed is set, this dismissal only clears the flag, so the flag covers
        // exactly one dismissal.
        if (this.memoView.dialogDismissed) {
            this.memoView.dialogDismissed = false;
        } else {
            this.memoView.setFontStyle(this.memoView.fontStyle);
            // AEditableMemoView$17 sets subDialogOpened when it opens a child dialog; the flag is
            // cleared here for the next dismissal.
            if (!this.memoView.subDialogOpened) {
                this.memoView.setFont(this.memoView.fontColor);
                this.memoView.dialogLabelCreate();
            }
            this.memoView.subDialogOpened = false;
        }
    }

    final AEditableMemoView memoView;
}
