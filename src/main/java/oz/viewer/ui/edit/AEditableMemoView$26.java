/*
 * Opens the dialog named by the id captured at construction by calling dialogCreate(id). Ids 1001,
 * 1002 and 1003 fall into an empty case and do nothing.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$26 implements android.view.View.OnClickListener {
    AEditableMemoView$26(AEditableMemoView memoView, int i) {
        super();
        this.memoView = memoView;
        id = i;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (id) {
            case 1001:
            case 1002:
            case 1003:
                break;
            default:
                this.memoView.dialogCreate(id);
                break;
        }
    }

    final AEditableMemoView memoView;
    private final int id;
}
