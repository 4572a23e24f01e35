package oz.client.shape.ui;

class ICEditObjectWnd$1 implements Runnable {
    final ICEditObjectWnd owner;

    ICEditObjectWnd$1(ICEditObjectWnd wnd) {
        owner = wnd;
    }

    @Override
    public void run() {
        // The flag is cleared only after the removal has run.
        owner.OnRemoveEditObject();
        owner.setConfigurationChanged(false);
    }
}
