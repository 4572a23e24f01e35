package oz.client.shape.ui;

import android.content.DialogInterface;

class ICComboWnd$6 implements DialogInterface.OnDismissListener {
    final ICComboWnd owner;

    ICComboWnd$6(ICComboWnd wnd) {
        owner = wnd;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The references are cleared before closeInputComponentDialog, so that call does not
        // dismiss again. Focus is released.
        owner.dialog = null;
        owner.listView = null;
        owner.nativeOnFocus(false);
        owner.closeInputComponentDialog();
    }
}
