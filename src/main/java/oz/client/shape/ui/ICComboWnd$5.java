package oz.client.shape.ui;

import android.view.View;

class ICComboWnd$5 implements View.OnClickListener {
    final ICComboWnd owner;

    ICComboWnd$5(ICComboWnd wnd) {
        owner = wnd;
    }

    @Override
    public void onClick(View v) {
        // Ignored when hidden or already clicked. Disabling first stops a double tap from
        // committing twice.
        if ((owner.isShowNextBtn() == false) || (v.isClickable() == false)) {
            return;
        }

        v.setClickable(false);
        if ((owner.tempSelectIndex != owner.selectIndex)) {
            owner.isUpdateValue = true;
        }

        owner.selectIndex = owner.tempSelectIndex;
        owner.nativeOnSelchange(owner.selectIndex);
        owner.UpdateValue();
        owner.showPrevNextComp(owner.getNextCompId(), false);
        owner.closeInputComponentDialog();
    }
}
