/*
 * Each call reads the component's GIF view and does nothing to it when it is null. Play, pause and
 * stop act only when the animation state actually changes: they update the playing flag and fire
 * the matching native event.
 */
package oz.client.shape.ui.controller;

import oz.client.shape.ui.ICVideoPlayerWnd;
import oz.util.gif.GifImageView;

/**
 * An animated GIF drawn on the page: play and pause run or stop its frames.
 */
public class VideoWndControllerGIF extends VideoWndController {
	public VideoWndControllerGIF(ICVideoPlayerWnd wnd) {
		super(wnd);
	}

	@Override
	public void Start() {
		GifImageView view = getWnd().getGIFView();
		// Starting a GIF that is already animating does nothing, so onPlay is not fired twice.
		if (view != null && !view.isAnimating()) {
			view.startAnimation();
			getWnd().nativeSetIsPlaying(true);
			getWnd().nativeOnPlay();
		}
	}

	@Override
	public void Pause() {
		GifImageView view = getWnd().getGIFView();
		if (view != null && view.isAnimating()) {
			view.stopAnimation();
			getWnd().nativeSetIsPlaying(false);
			getWnd().nativeOnPause();
		}
	}

	@Override
	public void Stop() {
		GifImageView view = getWnd().getGIFView();
		// Stop differs from Pause only in the native event it fires.
		if (view != null && view.isAnimating()) {
			view.stopAnimation();
			getWnd().nativeSetIsPlaying(false);
			getWnd().nativeOnStop();
		}
	}

	@Override
	public void Close() {
		GifImageView view = getWnd().getGIFView();
		if (view != null)
			view.stopAnimation();
		// Close clears the playing flag even when there is no view, and fires no native event.
		getWnd().nativeSetIsPlaying(false);
	}

	@Override
	public void OnClick() {
		getWnd().nativeOnClick();
	}
}
