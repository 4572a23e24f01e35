package oz.viewer.ui.main.overlay;

public interface OverlayView$AutoHideAble {
	void autoHide();

	void autoHideCancel();

	boolean isAutoHiding();
}
