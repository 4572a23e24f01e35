/*
 * Handles a click on a font-size picker item by adding one to the reported index, so index 0 calls
 * selectFontSizeButton(1).
 */
package oz.viewer.ui.edit;

import oz.viewer.ui.main.HorizontalPicker;

class AEditableMemoView$9 implements HorizontalPicker.OnItemClicked {
    AEditableMemoView$9(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onItemClicked(int i) {
        this.memoView.selectFontSizeButton(i + 1);
    }

    final AEditableMemoView memoView;
}
