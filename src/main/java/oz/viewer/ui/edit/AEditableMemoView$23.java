/*
 * Sends a checkbox change to one memo option chosen by group: 0 sets fillTransparent, 1
 * borderEnabled, 2 multiLineEnabled, 3 wordWrapEnabled and 4 printEnabled. Any other group value
 * is ignored.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$23 implements android.widget.CompoundButton.OnCheckedChangeListener {
    AEditableMemoView$23(AEditableMemoView memoView, int i) {
        super();
        this.memoView = memoView;
        group = i;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton compoundbutton, boolean flag) {
        if (group != 0)
            if (group != 1)
                if (group != 2)
                    if (group != 3) {
                        if (group == 4)
                            this.memoView.printEnabled = flag;
                    } else {
                        // Turning word wrap off also disables the two checkboxes that refine it,
                        // ignoreSpaceCheckBox and nonAsciiWordCheckBox; they keep their checked
                        // state.
                        this.memoView.wordWrapEnabled = flag;
                        this.memoView.ignoreSpaceCheckBox.setEnabled(flag);
                        this.memoView.nonAsciiWordCheckBox.setEnabled(flag);
                    }
                else
                    this.memoView.multiLineEnabled = flag;
            else
                this.memoView.borderEnabled = flag;
        else
            this.memoView.fillTransparent = flag;
    }

    final AEditableMemoView memoView;
    private final int group;
}
