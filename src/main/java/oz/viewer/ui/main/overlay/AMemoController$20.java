/*
 * Click handler that dismisses mDialogColorPicker, leaving any follow-up work to that dialog's
 * dismiss listener.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$20 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$20(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        outer.mDialogColorPicker.dismiss();
    }
}
