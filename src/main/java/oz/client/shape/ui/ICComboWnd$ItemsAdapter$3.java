package oz.client.shape.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

class ICComboWnd$ItemsAdapter$3 implements Runnable {
    final ICComboWnd$ItemsAdapter adapter;
    final View view;

    ICComboWnd$ItemsAdapter$3(ICComboWnd$ItemsAdapter itemsAdapter, final View itemView) {
        adapter = itemsAdapter;
        view = itemView;
    }

    @Override
    public void run() {
        // The highlight is applied only if the finger has not moved since the down event. The
        // parent is the row layout.
        if (adapter.owner.touchMoved == false) {
            ViewGroup vg = (ViewGroup) view.getParent();
            vg.setBackgroundColor(Color.rgb(0xf5, 0xd0, 0x50));
        }

    }
}
