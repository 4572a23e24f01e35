package oz.viewer.ui.main.overlay;

/**
 * Page navigator shown with the icon toolbar in hand mode; native code enables its buttons.
 */
public class ANavigatorManager extends ToolbarManagerBase {
	public ANavigatorManager(OverlayLayout layout) {
		super(layout, OZOverlayLayout.OVERLAY_VIEW_NAVIGATOR, 1);
	}

	public void setButtonEnable(int index, boolean enable) {
		AButtonInfo buttonInfo = getButtonFromKey(0, index);
		if (buttonInfo != null)
			buttonInfo.setEnabled(enable);
	}
}
