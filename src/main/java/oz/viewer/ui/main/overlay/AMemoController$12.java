package oz.viewer.ui.main.overlay;

import oz.viewer.ui.main.HorizontalPicker$OnItemClicked;

class AMemoController$12 implements HorizontalPicker$OnItemClicked {
    final AMemoController outer;

    AMemoController$12(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onItemClicked(int index) {
        // Same mapping as selection: the picker index plus one is the font size.
        outer.selectFontSizeButton(index + 1);
    }
}
