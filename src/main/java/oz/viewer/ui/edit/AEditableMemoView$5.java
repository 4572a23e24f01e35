/*
 * Close button for the paragraph dialog; it only dismisses the dialog and applies nothing itself.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$5 implements android.view.View.OnClickListener {
    AEditableMemoView$5(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onClick(android.view.View view) {
        this.memoView.paragraphDialog.dismiss();
    }

    final AEditableMemoView memoView;
}
