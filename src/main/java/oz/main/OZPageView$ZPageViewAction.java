package oz.main;

import android.view.View;
import android.view.ViewGroup;

import oz.client.shape.ui.OZInputComponent;

/** findComp visitor that runs exec on every clickable component and never stops the walk. */
public abstract class OZPageView$ZPageViewAction extends OZPageView$OnFindCompWndListenerBase
{
  public abstract void exec(View.OnClickListener c);

  public boolean OnFind(ViewGroup compWndParent, OZInputComponent comp)
  {
    if (comp instanceof View.OnClickListener)
      exec((View.OnClickListener) comp);
    return false;
  }
}
