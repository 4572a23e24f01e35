/*
 * Watches the edit window's text. Before each change on an e-form window that has a button, it
 * enables or disables the clear button and swaps its drawable. After each change it reapplies the
 * input filters, sends the whole text to the native side, stores it in m_text, resets the padding
 * and redraws the page view.
 */
package oz.client.shape.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ICEditWnd$28
  implements TextWatcher
{
  final ICEditWnd editWnd;
  
  ICEditWnd$28(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void afterTextChanged(Editable paramEditable) {}
  
  public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
  {
    if ((this.editWnd.button != null) && (this.editWnd.isEform()))
    {
      // the whole text is being removed: disable the clear button
      if ((start == 0) && (count == paramCharSequence.length()) && (after == 0))
      {
        this.editWnd.button.setClickable(false);
        this.editWnd.changeInitButtonDrawable(this.editWnd.button, "resource/default_btn_empty_d@2x.png", this.editWnd.m_isIconType);
      }
      else
      {
        // Any other edit re-enables the button, for example typing into empty text (start 0, count
        // 0, after 1). The early return skips reloading the drawable when the button is already
        // enabled.
        if (this.editWnd.button.isClickable()) {
          return;
        }
        this.editWnd.button.setClickable(true);
        this.editWnd.changeInitButtonDrawable(this.editWnd.button, "resource/default_btn_empty@2x.png", this.editWnd.m_isIconType);
      }
    }
  }
  
  public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
    this.editWnd.setFilters(this.editWnd.editText);
    String str = paramCharSequence.toString();
    this.editWnd.nativeOnChange(str);
    this.editWnd.m_text = str;
    this.editWnd.setEditTextPadding();
    // When there is no page view, the redraw is skipped.
    if (this.editWnd.getPageView() != null) {
      this.editWnd.getPageView().invalidate();
    }
  }
}
