/*
 * Animation listener that clears the page view's now-animation flag when the animation ends. Start
 * and repeat events are ignored.
 */
package oz.client.shape.ui;

import android.view.animation.Animation;

class ICSignPadWnd$31
  implements Animation.AnimationListener
{
  final ICSignPadWnd owner;

  ICSignPadWnd$31(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.owner.getPageView().setNowAnimation(false);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
