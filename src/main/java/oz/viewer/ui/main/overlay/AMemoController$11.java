/*
 * Forwards a picker selection to selectFontSizeButton as index + 1, so picker index 0 passes 1 and
 * index 11 passes 12.
 */
package oz.viewer.ui.main.overlay;

import oz.viewer.ui.main.HorizontalPicker;

class AMemoController$11 implements HorizontalPicker.OnItemSelectedListener {
    final AMemoController outer;

    AMemoController$11(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onItemSelected(HorizontalPicker picker, int index) {
        outer.selectFontSizeButton(index + 1);
    }
}
