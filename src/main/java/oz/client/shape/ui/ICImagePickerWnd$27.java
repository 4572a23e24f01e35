/*
 * Closes any open sign pad or edit-box input before the picker goes on, then saves the page zoom
 * and scroll and opens the camera. The page view calls OnFind for each component its search finds.
 * For a sign pad, OnFind flushes the input; for a visible edit box, it closes the keyboard. Either
 * case sets delayMs to 300 so the follow-up task waits. OnFindEnd runs after the search and reads
 * the delayMs and ignoredScroll values left by it. It may return early. Otherwise it calls
 * cameraOpen and posts ICImagePickerWnd$27$1 after delayMs.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import oz.main.OZPageView;
import oz.main.OZPageView$OnFindCompWndListenerBase;

class ICImagePickerWnd$27 extends OZPageView$OnFindCompWndListenerBase {
   final ICImagePickerWnd owner;
   /**
    * Stays 0 unless OnFind closed a sign pad or a visible edit box. OnFindEnd uses it as the post
    * delay.
    */
   long delayMs = 0;// 0ms
   /**
    * Set to true once the page view reports that it is ignoring scroll events; nothing in this
    * class sets it back to false.
    */
   boolean ignoredScroll = false;

   ICImagePickerWnd$27(ICImagePickerWnd wnd) {
    super();
    owner = wnd;
   }

   @Override
   public boolean OnFind(@SuppressWarnings("unused") ViewGroup viewGroup,
        OZInputComponent component) {
    switch (component.getComponentType()) {
    case 57: // sign pad
     ((ICSignPadWnd) component).flushInputControls();
     delayMs = 300;
     break;
    case 54: // edit box
     ICEditWnd editWnd = (ICEditWnd) component;
     if (editWnd.isShow) {
      editWnd.keyboardClose();
      editWnd.mShownKeyboard = false;  // Soft Keyboard 가 올라온 상태에서 꺼져서 false로 설정됨
      InputMethodManager inputMethodManager = (InputMethodManager) owner
        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(
        editWnd.editText.getWindowToken(), 0);
      delayMs = 300;
     }
     break;
    default:
     break;
    }
    return false;
   }

   @Override
   public void OnFindEnd(@SuppressWarnings("unused") ViewGroup v) {
    OZPageView pageView = owner.getPageView();
    
    if(pageView != null) {
     // The input-control check runs only when either gingerbread dimension is still zero.
     if(owner.gingerbreadWidth == 0 || owner.gingerbreadHeight == 0)
      pageView.checkInputControl(pageView.getWidth(), pageView.getHeight(), owner.getSelf());
     
      // Unless the gallery was started, remember the zoom scale and scroll position
      if(!ICImagePickerWnd.isStartGallayForNotClosePopup)
      {
       owner.defaultZoomScale = pageView.getZoomScale();
       // Dividing by the zoom scale stores the scroll in unzoomed units, for example a scroll of
       // 600 at zoom 2 is stored as 300.
       owner.defaultScrollX = pageView.getScrollPositionX() / owner.defaultZoomScale;
       owner.defaultScrollY = pageView.getScrollPositionY() / owner.defaultZoomScale;
      }
     
      if(pageView.isIgnoreScrollEvent()) {
        ignoredScroll = true;
      }
    }
   
   if (ignoredScroll) {            
    
      // After an ignored scroll, the camera opens only when isStatus accepts the set {2, 8}.
      if (!owner.isStatus(new int[] { 2, 8 })) {
        return;
      }
    }
    
    owner.cameraOpen();

    // The delay is 0, or 300 when an input was closed during the search.
    owner.postDelayed(new ICImagePickerWnd$27$1(this), delayMs);
   }
  }
