/*
 * An options panel with two password fields and three check boxes for memo, save all and save
 * image. Its values move to and from native code through paired native calls. UpdateData passes 1
 * and keeps the result to read, or passes 0 with a value to write. The calls run in this order:
 * constructor, init, which makes the widgets, UpdateData(false), which loads the cached values,
 * setOptionDialog, and then showDialog, which builds the rows from those values. Both title bar
 * buttons hide the keyboard through settingInit. One button also calls nativeOnApply and closes
 * the dialog only when that returns true.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZOZDView extends ScrollView {

	/**
	 * Read only by showDialog to enable or disable the save-image box, so isEnableSaveImage must
	 * be called before it.
	 */
	boolean saveImageEnabled = true;
	public int m_saveFileType = 0;

	/**
	 * A cache filled by UpdateData. showDialog uses it to fill in the widgets, and
	 * UpdateData(true) refreshes it from them.
	 */
	String password1 = "", password2 = "";
	boolean memoChecked, saveAllChecked, saveImageChecked;

	EditText password1Edit = null;
	EditText password2Edit = null;
	OZCheckBox memoCheckBox = null;
	OZCheckBox saveAllCheckBox = null;
	OZCheckBox saveImageCheckBox = null;

	Context context = null;
	LinearLayout container = null;
    Dialog      dialog = null;
    
	/**
	 * The first listener closes the dialog and then hides the keyboard. The second hides the
	 * keyboard and closes the dialog only if nativeOnApply returns true, so a false result keeps
	 * it open. Both use the dialog set by setOptionDialog.
	 */
	private void addTitleView(ViewGroup container, String title) {
		OZUtilView.addTitleView(container, title,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						settingInit();
					}
				},
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						settingInit();
						if(nativeOnApply()) dialog.dismiss();
					}
				});
	}

	public OZOZDView(Context context) {
		super(context);
		this.context = context;

		container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);

		setBackgroundColor(Color.rgb(222, 222, 222));

		addView(container);
	}

	/**
	 * With false, values come from native code into the cache and the widgets are left alone. With
	 * true, the widgets are read into the cache and then written to native code, so init must have
	 * run.
	 */
	public void UpdateData(boolean bSaveAndValidate) {
		if (!bSaveAndValidate) {
			password1 = nativePassword1(1, "");
			password2 = nativePassword2(1, "");
			memoChecked = nativeIsMemo(1, false);
			saveAllChecked = nativeIsSaveAll(1, false);
			saveImageChecked = nativeIsSaveImage(1, false);
		} else {
			password1 = password1Edit.getText().toString();
			password2 = password2Edit.getText().toString();
			memoChecked = memoCheckBox.isChecked();
			saveAllChecked = saveAllCheckBox.isChecked();
			saveImageChecked = saveImageCheckBox.isChecked();

			nativePassword1(0, password1);
			nativePassword2(0, password2);
			nativeIsMemo(0, memoChecked);
			nativeIsSaveAll(0, saveAllChecked);
			nativeIsSaveImage(0, saveImageChecked);
		}
	}

	public void isEnableSaveImage(boolean b) {
		saveImageEnabled = b;
	}

	public void init() {

		password1Edit = new EditText(context);
		OZUtilView.setEditTextDefaultSetting(password1Edit);
		password2Edit = new EditText(context);
		OZUtilView.setEditTextDefaultSetting(password2Edit);

		// Text size is 16 when scaledDensity is at most 1 and 12 otherwise; a density of 1.5 gives
		// 12.
		if (OZStorage.m_scaledDensity <= 1)
			password1Edit.setTextSize(16);
		else
			password1Edit.setTextSize(12);

		password2Edit.setTextSize(OZStorage.m_scaledDensity <= 1 ? 16 : 12);

		memoCheckBox = new OZCheckBox(context);
		saveAllCheckBox = new OZCheckBox(context);
		saveImageCheckBox = new OZCheckBox(context);

	}

	public native boolean nativeIsMemo(int i, boolean b);

	public native boolean nativeIsSaveAll(int i, boolean b);

	public native boolean nativeIsSaveImage(int i, boolean b);

	public native boolean nativeOnApply();

	public native String nativePassword1(int i, String str);

	public native String nativePassword2(int i, String str);
	
    public void setOptionDialog(Dialog dialog)
    {
    	this.dialog = dialog;
    }

    /**
     * Hides the soft keyboard for both password windows before the dialog closes or applies.
     */
    public void settingInit()
    {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(password1Edit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(password2Edit.getWindowToken(), 0);
    }


	/**
	 * Needs init and UpdateData(false) first. It builds a title bar, a password row, a row of
	 * three check boxes, and a row holding a 30 px empty text view as bottom spacing.
	 */
	public void showDialog() {
		

		addTitleView(container, OZAndroidResource.getResource(61079));

		ViewGroup layout = new OZLinearLayout(context, false);
		container.addView(layout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		/* password1Edit */
		password1Edit.setSingleLine(true);
		password1Edit.setPrivateImeOptions("defaultInputmode=english");

		// An empty stored password leaves the field with TYPE_NULL, so no keyboard opens until the
		// touch listener switches it to masked text input. A stored password is shown masked at
		// once.
		if (password1 == null || "".equals(password1)) {
			password1Edit.setText("");
			password1Edit.setInputType(InputType.TYPE_NULL);
		} else {
			password1Edit.setText(password1);
			password1Edit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		password1Edit.setHint(OZAndroidResource.getResource("password.label.text"));
		password1Edit.setHintTextColor(Color.GRAY);

		// The field takes focus only after the first ACTION_DOWN turns on focus in touch mode. The
		// listener returns false so normal touch handling still runs on the same touch.
		password1Edit.setFocusableInTouchMode(false);
		password1Edit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
					password1Edit.setFocusableInTouchMode(true);
					password1Edit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(password1Edit.getWindowToken(),
							InputMethodManager.HIDE_IMPLICIT_ONLY);
				}

				return false;
			}
		});

		layout.addView(password1Edit, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		password1Edit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Done or Enter hides the keyboard, and returning true consumes the action; any
				// other action goes on to default handling.
				if ((actionId == EditorInfo.IME_ACTION_DONE)
						|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(password1Edit.getWindowToken(), 0);

					return true;
				}
				return false;
			}
		});

		/* password2Edit */
		password2Edit.setSingleLine(true);
		password2Edit.setPrivateImeOptions("defaultInputmode=english");

		// Same rules as the first field: an empty value means TYPE_NULL until touched, otherwise
		// masked text.
		if (password2 == null || "".equals(password2)) {
			password2Edit.setText("");
			password2Edit.setInputType(InputType.TYPE_NULL);
		} else {
			password2Edit.setText(password2);
			password2Edit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		password2Edit.setHint(OZAndroidResource.getResource("dlg.ozz.verify.password"));
		password2Edit.setHintTextColor(Color.GRAY);

		password2Edit.setFocusableInTouchMode(false);
		// Same deferred focus as the first field: the first touch enables focus and masked input,
		// and returning false lets the touch go through.
		password2Edit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
					password2Edit.setFocusableInTouchMode(true);
					password2Edit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(password2Edit.getWindowToken(),
							InputMethodManager.HIDE_IMPLICIT_ONLY);
				}

				return false;
			}
		});

		layout.addView(password2Edit, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		password2Edit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_DONE)
						|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(password2Edit.getWindowToken(), 0);

					return true;
				}
				return false;
			}
		});

		OZUtilView.addSeperaterView(context, layout);

		layout = new OZLinearLayout(context, true);
		container.addView(layout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		memoCheckBox.setChecked(memoChecked);
		memoCheckBox.setText(OZAndroidResource.getResource("memo.add.possible.text"));
		ViewGroup checkBox = OZUtilView.getCheckBox(context, memoCheckBox);

		layout.addView(checkBox, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addComponentSeperaterView(context, layout);


		saveAllCheckBox.setChecked(saveAllChecked);
		saveAllCheckBox.setText(OZAndroidResource.getResource("IDC_CHK_OZZ_OPTION_SAVEL_ALL"));

		checkBox = OZUtilView.getCheckBox(context, saveAllCheckBox);
		// The id comes from an OZOnCheckedChangeListener constant and is set on the box itself,
		// not on the wrapper that getCheckBox returns.
		saveAllCheckBox.setId(OZOnCheckedChangeListener.OZD_CHECK2);

		layout.addView(checkBox, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addComponentSeperaterView(context, layout);

		saveImageCheckBox.setChecked(saveImageChecked);
		saveImageCheckBox.setText(OZAndroidResource.getResource("IDC_CHK_OZZ_OPTION_SAVE_IMAGE"));
		// Set from saveImageEnabled, so calling isEnableSaveImage after showDialog has no effect
		// on this box.
		saveImageCheckBox.setEnabled(saveImageEnabled);

		checkBox = OZUtilView.getCheckBox(context, saveImageCheckBox);
		saveImageCheckBox.setId(OZOnCheckedChangeListener.OZD_CHECK3);

		layout.addView(checkBox, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// An empty text view in its own row, 30 px high, gives space below the check boxes.
		TextView tv = new TextView(context);
		layout = new OZLinearLayout(context, false);
		container.addView(layout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		layout.addView(tv, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 30));
	}
}
