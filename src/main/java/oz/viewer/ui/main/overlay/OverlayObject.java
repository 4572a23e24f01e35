package oz.viewer.ui.main.overlay;

import android.content.Context;

/**
 * Base of every overlay view and controller: the host layout and the int type it is stored under.
 */
public class OverlayObject {
	private OverlayLayout mParent;
	private int mType;

	OverlayObject(OverlayLayout parent, int type) {
		mParent = parent;
		mType = type;
	}

	public OverlayLayout getParent() {
		return mParent;
	}

	public int getType() {
		return mType;
	}

	public Context getContext() {
		return mParent.getContext();
	}

	public boolean postDelayed(Runnable action, long delayMillis) {
		return mParent.postDelayed(action, delayMillis);
	}

	public void removeFromParent() {
		dispose();
	}

	public void update() {
	}

	public void dispose() {
	}
}
