/*
 * Dismiss handler for a color picker that serves either font or fill color. When the picker
 * closes, it applies the stored fontColor or fillColor and rebuilds the matching font or fill
 * dialog.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$19 implements android.content.DialogInterface.OnDismissListener {
    AEditableMemoView$19(AEditableMemoView memoView, boolean flag) {
        super();
        this.memoView = memoView;
        fontMode = flag;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialoginterface) {
        // A pending dialogDismissed flag is cleared instead, so that dismissal applies nothing and
        // reopens nothing.
        if (this.memoView.dialogDismissed) {
            this.memoView.dialogDismissed = false;
        } else if (fontMode) {
            this.memoView.setFont(this.memoView.fontColor);
            this.memoView.dialogFontCreate();
        } else {
            this.memoView.setFill(this.memoView.fillColor);
            this.memoView.dialogFillCreate();
        }
    }

    final AEditableMemoView memoView;
    private final boolean fontMode;
}
