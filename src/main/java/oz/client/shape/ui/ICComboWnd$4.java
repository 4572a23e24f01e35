package oz.client.shape.ui;

import android.view.View;

class ICComboWnd$4 implements View.OnClickListener {
    final ICComboWnd owner;

    ICComboWnd$4(ICComboWnd wnd) {
        owner = wnd;
    }

    @Override
    public void onClick(View v) {
        // Ignored when hidden or already clicked. Disabling first stops a double tap from
        // committing twice.
        if ((owner.isShowPrevBtn() == false) || (v.isClickable() == false)) {
            return;
        }

        v.setClickable(false);
        if ((owner.tempSelectIndex != owner.selectIndex)) {
            owner.isUpdateValue = true;
        }

        owner.selectIndex = owner.tempSelectIndex;
        owner.nativeOnSelchange(owner.selectIndex);
        owner.UpdateValue();
        owner.showPrevNextComp(owner.getPrevCompId(), true);
        owner.closeInputComponentDialog();
    }
}
