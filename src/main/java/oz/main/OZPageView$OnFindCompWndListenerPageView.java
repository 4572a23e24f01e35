package oz.main;

import android.view.MotionEvent;

/** findComp visitor bound to a page view and the touch event it handles, with a boolean result. */
public abstract class OZPageView$OnFindCompWndListenerPageView extends OZPageView$OnFindCompWndListenerBase
{
  private final OZPageView pageView;
  private final MotionEvent event;
  private boolean result;

  public OZPageView$OnFindCompWndListenerPageView(OZPageView pageView, MotionEvent event)
  {
    this.pageView = pageView;
    this.event = event;
  }

  public OZPageView getPageView()
  {
    return this.pageView;
  }

  public MotionEvent getEvent()
  {
    return this.event;
  }

  public void setResult(boolean result)
  {
    this.result = result;
  }

  public boolean getResult()
  {
    return this.result;
  }
}
