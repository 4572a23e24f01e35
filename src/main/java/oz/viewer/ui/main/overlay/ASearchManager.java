/*
 * Builds a search bar overlay (close button, a text field, previous, next and settings buttons)
 * and a settings dialog, created on first use, with whole-word and match-case check boxes. The
 * search options and the direction live together as bits in mStatus. The check boxes set or clear
 * FLAG_WHOLE_WORD and FLAG_MATCH_CASE, while next, previous and the keyboard search action adjust
 * the direction bits and then call search. search passes the field's text and the whole mask to
 * the native controller's searchText. One SearchOnClickListener serves every button and check box
 * by switching on small view ids, and hiding the bar closes the keyboard and dialog and resets the
 * mask to 0 and the text to empty.
 */
package oz.viewer.ui.main.overlay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.dlg.OZLinearLayout;

public class ASearchManager extends UserCloseAbleOZOverlayView { 
	
	/**
	 * View ids given to the buttons, label and check boxes so the shared listener can tell them
	 * apart; each must stay distinct, and showSettingDialog looks its check boxes up by 5 and 6.
	 */
	private static final int CLOSE_BTN_ID = 1; 
	private static final int NEXT_BTN_ID = 3;
	private static final int PREV_BTN_ID = 2;
	private static final int SETTING_BTN_ID = 4;
	private static final int WHOLEWORD_BTN_ID = 5;
	private static final int MATCHCASE_BTN_ID = 6;
	private static final int SETTINGCLOSE_BTN_ID = 7;
	
	private static final String CLOSE_BTN_PATH = "resource/toolbar_close@2x.png";
	private static final String NEXT_BTN_PATH = "resource/toolbar_next@2x.png";
	private static final String PREV_BTN_PATH = "resource/toolbar_prev@2x.png";
	private static final String SETTING_BTN_PATH = "resource/toolbar_setting@2x.png";

	/**
	 * Bits combined in mStatus and passed unchanged to searchText; for example, pressing next with
	 * match case on gives 1|4|8 = 13.
	 */
	static final int FLAG_FORWARD = 1;
	static final int FLAG_WHOLE_WORD = 2;
	static final int FLAG_MATCH_CASE = 4;
	static final int FLAG_BACKWARD = 8;
	
	private EditText mFindEditText;
	private LinearLayout mView;
	private SearchOnClickListener mOnButtonClickListener;
	Dialog mSettingDialog;
	/**
	 * Bit mask of the FLAG_ values; only reset() replaces it outright, everything else ORs bits in
	 * or masks them out.
	 */
	private int mStatus;
	
	/**
	 * Shorthand for a fully opaque button, alpha 255.
	 */
	private static ImageButton getImageButton(Context context, int id, String path, float scale, View.OnClickListener listener){
		return getImageButton(context, id, path, 255, scale, listener);
	}
	
	/**
	 * Creates the button through AOverlayUtil with the given id, icon path, alpha and listener,
	 * then applies the shared margins and the scaled size.
	 */
	private static ImageButton getImageButton(Context context, int id, String path, int alpha, float scale, View.OnClickListener listener){
		ImageButton button = AOverlayUtil.createImageButton(context, id, path, alpha, listener);
		Drawable d = AOverlayUtil.getAssetIcon(context, path);
		
		setImageButtonDefault(button, d, scale);
		return button;
	}
	
	public ASearchManager(OverlayLayout overlay) {
		// The hidden state uses View.GONE so the closed bar takes no space; the listener must
		// exist before initView, which hands it to every button.
		super(overlay, 5);
		setHideVisibility(View.GONE);
		mOnButtonClickListener = new SearchOnClickListener();
		initView();
	}
	
	private ImageButton getCloseButton() {
		return getImageButton(getContext(), CLOSE_BTN_ID, CLOSE_BTN_PATH, 0.75f, mOnButtonClickListener);
	}

