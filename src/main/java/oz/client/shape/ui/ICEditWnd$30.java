/*
 * Asks the input method manager, found by the input_method service name, to show the soft keyboard
 * for the edit text with flag 1, SHOW_IMPLICIT.
 */
package oz.client.shape.ui;

import android.view.inputmethod.InputMethodManager;

class ICEditWnd$30
  implements Runnable
{
  final ICEditWnd editWnd;
  
  ICEditWnd$30(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void run()
  {
    InputMethodManager localInputMethodManager = (InputMethodManager)this.editWnd.getContext().getSystemService("input_method");
    localInputMethodManager.showSoftInput(this.editWnd.editText, 1);
  }
}
