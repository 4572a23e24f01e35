/*
 * Runs a native task for a view on the Android main thread, optionally blocking the caller until
 * it ends. postMessage calls nativeOnProcess directly when waiting is requested and
 * OZStorage.isUIThread() is true. Otherwise it posts a Processor to a main-looper Handler and may
 * wait on a per-call lock that Processor.run signals.
 */
package oz.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 
 * The OZMessageHandler class is sending messages to the UI thread.<br>
 */
public class OZMessageHandler extends View {

	public OZMessageHandler(Context context) {
		super(context);
	}

	public native void nativeOnProcess(View view, long task, boolean isWait);

	/**
	 * Running inline avoids blocking the UI thread on a task queued to that same thread.
	 * isComplete is checked under the lock, so a task that already finished causes no wait.
	 */
	public final void postMessage(View view, long task, boolean isWait) {
		if (isWait && OZStorage.isUIThread()) {
			nativeOnProcess((View) view, task, isWait);
		} else {
			try {
				Object waitObject = null;
				if (isWait) {
					waitObject = new Object();
				}
				Processor processor = new Processor(this, view,
						task, waitObject, isWait);
				mHandler.post(processor);
				if (isWait && waitObject != null) {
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

	/**
	 * The view is held weakly; if it is collected before run, the native call is skipped and only
	 * logged.
	 */
	public static class Processor implements Runnable
	{
	
		public Processor(OZMessageHandler handler, View view, long task, Object waitObject, boolean isWait)
		{
			this.handler = handler;
			this.task = task;
			this.waitObject = waitObject;
			this.isWait = isWait;
		
			argument = new WeakReference((Object)view);

			isComplete = false;
		}
	
		public boolean isComplete()
		{
			return isComplete;
		}
	
		@Override
	    public void run()
	    {
			try
			{
				View view = (View)argument.get();
				if (view != null)
				{
					handler.nativeOnProcess(view, task, isWait);
					if (waitObject != null)
					{
						synchronized (waitObject)
						{
							isComplete = true;
							waitObject.notifyAll();
						}
					}
				}
				else
				{
					Log.d("OZViewer", "OZMessageHandler is null.-----------------------------");
				}
			}
			catch(Throwable e)
			{
				Log.e("OZViewer", "OZMessageHandler=" + e.getLocalizedMessage(), e);
			}
		
			// The waiter is released even when the view was gone or the task threw.
			if (waitObject != null)
			{
				synchronized (waitObject)
				{
					isComplete = true;
					waitObject.notifyAll();
				}
			}
			isComplete = true;
	     }
	
		final OZMessageHandler handler;
		private final boolean isWait;
		private final Object waitObject;
		private final long task;
		private boolean isComplete;
	 
		public WeakReference argument;
	}
}
