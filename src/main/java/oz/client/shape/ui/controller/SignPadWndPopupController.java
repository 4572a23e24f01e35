/*
 * A new PopupWindow is built on every show() from the stored fields, and its dismissal is
 * forwarded through fireDismiss.
 */
package oz.client.shape.ui.controller;

import android.widget.PopupWindow;

import oz.client.shape.ui.ICSignPadWnd;

/**
 * Shows the pad in a PopupWindow over the viewer.
 */
public class SignPadWndPopupController extends SignPadWndDialogController {
	private PopupWindow popup;

	public SignPadWndPopupController(ICSignPadWnd wnd) {
		super(wnd);
	}

	@Override
	public void show() {
		popup = new PopupWindow(contentView, width, height);
		popup.setBackgroundDrawable(background);
		popup.setOutsideTouchable(outsideTouchable);
		popup.setTouchInterceptor(touchInterceptor);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				fireDismiss();
			}
		});
		// The popup is placed over the pad's root view, with x and y as offsets from the edge
		// chosen by gravity.
		popup.showAtLocation(getWnd().getRootView(), gravity, x, y);
	}

	@Override
	public void dismiss() {
		// Does nothing before the first show().
		if (popup != null)
			popup.dismiss();
	}

	@Override
	public boolean isShowing() {
		return popup != null && popup.isShowing();
	}
}
