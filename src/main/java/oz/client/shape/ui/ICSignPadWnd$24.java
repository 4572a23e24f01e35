/*
 * Click listener that resets the sign pad's input, and acts only while a dialog controller exists.
 * The scrollable keep-ratio mode clears the scrollable sign view, cancels and resets its scroll,
 * drops the image when a commit interval is set, and repaints. The keep-ratio-fit-to-frame mode
 * clears every view in the owner's view list, and any other mode resets the key pad group.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.ViewGroup;

import oz.client.shape.ui.view.OZSignpadScrollView;

class ICSignPadWnd$24
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$24(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onClick(View view)
  {
    if (this.owner.getDialogController() != null)
      if (this.owner.isSignModePadLikeScrollable_Type_KeepRatio())
      {
        OZSignView signView = this.owner.getScrollableSignView();
        if (signView != null)
          signView.clear();
        OZSignpadScrollView scrollView = this.owner.getScrollableScrollView();
        if (scrollView != null)
        {
          scrollView.cancelScroll();
          scrollView.resetScroll();
        }
        if (this.owner.getCommitInterval() > 0)
          this.owner.setImageBitmap(null, true);
        this.owner.repaint();
      }
      else if (this.owner.isSignModePadLikeKeepRatioAndFitToFrame())
      {
        // Each entry is cast to OZSignView, so the list must hold only sign views; an empty list
        // clears nothing.
        for (int i = 0; i < this.owner.viewList.size(); i++)
          ((OZSignView)this.owner.viewList.get(i)).clear();
      }
      else
      {
        ViewGroup keyPad = this.owner.getKeyPadGroupView();
        if (keyPad != null)
          this.owner.signGroupPadKeyPadInitButtonClick(keyPad);
      }
  }
}
