/*
 * Follow-up posted once the keyboard retries stop: it ends scroll-event ignoring only when the
 * owner has status 1, then calls the owner's onClick.
 */
package oz.client.shape.ui;

class ICSignPadWnd$36$1
  implements Runnable
{
  final ICSignPadWnd$36 retryTask;

  ICSignPadWnd$36$1(ICSignPadWnd$36 task)
  {
    this.retryTask = task;
  }

  public void run()
  {
    if (this.retryTask.owner.isStatus(1))
      this.retryTask.owner.endIgnoreScrollEvent();
    this.retryTask.owner.onClick();
  }
}
