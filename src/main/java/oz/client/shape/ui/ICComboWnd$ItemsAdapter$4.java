package oz.client.shape.ui;

import android.view.View;

class ICComboWnd$ItemsAdapter$4 implements Runnable {
    final ICComboWnd$ItemsAdapter adapter;
    final View view;

    ICComboWnd$ItemsAdapter$4(ICComboWnd$ItemsAdapter itemsAdapter, final View itemView) {
        adapter = itemsAdapter;
        view = itemView;
    }

    @Override
    public void run() {
        // Deferred selection for an up event, run 150 ms after release.
        adapter.actionUp(view);
    }
}
