/*
 * Popup dismiss listener that resets the click flag, sends the picked bitmap, runs the closing
 * animation, drops focus and closes the input dialog. The animation's second argument is false
 * only when the gallery flag is off, input render is on and a previous/next move is pending. When
 * the gallery flag is set, invalidation is suppressed and focus is kept. Scrolling is re-enabled
 * 300 ms later by ICImagePickerWnd$12$1.
 */
package oz.client.shape.ui;

import android.widget.PopupWindow;

class ICImagePickerWnd$12 implements PopupWindow.OnDismissListener {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$12(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void onDismiss() {
		this.owner.isClicked = false;
		this.owner.sendImageBitmap();
		if(!ICImagePickerWnd.isStartGallayForNotClosePopup) {
			if(this.owner.isInputRender()) {
				if(this.owner.isPrevNextPending) {
					this.owner.animation(this.owner.isFlushAnimation, false, false);
				} else {
					this.owner.animation(this.owner.isFlushAnimation, true, false);
				}
			} else {
				this.owner.animation(this.owner.isFlushAnimation, true, false);
			}
		} else {
			this.owner.setNotInvalidate(true);
			this.owner.animation(this.owner.isFlushAnimation, true, false);
		}

		// Reset after use so one flush request affects only this dismissal.
		this.owner.isFlushAnimation = false;
		if(!ICImagePickerWnd.isStartGallayForNotClosePopup) {
			this.owner.nativeOnFocus(false);
		}

		this.owner.postDelayed(new ICImagePickerWnd$12$1(this), 300L);
		this.owner.closeInputComponentDialog();
	}
}
