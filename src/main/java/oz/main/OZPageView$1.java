/*
 * Tracks whether the highlight surface exists, through SurfaceHolder callbacks, so that draw work
 * only locks that surface while mHighlightSurfaceReady is true.
 */
package oz.main;

import android.util.Log;
import android.view.SurfaceHolder;

class OZPageView$1
implements SurfaceHolder.Callback
{
    final oz.main.OZPageView pageView;

    OZPageView$1(oz.main.OZPageView ozpageview)
    {
        pageView = ozpageview;
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
    {
    }

    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        Log.d("OZViewer", "highlight surfaceCreated");
        pageView.mHighlightSurfaceReady = true;
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        // The flag is cleared before waiting for the lock, so a draw work that starts after this
        // point skips the highlight canvas. Destruction then waits for any draw in progress to
        // finish.
        pageView.mHighlightSurfaceReady = false;
        Log.d("OZViewer", "highlight surface waiting for draw work");
        // blocks until a running draw work has released the highlight holder
        synchronized (pageView.mHighlightHolder)
        {
            Log.d("OZViewer", "highlight surfaceDestroyed");
        }
    }
}
