package oz.client.shape.ui.controller;

import oz.client.shape.ui.ICVideoPlayerWnd;

/**
 * What a video player component does on play, pause, stop, close and tap; one form for a
 * MediaPlayer video, one for an animated GIF.
 */
public abstract class VideoWndController {
	private final ICVideoPlayerWnd wnd;

	public VideoWndController(ICVideoPlayerWnd wnd) {
		this.wnd = wnd;
	}

	public ICVideoPlayerWnd getWnd() {
		return wnd;
	}

	public abstract void Start();

	public abstract void Pause();

	public abstract void Stop();

	public abstract void Close();

	public abstract void OnClick();

	public void setFullScreen(boolean value) {
		wnd.setIsFullScreen(value);
	}

	public void setControllerVisible(boolean value) {
		wnd.setIsControllerVisible(value);
	}
}
