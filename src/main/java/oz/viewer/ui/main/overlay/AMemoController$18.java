/*
 * When the font dialog closes and checkForceClose returns false, applies the chosen styles and
 * sends style, extended style, size and colour string to memoOnOkFont.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$18 implements DialogInterface.OnDismissListener {
    final AMemoController outer;

    AMemoController$18(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!outer.checkForceClose()) {
            outer.setFontSytles();
            outer.getNativeController().memoOnOkFont(outer.m_fontStyle, outer.m_fontStyleEx, outer.m_fontSize,
                    outer.m_fontColorStringValue);
            // AMemoController$19 sets isClickedColorPicker when the colour picker is opened; in
            // that case the label dialog is not reopened, and the flag is cleared for the next
            // close.
            if (!outer.isClickedColorPicker)
                outer.dialogLabelCreate();
            outer.isClickedColorPicker = false;
        }
    }
}
