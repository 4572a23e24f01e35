package oz.client.shape.ui;

class ICToggleButtonWnd$ItemsAdapter$1 implements android.view.View.OnTouchListener {
    ICToggleButtonWnd$ItemsAdapter$1( ICToggleButtonWnd$ItemsAdapter adapter ) {
        super();
        this.adapter = adapter;
    }

    /**
     * Consuming the down event makes every later event of the gesture reach setTouch.
     */
    public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        adapter.setTouch(v, event);
        return true;
    }

    final ICToggleButtonWnd$ItemsAdapter adapter;
}
