package oz.client.shape.ui;

import android.view.View;

class ICComboWnd$3 implements View.OnClickListener {
    final ICComboWnd owner;

    ICComboWnd$3(ICComboWnd wnd) {
        owner = wnd;
    }

    @Override
    public void onClick(View v) {
        // Confirm button: commits the pending choice and closes.
        owner.confirm();
    }
}
