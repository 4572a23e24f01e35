/*
 * Toolbar button with index and key 0 and the find image. On click it hides the icon toolbar and
 * navigator and shows the parameter bar in their place.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

/**
 * Icon-toolbar button that opens the parameter bar in place of the toolbar.
 */
public class AParameterButtonInfo extends AButtonInfo {
	public static final int PARAMETER_BTN = 0;

	public AParameterButtonInfo(AToolbarManager tlMgr) {
		super(tlMgr, PARAMETER_BTN, PARAMETER_BTN);
	}

	@Override
	protected String getImagesPath() {
		return "resource/toolbar_find@2x.png";
	}

	@Override
	protected boolean onClickInternal(View v) {
		OZOverlayLayout layout = getParent().getOverlayLayout();
		layout.getIconToolbar().hide();
		layout.getNavigator().hide();
		layout.getParameter().show();
		return true;
	}
}
