package oz.client.shape.ui;

class ICToggleButtonWnd$9 implements Runnable {
    ICToggleButtonWnd$9(ICToggleButtonWnd icToggleButtonWnd) {
        super();
        owner = icToggleButtonWnd;
    }

    /**
     * Runs 200 ms after Open. It stops ignoring scroll events, then opens the dialog.
     */
    public void run() {
        owner.endIgnoreScrollEvent();
        owner.onTouch(owner.getPageView());
    }

    final ICToggleButtonWnd owner;
}
