package oz.client.shape.ui;

class ICToggleButtonWnd$6 implements android.content.DialogInterface.OnDismissListener {
    ICToggleButtonWnd$6(ICToggleButtonWnd icToggleButtonWnd) {
        super();
        owner = icToggleButtonWnd;
    }

    /**
     * Also runs for dismissals started elsewhere, so the references and focus are cleared in every
     * case.
     */
    public void onDismiss(android.content.DialogInterface dialogInterface) {
        owner.dialog = null;
        owner.listView = null;
        owner.nativeOnFocus(false);
        owner.closeInputComponentDialog();

    }

    final ICToggleButtonWnd owner;
}
