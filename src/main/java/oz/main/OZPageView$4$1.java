/*
 * Deferred part of closing an embedded sign pad, posted by OZPageView$4 through the page view's
 * handler.
 */
package oz.main;

import oz.client.shape.ui.ICSignPadWnd;

class OZPageView$4$1
    implements Runnable
{
    final OZPageView$4 listener;
    final ICSignPadWnd signPadWnd;

    public void run()
    {
        // The pad is checked again when this runs, because it may have been hidden since the post.
        // A hidden pad is not flushed and the ignore-scroll flag stays as it is.
        if (signPadWnd.isShow())
        {
            signPadWnd.flushInputControls();
            listener.pageView._isIgnoreScrollEvent = 0;
        }
    }

    OZPageView$4$1(OZPageView$4 listener, ICSignPadWnd icsignpadwnd)
    {
        this.listener = listener;
        signPadWnd = icsignpadwnd;
    }
}
