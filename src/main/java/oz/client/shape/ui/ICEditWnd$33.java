/*
 * Clears the edit text when the clear button is clicked, then disables the button and shows its
 * disabled drawable.
 */
package oz.client.shape.ui;

import android.view.View;

import oz.util.OZButton;

class ICEditWnd$33
  implements View.OnClickListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$33(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void onClick(View paramView)
  {
    this.editWnd.editText.setText("");
    paramView.setClickable(false);
    // The cast requires the clicked view to be an OZButton.
    this.editWnd.changeInitButtonDrawable((OZButton)paramView, "resource/default_btn_empty_d@2x.png", this.editWnd.m_isIconType);
  }
}
