/*
 * Replays a full scroll cycle on the page view, then tells the native side that the screen
 * changed.
 */
package oz.main;

class OZPageView$5
    implements Runnable
{
    final oz.main.OZPageView pageView;

    public void run()
    {
        // The order mirrors a real drag: begin, scroll, end, then the screen-change notification.
        pageView.onBeginDragging(true);
        pageView.onScroll();
        pageView.onEndScroll();
        pageView.nativeOnScreenChange();
    }

    OZPageView$5(oz.main.OZPageView ozpageview)
    {
        pageView = ozpageview;
    }
}
