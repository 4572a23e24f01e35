package oz.main;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Runs one native task on the main looper for a weakly held view, and wakes a waiting poster when
 * the task is done.
 */
public class OZMessageHandler$Processor implements Runnable
{
	
	public OZMessageHandler$Processor(OZMessageHandler handler, View view, long task, Object waitObject, boolean isWait)
	{
		this.handler = handler;
		this.task = task;
		this.waitObject = waitObject;
		this.isWait = isWait;
		
		// The weak reference keeps a queued task from holding the view alive; if the view is
		// collected, the task is skipped.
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
						// Set under the poster's lock so the flag change and notifyAll cannot fall
						// between its check and its wait.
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
		
		// Set again after an exception or a cleared view, so isComplete() reports true once run()
		// returns.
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
