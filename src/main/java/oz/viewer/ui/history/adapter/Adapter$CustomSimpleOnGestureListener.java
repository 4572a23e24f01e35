package oz.viewer.ui.history.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks one view per gesture. Its pressed state is shown only after a short delay, and taps are
 * forwarded to adapter.onClick.
 */
class Adapter$CustomSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	private GestureDetector mGestureDetector = new GestureDetector(this);
	boolean mNotUp;
	View mView;
	final Adapter adapter;

	public Adapter$CustomSimpleOnGestureListener(Adapter adapter) {
		super();
		this.adapter = adapter;
		// With long press off, a long hold released in place still ends in onSingleTapUp.
		this.mGestureDetector.setIsLongpressEnabled(false);
	}

	/**
	 * Needs mView set. Ids 10000, 10001 and 11002 also press a related view when one is found.
	 * Other ids change nothing.
	 */
	final void setPress(boolean press) {
		View relativeLayout = null;
		int id = this.mView.getId();
		if (id != 10000) {
			if (id != 10001) {
				switch (id) {
					case 11002:
						switch (this.mView.getId()) {
							case 10001:
								View rl = ((View) this.mView.getParent()).findViewById(11010);
								if (rl != null) {
									relativeLayout = (View) rl.getParent();
								}
								this.mView.setPressed(press);
								break;
							default:
								// The grandparent's tag must be a View, or this throws.
								View vv = (View) ((View) this.mView.getParent().getParent()).getTag();
								if (vv.getTag() == this.mView.getTag()) {
									relativeLayout = vv;
								}
								this.mView.setPressed(press);
								break;
						}
						if (relativeLayout != null) {
							relativeLayout.setPressed(press);
							return;
						}
						return;
					default:
						return;
				}
			} else {
				View rl = ((View) this.mView.getParent()).findViewById(11010);
				if (rl != null) {
					relativeLayout = (View) rl.getParent();
				}
				this.mView.setPressed(press);
			}
		} else {
			this.mView.setPressed(press);
			return;
		}
		if (relativeLayout != null) {
			relativeLayout.setPressed(press);
		}
	}

	public boolean onDown(MotionEvent event) {
		// A down with more than one pointer starts no press or click.
		if (event.getPointerCount() != 1) {
			return false;
		}
		this.mNotUp = true;
		this.mView.postDelayed(new Adapter$CustomSimpleOnGestureListener$1(this, this.mView), 80);
		return true;
	}

	public void onShowPress(MotionEvent motionEvent) {
	}

	public boolean onSingleTapUp(MotionEvent motionEvent) {
		// mNotUp is false after an interruption, so no click is sent.
		if (this.mNotUp) {
			this.adapter.onClick(this.mView);
			return true;
		}
		return false;
	}

	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
		return false;
	}

	public void onLongPress(MotionEvent motionEvent) {
	}

	public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
		return false;
	}

	public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
		return false;
	}

	public boolean onDoubleTap(MotionEvent motionEvent) {
		return false;
	}

	public boolean onDoubleTapEvent(MotionEvent motionEvent) {
		return false;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// While one view is tracked, touches on other views are ignored. They also cancel its
		// pending press and click.
		if (this.mView == null) {
			this.mView = view;
		} else if (this.mView != view || (this.mNotUp && event.getPointerCount() > 1)) {
			if (this.mNotUp && this.mView != null) {
				this.mNotUp = false;
				if (this.mView.isPressed()) {
					setPress(false);
				}
			}
		}
		boolean z = false;
		if (this.mView == view) {
			z = this.mGestureDetector.onTouchEvent(event);
			switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					if (this.mNotUp) {
						this.mNotUp = false;
						if (this.mView.isPressed()) {
							setPress(false);
						}
					}
					// Clearing here lets the next gesture claim any view.
					this.mView = null;
					break;
			}
		}
		return z;
	}
}
