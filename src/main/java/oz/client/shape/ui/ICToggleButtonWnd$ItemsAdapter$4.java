package oz.client.shape.ui;

class ICToggleButtonWnd$ItemsAdapter$4 implements Runnable {
    ICToggleButtonWnd$ItemsAdapter$4(ICToggleButtonWnd$ItemsAdapter level1adapter, android.view.View view) {
        super();
        adapter = level1adapter;
        this.view = view;
    }

    public void run() {
        // Uses the same 150 ms delay as the highlight, so the release runs after it.
        adapter.actionUp(view);
    }
    final android.view.View view;
    final ICToggleButtonWnd$ItemsAdapter adapter;
}
