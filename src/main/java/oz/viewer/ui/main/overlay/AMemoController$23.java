/*
 * Click handler that dismisses mDialogFill, leaving any follow-up work to that dialog's dismiss
 * listener.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$23 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$23(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        outer.mDialogFill.dismiss();
    }
}
