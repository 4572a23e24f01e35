/*
 * Click handler that dismisses mDialogFont, leaving any follow-up work to that dialog's dismiss
 * listener.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$10 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$10(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        outer.mDialogFont.dismiss();
    }
}
