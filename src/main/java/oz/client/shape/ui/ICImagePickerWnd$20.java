/*
 * Runnable that resets the window after a capture: it turns clipping off, repaints, re-enables
 * clicks and clears shutter, forced-shutter and autofocus state. Each of the four buttons whose
 * action is 1 is relabelled "reshutter" and passed to getIconButton with 11 and true.
 */
package oz.client.shape.ui;

import oz.util.OZButton;

class ICImagePickerWnd$20 implements Runnable {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$20(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void run() {
		this.owner.setClipping(false);
		this.owner.repaint();
		this.owner.isClickFlag = true;
		this.owner.onShutter = false;
		this.owner.forceShutterState = 0;
		this.owner.setAutoFocusCallBackFlag(false);
		OZButton[] buttons = new OZButton[]{this.owner.shutterButton, this.owner.closeButton, this.owner.chooseButton, this.owner.saveButton};
		OZButton[] list = buttons;
		int count = buttons.length;

		for(int i = 0; i < count; ++i) {
			OZButton button = list[i];
			if(button.getAction() == 1) {
				button.setContentDescription("reshutter");
				this.owner.getIconButton(button, 11, true);
			}
		}

	}
}
