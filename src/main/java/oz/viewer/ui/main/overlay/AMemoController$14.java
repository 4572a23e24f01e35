/*
 * Step-down button for the font-size picker: reads the picker's current value and sets it one
 * lower, e.g. 12 becomes 11.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$14 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$14(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        outer._horizontalPicker.setValue(outer._horizontalPicker.getValue() - 1);
    }
}
