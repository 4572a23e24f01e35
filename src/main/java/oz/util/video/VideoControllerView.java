/*
 * Builds a bottom control bar in code and drives the player only through
 * MediaPlayerControlListener. The play button pauses or starts, the seek bar maps its 0..1000
 * range onto the duration, and the full-screen button asks the listener to switch modes. While the
 * bar is visible, a task on the main-thread Handler refreshes progress, buffer and the play label
 * every 500 ms. setShowing, attach and detach remove that task before any repost, so at most one
 * copy is queued. Each ACTION_UP this view receives as a touch listener toggles the bar.
 */
package oz.util.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Play/pause, a seek bar and a full-screen button laid over a video; a tap on the video shows or
 * hides them.
 */
public class VideoControllerView extends FrameLayout implements View.OnTouchListener {
	public interface MediaPlayerControlListener {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int position);

		boolean isPlaying();

		int getBufferPercentage();

		boolean isFullScreen();

		void toggleFullScreen();

		void exit();

		boolean isComplete();

		boolean isPrepare();
	}

	/**
	 * Holds the activity and listener; build adds the new controller to the anchor at full width,
	 * pinned to its bottom.
	 */
	public static class Builder {
		private final Activity activity;
		private final MediaPlayerControlListener listener;
		private SurfaceView surfaceView;

		public Builder(Activity activity, MediaPlayerControlListener listener) {
			this.activity = activity;
			this.listener = listener;
		}

		public Builder withVideoSurfaceView(SurfaceView view) {
			surfaceView = view;
			return this;
		}

		public VideoControllerView build(FrameLayout anchor) {
			VideoControllerView v = new VideoControllerView(activity, listener);
			anchor.addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM));
			return v;
		}
	}

	private static final long PROGRESS_INTERVAL = 500L;

	private final MediaPlayerControlListener listener;
	private final Button playButton;
	private final Button fullScreenButton;
	private final SeekBar seekBar;
	/**
	 * Bound to the main looper, so the progress task runs on the UI thread that owns the seek bar.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			requestUpdateProgress();
			// Reschedules only while the bar is visible, so hiding it ends the loop.
			if (isShowing())
				handler.postDelayed(this, PROGRESS_INTERVAL);
		}
	};

	VideoControllerView(Activity activity, MediaPlayerControlListener listener) {
		super(activity);
		this.listener = listener;
		LinearLayout bar = new LinearLayout(activity);
		bar.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
		bar.setGravity(Gravity.CENTER_VERTICAL);
		playButton = new Button(activity);
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (VideoControllerView.this.listener.isPlaying())
					VideoControllerView.this.listener.pause();
				else
					VideoControllerView.this.listener.start();
				togglePausePlay();
			}
		});
		seekBar = new SeekBar(activity);
		// Progress is kept in thousandths of the duration; for example, progress 250 of a 60000 ms
		// video seeks to 15000 ms.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Only user drags seek, so progress set by requestUpdateProgress does not seek
				// back to the polled position.
				if (fromUser)
					VideoControllerView.this.listener
							.seekTo((int) ((long) VideoControllerView.this.listener.getDuration() * progress / 1000));
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		fullScreenButton = new Button(activity);
		fullScreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoControllerView.this.listener.toggleFullScreen();
			}
		});
		bar.addView(playButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		bar.addView(fullScreenButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Both labels are set from the listener now, so it must already answer isPlaying and
		// isFullScreen. The bar then starts hidden.
		togglePausePlay();
		toggleFullScreen();
		setShowing(false);
	}

	public boolean isShowing() {
		// Child 0 is the control bar added in the constructor.
		return getChildAt(0).getVisibility() == View.VISIBLE;
	}

	private void setShowing(boolean show) {
		getChildAt(0).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		handler.removeCallbacks(progressTask);
		if (show)
			handler.post(progressTask);
	}

	public void requestToggleController() {
		setShowing(!isShowing());
	}

	public void togglePausePlay() {
		playButton.setText(listener.isPlaying() ? "||" : "\u25B6");
	}

	/** Updates the full-screen button to the player's current mode. */
	public void toggleFullScreen() {
		fullScreenButton.setText(listener.isFullScreen() ? "\u2199" : "\u2197");
	}

	public void requestUpdateProgress() {
		int duration = listener.getDuration();
		// The long product avoids int overflow for long videos; for example, position 30000 of
		// 120000 ms gives 250. A zero duration gives 0 instead of dividing by zero.
		seekBar.setProgress(duration > 0 ? (int) ((long) listener.getCurrentPosition() * 1000 / duration) : 0);
		// A buffer percentage of 0..100 is scaled by 10 onto the same 0..1000 range.
		seekBar.setSecondaryProgress(listener.getBufferPercentage() * 10);
		togglePausePlay();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.removeCallbacks(progressTask);
		if (isShowing())
			handler.post(progressTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(progressTask);
		super.onDetachedFromWindow();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		playButton.setEnabled(enabled);
		seekBar.setEnabled(enabled);
		fullScreenButton.setEnabled(enabled);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			requestToggleController();
		// Consuming every event, including ACTION_DOWN, lets the later ACTION_UP reach this
		// listener.
		return true;
	}
}
