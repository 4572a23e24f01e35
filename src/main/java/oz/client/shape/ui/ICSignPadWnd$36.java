/*
 * One retry step that waits for the keyboard before the pad is clicked.
 */
package oz.client.shape.ui;

class ICSignPadWnd$36
  implements Runnable
{
  final ICSignPadWnd owner;
  final int retryCount;

  ICSignPadWnd$36(ICSignPadWnd ic, int paramInt)
  {
    this.owner = ic;
    this.retryCount = paramInt;
  }

  public void run()
  {
    // While the keyboard is open and fewer than 20 retries have run, OpenReTry gets the next
    // count. For example, a count of 19 retries once more with 20, and a count of 20 goes to the
    // follow-up.
    if ((this.owner.isOpenKeyboard()) && (this.retryCount < 20))
    {
      int count = this.retryCount + 1;
      this.owner.OpenReTry(count);
    }
    else
    {
      // The follow-up is posted 300 ms later rather than run inline.
      this.owner.postDelayed(new ICSignPadWnd$36$1(this), 300L);
    }
  }
}
