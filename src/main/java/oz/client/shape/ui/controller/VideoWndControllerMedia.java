package oz.client.shape.ui.controller;

import oz.client.shape.ui.ICVideoPlayerWnd;

/**
 * A video played by the component's MediaPlayer in a window over the page (or full screen).
 */
public class VideoWndControllerMedia extends VideoWndController {
	public VideoWndControllerMedia(ICVideoPlayerWnd wnd) {
		super(wnd);
	}

	private boolean isOpen() {
		return getWnd().getMediaPlayerView() != null;
	}

	/**
	 * Opens the player (playback starts once it is prepared) or starts a prepared one.
	 */
	@Override
	public void Start() {
		ICVideoPlayerWnd wnd = getWnd();
		if (!isOpen()) {
			if (wnd.getPageView() != null) {
				if (wnd.getPageView().getVideoPlayingComponent() != wnd)
					wnd.getPageView().closeVideoPlayingComponent();
				wnd.getPageView().setVideoPlayingComponent(wnd);
			}
			wnd.initVideoPlayer();
			wnd.post(new RepaintRunnable(this));
		} else if (!wnd.isMediaPrepare()) {
			wnd.start();
		}
	}

	@Override
	public void Pause() {
		if (isOpen())
			getWnd().pause();
	}

	@Override
	public void Stop() {
		if (isOpen())
			getWnd().stop();
	}

	@Override
	public void Close() {
		if (isOpen())
			getWnd().requestClose();
	}

	@Override
	public void OnClick() {
		getWnd().nativeOnClick();
		if (!isOpen())
			Start();
	}

	@Override
	public void setFullScreen(boolean value) {
		super.setFullScreen(value);
		if (isOpen() && getWnd().isFullScreen() != value)
			getWnd().toggleFullScreen();
	}

	@Override
	public void setControllerVisible(boolean value) {
		super.setControllerVisible(value);
		getWnd().initControllerVisible();
	}

	/**
	 * Runnable that repaints the controller's window when it runs.
	 */
	static class RepaintRunnable implements Runnable {
	    
	    final /* synthetic */ VideoWndControllerMedia this$0;
	    
	    RepaintRunnable(final VideoWndControllerMedia this$0) {
	        this.this$0 = this$0;
	    }
	    
	    @Override
	    public void run() {
	        this.this$0.getWnd().repaint();
	    }
	}
}
