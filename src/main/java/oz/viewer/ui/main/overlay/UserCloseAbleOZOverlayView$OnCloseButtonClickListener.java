package oz.viewer.ui.main.overlay;

public interface UserCloseAbleOZOverlayView$OnCloseButtonClickListener {
	void onCloseButtonClick(OverlayView overlayObject);
}
