/*
 * Callback run for each input component found on a page view: it closes the keyboards of other
 * edit windows and of sign pads that show one, and repaints the page at the end if any edit window
 * was closed.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

import oz.main.OZPageView;
import oz.main.OZPageView$OnFindCompWndListenerBase;

class ICEditWnd$7 extends OZPageView$OnFindCompWndListenerBase {
  
  final ICEditWnd editWnd;
  final OZPageView view;
  /**
   * Set only when another edit window is closed; closing a sign pad leaves it false.
   */
  boolean changed = false;
  
  ICEditWnd$7(ICEditWnd wnd, OZPageView view) {
    super();
    this.editWnd = wnd;
    this.view = view;
  }
  
  @Override
  public boolean OnFind(ViewGroup group, OZInputComponent component) {
      int componentType = component.getComponentType();
    // Type 54 is cast to ICEditWnd and type 57 to ICSignPadWnd below.
    if (componentType != 54) {
      if (componentType == 57) {
        ICSignPadWnd signPadWnd = (ICSignPadWnd)component;
        if (signPadWnd.mShownKeyboard)
          signPadWnd.closeWindow();
      }
    } else {
      ICEditWnd otherWnd = (ICEditWnd)component;
      // The window that started the search keeps its keyboard.
      if (otherWnd != this.editWnd.getSelf()) {
        otherWnd.keyboardClose();
        this.changed = true;
      }
    }
    return false;
  }
  
  @Override
  public void OnFindEnd(ViewGroup group) {
    if ((this.view != null) && (this.changed))
      this.view.invalidate();
  }
}
