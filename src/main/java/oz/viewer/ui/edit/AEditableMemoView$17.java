/*
 * Opens one of two child dialogs, id 1278 or 1311, and sets subDialogOpened so the parent's
 * dismiss listener (AEditableMemoView$15 or $22) skips reopening the label dialog. Any other value
 * makes the click do nothing.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$17 implements android.view.View.OnClickListener {
    AEditableMemoView$17(AEditableMemoView memoView, int i) {
        super();
        this.memoView = memoView;
        value = i;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (value) {
            case 1278:
                this.memoView.dialogCreate(1278);
                this.memoView.subDialogOpened = true;
                break;
            case 1311:
                this.memoView.dialogCreate(1311);
                this.memoView.subDialogOpened = true;
                break;
        }
    }

    final AEditableMemoView memoView;
    private final int value;
}
