/*
 * Close button for the fill dialog; it only dismisses the dialog and applies nothing itself.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$21 implements android.view.View.OnClickListener {
    AEditableMemoView$21(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onClick(android.view.View view) {
        this.memoView.fillDialog.dismiss();
    }

    final AEditableMemoView memoView;
}
