/*
 * Connects a bill keyboard to the edit window's native component: each value change is sent to the
 * native side, and the keyboard then shows the caption the native side reports. OK, cancel and won
 * all close the input dialog; reset sends an empty value.
 */
package oz.client.shape.ui;

import oz.client.shape.ui.view.OZBillKeyboardView;
import oz.client.shape.ui.view.OZBillKeyboardView$OnBillKeyListener;

class ICEditWnd$16
  implements OZBillKeyboardView$OnBillKeyListener
{
  final ICEditWnd editWnd;
  
  ICEditWnd$16(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void OnCancel(OZBillKeyboardView paramOZBillKeyboardView)
  {
    this.editWnd.closeInputComponentDialog();
  }
  
  public void OnOK(OZBillKeyboardView paramOZBillKeyboardView)
  {
    this.editWnd.closeInputComponentDialog();
  }
  
  public String OnReset(OZBillKeyboardView paramOZBillKeyboardView)
  {
    return OnValueChanged(paramOZBillKeyboardView, "", "");
  }
  
  /**
   * Returns null and sets the keyboard text itself from nativeGetCaption, so what is shown is the
   * native caption after the change, not newValue as typed.
   */
  public String OnValueChanged(OZBillKeyboardView paramOZBillKeyboardView, String newValue, String oldValue)
  {
    this.editWnd.nativeOnChange(newValue);
    paramOZBillKeyboardView.setRealText(this.editWnd.nativeGetCaption());
    return null;
  }
  
  public String OnValueUpdate(OZBillKeyboardView paramOZBillKeyboardView, String value)
  {
    return null;
  }
  
  public void OnWon(OZBillKeyboardView paramOZBillKeyboardView)
  {
    OnOK(paramOZBillKeyboardView);
  }
}
