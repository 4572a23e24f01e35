package oz.client.shape.ui;

import android.view.MotionEvent;
import android.view.View;

class ICComboWnd$ItemsAdapter$2 implements View.OnTouchListener {
    final ICComboWnd$ItemsAdapter adapter;

    ICComboWnd$ItemsAdapter$2(ICComboWnd$ItemsAdapter itemsAdapter) {
        adapter = itemsAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwards radio touches to setTouch and consumes them, so the radio never toggles on its
        // own.
        adapter.setTouch(v, event);
        return true;
    }
}
