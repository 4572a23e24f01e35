/*
 * Pinch-zoom listener that keeps the page view's scale factor within its limits and forwards zoom
 * begin, step and end to the page view under _eventLock.
 */
package oz.main;

import android.view.ScaleGestureDetector;

class OZPageView$OZScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    final oz.main.OZPageView pageView;

    public boolean onScale(ScaleGestureDetector scalegesturedetector)
    {
        // isZooming is set outside the lock. Draw work reads it to decide whether an empty
        // highlight surface can be skipped.
        pageView.isZooming = true;
        synchronized (pageView._eventLock)
        {
            pageView.mScaleFactor = pageView.mScaleFactor * scalegesturedetector.getScaleFactor();
            // The scale is clamped to [m_minScale, m_maxScale]. For example, 1.0 times a gesture
            // factor of 1.5 gives 1.5, which becomes 1.2 when m_maxScale is 1.2.
            pageView.mScaleFactor = Math.max(pageView.m_minScale, Math.min(pageView.mScaleFactor, pageView.m_maxScale));
            pageView.onZoom(scalegesturedetector.getFocusX(), scalegesturedetector.getFocusY());
            pageView.setNeedsDisplay();
        }
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector scalegesturedetector)
    {
        pageView.isZooming = true;
        synchronized (pageView._eventLock)
        {
            boolean flag = super.onScaleBegin(scalegesturedetector);
            pageView.onBeginZoom();
            return flag;
        }
    }

    public void onScaleEnd(ScaleGestureDetector scalegesturedetector)
    {
        synchronized (pageView._eventLock)
        {
            super.onScaleEnd(scalegesturedetector);
            pageView.onEndZoom();
        }
        // The flag is cleared only after onEndZoom returns, so draws during the end of the zoom
        // still see a zoom in progress.
        pageView.isZooming = false;
    }

    OZPageView$OZScaleListener(oz.main.OZPageView ozpageview)
    {
        super();
        pageView = ozpageview;
    }
}
