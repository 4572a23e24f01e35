/*
 * Click handler that opens dialog 1278 or 1311 through dialogCreate and then sets
 * isClickedColorPicker. The font and fill dismiss listeners read that flag to skip reopening the
 * label dialog.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$19 implements View.OnClickListener {
    final AMemoController outer;
    final int dialogKind;

    AMemoController$19(AMemoController controller, int dialogKind) {
        this.outer = controller;
        this.dialogKind = dialogKind;
    }

    @Override
    public void onClick(View v) {
        switch (dialogKind) {
            case 1278:
                outer.dialogCreate(1278);
                break;
            case 1311:
                outer.dialogCreate(1311);
                break;
            // Any other kind returns before the flag is touched.
            default:
                return;
        }
        outer.isClickedColorPicker = true;
    }

}
