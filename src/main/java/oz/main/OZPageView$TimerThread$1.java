/*
 * Forwards run() to onTick of the owning timer thread, so that a tick can be posted as a Runnable.
 */
package oz.main;

class OZPageView$TimerThread$1
    implements Runnable
{
    final OZPageView$TimerThread thread;

    public void run()
    {
        thread.onTick();
    }

    OZPageView$TimerThread$1(OZPageView$TimerThread thread)
    {
        this.thread = thread;
    }
}
