/*
 * Turns a field drawn on a page into an editable text box. While the field is idle it paints its
 * own text onto the page canvas through realDraw or realDrawEx. When it is opened it places a real
 * EditText inside a ScrollView over the field's bounds and raises the soft keyboard. The inputMode
 * and m_type fields choose the path: plain keyboard input edits in place, while barcode,
 * bill-keypad, address and NFC input each work through a popup Dialog kept in the static
 * mPopupDlg, which every instance shares. Opening calls onClick with action 0, which attaches and
 * positions the edit view, and then with action 1, which focuses it or opens the dialog;
 * onFocusChange then builds the bottom button bar when focus is gained, and when focus is lost it
 * commits through UpdateValue and tears the view down. Filtering and value changes are handed to
 * native methods, while bounds, text size and focus requests go through the InputComponentHandler
 * in mHandler.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.hardware.Camera;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.EnumSet;

import oz.client.shape.ui.external.OZAddressView;
import oz.client.shape.ui.view.OZBillKeyboardView;
import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.util.OZButton;
import oz.util.OZPasswordTransformationMethod;
import oz.util.OZTypeface;
import com.google.zxing.BarcodeFormat;
import oz.util.barcode.client.android.DecodeFormatManager;
import oz.util.barcode.client.android.OZCaptureView;
import oz.viewer.ui.main.OZBarcodeInputDialog;

/**
 * Listens to its own EditText for focus changes and editor (IME) actions; onTouch hands touch
 * events on to the page view, so the page still receives gestures that start on the box.
 */
public class ICEditWnd extends OZInputComponent implements View.OnFocusChangeListener, View.OnTouchListener, TextView.OnEditorActionListener {
    /**
     * Single high-bit status flag that the setStatus override carries across every reset;
     * setComponentText checks it so that the one-time blanking of the edit text happens only once.
     */
    public static final int STATUS_SET_EDIT_TEXT_ALREADY_UPDATE = 0x80000000;
    /**
     * Result edit field of the barcode capture view, taken from m_cap in openBarcodeDialog;
     * setComponentText copies new text into it in barcode mode.
     */
    public EditText m_barcodeEditText = null;
    /**
     * Hidden helper field created in Open when a bottom layout exists; it holds focus, and with it
     * the soft keyboard, until keyboardShow moves input to editText and removes it.
     */
    public EditText m_dummyEditText = null;
    /**
     * Set by setComponentBorderType; a value of 1 makes realDraw stroke a black frame and makes
     * getBackgroundDrawable put an opaque black layer under the border colour.
     */
    private int borderType = 0;
    /**
     * One of the KEYBOARD_* constants; the bill keypad's language buttons rewrite it directly, and
     * keyboardTypeSetting compares it with oldm_type to decide whether the input type must be
     * reapplied.
     */
    protected int m_type;
    /**
     * One-element array handed to OZCaptureView, which keeps this reference for its result.
     */
    String[] barcodeResult;
    OZBarcodeInputDialog barcodeInputDialog;
    public boolean m_isMultiLine = true;
    /**
     * First character of the password string given to setComponentKeyboardType, or 0 when none was
     * given; 0 and the bullet DOT both fall back to the platform password transformation.
     */
    private char mPasswordChar = 0;
    private char DOT = '\u2022';
    /**
     * Latest text pushed in by setComponentText; the barcode, bill and transparent-colour paths
     * read it.
     */
    public String m_text;
    public String m_original_text;
    public boolean m_isHighlight;
    String barcodeType = "";
    boolean isTextWatcherAdded;
    /**
     * Offsets received from setComponentText; the watcher raises both to at least the current text
     * length after each edit, so the length limit in onTextChanged never drops below text already
     * accepted.
     */
    int textStartOffset, textEndOffset;
    ScrollView editTextScrollView;
    /**
     * Lives inside editTextScrollView while shown; that scroll view, not editText itself, is what
     * gets added to and removed from this component.
     */
    public final EditText editText;// コンストラクタで生成（故にfinal）
    public OZCaptureView m_cap;
    private float m_textSize;
    /**
     * A value of 0 or less means no length limit; it feeds both setFilters and the trimming in
     * textWatcher.
     */
    int maxLength;
    /**
     * lastPasswordMode, together with oldm_type, records what keyboardTypeSetting last applied, so
     * repeated calls with no change leave the input type alone.
     */
    boolean isPasswordMode, lastPasswordMode;
    /**
     * One of the INPUT_TYPE_* constants; isKeyboardMode, isBarcodeMode and isNfcMode compare
     * against it.
     */
    int inputMode;
    /**
     * True while the edit overlay is presented; confirm, keyboardClose and editVisible(false)
     * clear it, and realDraw skips its own text drawing while it is set.
     */
    public boolean isShow;
    /**
     * Starts at -1, which matches no KEYBOARD_* value, so the first keyboardTypeSetting call
     * always applies an input type.
     */
    private int oldm_type = -1;
    /**
     * Set for 1500 ms by onConfigurationChanged so that the size change caused by rotation does
     * not make onSizeChanged close the edit.
     */
    boolean isRotation;
    boolean prevCompFlag;
    boolean nextCompFlag;
    LinearLayout dialogLayout;
    /**
     * Scale given to the most recent realDraw or realDrawEx call; a different scale on the next
     * draw triggers recalculation of editWidth.
     */
    float lastScale;
    /**
     * Reused by every draw call to avoid creating a rectangle per frame.
     */
    RectF clipRect;
    /**
     * Installed once, guarded by isTextWatcherAdded, from the keyboard branch of onClick or from
     * setComponentFocus.
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // Raising the offsets here means the limit in onTextChanged grows with the text the
            // user has already kept.
            if (textStartOffset < s.length()) {
                textStartOffset = s.length();
            }

            if (textEndOffset < s.length()) {
                textEndOffset = s.length();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.length();

            // Removes the last character once the length exceeds the larger of maxLength and
            // textEndOffset; e.g. with maxLength 5 and textEndOffset 5, typing a sixth character
            // gives length 6 > 5, so the character at index 5 is deleted.
            if (length > ((maxLength > textEndOffset) ? maxLength : textEndOffset)) {
                editText.getText().replace(length - 1, length, "");
            }
        }
    };

    /**
     * True until the first draw has set the typeface without an exception; while true, each draw
     * also recomputes editWidth.
     */
    boolean isFirstDraw = true;
    /**
     * Set when keyboardHide or the complete button switches the input type to plain text, so the
     * next keyboardTypeSetting restores the real type even though m_type has not changed.
     */
    private boolean isKeyboardTypeForceChanged;
    /**
     * Created once, on the first numeric-mode setFilters call, and reused afterwards so it keeps
     * its cached dot position between calls.
     */
    private InputFilter dot_move_filter;

    /**
     * Carries deferred requests for bounds, text size, focus, showing and first-bound setup;
     * messages with code 0 are removed when the barcode dialog is dismissed.
     */
    private ICEditWnd$InputComponentHandler mHandler = new ICEditWnd$InputComponentHandler(this);
    /**
     * Filled by reflection on the first address-type request and shared by all instances; it stays
     * null when loading fails, so later address requests try to load it again.
     */
    private static Class LOADED_ADDRESS_MODULE;

    /**
     * Shared by every instance, so only one popup exists at a time; mPopupDlgType records which
     * DIALOG_TYPE_* created it, and isBillMode and isAddressMode read that while it is showing.
     */
    public static Dialog mPopupDlg;
    private static int mPopupDlgType;

    /**
     * Instances that started NFC input, added by setRequesterWnd and taken out again by
     * getRequesterWnd.
     */
    private static final ArrayList mNFCWaitList = new ArrayList();

    public static final String CUSTOM_BG_RES_TEXTBOX_CONFIRMBTN = "OZTextBoxConfirmButton.Resource";
    public static final String CUSTOM_BG_RES_TEXTBOX_INITBTN = "OZTextBoxInitButton.Resource";
    /**
     * keyboardTypeSetting_Normal reads the same key string as a system property; the value "true"
     * turns off IME suggestions.
     */
    public static final String CUSTOM_OPT_TEXT_FLAG_NO_SUGGESTIONS = "OZTextBox.TEXT_FLAG_NO_SUGGESTIONS";

    /**
     * Keys written by getAttributesToIntent and read back by setAttributesFromIntent.
     */
    private static final String EXTRA_ATTR_TOOLTIP = "tooltip";
    private static final String EXTRA_ATTR_INPUT_RENDER = "input_render";
    private static final String EXTRA_ATTR_ICON_TYPE = "icon_type";
    private static final String EXTRA_ATTR_USE_PREVNEXT = "m_prevNextBtn";
    private static final String EXTRA_ATTR_ENABLE_PREV = "enable_prev";
    private static final String EXTRA_ATTR_ENABLE_NEXT = "enable_next";
    private static final String EXTRA_ATTR_TITLE_ALIGN = "title_align";
    public static final String EXTRA_ATTR_VALIDATION = "validation";

    public static final String EXTRA_RESULT_ACTION = "action";
    public static final String EXTRA_RESULT_ERR_CODE = "error_code";

    public static final int ACTION_CLOSE = 0;
    public static final int ACTION_PREV = 1;
    public static final int ACTION_NEXT = 2;

    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_NOT_SUPPORTED = 1;
    public static final int ERROR_INVALID_ACCESS = 2;

    /**
     * Stored in mPopupDlgType by the method that builds each popup.
     */
    public static final int DIALOG_TYPE_BILL = 1;
    public static final int DIALOG_TYPE_BARCODE = 2;
    public static final int DIALOG_TYPE_NFC = 3;
    public static final int DIALOG_TYPE_ADDRESS = 4;

    public static final int INPUT_TYPE_KEYBOARD = 1;
    public static final int INPUT_TYPE_BARCODE = 2;
    public static final int INPUT_TYPE_NFC = 3;

    /**
     * Values of m_type; getRealKeyboardType maps the ordinary ones to InputType classes, while
     * ADDRESS, BILL and EXTERNAL send input to a dialog or to native code instead of the soft
     * keyboard.
     */
    public static final int KEYBOARD_DEFAULT = 0;
    public static final int KEYBOARD_ENGLISH = 1;
    public static final int KEYBOARD_NUMERIC = 2;
    public static final int KEYBOARD_ADDRESS = 3;
    public static final int KEYBOARD_EMAIL = 4;
    public static final int KEYBOARD_PHONE = 5;
    public static final int KEYBOARD_URL = 6;
    public static final int KEYBOARD_NATIVE = 10;
    public static final int KEYBOARD_ENGLISH_FULL = 11;
    public static final int KEYBOARD_KATAKANA = 12;
    public static final int KEYBOARD_KATAKANA_HALF = 13;
    public static final int KEYBOARD_BILL = 14;
    public static final int KEYBOARD_EXTERNAL = 113;

    /**
     * Ids given to the bill keypad and the address view, so getBillKeyboardView and updateAddress
     * can find them inside mPopupDlg.
     */
    private static final int ID_BILLKEYBOARD = 261720064;
    private static final int ID_ADDRESSKEYBOARD = 244942848;
    /**
     * Return-key style received as the last argument of setComponentText; getReturnKeyType uses it
     * only for single-line keyboard input.
     */
    private int mReturnType;
    public static final int KEYBOARD_RETURNKEY_DEFAULT = 0, KEYBOARD_RETURNKEY_DONE = 1, KEYBOARD_RETURNKEY_GO = 2, KEYBOARD_RETURNKEY_JOIN = 3, KEYBOARD_RETURNKEY_NEXT = 4, KEYBOARD_RETURNKEY_SEARCH = 5, KEYBOARD_RETURNKEY_SEND = 6;

    /**
     * Pixel size of the edit overlay, set by requestComponentBounds; the draw methods also set
     * editWidth to right minus left.
     */
    int editWidth;
    int editHeight;
    /**
     * Half of the EditText's default padding, captured in the constructor; setEditTextPadding
     * scales paddingLeft to cap the horizontal padding.
     */
    float paddingLeft;
    float paddingTop;
    float paddingRight;
    float paddingBottom;
    /**
     * Set through requestFirstSetBound once real bounds have been applied; until then realDraw and
     * realDrawEx do not draw the box's text themselves.
     */
    boolean mIsSetComponent;

    /**
     * Marks an overlay that has been hidden but not yet removed; confirm and flushInputControls
     * treat it like a shown one, so the keyboard still gets closed.
     */
    boolean isPendingHide;
    /**
     * Set by editVisible(false); while set, editText.onDraw always draws and realDrawEx paints the
     * background itself.
     */
    boolean isHiddenEdit;

    /**
     * Set by keyboardShow; onSizeChanged watches for the keyboard going away only while it is
     * true.
     */
    public boolean mShownKeyboard;
    /**
     * True when the app targets SDK level 28 or later; the edit text then gets an explicit
     * FrameLayout size in requestComponentBounds.
     */
    private boolean mIsSetForceLayout;

    /**
     * Set by requestTextColorTransparent; while set, editText.onDraw skips drawing and
     * setEditTextComponentColor leaves the text colour alone until showEditText clears it.
     */
    private boolean isForceChangedTextColor;

