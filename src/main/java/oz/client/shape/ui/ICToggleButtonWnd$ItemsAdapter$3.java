package oz.client.shape.ui;

class ICToggleButtonWnd$ItemsAdapter$3 implements Runnable {
    ICToggleButtonWnd$ItemsAdapter$3(ICToggleButtonWnd$ItemsAdapter level1adapter, android.view.View view) {
        super();
        adapter = level1adapter;
        this.view = view;
    }

    public void run() {
        // Highlights the row 150 ms after touch down, unless the finger has moved more than 5 px
        // by then.
        if (!adapter.owner.scrolled) ((android.view.ViewGroup) view.getParent()).setBackgroundColor(0xfff5d050);
    }
    final android.view.View view;
    final ICToggleButtonWnd$ItemsAdapter adapter;
}
