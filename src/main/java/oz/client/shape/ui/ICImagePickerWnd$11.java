/*
 * Key listener that forwards every key except the four arrow codes to the window's onKeyPress and
 * returns its result as the consumed flag.
 */
package oz.client.shape.ui;

import android.view.KeyEvent;
import android.view.View;

class ICImagePickerWnd$11 implements View.OnKeyListener {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$11(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// D-pad keys are consumed without further handling
		if(keyCode != 19 && keyCode != 20 && keyCode != 21 && keyCode != 22) {
			return this.owner.onKeyPress(keyCode, event);
		} else {
			return true;
		}
	}
}