    /**
     * Builds the scroll view wrapper and the edit text once, with custom touch, focus and draw
     * handling. The edit text starts with InputType.TYPE_NULL, so no keyboard type applies until
     * keyboardTypeSetting runs, and the scroll view stays invisible until requestComponentBounds
     * positions it.
     */
    public ICEditWnd(Context context) {
        super(context, 54);
        editTextScrollView = new ScrollView(context) {
            float oldX, oldY;

            // Treats a touch as a tap only when the finger moved little; e.g. at 320 dpi the scale
            // is 2 and the limit is 2.5 × 2 = 5 px, so a release 6 px away from the press returns
            // true and does not focus the field.
            public boolean dispatchTouchEvent(MotionEvent ev) {
                boolean ret = super.dispatchTouchEvent(ev);

                try {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        oldX = ev.getX();
                        oldY = ev.getY();
                    }
                    else if (ev.getAction() == MotionEvent.ACTION_UP) {
                        float dx = Math.abs(ev.getX() - oldX);
                        float dy = Math.abs(ev.getY() - oldY);
                        float unit = 5 * 0.5f; // 移動量
                        float scale = OZStorage.getDensityDPI() / 160f;

                        if (dx > unit * scale || dy > unit * scale) {
                            return true;
                        }

                        // A tap on an unfocused field focuses editText and then runs the release
                        // half of onClick, the same step that Open runs after onClick(0).
                        if (!editText.isFocused()) {
                            ICEditWnd.this.editText.requestFocus();
                            if (isStatus(0)) addStatus(1);

                            onClick(1, getPageView());
                        }
                    }
                }
                catch (Throwable e) {
                    // Exceptions are logged and dropped so that a failing tap cannot break touch
                    // dispatch for the scroll view.
                    Log.e("OZViewer", "editText=" + e.getLocalizedMessage(), e);
                }

                return ret;
            }
        };

        // Remembers its own focus in focusFlag so that losing window focus while focused, for
        // example when another window appears, does not reach the EditText and drop its cursor
        // state.
        editText = new EditText(context) {
            boolean focusFlag;

            protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
                super.onFocusChanged(focused, direction, previouslyFocusedRect);

                focusFlag = focused;
            }

            public void onWindowFocusChanged(boolean hasWindowFocus) {
                if (focusFlag && !hasWindowFocus) {
                    return;
                }

                if (!hasWindowFocus) {
                    super.onWindowFocusChanged(hasWindowFocus);
                }
                else {
                    // When window focus returns, the super call receives focusFlag rather than
                    // true, so an unfocused field does not act as if it had gained focus.
                    super.onWindowFocusChanged(focusFlag);
                }
            }

