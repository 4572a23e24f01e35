package oz.client.shape.ui;

class ICToggleButtonWnd$8 implements Runnable {
    ICToggleButtonWnd$8(ICToggleButtonWnd icToggleButtonWnd) {
        super();
        owner = icToggleButtonWnd;
    }

    /**
     * Posted 50 ms after the dialog closes, outside input rendering.
     */
    public void run() {
        owner.repaint();
    }

    final ICToggleButtonWnd owner;
}
