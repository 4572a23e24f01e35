/*
 * Builds the message box in code: a coloured title bar sized from the screen density, the message
 * with 10 dp padding, and a full-width OK button labelled from resource 60014. The static
 * alertMsgOpen flag is set when the view is built. It is cleared by a dismiss listener put on the
 * dialog, so other code can see whether a box is up.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * Message box shown inside the given dialog: a title bar, the message and an OK button that closes
 * the dialog and then calls listener (when not null). alertMsgOpen is true while one is open.
 */
public class OZAlertMsgUI extends FrameLayout {
	public static boolean alertMsgOpen = false;

	public OZAlertMsgUI(Context context, final Dialog dialog, String title, String msg, final View.OnClickListener listener) {
		super(context);
		// Set as soon as the view is built; only the dialog's dismiss listener below clears it, so
		// a view built with a null dialog leaves it true.
		alertMsgOpen = true;

		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout headLayout = new LinearLayout(context);
		headLayout.setBackgroundColor(Color.rgb(85, 119, 152));
		headLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setText("  " + title);
		titleView.setTextColor(Color.rgb(0xf5, 0xf5, 0xf5));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		headLayout.addView(titleView, new LinearLayout.LayoutParams((int) (OZStorage.getDensityDPI() * 300), (int) (OZStorage.getDensityDPI() * 35.0F)));
		rootLayout.addView(headLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView msgView = new TextView(context);
		msgView.setText(msg);
		msgView.setTextColor(Color.BLACK);
		int padding = OZStorage.DpToPx(context, 10, true);
		msgView.setPadding(padding, padding, padding, padding);
		rootLayout.addView(msgView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Button ok = new Button(context);
		ok.setText(" " + OZAndroidResource.getResource(60014) + " ");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The box is closed before the click is passed on to the caller's listener.
				dialog.dismiss();
				if (listener != null)
					listener.onClick(v);
			}
		});
		rootLayout.addView(ok, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		if (dialog != null) {
			// A Dialog keeps a single dismiss listener, so this replaces any the caller set
			// before.
			dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
				public void onDismiss(android.content.DialogInterface d) {
					alertMsgOpen = false;
				}
			});
		}
		addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
