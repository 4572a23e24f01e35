/*
 * Posts a delayed finish of the activity on the main looper and restarts the delay on each
 * onActivity call; onPause removes it and onResume posts it again only when it was stopped.
 */
package oz.util.barcode.client.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the activity after five minutes without a scan while the capture view is shown. */
final class InactivityTimer {
	/**
	 * Five minutes: 5 × 60 × 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask = new Runnable() {
		public void run() {
			activity.finish();
		}
	};
	private boolean running;

	InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	synchronized void onActivity() {
		// Removing first keeps at most one finish pending.
		handler.removeCallbacks(finishTask);
		running = true;
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	synchronized void onPause() {
		handler.removeCallbacks(finishTask);
		running = false;
	}

	synchronized void onResume() {
		if (!running)
			onActivity();
	}

	void shutdown() {
		onPause();
	}
}
