/*
 * Derives m_wordWrapType from the ignore-blank state in isChecked and the current prevent-word-cut
 * box: neither gives 1, ignore-blank alone 2, prevent-word-cut alone 4, both 6. Example: with
 * prevent-word-cut checked, turning this box on yields 6.
 */
package oz.viewer.ui.main.overlay;

import android.widget.CompoundButton;

class AMemoController$26 implements CompoundButton.OnCheckedChangeListener {
    final AMemoController outer;

    AMemoController$26(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            outer.m_wordWrapType = 2;
            if (!outer.m_checkPreventWordCut.isChecked())
                return;
            else
                outer.m_wordWrapType = 6;
            return;
        }

        outer.m_wordWrapType = 1;
        if (!outer.m_checkPreventWordCut.isChecked())
            return;

        outer.m_wordWrapType = 4;
    }

}
