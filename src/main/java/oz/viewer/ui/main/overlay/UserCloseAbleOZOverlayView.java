package oz.viewer.ui.main.overlay;

/**
 * Overlay bar with a close button; the close is reported to the registered listener.
 */
public class UserCloseAbleOZOverlayView extends AutoHideAbleOZOverlayView {
	private OnCloseButtonClickListener mOnCloseButtonClickListener;

	UserCloseAbleOZOverlayView(OverlayLayout parent, int type) {
		super(parent, type);
	}

	public void setOnCloseButtonClickListener(OnCloseButtonClickListener listener) {
		mOnCloseButtonClickListener = listener;
	}

	void performOnCloseButtonClick() {
		if (mOnCloseButtonClickListener != null)
			mOnCloseButtonClickListener.onCloseButtonClick(this);
	}

	public interface OnCloseButtonClickListener {
		void onCloseButtonClick(OverlayView overlayObject);
	}
}