	private EditText getEditText() {
		EditText editText = new EditText(getContext());
		editText.setBackgroundDrawable(null);
		editText.setSingleLine(true);
		// The missing background lets the grey bar show through, and IME_ACTION_SEARCH puts a
		// search key on the soft keyboard, handled below.
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setTextColor(Color.BLACK);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard search key behaves like the next button: hide the keyboard, set
				// both direction bits and search; returning true marks the action handled, and
				// other actions fall through to default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideKeyboard();
					addStatus(FLAG_FORWARD|FLAG_BACKWARD);
					search();
					return true;
				}
				return false;
			}
		});
		// Width 0 with weight 1 makes the field take all the width its container has left.
		editText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		
		return editText;
	}

	private String getFindWord() {
		return mFindEditText.getText().toString();
	}

	private ImageButton getNextButton() {
		return getImageButton(getContext(), NEXT_BTN_ID, NEXT_BTN_PATH, 200, 0.8f, mOnButtonClickListener);
	}

	private ImageButton getPrevButton() {
		return getImageButton(getContext(), PREV_BTN_ID, PREV_BTN_PATH, 200, 0.8f, mOnButtonClickListener);
	}
	
	private ImageButton getSettingButton() {
		return getImageButton(getContext(), SETTING_BTN_ID, SETTING_BTN_PATH, 220, 0.8f, mOnButtonClickListener);
	}
	
	
	/**
	 * Builds the dialog content: a grey header holding a clickable close label, above a white
	 * panel with one check box row per option; the check boxes report through onCheckedChanged and
	 * the label through onClickEvent.
	 */
	private ViewGroup getSettingDialogChildView(){
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		
		TextView finish = new TextView(getContext());
		finish.setId(SETTINGCLOSE_BTN_ID);
		finish.setTextSize(25);
		finish.setTextColor(Color.BLACK);
		finish.setText(OZAndroidResource.getResource("close.label"));
		finish.setOnClickListener(mOnButtonClickListener);	
		
		LinearLayout finishContainer = new LinearLayout(getContext());
		finishContainer.setBackgroundColor(Color.rgb(190, 190, 190));
		finishContainer.setPadding(AOverlayUtil.getDP10(), AOverlayUtil.getDP5(), AOverlayUtil.getDP10(), AOverlayUtil.getDP5());
		finishContainer.addView(finish);
		
		layout.addView(finishContainer);
		
		
		LinearLayout settingContainer = new LinearLayout(getContext());
		settingContainer.setPadding(settingContainer.getPaddingLeft(), 0, settingContainer.getPaddingRight(), 0);
		settingContainer.setBackgroundColor(Color.WHITE);
		settingContainer.setOrientation(LinearLayout.VERTICAL);
		
		// dp10 holds 30dp converted to pixels; the whole-word row gets that on the left and top
		// and twice that on the right, the match-case row half of it on top and a full one below.
		int dp10 = AOverlayUtil.DpToPx(30);
		
		CheckBox chk = new CheckBox(getContext());
		chk.setId(WHOLEWORD_BTN_ID);
		chk.setOnCheckedChangeListener(mOnButtonClickListener);
		chk.setPadding(chk.getPaddingLeft(), 0, chk.getPaddingRight(), 0);
		
		chk.setTextSize(25);
		chk.setTextColor(Color.BLACK);
		chk.setText(OZAndroidResource.getResource("word.unit.text"));
		
		LinearLayout wholeWordContainer = new LinearLayout(getContext());
		wholeWordContainer.setPadding(dp10, dp10, dp10*2, 0);
		wholeWordContainer.addView(chk);
		settingContainer.addView(wholeWordContainer);
		
		chk = new CheckBox(getContext());
		chk.setId(MATCHCASE_BTN_ID);
		chk.setOnCheckedChangeListener(mOnButtonClickListener);
		chk.setPadding(chk.getPaddingLeft(), 0, chk.getPaddingRight(), 0);
		
		chk.setTextSize(25);
		chk.setTextColor(Color.BLACK);
		chk.setText(OZAndroidResource.getResource("case.sensetive.text"));
		
		
		LinearLayout matchCaseContainer = new LinearLayout(getContext());
		matchCaseContainer.setPadding(dp10, dp10/2, dp10*2, dp10);
		matchCaseContainer.addView(chk);
		settingContainer.addView(matchCaseContainer);
		
		layout.addView(settingContainer);
		
		return layout;
	}

	final void hideKeyboard() {
		// Uses the text field's window token, so initView must already have run.
		InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(mFindEditText.getWindowToken(), 0);
	}

	private void initView() {
		mView = new LinearLayout(getContext());
		mView.setOrientation(LinearLayout.HORIZONTAL);
		mView.setVisibility(View.GONE);
		mView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		// consume all touches so they do not reach the views below the search bar
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		mView.setPadding(AOverlayUtil.DpToPx(15), AOverlayUtil.getDP5(), AOverlayUtil.DpToPx(15), AOverlayUtil.getDP5());
		mView.setBackgroundColor(Color.argb(255, 217, 217, 217));

		mView.addView(getCloseButton());
		mFindEditText = getEditText();
		
		
		// Wraps the field so it sits between the close and previous buttons with 10dp margins on
		// each side, again stretched by weight 1.
		LinearLayout findContainer = new OZLinearLayout(getContext());
		findContainer.setFocusable(true);
		findContainer.setFocusableInTouchMode(true);
		findContainer.setOrientation(LinearLayout.HORIZONTAL);
		findContainer.addView(mFindEditText);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		params.leftMargin = AOverlayUtil.getDP10();
		params.rightMargin = AOverlayUtil.getDP10();
		findContainer.setLayoutParams(params);
		mView.addView(findContainer);
		
		// Order in the bar is close, field, previous, next, settings.
		mView.addView(getPrevButton());
		mView.addView(getNextButton());
		mView.addView(getSettingButton());
	}
	
	private void reset(){
		setStatus(0);
		setFindWord("");
	}
	
	private static void setImageButtonDefault(ImageButton button, Drawable d, float scale){
		
		// Starts from 0 by 0 params carrying only the 5dp side margins; setImageButtonSize then
		// sizes the button by scale.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
		params.leftMargin = AOverlayUtil.getDP5();
		params.rightMargin = AOverlayUtil.getDP5();
		
		button.setLayoutParams(params);
		AOverlayUtil.setImageButtonSize(button, scale);
	}

	private void setStatus(int status) {
		mStatus = status;
	}
	
	final void showSettingDialog(){
		// The dialog is built once and kept; later calls only refresh the check boxes and show it
		// again.
		if(mSettingDialog == null){
			mSettingDialog = new Dialog(getContext());
			mSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			mSettingDialog.addContentView(getSettingDialogChildView(), params);
		}

		// Syncs each check box from mStatus before showing, since reset() may have cleared the
		// bits while the dialog was closed; setChecked can fire onCheckedChanged, which ignores a
		// state the mask already holds.
		CheckBox chk = (CheckBox)mSettingDialog.findViewById(WHOLEWORD_BTN_ID);
		if(chk != null){
			chk.setChecked(isStatus(FLAG_WHOLE_WORD));
		}
		
	    chk = (CheckBox)mSettingDialog.findViewById(MATCHCASE_BTN_ID);
		if(chk != null){
			chk.setChecked(isStatus(FLAG_MATCH_CASE));
		}
		
		// Skips show when the dialog is already visible.
		if(!mSettingDialog.isShowing()){
			mSettingDialog.show();
		}
	}

	@Override
	protected void addToOverlayView(OverlayLayout overlay, View createView) {
		// Adds the bar, stretched to fill, into the FrameLayout the overlay returns for id 21120.
		FrameLayout layout = (FrameLayout)overlay.findLayout(21120);
		layout.addView(createView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	void addStatus(int status){
		// ORs the given bits in; bits already set stay set.
		mStatus |= status;
	}

	void removeStatus(int status) {
		// Clears exactly the given bits and leaves the rest.
		mStatus &= ~status;
	}

	public int getStatus() {
		return mStatus;
	}
	
	@Override
	protected View getView() {
		return mView;
	}

	void setFindWord(String status) {
		mFindEditText.setText(status);
	}
	
	@Override
	public void hide() {
		// After the base hide, also closes the keyboard and any open dialog, then resets so the
		// next opening starts with no options and an empty field.
		super.hide();
		hideKeyboard();
		if(mSettingDialog != null && mSettingDialog.isShowing()){
			mSettingDialog.dismiss();
		}
		
		reset();
	}

	public boolean isStatus(int status){
		// True only when every bit in status is set: with mStatus 9, isStatus(8) and isStatus(9)
		// are true but isStatus(12) is false.
		return (mStatus & (status)) == status;
	}
	
	public void search(){
		// Sends the current text, which may be empty, and the full mask, option bits included, to
		// the native controller.
		getNativeController().searchText(getFindWord(), getStatus()); 			
	}
	
	/**
	 * Handles button clicks through onClickEvent and check box changes through onCheckedChanged,
	 * choosing the action by view id.
	 */
	class SearchOnClickListener extends DisallowFastContinuousClickListener implements CompoundButton.OnCheckedChangeListener {			
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			final int id = buttonView.getId();
			
			// Ids other than the two check boxes leave flag at 0 and change nothing.
			int flag = 0;
			
			switch(id){
			case WHOLEWORD_BTN_ID:
				flag = FLAG_WHOLE_WORD;
				break;
			case MATCHCASE_BTN_ID:
				flag = FLAG_MATCH_CASE;
				break;
			}
			
			if(flag != 0) {
				// Returns early when the mask already matches, as when showSettingDialog syncs a
				// box to the current bits.
				if(isStatus(flag) == isChecked) {
					return;
				}
				
				if(isChecked){
					addStatus(flag);
				}else{
					removeStatus(flag);
				}
			}
		}	
		
		@Override
		public void onClickEvent(View v) {
			final int id = v.getId();
			
			switch(id){
			case CLOSE_BTN_ID:
				// Hides first, so the state is already reset when performOnCloseButtonClick runs.
				hide();
				performOnCloseButtonClick();
				break;
			case NEXT_BTN_ID:
				// Next sets both the forward and backward bits, while previous sets only backward
				// and clears forward, so the forward bit tells the two apart.
				addStatus(FLAG_FORWARD|FLAG_BACKWARD);
				search();
				break;
			case PREV_BTN_ID:
				addStatus(FLAG_BACKWARD);
				removeStatus(FLAG_FORWARD);
				search();
				break;
			case SETTING_BTN_ID:
				// Closes the keyboard before the dialog opens over the bar.
				hideKeyboard();
				showSettingDialog();
				break;
			case SETTINGCLOSE_BTN_ID:
				// The close label only dismisses; the option bits were already updated as each box
				// changed.
				if(mSettingDialog != null){
					mSettingDialog.dismiss();
				}
				break;
			}
		}				
	}
}
