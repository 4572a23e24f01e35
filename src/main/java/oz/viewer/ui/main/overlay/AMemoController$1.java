/*
 * Keeps the font-size field m_et within bounds as the user types, and highlights the size button
 * that matches the result. Each edit is clamped and written back with setText, and m_count lets
 * the nested call that setText causes return at once. The ceiling is normally 120. If m_fontSize
 * is already 120 or more, m_fontSize itself becomes the ceiling.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import oz.util.OZButton;

class AMemoController$1 implements TextWatcher {
    final AMemoController outer;

    AMemoController$1(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setText below re-enters this listener; m_count skips that nested call
        if (outer.m_count != 0) {
            // Reached only by the nested call from setText below; resetting to 0 readies the flag
            // for the next real edit.
            outer.m_count = 0;
            return;
        }
        outer.m_count++;
        // Example: with m_fontSize 36, typing 150 gives 120; with m_fontSize 200, typing 250 gives
        // 200; clearing the field gives 1 in either branch.
        if (120 <= outer.m_fontSize) {
            if (s.toString().equals("")) {
                outer.m_et.setText("1");
            } else if (Integer.parseInt(s.toString()) < outer.m_fontSize) {
                outer.m_et.setText(s.toString());
            } else {
                outer.m_et.setText(Integer.toString(outer.m_fontSize));
            }
        } else if (s.toString().equals("")) {
            outer.m_et.setText("1");
        } else if (120 >= Integer.parseInt(s.toString())) {
            outer.m_et.setText(s.toString());
        } else {
            outer.m_et.setText("120");
        }

        // One drawables array serves every button in the loop: slot 0 is the shared base layer,
        // and slots 1 and 2 are overwritten for each button.
        Drawable[] drawables = new Drawable[3];
        drawables[0] = new ColorDrawable(-7829368);
        for (int i = 0; i < outer._btnSizeArray.size(); i++) {
            OZButton button = (OZButton) outer._btnSizeArray.get(i);
            // size buttons carry ids of 2000 + font size
            if (((View) outer._btnSizeArray.get(i)).getId() - 2000 == Integer.parseInt(outer.m_et.getText().toString())) {
                // The matching button (e.g. id 2012 for text 12) gets the selected layers and
                // action 0; every other button gets plain layers, action -1 and the other text
                // colour.
                button.setTextColor(-1);
                Drawable drawable = new ColorDrawable(-16424211);
                drawables[0] = new ColorDrawable(-7829368);
                drawable.setColorFilter(new PorterDuffColorFilter(-16424211, PorterDuff.Mode.SRC_ATOP));
                drawables[1] = new InsetDrawable(new ColorDrawable(-16424211), 1);
                drawables[2] = new InsetDrawable(drawable, 1);
                button.setBackgroundDrawable(new LayerDrawable(drawables), true);
                button.setAction(0);
            } else {
                drawables[1] = new InsetDrawable(new ColorDrawable(-1), 1);
                drawables[2] = new InsetDrawable(new ColorDrawable(-1), 1);
                button.setBackgroundDrawable(new LayerDrawable(drawables));
                button.setAction(-1);
                button.setTextColor(-16777216);
            }
        }
    }
}
