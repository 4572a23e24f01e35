package oz.client.shape.ui;

import android.view.View;
import android.view.ViewGroup;

class ICComboWnd$ItemsAdapter$5 implements Runnable {
    final ICComboWnd$ItemsAdapter adapter;
    final View view;

    ICComboWnd$ItemsAdapter$5(ICComboWnd$ItemsAdapter itemsAdapter, final View itemView) {
        adapter = itemsAdapter;
        view = itemView;
    }

    @Override
    public void run() {
        // A cancelled touch puts the row's saved background back, undoing the highlight.
        ViewGroup vg = (ViewGroup) view.getParent();
        vg.setBackgroundDrawable(adapter.background);
    }
}
