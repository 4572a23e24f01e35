package oz.viewer.ui.main.overlay;

import android.view.View;

/**
 * Click listener that ignores further clicks on the same view until a short delay has passed.
 */
public abstract class DisallowFastContinuousClickListener implements View.OnClickListener {
	private static final long CLICK_DELAY = 300;

	@Override
	public void onClick(View v) {
		if (!v.isClickable())
			return;
		v.setClickable(false);
		v.postDelayed(new ClickableRestorer(this, v), CLICK_DELAY);
		onClickEvent(v);
	}

	public abstract void onClickEvent(View v);

	static class ClickableRestorer implements Runnable {
	    final DisallowFastContinuousClickListener listener;
	    final View view;

	    ClickableRestorer(DisallowFastContinuousClickListener listener, View view) {
	        this.listener = listener;
	        this.view = view;
	    }

	    @Override
	    public void run() {
	        // Makes the captured view clickable again.
	        view.setClickable(true);
	    }
	}
}
