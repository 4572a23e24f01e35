/*
 * When the paragraph dialog closes without a forced close, sends m_hAlign and m_vAlign to
 * memoOnOkParagraph and then reopens the label dialog.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

class AMemoController$9 implements DialogInterface.OnDismissListener {
    final AMemoController outer;

    AMemoController$9(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!outer.checkForceClose()) {
            outer.getNativeController().memoOnOkParagraph(outer.m_hAlign, outer.m_vAlign);
            outer.dialogLabelCreate();
        }
    }
}
