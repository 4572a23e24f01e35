package oz.client.shape.ui;

class ICToggleButtonWnd$ItemsAdapter$2 implements android.view.View.OnTouchListener {
    ICToggleButtonWnd$ItemsAdapter$2(ICToggleButtonWnd$ItemsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Consuming the event stops the button toggling itself; toggle alone sets its state.
     */
    public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        adapter.setTouch(v, event);
        return true;
    }

    final ICToggleButtonWnd$ItemsAdapter adapter;
}
