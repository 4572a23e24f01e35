/*
 * Base class for overlay elements on an OverlayLayout, wrapping a View that subclasses supply
 * through getView. It tracks an enabled flag, separate visibility values for hidden and disabled
 * views, an auto-hide flag and a dirty flag. show and hide set the view's visibility and request a
 * parent layout. For subclasses that implement AutoHideAble, these calls also cancel or restart
 * the auto-hide timer.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.view.ViewGroup;

public class OverlayView extends OverlayObject {
	private boolean mEnable;
	private int mDisableVisibility;
	private int mHideVisibility;
	private boolean mIsAutoHideEnable;
	private boolean mNeedUpdate = false;
	
	OverlayView(OverlayLayout layout, int style) {
		super(layout, style);
		
		// By default a hidden view keeps its layout space (INVISIBLE) and a disabled view gives it
		// up (GONE).
		setHideVisibility(View.INVISIBLE);
		setDisableVisibility(View.GONE);
		// mEnable starts false, so this call takes the change path; getView() returns null in this
		// base class, so no view is touched here.
		setEnable(true);
	}
	
	protected void addToOverlayView(OverlayLayout layout, View view) {
	}
	
	protected View getView() {
		return null;
	}
	
	public void hide() {
		if (isAutoHideEnable() && this instanceof AutoHideAble) {
			if (((AutoHideAble) this).isAutoHiding()) {
				((AutoHideAble) this).autoHideCancel();
			}
		}
		// A disabled view is hidden with the disable visibility instead. This needs a non-null
		// view and parent.
		getView().setVisibility(isEnable() ? mHideVisibility : mDisableVisibility);
		getParent().requestLayout();
	}
	
	public boolean isAutoHideEnable() {
		return mIsAutoHideEnable;
	}
	
	public boolean isEnable() {
		return mEnable;
	}
	
	public boolean isShowing() {
		return getView() != null && getView().getParent() != null && getView().getVisibility() == View.VISIBLE;
	}
	
	protected boolean needUpdateView() {
	    return mNeedUpdate && getView() != null;
	}
	
	@Override
	public void removeFromParent() {
		super.removeFromParent();
		
		if (getView() != null && getView().getParent() != null) {
			((ViewGroup) getView().getParent()).removeView(getView());
		}
	}
	
	public void requestNeedUpdateView() {
	    mNeedUpdate = true;
	}
	
	/**
	 * Runs updateView at most once per requestNeedUpdateView, and only when a view exists. The
	 * flag is cleared afterwards.
	 */
	public void requestUpdateView() {
	    if (needUpdateView()) {
	        updateView();
	        mNeedUpdate = false;
	    }
	}
	
	public void setAutoHideEnable(boolean autoHideEnable) {
		mIsAutoHideEnable = autoHideEnable;
	}
	
	protected void setDisableVisibility(int disableVisibility) {
		mDisableVisibility = disableVisibility;
	}
	
	public void setEnable(boolean enable) {
		if (mEnable != enable) {
			mEnable = enable;
			if (!mEnable) {
				if (isAutoHideEnable() && this instanceof AutoHideAble) {
					if (((AutoHideAble) this).isAutoHiding()) {
						((AutoHideAble) this).autoHideCancel();
					}
				}
				hide();
			}
			if (mDisableVisibility != -1 && getView() != null && getView().getVisibility() != mDisableVisibility) {
				getView().setVisibility(mDisableVisibility);
			}
		}
	}
	
	protected void setHideVisibility(int hideVisibility) {
		mHideVisibility = hideVisibility;
	}
	
	public void show() {
		show(true);
	}
	
	/**
	 * Does nothing while disabled. show(false) leaves any auto-hide timer untouched, which the big
	 * scroll bar relies on.
	 */
	public void show(boolean autoHide) {
		if (this.isEnable()) {
			this.requestUpdateView();
			
			if (!this.isShowing()) {
				this.getView().setVisibility(View.VISIBLE);
				this.getParent().requestLayout();
			}

			if (autoHide && this.isAutoHideEnable() && this instanceof AutoHideAble) {
				AutoHideAble autoHideAble = (AutoHideAble) this;
				
				if (autoHideAble.isAutoHiding()) {
					autoHideAble.autoHideCancel();
				}
				autoHideAble.autoHide();
			}
		}
	}
	
	@Override
	public void update() {
		updateView();
	}
	
	protected void updateView() {
	}

	public interface AutoHideAble {
		void autoHide();

		void autoHideCancel();

		boolean isAutoHiding();
	}
}
