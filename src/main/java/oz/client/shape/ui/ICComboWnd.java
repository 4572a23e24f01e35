/*
 * Shows a combo-box input as a dialog that lists item strings with a radio button on each row, and
 * reports the chosen index to native code through nativeOnSelchange. Item texts are gathered one
 * at a time with addComponentText and become the items array in addComponentTextFlush, which has
 * to run before the list is built. Open or onComboTouch builds the ListView and the dialog, and
 * row touches move tempSelectIndex through toggle. Confirm, Enter, Tab and the prev/next buttons
 * copy that value into selectIndex, while cancel and Escape restore it. Closing clears dialog so
 * that a later touch can open the list again.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.util.OZButton;

public class ICComboWnd extends OZInputComponent {
	/**
	 * Row texts shown by the adapter. After a successful flush this is never null, and it holds a
	 * single empty string when no text was added.
	 */
	String[] items;
	/**
	 * Committed selection index. onComboTouch compares it with -1 to decide whether the empty
	 * button starts enabled.
	 */
	int selectIndex;
	/**
	 * Pending selection while the dialog is open. Row radios are checked against it, and it
	 * reaches selectIndex only on a commit path: confirm, Enter, Tab, prev/next, or an item tap
	 * when the dialog auto-closes.
	 */
	int tempSelectIndex;
	/**
	 * View id of the empty button, so that OnDelKeyPress can find it in the dialog with
	 * findViewById. It must not clash with row ids, which equal row positions.
	 */
	private static final int ID_BTN_EMPTY = 3000001;
	
	/**
	 * Set once a touch moves more than 5 pixels from its down point, so the delayed highlight
	 * skips coloring the row.
	 */
	boolean touchMoved;
	
	/**
	 * Raw buffer for item texts. It is non-null only from the first addComponentText until the
	 * next flush or removeFromParent.
	 */
	ArrayList componentTexts = null;
	protected void addComponentText(String str)
	{
		if(componentTexts == null)
			componentTexts = new ArrayList();
		
		componentTexts.add(str);
	}
	
	protected void addComponentTextFlush()
	{
		try {
			// With nothing added, this yields a one-element array holding an empty string, so the
			// list still has one row. The buffer is then cleared so the next batch starts fresh.
			// Example: adding "A" then "B" and flushing gives items {"A","B"}. If the copy throws,
			// items and the buffer are left as they were.
			items = componentTexts == null 
			? new String[]{""} 
			: (String[])componentTexts.toArray(new String[0]);
			componentTexts = null;
		} catch (Exception e) { }

	}

	
	int pendingCount;
	
	public ICComboWnd(Context c)
	{
		super(c, 55);
		setBackgroundColor(Color.TRANSPARENT);
		componentTexts = null;
	}
	
	
	
	protected void setAllowedEmpty(boolean b)
	{
		allowedEmpty = b;
	}
	
	String text = "";
	
	protected void setComponentGravity(int gravity)
	{
		setComponentTextGravity(gravity);
	}
	
	/**
	 * Sets both indices, so a dialog opened afterwards checks the same row that is committed.
	 */
	protected void setComponentSelectIndex(int nVal)
	{
		selectIndex = nVal;
		tempSelectIndex = nVal;
	}
	
	
	

	/**
	 * Walks a view tree and makes the radio checks agree with tempSelectIndex, matching radios by
	 * id, which getView sets to the row position. A direct RadioButton child is only ever
	 * unchecked here. A TextView child triggers a rescan of its siblings that unchecks the radio
	 * with the same id if that id is not the pending index, and checks it if it is. Any other
	 * child is cast to ViewGroup and recursed into, which is how the ListView's row layouts are
	 * reached.
	 */
	public void checkRadioButton(ViewGroup parent)
	{
		int cnt = parent.getChildCount();
		for (int i = 0; i < cnt; i++) {
			Object v = parent.getChildAt(i);
			if ( v instanceof RadioButton)
			{
				RadioButton rd = (RadioButton) v;

				if (rd.isChecked() && tempSelectIndex != rd.getId())
				{
					rd.setChecked(false);
				}
			}
			else if(v instanceof TextView)
			{
            	TextView tv = (TextView)v;
        		for (int j = 0; j < cnt; j++) {
        			Object v2 = parent.getChildAt(j);
        			if ( v2 instanceof RadioButton)
        			{
        				RadioButton rd = (RadioButton) v2;
        				if (tv.getId() == rd.getId()) {
        					if (tempSelectIndex != rd.getId())
        					{
        						if (rd.isChecked())
        						{
            						rd.setChecked(false);
        						}
    						}
                    		else
                    		{
                        		rd.setChecked(true);
                    		}
        				}
        			}
        		}
			}
			else
			{
				checkRadioButton((ViewGroup)v);
			}
		}
	}
	
	Dialog dialog;
	ListView listView;
	
	/**
	 * Called after a row tap. When the dialog has a confirm step, the tap only changes the pending
	 * choice; otherwise cIdx is committed, native code is notified and the dialog closes at once.
	 * The dialog has a confirm step when auto-close is off and prev/next, the empty option or a
	 * tooltip is on, which is the same test that adds the confirm button in onComboTouch.
	 */
	final void OnSelectListItem(int cIdx)
    {
    	if(isAutoCloseAtItemClick() == false && (isEnablePrevNext() || allowedEmpty || hasTooltip()))
    	{
    		
    	}else{

    		selectIndex = cIdx;
        	isUpdateValue = true;        			
        	nativeOnSelchange(selectIndex);
            UpdateValue();
            endIgnoreScrollEvent();
        	closeInputComponentDialog();
    	}
    	// A tap makes the empty button clickable again with its enabled image. If toggle has just
    	// cleared the choice, the click it posted runs after this and disables the button again.
    	if(allowedEmpty ){
    		button.setClickable(true);
    		OZButton btn_empty_item = button;
			changeDrawable(btn_empty_item, "resource/default_btn_empty@2x.png", m_isIconType);

    	}
    }
	
	
	/**
	 * Commits the pending index. isUpdateValue is raised only when the index changed, but native
	 * code is notified and the dialog is closed either way.
	 */
	final void confirm(){
		if(tempSelectIndex != selectIndex)
    	{
			isUpdateValue = true;
    	}
    	selectIndex = tempSelectIndex;
    	nativeOnSelchange(selectIndex);
        UpdateValue();
        endIgnoreScrollEvent();
    	closeInputComponentDialog();
	}
	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		return;
	}
	
	@Override
	public void removeFromParent()
	{
		super.removeFromParent();
		componentTexts = null;
	}
	
	@Override
	protected void Open() {
		super.Open();
		// While the keyboard is up, it is removed first and scroll events are ignored.
		// OpenAfterKeyboardTask opens the list 200 ms later and ends the ignoring.
		if (isOpenKeyboard()) {
			removeKeyboardByDummy();
			beginIgnoreScrollEvent();
			postDelayed(new OpenAfterKeyboardTask(this), 200);
		} else {
			onComboTouch(getPageView());
		}

	}
	
	/**
	 * When true, the dialog gets an empty button, the Delete key clears the choice, and tapping
	 * the pending row again clears it.
	 */
	boolean allowedEmpty;
	/**
	 * Down position of the current row touch, which setTouch uses to measure movement.
	 */
	float touchX;
	float touchY;
	@Override
	public void nativeOnKillFocus() {
		if (getOpenDialogComponent() == this) {
			closeInputComponentDialog();
			return;
		}

	}
	@Override
	protected void closeInputComponentDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.closeInputComponentDialog();
	}
	int extraIndex;
	boolean unusedFlag;
	/**
	 * Builds and shows the list dialog only when the component is enabled, no dialog is open for
	 * it, opening is allowed and a page is given. Any other component's open dialog is closed
	 * first and focus is reported to native code. If the status then matches 64 or 32, focus is
	 * withdrawn and nothing opens.
	 */
	public void onComboTouch(OZPageView touchedPage) {
		if(getComponentEnabled()){
			if (dialog == null && ableOpenInputComponentDialog() && touchedPage != null) {//在没有表单时才可以打开
				if (getOpenDialogComponent() != null) {
					getOpenDialogComponent().closeInputComponentDialog();
				}

				nativeOnFocus(true);

				if (isStatus(new int[]{64, 32})) {
					nativeOnFocus(false);
					closeInputComponentDialog();
					return;
				}

				openInputComponentDialog(this);
				

		    	// The list is rebuilt from the current items on every open and scrolled to the
		    	// pending row.
		    	listView = new ListView(getContext());
		    	listView.setAdapter(new ItemsAdapter(this, getContext(), items));
		    	listView.setBackgroundColor(Color.WHITE);
		    	listView.setScrollingCacheEnabled(false);
		    	ColorDrawable cd = new ColorDrawable(Color.GRAY);
		    	listView.setDivider(cd);
		    	listView.setDividerHeight(1);
		    	listView.setSelection(tempSelectIndex);
		    	
		    	OZInputComponent$OZInputComponentDialogBuilder builder = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
		    	builder.setUseCustomView(true);
				builder.setTitle(getTooltip_2());
				builder.setMinWidth(OZStorage.DpToPx(getContext(), 550, true,true,true));
		    	
		        builder.addView(listView, 12000);
		        
		        // The empty button starts enabled only when something is committed, that is, when
		        // selectIndex is not -1.
		        if (allowedEmpty) {
		    		if(selectIndex != -1){
		    			setEnableInitBtn(true);
		    		}else{
		    			setEnableInitBtn(false);
		    		}
		        	button = getInitButton(!isEnableInitBtn());
		    		button.setId(ID_BTN_EMPTY);
		    		builder.addButton(button, 11230, new EmptyButtonClickListener(this));
		        	
		        }
		        nativeFindPrevNextComponent();
		        builder.addButton(getCancelButton(),11230,new CancelButtonClickListener(this));
		        
		        // Confirm is added under the same condition that makes OnSelectListItem defer the
		        // commit, so a deferred choice has a button that commits it.
		        if(isAutoCloseAtItemClick() == false && (isEnablePrevNext()  || allowedEmpty || hasTooltip()))
		        {
		        	builder.addButton(getConfirmButton(),11230, new ConfirmButtonClickListener(this));
		        }

		        if(isEnablePrevNext() && isShowPrevNextBtn())
		        {
		        	builder.addPrevNextButton(getPrevButton(),getNextButton(), 11210, 11210,  
		        			new PrevButtonClickListener(this), 
		        			new NextButtonClickListener(this));
		        }

		        dialog = builder.create();
				
		        // The dismiss listener clears dialog and listView and reports the loss of focus,
		        // however the dialog closes.
		        dialog.setOnDismissListener(new DialogDismissListener(this));
		        		    	
		    	
		    	dialog.show();
		    	
		    	onDialogChangeOrientation(dialog);

		    	
			} else if(isInputRender() && ableOpenInputComponentDialog() == false){
				if (getOpenDialogComponent() != this)
					onCloseInputComponent(false);
			}
		}
		// Status is reset whenever no dialog ends up open, including when the component is
		// disabled or opening was refused.
		if (dialog == null) {
			setStatus(0);
		}
	}
	

	boolean enableFlag = true;
	

	/**
	 * Moves the pending choice to the tapped row, whose id is its position. With the empty option
	 * on, tapping the pending row again clears the choice to -1. Example: with tempSelectIndex 2,
	 * tapping row 2 gives -1 and unchecks its radio, and tapping row 4 gives 4.
	 */
	public void toggle(View v) {
		
		CompoundButton rdo = null;
		if(v instanceof RadioButton)
		{
			rdo = (RadioButton)v;
			rdo.setChecked(true);
		}

		{
			
			if(allowedEmpty && v.getId() == tempSelectIndex)
			{
				tempSelectIndex = -1;
				if(rdo != null)
					rdo.setChecked(false);
			}
			else
				tempSelectIndex = v.getId();
			
			
			// v is a row's text or radio, so its grandparent is the ListView, and checkRadioButton
			// resyncs every visible radio.
			Object vg = v.getParent().getParent();
	    	if (vg instanceof ListView) {
	    		ListView lv = (ListView) vg;
	    		checkRadioButton(lv);
			}
			
			// A cleared choice is routed through the empty button's click by post, so its
			// disabling and auto-close logic runs after the current touch handling.
			if(tempSelectIndex == -1 && button != null)
			{
				post(new EmptyButtonClickTask(this));
			}
		}
	}
	
	private RadioButton findRadioBtn(View v){
		RadioButton btn = null;
		ViewGroup p = (ViewGroup) v;
		int cnt = p.getChildCount();
		for (int i = 0; i < cnt; i++) {
			View child = p.getChildAt(i);
			if (child instanceof RadioButton) {
				btn = (RadioButton) child;
				if (btn.isChecked()) {
					return btn;
				}
			}else
			{
				findRadioBtn(child);
			}
		}
		return null;
	}
	
    /**
     * Implemented in native code. It receives the committed index, which is -1 when the choice is
     * cleared.
     */
    native public void nativeOnSelchange(int nIdx);
	
    @Override
    protected boolean OnDelKeyPress(KeyEvent event) {
    	if(allowedEmpty)
    	{
    		CompoundButton rdo = getCheckedRadioBtn(listView);
        	if (rdo != null) {
				rdo.setChecked(false);
        	}
        	tempSelectIndex = -1;

	        View emptyBtn = dialog.findViewById(ID_BTN_EMPTY);
	        if(emptyBtn != null)
	        {
	        	emptyBtn.setClickable(false);
	    		OZButton btn_empty_item = (OZButton) emptyBtn;
				changeDrawable(btn_empty_item, "resource/default_btn_empty_d@2x.png", m_isIconType);

	        }
    		return true;
    	}
    	return false;
	}
    
	@Override
	protected boolean OnESCKeyPress(KeyEvent event) {
		tempSelectIndex = selectIndex;
		UpdateValue();
		endIgnoreScrollEvent();
    	closeInputComponentDialog();
		return true;
	}
	@Override
	protected boolean OnEnterKeyPress(KeyEvent event) {
		if(tempSelectIndex != selectIndex)
    	{
			isUpdateValue = true;
    	}
    	selectIndex = tempSelectIndex;
    	nativeOnSelchange(selectIndex);
        UpdateValue();
        endIgnoreScrollEvent();
    	closeInputComponentDialog();
		return true;
	}
	@Override
	protected boolean OnTabKeyPress(KeyEvent event) {
		boolean isPrev = event.isShiftPressed();
		if(tempSelectIndex != selectIndex)
    	{
			isUpdateValue = true;
    	}
    	selectIndex = tempSelectIndex;
    	nativeOnSelchange(selectIndex);
        UpdateValue();
        
        showPrevNextComp(isPrev?getPrevCompId():getNextCompId(), isPrev);
        closeInputComponentDialog();
		return true;
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		if(dialog != null)
		{
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				if(hasTooltip())
				{
					onDialogChangeOrientation(dialog);
				}
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Unchecks the checked radio, clears the pending index, makes the button unclickable with the
	 * _d image, and commits -1 at once when items auto-close the dialog.
	 */
	static class EmptyButtonClickListener implements View.OnClickListener {
	    final ICComboWnd owner;

	    EmptyButtonClickListener(ICComboWnd wnd) {
	        owner = wnd;
	    }

	    @Override
	    public void onClick(View v) {
	        CompoundButton rdo = owner.getCheckedRadioBtn(owner.listView);
	            if ((rdo != null)) {
	                rdo.setChecked(false);
	            }
	        owner.tempSelectIndex = -1;
	        v.setClickable(false);
	        OZButton btn_empty_item = (OZButton) v;
	        owner.changeDrawable(btn_empty_item, "resource/default_btn_empty_d@2x.png", owner.m_isIconType);
	        if ((owner.isAutoCloseAtItemClick() != false)) {
	            owner.confirm();
	        }

	    }
	}

	/**
	 * Restores the pending index and closes without calling nativeOnSelchange.
	 */
	static class CancelButtonClickListener implements View.OnClickListener {
	    final ICComboWnd owner;

	    CancelButtonClickListener(ICComboWnd wnd) {
	        owner = wnd;
	    }

	    @Override
	    public void onClick(View v) {
	        owner.tempSelectIndex = owner.selectIndex;
	        owner.UpdateValue();
	        owner.endIgnoreScrollEvent();
	        owner.closeInputComponentDialog();
	    }
	}

	static class ConfirmButtonClickListener implements View.OnClickListener {
	    final ICComboWnd owner;

	    ConfirmButtonClickListener(ICComboWnd wnd) {
	        owner = wnd;
	    }

	    @Override
	    public void onClick(View v) {
	        owner.confirm();
	    }
	}

	/**
	 * Ignored when the prev button is hidden or already used. Making the button unclickable stops
	 * a second tap from committing twice before the dialog closes.
	 */
	static class PrevButtonClickListener implements View.OnClickListener {
	    final ICComboWnd owner;

	    PrevButtonClickListener(ICComboWnd wnd) {
	        owner = wnd;
	    }

	    @Override
	    public void onClick(View v) {
	        if ((owner.isShowPrevBtn() == false) || (v.isClickable() == false)) {
	            return;
	        }

	        v.setClickable(false);
	        if ((owner.tempSelectIndex != owner.selectIndex)) {
	            owner.isUpdateValue = true;
	        }

	        owner.selectIndex = owner.tempSelectIndex;
	        owner.nativeOnSelchange(owner.selectIndex);
	        owner.UpdateValue();
	        owner.showPrevNextComp(owner.getPrevCompId(), true);
	        owner.closeInputComponentDialog();
	    }
	}

	/**
	 * Mirrors the prev listener, moving to the next component.
	 */
	static class NextButtonClickListener implements View.OnClickListener {
	    final ICComboWnd owner;

	    NextButtonClickListener(ICComboWnd wnd) {
	        owner = wnd;
	    }

	    @Override
	    public void onClick(View v) {
	        if ((owner.isShowNextBtn() == false) || (v.isClickable() == false)) {
	            return;
	        }

	        v.setClickable(false);
	        if ((owner.tempSelectIndex != owner.selectIndex)) {
	            owner.isUpdateValue = true;
	        }

	        owner.selectIndex = owner.tempSelectIndex;
	        owner.nativeOnSelchange(owner.selectIndex);
	        owner.UpdateValue();
	        owner.showPrevNextComp(owner.getNextCompId(), false);
	        owner.closeInputComponentDialog();
	    }
	}

	/**
	 * Because onComboTouch only opens when dialog is null, clearing it here lets a later touch
	 * build a fresh dialog.
	 */
	static class DialogDismissListener implements DialogInterface.OnDismissListener {
	    final ICComboWnd owner;

	    DialogDismissListener(ICComboWnd wnd) {
	        owner = wnd;
	    }

	    @Override
	    public void onDismiss(DialogInterface dialog) {
	        owner.dialog = null;
	        owner.listView = null;
	        owner.nativeOnFocus(false);
	        owner.closeInputComponentDialog();
	    }
	}

	/**
	 * Lets toggle run the empty button's click after the current event finishes.
	 */
	static class EmptyButtonClickTask implements Runnable {
	    final ICComboWnd owner;

	    EmptyButtonClickTask(ICComboWnd wnd) {
	        owner = wnd;
	    }

	    @Override
	    public void run() {
	        owner.button.performClick();
	    }
	}

	/**
	 * Runs after the keyboard delay set in Open. It ends the scroll-ignore before opening, so
	 * later scrolls get through.
	 */
	static class OpenAfterKeyboardTask implements Runnable {
	    final ICComboWnd owner;

	    OpenAfterKeyboardTask(ICComboWnd wnd) {
	        owner = wnd;
	    }

	    @Override
	    public void run() {
	        owner.endIgnoreScrollEvent();
	        owner.onComboTouch(owner.getPageView());
	    }
	}

	/**
	 * Builds one row per item, a text view and a radio that both carry the position as their id,
	 * so ids double as item indices for toggle and checkRadioButton. Each getView call creates a
	 * new row and does not reuse convertView.
	 */
	static class ItemsAdapter extends BaseAdapter {
	    Drawable background;
	    final ICComboWnd owner;
	    String[] items;

	    public ItemsAdapter(ICComboWnd wnd, Context c, String[] array) {
	        super();
	        owner = wnd;
	        items = array;
	    }

	    /**
	     * Runs 150 ms after a finger lifts. It updates the pending choice, restores the row's
	     * background after the highlight, then lets OnSelectListItem commit or defer.
	     */
	    final void actionUp(View v) {
	        owner.toggle(v);
	        ViewGroup vg = (ViewGroup) v.getParent();
	        vg.setBackgroundDrawable(background);
	        int cIdx = ((TextView) v).getId();
	        owner.OnSelectListItem(cIdx);
	    }

	    /**
	     * On down, the row is highlighted after 150 ms unless the finger moves first. On up, the
	     * row is selected after 150 ms whether or not it moved, and on cancel the background is
	     * restored. Example: a down at (100,40) followed by a move to (103,44) keeps touchMoved
	     * false, while a move to (107,40) sets it.
	     */
	    final void setTouch(final View v, MotionEvent me) {
	        if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
	            owner.touchX = me.getX();
	            owner.touchY = me.getY();
	            owner.postDelayed(new HighlightTask(this, v), 150);
	            owner.touchMoved = false;
	        } else {
	            if ((me.getAction() == MotionEvent.ACTION_UP)) {
	                owner.postDelayed(new ActionUpTask(this, v), 150);
	            } else {
	                if ((me.getAction() == MotionEvent.ACTION_MOVE)) {
	                    boolean xmove = (Math.abs((me.getX() - owner.touchX)) > 5);
	                    boolean ymove = (Math.abs((me.getY() - owner.touchY)) > 5);
	                    if ((xmove != false) || (ymove != false)) {
	                        owner.touchMoved = true;
	                    } else {
	                        //如果没有滑动过，不处理移动动作
	                        return;
	                    }

	                } else {
	                    if ((me.getAction() == MotionEvent.ACTION_CANCEL)) {
	                        owner.postDelayed(new RestoreBackgroundTask(this, v), 150);
	                    }

	                }

	            }

	        }

	    }

	    @Override
	    public int getCount() {
	        return items.length;
	    }

	    /**
	     * Returns the position itself, because rows are identified by index rather than by text.
	     */
	    @Override
	    public Object getItem(int position) {
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        LinearLayout ll = new LinearLayout(owner.getContext());
	        ll.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);
	        ll.setOrientation(LinearLayout.HORIZONTAL);
	        TextView tv = new TextView(owner.getContext());
	        tv.setGravity(Gravity.CENTER_VERTICAL);
	        tv.setText(items[position]);
	        ll.addView(tv);
	        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
	        tv.setTextColor(Color.BLACK);
	        tv.setId(position);
	        tv.setSingleLine(false);
	        tv.setGravity((Gravity.CENTER_VERTICAL | owner.getComponentGravity()));
	        RadioButton radio = new RadioButton(owner.getContext());
	        radio.setId(position);
	        radio.setGravity((Gravity.RIGHT | Gravity.CENTER_VERTICAL));
	        ll.addView(radio);
	        radio.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
	        // Kept so that actionUp and RestoreBackgroundTask can undo the highlight. Each getView
	        // call overwrites it with the newest row's default.
	        background = tv.getBackground();
	        tv.setOnTouchListener(new TextTouchListener(this));
	        radio.setOnTouchListener(new RadioTouchListener(this));
	        // The checked state comes from tempSelectIndex, so rows scrolled back into view show
	        // the pending choice rather than the committed one.
	        if ((position == owner.tempSelectIndex)) {
	            radio.setChecked(true);
	        } else {
	            radio.setChecked(false);
	        }

	        return ll;
	    }

	    static class TextTouchListener implements View.OnTouchListener {
	        final ItemsAdapter adapter;

	        TextTouchListener(ItemsAdapter itemsAdapter) {
	            adapter = itemsAdapter;
	        }

	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            adapter.setTouch(v, event);
	            // Consumes every event, so setTouch alone decides selection.
	            return true;
	        }
	    }

	    static class RadioTouchListener implements View.OnTouchListener {
	        final ItemsAdapter adapter;

	        RadioTouchListener(ItemsAdapter itemsAdapter) {
	            adapter = itemsAdapter;
	        }

	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            adapter.setTouch(v, event);
	            // Consuming the touch stops the radio from toggling itself; its checked state
	            // comes only from toggle and checkRadioButton.
	            return true;
	        }
	    }

	    static class HighlightTask implements Runnable {
	        final ItemsAdapter adapter;
	        final View view;

	        HighlightTask(ItemsAdapter itemsAdapter, final View itemView) {
	            adapter = itemsAdapter;
	            view = itemView;
	        }

	        @Override
	        public void run() {
	            // A moved touch is treated as a scroll and left unhighlighted.
	            if (adapter.owner.touchMoved == false) {
	                ViewGroup vg = (ViewGroup) view.getParent();
	                vg.setBackgroundColor(Color.rgb(0xf5, 0xd0, 0x50));
	            }

	        }
	    }

	    static class ActionUpTask implements Runnable {
	        final ItemsAdapter adapter;
	        final View view;

	        ActionUpTask(ItemsAdapter itemsAdapter, final View itemView) {
	            adapter = itemsAdapter;
	            view = itemView;
	        }

	        @Override
	        public void run() {
	            adapter.actionUp(view);
	        }
	    }

	    static class RestoreBackgroundTask implements Runnable {
	        final ItemsAdapter adapter;
	        final View view;

	        RestoreBackgroundTask(ItemsAdapter itemsAdapter, final View itemView) {
	            adapter = itemsAdapter;
	            view = itemView;
	        }

	        @Override
	        public void run() {
	            ViewGroup vg = (ViewGroup) view.getParent();
	            vg.setBackgroundDrawable(adapter.background);
	        }
	    }
	}
}
