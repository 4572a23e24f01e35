/*
 * Turns GestureDetector callbacks into page view actions: link show and hide, double-tap zoom,
 * flings and component touches. Every callback except onSingleTapUp first checks
 * isIgnoreScrollEvent and returns early while it is set. Native link and zoom calls run under
 * pageView._eventLock. onDown and onSingleTapUp share the pending-touch fields on the page view,
 * which save a press on a type-51 component so it can be replayed at the saved point when the
 * finger lifts.
 */
package oz.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

class OZPageView$OZGestureListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * Set by a double tap, so that the next onDown does not show a link at the zoom point.
     */
    boolean ignoreNextTap;
    final oz.main.OZPageView pageView;

    public boolean onDoubleTap(MotionEvent motionevent)
    {
        // When double-tap zoom is off, the double tap is consumed without zooming.
        if (pageView.isIgnoreScrollEvent() || !pageView.nativeIsZoomByDoubleTap())
            return true;
        synchronized (pageView._eventLock)
        {
            pageView.nativeOnLinkHide();
            pageView.onDoubleTap(motionevent.getX(), motionevent.getY());
            ignoreNextTap = true;
        }
        return false;
    }

    /**
     * Each press is first sent to components as a down touch. The link is then shown, unless a
     * double tap has just zoomed or the view is in edit mode.
     */
    public boolean onDown(MotionEvent motionevent)
    {
        if (pageView.isIgnoreScrollEvent())
            return true;
        pageView.onTouchUpInside(motionevent, true, false, false);
        if (!pageView.nativeIsInputRender() && pageView.nativeIsZoomByDoubleTap())
        {
            // remember a press on a component of type 51 so that it is replayed on tap up
            if (!pageView.isTouchPending)
            {
                // Only one press is saved at a time. A second down before the tap-up does not
                // overwrite the saved coordinates.
                pageView.isTouchPending = pageView.getCompType(pageView.lastEventX, pageView.lastEventY) == 51;
                if (pageView.isTouchPending)
                {
                    pageView.savedTouchX = pageView.lastEventX;
                    pageView.savedTouchY = pageView.lastEventY;
                }
            }
        }
        synchronized (pageView._eventLock)
        {
            // The flag is consumed by a single onDown, so only one link show is suppressed per
            // double tap.
            if (ignoreNextTap)
                ignoreNextTap = false;
            else if (!pageView.m_bEditMode)
                pageView.nativeOnLinkShow(motionevent.getX(), motionevent.getY());
        }
        return true;
    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        if (pageView.isIgnoreScrollEvent())
            return true;
        synchronized (pageView._eventLock)
        {
            pageView.nativeOnLinkHide();
            pageView.onFling(f, f1);
        }
        return true;
    }

    public void onLongPress(MotionEvent motionevent)
    {
        if (pageView.isIgnoreScrollEvent())
            return;
        // The long press only hides the link and sets isDoubleTapCandidate. No component touch is
        // sent here.
        pageView.isDoubleTapCandidate = true;
        synchronized (pageView._eventLock)
        {
            pageView.nativeOnLinkHide();
        }
    }

    /**
     * Scrolling is not done here. Both branches consume the event, and only the non-ignored branch
     * hides the link.
     */
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        if (pageView.isIgnoreScrollEvent())
        {
            return true;
        } else
        {
            pageView.nativeOnLinkHide();
            return true;
        }
    }

    public boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        if (pageView.isIgnoreScrollEvent())
            return true;
        // The single tap reaches onSingleTap only when double-tap zoom is enabled and no component
        // handled the touch, that is, when onTouchUpInside returned false.
        if (pageView.nativeIsZoomByDoubleTap() && !pageView.onTouchUpInside(motionevent, false, false, false))
            pageView.onSingleTap(motionevent.getX(), motionevent.getY());
        return true;
    }

    /**
     * Replays a saved type-51 press. The event is moved to the saved down position, and
     * hasMovedBeyondSlop is passed along. This runs even while scroll events are ignored.
     */
    public boolean onSingleTapUp(MotionEvent motionevent)
    {
        if (pageView.isTouchPending)
        {
            motionevent.setLocation(pageView.savedTouchX, pageView.savedTouchY);
            pageView.isTouchPending = false;
            pageView.onTouchUpInside(motionevent, false, true, pageView.hasMovedBeyondSlop);
        }
        return true;
    }

    OZPageView$OZGestureListener(oz.main.OZPageView ozpageview)
    {
        super();
        pageView = ozpageview;
        ignoreNextTap = false;
    }
}
