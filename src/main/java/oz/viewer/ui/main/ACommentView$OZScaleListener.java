package oz.viewer.ui.main;

import android.view.ScaleGestureDetector;

/**
 * Pinch drives the page view's zoom, under its _eventLock.
 */
class ACommentView$OZScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	final ACommentView view;
	
	ACommentView$OZScaleListener(ACommentView view)
	{
		this.view = view;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.pageView.setZooming(true);

		synchronized (view.pageView._eventLock) {

			float oldZoomScale = view.pageView.getZoomScale();
			float newZoomScale = oldZoomScale * detector.getScaleFactor();
			
			// The scale is clamped to the page's zoom range. For example, 1.5 times a factor of 2
			// gives 3.0, which becomes 2.0 if the maximum is 2.0.
			newZoomScale = Math.max(view.pageView.getMinZoomSacle(), Math.min(newZoomScale, view.pageView.getMaxZoomScale()));
			
			view.pageView.setZoomScale(newZoomScale);
	        view.pageView.onZoom(detector.getFocusX(), detector.getFocusY());
			view.pageView.repaint();
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Before zooming, pending display is flushed and the overlay is cleared and hidden.
		view.postSetNeedsDisplayNow();
		view.cancelFadeOutAnimation(true);
		view.setViewAlpha(0.f);
		
		view.pageView.setZooming(true);
		
		synchronized (view.pageView._eventLock) {
			boolean b = super.onScaleBegin(detector);
	        view.pageView.onBeginZoom();
			return b;
		}
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		synchronized (view.pageView._eventLock) {
			super.onScaleEnd(detector);
			view.pageView.onEndZoom();
		}
		// The zooming flag is cleared only after the lock is released.
		view.pageView.setZooming(false);
	}
}
