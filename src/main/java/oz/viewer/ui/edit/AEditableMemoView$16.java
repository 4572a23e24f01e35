/*
 * Checks the font-size input as the user types and highlights the matching preset size button.
 * Each edit is clamped into a legal range and written back with setText, which calls this watcher
 * again; the spareIntValue toggle lets only the outer call do the work. After clamping, every
 * button in fontSizeButtons is restyled. The button whose id minus 2000 equals the new value gets
 * the selected background and action 0, and every other button gets the plain background, action
 * -1 and black text.
 */
package oz.viewer.ui.edit;

import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import oz.util.OZButton;

class AEditableMemoView$16 implements android.text.TextWatcher {
    AEditableMemoView$16(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void afterTextChanged(android.text.Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // setText below re-enters this listener; the counter skips that nested call
        if (this.memoView.spareIntValue == 0) {
            this.memoView.spareIntValue = 1;
        } else {
            this.memoView.spareIntValue = 0;
            return;
        }
        // If fontSize is already 120 or more, fontSize itself is the cap: with fontSize 144, input
        // 200 is rewritten to 144 and input 90 is kept. Otherwise the cap is 120, so input 150
        // becomes 120. In both paths an emptied field becomes 1.
        if (120 <= this.memoView.fontSize) {
            if (charsequence.toString().equals("")) {
                this.memoView.inputEditText.setText("1");
            } else {
                int value = Integer.parseInt(charsequence.toString());
                if (value < this.memoView.fontSize) {
                    this.memoView.inputEditText.setText(charsequence.toString());
                } else {
                    int maxSize = this.memoView.fontSize;
                    this.memoView.inputEditText.setText(Integer.toString(maxSize));
                }
            }
        } else if (charsequence.toString().equals("")) {
            this.memoView.inputEditText.setText("1");
        } else if (120 < Integer.parseInt(charsequence.toString())) {
            this.memoView.inputEditText.setText("120");
        } else {
            this.memoView.inputEditText.setText(charsequence.toString());
        }
        // layers[0] is shared by every button's LayerDrawable, while slots 1 and 2 are overwritten
        // for each button before its LayerDrawable is built.
        android.graphics.drawable.Drawable layers[] = new android.graphics.drawable.Drawable[3];
        layers[0] = new ColorDrawable(0xff888888);
        int index = 0;
        while (index < this.memoView.fontSizeButtons.size()) {
            OZButton button = (OZButton)this.memoView.fontSizeButtons.get(index);
            // Preset buttons carry their size in the view id; for example, id 2012 matches an
            // entered value of 12.
            int buttonSize = ((android.view.View)this.memoView.fontSizeButtons.get(index)).getId() - 2000;
            if (buttonSize == Integer.parseInt(this.memoView.inputEditText.getText().toString())) {
                button.setTextColor(0xffffffff);
                android.graphics.drawable.ColorDrawable filteredColor = new ColorDrawable(0xff0562ed);
                android.graphics.drawable.ColorDrawable frameColor = new ColorDrawable(0xff0562ed);
                layers[0] = new ColorDrawable(0xff888888);
                filteredColor.setColorFilter(new PorterDuffColorFilter(0xff0562ed, android.graphics.PorterDuff.Mode.SRC_ATOP));
                layers[1] = new InsetDrawable(frameColor, 1);
                layers[2] = new InsetDrawable(filteredColor, 1);
                android.graphics.drawable.LayerDrawable selectedBackground = new LayerDrawable(layers);
                button.setBackgroundDrawable(selectedBackground, true);
                button.setAction(0);
            } else {
                layers[1] = new InsetDrawable(new ColorDrawable(-1), 1);
                layers[2] = new InsetDrawable(new ColorDrawable(-1), 1);
                android.graphics.drawable.LayerDrawable background = new LayerDrawable(layers);
                button.setBackgroundDrawable(background);
                button.setAction(-1);
                button.setTextColor(0xff000000);
            }
            index++;
        }
    }

    final AEditableMemoView memoView;
}
