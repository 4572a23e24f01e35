package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import oz.viewer.ui.dlg.OZUtilView;

/**
 * Overlay bar with a close button, a horizontally scrolling row of parameter inputs, and a find
 * button that sends every input's value to the controller.
 */
public class AParameterManager extends UserCloseAbleOZOverlayView {
	/**
	 * The click listener switches on the literals 1 and 2, so these ids must stay in step with it.
	 */
	private static final int BTN_ID_FIND = 2;
	private static final int BTN_ID_CLOSE = 1;


	private static final String BTN_IMAGE_FIND = "resource/toolbar_find@2x.png";
	private static final String BTN_IMAGE_CLOSE = "resource/toolbar_close@2x.png";

	private LinearLayout mView;

	private LinearLayout mContentArea;

	private AParameterManager$ParameterOnClickListener mOnClickListener;
	private boolean mIsEnableFindButton = true;

	/**
	 * Order matters here. The list and listener must exist before initView builds the buttons, and
	 * updateView looks up the find button that initView creates.
	 */
	public AParameterManager(OverlayLayout parent) {
		super(parent, 4);
		setHideVisibility(View.GONE);
		mDatas = new ArrayList();
		mOnClickListener = new AParameterManager$ParameterOnClickListener(this);
		initView();
		updateView();
	}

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

	private void addContentLayout(ViewGroup parent) {
		HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
		mContentArea = new LinearLayout(getContext());
		mContentArea.setFocusable(true);
		mContentArea.setFocusableInTouchMode(true);
		mContentArea.setPadding(AOverlayUtil.getDP10(), 0,AOverlayUtil.getDP10(), 0);
		horizontalScrollView.addView(mContentArea, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Zero width with weight 1 lets the scroll area take all the space left between the two
		// buttons.
		parent.addView(horizontalScrollView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	private void addFindButton(ViewGroup parent) {
		addButton(parent, BTN_ID_FIND, BTN_IMAGE_FIND, 0.8f, true, false);
	}

	ArrayList mDatas;

	/**
	 * The new item's view is attached on the next updateView, not here.
	 */
	public void addCommboBoxData(String tag, String key, String elements, String elementDatas, int fixedTextWidth, String initialValue) {
		mDatas.add(new AParameterManager$ParameterComboBoxData(this, tag, key, elements, elementDatas, fixedTextWidth, initialValue));
		requestNeedUpdateView();
	}

	public void addTextBoxData(String tag, String key, String value, int fixedTextWidth) {
		mDatas.add(new AParameterManager$ParameterTextBoxData(this, tag, key, value, fixedTextWidth));
		requestNeedUpdateView();
	}

	/**
	 * Each attached item view is detached before the list is emptied, so the next items start in
	 * an empty row.
	 */
	public void clear() {
		for(int i = 0; i < mDatas.size(); i++) {
			if(((AParameterManager$ParameterData) mDatas.get(i)).getView().getParent()!=null) ((AParameterManager$ParameterData)(mDatas.get(i))).removeFromParent();
		}
		mDatas.clear();
	}

	@Override
	protected void addToOverlayView(OverlayLayout parent, View view) {
		// The cast fails unless the view under this id is a FrameLayout.
		FrameLayout parentLayout = (FrameLayout) parent.findLayout(21120);
		parentLayout.addView(view, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected View getView() {
		return mView;
	}

	@Override
	public void hide() {
		// The bar is hidden first, then the keyboard is dismissed, then the controller is told.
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
		OZUtilView.addComponentSeperaterView(getContext(), mView);

		mView.setVisibility(View.GONE);
	}

	/**
	 * Only text boxes are visited, and each edit text supplies its own window token.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		for(int i = 0; i< mDatas.size(); i++) {
			if(((AParameterManager$ParameterData) mDatas.get(i)).getType() == AParameterManager$ParameterData.TYPE_TEXTBOX) {
				View focusedView = ((AParameterManager$ParameterData) mDatas.get(i)).getFocusView();
				imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
			}
		}
	}

	public boolean isFindButtonEnable() {
		return mIsEnableFindButton;
	}

	/**
	 * Walks the whole tree, toggling groups as well as their children. Views carrying the close or
	 * find id are left alone.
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

	public void setFindButtonEnable(boolean enable) {
		// Only a real change schedules an update.
		if (mIsEnableFindButton != enable) {
			mIsEnableFindButton = enable;

			requestNeedUpdateView();
		}
	}

	@Override
	protected void updateView() {
		ImageView btnFind = (ImageView) getView().findViewById(BTN_ID_FIND);
		btnFind.setEnabled(isFindButtonEnable());
		// Alpha 128 of 255 marks the disabled find button.
		btnFind.setAlpha(isFindButtonEnable() ? 255 : 128);

		for (int i = 0; i < mDatas.size(); i++) {
			View pdata = ((AParameterManager$ParameterData) mDatas.get(i)).getView();
			// Each view is attached once, on the first update after it was added. Row order
			// follows the list.
			if(pdata.getParent()==null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// Each item pads itself 20dp on the left, so the first one is pulled back. 10dp
				// row padding + 20dp item padding − 20dp margin leaves it 10dp from the edge.
				if(mContentArea.getChildCount()==0) params.leftMargin = -AOverlayUtil.getDP20();
				mContentArea.addView(pdata, params);
			}
		}

		// Disabling find also disables every input in the row.
		setEnableChildView(mContentArea, isFindButtonEnable());
	}
}
