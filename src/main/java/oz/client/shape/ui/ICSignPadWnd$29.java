/*
 * Page-view search callback, called for each input component, that closes other open keyboards
 * around this pad. A component of type 54 is cast to ICEditWnd; when it is showing, its keyboard
 * is closed and hidden, its flag is cleared and 300 is stored as the result. A type 57 pad other
 * than the owner that has its keyboard shown gets the keyboard closed.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

import oz.main.OZPageView$OnFindCompWndListenerBase;

class ICSignPadWnd$29 extends OZPageView$OnFindCompWndListenerBase
{
  final ICSignPadWnd owner;

  ICSignPadWnd$29(ICSignPadWnd ic)
  {
    this.owner = ic;
  }

  public boolean OnFind(ViewGroup pageView, OZInputComponent wnd)
  {
    switch (wnd.getComponentType())
    {
    case 54:
      ICEditWnd editWnd = (ICEditWnd)wnd;
      if (editWnd.isShow)
      {
        editWnd.keyboardClose();
        editWnd.keyboardHide();
        editWnd.mShownKeyboard = false;
        setObjResult(300L);
      }
      break;
    case 57:
      ICSignPadWnd padWnd = (ICSignPadWnd)wnd;
      // Pads are compared by their toString text, which skips the owner itself.
      if ((!this.owner.toString().equals(padWnd.toString())) && (padWnd.mShownKeyboard))
      {
        padWnd.closeKeyBoard();
        if (this.owner.isStatus(new int[] { 2, 8 }))
        {
          // When the owner has status 2 or 8, the zoom start is posted after 300 ms; true is
          // returned only on this path.
          this.owner.postDelayed(new ICSignPadWnd$29$1(this), 300L);
          return true;
        }
      }
      break;
    }
    return false;
  }
}
