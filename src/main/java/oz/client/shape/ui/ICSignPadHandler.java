package oz.client.shape.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves the sign pad's component into view once the pad is shown or the component's size changed
 * (the keyboard-like pad covers the lower part of the screen); requests close together collapse.
 */
class ICSignPadHandler extends Handler {
	static final int MSG_MOVE_COMPONENT = 1;

	private final ICSignPadWnd wnd;

	ICSignPadHandler(ICSignPadWnd wnd) {
		super(Looper.getMainLooper());
		this.wnd = wnd;
	}

	void requestMoveComponent() {
		removeMessages(MSG_MOVE_COMPONENT);
		sendEmptyMessage(MSG_MOVE_COMPONENT);
	}

	void requestSizeChanged(long delay) {
		removeMessages(MSG_MOVE_COMPONENT);
		sendEmptyMessageDelayed(MSG_MOVE_COMPONENT, delay);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_MOVE_COMPONENT && wnd.isShow())
			wnd.moveComponent();
	}
}
