/*
 * A page input component that shows either a video played by an Android MediaPlayer or an animated
 * GIF at its bounds on the page. A click, also run by Open, goes to a controller object:
 * VideoWndControllerMedia by default, replaced by VideoWndControllerGIF once setGIFImage runs. For
 * video, initVideoPlayer builds a child view tree with a resizable surface and a spinner, opens
 * the source and prepares it asynchronously; MediaPlayer callbacks then update state and call
 * native hooks. While not in full screen, each realDraw places the player view over the
 * component's rectangle or moves it off-screen, and size and mode changes are deferred through
 * ICVideoPlayerWnd$VideoPlayerHandler. closeInputComponentDialog records the playback position,
 * tears the player down and closes the component.
 */
package oz.client.shape.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;


import oz.client.shape.ui.controller.VideoWndController;
import oz.client.shape.ui.controller.VideoWndControllerGIF;
import oz.client.shape.ui.controller.VideoWndControllerMedia;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.util.NativeInputStream;
import oz.util.gif.GifImageView;
import oz.util.video.ResizeSurfaceView;
import oz.util.video.VideoControllerView;

public class ICVideoPlayerWnd extends OZInputComponent implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener,
        SurfaceHolder.Callback, GifImageView.OnFrameChangeListener,
        VideoControllerView.MediaPlayerControlListener {

	/**
	 * Text split by getTextToken, with the token order reversed or not according to the current
	 * gravity; drawn by drawButton.
	 */
	private String[] m_text_tokens;
	private String m_text = "";

    private boolean mIsGIF;

    /**
     * Receives clicks and start, pause, stop, close, full-screen and controller-visibility
     * requests; media type by default, GIF type after setGIFImage.
     */
    private VideoWndController mController;

    /**
     * Status given to setStatus when the component closes.
     */
    private static final int IS_NOT_GIF = 0;

    private GifImageView mGIFView;
    private AbsoluteLayout.LayoutParams mGIFViewLayoutParams;

    private static final int STATUS_CALL_CLOSE_FROM_SCRIPT = 0x8000000;

    /**
     * Set to true at the start of closeInputComponentDialog and read through
     * isCallCloseFromOnClick.
     */
    private boolean mCallCloseFromOnClick;

    /**
     * Position in milliseconds to resume from; onPrepared seeks there when it is above zero.
     */
    private int mLastPosition;

    /**
     * Source to play; initVideoPlayer copies it into mPlaySource, and on close the two are
     * compared to decide whether the current position is kept.
     */
    private String mSource;

    public ICVideoPlayerWnd(final Context context) {
        super(context, 88);
        init();
    }

    public GifImageView getGIFView() {
        return mGIFView;
    }

    public void setGIFView(final GifImageView gifView) {
        mGIFView = gifView;
    }

    /**
     * Builds black root, content frame, video frame, surface and spinner; initVideoPlayer finds
     * them again by these ids: 585730 content, 585731 controller anchor, 585732 surface, 585733
     * spinner.
     */
    private static View getVideoView(final Context context) {
        final RelativeLayout rl = new RelativeLayout(context);

        rl.setId(585729);
        rl.setBackgroundColor(Color.BLACK);

        final FrameLayout media_ly = new FrameLayout(context);
        media_ly.setId(585730);
        rl.addView(media_ly, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        {
            final FrameLayout video_ly = new FrameLayout(context);
            video_ly.setId(585731);
            media_ly.addView(video_ly, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            {
                final ResizeSurfaceView surface = new ResizeSurfaceView(context);
                surface.setId(585732);
                // Starts at full width and 250 dp high; MESSAGE_UPDATE_SIZE later passes the real
                // container and video sizes to adjustSize.
                video_ly.addView(surface, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, OZStorage.DpToPx(context, 250.0F, true),
                        Gravity.CENTER));
            }

            final ProgressBar loading = new ProgressBar(context, null,
                    android.R.attr.progressBarStyleLargeInverse);
            loading.setId(585733);
            video_ly.addView(loading, new FrameLayout.LayoutParams(
                    OZStorage.DpToPx(context, 40.0F, true), OZStorage.DpToPx(context, 40.0F, true),
                    Gravity.CENTER));
        }
        return rl;
    }

    public native void nativeSetLastPosition(final int lastPosition);

    private native void nativeSetIsGif();

    private void setLastPosition(final int lastPosition) {
        mLastPosition = lastPosition;
    }

    private void setSource(final String url) {
        mSource = url;
    }

    /**
     * Created by initVideoPlayer, or lazily by the GIF layout paths; removeVideoPlayer stops it
     * and sets it to null.
     */
    private ICVideoPlayerWnd$VideoPlayerHandler mVideoHandler;

    /**
     * Snapshot of mSource taken by initVideoPlayer; null after removeVideoPlayer.
     */
    private String mPlaySource;
    /**
     * Component rectangle in this view's coordinates, rebuilt on each video realDraw.
     */
    private Rect mVideoArea;
    /**
     * Last rectangle handed to the page view as this component's clip.
     */
    private Rect mSavedArea;
    /**
     * Scratch rectangle for this view's own bounds (0,0,width,height), reset before each use.
     */
    private Rect mSelfArea;
    /**
     * Holder from surfaceCreated, attached to the player at once or, during preparation, by
     * onPrepared.
     */
    private SurfaceHolder mLastHolder;
    ResizeSurfaceView mVideoSurface;
    int mVideoWidth;
    int mVideoHeight;
    private int mVideoBufferPercent;
    /**
     * True only while asynchronous preparation runs: set after prepareAsync, cleared by onPrepared
     * and onError.
     */
    private boolean mIsPrepare;
    private boolean mIsComplete;
    private boolean mIsError;
    /**
     * Null before initVideoPlayer and after exit.
     */
    MediaPlayer player;

    private View mVideo;
    View mContentView;
    private View mLoadingView;

    /**
     * System UI flags saved by setFullScreenMode and restored by setWindowMode.
     */
    private int mBackupUI;
    /**
     * Whether the action bar was showing before full screen; setWindowMode shows it again only in
     * that case.
     */
    private boolean mBackupActionbar;
    private boolean mIsFullScreen;

    private boolean mIsControllerVisible;
    private VideoControllerView mMediaPlayerController;

    /**
     * When true, Android lays out the GIF view as a child, with visibility toggled and layout
     * requested through the handler; when false, the GIF view is laid out at the origin and
     * realDraw draws it into the page canvas itself.
     */
    private static boolean USE_GIFVIEW_DRAW_ANDROID;

    public void setIsGif() {
        nativeSetIsGif();
    }

    public View getMediaPlayerView() {
        return mVideo;
    }

    public VideoControllerView getMediaPlayerController() {
        return mMediaPlayerController;
    }

    public ICVideoPlayerWnd$VideoPlayerHandler getVideoHandler() {
        return mVideoHandler;
    }

    public void setMediaPlayerView(final View view) {
        mVideo = view;
    }

    public boolean isMediaPrepare() {
        return mIsPrepare;
    }

    public void setMediaPrepare(final boolean value) {
        mIsPrepare = value;
    }

    public void setIsControllerVisible(final boolean value) {
        mIsControllerVisible = value;
    }

    public void setIsFullScreen(final boolean value) {
        mIsFullScreen = value;
    }

    private void init() {
        realDraw_paint = OZInputComponent.createPaintGraphicType();

        mVideoArea = new Rect();
        mSavedArea = new Rect();
        mSelfArea = new Rect();

        mIsGIF = false;
        // Media controller until setGIFImage swaps in the GIF one.
        mController = new VideoWndControllerMedia(this);
    }

    /**
     * Re-tokenizes at once with the reverse order that the current gravity requires.
     */
    protected void setComponentText(final String text) {
        m_text = text;
		m_text_tokens = getTextToken(m_text, isReverseTextToken(getComponentGravity()));
    }

    /**
     * Tokens are rebuilt only when the gravity change flips the reverse setting; otherwise the
     * existing tokens still apply.
     */
    protected void setComponentGravity(final int gravity, final boolean eform) {
        final boolean oldReverse = isReverseTextToken(getComponentGravity());
        setComponentTextGravity(gravity);
        final boolean currentReverse = isReverseTextToken(getComponentGravity());

        if (oldReverse != currentReverse) {
            m_text_tokens = getTextToken(m_text, currentReverse);
        }

        setIsEform(eform);
    }

    /**
     * Applies the colour after 200 ms.
     */
    private void setSurfaceColorChange(final boolean isPlaying) {
        setSurfaceColorChange(isPlaying, true);
    }

    /**
     * The surface is captured when the call is made, so the runnable still acts on it if
     * mVideoSurface is later cleared; playing makes it transparent so the video shows through,
     * otherwise black.
     */
    final void setSurfaceColorChange(final boolean isPlaying,
            final boolean seconds) {
        final View view = mVideoSurface;
        final Runnable action = new Runnable() {
            public void run() {
                if (view != null) {
                    view.setBackgroundColor(isPlaying ? Color.TRANSPARENT
                            : Color.BLACK);
                }
            }
        };

        if (seconds) {
            postDelayed(action, 200);
        } else {
            action.run();
        }
    }

    final void updateGIFViewLayout() {
        updateGIFViewLayout(true);
    }

    /**
     * Returns whether the component rectangle is non-empty and overlaps this view, and if so
     * copies it into the GIF layout params; for example, a 1000x800 view and rectangle
     * (100,50,400,350) give x=100, y=50, width=300, height=300. With layout false, called from
     * realDraw, visibility is left alone.
     */
    private boolean updateGIFViewLayout(final boolean layout) {
        boolean visible = false;

        if (getGIFView() != null) {
            // Created here so the GIF path works without initVideoPlayer.
            if (getVideoHandler() == null) {
                mVideoHandler = new ICVideoPlayerWnd$VideoPlayerHandler(this);
            }

            final RectF comp_rect = getCompRect();

            mSelfArea.set(0, 0, getWidth(), getHeight());

            final int visibility = getGIFView().getVisibility();
            // intersect also shrinks mSelfArea to the overlap, which is why mSelfArea is reset
            // before every use.
            final boolean tmp = (!comp_rect.isEmpty() && mSelfArea
                    .intersect((int) comp_rect.left, (int) comp_rect.top,
                            (int) comp_rect.right, (int) comp_rect.bottom));

            visible = tmp;
            if (tmp) {
                mGIFViewLayoutParams.x = (int) comp_rect.left;
                mGIFViewLayoutParams.y = (int) comp_rect.top;
                mGIFViewLayoutParams.width = (int) comp_rect.width();
                mGIFViewLayoutParams.height = (int) comp_rect.height();
            }

            // A GONE view gets no layout, so it is switched to INVISIBLE when it comes into view
            // and back to GONE when it leaves; otherwise a new layout pass picks up the changed
            // params.
            if (USE_GIFVIEW_DRAW_ANDROID && layout) {
                if (tmp && visibility == View.GONE) {
                    getGIFView().setVisibility(View.INVISIBLE);

                } else if (!tmp && visibility == View.INVISIBLE) {
                    getGIFView().setVisibility(View.GONE);

                } else if (tmp) {
                    getGIFView().requestLayout();
                }

            } else {
                // Laid out at the origin because realDraw translates the canvas to the component's
                // corner before drawing it.
                if (tmp) {
                    getGIFView().layout(
                            0,
                            0,
                            (int) comp_rect
                                    .width(), (int) comp_rect.height());
                }
            }
        }

        return visible;
    }

    /**
     * Puts the player view over area when area overlaps this view, else shrinks it to 0x0 at
     * -10000,-10000; any change queues a surface zeroing (when the width became 0) and a layout
     * request. Needs the video handler to exist whenever something changes. Returns whether area
     * is non-empty, whether or not it overlaps this view.
     */
    private boolean calcVideoPlayerArea(final View video, final Rect area) {
        boolean layout = false;

        if (getMediaPlayerView() != null) {
            mSelfArea.set(0, 0, getWidth(), getHeight());

            if (area != null && !mSelfArea.isEmpty() && !area.isEmpty()
                    && Rect.intersects(mSelfArea, area)) {
                // A size change also queues the debounced surface resize before the new size goes
                // into the params.
                if (video.getLayoutParams().width != area.width()
                        || video.getLayoutParams().height != area.height()) {
                    updateVideoSize();
                    video.getLayoutParams().width = area.width();
                    video.getLayoutParams().height = area.height();

                    layout = true;
                }

                if (((AbsoluteLayout.LayoutParams) video.getLayoutParams()).x != area.left
                        || ((AbsoluteLayout.LayoutParams) video
                                .getLayoutParams()).y != area.top) {
                    ((AbsoluteLayout.LayoutParams) video.getLayoutParams()).x = area.left;
                    ((AbsoluteLayout.LayoutParams) video.getLayoutParams()).y = area.top;

                    layout = true;
                }

            } else if (getMediaPlayerView().getLayoutParams().width != 0
                    && ((AbsoluteLayout.LayoutParams) video.getLayoutParams()).x != -10000) {
                // move the player out of sight
                getMediaPlayerView().getLayoutParams().width = 0;
                // The width of 0 set here keeps this branch from running again until the player is
                // placed back over the component.
                getMediaPlayerView().getLayoutParams().height = 0;

                ((AbsoluteLayout.LayoutParams) video.getLayoutParams()).x = -10000;
                ((AbsoluteLayout.LayoutParams) video.getLayoutParams()).y = -10000;

                layout = true;
            }
        }

        // Zeroing is queued ahead of the layout request, so the surface is shrunk before the view
        // is laid out again.
        if (layout) {
            if (getMediaPlayerView().getLayoutParams().width == 0) {
                getVideoHandler().sendEmptyMessage(
                        ICVideoPlayerWnd$VideoPlayerHandler.MESSAGE_UPDATE_SIZE_ZERO);
            }

            getVideoHandler().sendMessage(
                    getVideoHandler().obtainMessage(
                            ICVideoPlayerWnd$VideoPlayerHandler.MESSAGE_REQUEST_LAYOUT, video));
        }

        return !area.isEmpty();
    }

    @Override
    public boolean isFindable() {
        return !mIsGIF;
    }

    @Override
    protected void Open() {
        super.Open();

        // With the keyboard open, it is removed and scroll events are ignored for 200 ms before
        // the click runs, so the layout change from the keyboard closing does not scroll the page.
        if (isOpenKeyboard()) {
            removeKeyboardByDummy();

            beginIgnoreScrollEvent();

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    endIgnoreScrollEvent();
                    onClick();
                }

            }, 200);

        } else {
            onClick();
        }
    }

    public void onClick() {
        mController.OnClick();
    }

    @Override
    public void realDraw(final Canvas canvas, final float left, final float top,
            final float right, final float bottom, final float render_scale_y,
            final int real_nHeight, final Typeface transfer_Typeface) {
        // Synchronized on the GIF view so that layout and drawing do not interleave with other
        // code holding the same lock.
        if (mIsGIF) {
            final View gifView = getGIFView();

            if (gifView != null) {
                synchronized (gifView) {
                    updateGIFViewLayout(false);

                    // A fully transparent GIF view is skipped.
                    if (gifView.getAlpha() > 0.0F) {
                        canvas.save();
                        canvas.clipRect(left, top, right, bottom);

                        canvas.translate(left, top);

                        gifView.draw(canvas);
                        canvas.restore();
                    }
                }
            }

        } else {
            // Draws the button look with its text unless the component is in input render mode,
            // where only the bounds are recorded.
            if (!isInputRender()) {
                OZInputComponent.drawButton(this, canvas, left, top, right,
                        bottom, render_scale_y, real_nHeight,
                        transfer_Typeface, realDraw_paint,
                        isComponentTransparent(), false, m_text_tokens,
                        getComponentTextColor(), isTextBold(),
                        getComponentGravity());

            } else {
                setComponentBounds(left, top, right, bottom, render_scale_y);
            }

            boolean visible = false;

            // In full screen the player view is not placed over the page, so visible stays false
            // and the page clip is cleared.
            if (getMediaPlayerView() != null && !isFullScreen()) {
                mVideoArea.set((int) m_left, (int) m_top, (int) m_right,
                        (int) m_bottom);
                visible = calcVideoPlayerArea(getMediaPlayerView(), mVideoArea);
            }

            // The page view clips this component to the area only while the player is shown over
            // it.
            updateVideoPlayerArea(visible ? mVideoArea : null);
        }
    }

    @Override
    public void setComponentBounds(final float left, final float top,
            final float right, final float bottom, final float render_scale) {
        super.setComponentBounds(left, top, right, bottom, render_scale);

        // New bounds move the GIF view when Android lays it out.
        if (USE_GIFVIEW_DRAW_ANDROID) {
            requestUpdateGIFViewLayout();
        }
    }

    private void gifClose() {
        if (mIsGIF && getGIFView() != null && mController != null) {
            mController.Close();
        }

    }

    /**
     * The position is saved only if no preparation is pending and no error occurred, and it is
     * non-zero only when playback had not completed and the source is unchanged; for example,
     * closing at 12000 ms into the same clip resumes there next time, while closing after
     * completion saves 0.
     */
    @Override
    protected void closeInputComponentDialog() {
        setCallCloseFromOnClick(true);

        if (!isMediaPrepare() && !mIsError) {
            int lastPosition = 0;

            if (!isComplete() && mPlaySource != null
                    && mPlaySource.equals(mSource)) {
                lastPosition = getCurrentPosition();
            }

            setLastPosition(lastPosition);
            nativeSetLastPosition(lastPosition);
        }

        // Clears the page's playing component only if it still points at this one.
        if (getPageView().getVideoPlayingComponent() == this) {
            getPageView().setVideoPlayingComponent(null);
        }

        // Runs before the close so the player is released and the page clip cleared first.
        removeVideoPlayer();

        nativeSetIsPlaying(false);

        if (IsFlushInputControls()) {
            _closeDelay = 0;
        } else {
            _closeDelay = 50;
        }

        setStatus(IS_NOT_GIF);
        onCloseInputComponent(true);
    }

    /**
     * Debounced: any pending resize is dropped and a new one posted 100 ms out, so a burst of
     * calls yields one resize.
     */
    final void updateVideoSize() {
        if (getVideoHandler() != null) {
            getVideoHandler().removeMessages(ICVideoPlayerWnd$VideoPlayerHandler.MESSAGE_UPDATE_SIZE);
            getVideoHandler().sendEmptyMessageDelayed(
                    ICVideoPlayerWnd$VideoPlayerHandler.MESSAGE_UPDATE_SIZE, 100);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation or other configuration changes alter the container size, so the surface is
        // resized.
        updateVideoSize();
    }

    public native void nativeOnPlay();

    public native void nativeOnStop();

    public native void nativeOnPause();

    public native void nativeOnFinish();

    public native void nativeOnClick();

    public native void nativeSetIsPlaying(boolean playing);

    private native boolean nativeSetControllerVisible(boolean visible);

    private native boolean nativeIsPlaying();

    private void setFullScreen(final boolean value) {
        mController.setFullScreen(value);
    }

    private void setControllerVisible(final boolean value) {
        mController.setControllerVisible(value);
    }

    /**
     * Moves the content view from the player view into the root view, hides the status bar and
     * action bar, and saves their previous state. The context must be an Activity. isFullScreen
     * becomes true because the content view's parent is no longer the player view.
     */
    final void setFullScreenMode() {
        final View view = mContentView;
        if (view != null) {
            final View fullscreen = view.getRootView();
            final ViewGroup content = (ViewGroup) view.getParent();

            if (content != null) {
                content.removeView(view);
            }

            mVideoSurface.setZOrderMediaOverlay(true);

            final View decorView = ((Activity) getContext()).getWindow()
                    .getDecorView();
            // Saved before being overwritten so setWindowMode can restore exactly these flags.
            mBackupUI = decorView.getSystemUiVisibility();

            // Only the fullscreen flag is set; the other saved flags are off until setWindowMode
            // restores them.
            final int NEW_UI = View.SYSTEM_UI_FLAG_FULLSCREEN;

            decorView.setSystemUiVisibility(NEW_UI);

            final ActionBar actionBar = ((Activity) getContext())
                    .getActionBar();
            if (actionBar != null) {
                mBackupActionbar = actionBar.isShowing();
                actionBar.hide();

            } else {
                mBackupActionbar = false;
            }

            ((ViewGroup) fullscreen)
                    .addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            getPageView().setFullScreenComp(this, true);
        }
    }

    /**
     * Undoes setFullScreenMode by moving the content view back under the player view, which makes
     * isFullScreen false again. Requires mContentView to be non-null.
     */
    final void setWindowMode() {
        final ViewGroup content = (ViewGroup) mContentView.getParent();

        if (content != null) {
            content.removeView(mContentView);
        }

        // Leaves the media-overlay layer that setFullScreenMode placed the surface in.
        mVideoSurface.setZOrderMediaOverlay(false);

        final View decorView = ((Activity) getContext()).getWindow()
                .getDecorView();

        decorView.setSystemUiVisibility(mBackupUI);

        final ActionBar actionBar = ((Activity) getContext())
                .getActionBar();
        if (actionBar != null) {
            if (mBackupActionbar) {
                actionBar.show();
            }
        }

        ((ViewGroup) getMediaPlayerView())
                .addView(mContentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        getPageView().setFullScreenComp(this, false);
    }

    /**
     * Shows GIF data from the stream and returns its frame count. The first call creates the GIF
     * view, hidden and at 0x0, and swaps in the GIF controller; later calls clear the old image
     * and reuse the view.
     */
    private int setGIFImage(final NativeInputStream parameter) {
        int count = 0;
        mIsGIF = true;

        if (getGIFView() == null) {
            mController = new VideoWndControllerGIF(this);

            setGIFView(new GifImageView(getContext()));
            getGIFView().setOnFrameChangeListener(this);
            getGIFView().setVisibility(View.GONE);

            mGIFViewLayoutParams = new AbsoluteLayout.LayoutParams(
                    0, 0, 0, 0);
            addView(getGIFView(), mGIFViewLayoutParams);

        } else {
            getGIFView().setImageDrawable(null);
        }

        byte[] bytes = null;
        if (parameter != null) {
            try {
                // Reads what the stream reports as available in a single read; an empty or failing
                // stream leaves bytes null.
                final int avail = parameter.available();
                if (avail > 0) {
                    bytes = new byte[avail];
                    parameter.read(bytes);
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        // Null becomes an empty array, so setBytes always receives an array.
        if (bytes == null) {
            bytes = new byte[0];
        }

        getGIFView().setBytes(bytes);

        // The controller starts playback before the frame count is read.
        mController.Start();

        if (USE_GIFVIEW_DRAW_ANDROID) {
            requestUpdateGIFViewLayout();
        }

        if (getGIFView().getDecoder() != null) {
            count = getGIFView().getFrameCount();
        }

        // No frames, or no decoder, gives a count of 0 and a black background.
        if (count <= 0) {
            getGIFView().setBackgroundColor(Color.BLACK);
        }

        return count;
    }

    /**
     * Coalesces requests: any queued GIF layout message is removed before a new one is sent.
     */
    private void requestUpdateGIFViewLayout() {
        if (USE_GIFVIEW_DRAW_ANDROID && getGIFView() != null) {
            if (getVideoHandler() == null) {
                mVideoHandler = new ICVideoPlayerWnd$VideoPlayerHandler(this);
            }

            getVideoHandler().removeMessages(
                    ICVideoPlayerWnd$VideoPlayerHandler.MESSAGE_REQUEST_GIF_LAYOUT);
            getVideoHandler().sendEmptyMessage(
                    ICVideoPlayerWnd$VideoPlayerHandler.MESSAGE_REQUEST_GIF_LAYOUT);
        }
    }

    @Override
    public void OnFrameChange() {
        final OZPageView pageview = getPageView();

        if (pageview != null) {
            pageview.invalidate();
        }
    }

    private void pauseFromScript() {
        mController.Pause();
    }

    private void startFromScript() {
        mController.Start();
    }

    private void stopFromScript() {
        mController.Stop();
    }

    /**
     * Hides the controller first if the component does not want it but it is showing, then sets
     * the view's visibility to match.
     */
    public void initControllerVisible() {
        if (getMediaPlayerController() != null) {
            if (!isComponentControllerVisible()) {
                if (getMediaPlayerController().isShowing()) {
                    getMediaPlayerController().requestToggleController();
                }
            }

            getMediaPlayerController().setVisibility(
                    isComponentControllerVisible() ? View.VISIBLE
                            : View.GONE);
        }
    }

    /**
     * The handler is stopped before anything is removed so queued messages do nothing, and
     * teardown runs under its lock so no message is handled halfway through. The references are
     * cleared even when no player view was attached.
     */
    private void removeVideoPlayer() {
        if (getMediaPlayerView() != null
            && getMediaPlayerView().getParent() != null) {
            getVideoHandler().stop();
            getVideoHandler().removeMessages(ICVideoPlayerWnd$VideoPlayerHandler.MESSAGE_UPDATE_SIZE);
            getVideoHandler().removeMessages(ICVideoPlayerWnd$VideoPlayerHandler.MESSAGE_TOGGLE_FULLSCREEN);

            synchronized (mVideoHandler.mLock) {
                if (mContentView.getParent() != null) {
                    ((ViewGroup) mContentView.getParent())
                            .removeView(mContentView);
                }
                // exit resets and releases the MediaPlayer.
                exit();
                mVideoHandler = null;

                ((ViewGroup) getMediaPlayerView().getParent())
                        .removeView(getMediaPlayerView());
            }
        }

        setMediaPlayerView(null);
        mVideoSurface = null;
        mContentView = null;
        mLoadingView = null;
        mMediaPlayerController = null;
        mPlaySource = null;
        mLastHolder = null;

        // Clears the page clip and the page's full-screen mark for this component.
        if (getPageView() != null) {
            updateVideoPlayerArea(null);
            getPageView().setFullScreenComp(this, false);
        }
    }

    public boolean initVideoPlayer() {
        boolean created = false;

        // Any earlier player is torn down first so only one MediaPlayer exists per component.
        removeVideoPlayer();

        mVideoHandler = new ICVideoPlayerWnd$VideoPlayerHandler(this);
        setMediaPlayerView(getVideoView(getContext()));
        // Starts at 0x0 at the origin; realDraw positions it later.
        addView(getMediaPlayerView(), new AbsoluteLayout.LayoutParams(
                0, 0, 0, 0));

        mVideoSurface = (ResizeSurfaceView) getMediaPlayerView().findViewById(
                585732);
        // Black until playback makes it transparent.
        setSurfaceColorChange(false, false);

        mContentView = getMediaPlayerView().findViewById(
                585730);
        mContentView.setBackgroundColor(Color.BLACK);

        mLoadingView = getMediaPlayerView().findViewById(
                585733);
        mLoadingView.setVisibility(View.VISIBLE);

        mVideoSurface.getHolder().addCallback(this);

        player = new MediaPlayer();

        player.setOnVideoSizeChangedListener(this);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnErrorListener(this);

        mMediaPlayerController = new VideoControllerView.Builder(
                (Activity) getContext(), this).withVideoSurfaceView(
                mVideoSurface).build(
                (FrameLayout) getMediaPlayerView().findViewById(
                        585731));

        initControllerVisible();
        // Touches on the content view go to the controller.
        mContentView.setOnTouchListener(getMediaPlayerController());

        mVideoBufferPercent = 0;
        mPlaySource = mSource;

        setMediaPrepare(false);
        mIsError = false;

        // Full screen can be requested by the native side before playback starts.
        if (nativeIsFullScreen()) {
            setFullScreenMode();
        }

        if (mPlaySource != null) {
            try {
                final String psLower = mPlaySource.toLowerCase();

                if (psLower.startsWith("res://")) {
                    final AssetFileDescriptor descriptor = getContext()
                            .getAssets().openFd(mPlaySource.substring(6));
                    try {
                        player.setDataSource(descriptor.getFileDescriptor(),
                                descriptor.getStartOffset(), descriptor.getLength());
                    } finally {
                        // Closed once setDataSource has used the descriptor, even if that call
                        // throws.
                        descriptor.close();
                    }

                } else {
                    if (psLower.startsWith("file://")) {
                        player.setDataSource(mPlaySource.substring(7));

                    } else {
                        player.setDataSource(mPlaySource);
                    }
                }
                player.prepareAsync();

                setMediaPrepare(true);
                created = true;

            } catch (final Exception e) {
                // Marks the component failed so closing does not save a position.
                onError();
                e.printStackTrace();
            }
        }

        return created;
    }

    /**
     * Hides the spinner and disables the controller; mIsError keeps closeInputComponentDialog from
     * saving a position.
     */
    private void onError() {
        nativeSetIsPlaying(false);
        setMediaPrepare(false);
        mIsError = true;
        mLoadingView.setVisibility(View.GONE);
        getMediaPlayerController().setEnabled(false);
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format,
            final int width, final int height) {

    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // The holder is attached at once unless preparation is running, in which case onPrepared
        // attaches it; exceptions are ignored.
        try {
            if (player != null) {
                mLastHolder = holder;

                if (!isMediaPrepare()) {
                    player.setDisplay(mLastHolder);
                }
            }
        } catch (final Exception e) {
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // Detaches the display by passing null, unless preparation is running.
        mLastHolder = null;

        if (!isMediaPrepare()) {
            player.setDisplay(mLastHolder);
        }
    }

    /**
     * Reports the end to the native side; in full screen the controller is made visible and shown.
     */
    @Override
    public void onCompletion(final MediaPlayer mp) {
        nativeSetIsPlaying(false);
        setSurfaceColorChange(false);
        mIsComplete = true;
        getMediaPlayerController().togglePausePlay();

        if (isFullScreen()) {
            if (!isComponentControllerVisible()) {
                nativeSetControllerVisible(true);
                setControllerVisible(true);
            }

            if (!getMediaPlayerController().isShowing()) {
                getMediaPlayerController().requestToggleController();
            }
        }

        nativeOnFinish();
    }

    @Override
    public void onPrepared(final MediaPlayer player) {
        // Cleared first so getDuration and getCurrentPosition return real values from here on.
        setMediaPrepare(false);
        this.player.setDisplay(mLastHolder);
        mLoadingView.setVisibility(View.GONE);
        // Playback starts through the controller, then jumps to the saved position if there is
        // one.
        startFromScript();

        if (mLastPosition > 0) {
            seekTo(mLastPosition);
        }
    }

    /**
     * Keeps the page view's clip for this component in step with area. A non-null area that
     * differs from the current clip is saved and becomes the clip if it overlaps this view,
     * otherwise the clip is set to null; a null area clears an existing clip; anything else leaves
     * it. For example, no clip, area (10,20,310,220) and an 800x600 view set the clip to that
     * area.
     */
    private void updateVideoPlayerArea(final Rect area) {
        if (getPageView() != null) {
            final Rect internalArea = getPageView().getCompClip(this);
            boolean set = false;

            Rect rect = null;

            if (internalArea == null && area != null
                    || (internalArea != null && area != null && !internalArea
                            .equals(area))) {
                mSavedArea.set(area);

                if (!mSelfArea.isEmpty() && !mSavedArea.isEmpty()
                        && Rect.intersects(mSelfArea, mSavedArea)) {
                    rect = mSavedArea;
                }

                set = true;
            } else if (internalArea != null && area == null) {
                getPageView().setCompClip(this, null);
                set = true;
            }

            if (set) {
                getPageView().setCompClip(this, rect);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mp, final int width,
            final int height) {
        // Sizes are read from the player and then used by MESSAGE_UPDATE_SIZE.
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();

        updateVideoSize();
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
        // Last percentage reported; returned by getBufferPercentage.
        mVideoBufferPercent = percent;
    }

    @Override
    public void start() {
        // Guarded so a repeated call does not call nativeOnPlay again; the surface turns
        // transparent after 200 ms.
        if (!isPlaying()) {
            nativeSetIsPlaying(true);
            setSurfaceColorChange(true);
            player.start();
            mIsComplete = false;
            nativeOnPlay();
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            nativeSetIsPlaying(false);
            player.pause();
            nativeOnPause();
        }
    }

    /**
     * Rewinds to 0; only running playback is also paused and reported through nativeOnStop.
     */
    public void stop() {
        if (player != null && isPlaying()) {
            nativeSetIsPlaying(false);
            player.seekTo(0);
            player.pause();
            mIsComplete = false;
            nativeOnStop();
        } else if (player != null) {
            player.seekTo(0);
            mIsComplete = false;
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 while no player exists or preparation is running.
        if (player != null && !isMediaPrepare())
            return player.getDuration();
        else
            return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (player != null && !isMediaPrepare())
            return player.getCurrentPosition();
        else
            return 0;
    }

    @Override
    public void seekTo(final int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        if (player != null)
            return player.isPlaying();
        else
            return false;
    }

    @Override
    public int getBufferPercentage() {

        if (player != null) {
            return mVideoBufferPercent;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isFullScreen() {
        // True when the content view has been moved out of the player view; with no player view or
        // content view it is false.
        return getMediaPlayerView() != null
               && mContentView != null
               && getMediaPlayerView() != mContentView.getParent();
    }

    @Override
    public void toggleFullScreen() {
        // The toggle runs after 50 ms, and further requests are dropped while one is queued.
        if (getVideoHandler() != null) {
            if (!getVideoHandler().hasMessages(ICVideoPlayerWnd$VideoPlayerHandler.MESSAGE_TOGGLE_FULLSCREEN)) {
                getVideoHandler().sendEmptyMessageDelayed(
                        ICVideoPlayerWnd$VideoPlayerHandler.MESSAGE_TOGGLE_FULLSCREEN, 50);

            } else {
                Log.e("OZViewer",
                        "VideoPlayer: setFullScreen ignored because this method is already called");
            }
        }
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        Log.e("OZViewer",
                String.format(
                        "VideoPlayer: MediaPlayer OnError(what=%d, extra=%d)",
                        what, extra));
        onError();
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    public void requestClose() {
        closeInputComponentDialog();
    }

    public boolean isCallCloseFromOnClick() {
        return mCallCloseFromOnClick;
    }

    public void setCallCloseFromOnClick(final boolean value) {
        mCallCloseFromOnClick = value;
    }

    @Override
    public void exit() {
        // Setting the field to null makes the null checks in the other methods treat the player as
        // gone.
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    public boolean isComplete() {
        return mIsComplete;
    }

    public boolean isControllerVisible() {
        return mIsControllerVisible;
    }

    public boolean isComponentControllerVisible() {
        return isControllerVisible();
    }

    @Override
    public boolean isPrepare() {
        return isMediaPrepare();
    }

    public boolean isNativePlaying() {
        return nativeIsPlaying();
    }

    public native boolean nativeIsFullScreen();

}
