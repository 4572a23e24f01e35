/*
 * Steps the font-size picker up by one on click: it reads the current value and writes back value
 * + 1, and any range limit is left to HorizontalPicker.setValue.
 */
package oz.viewer.ui.edit;

import oz.viewer.ui.main.HorizontalPicker;

class AEditableMemoView$10 implements android.view.View.OnClickListener {
    AEditableMemoView$10(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onClick(android.view.View view) {
        HorizontalPicker localHorizontalPicker = this.memoView.fontSizePicker;
        int i = this.memoView.fontSizePicker.getValue();
        localHorizontalPicker.setValue(i + 1);
    }

    final AEditableMemoView memoView;
}
