package oz.viewer.ui.main.overlay;

class OZOverlayLayout$2 implements Runnable {
    final OZOverlayLayout layout;

    OZOverlayLayout$2(OZOverlayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Runs 100 ms after construction, raising the overlay above siblings added to the parent
        // in the meantime.
        layout.bringToFront();
    }
}
