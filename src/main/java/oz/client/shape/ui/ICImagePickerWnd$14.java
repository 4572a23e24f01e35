/*
 * Touch listener on the camera preview that handles pinch zoom and tap-to-focus. A two-finger
 * gesture counts when the camera type is 0, zoom is allowed and isNullBitmap(false) holds. A
 * second finger landing records the finger spacing and enters composite mode if both fingers are
 * inside the component. Moves then pass the event to handleZoom and show the facing frame, and any
 * other two-finger action hides the frame. Otherwise a finger lifted inside the bounds starts
 * autofocus. Every path returns false, so the listener never consumes the event.
 */
package oz.client.shape.ui;

import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/*OnTouchListener*/
class ICImagePickerWnd$14 implements View.OnTouchListener {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$14(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if(this.owner.camera == null) {
			return false;
		}
		int action = event.getAction();

		Camera.Parameters parameters;
		try {
			parameters = this.owner.camera.getParameters();
		} catch (Exception e) {
			Log.e("OZViewer", "Failed Camera.getParameters : " + e.getMessage());
			// The counter is not reset on success, so every third failure resets it to 0 and
			// clears onShutter: counts 1 and 2 do nothing, and 3 triggers the reset.
			if(++this.owner.mTouchErrorCount >= 3) {
				this.owner.mTouchErrorCount = 0;
				this.owner.onShutter = false;
			}

			parameters = null;
		}

		if(parameters == null) {
			return false;
		} else {
			if(event.getPointerCount() == 2 && this.owner.getCameraType() == 0 && this.owner.cameraAllowZoom && this.owner.isNullBitmap(false)) {
				// Masking with 255 drops the pointer-index bits, so a second finger landing
				// matches whichever index it has.
				if((action & 255) == MotionEvent.ACTION_POINTER_DOWN) {
					float x = event.getX(0);
					float y = event.getY(0);
					float x1 = event.getX(1);
					float y1 = event.getY(1);
					ICImagePickerWnd wnd = this.owner;
					float left = wnd.m_left;
					float top = wnd.m_top;
					float right = wnd.m_right;
					float bottom = wnd.m_bottom;
					// zooming starts only when both fingers are inside the component
					if(x > left && y > top && x < right && y < bottom && x1 > left && y1 > top && x1 < right && y1 < bottom) {
						wnd.isCompositeMode = true;
					}

					// The spacing is stored, truncated to int, even when the fingers were outside
					// the component and composite mode stays off.
					wnd.lastFingerSpacing = (int)wnd.getFingerSpacing(event);
					return false;
				}
				// Autofocus is cancelled on every move, but the zoom runs only when composite mode
				// was entered on the second finger landing.
				if(action == MotionEvent.ACTION_MOVE && parameters.isZoomSupported()) {
					this.owner.camera.cancelAutoFocus();
					if(this.owner.isCompositeMode) {
						this.owner.handleZoom(event, parameters);
						this.owner.facingFrameLayout.setVisibility(View.VISIBLE);
						this.owner.facingFrameLayout.bringToFront();
					}
					return false;
				}
				// Reached for any other two-finger action, such as a finger lifting, and it ends
				// the zoom gesture.
				this.owner.facingFrameLayout.setVisibility(View.GONE);
				this.owner.isCompositeMode = false;
				return false;
			} else {
				if((action & 255) == MotionEvent.ACTION_UP) {
					this.owner.isCompositeMode = false;
					float x = event.getX();
					float y = event.getY();
					float left;
					float top;
					float right;
					float bottom;
					// Camera types 4 and 7 test the tap against the child bounds instead of the
					// component bounds.
					if(this.owner.getCameraType() != 4 && this.owner.getCameraType() != 7) {
						left = this.owner.m_left;
						top = this.owner.m_top;
						right = this.owner.m_right;
						bottom = this.owner.m_bottom;
					} else {
						left = this.owner.childLeft;
						top = this.owner.childTop;
						right = this.owner.childRight;
						bottom = this.owner.childBottom;
					}

					// Autofocus also needs the shutter and close buttons and the camera to exist,
					// and no shutter click may be in progress.
					if(x > left && y > top && x < right && y < bottom && this.owner.shutterButton != null && this.owner.closeButton != null && this.owner.camera != null && this.owner.isShutterClicking == false) {
						this.owner.autoFocus();
					}

				}
				return false;
			}
		}
	}
}
