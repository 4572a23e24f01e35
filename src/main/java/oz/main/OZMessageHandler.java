package oz.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 
 * The OZMessageHandler class is sending messages to the UI thread.<br>
 */
public class OZMessageHandler extends View {

	public OZMessageHandler(Context context) {
		super(context);
	}

	public native void nativeOnProcess(View view, long task, boolean isWait);

	public final void postMessage(View view, long task, boolean isWait) {
		// On the UI thread the task runs directly, because posting it to the main looper and then
		// waiting would block the thread that has to run it.
		if (isWait && OZStorage.isUIThread()) {
			nativeOnProcess((View) view, task, isWait);
		} else {
			try {
				Object waitObject = null;
				if (isWait) {
					waitObject = new Object();
				}
				OZMessageHandler$Processor processor = new OZMessageHandler$Processor(this, view,
						task, waitObject, isWait);
				mHandler.post(processor);
				if (isWait && waitObject != null) {
					// Completion is checked under the same lock the processor holds when it
					// notifies, so a task that finished before this point does not cause an
					// endless wait.
					synchronized (waitObject) {
						if (!processor.isComplete()) {
							waitObject.wait();
						}
					}
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private Handler mHandler = new Handler(Looper.getMainLooper());
}
