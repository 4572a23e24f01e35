package oz.client.shape.ui;

class ICToggleButtonWnd$7 implements Runnable {
    ICToggleButtonWnd$7(ICToggleButtonWnd icToggleButtonWnd) {
        super();
        owner = icToggleButtonWnd;
    }

    /**
     * Runs after OnSelectListItem re-enabled the empty button, so the button ends up disabled.
     */
    public void run() {
        owner.button.performClick();
    }

    final ICToggleButtonWnd owner;
}
