/*
 * Runnable that uses the click flag to choose between closing the picker and reopening the zoom.
 * If isClicked is false, it closes the camera, drops focus, opens the input dialog with null and
 * reports through onCloseInputComponent whether the bitmap changed. Otherwise it begins
 * sign-button zoom, animates and, if the gallery flag was set, clears it and allows invalidation
 * again.
 */
package oz.client.shape.ui;

class ICImagePickerWnd$27$1 implements Runnable {
	final ICImagePickerWnd$27 owner;

	ICImagePickerWnd$27$1(ICImagePickerWnd$27 outer) {
		this.owner = outer;
	}

	public void run() {
		if(!this.owner.owner.isClicked) {
			this.owner.owner.closeCamera();
			this.owner.owner.nativeOnFocus(false);
			this.owner.owner.openInputComponentDialog(null);
			ICImagePickerWnd wnd = this.owner.owner;
			// bitmap_changed is copied before it is reset, so the close callback sees each change
			// once.
			wnd.isUpdateValue = wnd.bitmap_changed;
			this.owner.owner.bitmap_changed = false;
			OZInputComponent component = this.owner.owner;
			component.onCloseInputComponent(component.isUpdateValue);
		} else {
			this.owner.owner.nativeOnBeginZoomSignButton();
			this.owner.owner.animation(true, true, true);
			if(ICImagePickerWnd.isStartGallayForNotClosePopup) {
				ICImagePickerWnd.isStartGallayForNotClosePopup = false;
				this.owner.owner.setNotInvalidate(false);
			}
		}

	}
}
