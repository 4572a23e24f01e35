/*
 * Runnable that steps a ViewAnimation by hand and then clears the page view's now-animation flag.
 */
package oz.client.shape.ui;

class ICSignPadWnd$32
  implements Runnable
{
  final ICSignPadWnd owner;
  final ICSignPadWnd$ViewAnimation animation;

  ICSignPadWnd$32(ICSignPadWnd ic, ICSignPadWnd$ViewAnimation paramViewAnimation)
  {
    this.owner = ic;
    this.animation = paramViewAnimation;
  }

  public void run()
  {
    for (int i = 0; i < 11; i++)
    {
      // i / 10.0F gives the times 0.0, 0.1, up to 1.0 across eleven steps, each passed with a null
      // Transformation.
      this.animation.applyTransformation(i / 10.0F, null);
      try
      {
        // Sleeping 50 ms after each of the eleven steps blocks the calling thread for about 550
        // ms; an interrupt only shortens that step.
        Thread.sleep(50L);
      }
      catch (Exception e)
      {
      }
    }
    this.owner.getPageView().setNowAnimation(false);
  }
}
