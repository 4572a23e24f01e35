/*
 * Wraps a setVisibility call with a fixed value in a Runnable, so that it runs on whatever thread
 * executes it.
 */
package oz.main;

class OZPageView$7
    implements Runnable
{
    final oz.main.OZPageView pageView;
    final int visibility;

    public void run()
    {
        pageView.setVisibility(visibility);
    }

    OZPageView$7(oz.main.OZPageView ozpageview, int i)
    {
        pageView = ozpageview;
        visibility = i;
    }
}
