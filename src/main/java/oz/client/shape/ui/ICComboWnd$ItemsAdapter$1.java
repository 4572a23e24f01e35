package oz.client.shape.ui;

import android.view.MotionEvent;
import android.view.View;

class ICComboWnd$ItemsAdapter$1 implements View.OnTouchListener {
    final ICComboWnd$ItemsAdapter adapter;

    ICComboWnd$ItemsAdapter$1(ICComboWnd$ItemsAdapter itemsAdapter) {
        adapter = itemsAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwards text touches to setTouch and consumes them, so the adapter alone decides
        // selection.
        adapter.setTouch(v, event);
        return true;
    }
}
