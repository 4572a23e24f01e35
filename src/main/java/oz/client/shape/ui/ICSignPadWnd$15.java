/*
 * Click listener that resets the sign pad's input, and acts only while a dialog controller exists.
 * In the scrollable keep-ratio mode it clears the scrollable sign view, stops and resets its
 * scroll, drops the owner's image when a commit interval is set, and repaints. In any other mode
 * except keep-ratio-fit-to-frame, it resets the key pad group instead; in fit-to-frame mode the
 * click does nothing.
 */
package oz.client.shape.ui;

import android.view.View;
import android.view.ViewGroup;

import oz.client.shape.ui.view.OZSignpadScrollView;

class ICSignPadWnd$15
  implements View.OnClickListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$15(ICSignPadWnd ic)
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
          // The running scroll is cancelled before the reset, so the reset is the last change to
          // the scroll position.
          scrollView.cancelScroll();
          scrollView.resetScroll();
        }
        // A null bitmap is set only when the commit interval is positive; zero or negative leaves
        // the image as it is.
        if (this.owner.getCommitInterval() > 0)
          this.owner.setImageBitmap(null, true);
        this.owner.repaint();
      }
      else if (!this.owner.isSignModePadLikeKeepRatioAndFitToFrame())
      {
        ViewGroup keyPad = this.owner.getKeyPadGroupView();
        if (keyPad != null)
          this.owner.signGroupPadKeyPadInitButtonClick(keyPad);
      }
  }
}
