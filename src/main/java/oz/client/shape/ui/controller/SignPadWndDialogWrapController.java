/*
 * Each call goes straight to the wrapped Dialog. The size, position, gravity, background and touch
 * fields stored by the base class are not passed on to it.
 */
package oz.client.shape.ui.controller;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import oz.client.shape.ui.ICSignPadWnd;

/**
 * Lets a ready-made dialog stand where the pad's window is expected.
 */
public class SignPadWndDialogWrapController extends SignPadWndDialogController {
	private final Dialog dialog;

	public SignPadWndDialogWrapController(ICSignPadWnd wnd, Dialog dialog) {
		super(wnd);
		this.dialog = dialog;
	}

	@Override
	public void show() {
		dialog.show();
	}

	@Override
	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public boolean isShowing() {
		return dialog.isShowing();
	}

	@Override
	public View getContentView() {
		// Returns null when the dialog has no window. Otherwise it returns the decor view, not the
		// view given to setContentView.
		return dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null;
	}

	@Override
	public void setContentView(View view) {
		dialog.setContentView(view);
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		// The dialog reports its own dismissal, so this class does not go through fireDismiss.
		dialog.setOnDismissListener(listener);
	}
}
