/*
 * Click handler that closes the paper-ID popup. It acts only if the view is still clickable and
 * the owner allows closing, and then disables the view against repeat clicks.
 */
package oz.client.shape.ui;

import android.view.View;

class ICImagePickerWnd$3 implements View.OnClickListener {
  final ICImagePickerWnd owner;

  ICImagePickerWnd$3(ICImagePickerWnd wnd) {
   owner = wnd;
  }

  @Override
  public void onClick(View v) {
   if (v.isClickable()) {
    if(!owner.canCloseAction()) 
     return;
    
    v.setClickable(false);
    if (owner.mIDPopupDlg != null)
     owner.mIDPopupDlg.cancel();
   }
  }
 }
