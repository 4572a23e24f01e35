package oz.viewer.ui.dlg;

import android.content.Context;

/**
 * Page setup view that MainFrameView hands to the engine and then shows in a dialog; it closes as
 * the parameter view does.
 */
public class OZPageSetupView extends OZCParameterView {
	public OZPageSetupView(Context context) {
		super(context, "page.label");
	}
}
