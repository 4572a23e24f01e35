package oz.client.shape.ui;

class ICComboWnd$7 implements Runnable {
    final ICComboWnd owner;

    ICComboWnd$7(ICComboWnd wnd) {
        owner = wnd;
    }

    @Override
    public void run() {
        // Deferred from toggle so the empty button's handler runs after the radio update.
        owner.button.performClick();
    }
}