            public void onDraw(Canvas canvas) {
                // With input render on, a non-zero background at full alpha and the overlay not
                // hidden, nothing is drawn here; the page's own drawing of the field shows
                // instead.
                if (isInputRender() && getComponentBackGroundColor() != 0 && getComponentBackGroundAlpha() == 255 && !isHiddenEdit) {

                }
                else {
                    if ((editWidth != lastScale && !isFirstDraw)) {
                        setEditTextPadding();
                    }

                    try {
                        // Skips the EditText's drawing while the text colour is forced
                        // transparent; a drawing exception is swallowed so that one bad frame does
                        // not crash the page.
                        if (!isForceTransparentTextColor()) {
                            super.onDraw(canvas);
                        }
                    }
                    catch (Throwable e) {
                    }
                }
            }
        };

        editText.setOnEditorActionListener(this);
        editText.setOnFocusChangeListener(this);
        // TYPE_NULL keeps the soft keyboard from choosing a layout before keyboardTypeSetting
        // applies the real one.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(true);
        mIsSetForceLayout = getContext().getApplicationInfo().targetSdkVersion > 27;
        mReturnType = KEYBOARD_RETURNKEY_DEFAULT;
        // With the default return type this sets the IME action to Done together with the
        // no-fullscreen flag.
        updateReturnKeyType();
        editText.setClickable(true);
        editText.setFocusableInTouchMode(true);
        // Returning false passes every key on to the EditText's default handling.
        editText.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        editText.setVerticalScrollBarEnabled(true);
        editText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        editTextScrollView.setVisibility(View.INVISIBLE);
        // Without forced layout the edit text is added to the scroll view later, by onClick or
        // requestComponentFocus; with it, the edit text starts inside at 1 × 1 px until
        // requestComponentBounds gives it a real size.
        if (!mIsSetForceLayout) {

        }
        else {
            editWidth = editHeight = 1;
            editTextScrollView.addView(editText, new FrameLayout.LayoutParams(1, 1));
        }

        // Integer division happens before the float conversion, so a default padding of 25 px
        // stores 12, not 12.5.
        paddingLeft = editText.getPaddingLeft() / 2;
        paddingTop = editText.getPaddingTop() / 2;
        paddingRight = editText.getPaddingRight() / 2;
        paddingBottom = editText.getPaddingBottom() / 2;

        isPendingHide = false;

        realDraw_paint = createPaintGraphicType();
        realDraw_paint.setAntiAlias(true);
        clipRect = new RectF();
    }

    /**
     * Acts only for single-line, plain keyboard input (not bill, address or external) and only
     * when nativeOnKeyReturn returns true. JOIN, GO, SEARCH and SEND run the native next-button
     * action; NEXT moves to the next component and confirms; DONE and DEFAULT do nothing here.
     */
    private void OnKeyReturn() {
        if (!m_isMultiLine && isKeyboardMode() && !isCustomDialogMode() && !isExternalMode() && nativeOnKeyReturn()) {
            int ReturnType = getReturnKeyType();
            switch (ReturnType) {
                case KEYBOARD_RETURNKEY_JOIN:
                case KEYBOARD_RETURNKEY_GO:
                case KEYBOARD_RETURNKEY_SEARCH:
                case KEYBOARD_RETURNKEY_SEND:
                    nativeExecuteNextButtonIfExist();
                    break;
                case KEYBOARD_RETURNKEY_NEXT:
                    showPrevNextComp(getNextCompId(), false);
                    confirm(getNextCompId(), nextCompFlag);
                    break;
            }
        }

    }

    private native boolean nativeExecuteNextButtonIfExist();

    private native boolean nativeOnKeyReturn();

    final native void nativeRequestUpdateAddress(String address);

    private void _setComponentTextSize() {
        // The text size is applied through the handler rather than directly, so it happens on a
        // later message.
        getCompHandler().requestEditTextTextSize(this);
    }

    /**
     * Hides every other ICEditWnd on the page except the one the page records as its shown edit,
     * so at most one overlay stays visible after a press.
     */
    private void actionDown(OZPageView page) {
        if (page != null) {
            page.findComp(new oz.main.OZPageView$ZPageViewAction() {
                public void exec(View.OnClickListener c) {
                    if (c instanceof ICEditWnd) {
                        if (c != page.findShowEdit) {
                            ((ICEditWnd) c).editVisible(false);
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * Buttons backed by a resource keep their own image; only the generated ones get the shape
     * from shapeProp.
     */
    final void changeInitButtonDrawable(OZButton button, String shapeProp, boolean isIcon) {
        if (!button.isResource()) {
            changeDrawable(button, shapeProp, isIcon);
        }
    }

    /**
     * Dismisses the shared popup whichever instance opened it; nothing happens when none exists.
     */
    public static void closeEditBarcode() {
        if (mPopupDlg != null) {
            mPopupDlg.dismiss();
        }
    }

    /**
     * When the overlay is shown or pending hide, this clears isShow and mShownKeyboard. If check
     * is false it also hides the soft keyboard and removes the overlay, while callers that pass a
     * true prev/next flag leave the keyboard up for the next component. UpdateValue runs in every
     * case, so calling confirm on a closed box still commits its value.
     */
    final void confirm(String oldComp, boolean check) {
        if (isShow || isPendingHide) {
            isShow = false;

            mShownKeyboard = false;

            if (!check) {
                keyboardHide();
                keyboardClose();
            }
        }

        UpdateValue();
    }    
    
    /**
     * Writes the component's attributes for setAttributesFromIntent on the receiving side; that
     * method needs the validation extra, taken from toString(), to be present.
     */
    final void getAttributesToIntent(Intent intent) {
      intent.putExtra( EXTRA_ATTR_VALIDATION, toString());
      intent.putExtra( EXTRA_ATTR_TOOLTIP, getTooltip_2() );
      intent.putExtra( EXTRA_ATTR_INPUT_RENDER, isInputRender() );
      intent.putExtra( EXTRA_ATTR_ICON_TYPE, m_isIconType );
      intent.putExtra( EXTRA_ATTR_USE_PREVNEXT, isShowPrevNextBtn() );
      intent.putExtra( EXTRA_ATTR_ENABLE_PREV, isShowPrevBtn() );
      intent.putExtra( EXTRA_ATTR_ENABLE_NEXT, isShowNextBtn() );
      intent.putExtra( EXTRA_ATTR_TITLE_ALIGN, getOZInputComponentTitleTextAlign() );    	
    }

    /**
     * Without highlighting, the result is a two-layer drawable: a base layer, transparent in
     * input-render mode, for colour 0, or unless borderType is 1 (then opaque black), under a fill
     * of the given colour inset by 1 px, which leaves a 1 px black frame when the base is black.
     * With highlighting, a state list switches between a black shape with argument 1 when
     * unfocused and a red shape with argument 2 when focused.
     */
    private Drawable getBackgroundDrawable(int color) {
        if (!m_isHighlight) {
            ColorDrawable border = new ColorDrawable(color);

            Drawable bcDrawable;

            if (isInputRender() || color == 0) {
                bcDrawable = new ColorDrawable(0x00000000);
            }
            else if (borderType == 1) {
                bcDrawable = new ColorDrawable(0xff000000);
            }
            else {
                bcDrawable = new ColorDrawable(0x00000000);
            }

            Drawable[] layers = new Drawable[2];
            layers[0] = bcDrawable;
            layers[1] = new InsetDrawable(border, 1);

            LayerDrawable layerDraw = new LayerDrawable(layers);

            return layerDraw;
        }

        StateListDrawable stateDrawable = new StateListDrawable();
        ICEditWnd$FocusShapeDrawable unfocusd = new ICEditWnd$FocusShapeDrawable(this, new RectShape(), color, 0xff000000, 1, false);
        ICEditWnd$FocusShapeDrawable focusd = new ICEditWnd$FocusShapeDrawable(this, new RectShape(), color, 0xffff0000, 2, true);
        // A negative attribute matches the state being absent, so the first entry applies whenever
        // the view is not focused.
        stateDrawable.addState(new int[]{-android.R.attr.state_focused}, unfocusd);
        stateDrawable.addState(new int[]{android.R.attr.state_focused}, focusd);
        return stateDrawable;
    }

    public void MoveComponent() {
        nativeOnMoveComponent();
    }

    @Override
    protected boolean OnDelKeyPress(KeyEvent event) {
        if (event.isShiftPressed()) {
            if (isBarcodeMode()) {
                if (barcodeInputDialog != null && barcodeInputDialog.isShowingDialog()) {
                    barcodeInputDialog.performInitBtnClick();
                    return true;
                }
            }
            else if (isNfcMode() || isBillMode() || isAddressMode()) {

            }
            else {
                editText.setText("");
                if (button != null) {
                    button.setClickable(false);
                    changeInitButtonDrawable(button, "resource/default_btn_empty_d@2x.png", m_isIconType);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean OnESCKeyPress(KeyEvent event) {
        if (isBarcodeMode()) {
            if (barcodeInputDialog != null && barcodeInputDialog.isShowingDialog()) {
                barcodeInputDialog.closeShowingDialog();
                return true;
            }

            if (mPopupDlg != null) {
                mPopupDlg.dismiss();
            }

            return true;
        }
        else if (isNfcMode() || isBillMode() || isAddressMode()) {
            if (mPopupDlg != null) {
                mPopupDlg.dismiss();
            }

            return true;
        }
        else {
            confirm("", false);
        }

        return true;
    }

    @Override
    protected boolean OnEnterKeyPress(KeyEvent event) {
        // Parsed as NFC, or (not barcode and multi-line); a multi-line barcode field therefore
        // still reaches the checks below.
        if (isNfcMode() || !isBarcodeMode() && m_isMultiLine) {
            return false;
        }

        if (isBarcodeMode() && barcodeInputDialog != null && barcodeInputDialog.isShowingDialog() && m_isMultiLine) {
            return false;
        }

        if (isBillMode()) {
            return true;
        }

        if (isAddressMode()) {
            return true;
        }

        OnKeyReturn();
        return OnESCKeyPress(event);
    }

    @Override
    protected boolean OnTabKeyPress(KeyEvent event) {
        boolean shiftPressed = event.isShiftPressed();
        if (isBarcodeMode() || isNfcMode() || isCustomDialogMode()) {
            if (isBarcodeMode()) {
                if (barcodeInputDialog != null && barcodeInputDialog.isShowingDialog()) {
                    return true;
                }
            }
            else if (mPopupDlg == null || !mPopupDlg.isShowing()) {
                return true;
            }

            mPopupDlg.dismiss();

            final boolean shiftMode = shiftPressed;
            postDelayed(new Runnable() {
                public void run() {
                    if (shiftMode) {
                        ICEditWnd.this.performPrevButton(shiftMode);
                    }
                    else {
                        ICEditWnd.this.performNextButton(shiftMode);
                    }
                }
            }, 50);
        }
        else {
            showPrevNextComp(shiftPressed ? getPrevCompId() : getNextCompId(), shiftPressed);
            confirm(shiftPressed ? getPrevCompId() : getNextCompId(), shiftPressed ? prevCompFlag : nextCompFlag);
        }

        return true;
    }

    @Override
    protected void Open() {
        super.Open();

        boolean openKeyboardFirst = false;
        if (isKeyboardMode() && !isCustomDialogMode() && getMainFrameView() != null) {
            openKeyboardFirst = getMainFrameView().isOpenKeyboardFirst();
        }

        Runnable runnable;
        long delay;
        if (isOpenKeyboard() || openKeyboardFirst) {
            if (openKeyboardFirst) {
                // Clears the main frame's keyboard-first request so it applies to this opening
                // only.
                getMainFrameView().setOpenKeyboardFirst();
            }

            removeKeyboardByDummy();
            beginIgnoreScrollEvent();
            runnable = new Runnable() {
                public void run() {
                    onClick(0, getPageView());
                    onClick(1, getPageView());
                }
            };
            delay = 200;
        }
        else {
            if (!isStatus(1)) {
                onClick(0, getPageView());
                onClick(1, getPageView());
                return;
            }

            MainFrameView.EditTextPrevNextLayoutManager bottomLayoutManager = getMainFrameView().getBottomLayoutManager();
            if (bottomLayoutManager != null && bottomLayoutManager.getLayout() != null) {
                // a hidden dummy field keeps the soft keyboard up until the edit text takes over
                if (m_dummyEditText == null) {
                    m_dummyEditText = new OZInputComponent$DummyEditText(this, getContext());
                    m_dummyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                InputMethodManager mgr = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                mgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });
                }

                if (m_dummyEditText.getParent() != null) {
                    removeView(m_dummyEditText);
                }

                // The real field's input type and IME options must be up to date before they are
                // copied, so the dummy raises the same keyboard layout and return key.
                keyboardTypeSetting();
                m_dummyEditText.setInputType(editText.getInputType());
                m_dummyEditText.setImeOptions(editText.getImeOptions());
                addView(m_dummyEditText);
                // The bottom layout manager waits for the next layout (1000 is passed as the
                // limit), so that onFocusChange does not remove the bar while focus passes from
                // the dummy to the real field.
                bottomLayoutManager.waitNextLayout(1000);
                m_dummyEditText.requestFocus();
            }
            else {
                Configuration config = getResources().getConfiguration();
                // Without a hardware QWERTY keyboard, or with it hidden, there is no delay; only a
                // visible hardware keyboard reaches the 100 ms post below.
                if (config.keyboard != Configuration.KEYBOARD_QWERTY || config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                    onClick(0, getPageView());
                    onClick(1, getPageView());
                    return;
                }
            }

            runnable = new Runnable() {
                public void run() {
                    onClick(0, getPageView());
                    onClick(1, getPageView());
                }
            };
            delay = 100;
        }

        postDelayed(runnable, delay);
    }

    @Override
    protected void closeInputComponentDialog() {
        if (isKeyboardMode() && !isCustomDialogMode()) {
            if (isExternalMode()) {
                nativeCloseExternal();
            }
            else {
                flushInputControls();
            }
        }
        else {
            if (barcodeInputDialog != null) {
                barcodeInputDialog.closeShowingDialog();
                barcodeInputDialog = null;
            }

            if (mPopupDlg != null) {
                mPopupDlg.dismiss();
                mPopupDlg = null;
            }
        }

        super.closeInputComponentDialog();
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (isShow) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_TAB) {
                return onKeyPress(event.getKeyCode(), event);
            }
        }

        return false;
    }

    public void editVisible(boolean show) {
        // Showing reapplies the component colours and padding and marks the overlay as shown.
        // Hiding keeps the views attached but makes their backgrounds and text fully transparent
        // and sets isPendingHide and isHiddenEdit, so the page's own drawing of the field shows
        // through until the overlay is removed.
        if (show) {
            setEditTextComponentColor(getComponentBackGroundColor(), getComponentTextColor(), getComponentBackGroundAlpha());
            setEditTextPadding();
            isShow = true;
            isPendingHide = false;
            isHiddenEdit = false;
        }
        else {
            editText.setBackgroundColor(0x00000000);
            editTextScrollView.setBackgroundColor(0x00000000);
            editText.setTextColor(0);
            isShow = false;
            isPendingHide = true;
            isHiddenEdit = true;
        }

    }

    public void flushInputControls() {
        // Does nothing unless the overlay is shown or pending hide; otherwise it hides the soft
        // keyboard and schedules removal of the overlay.
        if (isShow || isPendingHide) {
            mShownKeyboard = false;
            keyboardHide();
            keyboardClose();
        }
    }

    /**
     * The camera.close, barcode.scan and barcode.rescan keys label the generated buttons; when
     * isResource() is false the code also sets their text colour.
     */
    protected OZButton getBarcodeCloseButton() {
        OZButton button = getOZButtonFromResouce(null, "resource/default_btn_init@2x.png", "camera.close", false);
        if (!button.isResource()) {
            button.setTextColor(Color.BLACK);
        }

        setOZButtonCommonInit(button);
        return button;
    }

    public OZButton getBarcodeKeyboardButton() {
        OZButton button = getOZButtonFromResouce(null, "resource/barcode_input_keypad@2x.png", null, false);
        setOZButtonCommonInit(button);
        return button;
    }

    protected OZButton getBarcodeShootButton() {
        OZButton button = getOZButtonFromResouce(null, "resource/default_btn_confirm@2x.png", "barcode.scan", false);
        if (!button.isResource()) {
            button.setTextColor(Color.WHITE);
        }

        setOZButtonCommonInit(button);
        return button;
    }

    @Override
    protected String[] getCancelButtonCustomBGResourceId() {
        return new String[]{CUSTOM_BG_RES_TEXTBOX_INITBTN, "OZInputComponentCancelButton.Resource"};
    }

    @Override
    protected String[] getConfirmButtonCustomBGResourceId() {
        return new String[]{CUSTOM_BG_RES_TEXTBOX_CONFIRMBTN, "OZInputComponentConfirmButton.Resource"};
    }

    protected OZButton getNFCReScanButton() {
        OZButton button = getOZButtonFromResouce(null, "resource/default_btn_confirm@2x.png", "barcode.rescan", false);
        if (!button.isResource()) {
            button.setTextColor(Color.WHITE);
        }

        setOZButtonCommonInit(button);
        return button;
    }

    /**
     * Same rule as setEditTextPadding, but the result is scaled and halved. E.g. editWidth 200,
     * text width 150 gives a = 25; with paddingLeft 12 and m_scale 2, 25 ≥ 12, so the result is 12
     * × 2 / 2 = 12. When the text is as wide as the box or wider, the result is 0.
     */
    public float getPadding() {
        float a;
        float s;
        if (realDraw_paint.measureText(editText.getText().toString()) < editWidth) {
            a = ((float)editWidth - realDraw_paint.measureText(editText.getText().toString())) / 2;

            if (a >= paddingLeft) {
                s = (paddingLeft * m_scale) / 2;
                return s;
            }
            else {
                s = (a * m_scale) / 2;
                return s;
            }
        }
        else {
            s = 0;
            return s;
        }
    }

    /**
     * The English types get the visible-password text variation, numeric input allows a sign and a
     * decimal point, and any type not listed (native, Katakana, bill, address, external) falls
     * back to plain text.
     */
    int getRealKeyboardType() {
        switch (m_type) {
            case KEYBOARD_DEFAULT:
                return InputType.TYPE_CLASS_TEXT;
            case KEYBOARD_ENGLISH:
            case KEYBOARD_ENGLISH_FULL:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            case KEYBOARD_NUMERIC:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            case KEYBOARD_PHONE:
                return InputType.TYPE_CLASS_PHONE;
            case KEYBOARD_EMAIL:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case KEYBOARD_URL:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
        }

        return InputType.TYPE_CLASS_TEXT;
    }

    int getRealKeyboardTypePassword() {
        // Numeric fields keep sign and decimal input even when masked; every other type uses the
        // text password variation.
        if (isNumericMode()) {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    protected int getSelectionEnd() {
        // When the bill keypad is showing its caret wins; otherwise the selection comes from
        // getDisplayEditText.
        return getSelectionBillKeyboard(getDisplayEditText().getSelectionEnd());
    }

    protected int getSelectionStart() {
        return getSelectionBillKeyboard(getDisplayEditText().getSelectionStart());
    }

    boolean isAddressMode() {
        // True for address-type keyboard input, and also for any keyboard-mode field while the
        // shared popup it shows is an address dialog.
        return isKeyboardMode() && (m_type == KEYBOARD_ADDRESS || isShowingMyDialog() && mPopupDlgType == DIALOG_TYPE_ADDRESS);
    }

    @Override
    protected boolean isOpenKeyboard() {
        // The superclass request is honoured only for external mode or non-keyboard modes;
        // in-place keyboard input never opens at once through this path.
        return super.isOpenKeyboard() && (isExternalMode() || !isKeyboardMode());
    }

    @Override
    protected boolean isUpdateWithClose() {
        // Closing commits the value only for a transparent input-render background.
        return isTransparentBackGround();
    }

    boolean isBarcodeMode() {
        return inputMode == INPUT_TYPE_BARCODE;
    }

    boolean isBillMode() {
        // Bill-type keyboard input, or any keyboard-mode field whose showing popup is a bill
        // keypad.
        return isKeyboardMode() && (m_type == KEYBOARD_BILL || isShowingMyDialog() && mPopupDlgType == DIALOG_TYPE_BILL);
    }

    boolean isCustomDialogMode() {
        return isBillMode() || isAddressMode();
    }

    boolean isEnglishMode() {
        return isKeyboardMode() && !isShowingMyDialog() && (m_type == KEYBOARD_ENGLISH || m_type == KEYBOARD_ENGLISH_FULL);
    }

    boolean isExternalMode() {
        return isKeyboardMode() && !isShowingMyDialog() && m_type == KEYBOARD_EXTERNAL;
    }

    /**
     * Native counterparts that filter barcode, NFC and typed text, report changes and keyboard
     * events, and supply the caption, NFC options and the external-input hooks.
     */
    public native String nativeBarcodeOnFilter(String text,  String barcodeType);

    public native void nativeCloseExternal();

    public native void nativeExternal();

    public native String nativeGetCaption();

    public native boolean nativeGetNFCAutoClose();

    public native String nativeGetNFCReplaceValue();

    public native boolean nativeHasTextFilter();

    public native void nativeOnChange(String text);
    
    public native void nativeOnKeyboardEvent(boolean shown);    

    public native void nativeOnMoveComponent();

    public native String nativeOnNFCFilter(String text);

    public native String nativeOnTextFilter(String text);

    public native int nativeOnTextFilterCaret();
    
    public native void nativeSetBarcodeType();

    boolean isNfcMode() {
        return inputMode == INPUT_TYPE_NFC;
    }

    @Override
    protected void onChangeOrientation(View parentView) {
        if (isEnablePrevNext() || hasTooltip() || m_isIconType) {
            super.onChangeOrientation(parentView);
        }
    }

    /**
     * Action 0 is the press and action 1 the release; Open and the scroll-view tap call them in
     * that order. The method always returns false. If another component has a dialog open, that
     * dialog is closed after 100 ms and this press/release pair is replayed after 300 ms. Dialog,
     * external and non-keyboard modes open their input on release; in-place keyboard input
     * attaches and positions the overlay on press and requests focus on release, which continues
     * in onFocusChange.
     */
    public boolean onClick(int action, OZPageView pageView) {
        if (pageView == null) {
            return false;
        }

        if (action == 1) {
            // A disabled field or a barcode field resets the status to 0 on release, before any
            // dialog opens.
            if (!editText.isEnabled() || isBarcodeMode()) {
                setStatus(0);
            }
        }

        if (!editText.isEnabled()) {
            return false;
        }

        if (getOpenDialogComponent() != null) {
            final OZInputComponent openComp = getOpenDialogComponent();
            postDelayed(new Runnable() {
                public void run() {
                    openComp.closeInputComponentDialog();
                }
            }, 100);
            postDelayed(new Runnable() {
                public void run() {
                    ICEditWnd.this.onClick(0, pageView);
                    ICEditWnd.this.onClick(1, pageView);
                }
            }, 300);
            return false;
        }
        
        if(isCustomDialogMode() || isExternalMode() || !isKeyboardMode()){
            if(editTextScrollView != null)
                editTextScrollView.setVisibility(View.VISIBLE);
            
            if (action == 0) {
                actionDown(pageView);
            }
            else if (action == 1) {
                if(isExternalMode()){
                    initProp();            
                    nativeExternal();
                    setStatus(0);
                }
                else{
                    getPageView().closeVideoPlayingComponent();
                    getPageView().beginIgnoreScrollEvent();
                    nativeOnFocus(true);
                    // When the status matches either listed value, the focus just reported is
                    // withdrawn and the dialog closed instead of being opened.
                    if (isStatus(new int[]{64, 32})) {
                        endIgnoreScrollEvent();
                        nativeOnFocus(false);
                        closeInputComponentDialog();
                        return false;
                    }
                    else {
                        cancelIgnoreEvent();
                        // Registers this component as the one with an open dialog, which is what
                        // makes a later click on another field close it first.
                        openInputComponentDialog(ICEditWnd.this);
                    }
                    
                    if (isBarcodeMode()) {
                        openBarcodeDialog();
                    }
                    else if (isNfcMode()) {
                        openNFCActivity();
                    }
                    else if (isBillMode()) {
                        openBillDialog();
                    }
                    else if (isAddressMode()) {
                        openAddressDialog();
                    }
                    else {
                        // Any other non-keyboard inputMode value opens nothing and closes the
                        // component dialog again.
                        closeInputComponentDialog();
                    }
                }
            }
        }
        else if (isKeyboardMode()) {
            if (!isTextWatcherAdded) {
                editText.addTextChangedListener(textWatcher);
                isTextWatcherAdded = true;
            }

            if (action == 0) {
                bringToFront();

                if (isInputRender()) {
                    // In input-render mode the overlay gets empty bounds, so the page keeps
                    // drawing the field while the edit text still takes input.
                    _setComponentBounds(0, 0, 0, 0);
                }
                else {
                    // Page coordinates are shifted by the page's user offset so the overlay lines
                    // up with the scrolled field.
                    _setComponentBounds((int)m_left + pageView.getUserOffSetX(), (int)m_top + pageView.getUserOffSetY(), (int)m_right + pageView.getUserOffSetX(), (int)m_bottom + pageView.getUserOffSetY());                    
                }

                // Attached only once; setShowEdit records this box so that actionDown spares it
                // while hiding the other overlays.
                if (editTextScrollView.getParent() == null) {
                    _setComponentTextSize();
                    addView(editTextScrollView, new AbsoluteLayout.LayoutParams(1, 1, 0, 0));

                    if (editText.getParent() == null) {
                        editTextScrollView.addView(editText);
                    }

                    pageView.setShowEdit(this);
                }

                actionDown(pageView);
            }
            else if (action == 1) {
                if (!isShow) {
                    editText.requestFocus();
                    pageView.invalidate(); 
                }
            }

        }
    	return false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (isShow) {
            isRotation = true;

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (this.getMainFrameView() != null && this.getMainFrameView().getBottomLayoutManager() != null) {
                    onChangeOrientation(this.getMainFrameView().getBottomLayoutManager().getLayout());
                }
            }

            postDelayed(new Runnable() {
                public void run() {
                    isRotation = false;
                    confirm("", false);
                    performClick();
                }
            }, 1500);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_SEND:
                OnKeyReturn();
                if (getReturnKeyType() != KEYBOARD_RETURNKEY_NEXT) {
                    confirm(null, false);    
                }
                break;
        }

        return false;
    }

    @Override
    public void onFocusChange(View v, boolean focus) {
        Log.e("OZViewer", "editText " + focus);
        nativeOnFocus(focus);

        if (focus) {
            cancelIgnoreEvent();
        }

        // The same status check as in onClick: for either listed value the focus is rejected and
        // the dialog closed.
        if (focus && isStatus(new int[]{64, 32})) {
            nativeOnFocus(false);
            closeInputComponentDialog();
        }
        else {
            beginIgnoreScrollEvent();
            
            if (getMainFrameView() != null) {
                if (!focus) {
                    // isWaitNextLayout is set by Open while the dummy field hands focus over, so
                    // this focus loss keeps the bar.
                    if (getMainFrameView().getBottomLayoutManager() != null && !getMainFrameView().getBottomLayoutManager().isWaitNextLayout()) {
                        getMainFrameView().getBottomLayoutManager().removeLayout();
                        nativeOnKeyboardEvent(false);
                    }

                    if (isInputRender()) {
                        // In input-render mode the edit text is hidden at once so the page's own
                        // drawing of the field takes over.
                        editText.setVisibility(View.INVISIBLE);  
                    }

                    UpdateValue();

                    mShownKeyboard = false;
                    keyboardClose();
                    setStatus(0);
                    onCloseInputComponent(true);
                    endIgnoreScrollEvent();
                }
                else {
                    if (!isShow) {
                        isShow = true;
                        nativeOnKeyboardEvent(true);
                        
                        requestTextColorTransparent();
                        editVisible(true);

                        nativeGetTooltipText();
                        OZInputComponent$OZInputComponentDialogBuilder builder = new OZInputComponent$OZInputComponentDialogBuilder(ICEditWnd.this, getContext());
                        // Alignment 0 puts both buttons in container 11210 and 1 puts both in
                        // 11230; any other value keeps the defaults, which place the reset and
                        // complete buttons in different containers.
                        int initBtnAlign = m_buttonAlign;
                        int initBtnPos = 11210;
                        int comfirmBtnPos = 11230;
                        switch (initBtnAlign) {
                            case 0:
                                initBtnPos = 11210;
                                comfirmBtnPos = 11210;
                                break;
                            case 1:
                                initBtnPos = 11230;
                                comfirmBtnPos = 11230;
                                break;
                        }

                        if (isEnablePrevNext() || hasTooltip() || m_isIconType) {
                            if (getMainFrameView().getBottomLayoutManager() == null) {
                                getMainFrameView().addViewEditTextPrevNext();
                            }

                            builder.setTitle(getTooltip_2());
                            builder.setTitleTextColor(Color.BLACK);

                            // An icon-type field without prev/next gets only the title set above.
                            if (isEnablePrevNext() == false && m_isIconType) {

                            }
                            else if (isEnablePrevNext()) {
                                nativeFindPrevNextComponent();
                                if (isShowPrevNextBtn()) {
                                    builder.addPrevNextButton(getPrevButton(), getNextButton(), initBtnPos, initBtnPos, new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    ICEditWnd.this.performPrevButton(true);
                                                }
                                            }, new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    ICEditWnd.this.performNextButton(false);
                                                }
                                            });
                                }
                            }
                            else {
                                builder.setUseCustomTitle(240);
                            }
                        }

                        // In eform mode the reset button is enabled only while the field holds
                        // text.
                        if (isEform()) {
                            if (!"".equals(editText.getText().toString())) {
                                setEnableInitBtn(true);
                            }
                            else {
                                setEnableInitBtn(false);
                            }

                            button = getInitButton(!isEnableInitBtn());
                            builder.addButton(button, comfirmBtnPos, new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // Clicks are ignored while the page ignores scroll
                                            // events or any component has a dialog open. Otherwise
                                            // the value is committed before the text is cleared,
                                            // so the cleared text is not part of that commit.
                                            if (getPageView() != null && (getPageView().isIgnoreScrollEvent() || getOpenDialogComponent() != null)) {
                                            }
                                            else {
                                                if (!isEnableInitBtn()) {
                                                    return;
                                                }

                                                flushInputControls();
                                                confirm(getNextCompId(), nextCompFlag);
                                                editText.setText("");
                                                changeInitButtonDrawable(button, "resource/default_btn_empty_d@2x.png", m_isIconType);
                                                nativeOnFocus(true);
                                            }
                                        }
                                    });
                        }

                        builder.addButton(getCompleteButton(), comfirmBtnPos, new View.OnClickListener() {
                            public void onClick(View v) {
                                // Outside eform mode the input type is switched to plain text and
                                // the keyboard hidden; the forced-change flag makes the next
                                // keyboardTypeSetting restore the real type, and the field keeps
                                // focus after confirming.
                                if (!isEform()) {
                                    editText.setInputType(1);
                                    ((InputMethodManager)getContext().getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    isKeyboardTypeForceChanged = true;
                                    confirm(getNextCompId(), nextCompFlag);
                                    editText.requestFocus();
                                    return;
                                }

                                confirm(getNextCompId(), nextCompFlag);
                                nativeOnFocus(true);
                            }
                        });
                        
                        // Posted so the builder's bar exists when its height is read; view 10000's
                        // measured height (0 when missing) and the inverse of the NFC auto-close
                        // flag go to toggleBottomLayout.
                        post(new Runnable() {
                            public void run() {
                                View v = builder.create().findViewById(10000);
                                int h = 0;
                                if (v != null) {
                                    h = v.getMeasuredHeight();
                                }
                                getMainFrameView().toggleBottomLayout(!nativeGetNFCAutoClose(), h);
                            }
                        });

                        keyboardShow();

                        // Delayed 300 ms so that the cursor rectangle is asked for after the
                        // keyboard has had time to resize the window.
                        postDelayed(new Runnable() {
                            public void run() {
                                ensureCursorVisibility();
                            }
                        }, 300);
                    }
                }
            }
        }
    }

    public void onShowInputDialog() {
        // Switches barcode input from the camera to a typed-entry dialog seeded with m_text, and
        // stops the camera preview behind it.
        barcodeInputDialog = new OZBarcodeInputDialog(getContext(), this, m_isMultiLine, m_text);
        barcodeInputDialog.show();
        m_cap.stopPreview();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // When the window is resized while the overlay and keyboard are up (and not during
        // rotation), a keyboard size of 0 with the IME not accepting text means the keyboard is
        // gone, so the edit is confirmed.
        if (isShow && mShownKeyboard && !isRotation) {
            int keyBoardSize = OZStorage.getKeyBoardSize(getContext());
            boolean acceptingText = false;

            try {
                // Any failure while asking the IME is logged and treated as not accepting text.
                acceptingText = ((InputMethodManager)getContext().getSystemService("input_method")).isAcceptingText();
            }
            catch (Exception e) {
                Log.w("OZViewer", "failed EditText isAcceptingText");
                e.printStackTrace();
            }

            if (keyBoardSize == 0 && !acceptingText) {
                confirm("", false);
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        OZPageView view = getPageView();
        return view != null ? view.dispatchTouchEvent(event) : false;
    }

    private boolean isTransparentBackGround() {
        return isTransparentBackGround(getComponentBackGroundColor(), this.getComponentBackGroundAlpha());
    }

    protected void setComponentColor(int bgColor, int fontColor, int alpha) {
        // Stores the colours, applies them to the overlay, then clears the stored background to 0
        // when input render makes it transparent, so the page paints no fill under the field.
        this.setComponentBackGroundColor(bgColor, bgColor != 0);
        this.setComponentTextColor(fontColor);
        this.setComponentBackGroundAlpha(alpha);
        setEditTextComponentColor(getComponentBackGroundColor(), getComponentTextColor(), getComponentBackGroundAlpha());
        if (isTransparentBackGround()) {
            setComponentBackGroundColor(0x00000000, false);
        }

    }

    private boolean isTransparentBackGround(int bgcolor, int alpha) {
        // Transparent means input-render mode with background colour 0 or alpha below 255.
        return isInputRender() && (bgcolor == 0 || alpha < 255);
    }

    @Override
    protected void setComponentColor(int bgColor, int fontColor, int alpha, boolean updateDraw) {
        setComponentColor(bgColor, fontColor, alpha);
    }

    @Override
    public void setComponentEnabled(boolean enabled) {
        super.setComponentEnabled(enabled);

        editText.setEnabled(enabled);
    }

    @Override
    protected void setComponentFocus(boolean focus) {
        super.setComponentFocus(focus);

        if (!isTextWatcherAdded) {
            editText.addTextChangedListener(textWatcher);
            isTextWatcherAdded = true;
        }

        if (isKeyboardMode() && !isExternalMode() && !isCustomDialogMode()) {
            getCompHandler().requestEditTextFocus(this, 250);
        }
    }

    protected void setComponentGravity(int gravity, boolean gravityFixed) {
        // Unless the gravity is fixed, Gravity.TOP (0x30) is added, so text starts at the top of
        // the box; e.g. CENTER_HORIZONTAL (0x01) becomes 0x31.
        super.setComponentTextGravity(gravityFixed ? gravity : (gravity | 0x30));
        editText.setGravity(getComponentGravity());
    }

    protected void setComponentKeyboardType(int type,final boolean multiLine, int maxLength, String passwordString, boolean isPasswordMode, int inputMode) {
        // The address module is loaded by reflection the first time an address field is
        // configured. If it cannot be found, the warning is logged and this field falls back to
        // the default keyboard; the static stays null, so the next address field tries again.
        if (LOADED_ADDRESS_MODULE == null && type == KEYBOARD_ADDRESS) {
            String addressMoudleName = "oz.util.address.OZAddressView";

            String loadErr;
            try {
                LOADED_ADDRESS_MODULE = Class.forName(addressMoudleName);
                loadErr = "";
            }
            catch (ClassNotFoundException | NoClassDefFoundError e) {
                loadErr = e.getMessage();
            }

            if (LOADED_ADDRESS_MODULE == null) {
                Log.w("OZViewer", "Failed load ozrpack_address.jar : " + loadErr);
                type = KEYBOARD_DEFAULT;
            }
        }

        this.m_type = type;
        this.m_isMultiLine = multiLine;
        this.maxLength = maxLength;
        // An empty or null password string stores 0, which selects the platform bullet mask.
        this.mPasswordChar = (passwordString != null && !passwordString.isEmpty()) ? passwordString.charAt(0) : 0;
        this.isPasswordMode = isPasswordMode;
        this.inputMode = inputMode;
        keyboardTypeSetting();

        // Password fields are made single-line by keyboardTypeSetting_Password, so only
        // non-password fields follow multiLine here.
        if (!isPasswordMode) {
            editText.setSingleLine(!multiLine);
        }
    }

    /**
     * Stores the text and routes it to whichever view shows it in the current mode: the barcode
     * result edit, the bill keypad, or the overlay edit text. NFC mode changes no view, and
     * address mode returns right after the return-key update. A changed return type is reapplied
     * before the routing.
     */
    protected void setComponentText(final String newText, String orText, int nStart, int nEnd, int i) {
       final String text = newText;
       m_text = text;
       m_original_text = orText;
       
       if(mReturnType != i) {
               mReturnType = i;
               updateReturnKeyType();
           }
       if (isBarcodeMode()) {
           if (m_barcodeEditText != null && !m_barcodeEditText.getText().toString().equals(text)) {
               m_barcodeEditText.setText(text);
           }
       }
       else if(isNfcMode()){
          
       }
       else if (isBillMode()) {
           OZBillKeyboardView keyboardView = getBillKeyboardView();
           if (keyboardView != null) {
               keyboardView.setRealText(text);
               keyboardView.requestUpdateText();
           }
       }
       else if (isAddressMode()) {
          return ;
       }
       else { 
           try {
               // With a transparent input-render background the text is blanked once before the
               // first real setText; the flag survives later setStatus calls, so this happens only
               // once.
               if (isTransparentBackGround() && !isStatus(STATUS_SET_EDIT_TEXT_ALREADY_UPDATE)) {
                   editText.setText("");
                   addStatus(STATUS_SET_EDIT_TEXT_ALREADY_UPDATE);
               }
               editText.setText(text);
               // The caret goes to the end of the new text, and the offsets are set after setText
               // so the watcher's adjustments during setText are overwritten.
               editText.setSelection(text.length());
               textStartOffset = nStart;
               textEndOffset = nEnd;
               setFilters(editText);
           }
           catch (Throwable e) {
               Log.e("OZViewer", "setComponentText=" + e.getLocalizedMessage(), e);
           }
       }
       return;        
    }
    
    /**
     * Centres short text by padding the sides, capped at the scaled half padding. E.g. editWidth
     * 200, text 150 px wide gives a = 25; with paddingLeft 12 and m_scale 2 the cap is 12, so each
     * side gets 12. Text 190 px wide gives a = 5 and padding 5. Text 200 px or wider gets no
     * padding. The top and bottom padding are always 0.
     */
    public void setEditTextPadding() {
        float a;
        if (realDraw_paint.measureText(editText.getText().toString()) < editWidth) {
            a = ((float) editWidth - realDraw_paint.measureText(editText.getText().toString())) / 2;
            if (a >= paddingLeft * m_scale / 2) {
                editText.setPadding((int)(paddingLeft * m_scale / 2), 0, (int)(paddingLeft * m_scale / 2), 0);
            }
            else {
                editText.setPadding((int) a, 0, (int) a, 0);
            }
        }
        else {
            editText.setPadding(0, 0, 0, 0);
        }
    }

    public void setFilters(EditText et) {
        if (hasFilter()) {
            final EditText self = et;
            ArrayList lstFilter = new ArrayList();
            if (maxLength > 0) {
                // If the text is already longer than maxLength, the limit becomes the current
                // length; e.g. maxLength 5 with 8 characters installs LengthFilter(8), so existing
                // text is kept.
                lstFilter.add((et.length() <= maxLength) ? new InputFilter.LengthFilter(maxLength) : new InputFilter.LengthFilter(et.length()));
            }

            if (isNumericMode()) {
                if (dot_move_filter == null) {
                    dot_move_filter = new InputFilter() {
                        private int dotIndex, adjVersion = 0;

                        // Caches the index of the first dot, keyed by dest.hashCode() so the scan
                        // reruns only when the text changes. It acts when the caret is at or
                        // before the dot, the replaced range reaches past it, and the inserted
                        // length equals the distance from caret to dot; it then rewrites the field
                        // itself and returns an empty replacement. E.g. dest "12.34", caret 2,
                        // deleting range 2–3 with empty source: moveDot and the inserted length
                        // are both 0, so the field is set to "12.34" with the caret at 2.
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            if (adjVersion != dest.hashCode()) {
                                adjVersion = dest.hashCode();
                                dotIndex = -1;
                                for (int i = 0; i < dest.length(); i++) {
                                    if (dest.charAt(i) == '.') {
                                        dotIndex = i;
                                        break;
                                    }
                                }
                            }

                            if (dest.length() > 0) {
                                int caret = self.getSelectionEnd();
                                if (caret <= dotIndex && dend > dotIndex) {
                                    int moveDot = dotIndex - caret;
                                    if (end - start == moveDot) {
                                        // Resetting the cache key forces a rescan for the next
                                        // edit, because setText below changes the text.
                                        adjVersion = 0;
                                        String s = dest.subSequence(0, dotIndex) + source.toString() + dest.subSequence(dotIndex, dest.length());

                                        String newString = s.substring(0, dotIndex + moveDot) + s.substring(dotIndex + moveDot + end - start, s.length());

                                        SpannableStringBuilder ssb = new SpannableStringBuilder(newString);

                                        self.setText(ssb);
                                        // The caret is clamped to the new length so setSelection
                                        // cannot go past the end.
                                        int endPos = self.length() > (caret + moveDot) ? (caret + moveDot) : self.length();
                                        self.setSelection(endPos);

                                        return "";
                                    }
                                }
                            }

                            return null;
                        }
                    };
                }

                lstFilter.add(dot_move_filter);
            }

            // Installing the list replaces any filters set before, so calling this method again
            // does not add filters twice.
            InputFilter[] inputFilter = new InputFilter[lstFilter.size()];
            lstFilter.toArray(inputFilter);
            et.setFilters(inputFilter);
        }
    }

    /**
     * The flag is what confirm receives as check when moving forward, deciding whether the
     * keyboard stays up.
     */
    protected void setNextCompId(String id, boolean flag) {
        setNextCompId(id);
        nextCompFlag = flag;
    }

    protected void setPrevCompId(String id, boolean flag) {
        setPrevCompId(id);
        prevCompFlag = flag;
    }

    public void setRequesterWnd() {
        // Lets NFC result handling find this box again through getRequesterWnd.
        mNFCWaitList.add(this);
    }

    /**
     * The bill keypad takes only the start as its caret, and only while its dialog shows; address
     * mode ignores selection. Otherwise the positions are clamped; e.g. text "abc" with (5, -1)
     * becomes (3, 3), a caret at 3. The selection is set only when it differs from the current
     * one, and exceptions are dropped.
     */
    protected void setSelection(int start, int stop) {
        if (isBillMode()) {
            if (mPopupDlg != null && mPopupDlg.isShowing()) {
                OZBillKeyboardView v = getBillKeyboardView();
                if (v != null) {
                    v.setCaret(start);
                }
            }
        }
        else {
            if (isAddressMode()) {
                return;
            }

            EditText target = getDisplayEditText();

            int textLen = target.getText().length();

            if (start > textLen) {
                start = textLen;
            }

            if (stop < 0 || stop > textLen) {
                stop = textLen;
            }

            try {
                if (start != stop) {
                    if (target.getSelectionStart() != start || target.getSelectionEnd() != stop) {
                        target.setSelection(start, stop);

                    }
                }
                else {
                    if (target.getSelectionEnd() != stop) {
                        target.setSelection(stop);

                    }
                }
            }
            catch (Exception e) {
            }
        }
    }

    @Override
    protected void setStatus(int param) {
        boolean backupStatus = isStatus(STATUS_SET_EDIT_TEXT_ALREADY_UPDATE);
        super.setStatus(param);

        if (backupStatus) {
            addStatus(STATUS_SET_EDIT_TEXT_ALREADY_UPDATE);
        }
    }

    protected void setTextBoxUseHighlight(boolean isHighlight) {
        m_isHighlight = isHighlight;
    }

    private boolean isForceTransparentTextColor() {
        return isForceChangedTextColor;
    }

    private void requestTextColorTransparent() {
        // Only in transparent input-render mode: an empty m_text keeps the colour, otherwise the
        // text becomes fully transparent and the flag makes editText.onDraw skip drawing until
        // showEditText clears it.
        if (isTransparentBackGround()) {
            if (isForceTransparentTextColor()) {

            }
            else if (m_text.equals("")) {
                return;
            }
            else {
                editText.setTextColor(0);
                isForceChangedTextColor = true;
            }
        }
    }

    protected void showEditText() {
        // Runs from the post in realDrawEx; a focused field whose text was forced transparent gets
        // the flag cleared and its text shown again through the handler.
        if (editText.isFocused() && isForceTransparentTextColor()) {
            isForceChangedTextColor = false;
            getCompHandler().requestEditTextShow(this);
        }
    }

    private void setEditTextComponentColor(int bgColor, int fontColor, int alpha) {
        // Guards against running before the constructor has assigned editText, which a call made
        // during the superclass constructor would see.
        if (editText == null) {
            return;
        }

        // The same transparency test as isTransparentBackGround, applied to the values passed in;
        // both views then drop their backgrounds.
        if (isInputRender() && (bgColor == 0 || alpha < 255)) {
            editText.setBackgroundDrawable((Drawable)null);
            editTextScrollView.setBackgroundDrawable((Drawable)null);
        }
        else {
            editText.setBackgroundDrawable(getBackgroundDrawable(bgColor));
            editTextScrollView.setBackgroundDrawable(getBackgroundDrawable(bgColor));
        }

        if (!isForceTransparentTextColor()) {
            editText.setTextColor(fontColor);
        }
    }

    /**
     * Applies the input type, then asks for the soft keyboard only when no hardware QWERTY
     * keyboard is usable. When the dummy field from Open is present in input-render mode, the
     * keyboard is requested on the real field at once and the dummy removed; otherwise the request
     * is posted 200 ms later. mShownKeyboard is set in either case.
     */
    private void keyboardShow() {
        keyboardTypeSetting();

        if (!isPasswordMode) {
            editText.setSingleLine(!m_isMultiLine);
        }

        Configuration config = getResources().getConfiguration();

        if (config.keyboard != Configuration.KEYBOARD_QWERTY || config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            if (isInputRender() && m_dummyEditText != null) {
                InputMethodManager mgr = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                removeView(m_dummyEditText);
                m_dummyEditText = null;
            }
            else {
                postDelayed(new Runnable() {
    
                    @Override
                    public void run() {
                        InputMethodManager mgr = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);
            }
        }

        mShownKeyboard = true;
    }

    private boolean hasFilter() {
        // Filters are needed for a positive length limit or numeric mode; otherwise setFilters
        // leaves the existing filters unchanged.
        return maxLength > 0 || isNumericMode();
    }

    private int getReturnKeyType() {
        // Multi-line fields need Enter for newlines, so they always report the default return
        // type.
        if (isKeyboardMode() && !m_isMultiLine) {
            return mReturnType;
        }

        return KEYBOARD_RETURNKEY_DEFAULT;
    }

    private void updateReturnKeyType() {
        // The raw values are the EditorInfo IME action codes: 6 Done, 2 Go, 3 Search, 5 Next, 4
        // Send; JOIN and the default both use Done. Every case adds IME_FLAG_NO_FULLSCREEN so a
        // landscape keyboard does not switch to fullscreen extract mode.
        int returnKeyType = getReturnKeyType();
        int ImeActionId = 6;
        ImeActionId |= EditorInfo.IME_FLAG_NO_FULLSCREEN;

        switch (returnKeyType) {
            case KEYBOARD_RETURNKEY_DONE:
                ImeActionId = 6;
                ImeActionId |= EditorInfo.IME_FLAG_NO_FULLSCREEN;
                break;
            case KEYBOARD_RETURNKEY_GO:
                ImeActionId = 2;
                ImeActionId |= EditorInfo.IME_FLAG_NO_FULLSCREEN;
                break;
            case KEYBOARD_RETURNKEY_JOIN:
                ImeActionId = 6;
                ImeActionId |= EditorInfo.IME_FLAG_NO_FULLSCREEN;
                break;
            case KEYBOARD_RETURNKEY_NEXT:
                ImeActionId = 5;// EditorInfo.IME_ACTION_NEXT;
                ImeActionId |= EditorInfo.IME_FLAG_NO_FULLSCREEN;
                break;
            case KEYBOARD_RETURNKEY_SEARCH:
                ImeActionId = 3;
                ImeActionId |= EditorInfo.IME_FLAG_NO_FULLSCREEN;
                break;
            case KEYBOARD_RETURNKEY_SEND:
                ImeActionId = 4;// EditorInfo.IME_ACTION_SEND;
                ImeActionId |= EditorInfo.IME_FLAG_NO_FULLSCREEN;
                break;
        }

        editText.setImeOptions(ImeActionId);
    }    
    
    public void keyboardClose() {
        // Removal of the scroll view is posted, so isShow is already false when it happens.
        isShow = false;
        removeEditText();
        isPendingHide = false;
    }

    public void keyboardHide() {
        // Plain text input plus the forced-change flag makes the next keyboardTypeSetting restore
        // the real type.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        isKeyboardTypeForceChanged = true;
        InputMethodManager imgr = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Applies the input type when the type or password mode changed, or when a reset forced it.
     * E.g. the first call with m_type 2 differs from the stored -1, applies numeric input and
     * records 2; a second call does nothing unless forced.
     */
    private void keyboardTypeSetting() {
        boolean changed = false;
        if((oldm_type != m_type) || (isPasswordMode != lastPasswordMode)) changed = true;
        if (changed || isKeyboardTypeForceChanged) {
            isKeyboardTypeForceChanged = false;
            keyboardTypeSetting_Common(isPasswordMode);
            if (changed) {
                oldm_type = m_type;
                lastPasswordMode = isPasswordMode;
            }
        }
    }

    private void keyboardTypeSetting_Common(boolean isPasswordMode) {
        if (isPasswordMode) {
            keyboardTypeSetting_Password(editText, mPasswordChar);
        }
        else {
            keyboardTypeSetting_Normal(editText);
        }
    }

    private void keyboardTypeSetting_Password(EditText e, char PasswordChar) {
        // Password fields are forced single-line whatever multiLine says.
        e.setInputType(getRealKeyboardTypePassword());
        e.setSingleLine();
        keyboardTypeSetting_Password_Char(e, PasswordChar);
    }

    private void keyboardTypeSetting_Password_Char(TextView v, char mPasswordChar) {
        if (v != null) {
            // A custom mask character uses OZPasswordTransformationMethod; 0 or the standard
            // bullet use the platform mask.
            if (mPasswordChar != 0 && mPasswordChar != DOT) {
                v.setTransformationMethod(new OZPasswordTransformationMethod(mPasswordChar));
            }
            else {
                v.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    public void keyboardTypeSetting_Normal(EditText e) {
        int type = getRealKeyboardType();
        // Suggestions are turned off only when the system property holds exactly "true".
        String flag = System.getProperty("OZTextBox.TEXT_FLAG_NO_SUGGESTIONS");

        if (flag != null && "true".equals(flag)) {
            type |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        }

        e.setInputType(type);

        if (isEnglishMode()) {
            // English fields also pass a private IME option asking for English input.
            e.setPrivateImeOptions("defaultInputmode=english");
        }
    }

    /**
     * Closes NFC input: focus is reported lost and the close is announced before the value is
     * committed and the dialog closed.
     */
    public void NFCDispose() {
        nativeOnFocus(false);
        onCloseInputComponent(true);
        UpdateValue();
        closeInputComponentDialog();
        endIgnoreScrollEvent();
    }

    /**
     * The tapped button is made unclickable first so repeated taps cannot queue several moves; the
     * move runs 50 ms after the dismiss.
     */
    public void NFCDialogPrevNextClick(View v, final boolean isPrev) {
        if (isPrev) {
            if (isShowPrevBtn() && v.isClickable()) {
                v.setClickable(false);
                mPopupDlg.dismiss();
                postDelayed(new Runnable() {
                    public void run() {
                        ICEditWnd.this.performPrevButton(true);
                    }
                }, 50);
            }
        }
        else {
            if (isShowNextBtn() && v.isClickable()) {
                v.setClickable(false);
                mPopupDlg.dismiss();
                postDelayed(new Runnable() {
                    public void run() {
                        ICEditWnd.this.performNextButton(false);
                    }
                }, 50);
            }
        }
    }

    private void openAddressDialog() {
        // Builds an address popup around a view created by reflection from the loaded module. If
        // creation fails, the trace is printed and the popup opens with its buttons only. A picked
        // address goes to native code, is committed and closes the popup; Confirm closes and
        // commits the current value, and Cancel only closes.
        initProp();

        OZInputComponent$OZInputComponentDialogBuilder builder = new OZInputComponent$OZInputComponentDialogBuilder(ICEditWnd.this, getContext());
        builder.setUseCustomView(true);
        builder.setTitle(getTooltip_2());
        builder.setMinWidth(OZStorage.DpToPx(getContext(), 550.0f, true, true, true));

        OZAddressView addressView = null;
        try {
            addressView = (OZAddressView)LOADED_ADDRESS_MODULE.getDeclaredConstructor(Context.class).newInstance(getContext());
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (addressView != null) {
            addressView.getRealView().setId(ID_ADDRESSKEYBOARD);
            addressView.setAddressListener(new OZAddressView.OZAddressViewResult() {
                public void onAddressResult(String name, String address, int zipcode) {
                    nativeOnChange(address);
                    UpdateValue();
                    mPopupDlg.dismiss();
                }
            });
            LinearLayout.LayoutParams currentAddParam = new LinearLayout.LayoutParams(-1, -2);
            addressView.getRealView().setLayoutParams(currentAddParam);
            builder.addView(addressView.getRealView(), 12000);
        }

        if (isShowPrevNextBtn()) {
            builder.addPrevNextButton(getPrevButton(), getNextButton(), 11210, 11210, new View.OnClickListener() {
                public void onClick(View v) {
                    mPopupDlg.dismiss();
                    ICEditWnd.this.performPrevButton(true);
                }
            }, new View.OnClickListener() {
                        public void onClick(View v) {
                            mPopupDlg.dismiss();
                            ICEditWnd.this.performNextButton(false);
                        }
                    });
        }

        builder.addButton(getCancelButton(), 11230, new View.OnClickListener() {
            public void onClick(View v) {
                mPopupDlg.dismiss();
            }
        });
        builder.addButton(getConfirmButton(), 11230, new View.OnClickListener() {
            public void onClick(View v) {
                mPopupDlg.dismiss();
                UpdateValue();
            }
        });
        // The type is stored right after creation, so isAddressMode reports true while this popup
        // shows.
        mPopupDlg = builder.create();
        mPopupDlgType = DIALOG_TYPE_ADDRESS;
        mPopupDlg.show();

        // On dismiss the status is reset, focus returns to the page when no other dialog is open,
        // and the close is announced before scroll events are allowed again.
        mPopupDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                ICEditWnd.this.setStatus(0);
                if (!ICEditWnd.this.isShowingMyDialog() && ICEditWnd.this.getOpenDialogComponent() == null && ICEditWnd.this.getPageView() != null) {
                    ICEditWnd.this.getPageView().requestFocus();
                }

                ICEditWnd.this.onCloseInputComponent(false);
                ICEditWnd.this.endIgnoreScrollEvent();
            }
        });

        onDialogChangeOrientation(mPopupDlg);
    }

    // Hands an address result to the address dialog if it is open.
    private void updateAddress(String address) {
        if (mPopupDlgType == DIALOG_TYPE_ADDRESS && mPopupDlg != null && mPopupDlg.isShowing()) {
            OZAddressView addressView = (OZAddressView)mPopupDlg.findViewById(ID_ADDRESSKEYBOARD);
            if (addressView != null) {
                addressView.setResult(address);
            }
        }
    }

    private void openBarcodeDialog() {
        // Builds the camera dialog, works out which barcode formats to decode, attaches the
        // capture view, and sizes the window to the camera preview's aspect ratio within the
        // screen.
        mPopupDlg = openDialog();
        mPopupDlgType = DIALOG_TYPE_BARCODE;
        final Dialog dialog = mPopupDlg;
        
        View content = dialog.findViewById(10000);
        if (content != null) {
            // The content view's side padding is removed so the camera preview can use the full
            // dialog width.
            content.setPadding(0, content.getPaddingTop(), 0, content.getPaddingBottom());
        }
        
        // The key listener consumes nothing, so dialog key events keep their default handling.
        dialog.setOnKeyListener(
                new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        return false;
                    }
                });

        if (mPopupDlg.findViewById(11000) != null) {
            if (hasTooltip()) {
                mPopupDlg.findViewById(11120).measure(0, 0);
                if (mPopupDlg.findViewById(11200) != null) {
                    mPopupDlg.findViewById(11210).measure(0, 0);
                    mPopupDlg.findViewById(11230).measure(0, 0);
                }
            }
            else if (isEnablePrevNext()) {
                mPopupDlg.findViewById(11210).setBackgroundColor(0xe6ffffff);
                mPopupDlg.findViewById(11230).setBackgroundColor(0xe6ffffff);
            }
            mPopupDlg.findViewById(11000).measure(0, 0);
        }

        // The bottom bar (id 65535, built in openDialog) is measured now so its height can be used
        // in the size sums below.
        mPopupDlg.findViewById(65535).measure(0, 0);

        LinearLayout view = (LinearLayout)mPopupDlg.findViewById(12000);
        view.setGravity(Gravity.BOTTOM);
        // The native call runs before barcodeType is read; setBarcodeType is the method that
        // writes it.
        nativeSetBarcodeType();
        barcodeType = barcodeType.toLowerCase();
        EnumSet<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        // Matching is by substring: empty means all 1D formats, "all" means 1D and 2D,
        // "one_dimensional" and "two_dimensional" add whole groups, and single names add one
        // format each; e.g. "code128,qrcode" gives CODE_128 and QR_CODE.
        if (barcodeType.isEmpty()) {
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        }
        else if (barcodeType.contains("all")) {
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.TWO_D_FORMATS);
        }
        else {
            if (barcodeType.contains("one_dimensional")) {
                decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            }
            else {
                if (barcodeType.contains("code39")) {
                    decodeFormats.add(BarcodeFormat.CODE_39);
                }
                if (barcodeType.contains("code93")) {
                    decodeFormats.add(BarcodeFormat.CODE_93);
                }
                if (barcodeType.contains("code128")) {
                    decodeFormats.add(BarcodeFormat.CODE_128);
                }
                if (barcodeType.contains("codabar")) {
                    decodeFormats.add(BarcodeFormat.CODABAR);
                }
                if (barcodeType.contains("itf")) {
                    decodeFormats.add(BarcodeFormat.ITF);
                }
                if (barcodeType.contains("rss14")) {
                    decodeFormats.add(BarcodeFormat.RSS_14);
                }
                if (barcodeType.contains("rss_expanded")) {
                    decodeFormats.add(BarcodeFormat.RSS_EXPANDED);
                }
                if (barcodeType.contains("upca")) {
                    decodeFormats.add(BarcodeFormat.UPC_A);
                }
                if (barcodeType.contains("upce")) {
                    decodeFormats.add(BarcodeFormat.UPC_E);
                }
                if (barcodeType.contains("ean8")) {
                    decodeFormats.add(BarcodeFormat.EAN_8);
                }
                if (barcodeType.contains("ean13")) {
                    decodeFormats.add(BarcodeFormat.EAN_13);
                }
            }
            if (barcodeType.contains("two_dimensional")) {
                decodeFormats.addAll(DecodeFormatManager.TWO_D_FORMATS);
            }
            else {
                if (barcodeType.contains("datamatrix")) {
                    decodeFormats.add(BarcodeFormat.DATA_MATRIX);
                }
                if (barcodeType.contains("qrcode")) {
                    decodeFormats.add(BarcodeFormat.QR_CODE);
                }
                if (barcodeType.contains("aztec")) {
                    decodeFormats.add(BarcodeFormat.AZTEC);
                }
                if (barcodeType.contains("pdf417")) {
                    decodeFormats.add(BarcodeFormat.PDF_417);
                }
            }
        }

        barcodeResult = new String[1];
        m_cap = new OZCaptureView(getContext(), dialog, barcodeResult, this);
        
        // Single-line fields drop CR and LF before the text seeds the capture view.
        if(!m_isMultiLine && m_text.length() > 0) m_text = m_text.replaceAll("[\n\r]","");        
        if (!m_text.equalsIgnoreCase("") && m_cap != null) {
            m_cap.setText(m_text);
        }      
        m_cap.setDecodeFormats(decodeFormats);
        m_barcodeEditText = m_cap.getResultEdit();
        
        // The shoot button (id 65534, created in openDialog) hands its clicks to the capture view.
        dialog.findViewById(65534).setOnClickListener(m_cap);
        
        dialogLayout.addView(m_cap, new LinearLayout.LayoutParams(-1, -1));
        
        openInputComponentDialog(ICEditWnd.this);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // The camera is opened only to read its parameters for the preview size and is released
        // straight away.
        Camera tmp = Camera.open();
        Point previewRes = m_cap.getPreviewSize(tmp.getParameters(), OZStorage.getScreenSize(getContext()));
        tmp.release();
        float x = previewRes.x;
        float y = previewRes.y;
        float small;
        float lcf;

        if (x < y) {
            small = x;
            lcf = y;
        }
        else {
            lcf = x;
            small = y;
        }

        // greatest common divisor of the preview size
        float rest;
        while ((rest = small % lcf) != 0) {
            small = lcf;
            lcf = rest;
        }

        // With the divisor from the loop, e.g. a 1920 × 1080 preview: 1080 and 1920 reduce through
        // remainders 840, 240 and 120 to a divisor of 120, giving ratios 16 and 9.
        float orgRatio1 = x / lcf;
        float orgRatio2 = y / lcf;
        float ratio1;
        float ratio2;

        boolean isLand = OZStorage.IsDisplayLandscape(getContext());
        // Landscape swaps the ratios, so height = ratio1 × width / ratio2 gives a tall window in
        // portrait and a wide one in landscape.
        if (isLand) {
            ratio1 = orgRatio2;
            ratio2 = orgRatio1;
        }
        else {
            ratio1 = orgRatio1;
            ratio2 = orgRatio2;
        }

        float paddingSize = 60;

        // Screen sizes are converted to dp and reduced by a 60 dp margin; all the sizing below
        // works in dp.
        float maxHeight = OZStorage.PxToDp(getContext(), OZStorage.getScreenSize(getContext()).y, false) - paddingSize;
        float maxWidth = OZStorage.PxToDp(getContext(), OZStorage.getScreenSize(getContext()).x, false) - paddingSize;

        float width = maxWidth * 0.7f;
        // E.g. a 400 dp wide portrait screen: maxWidth 340, width 238, and with 16:9 the height is
        // 238 × 16 / 9 ≈ 423.
        float height = ratio1 * width / ratio2;

        float viewHeight = 0;
        if (mPopupDlg.findViewById(11000) != null) {
            viewHeight += mPopupDlg.findViewById(11000).getMeasuredHeight();
        }

        viewHeight += mPopupDlg.findViewById(65535).getMeasuredHeight();
        viewHeight = OZStorage.PxToDp(getContext(), (int) viewHeight, false);

        // If the preview plus the title and button bars does not fit, both sides shrink in
        // proportion; e.g. maxHeight 500 and bars 120 dp give a height of 380 and a width of 238 ×
        // 380 / 423 ≈ 214.
        if (maxHeight < viewHeight + height) {
            float fitHeight = maxHeight - viewHeight;
            width *= fitHeight / height;
            height = fitHeight;
        }

        // The final width is stored in maxWidth, so lp.width always uses the width actually
        // chosen.
        if (maxWidth < width) {
            height *= maxWidth / width;
        }
        else {
            maxWidth = width;
        }

        lp.width = OZStorage.DpToPx(getContext(), maxWidth, true);

        if (hasTooltip()) {
            if (isEnablePrevNext()) {
                // If the tooltip, prev and next views do not fit in the window width, view 11220
                // is hidden; otherwise view 11100 is removed and its height taken off the total.
                int popw = lp.width - mPopupDlg.findViewById(11120).getMeasuredWidth() - mPopupDlg.findViewById(11210).getMeasuredWidth() - mPopupDlg.findViewById(11230).getMeasuredWidth();
                mPopupDlg.findViewById(10000).setBackgroundColor(0xe6ffffff);
                if (popw < 0) {
                    mPopupDlg.findViewById(11220).setVisibility(View.INVISIBLE);
                }
                else {
                    mPopupDlg.findViewById(11100).setVisibility(View.GONE);
                    viewHeight -= OZStorage.PxToDp(getContext(), mPopupDlg.findViewById(11100).getMeasuredHeight(), false);
                }
            }
            else {
                mPopupDlg.findViewById(11000).setBackgroundColor(0xe6ffffff);
            }
        }

        lp.height = OZStorage.DpToPx(getContext(), height + viewHeight, false);
        
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // The soft keyboard stays hidden while the camera dialog shows.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        dialog.show();

        // Dismissing releases the camera, drops pending handler messages with code 0, and
        // announces the close before scroll events are allowed again.
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener()
                {
                    public void onDismiss( DialogInterface dialog )
                    {
                        setStatus(0);
                        m_cap.closeCamera();
                        mHandler.removeMessages(0);
                        onCloseInputComponent(false);
                        endIgnoreScrollEvent();
                    }
                });
    }

    /**
     * Shared layout for camera-style popups: a content area (dialogLayout, weight 1, in container
     * 12000) above a 50 dp bottom bar (id 65535) that holds the shoot button (id 65534), a 5 dp
     * spacer and a close button; prev/next buttons are added when enabled, otherwise the title
     * style depends on the tooltip.
     */
    private Dialog openDialog() {
        dialogLayout = new LinearLayout(getContext());
        OZInputComponent$OZInputComponentDialogBuilder builder = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
        builder.setTitle(getTooltip_2());
        builder.setTitleTextColor( Color.BLACK );
        builder.setUseCustomView(true);
        builder.addView(dialogLayout, 12000);
        
        dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1));

        LinearLayout bottomLayout = new LinearLayout(getContext());
        bottomLayout.setId(65535);

        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, OZStorage.DpToPx(getContext(), 50.0f, true)));
        builder.addView(bottomLayout, 12000);
        OZButton keyboardButton = getBarcodeShootButton();
        keyboardButton.setId(65534);
        
        builder.addView(keyboardButton, 65535);
        View tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(OZStorage.DpToPx(getContext(), 5.0f, true), 1));
        builder.addView(tv, 65535);
        builder.addButton(getBarcodeCloseButton(), 65535, new View.OnClickListener() {
            public void onClick(View v) {
                mPopupDlg.dismiss();
            }
        });
        if (isEnablePrevNext())
            nativeFindPrevNextComponent();

        if (isEnablePrevNext() && isShowPrevNextBtn()) {
            builder.addPrevNextButton(getPrevButton(), getNextButton(), 11210, 11230, new View.OnClickListener() {
                public void onClick(View v) {
                    mPopupDlg.dismiss();
                    performPrevButton(true);
                }
            }, new View.OnClickListener() {
                public void onClick(View v) {
                    mPopupDlg.dismiss();
                    performNextButton(false);
                }
            });
        }
        else {
            if (hasTooltip()) {
                builder.setUseCustomTitle(240);
            }
            else
                builder.setUseCustomTitle(0);
        }        
        return builder.create();
    }

    private void openNFCActivity() {
        // Registers this instance in the NFC wait list, then posts the helper runnable 200 ms
        // later.
        if (isEnablePrevNext())
            nativeFindPrevNextComponent();

        nativeGetTooltipText();
        setRequesterWnd();
        postDelayed(new ICEditWnd$13(this), 200);
    }

    private void openBillDialog() {
        // Builds the bill keypad sized from the screen. E.g. a 1080 × 1920 screen that is not
        // small gives 540 px; minus a display row of 100 px, the keys become 440 × 440. If the
        // result is 0 or less, the keypad keeps its own size.
        if (isEnablePrevNext()) {
            nativeFindPrevNextComponent();
        }

        nativeGetTooltipText();

        OZBillKeyboardView view = new OZBillKeyboardView(getContext());
        view.setId(ID_BILLKEYBOARD);
        android.graphics.Point screenSize = OZStorage.getScreenSize(getContext());
        int size = (int)(Math.min(screenSize.x, screenSize.y) * ((OZStorage.isSmallDevice(getContext())) ? 0.6f : 0.5f));

        // The scale is the keypad's current width in dp divided by 250.
        view.setKeyboardScale(OZStorage.PxToDp(getContext(), view.getKeyboardWidth(), true) / 250.0f);
        int displayTextViewHeight = view.getDisplayTextViewHeight();
        size -= displayTextViewHeight;

        if (size > 0) {
            view.setKeyboardWidth(size);
            view.setKeyboardHeight(size);
        }

        view.setBackgroundColor(Color.rgb(210, 213, 218));
        view.setBillKeyListener(new OZBillKeyboardView.BillKeyListener() {

                    public void onClose() {
                    }

                    public void onOk() {
                        // The typed value is filtered natively and reported. An empty filtered
                        // value keeps the keypad open; otherwise the keypad closes and a focused
                        // field confirms with check true, which leaves the keyboard state alone.
                        OZBillKeyboardView view = getBillKeyboardView();
                        String value = view.getRealText();

                        String updateValue = nativeOnTextFilter(value.toString());
                        nativeOnChange(updateValue);

                        if (updateValue.equals("")) {
                            return;
                        }

                        mPopupDlg.dismiss();

                        if (editText.isFocused()) {
                            confirm(getNextCompId(), true);
                        }
                    }

                    public void onCancel() {
                        mPopupDlg.dismiss();
                    }

                    public void onEnglish() {
                        // The language keys only change m_type; keyboardTypeSetting applies it the
                        // next time it runs.
                        m_type = KEYBOARD_ENGLISH;
                    }

                    public void onNumeric() {
                        m_type = KEYBOARD_NUMERIC;
                    }

                    public void onNative() {
                        m_type = KEYBOARD_NATIVE;
                    }
                });

        view.setRealText(m_text);
        view.updateKeyboard();
        // Password fields mask the keypad's display text with the same character as the edit text.
        if(isPasswordMode) keyboardTypeSetting_Password_Char(view.getDisplayTextView(), mPasswordChar);
        openBillDialog(view, new View.OnClickListener() {
                    public void onClick(View v) {
                        ICEditWnd.this.performPrevButton(true);
                    }
                }, new View.OnClickListener() {
                    public void onClick(View v) {
                        ICEditWnd.this.performNextButton(false);
                    }
                }, new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        setStatus(0);
                        if (!isShowingMyDialog() && getOpenDialogComponent() == null && getPageView() != null) {
                            getPageView().requestFocus();
                        }
                        onCloseInputComponent(false);
                        endIgnoreScrollEvent();
                    }
                });
        getPageView().isNotInvalidate(true);
    }

    /**
     * Wraps the keypad in a grey padded frame as wide as the keys plus scaled padding, sets the
     * title bar to the same width, and shows the popup as the bill type with the given listeners.
     */
    private Dialog openBillDialog(OZBillKeyboardView keyboard, View.OnClickListener prevListener, View.OnClickListener nextListener, DialogInterface.OnDismissListener dismissListener) {
        dialogLayout = new LinearLayout(getContext());
        OZInputComponent$OZInputComponentDialogBuilder builder = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
        builder.setTitle(getTooltip_2());
        builder.setTitleTextColor(Color.BLACK);
        builder.setUseCustomView(true);
        builder.addView(dialogLayout, 12000);

        dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(keyboard.getKeyboardWidth() + (int)(OZStorage.padding_10 * keyboard.getKeyboardScale() + OZStorage.padding_1 * 2.0f), -2));
        dialogLayout.setBackgroundColor(Color.rgb(136, 138, 142));
        dialogLayout.setGravity(Gravity.CENTER);

        dialogLayout.setPadding((int)(OZStorage.padding_1), (int)(OZStorage.padding_1), (int)(OZStorage.padding_1), (int)(OZStorage.padding_1));

        if (isEnablePrevNext() && isShowPrevNextBtn()) {
            builder.addPrevNextButton(getPrevButton(), getNextButton(), 11210, 11230, prevListener, nextListener);
        }
        else if (hasTooltip()) {
            builder.setUseCustomTitle(240);
        }
        else {
            builder.setUseCustomTitle(0);
        }
        dialogLayout.addView(keyboard);
        mPopupDlg = builder.create();
        mPopupDlgType = DIALOG_TYPE_BILL;
        Dialog dialog = mPopupDlg;

        View content = dialog.findViewById(10000);
        if (content != null) {
            content.setPadding(0, content.getPaddingTop(), 0, content.getPaddingBottom());
        }
        
        if (mPopupDlg.findViewById(11000) != null) {
            mPopupDlg.findViewById(11000).setLayoutParams(new LinearLayout.LayoutParams(keyboard.getKeyboardWidth() + (int)(OZStorage.padding_10 * keyboard.getKeyboardScale() + OZStorage.padding_1 * 2.0f), -2));

            if (hasTooltip()) {
                mPopupDlg.findViewById(11120).measure(0, 0);
                if (mPopupDlg.findViewById(11200) != null) {
                    mPopupDlg.findViewById(11210).measure(0, 0);
                    mPopupDlg.findViewById(11230).measure(0, 0);
                }
            }
            else if (isEnablePrevNext()) {
                mPopupDlg.findViewById(11210).setBackgroundColor(0xe6ffffff);
                mPopupDlg.findViewById(11230).setBackgroundColor(0xe6ffffff);
            }
            mPopupDlg.findViewById(11000).measure(0, 0);
        }

        if (hasTooltip() || isEnablePrevNext()) {
            if (isEnablePrevNext()) {
                // Space left beside the prev, next and middle views; with a tooltip a negative
                // value hides view 11220, otherwise view 11100 is removed.
                int popw = keyboard.getKeyboardWidth() - mPopupDlg.findViewById(11210).getMeasuredWidth() - mPopupDlg.findViewById(11230).getMeasuredWidth()
                        - mPopupDlg.findViewById(11220).getMeasuredWidth();
                if (hasTooltip()) {
                    mPopupDlg.findViewById(10000).setBackgroundColor(0xe6ffffff);
                    if (popw < 0)
                        mPopupDlg.findViewById(11220).setVisibility(View.INVISIBLE);
                    else
                        mPopupDlg.findViewById(11100).setVisibility(View.GONE);
                }
                else {
                    mPopupDlg.findViewById(11100).setVisibility(View.GONE);
                }
            }
            else {
                mPopupDlg.findViewById(11000).setBackgroundColor(0xe6ffffff);
            }
        }

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    boolean isOpenDialogType() {
        // Modes whose input goes through a dialog rather than the in-place edit text.
        return isBarcodeMode() || isNfcMode() || isCustomDialogMode();
    }

    boolean isReadOnly() {
        // A field that cannot take focus counts as read-only; removeFromParent makes fields
        // unfocusable this way.
        return !editText.isFocusable();
    }

    boolean isUseKeyboard() {
        return isKeyboardMode() && !isExternalMode();
    }

    /**
     * Moves to the previous component the way the Tab key does outside dialog modes.
     */
    void performPrevButton(boolean isBtn) {
        showPrevNextComp(getPrevCompId(), isBtn);
        confirm(getPrevCompId(), prevCompFlag);
    }

    /**
     * The forward counterpart of performPrevButton, passing nextCompFlag to confirm.
     */
    void performNextButton(boolean isBtn) {
        showPrevNextComp(getNextCompId(), isBtn);
        confirm(getNextCompId(), nextCompFlag);
    }

    void ensureCursorVisibility() {
        // Asks the parents to scroll the caret rectangle into view, for example above the
        // keyboard.
        Rect r = new Rect();
        editText.getFocusedRect(r);
        editText.requestRectangleOnScreen(r);
    }

    boolean isKeyboardMode() {
        return inputMode == INPUT_TYPE_KEYBOARD;
    }

    boolean isNumericMode() {
        // Numeric mode applies only to in-place input, not while this box's dialog is showing.
        return isKeyboardMode() && !isShowingMyDialog() && m_type == KEYBOARD_NUMERIC;
    }

    /**
     * Builds the NFC popup around contentView with the caller's listeners. The rescan button
     * starts gone, view 9999 is set to contentWidth, and the popup is stored as the NFC type
     * before it is shown.
     */
    public Dialog openNFCDialog(View contentView, int contentWidth, int barHeight, View.OnClickListener rescanListener, View.OnClickListener cancelListener,
            View.OnClickListener prevListener, View.OnClickListener nextListener, DialogInterface.OnDismissListener dismissListener) {
        dialogLayout = new LinearLayout(getContext());
        OZInputComponent$OZInputComponentDialogBuilder builder = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
        builder.setTitle(getTooltip_2());
        builder.setTitleTextColor(Color.BLACK);
        builder.setUseCustomView(true);
        builder.addView(dialogLayout, 12000);

        dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1));

        LinearLayout bottomLayout = new LinearLayout(getContext());
        bottomLayout.setId(65535);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, OZStorage.DpToPx(getContext(), 50.0f, true)));
        builder.addView(bottomLayout, 12000);

        OZButton keyboardButton = getNFCReScanButton();
        keyboardButton.setId(65534);
        keyboardButton.setOnClickListener(rescanListener);
        
        keyboardButton.setVisibility(View.GONE);
        builder.addView(keyboardButton, 65535);
        View tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(OZStorage.DpToPx(getContext(), 5.0f, true), 1));
        builder.addView(tv, 65535);
        builder.addButton(getBarcodeCloseButton(), 65535, cancelListener);

        if (isEnablePrevNext() && isShowPrevNextBtn()) {
            builder.addPrevNextButton(getPrevButton(), getNextButton(), 11210, 11230, prevListener, nextListener);
        }
        else if (hasTooltip()) {
            builder.setUseCustomTitle(240);
        }
        else {
            builder.setUseCustomTitle(0);
        }

        dialogLayout.addView(contentView);
        mPopupDlg = builder.create();
        mPopupDlgType = DIALOG_TYPE_NFC;

        Dialog dialog = mPopupDlg;
        dialog.findViewById(9999).setLayoutParams(new FrameLayout.LayoutParams(contentWidth, -2));

        View content = dialog.findViewById(10000);
        if (content != null) {
            content.setPadding(0, content.getPaddingTop(), 0, content.getPaddingBottom());
        }

        if (mPopupDlg.findViewById(11000) != null) {
            if (hasTooltip()) {
                mPopupDlg.findViewById(11120).measure(0, 0);
                if (mPopupDlg.findViewById(11200) != null) {
                    mPopupDlg.findViewById(11210).measure(0, 0);
                    mPopupDlg.findViewById(11230).measure(0, 0);
                }
            }
            else if (isEnablePrevNext()) {
                mPopupDlg.findViewById(11210).setBackgroundColor(0xe6ffffff);
                mPopupDlg.findViewById(11230).setBackgroundColor(0xe6ffffff);
            }
            mPopupDlg.findViewById(11000).measure(0, 0);
        }

        if (hasTooltip()) {
            if (isEnablePrevNext()) {
                int popw = contentWidth - mPopupDlg.findViewById(11210).getMeasuredWidth() - mPopupDlg.findViewById(11230).getMeasuredWidth()
                        - mPopupDlg.findViewById(11220).getMeasuredWidth();
                mPopupDlg.findViewById(10000).setBackgroundColor(0xe6ffffff);
                if (popw < 0) {
                    mPopupDlg.findViewById(11220).setVisibility(View.INVISIBLE);
                }
                else
                    mPopupDlg.findViewById(11100).setVisibility(View.GONE);
            }
            else {
                mPopupDlg.findViewById(11000).setBackgroundColor(0xe6ffffff);
            }
        }

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    @Override
    protected void realDraw(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontHeight, Typeface face) {
        OZTypeface typeface = new OZTypeface(canvas, face);

        // Read before setComponentBounds stores the new scale, so a scale change can still trigger
        // a text-size update below.
        boolean changedScale = m_scale != scale;

        setComponentBounds(left, top, right, bottom, scale);

        // editWidth is recomputed only on the first draw or after a scale change, so zooming
        // resizes the overlay.
        if ((isFirstDraw || lastScale != scale)) {
            editWidth = (int)right - (int)left;
        }

        lastScale = scale;

        int editL, editT, editR, editB;

        if (getPageView() != null) {
            editL = (int)left + getPageView().getUserOffSetX();
            editT = (int)top + getPageView().getUserOffSetY();
            editR = (int)right + getPageView().getUserOffSetX();
            editB = (int)bottom + getPageView().getUserOffSetY();
        }
        else {
            editL = (int)left;
            editT = (int)top;
            editR = (int)right;
            editB = (int)bottom;
        }
        _setComponentBounds(editL, editT, editR, editB);  
        
        canvas.save();

        m_scale = scale;

        OZPageView p = getPageView();
        // While shown, the drawing rectangle is shifted back by the user offset that was added
        // when positioning the overlay.
        if (isShow && p != null) {
            left -= p.getUserOffSetX();
            top -= p.getUserOffSetY();
            right -= p.getUserOffSetX();
            bottom -= p.getUserOffSetY();
        }

        realDraw_paint.reset();
        realDraw_paint.setAntiAlias(true);
        realDraw_paint.setColor(getComponentBackGroundColor());

        // The clip grows by at most 1 px (less when scale is below 1, e.g. 0.5 px at scale 0.5) so
        // that border strokes on the edge are not cut off.
        float l = Math.min(1, scale);

        clipRect.set(left - l, top - l, right + l, bottom + l);
        canvas.clipRect(clipRect);
        clipRect.set(left, top, right, bottom);
        canvas.drawRect(clipRect, realDraw_paint);
        realDraw_paint.setColor(Color.BLACK);

        // E.g. fontHeight 12 at scale 1.5 gives a text size of 18 px.
        m_textSize = Math.round(Math.abs(fontHeight * scale));
        if (isFirstDraw == true) {
            try {
                if (isTextBold())
                    editText.setTypeface(typeface.getAndroidTypeface(), Typeface.BOLD);
                else
                    editText.setTypeface(typeface.getAndroidTypeface());

                isFirstDraw = false;
            }
            catch (Throwable e) {
            }
        }

        typeface.setTypefaceToPaint(realDraw_paint);
        realDraw_paint.setTextSize(m_textSize);
        realDraw_paint.setFakeBoldText(isTextBold());

        if (changedScale) {
            _setComponentTextSize();
        }

        if (!isShow && mIsSetComponent) {
            // E.g. "abc" with no custom mask character is drawn as three DOT bullets.
            char maskChar = mPasswordChar != 0 ? mPasswordChar : DOT;
            String str = editText.getText().toString();

            if (isPasswordMode) {
                StringBuffer temp = new StringBuffer();
                for (int i = 0; i < str.length(); i++) {
                    temp.append(maskChar);
                }

                str = temp.toString();
            }

            // Only multi-line fields split on newlines; a single-line field draws its text as one
            // line.
            String[] ss_tmp = m_isMultiLine ? str.split("\n") : new String[]{str};
            drawTextSelf(canvas, realDraw_paint, ss_tmp, getCompRect(), m_textSize, getComponentGravity());
        }

        // With no background fill, or while the overlay is hidden, a borderType of 1 gets a thin
        // black frame whose width follows the scale.
        if (getComponentBackGroundColor() == 0 || isShow == false) {
            if (borderType == 1 || isPendingHide && borderType == 1) {
                realDraw_paint.setAntiAlias(true);
                realDraw_paint.setColor(Color.BLACK);
                realDraw_paint.setStyle(Paint.Style.STROKE);
                realDraw_paint.setStrokeWidth(0.21f * scale);

                canvas.drawRect(new Rect((int)left, (int)top, (int)right, (int)bottom), realDraw_paint);
            }
        }

        // While the overlay is shown, the frame is drawn without setting a stroke width.
        if (isShow && borderType == 1 && !isPendingHide) {
            realDraw_paint.setColor(Color.BLACK);
            realDraw_paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(new Rect((int)left, (int)top, (int)right, (int)bottom), realDraw_paint);
        }

        canvas.restore();
    }

    /**
     * Drawing path with an isForceDraw option. It returns at once in external mode, paints the
     * background only while the overlay is hidden, always reapplies the text size and posts
     * showEditText, and draws the text in the component's text colour when the overlay is not
     * shown.
     */
    public void realDrawEx(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontHeight, Typeface face, boolean isForceDraw) {
        OZTypeface typeface = new OZTypeface(canvas, face);

        if (isExternalMode())
            return;
        setComponentBounds(left, top, right, bottom, scale);

        if ((isFirstDraw || lastScale != scale)) {
            editWidth = (int)right - (int)left;
        }

        lastScale = scale;

        int editL, editT, editR, editB;

        if (getPageView() != null) {
            editL = (int)left + getPageView().getUserOffSetX();
            editT = (int)top + getPageView().getUserOffSetY();
            editR = (int)right + getPageView().getUserOffSetX();
            editB = (int)bottom + getPageView().getUserOffSetY();
        }
        else {
            editL = (int)left;
            editT = (int)top;
            editR = (int)right;
            editB = (int)bottom;
        }
        
        _setComponentBounds(editL, editT, editR, editB);  

        m_scale = scale;
        boolean drawTextInfo = false;

        // For a transparent or unfilled background, or a hidden overlay, drawTextInfo follows
        // isForceDraw; otherwise it stays false.
        if (getComponentBackGroundColor() == 0 || getComponentBackGroundAlpha() != 255 || isHiddenEdit) {
            drawTextInfo = isForceDraw;
        }

        canvas.save();

        OZPageView p = getPageView();
        if (isShow && p != null) {
            left -= p.getUserOffSetX();
            top -= p.getUserOffSetY();
            right -= p.getUserOffSetX();
            bottom -= p.getUserOffSetY();
        }

        if (isHiddenEdit) {
            realDraw_paint.reset();
            realDraw_paint.setAntiAlias(true);
            realDraw_paint.setColor(getComponentBackGroundColor());

            float l = Math.min(1, scale);

            clipRect.set(left - l, top - l, right + l, bottom + l);
            canvas.clipRect(clipRect);
            clipRect.set(left, top, right, bottom);
            canvas.drawRect(clipRect, realDraw_paint);
        }

        m_textSize = Math.round(Math.abs(fontHeight * scale));
        if (isFirstDraw == true) {
            try {
                if (isTextBold())
                    editText.setTypeface(typeface.getAndroidTypeface(), Typeface.BOLD);
                else
                    editText.setTypeface(typeface.getAndroidTypeface());

                isFirstDraw = false;
            }
            catch (Throwable e) {
            }
        }

        if (drawTextInfo || isHiddenEdit) {
            typeface.setTypefaceToPaint(realDraw_paint);
            realDraw_paint.setTextSize(m_textSize);
            realDraw_paint.setFakeBoldText(isTextBold());
        }

        _setComponentTextSize();
        post(new Runnable() {
            public void run() {
                showEditText();
            }
        });

        if (!isShow && mIsSetComponent) {
            String str = editText.getText().toString();

            if (isPasswordMode) {
                char ms = mPasswordChar != 0 ? mPasswordChar : DOT;
                StringBuffer temp = new StringBuffer();
                for (int i = 0; i < str.length(); i++) {
                    temp.append(ms);
                }

                str = temp.toString();
            }

            String[] ss_tmp = m_isMultiLine ? str.split("\n") : new String[]{str};

            realDraw_paint.setColor(getComponentTextColor());

            drawTextSelf(canvas, realDraw_paint, ss_tmp, getCompRect(), m_textSize, getComponentGravity());
        }

        canvas.restore();
    }

    public void removeEditText() {
        // Posted so the view is removed after the current event or drawing pass; isPendingHide is
        // cleared at once.
        post(new Runnable() {
            public void run() {
                if (editTextScrollView.getParent() != null) {
                    removeView(editTextScrollView);
                }
            }
        });
        isPendingHide = false;
    }

    @Override
    public void removeFromParent() {
        if (isShow | isPendingHide) {
            keyboardHide();
            editText.setFocusable(false);
        }
        flushInputControls();
        if (getParent() != null)
            postDelayed(new Runnable() {
                public void run() {
                    if (getParent() != null) {
                        ((ViewGroup)getParent()).removeView(ICEditWnd.this);
                    }
                }
            }, 200);
    }

    public void requestComponentBounds(int l, int t, int r, int b) {
        // Width and height are enlarged by the integer value of OZStorage.getDensityDPI() before
        // being applied to the scroll view at (l, t).
        int eL = (int)(OZStorage.getDensityDPI() * 1);
        editWidth = (r - l) + eL;
        editHeight = (b - t) + eL;
        editText.setMinimumHeight(editHeight);
        editText.measure(99999,99999);
        editTextScrollView.setVisibility(View.VISIBLE);
        editTextScrollView.setLayoutParams(new AbsoluteLayout.LayoutParams(editWidth, editHeight, l, t));
        
        // With forced layout the edit text gets an explicit size, and only when it differs, to
        // avoid repeated layout requests.
        if (mIsSetForceLayout) {
            ViewGroup.LayoutParams param = editText.getLayoutParams();
            if (param == null || (editWidth != param.width || editHeight != param.height)) {
                editText.setLayoutParams(new FrameLayout.LayoutParams(editWidth, editHeight));
            }
        }

        editTextScrollView.setFillViewport(true);

        // The first bounds away from the origin start first-bound setup through the handler, which
        // ends in requestFirstSetBound enabling text drawing.
        if (!mIsSetComponent && !(l == 0 && t == 0)) {
            mHandler.requestEditTextFirstSetBound(this);
        }

        // A component not yet laid out takes its parent's full size so the absolutely placed
        // overlay becomes visible.
        if (getWidth() == 0) {
            if (getParent() != null) {
                View v = (View)getParent();
                if (v != null) {
                    layout(0, 0, v.getWidth(), v.getHeight());
                }
            }
        }
    }

    public void requestComponentFocus() {
        // Attaches the overlay if needed, in the same way as the press step of onClick, then
        // focuses the field, which leads to onFocusChange.
        if (!editText.isFocused()) {
            if (editTextScrollView.getParent() == null) {
                _setComponentTextSize();
                addView(editTextScrollView);

                if (editText.getParent() == null) {
                    editTextScrollView.addView(editText);
                }

                getPageView().setShowEdit(this);
            }
            editText.requestFocus();
        }
    }

    public void requestFirstSetBound() {
        mIsSetComponent = true;
    }

    public void requestTextColor() {
        editText.setTextColor(getComponentTextColor());
    }

    public void requestTextSize() {
        // The size is in pixels because m_textSize is already scaled.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_textSize);
    }    
    
    /**
     * Reads attributes written by getAttributesToIntent and returns true only when the validation
     * extra is present and a tooltip results. Prev and next ids are set to the marker string
     * "exist" so the box reports neighbours it does not know, the icon type defaults to true, and
     * the title alignment defaults to centre.
     */
    public boolean setAttributesFromIntent(Intent result) {
    	boolean success = false;
      String valStr = result.getStringExtra(EXTRA_ATTR_VALIDATION);
      if(valStr != null) {
      	  setTooltipText(result.getStringExtra(EXTRA_ATTR_TOOLTIP ));
          if (getTooltip_2() != null) {
              boolean useprevNext = result.getBooleanExtra(EXTRA_ATTR_USE_PREVNEXT, false);
              if(useprevNext){
                setShowPrevNextBtn(useprevNext);
                if (result.getBooleanExtra(EXTRA_ATTR_ENABLE_PREV, false))
                    setPrevCompId("exist");
                if (result.getBooleanExtra(EXTRA_ATTR_ENABLE_NEXT, false))
                    setNextCompId("exist");                
              }
              
              setInputRender(result.getBooleanExtra(EXTRA_ATTR_INPUT_RENDER, false));
              
              success = true;
              m_isIconType = result.getBooleanExtra(EXTRA_ATTR_ICON_TYPE, true);
          }
          setOZInputComponentTitleTextAlignDirect(result.getIntExtra( EXTRA_ATTR_TITLE_ALIGN, Gravity.CENTER));
      }
      return success;
    }
    
    public void setBarcodeType(String type) {
        barcodeType = type;
    }

    protected void setComponentBorderType(int type) {
        borderType = type;
    }

    private int getSelectionBillKeyboard(int resultValue) {
        // The bill keypad's caret replaces the given value whenever the keypad is showing.
        OZBillKeyboardView v = getBillKeyboardView();
        if (v != null) {
            resultValue = v.getCaret();
        }

        return resultValue;
    }

    private EditText getDisplayEditText() {
        // Uses the manual-entry dialog's field while that dialog shows in barcode mode, otherwise
        // the overlay edit text.
        EditText target = editText;
        if (isBarcodeMode() && barcodeInputDialog != null && barcodeInputDialog.isShowingDialog()) {
            if (barcodeInputDialog.getBarcodeInputEditText() != null) {
                target = barcodeInputDialog.getBarcodeInputEditText();
            }
        }

        return target;
    }

    private OZBillKeyboardView getBillKeyboardView() {
        // Null unless this is a bill field and the shared popup is showing.
        if (isBillMode() && mPopupDlg != null && mPopupDlg.isShowing()) {
            OZBillKeyboardView billKeyboardView = (OZBillKeyboardView)mPopupDlg.findViewById(ID_BILLKEYBOARD);
            return billKeyboardView;
        }

        return null;
    }

    private ICEditWnd$InputComponentHandler getCompHandler() {
        return mHandler;
    }

    public void _setComponentBounds(final int l, final int t, final int r, final int b) {
        // Bounds are applied later through the handler, which then calls requestComponentBounds.
        getCompHandler().requestEditTextSetBounds(this, new Rect(l, t, r, b));
    }

    /**
     * Matches entries by toString() ignoring case, removes and returns the first match; a null
     * argument or no match returns null.
     */
    public static ICEditWnd getRequesterWnd(String from) {
        if (from != null) {
            for (int i = 0; i < mNFCWaitList.size(); i++) {
                if (mNFCWaitList.get(i).toString().equalsIgnoreCase(from)) {
                    ICEditWnd inputComponentEditWnd = (ICEditWnd)mNFCWaitList.get(i);
                    mNFCWaitList.remove(inputComponentEditWnd);
                    return inputComponentEditWnd;
                }
            }
        }
        return null;
    }
}
