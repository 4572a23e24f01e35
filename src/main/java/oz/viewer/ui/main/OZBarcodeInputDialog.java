/*
 * Builds a modal barcode text-entry dialog bound to an ICEditWnd. show() creates a new dialog
 * whose EditText forwards every edit to editWnd.nativeOnChange and resets itself to editWnd.m_text
 * whenever the two differ. While the dialog is open, editWnd.m_barcodeEditText points at that
 * field. On dismiss, the text is copied into editWnd.m_cap and the pointer returns to the
 * capture's result field. The constructor sizes and clears a toolbar container, and a
 * configuration change dismisses any open dialog.
 */
package oz.viewer.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;

import oz.client.shape.ui.ICEditWnd;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.util.OZCommonDialogBuilder;

public class OZBarcodeInputDialog extends ScrollView implements View.OnClickListener{

	Context context;
	/**
	 * Alpha used for the container background in setToolbarBackgroundColor; it starts at 0.
	 */
	int alpha = 0;
	int color = 0;
	Dialog dialog = null;
	Dialog unusedDialog = null;
	TextView titleView = null;
	TextView messageView = null;
	LinearLayout container = null;
	/**
	 * Fallback height unit, replaced in the constructor by a size derived from the icon asset when
	 * that asset loads; setResizeLayerTop multiplies it.
	 */
	int buttonSize = 40;
	String iconPath = "resource/comment05@2x.png";

	
	private final int ICON_ID_MEMO_LABEL = 1000;
	private final int ICON_ID_MEMO_INIT = 1001;
	private final int ICON_ID_MEMO_COMPLETE = 1002;
	boolean multiLine = false;

	ICEditWnd editWnd = null;
	String text = null;
	EditText barcodeInputEditText = null;
	OZButton emptyButton = null;
	OZButton confirmButton = null;
	
	/**
	 * Loads the asset image as the button background and, when auto is set, tints it with a fresh
	 * TextView's default text color. An IOException is swallowed, leaving the previous background.
	 */
	protected void changeDrawable(OZButton button, String path, boolean auto) {
		try {
			Drawable d = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(path)));
			if ( auto ) {
				TextView text = new TextView(getContext());
				int color = text.getTextColors().getDefaultColor();
				d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
			}
		
