/*
 * Recomputes ignoreSpaceMode from both checkboxes when the ignore-space box changes: 1 if neither
 * is checked, 2 for ignore-space alone, 4 for nonAsciiWordCheckBox alone and 6 for both.
 * AEditableMemoView$25 applies the same table when the other box changes.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$24 implements android.widget.CompoundButton.OnCheckedChangeListener {
    AEditableMemoView$24(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            this.memoView.ignoreSpaceMode = 2;
            if (this.memoView.nonAsciiWordCheckBox.isChecked())
                this.memoView.ignoreSpaceMode = 6;
        } else {
            this.memoView.ignoreSpaceMode = 1;
            if (this.memoView.nonAsciiWordCheckBox.isChecked())
                this.memoView.ignoreSpaceMode = 4;
        }
    }

    final AEditableMemoView memoView;
}
