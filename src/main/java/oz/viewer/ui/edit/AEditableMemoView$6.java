/*
 * Dismiss handler that applies the stored horizontal and vertical alignment with setParagraphAlign
 * and then reopens the label dialog. If dialogDismissed is pending, it only clears the flag and
 * skips both steps.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$6 implements android.content.DialogInterface.OnDismissListener {
    AEditableMemoView$6(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialoginterface) {
        if (this.memoView.dialogDismissed) {
            this.memoView.dialogDismissed = false;
        } else {
            this.memoView.setParagraphAlign(this.memoView.horizontalAlign, this.memoView.verticalAlign);
            this.memoView.dialogLabelCreate();
        }
    }

    final AEditableMemoView memoView;
}
