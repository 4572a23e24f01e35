/*
 * Dialog button handler that does nothing on click; unlike AMemoController$2, it sends nothing to
 * native code.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$3 implements DialogInterface.OnClickListener {
    final AMemoController outer;

    AMemoController$3(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
