/*
 * Animation listener that, when the animation ends, clears the page view's animating flag and
 * gives focus to the camera preview if one exists. The start and repeat callbacks do nothing.
 */
package oz.client.shape.ui;

import android.view.animation.Animation;

class ICImagePickerWnd$28 implements Animation.AnimationListener {
     final ICImagePickerWnd owner;

     ICImagePickerWnd$28(ICImagePickerWnd wnd) {
      owner = wnd;
     }

     @Override
     public void onAnimationEnd(@SuppressWarnings("unused") Animation animation) {
      owner.getPageView().setNowAnimation(false);
      if (owner.mPreview != null) {
       owner.mPreview.requestFocus();
      }
     }

     @Override
     public void onAnimationRepeat(@SuppressWarnings("unused") Animation animation) {
     }

     @Override
     public void onAnimationStart(@SuppressWarnings("unused") Animation animation) {
     }
    }
