/*
 * When the fill dialog closes without a forced close, sends the transparency flag, fill colour and
 * alpha to memoOnOkFill.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$24 implements DialogInterface.OnDismissListener {
    final AMemoController outer;

    AMemoController$24(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!outer.checkForceClose()) {
            outer.getNativeController().memoOnOkFill(outer.m_transparent, outer.m_fillColorStringValue,
                    outer.m_alpha);
            // Reopens the label dialog only if the close did not come from opening the colour
            // picker, then clears that flag.
            if (!outer.isClickedColorPicker)
                outer.dialogLabelCreate();
            outer.isClickedColorPicker = false;
        }
    }
}
