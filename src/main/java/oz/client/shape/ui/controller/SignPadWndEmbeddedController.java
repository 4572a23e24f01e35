/*
 * show() adds the content view to a host layout, and isShowing() checks that the view is still
 * parented there. So dismiss() removes the view and fires the listener only while it is attached.
 */
package oz.client.shape.ui.controller;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import oz.client.shape.ui.ICSignPadWnd;

/**
 * Shows the pad inside the viewer's own layout, at the bottom of the main frame's parent.
 */
public class SignPadWndEmbeddedController extends SignPadWndDialogController {
	private ViewGroup host;

	public SignPadWndEmbeddedController(ICSignPadWnd wnd) {
		super(wnd);
	}

	@Override
	public void show() {
		View frame = getWnd().getMainFrameView();
		if (frame == null)
			frame = getWnd();
		// Falls back from the main frame to the pad itself, and from the frame's parent to its
		// root view. The cast expects that root to be a ViewGroup.
		host = (ViewGroup) (frame.getParent() instanceof ViewGroup ? frame.getParent() : frame.getRootView());
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		// The content view's own layout size is used over the width and height fields when it has
		// one.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(lp != null ? lp.width : width,
				lp != null ? lp.height : height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		host.addView(contentView, flp);
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			host.removeView(contentView);
			fireDismiss();
		}
	}

	@Override
	public boolean isShowing() {
		// False before the first show(), while host is still null.
		return host != null && contentView != null && contentView.getParent() == host;
	}
}
