package oz.client.shape.ui;

import android.view.View;
import android.widget.CompoundButton;

import oz.util.OZButton;

class ICComboWnd$1 implements View.OnClickListener {
    final ICComboWnd owner;

    ICComboWnd$1(ICComboWnd wnd) {
        owner = wnd;
    }

    @Override
    public void onClick(View v) {
        // Empty button: unchecks the row, clears the pending choice to -1, then disables itself
        // with the disabled image.
        CompoundButton rdo = owner.getCheckedRadioBtn(owner.listView);
            if ((rdo != null)) {
                rdo.setChecked(false);
            }
        owner.tempSelectIndex = -1;
        v.setClickable(false);
        OZButton btn_empty_item = (OZButton) v;
        owner.changeDrawable(btn_empty_item, "resource/default_btn_empty_d@2x.png", owner.m_isIconType);
        // With auto close, the empty choice is committed at once.
        if ((owner.isAutoCloseAtItemClick() != false)) {
            owner.confirm();
        }

    }
}
