/*
 * Hosts an in-dialog voice recorder view with a label, a microphone image holding a timer and
 * progress bar, and a bottom row of buttons that is rebuilt whenever the recording state changes.
 * Pressing record starts a MediaRecorder that writes AAC audio to a temporary file, and a
 * background TimeThread posts timer and progress updates to the UI every 100 ms. Saving stops the
 * recorder, loads the file's bytes into the ICVoiceRecorderWnd and deletes the file, while
 * stopping discards the file. These paths share the recording flag, the recorder and timeThread,
 * and the play button writes the stored bytes back to a file for an external player.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZVoiceDialog extends FrameLayout implements DialogInterface {
	/**
	 * Fixed view ids let refitText and the start-failure path of performRecordBtnClick find
	 * buttons with findViewById; BUTTON1_ID marks the record button when idle and the save button
	 * while recording.
	 */
	private static final int BUTTON1_ID = 99900001;
	private static final int BUTTON2_ID = 99900002;
	private static final int BUTTON3_ID = 99900003;
	private static final int BUTTON4_ID = 99900004;
	/**
	 * Static, so playback copies made by any instance stay listed until clearTempFile deletes
	 * them.
	 */
	static ArrayList tempFiles = new ArrayList();

	MediaRecorder recorder;
	ICVoiceRecorderWnd voiceWnd;

	public void saveVoice()
	{
		saveVoice(0);
	}

	/**
	 * Stops the recorder and hands the recorded bytes to voiceWnd. If stop throws, it retries on
	 * the UI queue, 100 ms apart: calls with retry 0, 1 and 2 each reschedule, and the call with
	 * retry 3 gives up through performRecordStopBtnClick. That call clears recording, so the
	 * branch below logs 'MediaRecorder stop failed'. If nothing was recording, only 'Not start' is
	 * logged.
	 */
	public void saveVoice(final int retry)
	{
		String message = "Not start";
		if (recording)
		{
			try
			{
				recorder.stop();
			}
			catch (Exception e)
			{
				if (retry < 3)
				{
					postDelayed(new Runnable()
					{
						@Override
						public void run() {
							saveVoice(retry + 1);
						}
					}, 100);
					// Returning here leaves recording true so the rescheduled call can try stop
					// again.
					return;
				}
				performRecordStopBtnClick();
				message = "MediaRecorder stop failed";
			}
		}

		if (!recording)
			Log.e("OZViewer", "VoiceRecorder Save Failed : " + message);
		else {
			recorder.release();
			recording = false;
			// Calling end without forceStop makes the timer's final update show the completion
			// message.
			timeThread.end();

			try {
				// getBytes returns null on a read error, so voiceWnd can receive null here as well
				// as in the catch below.
				voiceWnd.setVoiceData(getBytes(new FileInputStream(tempFilePath)));
				File file = new File(tempFilePath);
				// The file is removed only after its bytes are copied; the next recording in this
				// dialog reuses the same path.
				file.delete();
			} catch (FileNotFoundException e) {
				voiceWnd.setVoiceData(null);
			}

			voiceWnd.postInvalidate();
			LinearLayout ll;
			if (currentBottomLayout != null)
				removeView(currentBottomLayout);
			// Since recording is now false, the rebuilt row holds the idle buttons, including play
			// when data was read.
			currentBottomLayout = (ll = bottomLayout());
			addView(ll, bottomIndex, new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
			timeText.setVisibility(View.INVISIBLE);
		}
	}

	TimeThread timeThread;
	Context context;
	Dialog dialog;
	String tempFilePath;
	TextView timeText, recLabel;
	int normalTextColor;

	OZVoiceProgressLayoutView mProgressLayout;
	OZVoiceMessageLayoutView mMessageLayout;

	/**
	 * Recording limit in seconds from voiceWnd; zero or less means no limit and no progress bar.
	 */
	int mRecordTimeLimit;

	public OZVoiceDialog(Context context, Dialog dialog, ICVoiceRecorderWnd voiceWnd)
	{
		super(context);
		this.context = context;
		this.dialog = dialog;
		this.voiceWnd = voiceWnd;

		// One output path per dialog, named by the creation time in milliseconds and reused by
		// every recording in this dialog.
		tempFilePath = OZStorage.tmpCacheDir + "/" + System.currentTimeMillis() + ".m4a";

		recLabel = new TextView(context);
		recLabel.setText("●REC");
		recLabel.setTextSize(20.0f);
		recLabel.setPadding(recLabel.getPaddingLeft(), (int) (5.0f * OZStorage.getDensityDPI()), recLabel.getPaddingRight(), recLabel.getPaddingBottom());
		// Kept so bottomLayout can restore the label from red once recording ends.
		normalTextColor = recLabel.getCurrentTextColor();

		addView(recLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout recImage;
		(recImage = new LinearLayout(context)).setOrientation(LinearLayout.VERTICAL);
		recImage.setGravity(Gravity.CENTER);

		ImageView iv = new ImageView(context);

		// A missing or unreadable image is ignored and leaves the ImageView empty.
		try
		{
			iv.setImageDrawable(OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/rec@1.5.png"))));
		}
		catch (Exception e)
		{
		}

		recImage.addView(iv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		FrameLayout timeLayout = new FrameLayout(getContext());
		final LinearLayout timeTextLayout = new LinearLayout(getContext());
		timeTextLayout.setOrientation(LinearLayout.VERTICAL);
		timeTextLayout.setGravity(Gravity.CENTER);

		timeText = new TextView(context);
		timeText.setVisibility(View.INVISIBLE);
		timeText.setTextSize(50.0f);
		timeTextLayout.addView(timeText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mProgressLayout = new OZVoiceProgressLayoutView(this, getContext());
		mMessageLayout = new OZVoiceMessageLayoutView(this, getContext());

		mProgressLayout.setVisibility(View.INVISIBLE);
		mMessageLayout.setVisibility(View.INVISIBLE);

		// The timer text and progress bar stack vertically, and the completion message is layered
		// over them, centered in the same FrameLayout.
		timeTextLayout.addView(mProgressLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		timeLayout.addView(timeTextLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		timeLayout.addView(mMessageLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		recImage.addView(timeLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mRecordTimeLimit = voiceWnd.getRecordTimeLimit();

		// Progress is counted in milliseconds, so the bar's maximum is the limit times 1000; a 90
		// second limit gives 90000.
		final int mMax = mRecordTimeLimit * 1000;
		mProgressLayout.setMax(mMax);

		SimpleDateFormat sampleDateText = new SimpleDateFormat("mm:ss");
		sampleDateText.setTimeZone(TimeZone.getTimeZone("ECT"));
		Date maxDate = new Date(mMax);

		// The mm:ss pattern has no hours, so limits of 3600 seconds or more would wrap and are
		// labelled 60:00 instead; a 90000 ms limit formats as 01:30.
		mProgressLayout.setProgress(0, mRecordTimeLimit >= 3600 ? "60:00" : sampleDateText.format(maxDate));
		mMessageLayout.setText(OZAndroidResource.getResource("voice.recorder.complete"));

		// Added after recLabel, so recImage is child 1 and the button row lands at bottomIndex 2.
		addView(recImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		LinearLayout ll;
		if (currentBottomLayout != null)
			removeView(currentBottomLayout);

		currentBottomLayout = (ll = bottomLayout());

		addView(ll, bottomIndex, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		// Deferred until after the first layout pass so the buttons have sizes when their text is
		// refitted.
		post(new Runnable() {

			@Override
			public void run() {
				refitText();
			}
		});
	}

	/**
	 * Reads the whole stream in 10000-byte chunks until read returns -1, then closes it, which
	 * also closes the wrapped stream. Any failure returns null instead of partial data.
	 */
	private byte[] getBytes(InputStream inputStream)
	{
		BufferedInputStream bufInputStream = new BufferedInputStream(inputStream);
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		byte[] bufByteArray = new byte[10000];
		int length = 0;

		try
		{
			while ((length = bufInputStream.read(bufByteArray)) >= 0)
			{
				byteOutputStream.write(bufByteArray, 0, length);
			}

			bufInputStream.close();
		}
		catch (Throwable exception)
		{
			return null;
		}
		return byteOutputStream.toByteArray();
	}

	private void removeRecMessage()
	{
		mMessageLayout.setVisibility(View.INVISIBLE);
	}

	LinearLayout currentBottomLayout;
	/**
	 * Builds a fresh button row for the current recording state and recolors recLabel. When idle
	 * it holds record, close and reset, plus play when voiceWnd has data. While recording it holds
	 * save, which calls saveVoice, and stop, which discards. Each button has width 0 and weight 1,
	 * so all share the row equally. Callers must remove the previous row and add this one at
	 * bottomIndex.
	 */
	public LinearLayout bottomLayout(){
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		if(!recording){
			recLabel.setTextColor(normalTextColor);

			final Button btnSaveImage = new Button(context);
			final Button btnClose = new Button(context);
			btnClose.setSingleLine();

			btnSaveImage.setText(OZAndroidResource.getResource("voice.recorder.rec"));
			btnSaveImage.setSingleLine();

			btnSaveImage.setId(BUTTON1_ID);
			btnClose.setId(BUTTON3_ID);

			btnSaveImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disabled at once so a second tap cannot start another recorder;
					// performRecordBtnClick re-enables it if start fails.
					v.setClickable(false);
					v.setEnabled(false);
					performRecordBtnClick();
				}
			});

			btnClose.setText(OZAndroidResource.getResource("camera.close"));
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes the owning Dialog; this view's own dismiss does nothing.
					dialog.dismiss();
				}
			});

			final Button btnClear = new Button(context);
			btnClear.setSingleLine();
			btnClear.setId(BUTTON2_ID);
			btnClear.setText(OZAndroidResource.getResource("sign.pad.reset"));
			btnClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setClickable(false);
					v.setEnabled(false);
					performDontInputBtnClick();
				}
			});

			if (existRecordData())
			{
				final Button btnPlay = new Button(context);
				btnPlay.setSingleLine();
				btnPlay.setId(BUTTON4_ID);
				btnPlay.setText(OZAndroidResource.getResource("voice.recorder.play"));

				btnPlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						performPlayBtnClick();
					}
				});

				bottomLayout.addView(btnSaveImage, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				bottomLayout.addView(btnClose, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				bottomLayout.addView(btnClear, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				bottomLayout.addView(btnPlay, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
			else
			{
				bottomLayout.addView(btnSaveImage, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				bottomLayout.addView(btnClose, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				// Without stored data there is nothing to reset, so the button is shown but
				// disabled.
				btnClear.setEnabled(false);
				bottomLayout.addView(btnClear, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
		}
		else{
			recLabel.setTextColor(Color.RED);

			final Button btnSaveImage = new Button(context);
			btnSaveImage.setSingleLine();
			final Button btnClose = new Button(context);
			btnClose.setSingleLine();
			btnSaveImage.setId(BUTTON1_ID);
			btnClose.setId(BUTTON3_ID);

			btnSaveImage.setText(OZAndroidResource.getResource("IDC_BUTTON_SAVE"));
			btnClose.setText(OZAndroidResource.getResource(60015));

			btnSaveImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setClickable(false);
					v.setEnabled(false);
					saveVoice();
				}
			});

			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setClickable(false);
					v.setEnabled(false);
					performRecordStopBtnClick();
				}
			});

			bottomLayout.addView(btnSaveImage, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			bottomLayout.addView(btnClose, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		return bottomLayout;
	}

	/**
	 * True from the record press until the recorder is released; saveVoice, stopVoice and
	 * bottomLayout branch on it.
	 */
	boolean recording = false;
	boolean pendingStop = false;

	/**
	 * Starts a new recording unless one is running. It sets the limit and listeners, then prepares
	 * and starts the recorder, and only after that starts the timer thread and swaps in the
	 * recording row. If prepare or start fails, it releases the recorder, clears the flag, hides
	 * the timer and re-enables the record button, leaving the idle row in place.
	 */
	public void performRecordBtnClick()
	{
		if (recording)
			return;

		recording = true;
		recorder = new MediaRecorder();
		removeRecMessage();

		if (mRecordTimeLimit > 0)
		{
			mProgressLayout.setVisibility(View.VISIBLE);
			mProgressLayout.setProgress(0);
			// The recorder counts in milliseconds; reaching this limit raises
			// MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, which saves the recording.
			recorder.setMaxDuration((mRecordTimeLimit) * 1000);
		}
		else
			recorder.setMaxDuration(0);

		timeText.setVisibility(View.VISIBLE);
		timeText.setText("00:00");

		// Both listeners post their handling onto this view's queue instead of touching views and
		// the recorder inside the callback. Reaching the limit saves, while any other info code or
		// any error stops and discards.
		recorder.setOnInfoListener(new MediaRecorder.OnInfoListener()
		{
			@Override
			public void onInfo(MediaRecorder mr, final int what, final int extra)
			{
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
				{
					Log.i("OZViewer", String.format("MediaRecorder onInfo what=MEDIA_RECORDER_INFO_MAX_DURATION_REACHED extra=%d", extra));
					OZVoiceDialog.this.post(new Runnable()
					{
						@Override
						public void run()
						{
							saveVoice();
						}
					});
				}
				else
				{
					Log.e("OZViewer", String.format("MediaRecorder onInfo what=%d extra=%d", what, extra));
					OZVoiceDialog.this.post(new Runnable()
					{
						@Override
						public void run()
						{
							performRecordStopBtnClick();
						}
					});
				}
			}
		});

		recorder.setOnErrorListener(new MediaRecorder.OnErrorListener()
		{
			@Override
			public void onError(MediaRecorder mr, int what, int extra)
			{
				Log.e("OZViewer", String.format("MediaRecorder onError what=%d extra=%d", what, extra));

				post(new Runnable()
				{
					@Override
					public void run()
					{
						performRecordStopBtnClick();
					}
				});
			}
		});

		ContentValues values = new ContentValues(3);
		values.put(MediaStore.MediaColumns.TITLE, "");

		// MediaRecorder needs the source, then the format, then the encoder and output file set
		// before prepare, and prepare must come before start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(tempFilePath);

		try {

			recorder.prepare();
			recorder.start();
		}
		catch (Exception e)
		{
			Log.e("OZViewer", "MediaRecorder prepare/start failed", e);
			recorder.release();
			recording = false;
			timeText.setVisibility(View.INVISIBLE);
			View recBtn = findViewById(BUTTON1_ID);
			if (recBtn != null)
			{
				recBtn.setClickable(true);
				recBtn.setEnabled(true);
			}
			return;
		}
		timeThread = new TimeThread(this);
		timeThread.start();
		LinearLayout ll;
		// The new row is added at the old row's width and kept hidden. After the next layout pass,
		// refitText sizes its text and the row is switched to full width and shown. A width of 0,
		// before any layout, falls back to full width and skips the hiding.
		final int width = getChildAt(bottomIndex).getWidth();

		removeViewAt(bottomIndex);

		if (currentBottomLayout != null)
			removeView(currentBottomLayout);
		currentBottomLayout = (ll = bottomLayout());

		addView(ll, bottomIndex, new FrameLayout.LayoutParams(width == 0 ? LayoutParams.FILL_PARENT : width, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		if (width > 0)
			getChildAt(bottomIndex).setVisibility(View.INVISIBLE);

		post(new Runnable() {

			@Override
			public void run() {
				refitText();
				if (width > 0)
				{
					getChildAt(bottomIndex).getLayoutParams().width = LayoutParams.MATCH_PARENT;
					getChildAt(bottomIndex).setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public boolean isRecording()
	{
		return recording;
	}

	/**
	 * Stops and discards the current recording. If stop or reset throws, it waits 300 ms on the
	 * calling thread and tries once more, ignoring a second failure, and it releases the recorder
	 * either way. forceStop before end makes the timer's last update hide the completion message.
	 * The temp file is deleted, leaving voiceWnd's data unchanged, and the idle row is rebuilt
	 * with the same width swap as performRecordBtnClick.
	 */
	public void performRecordStopBtnClick()
	{
		try{
			recorder.stop();
			recorder.reset();
		}catch(Exception e){
			try
			{
				Thread.sleep(300);
				recorder.stop();
				recorder.reset();
			}
			catch (Exception e1)
			{
			}
		}
		recorder.release();
		recording = false;

		LinearLayout ll;
		final int width = getChildAt(bottomIndex).getWidth();
		removeViewAt(bottomIndex);

		timeThread.forceStop();
		timeThread.end();
		timeText.setVisibility(View.INVISIBLE);

		File file = new File(tempFilePath);
		file.delete();

		if (currentBottomLayout != null)
			removeView(currentBottomLayout);
		currentBottomLayout = (ll = bottomLayout());

		addView(ll, bottomIndex, new FrameLayout.LayoutParams(width == 0 ? LayoutParams.FILL_PARENT : width, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		if (width > 0)
			getChildAt(bottomIndex).setVisibility(View.INVISIBLE);

		postInvalidate();

		post(new Runnable() {
			@Override
			public void run() {
				refitText();
				if (width > 0)
				{
					getChildAt(bottomIndex).getLayoutParams().width = LayoutParams.MATCH_PARENT;
					getChildAt(bottomIndex).setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Stops and releases an active recording without saving, deleting the file or rebuilding the
	 * buttons; does nothing when idle.
	 */
	public void stopVoice()
	{
		if (recording)
		{
			try
			{
				recorder.stop();
				recorder.reset();
			}
			catch (Exception e)
			{
			}
			recorder.release();

			recording = false;
			timeThread.end();
		}
	}

	/**
	 * Index of the button row among this view's children, after recLabel and recImage.
	 */
	int bottomIndex = 2;

	/**
	 * Gives all present buttons one text size. Each is refitted by OZStorage.refitTextView and the
	 * smallest result is kept, then applied to all, so refitted sizes of 30, 24 and 27 px give 24
	 * px on every button. Missing ids, such as play when there is no data, are skipped.
	 */
	public void refitText() {
		float titleOriginalSize;
		int[] ids = {BUTTON1_ID, BUTTON2_ID, BUTTON3_ID, BUTTON4_ID};
		titleOriginalSize = Float.MAX_VALUE;

		for (int i = 0; i < ids.length; i++)
		{
			Button v = (Button)findViewById(ids[i]);

			if (v != null)
			{
				OZStorage.refitTextView(v);
				titleOriginalSize = Math.min(titleOriginalSize, v.getTextSize());
			}
		}

		for (int i = 0; i < ids.length; i++)
		{
			Button v = (Button)findViewById(ids[i]);

			if (v != null)
			{
				// getTextSize() returns pixels, so the common size is applied in px
				v.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleOriginalSize);
			}
		}
	}

	/**
	 * Writes voiceWnd.m_data to a fixed-name .m4a file and opens it with an ACTION_VIEW intent
	 * typed by voiceWnd.mimeType. From API 29 the file goes to the app's files directory and is
	 * exposed through a FileProvider whose authority is the package name plus .fileprovider. Older
	 * versions use a file URI in the cache directory. Any failure, including a missing provider,
	 * shows the playerror toast.
	 */
	public void performPlayBtnClick()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);

		try {
			Uri playerUri;
			if (Build.VERSION.SDK_INT >= 29) {
				File tmpMediaFile = new File(getContext().getFilesDir(), "/OZVoiceRecorder_backup.m4a");
				FileOutputStream fileOutputStream = new FileOutputStream(tmpMediaFile);
				fileOutputStream.write(voiceWnd.m_data);
				fileOutputStream.close();

				// Listed so clearTempFile can delete the copy later.
				tempFiles.add(tmpMediaFile.getAbsolutePath());
				String fileProvider = getContext().getPackageName() + ".fileprovider";
				playerUri = FileProvider.getUriForFile(getContext(), fileProvider, tmpMediaFile);
			} else {
				String tmpMediaFileName = OZStorage.tmpCacheDir + "/" + "OZVoiceRecorder_backup.m4a";
				File tmpMediaFile = new File(tmpMediaFileName);
				FileOutputStream fileOutputStream = new FileOutputStream(tmpMediaFile);
				fileOutputStream.write(voiceWnd.m_data); // byte array-> media file
				fileOutputStream.close();
				tempFiles.add(tmpMediaFile.getAbsolutePath());
				playerUri = Uri.fromFile(tmpMediaFile);
			}
			intent.setDataAndType(playerUri, voiceWnd.mimeType);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			getContext().startActivity(intent);

		} catch (Exception e) {
			Log.e("OZViewer", "Not exists FileProvider or filePaths.xml");
			Toast.makeText(getContext(), OZAndroidResource.getResource("voice.recorder.playerror"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * These DialogInterface methods do nothing; closing goes through the wrapped Dialog, as in
	 * performCancelBtnClick and the close button.
	 */
	@Override
	public void cancel()
	{

	}

	@Override
	public void dismiss()
	{
	}

	/**
	 * Decides whether the idle row shows play and enables reset.
	 */
	public boolean existRecordData()
	{
		return voiceWnd.m_data != null;
	}

	/**
	 * Deletes every playback copy listed so far and starts a fresh list shared by all instances.
	 */
	public void clearTempFile()
	{
		if (tempFiles != null)
		{
			for (int i=0; i < tempFiles.size(); i++)
			{
				File file = new File((String)tempFiles.get(i));
				file.delete();
			}

			tempFiles.clear();
			tempFiles = new ArrayList();
		}
	}

	/**
	 * Clears voiceWnd's data, redraws it and rebuilds the idle row, which then has reset disabled
	 * and no play button.
	 */
	public void performDontInputBtnClick()
	{
		voiceWnd.setVoiceData(null);

		voiceWnd.postInvalidate();
		LinearLayout ll;
		if (currentBottomLayout != null)
			removeView(currentBottomLayout);
		currentBottomLayout = (ll = bottomLayout());
		addView(ll, bottomIndex, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	public void performCancelBtnClick()
	{
		dialog.dismiss();
	}

	/**
	 * Red 25 sp text laid over the progress area; the timer thread shows it when a recording ends
	 * through end alone.
	 */
	public static class OZVoiceMessageLayoutView extends FrameLayout {
	    final OZVoiceDialog dialog;
	    private TextView mMessageView = new TextView(getContext());

	    public OZVoiceMessageLayoutView(OZVoiceDialog dialog, Context context) {
	        super(context);
	        this.dialog = dialog;
	        mMessageView.setTextColor(Color.RED);
	        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
	        addView(mMessageView);
	    }

	    public void setText(String description) {
	        mMessageView.setText(description);
	    }
	}

	/**
	 * Thin wrapper that forwards max, progress and label calls to a TextProgressBar.
	 */
	public static class OZVoiceProgressLayoutView extends FrameLayout {
	    final OZVoiceDialog dialog;

	    private TextProgressBar mProgressBar = new TextProgressBar(this, getContext());

	    public OZVoiceProgressLayoutView(OZVoiceDialog dialog, Context context) {
	        super(context);
	        this.dialog = dialog;
	        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	    }

	    public int getMax() {
	        return mProgressBar.getMaxProgress();
	    }

	    public int getProgress() {
	        return mProgressBar.getProgress();
	    }

	    public void setMax(int max) {
	        mProgressBar.setMaxProgress(max);
	    }

	    public void setProgress(int progress) {
	        mProgressBar.setProgress(progress);
	    }

	    /**
	     * Sets the bar and its label together, as the constructor does with 0 and the limit text.
	     */
	    public void setProgress(int progress, String progressdescription) {
	        setProgress(progress);
	        mProgressBar.setProgressText(progressdescription);
	    }

		/**
		 * Horizontal row of a progress bar and a label; the bar has width 0 and weight 1, so it
		 * takes whatever space the label leaves.
		 */
		static class TextProgressBar extends LinearLayout {
		    final OZVoiceProgressLayoutView owner;
		    private ProgressBar mProgress;
		    private TextView mText;

		    public TextProgressBar(OZVoiceProgressLayoutView owner, Context context) {
		        super(context);
		        this.owner = owner;
		        setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, OZStorage.padding_10);
		        init();
		    }

		    private void init() {
		        init_Progress();
		        init_Text();

		        setOrientation(LinearLayout.HORIZONTAL);
		        setGravity(Gravity.CENTER);
		        addView(mProgress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		    }

		    private void init_Progress() {
		        mProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		        // Stretches the thin horizontal bar to three times its height.
		        mProgress.setScaleY(3.0F);
		    }

		    private void init_Text() {
		        mText = new TextView(getContext());
		        mText.setPadding(OZStorage.padding_10, 0, 0, OZStorage.padding_3);
		        mText.setTextColor(Color.BLACK);
		        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		    }

		    public int getMaxProgress() {
		        return mProgress.getMax();
		    }

		    public int getProgress() {
		        return mProgress.getProgress();
		    }

		    public void setMaxProgress(int maxprogress) {
		        mProgress.setMax(maxprogress);
		    }

		    public void setProgress(int progress) {
		        mProgress.setProgress(progress);
		    }

		    public void setProgressText(String description) {
		        mText.setText(description);
		    }
		}
	}

	/**
	 * Runs beside a recording and posts a UI update of the timer text and progress bar every 100
	 * ms. After end sets stopped, the loop exits after its next post. An update that runs once
	 * stopped is set hides the progress bar, resets the time to 00:00:00 and shows the completion
	 * message unless forceStop was called first.
	 */
	static class TimeThread extends Thread {
		boolean stopped = false;
		boolean mIsStop;
		final OZVoiceDialog dialog;
		SimpleDateFormat timeFormat;
		Date elapsedDate;

		TimeThread(OZVoiceDialog dialog) {
			this.dialog = dialog;
			// UTC keeps the HH:mm:ss output equal to the elapsed time instead of shifting it by a
			// zone offset.
			timeFormat = new SimpleDateFormat("HH:mm:ss");
			timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			elapsedDate = new Date(0);
		}

		@Override
		public void run() {
			final long startTime = System.currentTimeMillis();
			while (true){
				dialog.post(new Runnable() {
					@Override
					public void run(){
						if(stopped)
						{
							dialog.mMessageLayout.setVisibility(mIsStop ? View.INVISIBLE : View.VISIBLE);
							dialog.mProgressLayout.setVisibility(View.INVISIBLE);
							elapsedDate.setTime(0);
						}
						else
						{
							long currentTime = System.currentTimeMillis();
							long blapsedTime = currentTime - startTime;
							// With a limit, the shown time is capped one millisecond below the
							// maximum; a 10 s limit gives max 10000, so the display reads at most
							// 00:00:09 even after 10040 ms.
							if (dialog.mRecordTimeLimit > 0)
							{
								elapsedDate.setTime(Math.min(dialog.mProgressLayout.getMax() - 1, blapsedTime));
								dialog.mProgressLayout.setProgress((int)blapsedTime);
							}
							else
							{
								elapsedDate.setTime(blapsedTime);
							}
						}

						dialog.timeText.setText(timeFormat.format(elapsedDate));
					}
				});
				// Checked after posting, so the final posted update sees stopped and resets the
				// display before the thread ends.
				if(stopped)
					break;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		public void end(){
			stopped= true;
		}

		public void forceStop(){
			mIsStop = true;
		}
	}
}
