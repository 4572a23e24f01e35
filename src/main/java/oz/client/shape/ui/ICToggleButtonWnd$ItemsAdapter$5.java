package oz.client.shape.ui;

class ICToggleButtonWnd$ItemsAdapter$5 implements Runnable {
    ICToggleButtonWnd$ItemsAdapter$5(ICToggleButtonWnd$ItemsAdapter level1adapter, android.view.View view) {
        super();
        adapter = level1adapter;
        this.view = view;
    }

    /**
     * A cancelled gesture, such as a list scroll, only restores the row background and selects
     * nothing.
     */
    public void run() {
        ((android.view.ViewGroup) view.getParent()).setBackgroundDrawable(adapter.savedBackground);
    }
    final android.view.View view;
    final ICToggleButtonWnd$ItemsAdapter adapter;
}
