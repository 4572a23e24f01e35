/*
 * Dismiss listener for the colour picker. Unless checkForceClose returns true, it commits the
 * picked colour and reopens the dialog the picker belongs to.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$21 implements DialogInterface.OnDismissListener {
    final AMemoController outer;
    final boolean isFontDialog;

    AMemoController$21(AMemoController controller, boolean isFontDialog) {
        this.outer = controller;
        this.isFontDialog = isFontDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!outer.checkForceClose()) {
            // True sends font settings through memoOnOkFont and reopens the font dialog; false
            // sends transparency, fill colour and alpha through memoOnOkFill and reopens the fill
            // dialog.
            if (isFontDialog) {
                outer.setFontSytles();
                outer.getNativeController().memoOnOkFont(outer.m_fontStyle, outer.m_fontStyleEx, outer.m_fontSize,
                        outer.m_fontColorStringValue);
                outer.dialogFontCreate();
            } else {
                outer.getNativeController().memoOnOkFill(outer.m_transparent, outer.m_fillColorStringValue,
                        outer.m_alpha);
                outer.dialogFillCreate();
            }
        }
    }

}
