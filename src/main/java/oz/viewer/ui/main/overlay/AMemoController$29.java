/*
 * When the options dialog closes without a forced close, sends the border, clipping, word-wrap,
 * wrap-type and printable values to memoOnOkEtc. It then reopens the label dialog without checking
 * isClickedColorPicker.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$29 implements DialogInterface.OnDismissListener {
    final AMemoController outer;

    AMemoController$29(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!outer.checkForceClose()) {
            outer.getNativeController().memoOnOkEtc(outer.m_isShowBorder, outer.m_isCliping, outer.m_wordWrap,
                    outer.m_wordWrapType, outer.m_isPrintable);
            outer.dialogLabelCreate();
        }
    }
}
