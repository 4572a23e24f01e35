/*
 * Counterpart of AEditableMemoView$24 for nonAsciiWordCheckBox. It reads ignoreSpaceCheckBox and
 * sets ignoreSpaceMode to 1 when neither is checked, 2 for ignore-space only, 4 for this box only
 * and 6 for both.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$25 implements android.widget.CompoundButton.OnCheckedChangeListener {
    AEditableMemoView$25(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            this.memoView.ignoreSpaceMode = 4;
            if (this.memoView.ignoreSpaceCheckBox.isChecked())
                this.memoView.ignoreSpaceMode = 6;
        } else {
            this.memoView.ignoreSpaceMode = 1;
            if (this.memoView.ignoreSpaceCheckBox.isChecked())
                this.memoView.ignoreSpaceMode = 2;
        }
    }

    final AEditableMemoView memoView;
}
