/*
 * Input filter that inspects single-character input landing before existing text and may move the
 * cursor, but never alters the text being entered.
 */
package oz.client.shape.ui;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

class ICEditWnd$41 implements InputFilter {
  
  final ICEditWnd editWnd;
  final EditText editText;
  
  ICEditWnd$41(ICEditWnd wnd, EditText editText) {
    this.editWnd = wnd;
    this.editText = editText;
  }
  
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // Requiring dest.length() > dend keeps dstart inside dest, so dest.charAt(dstart) reads an
    // existing character.
    if (end - start == 1)
      if (dest.length() > dend)
        try
        {
          // Typing '.' over an existing '.' just moves the cursor past it
          if ((source.charAt(0) == '.') && (dest.charAt(dstart) == '.')) {
            this.editText.setSelection(dstart + 1);
          }
        }
        catch (Exception e) {}
    // Returning null lets Android accept the source text unchanged.
    return null;
  }
}
