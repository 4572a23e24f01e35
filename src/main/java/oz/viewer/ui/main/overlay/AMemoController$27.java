/*
 * Mirror of AMemoController$26 for the prevent-word-cut box, using isChecked for this box and
 * m_checkIgnoreBlank for the other. Both listeners follow the same table, so either one leaves the
 * same value for the same pair of states.
 */
package oz.viewer.ui.main.overlay;

import android.widget.CompoundButton;

class AMemoController$27 implements CompoundButton.OnCheckedChangeListener {
    final AMemoController outer;

    AMemoController$27(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            outer.m_wordWrapType = 4;
            if (!outer.m_checkIgnoreBlank.isChecked())
                return;
            else
                outer.m_wordWrapType = 6;
            return;
        }

        outer.m_wordWrapType = 1;
        if (!outer.m_checkIgnoreBlank.isChecked())
            return;

        outer.m_wordWrapType = 2;
    }

}
