/*
 * Click handler that opens the dialog for its stored id through dialogCreate.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$30 implements View.OnClickListener {
    final AMemoController outer;
    final int dialogId;

    AMemoController$30(AMemoController controller, int dialogId) {
        this.outer = controller;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        switch (dialogId) {
            // Ids 1001 to 1003 do nothing; any other id, such as 1278, goes to dialogCreate.
            case 1001:
            case 1002:
            case 1003:
                break;
            default:
                outer.dialogCreate(dialogId);
                break;
        }
    }

}
