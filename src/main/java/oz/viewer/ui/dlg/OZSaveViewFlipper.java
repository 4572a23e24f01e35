/*
 * Holds a single OZSaveView, built with this flipper as its second argument. getSaveView brings
 * the flipper to the front of its siblings before returning that view.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.widget.ViewFlipper;

public class OZSaveViewFlipper extends ViewFlipper {
	Context context;
	
	OZSaveView saveView = null;
	
	public OZSaveViewFlipper(Context context) {
		super(context);
		this.context = context;
		saveView = new OZSaveView(context, this);
	}

	public OZSaveView getSaveView() {
		bringToFront();
		return saveView;
	}
}
