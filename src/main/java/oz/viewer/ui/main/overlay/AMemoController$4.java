package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$4 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$4(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        // Memo mode is turned off before the label dialog closes.
        outer.getNativeController3().setMemoMode(false);
        outer.mDialogLabel.dismiss();
    }
}
