package oz.client.shape.ui;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Posts a UI update every 100 ms that shows the elapsed time and advances the progress bar. After
 * end(), one last post hides the progress bar and resets the clock, and then the loop exits. The
 * message is shown unless forceStop came first.
 */
class OZVoiceDialog$TimeThread extends Thread {
	boolean stopped = false;
	boolean mIsStop;
	final OZVoiceDialog dialog;
	SimpleDateFormat timeFormat;
	Date elapsedDate;

	OZVoiceDialog$TimeThread(OZVoiceDialog dialog) {
		this.dialog = dialog;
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
						if (dialog.mRecordTimeLimit > 0)
						{
							// Clamped to max minus 1 ms so the clock never passes the limit; a 30
							// s limit stops at 29.999 s.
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
