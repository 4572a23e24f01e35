/*
 * Runs on the main looper and carries out the video window's deferred UI work: sizing the surface,
 * switching between full screen and window mode, shrinking the surface to zero, and passing on
 * layout requests for the player view and the GIF view. The owner posts messages here, and each
 * case reads or changes the owner's package-visible fields (mContentView, mVideoSurface,
 * mVideoWidth, mVideoHeight, player). A full-screen toggle pauses playback and swaps the mode,
 * then posts MESSAGE_UPDATE_FULLSCREEN 200 ms later to resize and resume. After stop() every
 * message is dropped, and the owner's teardown takes the same mLock that each handled message
 * holds.
 */
package oz.client.shape.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import oz.util.video.ResizeSurfaceView;

public class ICVideoPlayerWnd$VideoPlayerHandler extends Handler {

    public final static int MESSAGE_UPDATE_SIZE = 1;
    public final static int MESSAGE_TOGGLE_FULLSCREEN = 2;
    public final static int MESSAGE_UPDATE_FULLSCREEN = 3;
    public final static int MESSAGE_UPDATE_SIZE_ZERO = 4;
    public final static int MESSAGE_REQUEST_LAYOUT = 5;
    /**
     * Requested by requestUpdateGIFViewLayout, which removes any queued copy before sending, so at
     * most one is pending.
     */
    public final static int MESSAGE_REQUEST_GIF_LAYOUT = 1001;

    /**
     * Never cleared once set; the owner builds a new handler in initVideoPlayer instead of reusing
     * a stopped one.
     */
    private boolean mStop = false;
    Object mLock = new Object();
    final ICVideoPlayerWnd owner;

    public ICVideoPlayerWnd$VideoPlayerHandler(final ICVideoPlayerWnd component) {
        // Bound to the main looper, so every case runs on the UI thread whichever thread sent the
        // message.
        super(Looper.getMainLooper());
        owner = component;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (!mStop) {
            synchronized (mLock) {
                switch (msg.what) {

                    case MESSAGE_UPDATE_SIZE: {
                        final View player = owner.mContentView;
                        final ResizeSurfaceView surface = owner.mVideoSurface;

                        if (player != null && surface != null) {
                            int pw, ph, vw, vh;

                            // In full screen the content view fills the root view, so its parent's
                            // size is the space available to the video.
                            if (owner.isFullScreen()) {
                                pw = ((View) player.getParent()).getWidth();
                                ph = ((View) player.getParent()).getHeight();
                                vw = owner.mVideoWidth;
                                vh = owner.mVideoHeight;

                            } else {
                                pw = player.getWidth();
                                ph = player.getHeight();
                                vw = owner.mVideoWidth;
                                vh = owner.mVideoHeight;
                            }

                            // Container size comes first, then the video's own size as last
                            // reported by onVideoSizeChanged.
                            surface.adjustSize(pw, ph, vw, vh);
                            owner.repaint();
                        }
                        break;
                    }

                    case MESSAGE_TOGGLE_FULLSCREEN: {
                        final MediaPlayer mp = owner.player;

                        // A previous toggle's follow-up is still queued, so retry after 220 ms,
                        // just past its 200 ms delay, so that two mode switches never overlap.
                        if (hasMessages(MESSAGE_UPDATE_FULLSCREEN)) {
                            sendEmptyMessageDelayed(MESSAGE_TOGGLE_FULLSCREEN,
                                    220);

                        } else if (mp != null) {
                            final boolean playing = mp.isPlaying();
                            final boolean enterFullSystemScreeen = !owner
                                    .isFullScreen();

                            // Playback is paused while the content view is moved to another
                            // parent, and resumed by MESSAGE_UPDATE_FULLSCREEN if it was running.
                            if (playing) {
                                mp.pause();
                            }

                            // Paints the surface black at once rather than after the usual 200 ms
                            // delay.
                            owner.setSurfaceColorChange(false, false);

                            if (enterFullSystemScreeen) {
                                owner.setFullScreenMode();

                            } else {
                                owner.setWindowMode();
                            }

                            owner.getMediaPlayerController().toggleFullScreen();

                            // arg1 records whether the video was playing and arg2 whether full
                            // screen was entered; only arg1 is read when the message arrives.
                            sendMessageDelayed(
                                    obtainMessage(MESSAGE_UPDATE_FULLSCREEN,
                                            playing ? 1 : 0,
                                            enterFullSystemScreeen ? 1 : 0),
                                    200);
                        }
                        break;
                    }

                    case MESSAGE_UPDATE_FULLSCREEN: {
                        final MediaPlayer mp = owner.player;

                        if (mp != null) {
                            owner.updateVideoSize();

                            // Resume only if the toggle paused running playback, and make the
                            // surface transparent again so the video shows.
                            if (msg.arg1 == 1) {
                                mp.start();
                                owner.setSurfaceColorChange(true, false);
                            }
                            owner.repaint();
                            owner.getMediaPlayerController()
                                    .requestUpdateProgress();
                        }
                        break;
                    }

                    case MESSAGE_UPDATE_SIZE_ZERO: {
                        // Sent by calcVideoPlayerArea after it shrank the player view to 0x0 and
                        // moved it off-screen.
                        owner.mVideoSurface.adjustSize(0, 0, 0, 0);
                        break;
                    }

                    case MESSAGE_REQUEST_LAYOUT: {
                        // msg.obj is the player view passed by calcVideoPlayerArea.
                        if (msg.obj != null && msg.obj instanceof View) {
                            ((View) msg.obj).requestLayout();
                        }

                        owner.updateGIFViewLayout();
                        break;
                    }

                    case MESSAGE_REQUEST_GIF_LAYOUT: {
                        owner.updateGIFViewLayout();
                        break;
                    }

                }
            }
        }
    }

    /**
     * Takes effect for messages already in the queue too, since handleMessage checks the flag
     * first.
     */
    public void stop() {
        mStop = true;
    }

}
