package oz.viewer.ui.history.adapter;

import android.view.View;

class Adapter$CustomSimpleOnGestureListener$1 implements Runnable {
	final Adapter$CustomSimpleOnGestureListener listener;
	
	final View view;
	
	Adapter$CustomSimpleOnGestureListener$1(Adapter$CustomSimpleOnGestureListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}
	
	/**
	 * Fires 80 ms after a down. It shows the press only if the same view is still tracked and no
	 * up or cancel has cleared mNotUp.
	 */
	public void run() {
		if(this.listener.mView == this.view && this.listener.mView != null) {
			if(this.listener.mNotUp) {
				this.listener.setPress(true);
			}
		}
	}
}
