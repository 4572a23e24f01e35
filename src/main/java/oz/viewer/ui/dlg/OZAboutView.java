/*
 * Lays out a vertical white panel with 10 dp padding. It shows the logo when one is given, then
 * one black text line for each non-null string among the title and the three versions. The dialog
 * and frame view are only stored.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.MainFrameView;
import oz.main.OZStorage;

/**
 * About panel: the logo, then the title and the server, engine and client versions, one a line.
 */
public class OZAboutView extends LinearLayout {
	Dialog dialog;
	MainFrameView frameView;

	public OZAboutView(Context context, Dialog dialog, String title, String serverVer, String engineVer, String clientVer, Bitmap logo, MainFrameView frameView) {
		super(context);
		this.dialog = dialog;
		this.frameView = frameView;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);
		int padding = OZStorage.DpToPx(context, 10, true);
		setPadding(padding, padding, padding, padding);

		if (logo != null) {
			ImageView logoView = new ImageView(context);
			logoView.setImageBitmap(logo);
			addView(logoView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		String[] lines = { title, serverVer, engineVer, clientVer };
		for (String line : lines) {
			// A null entry is skipped, so a missing version leaves no blank line.
			if (line == null) continue;
			TextView text = new TextView(context);
			text.setTextColor(Color.BLACK);
			text.setText(line);
			addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
