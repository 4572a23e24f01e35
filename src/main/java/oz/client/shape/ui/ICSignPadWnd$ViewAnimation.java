/*
 * Each animation frame blends the start and end zoom and scroll positions by the interpolated time
 * t and pushes the result into the target's page view, then redraws it.
 */
package oz.client.shape.ui;

import android.view.animation.Transformation;
import android.view.animation.Animation;

import oz.main.OZPageView;

/**
 * Zooms and scrolls the page from where it is to where the zoomed sign pad wants it (positions in
 * unzoomed page units).
 */
class ICSignPadWnd$ViewAnimation extends Animation {
	final ICSignPadWnd target;
	final boolean isDialogShow;
	final float fromZoomScale, toZoomScale, fromX, fromY, toX, toY;

	ICSignPadWnd$ViewAnimation(ICSignPadWnd target, boolean isSignZoom, boolean isDialogShow, float fromZoomScale,
			float toZoomScale, float fromX, float fromY, float toX, float toY) {
		this.target = target;
		this.isDialogShow = isDialogShow;
		this.fromZoomScale = fromZoomScale;
		this.toZoomScale = toZoomScale;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	@Override
	public void applyTransformation(float t, Transformation transformation) {
		OZPageView v = target.getPageView();
		// With no page view there is nothing to move, so the frame is skipped.
		if (v == null)
			return;
		// Linear blend: from 1.0 to 2.0 at t = 0.25 gives a zoom of 1.25.
		float zoom = fromZoomScale + (toZoomScale - fromZoomScale) * t;
		// Scroll size is divided by the view's old zoom and multiplied by the new one, so this
		// must run before setZoomScale changes getZoomScale.
		v.setScrollSize(true, v.getScrollSizeX() * zoom / v.getZoomScale(), v.getScrollSizeY() * zoom / v.getZoomScale());
		v.setZoomScale(zoom);
		// Positions are kept unzoomed, so each is multiplied by the zoom of this frame.
		v.setScrollPositionX((fromX + (toX - fromX) * t) * zoom);
		v.setScrollPositionY((fromY + (toY - fromY) * t) * zoom);
		v.onEndZoom(true);
		// Scroll events resume only on the last frame, and only when no dialog is shown.
		if (t == 1.0F && !isDialogShow)
			v.endIgnoreScrollEvent();
		v.invalidate();
	}
}
