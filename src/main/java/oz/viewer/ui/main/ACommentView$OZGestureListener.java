package oz.viewer.ui.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Pans the page with two fingers and forwards single taps to the page view.
 */
class ACommentView$OZGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final ACommentView view;
	
	ACommentView$OZGestureListener(ACommentView view)
	{
		this.view = view;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// Only a two-finger scroll pans. Pending display is flushed and the overlay is cleared and
		// hidden first. The scrolling flag tells touchEvent to end the scroll on release.
		if (e2.getPointerCount() == 2) {
			view.postSetNeedsDisplayNow();
			view.cancelFadeOutAnimation(true);
			view.setViewAlpha(0.f);
			
			view.pageView.setScrollPositionX(view.pageView.getScrollPositionX() + distanceX);
			view.pageView.setScrollPositionY(view.pageView.getScrollPositionY() + distanceY);
			view.pageView.onScroll();
			view.pageView.repaint();
			
			view.scrolling = true;
		}

		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		view.pageView.onSingleTap(e.getX(), e.getY());
		return true;
	}
}
