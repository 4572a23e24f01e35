/*
 * Check box input component with two ways of changing its value. A plain click flips checked at
 * once and reports it through nativeOnCheck. For an eForm box of checkBoxType 1 in status 2, the
 * click instead opens a dialog showing the text beside a CheckBox, and touches there change only
 * the pending checked. Cancel and ESC restore committedChecked; confirm, Enter, Tab and the
 * previous/next buttons copy the pending value into committedChecked and set isUpdateValue when it
 * differs. When highlighting is on and neither case applies, a click only activates a red frame
 * drawn by realDraw.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import oz.main.OZStorage;

public class ICCheckWnd extends OZInputComponent
{
	/**
	 * Current value; while the dialog is open it holds the pending choice that Cancel can still
	 * undo.
	 */
	boolean checked;
	int checkBoxType;
	boolean highlight = false;
	String text;
	Dialog dialog;

	ListView listView;
	/**
	 * Touch-down position and drag flag, shared with ItemsAdapter.setTouch to tell a tap from a
	 * drag.
	 */
	float touchX, touchY;
	boolean moved;
	android.view.ViewParent itemParent;
	final int fixedValue = 1;
	boolean highlightActive = false;
	/**
	 * Last confirmed value, restored on Cancel or ESC and compared with checked to decide whether
	 * isUpdateValue is set.
	 */
	boolean committedChecked;
 
	public ICCheckWnd(Context context)
	{
		super(context, 53);
		
		bringToFront();
        realDraw_paint = OZInputComponent.createPaintGraphicType();
	}
	
	@Override
	protected boolean OnESCKeyPress(KeyEvent event) {
		// Reverts native code and the field to the last confirmed value before dismissing, which
		// runs the dialog's dismiss listener.
		nativeOnCheck(committedChecked);
		checked = committedChecked;
		endIgnoreScrollEvent();

		dialog.dismiss();
		return true;
	}
	
	@Override
	protected boolean OnEnterKeyPress(KeyEvent event) {
		boolean focusChecked = checked;

		// Commits the pending value; for example, committed false and pending true sets
		// isUpdateValue before the dialog closes.
		if(focusChecked != committedChecked)
			isUpdateValue = true;
		
		nativeOnCheck(focusChecked);
		
		committedChecked = checked;
		
		endIgnoreScrollEvent();
		
		closeInputComponentDialog();

		return true;
	}
	
	@Override
	protected boolean OnTabKeyPress(KeyEvent event) {
		boolean bShift = event.isShiftPressed();
		
		boolean focusChecked = checked;

		if(focusChecked != committedChecked)
			isUpdateValue = true;
		
		nativeOnCheck(focusChecked);
		
		committedChecked = checked;
		
		// Shift+Tab moves to the previous component and Tab to the next, after committing as Enter
		// does.
		String compId = bShift ? getPrevCompId() : getNextCompId();
				
		showPrevNextComp(compId, bShift);

		closeInputComponentDialog();

		return true;
	}
	
	@Override
	protected void Open() {
		super.Open();

		if(isOpenKeyboard()){
			removeKeyboardByDummy();
			beginIgnoreScrollEvent();
			
			postDelayed(new Runnable() {
				@Override
				public void run() {
					endIgnoreScrollEvent();
					onClick(getPageView());		
				}
			}, 200L);
		}else{
			onClick(getPageView());		
		}
		
	}

	/**
	 * Searches depth first: at the first level that holds a TextView it flips the first CheckBox
	 * on that same level, mirrors the result into checked and stops; children that are not
	 * TextViews are descended into as view groups.
	 */
	public void checkCheckBox(android.view.ViewGroup viewGroup) {

		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			android.view.View view = viewGroup.getChildAt(i);
			if (view instanceof android.widget.TextView) {
				for (int j = 0; j < childCount; j++) {
					view = viewGroup.getChildAt(j);
					if (view instanceof android.widget.CheckBox) {
						android.widget.CheckBox checkbox = (android.widget.CheckBox) view;
						if (checkbox.isChecked()) {
							checkbox.setChecked(false);
							checked = false;
						} else {
							checkbox.setChecked(true);
							checked = true;
						}
						if (listView != null) {
							listView.requestFocus();
						}
						return;
					}
				}
			} else {
				checkCheckBox((android.view.ViewGroup) view);
			}
		}
	}
	
	@Override
	protected void closeInputComponentDialog() {
		// Clears dialog after dismissing so that a second call does not dismiss it again.
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
		// Releases the focus that the highlight branch of onClick requested.
		if (highlight && highlightActive) {
			nativeOnFocus(false);
		}
		super.closeInputComponentDialog();
	}
	
	public native void nativeOnCheck(boolean checked);
	
	public void onClick(oz.main.OZPageView pageView)
	{
		if(getComponentEnabled()) {
			OZInputComponent dialogComp = getOpenDialogComponent();

			// Closes another open component of this class's type (53) or of type 52 before acting
			// on this one.
			if(dialogComp != null && dialogComp != this){
				if(dialogComp.getComponentType() == 53 || dialogComp.getComponentType() == 52)
					dialogComp.closeInputComponentDialog();
			}
			
			if(isEform()){
				// Highlight off, status 1, or status 2 with checkBoxType 1 act on the value; any
				// other case with highlighting on only activates the red frame.
				if(!highlight || isStatus(1) || (isStatus(2) && checkBoxType == 1)){
					if(checkBoxType == 1 && isStatus(2)){
						if (dialog == null && ableOpenInputComponentDialog()){
							openInputComponentDialog(this);
							
							//Make focus on the component.
							nativeOnFocus(true);
							
							// If status 64 or 32 is set after openInputComponentDialog, focus and
							// the open state are undone and no dialog is built.
							if (isStatus(new int[]{64, 32})) {
								nativeOnFocus(false);
								closeInputComponentDialog();
								return;
							}
							
							listView = new ListView(this.getContext());
							listView.setFocusable(true);
							listView.setFocusableInTouchMode(true);
							final ItemsAdapter itemsAdapter = new ItemsAdapter(this, this.getContext(), text);
							listView.setAdapter(itemsAdapter);
							((android.widget.AbsListView) listView).setBackgroundColor(Color.WHITE);
							listView.setScrollingCacheEnabled(false);

							ColorDrawable divider = new ColorDrawable(Color.GRAY);
							((android.widget.ListView) listView).setDivider(divider);
							((android.widget.ListView) listView).setDividerHeight(1);
							

							OZInputComponent$OZInputComponentDialogBuilder builder = new OZInputComponent$OZInputComponentDialogBuilder(this, this.getContext());
							builder.setUseCustomView(true);
							builder.setTitle(getTooltip_2());
							
							int minWidth = OZStorage.DpToPx(this.getContext(), 550F, true, true, true);
							builder.setMinWidth(minWidth);
							
							builder.addView(listView, 12000);
							// Cancel reverts to committedChecked; the dismiss then triggers the
							// listener below, which does the remaining cleanup.
							builder.addButton(this.getCancelButton(), 11230, new OnClickListener() {
								public void onClick(View view) {

									nativeOnCheck(committedChecked);
									checked = committedChecked;
									endIgnoreScrollEvent();

									dialog.dismiss();
								}
							});
							builder.addButton(this.getConfirmButton(), 11230, new OnClickListener() {
								public void onClick(View view)
								{
									boolean focusChecked = checked;

									if(focusChecked != committedChecked)
										isUpdateValue = true;
									
									nativeOnCheck(focusChecked);
									
									committedChecked = checked;
									
									endIgnoreScrollEvent();

									dialog.dismiss();
								}
							});
							
							// Find the previous and next components.
							if(isEnablePrevNext()){
								nativeFindPrevNextComponent();
								
								if(isShowPrevNextBtn())
									builder.addPrevNextButton(getPrevButton(), getNextButton(), 11210, 11210, new android.view.View.OnClickListener(){
									@Override
									public void onClick(View v) {
										if(isShowPrevBtn()){
											if(v.isClickable()){
												// Disabling the button on the first tap keeps a
												// quick second tap from committing and navigating
												// twice.
												v.setClickable(false);
												
												boolean focusChecked = checked;

												if(focusChecked != committedChecked)
													isUpdateValue = true;
												
												nativeOnCheck(focusChecked);
												
												committedChecked = checked;
												
												String compId = getPrevCompId();
														
												showPrevNextComp(compId, true);

												closeInputComponentDialog();

											}
										}
									}}, new android.view.View.OnClickListener(){

									@Override
									public void onClick(View v) {
										if(isShowNextBtn()){
											if(v.isClickable()){
												v.setClickable(false);
												
												boolean focusChecked = checked;

												if(focusChecked != committedChecked)
													isUpdateValue = true;
												
												nativeOnCheck(focusChecked);
												
												committedChecked = checked;
												
												String compId = getNextCompId();
														
												showPrevNextComp(compId, false);

												closeInputComponentDialog();

											}
										}
									}});
							}
													
							dialog = builder.create();
							
							// Every dismissal ends here: the value is pushed with UpdateValue,
							// focus is dropped and the references are cleared before the component
							// closes.
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
							{
							    @Override
							    public void onDismiss(DialogInterface dialogInterface)
							    {
							    	UpdateValue();
							    	nativeOnFocus(false);
							    	listView = null;
							    	dialog = null;
							    	closeInputComponentDialog();
							    }
							});
							
							dialog.show();
							onDialogChangeOrientation(dialog);
							
						}else{
							// When opening is not allowed, this component closes itself unless it
							// already holds the open dialog.
							if(!ableOpenInputComponentDialog()){
								if(getOpenDialogComponent() != this){
									onCloseInputComponent(false);
								}
							}
						}
					}else{
						// Direct toggle: flips the value, reports it, closes any open dialog
						// component and redraws the page.
						checked = !checked;
						nativeOnCheck(checked);
						if(getOpenDialogComponent() != null){
							dialogComp = getOpenDialogComponent();
							dialogComp.closeInputComponentDialog();
						}
						
						onCloseInputComponent(true);
						pageView.invalidate();
					}
				}else{
					// The early return skips the reset at the end of onClick, so highlightActive
					// stays set and the frame stays visible until a later click.
					highlightActive = true;
					nativeOnFocus(true);
					

					openInputComponentDialog(this);
					pageView.invalidate();
					return;
				}
		    }else{
		    	checked = !checked;
			    nativeOnCheck(checked);
			    
			    if(dialogComp != null && (dialogComp.getComponentType() == 53 || dialogComp.getComponentType() == 52))
					dialogComp.closeInputComponentDialog();
							    
				onCloseInputComponent(true);
				pageView.invalidate();
		    }
		}
		
		// With no dialog showing, the status and both highlight flags are reset after the click.
		if(dialog == null){
			setStatus(0);
			highlight = false;
			highlightActive = false;
		}
	}
	
	@Override
	protected void realDraw(Canvas canvas, float l, float t, float r, float b, float lineWidth, int areaBottom, Typeface font)
	{
		if (highlight && highlightActive && !_isDispose) {
			canvas.save();
			canvas.clipRect(l, t, r, b);
			
			realDraw_paint.reset();
			realDraw_paint.setAntiAlias(false);
			realDraw_paint.setStyle(android.graphics.Paint.Style.STROKE);
	        // The frame is three times the line width, so 1.0 gives 3.0. The stroke is centred on
	        // the edges, so the clip keeps only its inner half inside the component.
	        lineWidth *= 3;  
	        realDraw_paint.setStrokeWidth(lineWidth);
	        realDraw_paint.setColor(Color.RED);	        
	        canvas.clipRect(new RectF(l, t, r, b));           
			canvas.drawRect(new RectF(l, t, r, b), realDraw_paint);
			
			canvas.restore();
		}		
	}	
	
	@Override
    protected void onConfigurationChanged(Configuration newConfig) {
    	
		// An open dialog is laid out again for landscape or portrait only when the component has a
		// tooltip.
		if(dialog != null){
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
				if(hasTooltip())
					onDialogChangeOrientation(dialog);
			}
		}
		super.onConfigurationChanged(newConfig);
    }

	public void setCheckBoxType(int checkBoxType) {
		this.checkBoxType = checkBoxType;
	}
	
	/**
	 * Sets both values, so a later Cancel reverts to this one.
	 */
	protected void setComponentChecked(boolean checked) {
		this.checked = checked;
		this.committedChecked = checked;
	}

	public void setComponentText(String text) {
		this.text = text;
	}

	protected void setUseHighlight(boolean useHighlight) {
		this.highlight = useHighlight;
	}
	
	/**
	 * A tap on the CheckBox flips it directly. A tap on the text goes up two parents, from the
	 * TextView through its row to the ListView, and searches there with checkCheckBox.
	 */
	public void toggle(android.view.View view) {
		if (view instanceof android.widget.CheckBox) {
			android.widget.CheckBox check = (android.widget.CheckBox) view;
			boolean focusAble = !check.isChecked();
			check.setChecked(focusAble);
			this.checked = focusAble;
			if (listView != null) {
				listView.requestFocus();
			}
		} else {
			itemParent = view.getParent().getParent();
			if (itemParent instanceof android.widget.ListView) {
				checkCheckBox((android.view.ViewGroup) itemParent);
			}
		}
	}
	
	static class ItemsAdapter extends android.widget.BaseAdapter {
		Drawable background;
		final ICCheckWnd wnd;
		String text;
		
		public ItemsAdapter(ICCheckWnd icCheckWnd, Context context, String text) {
			super();
			wnd = icCheckWnd;
			this.text = text;
		}

		/**
		 * The row is tinted 150 ms after a press unless the finger moved more than 5 px on an
		 * axis, for example from (10,10) to (17,10). Release toggles the value and restores the
		 * background after 150 ms, and cancel only restores the background.
		 */
		final void setTouch(final android.view.View view, MotionEvent event) {

			if(event.getAction() == MotionEvent.ACTION_DOWN) {	
				wnd.touchX = event.getX();
				wnd.touchY = event.getY();
				wnd.postDelayed(new Runnable(){
					@Override
					public void run() {
						if(!wnd.moved) {
							android.view.ViewGroup viewGroup = (android.view.ViewGroup) view.getParent();
							viewGroup.setBackgroundColor(-667568);	
						}
					}			
				}, 150L);					
				wnd.moved = false;			
			}
			else if(event.getAction() == MotionEvent.ACTION_UP) {
				wnd.postDelayed(new Runnable(){
					@Override
					public void run() {
						wnd.toggle(view);
						android.view.ViewGroup viewGroup = (android.view.ViewGroup) view.getParent();
						viewGroup.setBackgroundDrawable(background);
					}				
				}, 150L);
			}			
			else if(event.getAction() == MotionEvent.ACTION_MOVE) {
				if(Math.abs(event.getX() - wnd.touchX) > 5 || Math.abs(event.getY() - wnd.touchY) > 5) 
					wnd.moved = true;	
			}			
			else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
				wnd.postDelayed(new Runnable(){
					@Override
					public void run() {
						android.view.ViewGroup viewGroup = (android.view.ViewGroup) view.getParent();
						viewGroup.setBackgroundDrawable(background);
					}				
				}, 150L);				
			}
		}
			
		@Override
		public int getCount() {
			// The dialog list always has exactly one row.
			return 1;
		}
		
		@Override
		public Object getItem(int i) {
			return i;
		}
		
		@Override
		public long getItemId(int i) {
			return i;
		}
		
		/**
		 * Builds a new row on every call without reusing the recycled view: the text fills the
		 * remaining width, followed by a wrap-content CheckBox.
		 */
		@Override
		public android.view.View getView(int position, android.view.View view, android.view.ViewGroup viewgroup) {
			
			LinearLayout layout = new LinearLayout(wnd.getContext());
			
			int padding = OZStorage.padding_10;
			layout.setPadding(padding, 0, padding, 0);				
			layout.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView tv = new TextView(wnd.getContext());
			tv.setText(text);
			tv.setTextColor(Color.BLACK);
			tv.setSingleLine(false);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			
			layout.addView(tv, new LinearLayout.LayoutParams(-1, -1, 1.0f));
			
			CheckBox cb = new CheckBox(wnd.getContext());
			layout.addView(cb, new LinearLayout.LayoutParams(-2, -1));		
			// Keeps the text view's original background so that setTouch can restore the row after
			// tinting it.
			background = tv.getBackground();
			// Both listeners return true and consume the events, so the CheckBox never toggles
			// itself and every change goes through setTouch and toggle.
			tv.setOnTouchListener(new android.view.View.OnTouchListener()
			{
				public boolean onTouch(android.view.View view, MotionEvent motionevent)
				{
					setTouch(view, motionevent);
					return true;
				}
			});
			
			cb.setOnTouchListener(new android.view.View.OnTouchListener()
			{
				public boolean onTouch(android.view.View view, MotionEvent motionevent)
				{
					setTouch(view, motionevent);
					return true;
				}
			});
			
			// A rebuilt row shows the pending value, not the committed one.
			cb.setChecked(wnd.checked);
			
			return layout;
		}	
	}
}
