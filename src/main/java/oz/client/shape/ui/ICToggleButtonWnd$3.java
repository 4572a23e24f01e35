package oz.client.shape.ui;

import android.view.View;

class ICToggleButtonWnd$3 implements View.OnClickListener {
    ICToggleButtonWnd$3(ICToggleButtonWnd icToggleButtonWnd) {
        super();
        owner = icToggleButtonWnd;
    }

    /**
     * Confirm button. It is added only when row taps do not commit by themselves.
     */
    public void onClick(View view) {
        owner.confirm();
    }

    final ICToggleButtonWnd owner;
}
