/*
 * Shows an error inside a dialog supplied by the caller: a title bar, a label with the error code,
 * a read-only general message box, and a row with a detail button and a close button. Callers
 * store values with setComponentText (ids 1 to 3) before calling init, because createUi reads
 * errorCode, generalMsg and detailMsg once while building the views. The detail button adds a
 * detail label and box on one click and removes them on the next. Close dismisses the supplied
 * dialog.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * 에러 메시지창 처리를 위한 클래스로, Message 를 2개의 영역으로 나뉘어서 보여준다.
 */

public class OZErrorMsgUI extends FrameLayout {
	Context context;

	LinearLayout rootLayout;
	
	Dialog dialog;

	/**
	 * Minimum width of the general message area before scaling: it is multiplied by getDensityDPI,
	 * so 400 becomes 800 pixels at a factor of 2.
	 */
	int minWidthDp = 400;

	LinearLayout mainLayout = null;

	EditText generalMsgEdit = null, detailMsgEdit = null;
	TextView detailLabelView = null;

	ScrollView generalScroll = null, detailScroll = null;

	/**
	 * These defaults hold when setComponentText is never called: two blank lines give the general
	 * box some height, and an empty detail keeps the detail button disabled.
	 */
	String errorCode = "", generalMsg = "\n\n", detailMsg = "";

	private final int i_errorCode = 1, i_generalMsg = 2, i_detailMsg = 3;

	/**
	 * The dialog is only stored here; the close button later dismisses it. The white root column
	 * receives the title and the body in init.
	 */
	public OZErrorMsgUI(Context context, Dialog dialog) {
		super(context);
		this.context = context;
		this.dialog = dialog;
		
		rootLayout = new LinearLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
	}

	// add title view
	
	private void addTitleView(Context context, ViewGroup dlgLayout) {

		// title view : text
		
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setBackgroundColor(Color.rgb(85, 119, 152));
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		dlgLayout.addView(titleLayout,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView titleView = new TextView(context);
		// The title text comes from a numeric resource id and is indented by two spaces; its row
		// is 35 times the density factor tall.
		titleView.setText("  " + OZAndroidResource.getResource(61036));
		titleView.setTextColor(Color.rgb(0, 0, 0));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
		(int) (OZStorage.getDensityDPI() * 35.0f)));

		TextView sepView = new TextView(context);
		sepView.setBackgroundColor(Color.WHITE);
		// A one-pixel white line separates the title bar from the body.
		dlgLayout.addView(sepView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1));
	}

	
	private ViewGroup createUi() {

		mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.WHITE);

		TextView errorCodeLabelView = new TextView(context);
		errorCodeLabelView.setTextColor(Color.BLACK);
		// A single label carries two lines: the error code, then the heading for the general
		// message.
		String str = " " + OZAndroidResource.getResource("IDC_STATIC_ERRORCODE") + " " + errorCode;
		str += "\n";
		str += " " + OZAndroidResource.getResource("IDC_STATIC_GENERAL");
		errorCodeLabelView.setText(str);
		mainLayout.addView(errorCodeLabelView,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		generalScroll = new ScrollView(context);
		generalMsgEdit = new EditText(context);
		// Turning off focus in touch mode keeps taps from focusing the box for typing, so the
		// message is shown but not edited.
		generalMsgEdit.setFocusableInTouchMode(false);
		generalMsgEdit.setBackgroundResource(android.R.drawable.editbox_background_normal);
		generalMsgEdit.setText(generalMsg);
		generalMsgEdit.setTextColor(Color.rgb(0, 0, 0));
		generalScroll.addView(generalMsgEdit);
		generalScroll.setMinimumWidth((int) (minWidthDp * OZStorage.getDensityDPI()));
		mainLayout.addView(generalScroll,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout buttonLinearLayout = new LinearLayout(context);
		buttonLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button detailButton = new Button(context);
		detailButton.setText(" " + OZAndroidResource.getResource("IDC_MESSAGE_DETAIL") + " ");
		detailButton.setTextColor(Color.rgb(0, 0, 0));
		buttonLinearLayout.addView(detailButton,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, .5f));

		// Values stored through setComponentText always end in "\n\n", so trimming is needed to
		// detect an empty detail. For example, setComponentText(3, "") stores "\n\n", which trims
		// to "", and the button is disabled.
		if (detailMsg == null || "".equals(detailMsg.trim()))
		{
			detailButton.setClickable(false);
			detailButton.setEnabled(false);
			detailButton.setTextColor(Color.GRAY);
		}
		else
		{
			detailButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null detailMsgEdit marks the detail area as hidden. The else branch
					// removes both views and resets all three references to null, so the next
					// click builds them again from scratch.
					if (detailMsgEdit == null) {
						detailLabelView = new TextView(context);
						detailLabelView.setTextColor(Color.BLACK);
						String str2 = " " + OZAndroidResource.getResource("IDC_STATIC_DETAIL");
						detailLabelView.setText(str2);
						mainLayout.addView(detailLabelView,
								new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

						detailScroll = new ScrollView(context);
						detailMsgEdit = new EditText(context);
						detailMsgEdit.setFocusableInTouchMode(false);
						detailMsgEdit.setBackgroundResource(android.R.drawable.editbox_background_normal);
						detailMsgEdit.setText(detailMsg);
						detailMsgEdit.setTextColor(Color.rgb(0, 0, 0));
						detailScroll.addView(detailMsgEdit);
						mainLayout.addView(detailScroll,
								new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					} else {
						mainLayout.removeView(detailLabelView);
						mainLayout.removeView(detailScroll);
						detailMsgEdit = null;
						detailScroll = null;
						detailLabelView = null;
					}
				}
			});
		}

		Button closeButton = new Button(context);
		closeButton.setText(" " + OZAndroidResource.getResource("close.label") + " ");
		closeButton.setTextColor(Color.rgb(0, 0, 0));
		buttonLinearLayout.addView(closeButton,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, .5f));
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing dismisses the dialog given to the constructor and then drops the
				// reference to it.
				dialog.dismiss();
				dialog = null;
			}
		});

		mainLayout.addView(buttonLinearLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		return mainLayout;
	}

	/**
	 * The title must be added before the body so it sits on top; the body takes the remaining
	 * height through its weight of 1.
	 */
	public void init() {

		addTitleView(context, rootLayout);
		rootLayout.addView(createUi(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));

	}

	/**
	 * The general message gets one trailing newline and the detail gets two, and unknown ids are
	 * ignored. Only values set before init appear, since the views copy them when they are built.
	 */
	public void setComponentText(int id_component, String text) {

		switch (id_component) {
		case i_errorCode:
			errorCode = text;
			break;
		case i_generalMsg:
			generalMsg = text + "\n";
			break;
		case i_detailMsg:
			detailMsg = text + "\n\n";
			break;
		}
	}

}
