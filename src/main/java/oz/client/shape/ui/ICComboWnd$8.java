package oz.client.shape.ui;

class ICComboWnd$8 implements Runnable {
    final ICComboWnd owner;

    ICComboWnd$8(ICComboWnd wnd) {
        owner = wnd;
    }

    @Override
    public void run() {
        // Runs 200 ms after the keyboard was removed in Open.
        owner.endIgnoreScrollEvent();
        owner.onComboTouch(owner.getPageView());
    }
}
