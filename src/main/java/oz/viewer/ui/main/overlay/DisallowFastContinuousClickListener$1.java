package oz.viewer.ui.main.overlay;

import android.view.View;

class DisallowFastContinuousClickListener$1 implements Runnable {
    final DisallowFastContinuousClickListener listener;
    final View view;

    DisallowFastContinuousClickListener$1(DisallowFastContinuousClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        // Makes the captured view clickable again.
        view.setClickable(true);
    }
}
