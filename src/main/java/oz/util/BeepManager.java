/*
 * Plays a bundled beep sound and a short vibration when asked. The constructor reads the ringer
 * state through updateSoundSettings. That call builds the MediaPlayer once, and only when beeping
 * is allowed. buildMediaPlayer first copies the sound asset to a cache file and points the player
 * at that file. playBeepSoundAndVibrate then rewinds and starts that player and vibrates, with the
 * playBeep, vibrate and mediaPlayer fields carrying state between these calls.
 */
package oz.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oz.main.OZStorage;

public class BeepManager {
	
	private static final String TAG = "OZViewer";
	
	private static final float BEEP_VOLUME = 1.00f;
	private static final long VIBRATE_DURATION = 200L;

	private final Activity activity;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	public BeepManager(Activity activity) {
		this.activity = activity;
		this.mediaPlayer = null;		
		updateSoundSettings();
	}


	/**
	 * Returns a prepared player, or null if the data source cannot be set or prepared. A failed
	 * copy is only logged, so preparing then runs against whatever file exists at that path.
	 */
	private static MediaPlayer buildMediaPlayer(Context activity) {		
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		FileOutputStream fout = null;
		InputStream in = null;		
		String tmpFdirPath = OZStorage.tmpCacheDir + "/OZReport Viewer/res";
		String tmpFpath = tmpFdirPath + "/beep.mp3";
		File file = new File(tmpFpath);		
		try {
			// Copy the asset to the cache file unless an identical-size copy already exists
			in = activity.getResources().getAssets().open("resource/beep.mp3");
			// available() serves as the asset's size when deciding whether the cached copy is
			// stale. An existing file of a different length is deleted and rewritten, and one of
			// equal length is reused as is.
			int avail = in.available();
			if (!file.exists() || file.length() != avail){				
				if (file.exists())
					file.delete();
				fout = new FileOutputStream(file);	
				byte[] buffer = new byte[4096];
				int read;
				while((read = in.read(buffer)) != -1) {
					fout.write(buffer, 0, read);
				}
			}		
		} catch (Exception e) {
			Log.e(TAG, "file copy error", e);
		} finally {			
			try {
				if (in != null)
					in.close();
			} catch(Exception e2) {}			
			try {
				if (fout != null)
					fout.close();				
			} catch(Exception e2) {}								
		}
		
		try {
			mediaPlayer.setDataSource(tmpFpath);
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.prepare();
			return mediaPlayer;
		} catch (IOException ioe) {
			Log.w(TAG, ioe.getMessage());
			// The player is released here because it is not returned, freeing its native
			// resources.
			mediaPlayer.release();
			return null;
		}		
	}

	private static boolean shouldBeep(SharedPreferences prefs, Context activity) {
		boolean shouldPlayBeep = true;
		if (shouldPlayBeep) {
			// See if sound settings overrides this
			AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			// Any ringer mode other than normal, such as silent or vibrate, turns the beep off;
			// the result does not depend on prefs.
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				shouldPlayBeep = false;
			}
		}
		return shouldPlayBeep;
	}

	public void updateSoundSettings() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		playBeep = shouldBeep(prefs, activity);
		vibrate = true;
		// The player is built at most once, and once built it is kept even if a later call turns
		// playBeep off.
		if (playBeep && mediaPlayer == null) {
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = buildMediaPlayer(activity);
		}
	}


	public void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			// Rewinding to 0 lets the same prepared player replay from the start on each call.
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
		}
		if (vibrate) {
			// Any Throwable from the vibrator, such as a missing permission, is swallowed, so a
			// failed vibration does not reach the caller.
			try {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
			} catch(Throwable e) {}
		}
	}

}
