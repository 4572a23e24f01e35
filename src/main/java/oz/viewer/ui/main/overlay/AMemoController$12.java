/*
 * Treats a click on a picker item like a selection: index + 1 goes to selectFontSizeButton, so
 * index 7 passes 8.
 */
package oz.viewer.ui.main.overlay;

import oz.viewer.ui.main.HorizontalPicker;

class AMemoController$12 implements HorizontalPicker.OnItemClickedListener {
    final AMemoController outer;

    AMemoController$12(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onItemClicked(HorizontalPicker picker, int index) {
        outer.selectFontSizeButton(index + 1);
    }
}
