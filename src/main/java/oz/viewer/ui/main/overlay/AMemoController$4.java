package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$4 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$4(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        // Native code is told the dialog was cancelled before the label dialog closes.
        outer.getNativeController().memoOnDialogOkCancel(false);
        outer.mDialogLabel.dismiss();
    }
}
