package oz.client.shape.ui;

import android.view.View;

class ICComboWnd$2 implements View.OnClickListener {
    final ICComboWnd owner;

    ICComboWnd$2(ICComboWnd wnd) {
        owner = wnd;
    }

    @Override
    public void onClick(View v) {
        // Cancel: reverts the pending choice to the committed one and closes without notifying a
        // change.
        owner.tempSelectIndex = owner.selectIndex;
        owner.UpdateValue();
        owner.endIgnoreScrollEvent();
        owner.closeInputComponentDialog();
    }
}
