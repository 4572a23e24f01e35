package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import oz.resource.OZAndroidResource;

/**
 * Parameter input view that MainFrameView hands to the engine and then shows in a dialog. Closing
 * it with the title bar's back button leaves m_isCanceled true; OK clears it.
 */
public class OZCParameterView extends LinearLayout {
	public boolean m_isCanceled = true;
	Dialog dialog;

	public OZCParameterView(Context context) {
		this(context, "parameter");
	}

	protected OZCParameterView(Context context, String titleKey) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);
		OZUtilView.addTitleView(this, OZAndroidResource.getResource(titleKey), new View.OnClickListener() {
			public void onClick(View v) {
				m_isCanceled = true;
				if (dialog != null) dialog.dismiss();
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				m_isCanceled = false;
				if (dialog != null) dialog.dismiss();
			}
		});
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
}
