/*
 * A form input component offers a group of radio choices, either toggled directly through native
 * code or picked from a popup dialog listing the choices. Open leads to onClick, which takes one
 * of three paths based on mDialogType, the highlight flags and the component status: a highlighted
 * focus frame, the dialog, or a direct nativeOnCheck. For the dialog, native code fills the shared
 * mRadioGroupDatas before createDialog builds it. Item taps in the list from makeRadioListView
 * edit the selection flags of those RadioData objects, and confirm sends the selected original
 * indices back through nativeOnSelchange. When the dialog is dismissed the data is cleared so the
 * next opening starts empty.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oz.client.shape.ui.view.OZButtonGroupView;
import oz.main.OZStorage;

public class ICRadioWnd extends OZInputComponent {
	private static final int COLOR_LISTVIEW_BACKGROUND = Color.WHITE;
	private static final int COLOR_LISTVIEW_LINE = Color.GRAY;
	private static final int COLOR_LISTVIEW_HIGHLIGHTING = 0xFFF5D050;
	private static final int COLOR_LISTVIEW_TEXT_ENABLE = Color.BLACK;
	private static final int COLOR_LISTVIEW_TEXT_DISABLE = Color.LTGRAY;

	/**
	 * Modes stored in mDialogType by setRadioButtonType; onClick shows the dialog for TYPE_DIALOG,
	 * and for TYPE_DIALOG_AT_PREV_NEXT only while status 2 is set; any other value takes the
	 * direct nativeOnCheck path.
	 */
	private static final int TYPE_DIRECT = 0;
	private static final int TYPE_DIALOG = 0x01;
	private static final int TYPE_DIALOG_AT_PREV_NEXT = 0x02;
	private static final int TYPE_ENSUREVISIBLE_AT_PREV_NEXT = 0x03;
	/**
	 * These ids let the item click listener find the prev and next button groups inside the shown
	 * dialog with findViewById, so it can refresh them.
	 */
	private static final int ID_PREV_BTN_GROUP = 1342107089;
	private static final int ID_NEXT_BTN_GROUP = 1342107090;
	
	/**
	 * Starts at 0, equal to TYPE_DIRECT, until setRadioButtonType is called.
	 */
	private int mDialogType;
	/**
	 * m_isHighlight comes from setUseHighlight, and m_isDrawRect is set when onClick takes the
	 * highlight path; realDraw needs both to draw the frame, and closeInputComponentDialog needs
	 * both to release focus.
	 */
	private boolean m_isHighlight = false;
	private boolean m_isDrawRect = false;
	/**
	 * Stored by setSelectedPrevNextComp; they gate the prev and next button actions and choose the
	 * status of their button groups.
	 */
	boolean mSelectedRadioHasPrev;
	boolean mSelectedRadioHasNext;
	/**
	 * Filled by setRadioGroupTextData and cleared in the dismiss listener; the list adapter shares
	 * its RadioData objects.
	 */
	ICRadioWnd.RadioGroup mRadioGroupDatas;
	/**
	 * Non-null only while a dialog created by onClick exists; onClick will not open another while
	 * it is set.
	 */
	Dialog mPopupDlg;
	
	public ICRadioWnd(Context context) {
		// Type code 52 is passed to the base class; onClick also closes an open dialog of another
		// component reporting 52 or 53.
		super(context, 52);
		mRadioGroupDatas = new RadioGroup();
		bringToFront();
		realDraw_paint = OZInputComponent.createPaintGraphicType();
	}
	
	/**
	 * Sends RadioData indices, not list positions, of every selected item; with nothing selected
	 * the array is empty.
	 */
	final void confirm() {
		nativeOnSelchange(mRadioGroupDatas.getSelectedRealIndex());
	}

	private native void nativeGetRadioGroupData();
	private native void nativeOnSelchange(int [] sels);
	final native void nativeUpdateSelectedPrevNextComp(int sels);

	@Override
	protected boolean OnDelKeyPress(KeyEvent event) {
		// Clears the selection only when the group allows unselecting; returning false otherwise
		// leaves the key unconsumed.
		if(mRadioGroupDatas.canUnSelect()) {
			mRadioGroupDatas.unSelectAll();
			return true;
		}
		return false;
	}

	@Override
	protected boolean OnESCKeyPress(KeyEvent event) {
		this.endIgnoreScrollEvent();
		closeInputComponentDialog();
		return true;
	}

	@Override
	protected boolean OnEnterKeyPress(KeyEvent event) {
		confirm();
		this.endIgnoreScrollEvent();
		closeInputComponentDialog();
		return true;
	}

	@Override
	protected boolean OnTabKeyPress(KeyEvent event) {
		// Shift+Tab moves to the previous component and plain Tab to the next, after the current
		// selection is committed.
		boolean isShifting = event.isShiftPressed();
		confirm();
		String comp_id = isShifting ? getPrevCompId() : getNextCompId();
		showPrevNextComp(comp_id, isShifting);
		closeInputComponentDialog();
		return true;
	}
	
	@Override
	protected void Open() {
		super.Open();
		// With the soft keyboard open, it is removed and scroll events are ignored; onClick then
		// runs 200 ms later, when the ignoring also ends.
		if(this.isOpenKeyboard()) {
			this.removeKeyboardByDummy();
			this.beginIgnoreScrollEvent();
			this.postDelayed(new Runnable() {
				public void run() {
					ICRadioWnd.this.endIgnoreScrollEvent();
					onClick();
				}
			}, 200);
		} else {
			onClick();
		}
	}

	@Override
	protected void closeInputComponentDialog() {
		// Setting the field to null marks that no dialog is shown, which onClick checks before
		// opening a new one.
		if(mPopupDlg != null) {
			mPopupDlg.dismiss();
			mPopupDlg = null;
		}
		// Focus is released only if the highlight frame was being drawn.
		if(m_isHighlight && m_isDrawRect) 
			nativeOnFocus(false);
		super.closeInputComponentDialog();
	}
	
	/**
	 * Builds the popup with the tooltip as title, a minimum width of 550 dp and the radio list;
	 * Cancel is always added, Confirm only when a tap alone cannot finish the choice, and
	 * prev/next button groups when enabled.
	 */
	public Dialog createDialog() {
		OZInputComponent$OZInputComponentDialogBuilder builder = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
		//dialog主体内容
		builder.setUseCustomView(true);
		builder.setTitle(getTooltip_2());
		builder.setMinWidth(OZStorage.DpToPx(getContext(), 550.0F, true, true, true));
		View mainRadioList = makeRadioListView();
		builder.addView(mainRadioList, 12000);
		//dialog底部按钮
		builder.addButton(getCancelButton(), 11230,
				new View.OnClickListener() {
					public void onClick(View view) {
						ICRadioWnd.this.endIgnoreScrollEvent();
						mPopupDlg.dismiss();
					}
				});
		// Confirm is left out only when auto-close is on and the group is single-select without
		// unselect, since the item listener then confirms and dismisses on its own under the same
		// condition.
		if(!isAutoCloseAtItemClick() || mRadioGroupDatas.canUnSelect() || mRadioGroupDatas.canMultiSelect())
		builder.addButton(getConfirmButton(), 11230, new View.OnClickListener() {
			public void onClick(View v) {
				confirm();
				ICRadioWnd.this.endIgnoreScrollEvent();
				mPopupDlg.dismiss();
			}
		});
		if(isEnablePrevNext()) {
			// Native code looks up neighbor components first; -1 is passed here, while later item
			// taps pass the first selected position.
			nativeFindPrevNextComponent();
			nativeUpdateSelectedPrevNextComp(-1);
			OZButtonGroupView prevLayout = new OZButtonGroupView(getContext());
			prevLayout.setId(ID_PREV_BTN_GROUP);
			OZButtonGroupView nextLayout = new OZButtonGroupView(getContext());
			nextLayout.setId(ID_NEXT_BTN_GROUP);
			View.OnClickListener prevAction = new View.OnClickListener() {
				public void onClick(View view) {
					// Making the view unclickable at once keeps a second tap from confirming and
					// navigating twice before the dialog closes.
					if(mSelectedRadioHasPrev && view.isClickable()) {
						view.setClickable(false);
						confirm();
						showPrevNextComp(getPrevCompId(), true);
						closeInputComponentDialog();
					}
				}
			};
			View btn = ICRadioWnd.this.getPrevButton(false);
			btn.setOnClickListener(prevAction);
			// The button built with false sits at status 1, which updatePrevNextEnable picks when
			// a neighbor exists; the one built with true sits at status 2.
			prevLayout.addViewWithStatus(1, btn);
			btn = ICRadioWnd.this.getPrevButton(true);
			btn.setOnClickListener(prevAction);
			prevLayout.addViewWithStatus(2, btn);

			View.OnClickListener nextAction = new View.OnClickListener() {
				public void onClick(View view) {
					if(mSelectedRadioHasNext && view.isClickable()) {
						view.setClickable(false);
						confirm();
						showPrevNextComp(getNextCompId(), false);
						closeInputComponentDialog();
					}
				}
			};
			btn = ICRadioWnd.this.getNextButton(false);
			btn.setOnClickListener(nextAction);
			nextLayout.addViewWithStatus(1, btn);
			btn = ICRadioWnd.this.getNextButton(true);
			btn.setOnClickListener(nextAction);
			nextLayout.addViewWithStatus(2, btn);
			updatePrevNextEnable(prevLayout, nextLayout);
			builder.addView(prevLayout, 11210);
			builder.addView(nextLayout, 11210);
		}
		return builder.create();
	}

	public void flushInputControls() {
		onCloseInputComponent(true);
	}

	/**
	 * Ordered RadioData list plus two mode flags; clear also resets both flags to false.
	 */
	class RadioGroup {
		private boolean mCanMultiSelect;
		private boolean mCanUnSelect;
		private List<RadioData> mDatas;

		public RadioGroup() {
			mDatas = new ArrayList<RadioData>();
		}

		public void add(RadioData item) {
			mDatas.add(item);
		}

		public int size() {
			return mDatas.size();
		}

		public RadioData get(int pos) {
			return mDatas.get(pos);
		}
		
		public void clear() {
			mDatas.clear();
			setCanUnSelect(false);
			setCanMultiSelect(false);
		}

		public void unSelectAll() {
			for(int i = 0; i < size(); i ++) {
				get(i).setSelected(false);
			}
		}
		
		public boolean canUnSelect() {
			return mCanUnSelect;			
		}

		public boolean canMultiSelect() {
			return mCanMultiSelect;			
		}

		public void setCanMultiSelect(boolean isMulti) {
			mCanMultiSelect = isMulti;
		}

		public void setCanUnSelect(boolean isUnSel) {
			mCanUnSelect = isUnSel;
		}
		
		/**
		 * With isVisible true, selected but hidden items are skipped; returns -1 if nothing
		 * qualifies.
		 */
		public int getFirstSelectedIndex(boolean isVisible) {
			for(int i = 0; i < size(); i ++) {
				if(get(i).isSelected() && (!isVisible || get(i).isVisible())) 
					return i;
			}
			return -1;
		}

		/**
		 * Collects getIndex values in list order, e.g. items with indices 0 to 3 where 1 and 3 are
		 * selected give {1, 3}.
		 */
		public int[] getSelectedRealIndex() {
			Vector<Integer> vIdx = new Vector<Integer>();
			for(int i = 0; i < size(); i ++) {
				if(get(i).isSelected()) {
					vIdx.add(Integer.valueOf(get(i).getIndex()));
				}
			}
			int[] ret = new int[vIdx.size()];
			for(int i = 0; i < vIdx.size(); i ++)
				ret[i] = vIdx.get(i).intValue();
			return ret;
		}

		/**
		 * True only when item is selected and no other item is: any other selected entry, before
		 * or after item, sets the result to false and stops the loop.
		 */
		public boolean isLastSelected (RadioData item) {
			boolean bselected = false;
			if(item != null && item.isSelected() && this.size() > 0) {
				for(int i = 0; i < this.size(); i ++) {
					if(get(i) == item && get(i).isSelected())
						bselected = true;
					else if (get(i).isSelected()) {
						bselected = false;
						break;
					}
				}
			}
			return bselected;
		}
	}

	/**
	 * One choice; mIndex is its position in the arrays given to setRadioGroupTextData.
	 */
	class RadioData {
		private boolean mSelected;
		private boolean mVisible;
		private boolean mEnable;
		private int mIndex;
		private String mText;

		public RadioData (String text, boolean isVisible, boolean isEnable,
				int index, boolean isSelect) {
			mText = text;
			mVisible = isVisible;
			mEnable = isEnable;
			mIndex = index;
			mSelected = isSelect;
		}

		public void setSelected(boolean sel) {
			mSelected = sel;
		}
		
		public String getText() {
			return mText;
		}
		
		public boolean isEnable() {
			return mEnable;
		}

		public boolean isVisible() {
			return mVisible;
		}

		public boolean isSelected() {
			return mSelected;
		}
		
		public int getIndex() {
			return mIndex;
		}
	}

	/**
	 * Sets each group to status 1 or 2 from the stored flags, then redraws both.
	 */
	private void updatePrevNextEnable(OZButtonGroupView oldPrev, OZButtonGroupView oldNext) {
		updatePrevNextEnable(oldPrev, mSelectedRadioHasPrev);
		updatePrevNextEnable(oldNext, mSelectedRadioHasNext);
		oldPrev.update();
		oldNext.update();
	}
	private static void updatePrevNextEnable (OZButtonGroupView btnLayer, boolean isEnable) {
		if(btnLayer != null)
			btnLayer.setStatus(isEnable ? 1 : 2);
	}
	
	/**
	 * Rows show only visible items, but mItems holds the same RadioData objects as the original
	 * group, so a selection change made through either is seen by both; getItemId returns the
	 * original index rather than the row position.
	 */
	class RadioItemAdapter extends BaseAdapter {
		private static final int VIEW_TYPE_RADIO = 0;
		private static final int ID_TEXT = 100001;
		private static final int ID_RADIO = 100002;
		private RadioGroup mItems;
		private RadioGroup mOriginalItems;
		
		public RadioItemAdapter(RadioGroup radioDatas) {
			super();
			mOriginalItems = radioDatas;
			mItems = new RadioGroup();
			mItems.setCanMultiSelect(mOriginalItems.canMultiSelect());
			mItems.setCanUnSelect(mOriginalItems.canUnSelect());
			for(int i = 0; i < mOriginalItems.size(); i ++) {
				if(mOriginalItems.get(i).isVisible())
					mItems.add(mOriginalItems.get(i));
			}
		}

		private View createItemView(int viewType) {
			LinearLayout contentLayout = new LinearLayout(getContext());
			int padding_10 = OZStorage.padding_10;
			contentLayout.setPadding(padding_10, 0, padding_10, 0);
			contentLayout.setOrientation(LinearLayout.HORIZONTAL);
			TextView textView = new TextView(ICRadioWnd.this.getContext());
			textView.setId(ID_TEXT);
			textView.setSingleLine(false);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setFocusable(false);
			textView.setFocusableInTouchMode(false);
			contentLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
			RadioButton radioView = new RadioButton(getContext());
			radioView.setId(ID_RADIO);
			// The radio is neither clickable nor focusable, so taps reach the ListView item
			// listener, which owns the selection logic.
			radioView.setClickable(false);
			radioView.setFocusable(false);
			radioView.setFocusableInTouchMode(false);
			contentLayout.addView(radioView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));
			return contentLayout;
		}
		
		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mItems.get(position).getIndex();
		}

		@Override
		public boolean isEnabled(int position) {
			return mItems.get(position).isVisible();
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(int position) {
			return VIEW_TYPE_RADIO;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused; the child views are found again by ID_TEXT and ID_RADIO and fully
			// rebound for each position.
			if (convertView == null) {
				convertView = createItemView(getItemViewType(position));
			}
			int type = getItemViewType(position);
			if(type == VIEW_TYPE_RADIO) {
				RadioData data = (RadioData)getItem(position);
				TextView tv = (TextView)convertView.findViewById(ID_TEXT);
				tv.setText(data.getText());
				tv.setTextColor(data.isEnable() ? COLOR_LISTVIEW_TEXT_ENABLE : COLOR_LISTVIEW_TEXT_DISABLE);
				RadioButton rb = (RadioButton)convertView.findViewById(ID_RADIO);
				rb.setEnabled(data.isEnable());
				rb.setChecked(data.isSelected());
				convertView.setEnabled(data.isEnable());
				convertView.setVisibility(data.isVisible() ? View.VISIBLE : View.GONE);
			}
			return convertView;
		}
		
		public RadioGroup getItems() {
			return mItems;
		}
		
		public RadioGroup getOriginalItems() {
			return mOriginalItems;
		}
	}

	/**
	 * Builds the list view for the dialog; taps change the shared RadioData flags in place, so
	 * confirm and the dismiss listener see the new selection.
	 */
	public View makeRadioListView() {
		ListView lists = new ListView(getContext());
		RadioItemAdapter adapter = new RadioItemAdapter(mRadioGroupDatas);
		lists.setAdapter(adapter);
		lists.setBackgroundColor(COLOR_LISTVIEW_BACKGROUND);
		lists.setScrollingCacheEnabled(false);
		lists.setDivider(new ColorDrawable(COLOR_LISTVIEW_LINE));
		lists.setDividerHeight(1);
		lists.setClickable(true);
		// 设置ListView选中时的背景颜色
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[] {
				android.R.attr.state_enabled, android.R.attr.state_pressed},
				new ColorDrawable(COLOR_LISTVIEW_HIGHLIGHTING));
		lists.setSelector(stateDrawable);
		lists.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {
				RadioData data = (RadioData)parent.getAdapter().getItem(position);
				// Taps on disabled items change nothing.
				if(!data.isEnable() || !data.isVisible())
					return;
				// Uses the original group, so in single-select mode hidden items are deselected
				// too.
				RadioGroup radioDatas = ((RadioItemAdapter) parent.getAdapter()).getOriginalItems();
				if(!radioDatas.canMultiSelect()) {
					// Others are cleared unless unselect is allowed and the tapped item is already
					// selected; in that case the tap only turns that item off below.
					if(!radioDatas.canUnSelect() || !data.isSelected()) {
						for(int i = 0; i < radioDatas.size(); i ++) {
							RadioData temp = radioDatas.get(i);
							if(temp != data)
								temp.setSelected(false);
						}
					}
				}
				// Plain single-select always selects the tapped item; with unselect or
				// multi-select the tap toggles it. With multi-select but no unselect, the only
				// selected item cannot be turned off: if just B is selected, tapping B gives
				// false, isLastSelected(B) is true, so B stays selected.
				boolean isSelected = true;
				if((radioDatas.canUnSelect() || radioDatas.canMultiSelect())) {
					isSelected = !data.isSelected();
					if(!radioDatas.canUnSelect() 
							&& radioDatas.canMultiSelect() 
							&& !isSelected 
							&& radioDatas.isLastSelected(data))
						isSelected = true;
				}
				data.setSelected(isSelected);
				// Same condition under which createDialog left out Confirm: the tap commits and
				// closes the dialog.
				if(isAutoCloseAtItemClick() && !radioDatas.canUnSelect() && !radioDatas.canMultiSelect()) {
					ICRadioWnd.this.confirm();
					ICRadioWnd.this.endIgnoreScrollEvent();
					mPopupDlg.dismiss();
				} else {
					if(isEnablePrevNext()) {
						int sel = -1;
						// sel is a position in the original group, hidden items included, of the
						// first selected item, or -1 if none.
						for(int i = 0; i < radioDatas.size(); i ++) {
							if(radioDatas.get(i) != null && radioDatas.get(i).isSelected()) {
								sel = i;
								break;
							}
						}
						nativeUpdateSelectedPrevNextComp(sel);
						OZButtonGroupView oldPrev = (OZButtonGroupView)mPopupDlg.findViewById(ID_PREV_BTN_GROUP);
						OZButtonGroupView oldNext = (OZButtonGroupView)mPopupDlg.findViewById(ID_NEXT_BTN_GROUP);
						updatePrevNextEnable(oldPrev, oldNext);
					}
					// Redraws the rows so the radios show the new flags.
					adapter.notifyDataSetChanged();
				}
			}
		});
		// Searches the filtered items, so the result matches ListView positions; -1 when nothing
		// visible is selected.
		lists.setSelection(adapter.getItems().getFirstSelectedIndex(true));
		return lists;
	}

	private void setSelectedPrevNextComp(boolean bselect, boolean bselectNext) {
		mSelectedRadioHasPrev = bselect;
		mSelectedRadioHasNext = bselectNext;
	}

	public native void nativeOnCheck();
	
	/**
	 * Acts only when the component is enabled; otherwise a click does nothing.
	 */
	public void onClick() {
		if(getComponentEnabled()) {
			OZInputComponent dlgComp = getOpenDialogComponent();
			// Another component's open dialog is closed first if its type is 53 or 52.
			if(dlgComp != null && dlgComp != this) {
				int type = dlgComp.getComponentType();
				if(type == 53 || type == 52)
					dlgComp.closeInputComponentDialog();
			}

			// Highlight path: draws the focus frame and marks the dialog as open without showing
			// one, then returns before the flags are reset at the end.
			if (m_isHighlight && !isStatus(1)
					&& (mDialogType != TYPE_DIALOG)
					&& !(isStatus(2) && (mDialogType == TYPE_DIALOG_AT_PREV_NEXT))) {
			    m_isDrawRect = true;
				nativeOnFocus(true);
				openInputComponentDialog(this);
				this.repaint();
				return;
			}
			if (isEform() 
					&& (mDialogType == TYPE_DIALOG 
					|| (mDialogType == TYPE_DIALOG_AT_PREV_NEXT && isStatus(2)))) {
				// Returns if a dialog is already shown or opening is not allowed; in input-render
				// mode, when opening is refused and another component holds the dialog, this
				// component is closed.
				if (mPopupDlg != null || !ableOpenInputComponentDialog()) {
					if (isInputRender() && !ableOpenInputComponentDialog()) {
						if(getOpenDialogComponent() != this)
							onCloseInputComponent(false);
					}
					return;
				}
				openInputComponentDialog(this);
				
				nativeOnFocus(true);
				// If status 64 or 32 is set after gaining focus, focus is dropped and no dialog is
				// shown.
				if(this.isStatus(new int[] {64, 32})) {
					nativeOnFocus(false);
					closeInputComponentDialog();
					return;
				}

				// createDialog reads mRadioGroupDatas, so the native fetch must come first.
				nativeGetRadioGroupData();
				mPopupDlg = createDialog();
				mPopupDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						// Clearing matters because setRadioGroupTextData appends, so without it
						// the items would repeat on the next open.
						UpdateValue();
						nativeOnFocus(false);
						mPopupDlg = null;
						mRadioGroupDatas.clear();
						closeInputComponentDialog();
					}
				});
				mPopupDlg.show();
				// Applies the layout for the current orientation right after showing.
				onDialogChangeOrientation(mPopupDlg);
			} else {
				// Direct path: native code handles the check, then any open radio-type dialog is
				// closed and the component repainted.
				nativeOnCheck();
				if(dlgComp != null) {
					int type = dlgComp.getComponentType();
					if(type == 53 || type == 52)
						dlgComp.closeInputComponentDialog();
				}
				onCloseInputComponent(true);
				this.repaint();
			}
			m_isHighlight = false;
			m_isDrawRect = false;
		}
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// A shown dialog is laid out again when the orientation becomes landscape or portrait.
		if(mPopupDlg != null && mPopupDlg.isShowing()) {
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
					|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
				onDialogChangeOrientation(mPopupDlg);
			}
		}
		super.onConfigurationChanged(newConfig);
	}
	
	public void setRadioButtonType (int type) {
		mDialogType = type;
	}
	
	/**
	 * The four arrays are parallel and must be at least as long as texts; each item gets its array
	 * position as index and is appended after any existing items.
	 */
	public void setRadioGroupTextData(String[] texts, boolean[] enable,
			boolean[] visible, boolean[] value, boolean canUnSelect,
			boolean canMultiSelect) {
		mRadioGroupDatas.setCanUnSelect(canUnSelect);
		mRadioGroupDatas.setCanMultiSelect(canMultiSelect);
		for (int i = 0; i < texts.length; i ++) {
			RadioData data = new RadioData(texts[i], visible[i], enable[i], i, value[i]);
			mRadioGroupDatas.add(data);
		}
	}
	
	@Override
	public native void nativeOnFocus(boolean isFoucs);

	@Override
	protected void realDraw(Canvas canvas, float x, float y, float width, float height, float mScale, int _hwnd, Typeface typeface) {
		// Draws a red, non-antialiased frame 3 × mScale wide, e.g. 6 px at scale 2, only while
		// highlighted and not disposed.
		if(m_isHighlight && m_isDrawRect && !_isDispose) {
			canvas.save();
			canvas.clipRect(x, y, width, height);
			realDraw_paint.reset();
			realDraw_paint.setAntiAlias(false);
			realDraw_paint.setStyle(Paint.Style.STROKE);
			realDraw_paint.setStrokeWidth(3 * mScale);
			realDraw_paint.setColor(Color.RED);
			canvas.clipRect(new RectF(x, y, width, height));
			canvas.drawRect(new RectF(x, y, width, height), realDraw_paint);
			canvas.restore();
		}
	}
	
	protected void setUseHighlight(boolean isHighlight) {
		this.m_isHighlight = isHighlight;
	}
}
