/*
 * Handles a font-size picker selection by adding one to the reported index, so index 0 calls
 * selectFontSizeButton(1).
 */
package oz.viewer.ui.edit;

import oz.viewer.ui.main.HorizontalPicker;

class AEditableMemoView$8 implements HorizontalPicker.OnItemSelected {
    AEditableMemoView$8(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onItemSelected(int i) {
        this.memoView.selectFontSizeButton(i + 1);
    }

    final AEditableMemoView memoView;
}
