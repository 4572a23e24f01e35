package oz.client.shape.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import oz.main.MainFrameView;
import oz.main.OZPageView;

/**
 * Puts a component where the engine puts it: in the component layer next to a page view, inside
 * the viewer's main frame.
 */
final class PageHost {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final OZPageView page = new OZPageView(activity);
	final FrameLayout compLayer = new FrameLayout(activity);

	final MainFrameView frame = new MainFrameView(activity);

	PageHost() {
		// a frame every 16 ms, so the pad's blinking border does not draw a frame every millisecond
		ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
		FrameLayout root = new FrameLayout(activity);
		root.addView(page);
		root.addView(compLayer);
		frame.addView(root);
		FrameLayout content = new FrameLayout(activity);
		content.addView(frame);
		activity.setContentView(content);
	}

	<T extends OZInputComponent> T add(T comp) {
		comp.setIsEform(true);
		comp.setComponentBounds(10, 10, 200, 60, 1);
		compLayer.addView(comp);
		return comp;
	}

	/** A finished tap on the component, as the page's touch-up handler passes it on. */
	void tap(OZInputComponent comp) {
		long now = SystemClock.uptimeMillis();
		comp.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 30, 0), page, false, false, false);
		idle();
	}

	static void idle() {
		// runs what is queued for the next 400 ms, one task at a time (a blinking border and
		// polling tasks never leave the queue empty)
		ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + 400;
		for (int i = 0; i < 500; i++) {
			long next = looper.getNextScheduledTaskTime().toMillis();
			if (next == 0 || next > end)
				break;
			looper.runOneTask();
		}
	}
}
