/*
 * Dialog button handler that reports confirmation to native code through
 * memoOnDialogOkCancel(true), whatever button index arrives.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$2 implements DialogInterface.OnClickListener {
    final AMemoController outer;

    AMemoController$2(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.getNativeController().memoOnDialogOkCancel(true);
    }
}
