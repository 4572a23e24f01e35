/*
 * Delayed task posted by the popup dismiss listener. It always re-enables page scrolling, and when
 * a rotation is pending it first clears the component clip, begins sign-button zoom and runs the
 * animation.
 */
package oz.client.shape.ui;

import android.util.Log;

class ICImagePickerWnd$12$1 implements Runnable {
	final ICImagePickerWnd$12 owner;

	ICImagePickerWnd$12$1(ICImagePickerWnd$12 listener) {
		this.owner = listener;
	}

	public void run() {
		if(this.owner.owner.isRotationPending) {
			try {
				this.owner.owner.getPageView().endIgnoreScrollEvent();
				this.owner.owner.getPageView().setCompClip(this.owner.owner, null);
				this.owner.owner.nativeOnBeginZoomSignButton();
				this.owner.owner.animation(true, false, true);
			} catch (Throwable e) {
				Log.e("OZViewer", "Rotation Error : " + e.getLocalizedMessage(), e);
			}

			// Cleared after the try block, so a rotation step that throws is logged but not
			// attempted again.
			this.owner.owner.isRotationPending = false;
		} else {
			this.owner.owner.getPageView().endIgnoreScrollEvent();
		}
	}
}
