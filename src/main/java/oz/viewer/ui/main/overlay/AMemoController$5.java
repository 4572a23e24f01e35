/*
 * Click handler that dismisses the label dialog, then runs AMemoController$5$1 500 ms later
 * through the controller's postDelayed.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$5 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$5(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        outer.dialogCreate_labelDismiss();
        outer.postDelayed(new AMemoController$5$1(this), 500L);
    }
}
