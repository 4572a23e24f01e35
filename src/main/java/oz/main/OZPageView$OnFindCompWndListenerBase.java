package oz.main;

import android.view.ViewGroup;

import oz.client.shape.ui.OZInputComponent;

/**
 * findComp visitor with empty start and end; OnFind hands each component to onFindComp. A visitor
 * may leave a value for its caller with setObjResult.
 */
public abstract class OZPageView$OnFindCompWndListenerBase implements OZPageView$OnFindCompWndListener
{
  private Object objResult;

  public void OnFindStart(ViewGroup compWndParent)
  {
  }

  public boolean OnFind(ViewGroup compWndParent, OZInputComponent comp)
  {
    return onFindComp(comp);
  }

  public boolean onFindComp(Object sender)
  {
    return false;
  }

  public void OnFindEnd(ViewGroup compWndParent)
  {
  }

  public Object getObjResult()
  {
    return this.objResult;
  }

  public void setObjResult(Object result)
  {
    this.objResult = result;
  }
}
