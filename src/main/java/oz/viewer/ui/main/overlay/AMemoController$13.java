/*
 * Step-up button for the font-size picker: reads the picker's current value and sets it one
 * higher, e.g. 12 becomes 13.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

class AMemoController$13 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$13(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        outer._horizontalPicker.setValue(outer._horizontalPicker.getValue() + 1);
    }
}
