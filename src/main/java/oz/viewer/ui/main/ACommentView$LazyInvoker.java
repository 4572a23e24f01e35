package oz.viewer.ui.main;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Debounced runner. It posts itself as its own token, so at most one callback is pending at a
 * time.
 */
class ACommentView$LazyInvoker implements Runnable 
{
	private final Handler handler;
	private final Runnable runnable; 
	private boolean complete; 
	private long duration;
	
	final ACommentView view;
	
	public ACommentView$LazyInvoker(ACommentView view, Handler handler, Runnable runnable) {
		this.view = view;
		this.complete = false; 
		this.duration = 0;
		this.handler = handler;
		this.runnable = runnable;
		// Starts out complete, so calling run() before any post() does nothing.
		this.invalidate();
	}
	
	public long getDuration() 
	{
		return duration;
	}
	
	public void invalidate() 
	{
		synchronized (this) {
			this.complete = true;
	        handler.removeCallbacksAndMessages(this);
		}
	}
	
	/**
	 * Cancels any pending run and reschedules at uptime plus duration. Repeated calls keep pushing
	 * the deadline back.
	 */
	public void post(long duration)
	{
		synchronized (this) {
	        invalidate();
	        this.duration = duration;
	        this.complete = false;
	        this.handler.postAtTime(this, this, SystemClock.uptimeMillis() + duration);    			
		}
	}
	
	@Override
	public void run() {
		synchronized (this) {
	        if(complete){
	        	return; 
	        }
	        complete = true;
	        handler.removeCallbacksAndMessages(this);
		}
		runnable.run();
	}
}
