/*
 * Click handler that dismisses mDialogEtc, leaving any follow-up work to that dialog's dismiss
 * listener.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$28 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$28(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        outer.mDialogEtc.dismiss();
    }
}
