/*
 * Shared click handler for style buttons: it updates the button's look through changeDrawable
 * first, then routes the click by view id.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

import oz.util.OZButton;

class AMemoController$31 implements View.OnClickListener {
    final AMemoController outer;
    final boolean selected;

    AMemoController$31(AMemoController controller, boolean selected) {
        this.outer = controller;
        this.selected = selected;
    }

    @Override
    public void onClick(View v) {
        outer.changeDrawable(v, selected); // 텍스트 스타일 변경 함수
        // Id ranges: 1111 to 1125 for paragraph, 1211 and 1212 for font style, 1213, 1221 and 1222
        // for extended style (with the button's action read after changeDrawable), and 2008 to
        // 2060 for font size. Any other id gets only the visual change.
        if (v.getId() >= 1111 && v.getId() <= 1125)
            outer.setMemoParagraph(v.getId());
        else if (v.getId() == 1211
                || v.getId() == 1212)
            outer.setMemoFontStyle(v);
        else if (v.getId() == 1213
                || v.getId() == 1221
                || v.getId() == 1222)
            outer.setMemoFontStyleEx(v, v.getId(), ((OZButton) v).getAction());
        else if (v.getId() >= 2008
                && v.getId() <= 2060) {
            outer.setMemoFontSize(v.getId());
            // Keeps the picker in step with the size button, e.g. id 2012 sets the picker to 12.
            outer._horizontalPicker.setValue(v.getId() - 2000);
        }

    }
}
