/*
 * Takes down the camera picker. It dismisses the popup window, releases the camera and removes the
 * preview and other children. It then schedules the detach from the parent 200 ms later and
 * recycles both bitmaps. Each step checks its own state, so parts that are already gone are
 * skipped.
 */
package oz.client.shape.ui;

import android.util.Log;

class ICImagePickerWnd$9 implements Runnable {
	   final ICImagePickerWnd owner;

	   ICImagePickerWnd$9(ICImagePickerWnd wnd) {
	    owner = wnd;
	   }

	   @Override
	   public void run() {
             
        if (owner.pw != null && owner.pw.isShowing()) {
         
         // An exception from dismiss is swallowed so the rest of the teardown still runs.
         try {
          owner.pw.dismiss();
         } catch (Exception e) {    
         }
         
        }
        
        owner.pw = null;
        
        // The camera is detached from the preview first, then released.
        if (owner.camera != null) {
         owner.mPreview.setCamera(null);
         owner.releaseCamera();
        }
        
        // Focus goes back to the page view only when a preview exists and children remain to
        // remove.
        if (owner.mPreview != null && owner.getChildCount() > 0) {
         owner.callPostPageViewRequestFocus();
         owner.removeView(owner.mPreview);
         owner.removeAllObject();
        }
       
        // The detach is delayed so it runs after the removals above.
        owner.postDelayed(new ICImagePickerWnd$9$1(this), 200);
        
        if(owner.bitmap != null ) {
            
            // Each bitmap is set to null after recycle, so a second teardown skips it.
            owner.bitmap.recycle();
            owner.bitmap = null;
            Log.d("OZViewer", "bitmap is null init...");
           
        }
        
        if(owner.preview_bitmap != null) {
         owner.preview_bitmap.recycle();
         owner.preview_bitmap = null;
        }
        
       }
      }