			button.setBackgroundDrawable(d, auto);
		} catch (IOException e) {
		} 
	}
	
	/**
	 * Each call builds and shows a new dialog. Through createBuilder, emptyButton is bound to
	 * clearing the text and confirmButton to dismissing, so confirming commits through the dismiss
	 * listener.
	 */
	private void dialogLabelCreate() {
		OnClickListener buttonEvent = new OnClickListener() {
			public void onClick(View v) {
				performInitBtnClick();
			}
		};

		final OnClickListener cancel = new OnClickListener() {
            @Override
            public void onClick(final View view) { dialog.dismiss(); } };
            
		LinearLayout container = new LinearLayout(getContext());
		int padding = OZStorage.padding_10;
		container.setPadding(0, padding, 0, padding);
		
		// text must be non-null here. In single-line mode, CR and LF are stripped from the initial
		// text.
		if ( !multiLine && text.length() > 0 ) {
			text = text.replaceAll("[\n\r]", "");
		}
		
		// 초기화 버튼과 확인 버튼 생성
		emptyButton = getMenuButton("resource/default_btn_empty_d@2x.png", ICON_ID_MEMO_INIT, false);
		confirmButton = getMenuButton("resource/default_btn_confirm_icon@2x.png", ICON_ID_MEMO_COMPLETE, false);
		emptyButton.setBackgroundDrawable(emptyButton.getBackground(), new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
		confirmButton.getBackground().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
		
		// Clearing is offered only when there is initial text; beforeTextChanged updates this
		// afterwards.
		if ( text.length() > 0 ) emptyButton.setEnabled(true);
		else emptyButton.setEnabled(false);
		
		OZCommonDialogBuilder db = createBuilder(emptyButton, confirmButton, buttonEvent, cancel);
		
		barcodeInputEditText = new EditText(getContext());
		editWnd.keyboardTypeSetting_Normal(barcodeInputEditText);
		editWnd.setFilters(barcodeInputEditText);
		barcodeInputEditText.setHeight(300);
		barcodeInputEditText.setGravity(Gravity.TOP );
		barcodeInputEditText.setText(text);
		barcodeInputEditText.setTextColor(Color.BLACK);
		barcodeInputEditText.setBackgroundColor(Color.WHITE);

		barcodeInputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);

		// While the dialog is open, the edit window's barcode field is this EditText; the dismiss
		// listener points it back at m_cap's result field.
		editWnd.m_barcodeEditText = barcodeInputEditText;
		
		barcodeInputEditText.addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence text, int start, int before, int count) {
				if (text != null){
					editWnd.setFilters(barcodeInputEditText);					
					String t = text.toString();
					editWnd.nativeOnChange(t);
					
					if ( !t.equals(editWnd.m_text) ) {
						// The caret goes just after the inserted span unless that lies at or
						// beyond m_text's end. With m_text "abcd" and field "abXcd" (start 2,
						// count 1), nCursor is 3 and stays 3; typing at the end moves it to
						// m_text's length.
						int nCursor = start + count;

		                int nreal_cursor = editWnd.m_text.length();
		                if ( ( t.length() == nCursor ) || ( nCursor < 0 ) || ( nCursor >= nreal_cursor ) ) {
		                    // 커서가 실제 텍스트 범위를 벗어나면 끝으로 옮긴다
		                    nCursor = nreal_cursor;
		                }		                
		                
		    			if(barcodeInputEditText.getSelectionEnd() != nCursor) {
							barcodeInputEditText.setSelection(nCursor);
		    			}
					}
					
				}
			}
			
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if ( emptyButton != null ) {
					// A change that replaces the whole text with nothing disables clearing; so
					// does a change on empty text, where all three values are 0.
					if ( (start == 0) && (count == s.length()) && (after == 0) ){
						emptyButton.setEnabled(false);
					}
					else {
						emptyButton.setEnabled(true);
					}
				}
			}
			@Override public void afterTextChanged(Editable s) {
				try {
					// Keeps the field identical to the edit window's text. Any difference is
					// overwritten with m_text and the old selection restored; a failing
					// setSelection, for example past the new end, is ignored.
					if ( !barcodeInputEditText.getText().toString().equals(editWnd.m_text) ) {
						int start = barcodeInputEditText.getSelectionStart();
						int end = barcodeInputEditText.getSelectionEnd();
						
						// 입력창의 텍스트를 편집창의 텍스트로 되돌린다
						barcodeInputEditText.setText(editWnd.m_text);
						
						barcodeInputEditText.setSelection(start, end);
					}
				} catch ( Exception e ) {}
			}
		});
		
		// 한 줄 입력일 때 Enter 키를 막는다
		barcodeInputEditText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 66 is the Enter key code; it is consumed, and so blocked, only in single-line
				// mode.
				if ( (keyCode == 66) ) {
					return !multiLine;
				}
				
				return false;
			}
		});
		
		db.addView(barcodeInputEditText, 12100);
		

		dialog = db.create();
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
				// The dialog swallows Enter in single-line mode while showing and passes every
				// other key to editWnd.onKeyPress.
				if (keyCode == 66) {
					if ( dialog != null 
							&& dialog.isShowing() ) {
						return !multiLine;
					}
				}
				return editWnd.onKeyPress(keyCode, event);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// Order matters: the dialog field is read through m_barcodeEditText before that
				// reference is switched to m_cap's result field, and m_text is then taken from the
				// dialog field. An empty result shows the scanning message centered.
				editWnd.m_cap.setText(editWnd.m_barcodeEditText.getText().toString());
				editWnd.m_barcodeEditText = editWnd.m_cap.getResultEdit();
				editWnd.m_cap.onClick(null);
				
				editWnd.m_text = barcodeInputEditText.getText().toString();
				if(editWnd.m_barcodeEditText.getText().toString().equals("")){
					editWnd.m_barcodeEditText.setGravity(Gravity.CENTER);
					editWnd.m_barcodeEditText.setText(OZAndroidResource.getResource("barcode.scanning.msg"));

				} else{
					editWnd.m_barcodeEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);				
				}
			}
	    });
		dialog.show();	
		
		barcodeInputEditText.requestFocus();
		// 키보드는 잠시 뒤에 띄운다
		postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(barcodeInputEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 100);			
	}
	
	/**
	 * Sets a 550 dp minimum width and adds the first button. If the second button or its listener
	 * is null, a blank view as wide as the first button's drawable keeps the layout balanced.
	 */
	private OZCommonDialogBuilder createBuilder(OZButton searchBtn, OZButton initBtn, OnClickListener searchClickListener, OnClickListener cancelClickListener) {
		OZCommonDialogBuilder db = new OZCommonDialogBuilder(getContext());
		db.setUseCustomView(true);
		int minimumWidth = OZStorage.DpToPx(getContext(), 550.0F, true, true, true);
		db.setMinWidth(minimumWidth);
		
		db.addButton(searchBtn, 11230, searchClickListener);
		db.setUseCustomTitle(15);				
		
		
		if ( initBtn != null && cancelClickListener != null ) {
			db.addButton(initBtn, 11230, cancelClickListener);
		} else {
			Drawable d = OZStorage.getResourceDrawable(searchBtn.getBackground());
			TextView blankView = new TextView(getContext());
			blankView.setWidth(d.getIntrinsicWidth());
			db.addView(blankView, 11230, 0);
		}
		
		return db;
	}
	
	/**
	 * dialog is cleared only when it was showing; a hidden dialog stays referenced.
	 */
	public void closeShowingDialog() {
		if ( dialog != null && dialog.isShowing() ) {
			dialog.dismiss();
			dialog = null;
		}
	}	
	
	private EditText getEditText(EditText editText, int value) {
		
		EditText txt = new EditText(getContext());
		txt.setFocusableInTouchMode(false);
		txt.setGravity(Gravity.RIGHT);
		txt.setText(Integer.toString(value));
		txt.setLayoutParams(new FrameLayout.LayoutParams(OZStorage.getPaddingInt(70.0F), OZStorage.getPaddingInt(40.0F)));
		txt.setTextColor(0xff808080);
		txt.setBackgroundColor(Color.WHITE);
		return txt;
	}
	
	/**
	 * Without resize, the button gets its common layout; with it, the button is sized to two
	 * thirds of the drawable and tinted blue. A 90 by 60 drawable gives 60 by 40, using integer
	 * division.
	 */
	private OZButton getMenuButton(String path, int id, boolean resize) {
        OZButton button = getOZButtonFromResouce( new String[] {
                "OZInputComponentConfirmButton.Resource"
        }, path, null, true);
        if( !resize){
            setOZButtonCommonInit(button);
        } else{
            float h = button.getBackground().getIntrinsicHeight();
            float w = button.getBackground().getIntrinsicWidth();
            button.setLayoutParams(new LinearLayout.LayoutParams((int) w * 2 / 3, (int) h * 2 / 3));
            button.getBackground().setColorFilter(new PorterDuffColorFilter(0xff3a669b, PorterDuff.Mode.SRC_ATOP));
        }
		return button;
	}
	
	private TextView getTextView(String text) {
		TextView view = new TextView(getContext());
		view.setBackgroundColor(0xffd9d9d9);
		view.setPadding(OZStorage.padding_10, OZStorage.padding_5, OZStorage.padding_10, OZStorage.padding_5);
		view.setText(text);
		view.setTextColor(Color.BLACK);
		return view;
	}
	
	private void setOZButtonCommonInit(OZButton button) {
		if ( button != null ) {
			// Buttons built through getOZButtonFromResouce end with setResource(false), so they
			// normally take this first branch.
			if ( !button.isResource() ) {
				button.setPadding(0, 0, 0, 0);
				setOZButtonLayout(button);
			} else {
				button.setLayoutParams(new LinearLayout.LayoutParams(button.getBackground().getIntrinsicWidth(), button.getBackground().getIntrinsicHeight()));
			}
		}
	}
	
	private void setOZButtonLayout(OZButton button) {
		button.setAllCaps(false); // 소문자 대문자 구분
		float h = button.getBackground().getIntrinsicHeight();
		float w = button.getBackground().getIntrinsicWidth();
		// Intrinsic sizes are scaled by density only at 1.5 or below: at 1.5, a 40 by 40 drawable
		// becomes 60 by 60. Higher densities keep the intrinsic size.
		if( OZStorage.getDensityDPI() <= 1.5) {
			h *= OZStorage.getDensityDPI();
			w *= OZStorage.getDensityDPI();
		}
        button.setLayoutParams(new LinearLayout.LayoutParams((int) w, (int) h));
    }
	
	private OZButton getOZButtonFromResouce(String[] key, String defaultImage, String title, boolean autoColor) {
		return getOZButtonFromResouce(null, key, defaultImage, title, autoColor);
  	}
  	
  	/**
  	 * Reuses prevView when given, otherwise creates a button; its layout is reset to wrap content
  	 * before any title or image is applied.
  	 */
  	private OZButton getOZButtonFromResouce(OZButton prevView, String[] key, String defaultImage, String title, boolean autoColor) {
  		OZButton result = null;
  		
  		if ( prevView == null ) {
  			result = new OZButton(getContext());
  		} else {
  			result = prevView;
  		}

  		// 버튼 위치 조정
  		result.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		if ( title != null && !result.isResource() ) {
			result.setText(OZAndroidResource.getResource(title));
		}
		
  		if ( defaultImage != null ) {
  	 		try {
  	 			changeDrawable(result, defaultImage, autoColor);
  	 			result.setResource(false);
  	 		} catch (Exception e) {
  	 			e.printStackTrace();
  	 			Log.e(toString(), "Failed get image : " + defaultImage);
  	 		}
        }
  		
  		return result;
  	}		
	
	
	/**
	 * text must be non-null before show() is called. If the icon fails to load, buttonSize stays
	 * 40.
	 */
	public OZBarcodeInputDialog(Context context, ICEditWnd editWnd, boolean multiLine, String text) {
		super(context);
		this.context = context;
		this.editWnd = editWnd;
		this.text = text;
		this.multiLine = multiLine;
		
		try {
			buttonSize = OZStorage.getButtonSizeWithScreen(OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(iconPath))));
		} catch ( Exception e ) {}
	
		
		container = new LinearLayout(context);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 48.0F));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		inits();
		setResizeLayerTop();
	}
	
	public EditText getBarcodeInputEditText() {
		return barcodeInputEditText;
	}
	
	/**
	 * After this, container is null, so removeAll, setResizeLayerTop and setToolbarBackgroundColor
	 * must not be called again.
	 */
	public void dispose() {
		if ( container != null ) {
			if ( container.getChildCount() > 0 ) container.removeAllViews();
			container=null;
		}
		
		if ( unusedDialog != null ) {
			unusedDialog = null;
		}
		
		titleView = null;
		messageView = null;
	}
	
	public void setToolbarBackgroundColor(int color) {
		// Only non-negative ints, whose top bit is clear, are applied. The stored color and the
		// background are rebuilt with the red and blue channels exchanged, and the background uses
		// alpha.
		if ( color >= 0 ) {
			int r = Color.red(color);
			int g = Color.green(color);
			int b = Color.blue(color);
			
			this.color = Color.rgb(b, g, r);				
			container.setBackgroundColor(Color.argb(alpha, b, g, r));
		}
	}
	
	public void inits() {
		removeAll();
	}
	
	public void setResizeLayerTop() {
		
		// The height is buttonSize times the container's child count plus one; right after inits
		// the container is empty, so it equals buttonSize. The container's top padding also gains
		// buttonSize.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize * (container.getChildCount() + 1), Gravity.LEFT);
		layoutParams.topMargin = 0;
		setLayoutParams(layoutParams);
		container.setPadding(container.getPaddingLeft(), getPaddingTop() + buttonSize, getPaddingRight(), getPaddingBottom());
	}	
	
	/**
	 * Adds the container only while this view has no children, so repeated calls never add it
	 * twice.
	 */
	public void setAddView() {
		int count = getChildCount();
		if ( count  == 0 ) {
			this.addView(container);
			postInvalidate();
		}
	}
	
	public void removeAll() {
		int count = container.getChildCount();
		if ( count > 0 ) {				
			container.removeAllViews();
		}
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Scrolling still happens, but returning false leaves the touch unconsumed for other
		// views.
		super.onTouchEvent(ev);
		return false;
	}	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Dismissing before the configuration change also runs the dismiss listener, which commits
		// the typed text to the edit window.
		closeShowingDialog();
		super.onConfigurationChanged(newConfig);
	}	

	public void show() {			
		dialogLabelCreate();
	}
	

	public boolean isShowingDialog() {
		if ( dialog != null && dialog.isShowing() ) {
			return true;
		} else {
			return false;
		}
	}	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Clearing the field fires the text watcher, and the native side is also told explicitly that
	 * the text is empty.
	 */
	public void performInitBtnClick() {
		barcodeInputEditText.setText("");
		editWnd.nativeOnChange("");
	}
	
	public void btnInvalidate() {

    }	
}
