package oz.main;

import android.view.ViewGroup;

import oz.client.shape.ui.OZInputComponent;

/**
 * Visitor of OZPageView.findComp: OnFindStart and OnFindEnd frame the walk over the component
 * container, and OnFind returning true stops it.
 */
public interface OZPageView$OnFindCompWndListener
{
  void OnFindStart(ViewGroup compWndParent);

  boolean OnFind(ViewGroup compWndParent, OZInputComponent comp);

  void OnFindEnd(ViewGroup compWndParent);
}
