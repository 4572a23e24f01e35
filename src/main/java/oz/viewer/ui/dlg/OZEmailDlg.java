/*
 * Builds an email-sending form inside a scrolling panel, whose fields are read and written by
 * integer id through getComponentText and setComponentText, while its OK buttons hand control to
 * the native methods. Callers run init, which creates the mail fields and then calls initOption
 * for the server, sender and authentication fields. They may call setComponentShow and setDialog,
 * then call showDialog to lay out recipients, subject, attachment, the optional body and a link to
 * a second options dialog. That options dialog is built on its first click and reused after that.
 * The field ids 1 to 12 also serve as the view ids given to each field.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZEmailDlg extends ScrollView {

	// api 공통 선언

	public native boolean nativeOnOK();

	public native boolean nativeOnDismiss();

	public native boolean nativeOnOptionOK();

	/**
	 * Vertical column that showDialog fills row by row; it is the single child of this ScrollView.
	 */
	LinearLayout contentLayout;

	Context context;

	/**
	 * Set through setDialog and dismissed by the main title buttons; while it is null those
	 * buttons close nothing, but OK still calls nativeOnOK.
	 */
	Dialog dialog;

	/**
	 * Stays null until the option link is first clicked; the dialog built then is kept and shown
	 * again on later clicks.
	 */
	Dialog optionDialog;

	OZEditText serverAddressEdit;

	OZEditText serverPortEdit;

	OZEditText fromEdit;

	EditText toEdit;

	EditText ccEdit;

	EditText bccEdit;

	EditText subjectEdit;

	EditText bodyEdit;

	/**
	 * Disabled in init so the user cannot type into it; only setComponentText fills it.
	 */
	EditText attachedFileEdit;

	OZEditText authIdEdit;

	OZEditText authPassEdit;

	OZCheckBox authCheckBox;

	/**
	 * Gets its icon as a background drawable in initOption; if loading fails it remains a plain
	 * empty TextView.
	 */
	TextView optionIconView = null;

	/**
	 * Ids 1 to 12 are the component ids accepted by the get/set methods; i_bAuth (10) has no text
	 * field and is handled only by the checked methods.
	 */
	private final int i_strServerIP = 1;

	private final int i_nServerPort = 2;

	private final int i_strFrom = 3;

	private final int i_strTo = 4;

	private final int i_strCc = 5;

	private final int i_strBcc = 6;

	private final int i_strSubject = 7;

	private final int i_strBody = 8;

	private final int i_strAttachedfile = 9;

	private final int i_bAuth = 10;

	private final int i_strID = 11;

	private final int i_strPass = 12;

	/**
	 * Read only by showDialog to decide whether the body row is added, so it must be set before
	 * that call; defaults to true.
	 */
	private boolean bShow = true;

	public OZEmailDlg(final Context context) {

		super(context);

		this.context = context;

		// The grey background shows around and below the rows that showDialog adds.
		setBackgroundColor(Color.rgb(222, 223, 222));

		contentLayout = new LinearLayout(context);

		contentLayout.setOrientation(LinearLayout.VERTICAL);

		addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

	}

	/**
	 * The first listener dismisses the options dialog. The second asks nativeOnOptionOK and
	 * dismisses only when it returns true, so on false the options stay open for correction.
	 */
	final void addOptionTitleView(ViewGroup contentLayout, String titleStr) {

		OZUtilView.addTitleView(contentLayout, titleStr, new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (optionDialog != null) {

					optionDialog.dismiss();
				}

			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean isSuccess = nativeOnOptionOK();

				if (isSuccess) {

					if (optionDialog != null) {

						optionDialog.dismiss();
					}
				}

			}
		});
	}

	/**
	 * Unlike the options title, the OK listener here ignores nativeOnOK's result and always
	 * dismisses the main dialog if one is set.
	 */
	private void addTitleView(ViewGroup contentLayout, String titleStr) {

		OZUtilView.TitleViewOption option = new OZUtilView.TitleViewOption(contentLayout, titleStr,

		new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog != null) {

					dialog.dismiss();
				}

			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {

				nativeOnOK();

				if (dialog != null) {

					dialog.dismiss();
				}

			}
		});

		// ok button text change

		option.setOkBtnStr(OZAndroidResource.getResource("mail.send.ok.text"));

		// The OK label is swapped for the send text on the option object before the title row is
		// built from it.
		OZUtilView.addTitleView(option);
	}

	/**
	 * Single-line fields get the shared settings from OZUtilView. The multi-line body instead gets
	 * a 250-pixel minimum height and top gravity, so typing starts at the upper edge. Both kinds
	 * get the same IME hint.
	 */
	private void defaultEditText(EditText editText, boolean singleLine) {

		editText.setSingleLine(singleLine);

		editText.setBackgroundResource(android.R.drawable.editbox_background_normal);

		if (singleLine) {

			OZUtilView.setEditTextDefaultSetting(editText);
		}

		else {

			editText.setMinHeight(250);

			editText.setMinimumHeight(250);

			editText.setGravity(Gravity.TOP);
		}

		editText.setPrivateImeOptions("defaultInputmode=english");

	}

	/**
	 * Sizes a dialog from the current display. The width is the smaller screen side minus 30
	 * pixels, and the height is the full screen height minus 100. For example, 1080x1920 gives
	 * 1050x1820, and in landscape 1920x1080 gives 1050x980. A null dialog is ignored.
	 */
	final void dialogSizeSetting(Dialog d) {

		if (d == null) {

			return;
		}

		WindowManager w = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display d2 = w.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d2.getMetrics(metrics);

		int screenWidth = metrics.widthPixels;

		int screenHeight = metrics.heightPixels;

		WindowManager.LayoutParams layoutParams = d.getWindow().getAttributes();

		// Using the smaller side keeps the width identical in portrait and landscape.
		int width = Math.min(screenWidth, screenHeight);

		layoutParams.width = width - 30;

		int height = screenHeight;

		layoutParams.height = height - 100;

		d.getWindow().setAttributes(layoutParams);

	}

	private void event(EditText editText, int number_inputType) {

		editText.setInputType(number_inputType);

	}

	/**
	 * Only i_bAuth is answered, from the checkbox state; every other id yields false. initOption
	 * must have run first, or authCheckBox is null and a NullPointerException follows.
	 */
	public boolean getComponentChecked(int id_component) {

		boolean ret = false;

		switch (id_component) {

		case i_bAuth:

			ret = authCheckBox.isChecked();

			break;

		default:

			break;
		}
		return ret;
	}

	public boolean getComponentEnable(int id_component) {

		boolean ret = false;

		switch (id_component) {

		case 0:

			break;

		default:

			break;
		}

		return ret;
	}

	/**
	 * Maps an id to its field and returns that field's current text. For example, 4 returns the To
	 * field's text. Id 0 and unknown ids return an empty string. For mapped ids, init must have
	 * created the fields first.
	 */
	public String getComponentText(int id_component) {

		String ret = "";

		EditText t = null;

		switch (id_component) {

		case 0:

			return ret;

		case i_strServerIP:

			t = serverAddressEdit;

			break;

		case i_nServerPort:

			t = serverPortEdit;

			break;

		case i_strFrom:

			t = fromEdit;

			break;

		case i_strTo:

			t = toEdit;

			break;

		case i_strCc:

			t = ccEdit;

			break;

		case i_strBcc:

			t = bccEdit;

			break;

		case i_strSubject:

			t = subjectEdit;

			break;

		case i_strBody:

			t = bodyEdit;

			break;

		case i_strAttachedfile:

			t = attachedFileEdit;

			break;

		case i_strID:

			t = authIdEdit;

			break;

		case i_strPass:

			t = authPassEdit;

			break;

		default:

			return ret;
		}

		ret = t.getText().toString();

		return ret;
	}

	public Dialog getDialog() {

		return this.dialog;
	}

	/**
	 * Creates the six mail fields and tags each with its id. The attachment field is left-aligned
	 * and disabled, and only the body is multi-line. It finishes with initOption, so a single init
	 * call prepares every field that showDialog and the options dialog use.
	 */
	public void init() {

		toEdit = new EditText(context);

		toEdit.setId(i_strTo);

		defaultEditText(toEdit, true);

		ccEdit = new EditText(context);

		ccEdit.setId(i_strCc);

		defaultEditText(ccEdit, true);

		bccEdit = new EditText(context);

		bccEdit.setId(i_strBcc);

		defaultEditText(bccEdit, true);

		subjectEdit = new EditText(context);

		subjectEdit.setId(i_strSubject);

		defaultEditText(subjectEdit, true);

		attachedFileEdit = new EditText(context);

		attachedFileEdit.setId(i_strAttachedfile);

		attachedFileEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		attachedFileEdit.setEnabled(false);

		defaultEditText(attachedFileEdit, true);

		bodyEdit = new EditText(context);

		bodyEdit.setId(i_strBody);

		defaultEditText(bodyEdit, false);

		initOption();

	}

	/**
	 * Creates the options fields and the auth checkbox. All five text fields start enabled; the
	 * options dialog later resyncs the ID and password fields with the checkbox when it is built.
	 */
	public void initOption() {

		serverAddressEdit = new OZEditText(context, true);

		serverAddressEdit.setId(i_strServerIP);

		serverAddressEdit.setTitleText(OZAndroidResource
				.getResource("mail.server.address.text"));

		serverAddressEdit.setEnabled(true);

		serverPortEdit = new OZEditText(context, true);

		serverPortEdit.setId(i_nServerPort);

		serverPortEdit.setTitleText(OZAndroidResource
				.getResource("mail.server.port.text"));

		serverPortEdit.setEnabled(true);

		fromEdit = new OZEditText(context, true);

		fromEdit.setId(i_strFrom);

		fromEdit.setTitleText(OZAndroidResource
				.getResource("mail.send.person.text"));

		fromEdit.setEnabled(true);

		authIdEdit = new OZEditText(context, true);

		authIdEdit.setId(i_strID);

		authIdEdit.setTitleText(OZAndroidResource
				.getResource("mail.auth.person.text"));

		authIdEdit.setEnabled(true);

		authPassEdit = new OZEditText(context, true);

		authPassEdit.setId(i_strPass);

		authPassEdit.setTitleText(OZAndroidResource
				.getResource("mail.auth.password.text"));

		// Combining the password variation with the text class makes the field mask its input.
		authPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);

		authPassEdit.setEnabled(true);

		// option icon

		optionIconView = new TextView(context);

		// A missing or unreadable icon asset is swallowed here, so the option link is still built,
		// only without an image.
		try {

			Drawable image = OZStorage.getDrawable(getResources().getAssets()
					.open(OZStorage.getImagePath("resource/option@1.5.png")));

			// image setting

			optionIconView.setBackgroundDrawable(image);

		}

		catch (Exception e) {

		}

		authCheckBox = new OZCheckBox(context);

		authCheckBox.setLeftCheck(true);

		authCheckBox.setText(OZAndroidResource.getResource("IDC_AUTH_CHECK"));

		// Keeps the ID and password fields enabled exactly while authentication is checked; the
		// listener runs only when the checked state changes.
		authCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button,
					boolean isEnable) {

				authIdEdit.setEnabled(isEnable);

				authPassEdit.setEnabled(isEnable);

			}
		});

	}

	/**
	 * Only i_bAuth is handled. setChecked fires the change listener when the state flips, so this
	 * also enables or disables the ID and password fields.
	 */
	public void setComponentChecked(int id_component, boolean isCheck) {

		switch (id_component) {

		case i_bAuth:

			authCheckBox.setChecked(isCheck);

			break;

		default:

			break;
		}

	}

	public void setComponentEnable(int id_component, boolean isEnable) {

		switch (id_component) {

		case 0:

			break;

		default:

			break;
		}

	}

	/**
	 * Takes effect only on the next showDialog call; rows that were already built are not removed.
	 */
	public void setComponentShow(boolean show) {

		this.bShow = show;
	}

	/**
	 * Writes text into the field for the id, using the same mapping as getComponentText; id 0 and
	 * unknown ids are ignored.
	 */
	public void setComponentText(int id_component, String text) {

		EditText t = null;

		switch (id_component) {

		case 0:

			return;
		case i_strServerIP:

			t = serverAddressEdit;

			break;

		case i_nServerPort:

			t = serverPortEdit;

			break;

		case i_strFrom:

			t = fromEdit;

			break;

		case i_strTo:

			t = toEdit;

			break;

		case i_strCc:

			t = ccEdit;

			break;

		case i_strBcc:

			t = bccEdit;

			break;

		case i_strSubject:

			t = subjectEdit;

			break;

		case i_strBody:

			t = bodyEdit;

			break;

		// For a non-null attachment path, backslashes become forward slashes, so "C:\out\a.pdf" is
		// shown as "C:/out/a.pdf". The cursor is placed after the last character, and the method
		// returns early.
		case i_strAttachedfile:

			String str = text;

			if (str != null) {

				str = str.replace("\\", "/");

				attachedFileEdit.setText(str);

				// cursor update

				attachedFileEdit.setSelection(str.length());

				return;
			}

			// A null attachment path clears the field by writing an empty string instead of null.
			t = attachedFileEdit;

			text = "";

			break;

		case i_strID:

			t = authIdEdit;

			break;

		case i_strPass:

			t = authPassEdit;

			break;

		default:

			return;
		}

		t.setText(text);

	}

	public void setDialog(Dialog dialog) {

		this.dialog = dialog;

	}

	/**
	 * Appends all rows to contentLayout: a title, one label-plus-row pair per mail field, the
	 * optional body, the option link and trailing spacers. The fields come from init, so init must
	 * run first, and each call appends again.
	 */
	public void showDialog() {

		addTitleView(contentLayout,
				OZAndroidResource.getResource("mail.send.text"));

		TextView textview = new OZTextView(context);

		textview.setText(OZAndroidResource
				.getResource("mail.recieve.person.text"));

		// to

		contentLayout.addView(textview, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Each field sits in its own OZLinearLayout row, and a separator is appended inside that
		// row after the field.
		OZLinearLayout idLayout = new OZLinearLayout(context, false);

		idLayout.addView(toEdit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		contentLayout.addView(idLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addSeperaterView(context, idLayout);

		// cc

		textview = new OZTextView(context);

		textview.setText(OZAndroidResource.getResource("mail.recieve.cc.text"));

		contentLayout.addView(textview, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout ccLayout = new OZLinearLayout(context, false);

		ccLayout.addView(ccEdit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		contentLayout.addView(ccLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addSeperaterView(context, ccLayout);

		// bcc

		textview = new OZTextView(context);

		textview.setText(OZAndroidResource.getResource("mail.recieve.bcc.text"));

		contentLayout.addView(textview, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout bccLayout = new OZLinearLayout(context, false);

		bccLayout.addView(bccEdit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		contentLayout.addView(bccLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addSeperaterView(context, bccLayout);

		// subject

		textview = new OZTextView(context);

		textview.setText(OZAndroidResource.getResource("mail.title.text"));

		contentLayout.addView(textview, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout subjectLayout = new OZLinearLayout(context, false);

		subjectLayout.addView(subjectEdit, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentLayout.addView(subjectLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addSeperaterView(context, subjectLayout);

		// attached file

		textview = new OZTextView(context);

		textview.setText(OZAndroidResource.getResource("mail.attatch.text"));

		contentLayout.addView(textview, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout attachLayout = new OZLinearLayout(context, false);

		attachLayout.addView(attachedFileEdit, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentLayout.addView(attachLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addSeperaterView(context, attachLayout);

		// The body label and field are added only while bShow is true; bodyEdit is still created
		// by init either way.
		if (bShow) {

			// body

			textview = new OZTextView(context);

			textview.setText(OZAndroidResource
					.getResource("mail.contents.text"));

			contentLayout.addView(textview, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			OZLinearLayout bodyLayout = new OZLinearLayout(context, false);

			bodyLayout.addView(bodyEdit, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			contentLayout.addView(bodyLayout, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			OZUtilView.addSeperaterView(context, bodyLayout);
		}

		// The link row shows the options label with the icon prepared in initOption.
		View v = OZUtilView.getDialogLogLinkView(context,
				OZAndroidResource.getResource("IDC_EMAIL_OPTION"),
				optionIconView);

		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The options layout is assembled only on the first click. It holds server address
				// and port in one row, then the sender, then the auth checkbox, then ID and
				// password in one row.
				if (optionDialog == null) {

					optionDialog = new Dialog(context);

					optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					LinearLayout contentLayout = new LinearLayout(context);

					contentLayout.setOrientation(LinearLayout.VERTICAL);

					contentLayout.setBackgroundColor(Color.rgb(222, 222, 222));

					// add title

					addOptionTitleView(
							contentLayout,
							OZAndroidResource.getResource("IDC_EMAIL_OPTION"));

					TextView serverInfoText = new OZTextView(context);

					serverInfoText.setText(OZAndroidResource
							.getResource("smtp.server.information.text"));

					contentLayout.addView(serverInfoText, new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					OZLinearLayout emailLayout1 = new OZLinearLayout(context,
							true);

					emailLayout1.addView(
							OZUtilView.getEditBox(context, serverAddressEdit),
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));

					OZUtilView.addComponentSeperaterView(context, emailLayout1);

					emailLayout1.addView(
							OZUtilView.getEditBox(context, serverPortEdit),
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));

					contentLayout.addView(emailLayout1, new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					OZUtilView.addSeperaterView(context, contentLayout);

					emailLayout1 = new OZLinearLayout(context, false);

					emailLayout1.addView(
							OZUtilView.getEditBox(context, fromEdit),
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));

					contentLayout.addView(emailLayout1, new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					OZUtilView.addSeperaterView(context, contentLayout);

					emailLayout1 = new OZLinearLayout(context, false);

					emailLayout1.addView(authCheckBox, new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					contentLayout.addView(emailLayout1, new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					// Syncs the auth fields with the checkbox here, because initOption enabled
					// them unconditionally and the listener fires only on later changes.
					if (authCheckBox.isChecked()) {

						authIdEdit.setEnabled(true);

						authPassEdit.setEnabled(true);
					}

					else {

						authIdEdit.setEnabled(false);

						authPassEdit.setEnabled(false);
					}

					emailLayout1 = new OZLinearLayout(context, true);

					emailLayout1.addView(
							OZUtilView.getEditBox(context, authIdEdit),
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));

					OZUtilView.addComponentSeperaterView(context, emailLayout1);

					emailLayout1.addView(
							OZUtilView.getEditBox(context, authPassEdit),
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));

					contentLayout.addView(emailLayout1, new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,

							FrameLayout.LayoutParams.MATCH_PARENT);

					optionDialog.setContentView(contentLayout, layoutParam);

				}

				// The size is recomputed before every show, so it follows the display metrics
				// current at that moment.
				dialogSizeSetting(optionDialog);

				optionDialog.show();

			}
		});

		OZLinearLayout layout = new OZLinearLayout(context, true);

		contentLayout.addView(layout, new LinearLayout.LayoutParams(

		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams logLayoutParam = null;

		// The link row is 55 pixels tall when the scaled density is at most 1; otherwise 55 is
		// multiplied by getDensityDPI, so a factor of 2 gives 110.
		if (OZStorage.m_scaledDensity <= 1) {

			logLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,

			55);
		}

		else {

			logLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,

			(int) ((float) 55 * OZStorage.getDensityDPI()));

		}

		layout.addView(v, logLayoutParam);

		// A fixed 30-pixel spacer followed by an empty text view pads the end of the scrolling
		// form.
		View spaceView = new TextView(context);

		contentLayout.addView(spaceView, new LinearLayout.LayoutParams(

		LayoutParams.MATCH_PARENT, 30));

		spaceView = new OZTextView(context);

		((TextView) spaceView).setText("");

		contentLayout.addView(spaceView, new LinearLayout.LayoutParams(

		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}
}
