/*
 * Handler that queues requests to edit windows as messages and, on its looper thread, calls the
 * matching request method on the window each message carries. Each public request method ignores a
 * null window. Bounds travel with the window in an Object array, while the other message kinds
 * carry the window alone.
 */
package oz.client.shape.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

class ICEditWnd$InputComponentHandler extends Handler {
  
  final ICEditWnd editWnd;
  
  static final int MSG_SET_BOUNDS = 69633;
  static final int MSG_TEXT_COLOR = 69634;
  static final int MSG_TEXT_SIZE = 69635;
  static final int MSG_FOCUS = 69636;
  static final int MSG_FIRST_SET_BOUND = 69637;
  
   ICEditWnd$InputComponentHandler(ICEditWnd wnd) {
    super();
    editWnd = wnd;
  }
  
  // Replaces any pending message of the same kind
  private void sendMessageOnlyOne(Message message, long delay) {
    // Removal matches the code only, so a pending first-bound request for a different window is
    // dropped as well.
    removeMessages(message.what);
    sendMessageDelayed(message, delay);
  }
  
  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
    case MSG_SET_BOUNDS: 
      Object[] args = (Object[])message.obj;
      ICEditWnd target = (ICEditWnd)args[0];
      Rect bounds = (Rect)args[1];
      target.requestComponentBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
      break;
    case MSG_TEXT_COLOR: 
      ((ICEditWnd)message.obj).requestTextColor();
      break;
    case MSG_TEXT_SIZE: 
      ((ICEditWnd)message.obj).requestTextSize();
      break;
    case MSG_FOCUS:
      ((ICEditWnd)message.obj).requestComponentFocus();
      break;
    // Codes other than these five are ignored.
    case MSG_FIRST_SET_BOUND: 
      ((ICEditWnd)message.obj).requestFirstSetBound();
    }
    
  }
  
  public void requestEditTextFirstSetBound( ICEditWnd wnd) {
    if (wnd != null)
      sendMessageOnlyOne(obtainMessage(MSG_FIRST_SET_BOUND, wnd), 20L);
  }
  
  /**
   * Focus requests are not deduplicated, so each call delivers its own focus call after its own
   * delay.
   */
  public void requestEditTextFocus( ICEditWnd wnd, long delay) {
    if (wnd != null)
      sendMessageDelayed(obtainMessage(MSG_FOCUS, wnd), delay);
  }
  
  public void requestEditTextSetBounds( ICEditWnd wnd, Rect rect) {
    if (wnd != null)
      sendMessage(obtainMessage(MSG_SET_BOUNDS, new Object[] { wnd, rect } ));
  }
  
  /**
   * Sends the text-colour message, which ends in requestTextColor.
   */
  public void requestEditTextShow( ICEditWnd wnd) {
    if (wnd != null)
      sendMessage(obtainMessage(MSG_TEXT_COLOR, wnd));
  }
  
  public void requestEditTextTextSize( ICEditWnd wnd) {
    if (wnd != null)
      sendMessage(obtainMessage(MSG_TEXT_SIZE, wnd));
  }
}
