/*
 * Builds a parameter bar overlay: a close button, a horizontally scrolling area with one
 * title-and-input entry per parameter, and a find button. Callers add text-box or combo-box
 * entries to the shared mDatas list and call requestNeedUpdateView. updateView attaches each entry
 * view that has no parent yet and enables or disables the inputs to match the find-button flag.
 * Clicking find hides the keyboard and, 100 ms later, sends each entry's key and current value to
 * the native controller, then asks it to rebind. Clicking close hides the bar and notifies the
 * controller; clear detaches every entry and empties the list.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import oz.viewer.ui.dlg.OZLinearLayout;
import oz.viewer.ui.dlg.OZUtilView;

public class AParameterManager extends UserCloseAbleOZOverlayView {
	/**
	 * These IDs are set on the image buttons and matched by the literal cases 1 and 2 in
	 * ParameterOnClickListener, so changing one means changing that switch too; setEnableChildView
	 * also skips views with these IDs.
	 */
	private static final int BTN_ID_FIND = 2;
	private static final int BTN_ID_CLOSE = 1;


	private static final String BTN_IMAGE_FIND = "resource/toolbar_find@2x.png";
	private static final String BTN_IMAGE_CLOSE = "resource/toolbar_close@2x.png";

	private LinearLayout mView;

	private LinearLayout mContentArea;

	private ParameterOnClickListener mOnClickListener;
	private boolean mIsEnableFindButton = true;

	/**
	 * mDatas must exist before updateView iterates it, and initView must run first because
	 * updateView finds the find button by ID inside mView.
	 */
	public AParameterManager(OverlayLayout parent) {
		super(parent, 4);
		setHideVisibility(View.GONE);
		mDatas = new ArrayList();
		mOnClickListener = new ParameterOnClickListener(this);
		initView();
		updateView();
	}

	/**
	 * Wraps the button in a vertically centred horizontal row; the button starts with 0×0 layout
	 * params before setImageButtonSize applies the scale, and the optional 10 dp margins set the
	 * gap towards the content area.
	 */
	private void addButton(ViewGroup parent, int btnId, String btnImageName, float sizeScale, boolean hasLeftGap, boolean hasRightGap) {
		LinearLayout wrap = new LinearLayout(getContext());
		wrap.setOrientation(LinearLayout.HORIZONTAL);
		wrap.setGravity(Gravity.CENTER_VERTICAL);
		ImageButton button = AOverlayUtil.createImageButton(getContext(), btnId, btnImageName, 255, mOnClickListener);
		button.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		AOverlayUtil.setImageButtonSize(button, sizeScale);
		wrap.addView(button);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if (hasLeftGap) lp.leftMargin = AOverlayUtil.getDP10();
		if (hasRightGap) lp.rightMargin = AOverlayUtil.getDP10();
		parent.addView(wrap, lp);
	}

	private void addCloseButton(ViewGroup parent) {
		addButton(parent, BTN_ID_CLOSE, BTN_IMAGE_CLOSE, 0.8f, false, true);
	}

	/**
	 * The scroll view gets width 0 with weight 1, so it fills the space between the close and find
	 * buttons, while the content area wraps its width and scrolls sideways once the entries are
	 * wider than that space.
	 */
	private void addContentLayout(ViewGroup parent) {
		HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
		mContentArea = new LinearLayout(getContext());
		mContentArea.setFocusable(true);
		mContentArea.setFocusableInTouchMode(true);
		mContentArea.setPadding(AOverlayUtil.getDP10(), 0,AOverlayUtil.getDP10(), 0);
		horizontalScrollView.addView(mContentArea, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		parent.addView(horizontalScrollView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	private void addFindButton(ViewGroup parent) {
		addButton(parent, BTN_ID_FIND, BTN_IMAGE_FIND, 0.8f, true, false);
	}

	/**
	 * Raw list of ParameterData entries, shared with the click listener's delayed runnable, which
	 * reads it when it runs.
	 */
	ArrayList mDatas;

	/**
	 * elements and elementDatas are "$OZ$"-delimited labels and values; an initialValue of exactly
	 * "" prepends a blank choice to both.
	 */
	public void addCommboBoxData(String tag, String key, String elements, String elementDatas, int fixedTextWidth, String initialValue) {
		mDatas.add(new ParameterComboBoxData(this, tag, key, elements, elementDatas, fixedTextWidth, initialValue));
		requestNeedUpdateView();
	}

	public void addTextBoxData(String tag, String key, String value, int fixedTextWidth) {
		mDatas.add(new ParameterTextBoxData(this, tag, key, value, fixedTextWidth));
		requestNeedUpdateView();
	}

	/**
	 * Detaches each attached entry view and then empties the list; it does not request a view
	 * update.
	 */
	public void clear() {
		for(int i = 0; i < mDatas.size(); i++) {
			if(((ParameterData) mDatas.get(i)).getView().getParent()!=null) ((ParameterData)(mDatas.get(i))).removeFromParent();
		}
		mDatas.clear();
	}

	@Override
	protected void addToOverlayView(OverlayLayout parent, View view) {
		// The bar is added to the FrameLayout that the overlay layout returns for this ID, filling
		// it in both directions.
		FrameLayout parentLayout = (FrameLayout) parent.findLayout(21120);
		parentLayout.addView(view, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected View getView() {
		return mView;
	}

	/**
	 * Order: the overlay hides first, then any soft keyboard opened by a text box is dismissed,
	 * and only then is the controller told the toolbar closed.
	 */
	@Override
	public void hide() {
		super.hide();
		hideKeyboard();
		getNativeController().notifyParameterToolbarClose();
	}

	private void initView() {
		mView = new LinearLayout(getContext());
		mView.setBackgroundColor(Color.argb(255, 217, 217, 217));
		mView.setOrientation(LinearLayout.VERTICAL);
		// Consume all touches so they do not reach the views below
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		LinearLayout viewContent = new LinearLayout(getContext());
		viewContent.setOrientation(LinearLayout.HORIZONTAL);
		viewContent.setPadding(AOverlayUtil.DpToPx(15), 0, AOverlayUtil.DpToPx(15), 0);
		addCloseButton(viewContent);
		addContentLayout(viewContent);
		addFindButton(viewContent);
		mView.addView(viewContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Added after the content row, so in this vertical layout the separator sits below the
		// buttons and entries.
		OZUtilView.addComponentSeperaterView(getContext(), mView);

		// Starts hidden, matching the GONE hide visibility set in the constructor.
		mView.setVisibility(View.GONE);
	}

	/**
	 * Only text-box entries are checked; each one's EditText window token is used to hide the soft
	 * input. getFocusView builds the entry view if it does not exist yet.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		for(int i = 0; i< mDatas.size(); i++) {
			if(((ParameterData) mDatas.get(i)).getType() == ParameterData.TYPE_TEXTBOX) {
				View focusedView = ((ParameterData) mDatas.get(i)).getFocusView();
				imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
			}
		}
	}

	public boolean isFindButtonEnable() {
		return mIsEnableFindButton;
	}

	/**
	 * Walks the whole subtree depth-first; every view except those with IDs 1 or 2 gets clickable,
	 * enabled and focusable set together, so entry inputs (ID 10000) and their containers follow
	 * the flag.
	 */
	private void setEnableChildView(ViewGroup parent, boolean enable) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if(child.getId()!=BTN_ID_CLOSE && child.getId()!=BTN_ID_FIND) {
				child.setClickable(enable);
				child.setEnabled(enable);
				child.setFocusable(enable);
			}

			// Set enable/disable for all childs recursively
			if (child instanceof ViewGroup) {
				setEnableChildView((ViewGroup)child, enable);
			}
		}
	}

	/**
	 * Requests an update only when the flag really changes, so repeated calls with the same value
	 * do nothing.
	 */
	public void setFindButtonEnable(boolean enable) {
		if (mIsEnableFindButton != enable) {
			mIsEnableFindButton = enable;

			requestNeedUpdateView();
		}
	}

	@Override
	protected void updateView() {
		// The find button is dimmed to half alpha (128 of 255) when disabled, as well as being
		// disabled.
		ImageView btnFind = (ImageView) getView().findViewById(BTN_ID_FIND);
		btnFind.setEnabled(isFindButtonEnable());
		btnFind.setAlpha(isFindButtonEnable() ? 255 : 128);

		for (int i = 0; i < mDatas.size(); i++) {
			View pdata = ((ParameterData) mDatas.get(i)).getView();
			// Entries that already have a parent are skipped, so repeated updates never add a view
			// twice. The first entry gets a -20 dp margin against its own 20 dp left padding; with
			// the area's 10 dp padding, its title starts 10 dp from the scroll edge.
			if(pdata.getParent()==null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				if(mContentArea.getChildCount()==0) params.leftMargin = -AOverlayUtil.getDP20();
				mContentArea.addView(pdata, params);
			}
		}

		// Disabling the find button also disables every input in the content area.
		setEnableChildView(mContentArea, isFindButtonEnable());
	}

	static class ParameterComboBoxData extends ParameterData {
	    /**
	     * Both entry types use ID 10000 for their input, so lookups must stay scoped to the
	     * entry's own view, as getFocusView does.
	     */
	    public int BTN_ID_SPINNER = 10000;
	    final AParameterManager mManager;
	    private String[] mItems;
	    private String[] mValueItems;
	    private LinearLayout mView;
	    private int mSelection;

	    /**
	     * Splits on the whole delim string as one separator and skips empty tokens. For
	     * example, "a$OZ$b" gives {"a","b"}, or {"","a","b"} with the blank added.
	     */
	    private String[] Split(String str, String delim, boolean addEmptyText) {
	        ArrayList<String> tokens = new ArrayList<String>();
	        int start = 0;
	        // The loop stops once start passes the end; after the last token start becomes length
	        // plus the delimiter length. For "a$OZ$$OZ$b" the empty middle token is dropped,
	        // giving {"a","b"}; an empty string gives an empty array.
	        while (start <= str.length()) {
	            int end = str.indexOf(delim, start);
	            if (end < 0) end = str.length();
	            if (end > start) tokens.add(str.substring(start, end));
	            start = end + delim.length();
	        }
	        int count = tokens.size();
	        if (addEmptyText) count++;
	        String[] data = new String[count];
	        int offset = 0;
	        if (addEmptyText) {
	            data[0] = "";
	            offset = 1;
	        }
	        for (int i=offset; i<count; i++) {
	            data[i] = tokens.get(i - offset);
	        }
	        return data;
	    }

	    /**
	     * Returns the first index whose value equals the given one; a null or unmatched value
	     * gives -1.
	     */
	    private int getSelection(String value) {
	        for (int i=0; i<mValueItems.length; i++) {
	            if (mValueItems[i].equals(value)) return i;
	        }
	        return -1;
	    }

	    public ParameterComboBoxData(AParameterManager manager, String tag, String title, String items, String values, int fixedTextWidth, String selected) {
	        super(manager.getContext(), ParameterData.TYPE_COMBOBOX, tag, title, values, fixedTextWidth);
	        mManager = manager;
	        // The blank is added only for an empty, non-null selection; it is prepended to both
	        // labels and values so their indices stay aligned, and getSelection("") then returns
	        // 0.
	        boolean addEmptyText = selected != null && selected.isEmpty();
	        mItems = Split(items, "$OZ$", addEmptyText);
	        // getText() is the values string handed to the superclass. Labels and values are split
	        // separately, so their counts can differ.
	        mValueItems = Split(getText(), "$OZ$", addEmptyText);
	        mSelection = getSelection(selected);
	    }

	    private Spinner getSpinner() {
	        Spinner spinner = new Spinner(mManager.getContext());
	        spinner.setId(BTN_ID_SPINNER);
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mManager.getContext(), android.R.layout.simple_spinner_item, mItems);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner.setAdapter(adapter);
	        spinner.setPadding(AOverlayUtil.getDP10(), AOverlayUtil.getDP10(), AOverlayUtil.getDP10(), AOverlayUtil.getDP10());
	        spinner.setSelection(mSelection);
	        return spinner;
	    }

	    @Override
	    public View getView() {
	        // Built once and cached, so the title and spinner are created only on the first call.
	        // The spinner width is the measured width plus 20 dp, for example 100 dp plus 20 dp
	        // when no fixed width is given.
	        if (this.mView == null)
	        {
	            this.mView = new LinearLayout(this.mManager.getContext());
	            mView.setOrientation(LinearLayout.HORIZONTAL);
	            mView.setGravity(Gravity.CENTER_VERTICAL);
	            mView.setPadding(AOverlayUtil.getDP20(), 0, 0, 0);
	            mView.addView(getTitleView(this.mManager.getContext()));
	            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getMeasuredWidth() + AOverlayUtil.getDP20(), LinearLayout.LayoutParams.WRAP_CONTENT);
	            mView.addView(getSpinner(), lp);
	        }
	        return mView;
	    }

	    @Override
	    public View getFocusView() {
	        View focus = getView().findViewById(BTN_ID_SPINNER);
	        return focus;
	    }

	    public int getSelectedItemPosition() {
	        int position = ((Spinner) getView().findViewById(BTN_ID_SPINNER)).getSelectedItemPosition();
	        return position;
	    }

	    @Override
	    public String getTag() {
	        return getKey();
	    }

	    @Override
	    public String getValue() {
	        return getSelectedItemValue();
	    }

	    /**
	     * Returns "" when nothing is selected or when the position has no matching entry in the
	     * values array, as happens when there are fewer values than labels.
	     */
	    public String getSelectedItemValue() {
	        int position = getSelectedItemPosition();
	        String value = "";
	        if (position<0 || position>=mValueItems.length) return value;
	        return mValueItems[position];
	    }

	}

	/**
	 * One entry of the parameter bar: a title and an input view. The key is the parameter name sent to
	 * the controller; the text is the initial value (or the delimited values of a combo box).
	 */
	abstract static class ParameterData {
		public static final int TYPE_TEXTBOX = 0;
		public static final int TYPE_COMBOBOX = 1;

		private int mType;
		private String mTag;
		private String mKey;
		private String mText;
		private int mFixedTextWidth;
		private TextView mTitleView;

		ParameterData(Context context, int type, String tag, String key, String text, int fixedTextWidth) {
			mType = type;
			mTag = tag;
			mKey = key;
			mText = text;
			mFixedTextWidth = fixedTextWidth;
		}

		public int getType() {
			return mType;
		}

		public String getTag() {
			return mTag;
		}

		public String getKey() {
			return mKey;
		}

		public String getText() {
			return mText;
		}

		public abstract String getValue();

		public abstract View getView();

		public abstract View getFocusView();

		/**
		 * Width of the input: the fixed width in dp when one is given, else 100 dp.
		 */
		public int getMeasuredWidth() {
			return AOverlayUtil.DpToPx(mFixedTextWidth > 0 ? mFixedTextWidth : 100);
		}

		/**
		 * Cached on first call; later calls ignore the context argument and return the same
		 * TextView.
		 */
		public View getTitleView(Context context) {
			if (mTitleView == null) {
				mTitleView = new TextView(context);
				mTitleView.setTextColor(Color.BLACK);
				mTitleView.setText(mKey);
				mTitleView.setPadding(0, 0, AOverlayUtil.getDP10(), 0);
			}
			return mTitleView;
		}

		/**
		 * Calls getView, which builds the view if it does not exist yet, and removes it only if it
		 * is attached.
		 */
		public void removeFromParent() {
			View view = getView();
			if (view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
		}
	}

	static class ParameterOnClickListener extends DisallowFastContinuousClickListener {
	    final AParameterManager mManager;

	    public ParameterOnClickListener(AParameterManager manager)
	    {
	        super();
	        this.mManager = manager;
	    }

	    @Override
	    public void onClickEvent(View view)
	    {
	        // Dispatches on the clicked view's ID, which addButton set from BTN_ID_CLOSE or
	        // BTN_ID_FIND.
	        int clickViewId = view.getId();
	        switch (clickViewId)
	        {
	            case 1: // close button
	                // hide already notifies the controller that the toolbar closed;
	                // performOnCloseButtonClick runs after that.
	                mManager.hide();
	                mManager.performOnCloseButtonClick();
	                break;
	            case 2: // find button
	                // The keyboard is dismissed at click time, but values are
	                // read only when the runnable runs, 100 ms later.
	                mManager.hideKeyboard();
	                mManager.postDelayed(new Runnable() {
	                    @Override
	                    public void run()
	                    {
	                        // mDatas is read when the runnable runs, so entries added or cleared
	                        // during the 100 ms delay change what is sent. One find notification
	                        // goes out per entry in list order, followed by a single rebind.
	                        for (int i = 0; i < mManager.mDatas.size(); i++) {
	                            mManager.getNativeController().notifyParameterFind(((ParameterData)mManager.mDatas.get(i)).getTag(), ((ParameterData)mManager.mDatas.get(i)).getValue());

	                        }
	                        mManager.getNativeController().notifyParameterRebind();
	                    }
	                }, 100L);

	                break;
	        }
	    }

	}

	static class ParameterTextBoxData extends ParameterData {
	    public int BTN_ID_EDITTEXT = 10000;
	    final AParameterManager mManager;
	    private LinearLayout mView;

	    /**
	     * The title becomes the key, which is the text shown in the title view and the name sent
	     * with the value.
	     */
	    public ParameterTextBoxData(AParameterManager manager, String tag, String title, String value, int fixedTextWidth) {
	        super(manager.getContext(), ParameterData.TYPE_TEXTBOX, tag, title, value, fixedTextWidth);
	        mManager = manager;
	    }

	    private EditText getEditText() {
	        EditText editText = new EditText(mManager.getContext());
	        editText.setPadding(AOverlayUtil.getDP10(), 0, AOverlayUtil.getDP10(), 0);
	        editText.setId(BTN_ID_EDITTEXT);
	        editText.setPadding(0, 0, 0, 0);
	        editText.setSingleLine(true);
	        editText.setText(getText());
	        editText.setGravity(Gravity.CENTER);
	        editText.setTextColor(Color.BLACK);
	        // Removes the EditText's default background, so only the surrounding OZLinearLayout
	        // box frames the input.
	        editText.setBackgroundDrawable(null);
	        return editText;
	    }

	    @Override
	    public String getTag() {
	        return getKey();
	    }

	    @Override
	    public String getValue() {
	        // Reads the live text from the EditText, so the value reflects user edits and not the
	        // initial text.
	        return ((EditText) getFocusView()).getText().toString();
	    }

	    @Override
	    public View getView() {
	        if (this.mView == null)
	        {
	            this.mView = new LinearLayout(this.mManager.getContext());
	            mView.setOrientation(LinearLayout.HORIZONTAL);
	            mView.setGravity(Gravity.CENTER_VERTICAL);
	            mView.setPadding(AOverlayUtil.getDP20(), AOverlayUtil.getDP10(), 0, AOverlayUtil.getDP10());

	            OZLinearLayout boxEdittext = new OZLinearLayout(mManager.getContext());
	            boxEdittext.setGravity(Gravity.CENTER_VERTICAL);
	            EditText editText = getEditText();
	            // The box is the measured width plus 20 dp wide, for example 100 dp plus 20 dp
	            // when fixedTextWidth is 0 or negative.
	            boxEdittext.addView(editText, new LinearLayout.LayoutParams(getMeasuredWidth() + AOverlayUtil.getDP20(), LinearLayout.LayoutParams.MATCH_PARENT));

	            mView.addView(getTitleView(this.mManager.getContext()));
	            mView.addView(boxEdittext, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
	        }
	        return mView;
	    }

	    @Override
	    public View getFocusView() {
	        // Scoped to this entry's view, so the shared ID 10000 still finds this entry's own
	        // EditText.
	        return getView().findViewById(BTN_ID_EDITTEXT);
	    }

	}
}
