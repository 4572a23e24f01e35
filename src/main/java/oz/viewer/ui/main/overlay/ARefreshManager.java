/*
 * Builds a gray, sideways-scrollable toolbar overlay for timed refresh: a close button, hour,
 * minute and second number fields, and refresh, start and stop image buttons. Every button click
 * goes to one RefreshButtonOnClickListener, which switches on the view id, calls the native
 * controller and flips the start flag. setIsStart and setAllowRefresh store their flags and
 * request an update, and updateView turns those two flags into the enabled state and alpha of the
 * three action buttons. The time fields are read and written through their view ids, so initView
 * must run before any getter, setter or updateView.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.dlg.OZLinearLayout;
import oz.viewer.ui.dlg.OZUtilView;

public class ARefreshManager extends UserCloseAbleOZOverlayView {
	/**
	 * Running flag, true after start and false after stop; it decides which of start, stop and
	 * refresh are enabled.
	 */
	private boolean mIsStart = false;
	/**
	 * Whether refresh may be pressed; even when true, refresh stays disabled while mIsStart is
	 * true.
	 */
	private boolean mAllowRefresh;
	private LinearLayout mView;
	private RefreshButtonOnClickListener mOnButtonClickListener;

	private static final String BTN_IMAGE_START = "resource/toolbar_start@2x.png";
	private static final String BTN_IMAGE_STOP = "resource/toolbar_stop@2x.png";
	private static final String BTN_IMAGE_REFRESH = "resource/toolbar_refresh@2x.png";
	private static final String BTN_IMAGE_CLOSE = "resource/toolbar_close@2x.png";

	private static final String BTN_LABEL_HOUR = "realtime.dlg.hour.label";
	private static final String BTN_LABEL_MIN = "realtime.dlg.min.label";
	private static final String BTN_LABEL_SEC = "realtime.dlg.sec.label";

	/**
	 * These ids serve both as view ids looked up with findViewById and as the case labels 1, 2, 3
	 * and 1000 in the click listener, so changing one means changing the other.
	 */
	private static final int BTN_ID_SEC = 6;
	private static final int BTN_ID_MIN = 5;
	private static final int BTN_ID_HOUR = 4;
	private static final int BTN_ID_REFRESH = 3;
	private static final int BTN_ID_STOP = 2;
	private static final int BTN_ID_START = 1;
	private static final int BTN_ID_CLOSE = 1000;

	/**
	 * Drawable alpha on the 0 to 255 scale used to dim disabled action buttons; enabled ones use
	 * 220, which is also the alpha every button is created with.
	 */
	private static final int IMAGEBUTTON_DISABLE_ALPHA = 100;

	private static final int IMAGEBUTTON_ENABLE_ALPHA = 220;

	public ARefreshManager(OverlayLayout _uimgr) {
		super(_uimgr, 6);
		setHideVisibility(View.GONE);
		// The listener must exist before initView, because each image button is created with it
		// attached.
		mOnButtonClickListener = new RefreshButtonOnClickListener(this);
		setAllowRefresh(true);
		initView();
		// initView has just built the buttons, so this first call can find them and sets start
		// enabled, stop disabled and refresh enabled from the initial flags.
		updateView();
	}

	/**
	 * Wraps the button in wrap-content layout params and scales it by 0.8; isMarginLayout adds a
	 * 20dp gap on its left, which spaces the action buttons after the time fields.
	 */
	private void addImageButton(ViewGroup target, int id, String name, boolean isMarginLayout, boolean isRight) {
		ImageButton button = createImageButton(id, name);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (isMarginLayout) {
			lp.leftMargin = AOverlayUtil.getDP20();
		}

		button.setLayoutParams(lp);
		AOverlayUtil.setImageButtonSize(button, 0.8f);
		target.addView(button);
	}
	
	/**
	 * Puts the numeric field into a fixed 30dp-wide container with a 15dp left margin and a 5dp
	 * right margin, then appends its unit label, so each time unit reads as field followed by
	 * label.
	 */
	private void addTimeEditTextWithLabel(ViewGroup parent, int viewId, String labelId) {
		OZLinearLayout etLayout = new OZLinearLayout(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AOverlayUtil.DpToPx(30), LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = AOverlayUtil.getDP10() + AOverlayUtil.getDP5();
		lp.rightMargin = AOverlayUtil.getDP5();
		etLayout.setLayoutParams(lp);

		View v = createTimeEditText();
		// The id goes on the EditText itself, not its container, because getEditTextInt and
		// setEditTextInt cast the found view to EditText.
		v.setId(viewId);
		etLayout.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		parent.addView(etLayout);
		parent.addView(createLabelView(labelId));
	}

	private View createContentView() {
		LinearLayout left = new LinearLayout(getContext());
		left.setOrientation(LinearLayout.HORIZONTAL);
		left.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		left.setPadding(AOverlayUtil.DpToPx(15), AOverlayUtil.getDP10(), AOverlayUtil.DpToPx(15), AOverlayUtil.getDP10());
		left.setFocusable(true);
		left.setFocusableInTouchMode(true);
		
		// Row order is close, period label, hour, minute and second fields, then refresh, start
		// and stop.
		addImageButton(left, BTN_ID_CLOSE, BTN_IMAGE_CLOSE, false, true);

		View label = createLabelView("realtime.dlg.period.label");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = AOverlayUtil.getDP10();
		label.setLayoutParams(lp);
		
		left.addView(label);
		
		addTimeEditTextWithLabel(left, BTN_ID_HOUR, BTN_LABEL_HOUR);
		addTimeEditTextWithLabel(left, BTN_ID_MIN, BTN_LABEL_MIN);
		addTimeEditTextWithLabel(left, BTN_ID_SEC, BTN_LABEL_SEC);
		
		addImageButton(left, BTN_ID_REFRESH, BTN_IMAGE_REFRESH, true, false);
		addImageButton(left, BTN_ID_START, BTN_IMAGE_START, true, false);
		addImageButton(left, BTN_ID_STOP, BTN_IMAGE_STOP, true, false);
		
		return left;
	}

	private ImageButton createImageButton(int id, String iconPath) {
		return AOverlayUtil.createImageButton(getContext(), id, iconPath, 220, mOnButtonClickListener);
	}

	private TextView createLabelView(String label) {
		TextView tv = new TextView(getContext());
		tv.setText(OZAndroidResource.getResource(label));
		tv.setTextColor(Color.BLACK);		
		return tv;
	}

	/**
	 * Creates a single-line, borderless, number-only field that starts at "0", so an untouched
	 * field reads as zero.
	 */
	private EditText createTimeEditText() {
		EditText et = new EditText(getContext());
		et.setSingleLine();
		et.setTextColor(Color.BLACK);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		et.setText("0");
		et.setGravity(Gravity.CENTER);
		et.setPadding(AOverlayUtil.getDP5(), AOverlayUtil.getDP5(), AOverlayUtil.getDP5(), AOverlayUtil.getDP5());
		et.setBackgroundDrawable(null);
		return et;
	}

	/**
	 * Parses the field text. Empty, non-numeric or out-of-range text such as "" or "99999999999"
	 * lands in the catch and yields 0, while "12" yields 12.
	 */
	private int getEditTextInt(int id) {
		EditText view = (EditText) getView().findViewById(id);
		String text = view.getText().toString();
		int ret = 0;

		try {
			ret = Integer.valueOf(text);
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Hides the soft keyboard with each time field's window token in turn, covering whichever
	 * field opened it.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().findViewById(BTN_ID_HOUR).getWindowToken(), 0);
		imm.hideSoftInputFromWindow(getView().findViewById(BTN_ID_MIN).getWindowToken(), 0);
		imm.hideSoftInputFromWindow(getView().findViewById(BTN_ID_SEC).getWindowToken(), 0);
	}

	private void initView() {
		mView = new LinearLayout(getContext());
		mView.setOrientation(LinearLayout.VERTICAL);
		mView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		// Returning true from ConsumeTouchListener marks touches on the panel as handled, so they
		// are not passed on to views beneath the overlay.
		mView.setOnTouchListener(new ConsumeTouchListener(this));

		HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
		// The scroll view lets the row be swiped sideways when it is wider than the screen.
		scrollView.addView(createContentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
		scrollView.setBackgroundColor(Color.argb(255, 217, 217, 217));

		mView.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		OZUtilView.addComponentSeperaterView(getContext(), mView);
		// Starts hidden, matching the GONE hide visibility set in the constructor.
		mView.setVisibility(View.GONE);
	}

	private void setEditTextInt(int id, int val) {
		EditText view = (EditText) getView().findViewById(id);
		view.setText(String.valueOf(val));
	}

	@Override
	protected void addToOverlayView(OverlayLayout uiMgr, View view) {
		// The panel fills the frame layout found under id 21120.
		FrameLayout mainLayout = (FrameLayout) uiMgr.findLayout(21120);
		mainLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public boolean allowRefresh() {
		return mAllowRefresh;
	}

	public int getHour() {
		return getEditTextInt(BTN_ID_HOUR);
	}

	public int getMin() {
		return getEditTextInt(BTN_ID_MIN);
	}

	public int getSec() {
		return getEditTextInt(BTN_ID_SEC);
	}

	@Override
	protected View getView() {
		return mView;
	}

	@Override
	public void hide() {
		// The keyboard is closed as well, since a time field may still have focus while the panel
		// hides.
		super.hide();
		hideKeyboard();
	}

	public boolean isStart() {
		return mIsStart;
	}

	public void setAllowRefresh(boolean val) {
		// Only a real change requests a view update; repeated calls with the same value do
		// nothing.
		if (mAllowRefresh != val) {
			mAllowRefresh = val;
			requestNeedUpdateView();
		}
	}

	public void setHour(int val) {
		setEditTextInt(BTN_ID_HOUR, val);
	}

	public void setIsStart(boolean val) {
		if (mIsStart != val) {
			mIsStart = val;
			requestNeedUpdateView();
		}
	}

	public void setMin(int val) {
		setEditTextInt(BTN_ID_MIN, val);
	}

	public void setSec(int val) {
		setEditTextInt(BTN_ID_SEC, val);
	}

	@Override
	protected void updateView() {
		// Example: while running (isStart true), start is disabled at alpha 100, stop is enabled
		// at 220, and refresh is disabled whatever allowRefresh says. When stopped with
		// allowRefresh true, start and refresh are enabled and stop is disabled.
		View startBtn = getView().findViewById(BTN_ID_START);
		View stopBtn = getView().findViewById(BTN_ID_STOP);
		View refreshBtn = getView().findViewById(BTN_ID_REFRESH);
		boolean isStart = isStart();
		boolean allowRefresh = allowRefresh();

		startBtn.setEnabled(!isStart);
		AOverlayUtil.setDrawableAlpha(((ImageButton) startBtn).getDrawable(), !isStart ? IMAGEBUTTON_ENABLE_ALPHA : IMAGEBUTTON_DISABLE_ALPHA);

		stopBtn.setEnabled(isStart);
		AOverlayUtil.setDrawableAlpha(((ImageButton) stopBtn).getDrawable(), isStart ? IMAGEBUTTON_ENABLE_ALPHA : IMAGEBUTTON_DISABLE_ALPHA);

		refreshBtn.setEnabled(allowRefresh && !isStart);
		AOverlayUtil.setDrawableAlpha(((ImageButton) refreshBtn).getDrawable(), (allowRefresh && !isStart) ? IMAGEBUTTON_ENABLE_ALPHA : IMAGEBUTTON_DISABLE_ALPHA);
	}

	static class ConsumeTouchListener implements View.OnTouchListener {
		
		final ARefreshManager manager;

		ConsumeTouchListener(ARefreshManager manager) {
		
			super();
			
			this.manager = manager;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			return true;
		}

	}

	static class RefreshButtonOnClickListener extends
			DisallowFastContinuousClickListener {
		
		final ARefreshManager manager;

		public RefreshButtonOnClickListener(ARefreshManager manager) {
			super();
			this.manager = manager;
		}

		@Override
		public void onClickEvent(View v) {
			// The clicked view is made unclickable before its id is handled.
			v.setClickable(false);
			switch (v.getId()) {
			case 1: // start
				manager.getNativeController().notifyRefreshOk();
				// Start and stop break out to the updateView call after the switch, so the button
				// states follow the new flag at once.
				manager.setIsStart(true);
				break;
			case 2: // stop
				manager.getNativeController().notifyRefreshStop();
				manager.setIsStart(false);
				break;
			// Refresh returns early without updateView; the finish report is posted to run 250 ms later.
			case 3: // refresh
				manager.getNativeController().refreshOnBtnRefresh();
				manager.postDelayed(new RefreshCloseNotifier(this), 250);
				return;
			case 1000: // close
				// hide runs first, which also closes the keyboard, before the close callback is
				// fired.
				manager.hide();
				manager.performOnCloseButtonClick();
				return;
			default:
				return;
			}
			manager.updateView();
		}

		/**
		 * The refresh branch posts this Runnable; when it runs, it tells the native controller
		 * that the refresh has closed.
		 */
		static class RefreshCloseNotifier implements Runnable {
			
			final RefreshButtonOnClickListener listener;

			RefreshCloseNotifier(RefreshButtonOnClickListener listener) {
				
				super();
				
				this.listener = listener;
			}

			@Override
			public void run() {
				
				listener.manager.getNativeController().notifyRefreshClose();
			}

		}
	}
}
