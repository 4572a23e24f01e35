/*
 * Colour swatch click handler: it refreshes swatch drawables across the palette, then applies the
 * colour index to the font or the fill depending on which dialog is showing.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.view.ViewGroup;

class AMemoController$32 implements View.OnClickListener {
    final AMemoController outer;

    AMemoController$32(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public void onClick(View v) {
        // The view's third ancestor holds the swatch rows at children 0, 2 and 4; each row goes to
        // setColorBtnDrawable together with the clicked view.
        ViewGroup linearRow1 = (ViewGroup) ((ViewGroup) v.getParent().getParent().getParent()).getChildAt(0);
        outer.setColorBtnDrawable(v, linearRow1);
        ViewGroup linearRow2 = (ViewGroup) ((ViewGroup) v.getParent().getParent().getParent()).getChildAt(2);
        outer.setColorBtnDrawable(v, linearRow2);
        ViewGroup linearRow3 = (ViewGroup) ((ViewGroup) v.getParent().getParent().getParent()).getChildAt(4);
        outer.setColorBtnDrawable(v, linearRow3);
        if (outer.mDialogFont != null && outer.mDialogFont.isShowing()) { // 폰트매뉴의 폰트매뉴일때
            // The colour index is the view id minus 1261, e.g. id 1265 gives 4.
            outer.setMemoFontColor(v.getId() - 1261);
        } else { // 색상지정 버튼의 색상지정일때
            outer.setMemoFillColor(v.getId() - 1261);
        }
    }

}
