/*
 * Click handler that dismisses mDialogParagraph, leaving any follow-up work to that dialog's
 * dismiss listener.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$8 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$8(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        outer.mDialogParagraph.dismiss();
    }
}
