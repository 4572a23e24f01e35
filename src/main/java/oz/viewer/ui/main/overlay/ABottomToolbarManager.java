package oz.viewer.ui.main.overlay;

import java.util.Arrays;

/**
 * Bottom input toolbar (sign and text input buttons) that native code creates and disposes. Its
 * buttons are shown in ascending show index.
 */
public class ABottomToolbarManager extends ToolbarManagerBase {
	public ABottomToolbarManager(OZOverlayLayout layout) {
		super(layout, OZOverlayLayout.OVERLAY_VIEW_BOTTOM_TOOLBAR, 1);
	}

	@Override
	public AButtonInfo[] getButtons(int type) {
		AButtonInfo[] buttons = super.getButtons(type);
		Arrays.sort(buttons);
		return buttons;
	}
}
