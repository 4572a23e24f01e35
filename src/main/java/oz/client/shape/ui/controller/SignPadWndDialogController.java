/*
 * The setters only store values in the protected fields, which the subclasses read in show(). In
 * subclasses that read a field, a change made after show() takes effect only at the next show().
 * Subclasses report a dismissal to the stored listener through fireDismiss.
 */
package oz.client.shape.ui.controller;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import oz.client.shape.ui.ICSignPadWnd;

/**
 * The window a sign pad shows its pad in (popup, embedded in the viewer, or a wrapped dialog).
 * Settings are kept here and applied by show().
 */
public abstract class SignPadWndDialogController {
	private final ICSignPadWnd wnd;
	protected View contentView;
	protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * x and y are offsets that the popup form passes with gravity when it places the window.
	 */
	protected int x;
	protected int y;
	protected int gravity = Gravity.NO_GRAVITY;
	protected Drawable background;
	/**
	 * True unless set otherwise, so by default a touch outside the popup can reach it.
	 */
	protected boolean outsideTouchable = true;
	/**
	 * Null unless set, in which case no touch interceptor is passed on.
	 */
	protected View.OnTouchListener touchInterceptor;
	protected DialogInterface.OnDismissListener dismissListener;

	public SignPadWndDialogController(ICSignPadWnd wnd) {
		this.wnd = wnd;
	}

	public ICSignPadWnd getWnd() {
		return wnd;
	}

	public abstract void show();

	public abstract void dismiss();

	public abstract boolean isShowing();

	public View getContentView() {
		return contentView;
	}

	public void setContentView(View view) {
		contentView = view;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setBackgroundDrawable(Drawable background) {
		this.background = background;
	}

	public void setOutsideTouchable(boolean touchable) {
		outsideTouchable = touchable;
	}

	public void setTouchInterceptor(View.OnTouchListener listener) {
		touchInterceptor = listener;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
	}

	protected void fireDismiss() {
		// The listener is given null because this class has no DialogInterface of its own to pass.
		if (dismissListener != null)
			dismissListener.onDismiss(null);
	}
}
