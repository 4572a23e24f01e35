/*
 * Checkbox listener whose option value picks the controller flag to mirror: 0 transparent, 1
 * border, 2 clipping, 3 word wrap, 4 printable; any other value is ignored. AMemoController$29 and
 * AMemoController$24 send these flags to native code.
 */
package oz.viewer.ui.main.overlay;

import android.widget.CompoundButton;

class AMemoController$25 implements CompoundButton.OnCheckedChangeListener {
    final AMemoController outer;
    final int option;

    AMemoController$25(AMemoController controller, int option) {
        this.outer = controller;
        this.option = option;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (option) {
            case 0:
                outer.m_transparent = isChecked;
                break;
            case 1:
                outer.m_isShowBorder = isChecked;
                break;
            case 2:
                outer.m_isCliping = isChecked;
                break;
            case 3:
                outer.m_wordWrap = isChecked;
                // Turning word wrap off disables the ignore-blank and prevent-word-cut boxes,
                // whose listeners set m_wordWrapType.
                outer.m_checkIgnoreBlank.setEnabled(isChecked);
                outer.m_checkPreventWordCut.setEnabled(isChecked);
                break;
            case 4:
                outer.m_isPrintable = isChecked;
                break;
            default:
                break;
        }
    }
}
