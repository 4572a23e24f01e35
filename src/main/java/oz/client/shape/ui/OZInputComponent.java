/*
 * Serves as the base view for the form's input controls: it holds the control's type code, scaled
 * bounds, colors, tooltip, previous/next component ids and a bit-flag status word, and routes
 * touches and hardware keys by type to Open(), which subclasses override. Buttons for input
 * dialogs come from a registered custom Android resource when one exists, otherwise from an asset
 * image tinted per control type. The page view holds one shared open component;
 * openInputComponentDialog and closeInputComponentDialog swap it, lock and restore screen
 * orientation, and end in onCloseInputComponent, which asks native code to dispose, update and
 * close at most once. Static helpers paint gradient buttons and aligned multi-line text onto a
 * canvas.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.util.OZPaintSkia;
import oz.util.OZTypeface;

/**
 * Extends AbsoluteLayout so that subclasses can place child views, such as the hidden edit texts
 * used for keyboard handling, at fixed positions inside the component.
 */
public class OZInputComponent
  extends AbsoluteLayout
{
  /**
   * Asset paths for dialog button images; each is passed through OZStorage.getImagePath before it
   * is opened from the app's assets in changeDrawable.
   */
  public static final String BG_DEF_BARCODE_KEYBOARD_BTN = "resource/barcode_input_keypad@2x.png";
  public static final String BG_DEF_CANCELBTN = "resource/default_btn_init@2x.png";
  public static final String BG_DEF_CANCELBTN2 = "resource/default_btn_init_icon@2x.png";
  public static final String BG_DEF_CONFIRMBTN = "resource/default_btn_confirm@2x.png";
  public static final String BG_DEF_CONFIRMBTN2 = "resource/default_btn_confirm_icon@2x.png";
  public static final String BG_DEF_EMPTYBTN_DISABLE = "resource/default_btn_empty_d@2x.png";
  public static final String BG_DEF_EMPTYBTN_ENABLE = "resource/default_btn_empty@2x.png";
  public static final String BG_DEF_NEXTBTN_DISABLE = "resource/default_btn_prevnext_d@2x.png";
  public static final String BG_DEF_NEXTBTN_DISABLE2 = "resource/default_btn_next_icon_d@2x.png";
  public static final String BG_DEF_NEXTBTN_ENABLE = "resource/default_btn_prevnext@2x.png";
  public static final String BG_DEF_NEXTBTN_ENABLE2 = "resource/default_btn_next_icon@2x.png";
  public static final String BG_DEF_PREVBTN_DISABLE = "resource/default_btn_prevnext_d@2x.png";
  public static final String BG_DEF_PREVBTN_DISABLE2 = "resource/default_btn_prev_icon_d@2x.png";
  public static final String BG_DEF_PREVBTN_ENABLE = "resource/default_btn_prevnext@2x.png";
  public static final String BG_DEF_PREVBTN_ENABLE2 = "resource/default_btn_prev_icon@2x.png";
  /**
   * Control type codes that getComponentType() returns; onTouch, onTouchDirect, changeDrawable and
   * the dialog open/close code switch on them.
   */
  public static final int BUTTON = 51;
  public static final int CHECKBOX = 53;
  public static final int COMBOBOX = 55;
  /**
   * Custom resource keys looked up with OZStorage.getCustomID; a registered key wins over the
   * default asset image in getOZButtonFromResouce.
   */
  public static final String CUSTOM_BG_RES_CANCELBTN = "OZInputComponentCancelButton.Resource";
  public static final String CUSTOM_BG_RES_CONFIRMBTN = "OZInputComponentConfirmButton.Resource";
  public static final String CUSTOM_BG_RES_NEXTBTN_DISABLE = "OZInputComponentNextDisableButton.Resource";
  public static final String CUSTOM_BG_RES_NEXTBTN_ENABLE = "OZInputComponentNextButton.Resource";
  public static final String CUSTOM_BG_RES_PREVBTN_DISABLE = "OZInputComponentPrevDisableButton.Resource";
  public static final String CUSTOM_BG_RES_PREVBTN_ENABLE = "OZInputComponentPrevButton.Resource";
  public static final int DATETIMEPICKER = 59;
  public static final int EDITBOX = 54;
  public static final int IMAGEPICKER = 82;
  /**
   * Title alignment codes that setOZInputComponentTitleTextAlign turns into Gravity values; any
   * code not listed is treated as centered.
   */
  private static final int INPUTCOMPONENT_TITLE_ALIGNMENT_CENTER = 2;
  private static final int INPUTCOMPONENT_TITLE_ALIGNMENT_LEFT = 0;
  private static final int INPUTCOMPONENT_TITLE_ALIGNMENT_RIGHT = 1;
  public static final int NUMERICUPDOWN = 60;
  public static final String PROPERTY_OZEFORMCUSTOMEVENT_ENABLE = "OZEFormCustomEvent.enable";
  public static final int RADIOBUTTON = 52;
  public static final int SIGNPAD = 57;
  /**
   * Status values are single bits OR-ed into m_status; for example click (1) plus set-focus (8)
   * gives 9, and isStatus(8) is then true while isStatus(2) is false.
   */
  public static final int STATUS_CALL_PREVNEXT = 4;
  public static final int STATUS_CALL_SETFOCUS = 16;
  public static final int STATUS_CLICK = 1;
  public static final int STATUS_DISABLE = 64;
  public static final int STATUS_FROM_OPEN_COMPONENT = 256;
  public static final int STATUS_INVISIBLE = 32;
  public static final int STATUS_KEY_INPUT_IGNORE = 128;
  public static final int STATUS_NONE = 0;
  public static final int STATUS_PREVNEXT = 2;
  public static final int STATUS_SETFOCUS = 8;
  /**
   * Text resource keys passed to OZAndroidResource.getResource to label buttons that have neither
   * a custom resource nor icon styling.
   */
  public static final String TEXT_RES_BARCODE_RESCAN = "barcode.rescan";
  public static final String TEXT_RES_BARCODE_SCAN = "barcode.scan";
  public static final String TEXT_RES_BARCODE_SCANNING = "barcode.scanning.msg";
  public static final String TEXT_RES_COMPLETEBTN = "sign.pad.complete";
  public static final String TEXT_RES_DEF_HCLOSE = "camera.close";
  public static final String TEXT_RES_INITBTN = "sign.pad.reset";
  public static final String TEXT_RES_NEXTBTN = "sign.pad.next";
  public static final String TEXT_RES_PREVBTN = "sign.pad.prev";
  public static final int TOGGLEBUTTON = 87;
  public static final int VIDEOPLAYER = 88;
  public static final int VOICERECORDER = 58;
  OZButton button;
  private boolean isFlushInputControls;
  private boolean isNoDelayClose;
  public boolean isUpdateValue;
  /**
   * Reused by getCompRect, so each call overwrites the same RectF.
   */
  private RectF mBounds;
  private boolean mIsAutoCloseAtItemClick;
  private boolean mIsEmpty;
  private boolean mIsInputRender;
  /**
   * Reused by the coordinate overload of drawTextSelf to avoid a RectF allocation per draw.
   */
  private RectF mTempTextRect;
  /**
   * Held as ARGB after setComponentBackGroundColor swaps the red and blue bytes of the incoming
   * value.
   */
  private int m_bgColor;
  public float m_bottom;
  protected int m_buttonAlign;
  private float m_buttonTextSize;
  private String m_compId;
  private int m_gravity;
  private boolean m_isBold;
  private boolean m_isEform;
  protected boolean m_isEnableInitBtn;
  private boolean m_isEnabled;
  protected boolean m_isIconType;
  public float m_left;
  private String m_nextCompId;
  private OZPageView m_pageview;
  private String m_prevCompId;
  private boolean m_prevNextBtn;
  private int m_previewPos;
  public float m_right;
  public float m_scale;
  /**
   * Bit set of the STATUS_* flags; addStatus sets bits, removeStatus clears them and setStatus
   * replaces the whole word.
   */
  private int m_status = 0;
  private int m_textColor;
  private float m_titleTextSize;
  private int m_title_align;
  private String m_tooltipText;
  public float m_top;
  protected Paint realDraw_paint;
  private boolean m_isFocus = false;
  /**
   * Separate from m_bgColor, whose alpha byte is zero when the color was set with the non-opaque
   * overload.
   */
  private int m_bg_alpha = 255;
  private boolean m_isTransparent = false;
  /**
   * Holds the activity's requested orientation, saved by openInputComponentDialog and restored by
   * closeInputComponentDialog; -1 until saved.
   */
  private int backup_screen_orientation = -1;
  /**
   * Set once the component has been disposed; it stops a second close in onCloseInputComponent and
   * a delayed Open in OpenPrevNext.
   */
  public boolean _isDispose = false;
  /**
   * Milliseconds InternalCloseInputComponent waits before the native close; a negative value
   * closes at once on the calling thread.
   */
  public int _closeDelay = 50;
  /**
   * Stays -1 when the one-argument constructor is used, so getComponentType matches none of the
   * type codes.
   */
  private int m_inputControlType = -1;
  
  public OZInputComponent(Context paramContext)
  {
    super(paramContext);
    init();
  }
  
  public OZInputComponent(Context paramContext, int paramInt)
  {
    super(paramContext);
    this.m_inputControlType = paramInt;
    init();
  }

  /**
   * m_title_align starts at -1 so getOZInputComponentTitleTextAlign asks native code on first use;
   * the tooltip starts empty so hasTooltip is false.
   */
  private void init() {
		this.m_isEnabled = true;
		this.m_tooltipText = "";
		setOZInputComponentTitleTextAlignDirect(-1);
	}
  
  /**
   * Paints a whole push button: the bounds are recorded on the component, a vertical two-color
   * gradient fills the rectangle, the lines are drawn with drawTextSelf using the given gravity,
   * and a two-tone border is added. paramBoolean1 together with isEform() gives a transparent fill
   * and no border; paramBoolean2 selects the darker gradient and swaps the border shades.
   */
  public static void drawButton(OZInputComponent paramOZInputComponent, Canvas paramCanvas, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, int paramInt1, Typeface paramTypeface, Paint paramPaint, boolean paramBoolean1, boolean paramBoolean2, String[] paramArrayOfString, int paramInt2, boolean paramBoolean3, int paramInt3)
  {
    OZTypeface localOZTypeface = new OZTypeface(paramCanvas, paramTypeface);
    paramOZInputComponent.setComponentBounds(paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramFloat5);
    // The save here pairs with the restore at the end, which also undoes the clipRect applied
    // below.
    paramCanvas.save();
    paramPaint.reset();
    paramPaint.setAntiAlias(false);
    int[] arrayOfInt;
    float[] arrayOfFloat;
    // Only paramBoolean1 combined with an e-form component differs: both gradient stops are fully
    // transparent white; every other case uses the light or dark gray ramp picked by
    // paramBoolean2.
    if (!paramBoolean1)
    {
      if (!paramBoolean2)
      {
        arrayOfInt = new int[] { Color.rgb(231, 235, 236), Color.rgb(130, 130, 130) };
        arrayOfFloat = new float[] { 0.0F, 1.0F };
      }
      else
      {
        arrayOfInt = new int[] { Color.rgb(200, 200, 200), Color.rgb(100, 100, 100) };
        arrayOfFloat = new float[] { 0.0F, 1.0F };
      }
    }
    else if (paramOZInputComponent.isEform())
    {
      arrayOfInt = new int[] { Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255) };
      arrayOfFloat = new float[] { 0.0F, 1.0F };
    }
    else if (!paramBoolean2)
    {
      arrayOfInt = new int[] { Color.rgb(231, 235, 236), Color.rgb(130, 130, 130) };
      arrayOfFloat = new float[] { 0.0F, 1.0F };
    }
    else
    {
      arrayOfInt = new int[] { Color.rgb(200, 200, 200), Color.rgb(100, 100, 100) };
      arrayOfFloat = new float[] { 0.0F, 1.0F };
    }
    // A Skia paint takes the gradient through its own setter; otherwise a LinearGradient runs from
    // the top edge to the bottom edge at a fixed x, giving a vertical ramp.
    if (isSkiaPaint(paramPaint)) {
      ((OZPaintSkia)paramPaint).setLinearGradientShader(paramFloat1, paramFloat2, paramFloat1, paramFloat4, arrayOfInt[0], arrayOfInt[1], arrayOfFloat[0], arrayOfFloat[1], Shader.TileMode.CLAMP);
    } else {
      paramPaint.setShader(new LinearGradient(paramFloat1, paramFloat2, paramFloat1, paramFloat4, arrayOfInt, arrayOfFloat, Shader.TileMode.CLAMP));
    }
    paramCanvas.clipRect(new RectF(paramFloat1, paramFloat2, paramFloat3, paramFloat4));
    paramCanvas.drawRect(new RectF(paramFloat1, paramFloat2, paramFloat3, paramFloat4), paramPaint);
    paramPaint.reset();
    paramPaint.setAntiAlias(true);
    paramPaint.setColor(paramInt2);
    localOZTypeface.setTypefaceToPaint(paramPaint);
    paramPaint.setFakeBoldText(paramBoolean3);
    // Text size is the point size times the scale, made positive; for example 12 at scale 1.5
    // gives 18, and 12 at scale -1.5 also gives 18.
    float f = Math.abs(paramInt1 * paramFloat5);
    paramPaint.setTextSize(f);
    paramOZInputComponent.drawTextSelf(paramCanvas, paramPaint, paramArrayOfString, paramFloat1, paramFloat2, paramFloat3, paramFloat4, f, paramInt3);
    // Equivalent to not (paramBoolean1 and e-form), so the border is skipped exactly when the fill
    // was made transparent.
    if ((!paramBoolean1) || ((paramBoolean1) && (!paramOZInputComponent.isEform())))
    {
      paramPaint.reset();
      paramPaint.setStyle(Paint.Style.STROKE);
      // The stroke width follows the scale so the border thickens as the page zooms.
      paramPaint.setStrokeWidth(paramFloat5);
      // top/left edge and bottom/right edge use opposite shades for a raised or pressed look
      if (!paramBoolean2)
      {
        paramPaint.setColor(-7829368);
        paramCanvas.drawLine(paramFloat1, paramFloat2, paramFloat3, paramFloat2, paramPaint);
        paramCanvas.drawLine(paramFloat1, paramFloat2, paramFloat1, paramFloat4, paramPaint);
        paramPaint.setColor(-16777216);
      }
      else
      {
        paramPaint.setColor(-16777216);
        paramCanvas.drawLine(paramFloat1, paramFloat2, paramFloat3, paramFloat2, paramPaint);
        paramCanvas.drawLine(paramFloat1, paramFloat2, paramFloat1, paramFloat4, paramPaint);
        paramPaint.setColor(-7829368);
      }
      // Right and bottom edges are drawn one pixel inside the rectangle so they are not cut off by
      // the clip set above.
      float f1 = paramFloat3 - 1.0F;
      paramCanvas.drawLine(f1, paramFloat2, f1, paramFloat4, paramPaint);
      float f2 = paramFloat4 - 1.0F;
      paramCanvas.drawLine(paramFloat1, f2, paramFloat3, f2, paramPaint);
    }
    paramCanvas.restore();
  }
  
  /**
   * Dispatches one hardware key unless the key-ignore bit (128) is set. Back (4) or Escape (111)
   * on key-up goes to OnESCKeyPress; on key-down, Tab goes to OnTabKeyPress only on its first
   * repeat and only when the button in that direction is shown, Delete and Forward Delete go to
   * OnDelKeyPress and Enter to OnEnterKeyPress. A handled key blocks further keys for 200 ms.
   */
  public boolean onKeyPress(int paramInt, KeyEvent paramKeyEvent) {
		boolean bool = false;
		if (!isStatus(128)) {
			if (((paramInt != 4) && (paramInt != 111)) || (paramKeyEvent.getAction() != 1)) {
				if (paramKeyEvent.getAction() == 0) {
						if (paramInt == KeyEvent.KEYCODE_TAB) {
							// Shift+Tab needs a previous component and plain Tab a next one;
							// otherwise the handler is not called.
							if ((paramKeyEvent.getRepeatCount() == 0) && (((paramKeyEvent.isShiftPressed()) && (isShowPrevBtn()))
									|| ((!paramKeyEvent.isShiftPressed()) && (isShowNextBtn())))) {
								bool = OnTabKeyPress(paramKeyEvent);
							}
						} else if (paramInt == 67) {
							bool = OnDelKeyPress(paramKeyEvent);
						} else if (paramInt == KeyEvent.KEYCODE_FORWARD_DEL) {
							bool = OnDelKeyPress(paramKeyEvent);
						} else if (paramInt == KeyEvent.KEYCODE_ENTER) {
							bool = OnEnterKeyPress(paramKeyEvent);
						}
				}
			} else {
				bool = OnESCKeyPress(paramKeyEvent);
			}
		}
		if (bool) {
			setKeyInputIgnore(200);
		}
		// Back, Escape and Tab are reported as consumed even when no handler took them; for
		// example Shift+Tab with no previous component still returns true, while an unhandled
		// Enter returns false.
		if ((paramInt != 4) && (paramInt != 111) && (paramInt != KeyEvent.KEYCODE_TAB) && (!bool)) {
			return false;
		}
		return true;
	}

  /**
   * Graphic type 1 selects the Skia paint, which drawButton detects with isSkiaPaint to pick the
   * matching gradient call.
   */
  public static Paint createPaintGraphicType()
  {
    if (OZPageView.getGraphicType() == 1) {
      return OZPaintSkia.create();
    }
    return new Paint();
  }

  public static boolean isSkiaPaint(Paint paramPaint) {
		if (paramPaint == null)
			return false;
		return paramPaint instanceof oz.util.OZPaintSkia;
	}

  /**
   * Maps left (0) and right (1) to horizontal gravity plus vertical centering; center (2) and
   * every other value fall to Gravity.CENTER.
   */
  private void setOZInputComponentTitleTextAlign(int paramInt) {
		int i;
		switch (paramInt) {
		case INPUTCOMPONENT_TITLE_ALIGNMENT_LEFT:
			i = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			break;
		case INPUTCOMPONENT_TITLE_ALIGNMENT_RIGHT:
			i = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		default:
			i = Gravity.CENTER;
		}
		setOZInputComponentTitleTextAlignDirect(i);
	}

  /**
   * Posts the native close after _closeDelay ms (50 by default) unless the no-delay flag is set or
   * the delay is negative, in which case it runs at once on the caller's thread.
   */
  protected void InternalCloseInputComponent(boolean paramBoolean) {
		Runnable runnable = new Runnable() {
			public void run() {
				OZInputComponent.this.InternalCloseInputComponentRun();
			}
		};
		if ((this._closeDelay >= 0) && (!isNoDelayClose()))
			postDelayed(runnable, this._closeDelay);
		else
			runnable.run();
	}

  protected void InternalCloseInputComponentRun() {
		nativeOnCloseInputComponent();
	}

  /**
   * Asks native code to update the component only when isUpdate is true.
   */
  protected void InternalUpdateInputComponent(boolean isUpdate) {
		if (isUpdate)
			nativeUpdateIC();
	}

  protected boolean IsFlushInputControls() {
		return this.isFlushInputControls;
	}

  /**
   * Marks the open dialog component with the call-set-focus bit (16), which makes
   * closeInputComponentDialog skip its page-view focus request.
   */
  protected void OnCallSetFocus() {
		if (getOpenDialogComponent() != null)
			getOpenDialogComponent().addStatus(16);
	}

  /**
   * Key hooks used by onKeyPress; the base versions return false, so the key is reported as
   * unhandled unless a subclass overrides them.
   */
  protected boolean OnDelKeyPress(KeyEvent paramKeyEvent) {
		return false;
	}

  protected boolean OnESCKeyPress(KeyEvent paramKeyEvent) {
		return false;
	}

  protected boolean OnEnterKeyPress(KeyEvent paramKeyEvent) {
		return false;
	}

  /**
   * Moves to the previous or next component: it refreshes the tooltip, keeps the soft keyboard up
   * for an edit box that is not in a dialog, then calls OpenPrevNext after a delay. The delay is
   * 50 ms, or 500 ms when a sign pad is reached while an image picker dialog is open.
   */
  protected void OnShowPrevNextClick() {
		nativeGetTooltipText();
		int delay = 50;

		if ((getComponentType() == 57) && (getOpenDialogComponent() != null)
				&& (getOpenDialogComponent().getComponentType() == 82)) {
			delay = 500;
		}

		if ((getComponentType() == 54) && (getOpenDialogComponent() == null)) {
			final ICEditWnd editWnd = (ICEditWnd) this;
			int keyBoardSize = OZStorage.getKeyBoardSize(getContext());

			// The keyboard counts as open when OZStorage reports a positive keyboard height or the
			// input method is accepting text.
			boolean isOpenKeyboard = ((keyBoardSize > 0) || (isAcceptiongText()));
			if ((isOpenKeyboard) && (editWnd.editText.isEnabled())
					&& (!editWnd.isReadOnly()) && (editWnd.isUseKeyboard())
					&& (!editWnd.isOpenDialogType())) {
				// keeps the soft keyboard up while focus moves to the next component
				if(editWnd.m_dummyEditText == null) {
					editWnd.m_dummyEditText = new OZInputComponent$DummyEditText(this, getContext());
					editWnd.m_dummyEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
						@Override
						public void onFocusChange(View view, boolean hasFocus) {
							if (hasFocus) {
								((InputMethodManager) view.getContext().getSystemService("input_method"))
										.showSoftInput(view, InputMethodManager.SHOW_FORCED);
							}
						}
					});
				}

				// The dummy view is removed first because addView rejects a child that already has
				// a parent.
				if(editWnd.m_dummyEditText.getParent() != null){
					editWnd.removeView(editWnd.m_dummyEditText);
				}

				// Matching the input type and IME options keeps the same keyboard layout on screen
				// while the dummy holds focus.
				editWnd.m_dummyEditText.setInputType(editWnd.editText.getInputType());
				editWnd.m_dummyEditText.setImeOptions(editWnd.editText.getImeOptions());
				editWnd.addView(editWnd.m_dummyEditText);
				// Asks the bottom layout manager to wait up to 1000 for its next layout before
				// focus moves to the dummy.
				if ((getMainFrameView() != null)
						&& (getMainFrameView().getBottomLayoutManager() != null)) {
					getMainFrameView().getBottomLayoutManager().waitNextLayout(1000);
				}
				editWnd.m_dummyEditText.requestFocus();
			}
		}

		// Any positive delay posts OpenPrevNext; the else branch is reached only if delay is not
		// positive.
		if (0 < delay)
			postDelayed(new Runnable() {
				public void run() {
					OZInputComponent.this.OpenPrevNext();
				}
			}, delay);
		else
			OpenPrevNext();
	}

  protected boolean OnTabKeyPress(KeyEvent paramKeyEvent) {
		return false;
	}

  protected void Open() {
	}

  /**
   * The posted call can run after disposal, so Open is skipped once _isDispose is set.
   */
  protected void OpenPrevNext() {
		if (!this._isDispose)
			Open();
	}

  /**
   * postInvalidate is used so this can run from any thread; nothing happens while the component
   * has no page view.
   */
  public void UpdateValue() {
		View localView = getPageView();
		if (localView != null)
			localView.postInvalidate();
	}

  /**
   * Returns true when nothing is open, or when this component is moving by prev/next (2) and the
   * open one was told to do so (4). Otherwise it returns false only when
   * showingInputComponentDialog reports a blocking dialog; an open check box or radio control
   * therefore never blocks.
   */
  protected boolean ableOpenInputComponentDialog() {
		if (getOpenDialogComponent() == null)
			return true;
		if (isStatus(2)) {
			if (getOpenDialogComponent().isStatus(4))
				return true;
		}
		if (showingInputComponentDialog())
			return false;
		return true;
	}

  /**
   * OR keeps bits already set, so adding 8 to status 1 gives 9.
   */
  protected void addStatus(int paramInt) {
		this.m_status |= paramInt;
	}

  /**
   * For a sign pad the button is wrapped in its own LinearLayout before being added; a button with
   * automatic text size gets the size from getOZInputComponentButtonTextSize.
   */
  public void addViewbutton(LinearLayout paramLinearLayout, OZButton paramOZButton) {
		if (getComponentType() != 57) {
			paramLinearLayout.addView(paramOZButton);
		} else {
			LinearLayout localLinearLayout = new LinearLayout(getContext());
			localLinearLayout.addView(paramOZButton);
			paramLinearLayout.addView(localLinearLayout);
		}
		if (paramOZButton.isAutoTextSize())
			paramOZButton.setTextSize(getOZInputComponentButtonTextSize());
	}

  /**
   * Enabled only for a non-empty component, with the system property OZEFormCustomEvent.enable
   * equal to "true" ignoring case, and a value meaning code from 285212672 to 301989888 inclusive;
   * an empty component has code 0 and is always refused.
   */
  protected boolean allowEFormCustomEvent() {
		int i = getValueMeaningCode();
		return (!isEmptyComponent())
				&& ("true".equalsIgnoreCase(System
						.getProperty("OZEFormCustomEvent.enable")))
				&& (i >= 285212672) && (i <= 301989888);
	}

  public void beginIgnoreScrollEvent() {
		OZPageView localOZPageView = getPageView();
		if (localOZPageView != null)
			localOZPageView.beginIgnoreScrollEvent();
	}

  /**
   * Reports completion to native code as event code 0 when custom events are allowed.
   */
  protected void callEFormCustomEventDone() {
		if (allowEFormCustomEvent())
			nativeOnEFormCustomEvent(0, 0);
	}

  /**
   * Sends the first set bit in the order click (1), prev/next (2), set-focus (8); for status 9 it
   * sends 1, and 0 when none of them is set.
   */
  protected void callEFormCustomEventFocus() {
		if (!allowEFormCustomEvent())
			return;
		int i = 0;
		if (isStatus(1))
			i = 1;
		else if (isStatus(2))
			i = 2;
		else if (isStatus(8))
			i = 8;
		nativeOnEFormCustomEvent(i, 0);
	}

  protected void callPostPageViewRequestFocus() {
		callPostViewRequestFocus(getPageView());
	}

  /**
   * On API 31 and later focus is requested 50 ms later on this view's queue; on older versions it
   * is requested at once. A null view does nothing.
   */
  protected void callPostViewRequestFocus(final View view) {
		if (view != null){
			if (Build.VERSION.SDK_INT >= 31) {
				postDelayed(new Runnable() {
					public void run() {
						view.requestFocus();
					}
				},50);
			} else {
				view.requestFocus();
			}
		}
	}

  /**
   * Turns off the native ignore-event flag; the matching enable call is not made in this class.
   */
  protected void cancelIgnoreEvent() {
		nativeSetIgnoreEvent(false);
	}

  /** OZPageView.checkInputControl reports the page view's size on screen; the component lays itself out again. */
  public void setOnScreenSize(float width, float height) {
		requestLayout();
	}

  /**
   * Loads the asset image as the button background. For icon buttons it adds a color filter chosen
   * by type: list-like controls use the theme's default text color, or gray for a disabled icon;
   * an image picker with camera type 4 or 7 in tint mode does the same, any other picker gets a
   * darkening filter; a sign pad in a keep-ratio mode uses white or gray, in zoom mode darkening.
   * An IOException is swallowed and leaves the current background.
   */
  protected void changeDrawable(OZButton paramOZButton, String paramString, boolean paramBoolean) {
		try {
			Drawable drawable = OZStorage.getDrawable(getContext()
					.getResources().getAssets()
					.open(OZStorage.getImagePath(paramString)));
			if (paramBoolean) {
				// disabled icon images are tinted gray
				boolean isDisabledIcon = paramString.equalsIgnoreCase(BG_DEF_PREVBTN_DISABLE2)
						|| paramString.equalsIgnoreCase(BG_DEF_NEXTBTN_DISABLE2)
						|| paramString.equalsIgnoreCase(BG_DEF_EMPTYBTN_DISABLE);
				PorterDuffColorFilter colorFilter = null;
				switch (getComponentType()) {
				case RADIOBUTTON:
				case CHECKBOX:
				case COMBOBOX:
				case VOICERECORDER:
				case DATETIMEPICKER:
				case NUMERICUPDOWN:
				case TOGGLEBUTTON: {
					// A throwaway TextView supplies the default text color of the current theme,
					// so the tint follows light or dark themes.
					int textColor = new TextView(getContext()).getTextColors().getDefaultColor();
					if (!isDisabledIcon)
						colorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
					else
						colorFilter = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
					break;
				}
				case IMAGEPICKER: {
					ICImagePickerWnd localICImagePickerWnd = (ICImagePickerWnd) this;
					if (((localICImagePickerWnd.getCameraType() == 4) || (localICImagePickerWnd.getCameraType() == 7))
							&& (localICImagePickerWnd.isIconTintMode)) {
						if (!isDisabledIcon)
							colorFilter = new PorterDuffColorFilter(
									new TextView(getContext()).getTextColors().getDefaultColor(),
									PorterDuff.Mode.SRC_ATOP);
						else
							colorFilter = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
					} else {
						colorFilter = new PorterDuffColorFilter(-419430401, PorterDuff.Mode.DARKEN);
					}
					break;
				}
				case SIGNPAD: {
					ICSignPadWnd localICSignPadWnd = (ICSignPadWnd) this;
					boolean isKeepRatio = localICSignPadWnd.isSignModePadLikeKeepRatio()
							|| localICSignPadWnd.isSignModePadLikeScrollable_Type_KeepRatio()
							|| localICSignPadWnd.isSignModePadLikeKeepRatioAndFitToFrame();
					boolean signModeZoom = localICSignPadWnd.isSignModeZoom();
					if (isKeepRatio) {
						if (!isDisabledIcon)
							colorFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
						else
							colorFilter = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
					} else if (signModeZoom) {
						colorFilter = new PorterDuffColorFilter(-419430401, PorterDuff.Mode.DARKEN);
					}
					break;
				}
				}
				if (colorFilter != null)
					drawable.setColorFilter(colorFilter);
			}
			paramOZButton.setBackgroundDrawable(drawable, paramBoolean);
		} catch (java.io.IOException localIOException) {
		}
	}

  public void closeComponent() {
		closeInputComponentDialog();
	}

  /**
   * Requests page-view focus only on the UI thread, when not disposed and when neither
   * call-prev/next (4) nor call-set-focus (16) is set; the status is read before setStatus(0)
   * clears it. It then restores the orientation saved by openInputComponentDialog, clears the page
   * view's open component and closes natively, except for an image picker while its gallery flag
   * is set.
   */
  protected void closeInputComponentDialog() {
		if ((!this._isDispose) && (!isStatus(4)) && (!isStatus(16)) && (OZStorage.isUIThread()))
				callPostPageViewRequestFocus();
		setStatus(0);
		if (getOpenDialogComponent() != null) {
			// Only the three types whose orientation openInputComponentDialog locked are restored
			// here, using the value saved on the open component.
			switch (getOpenDialogComponent().getComponentType()) {
			case SIGNPAD:
			case IMAGEPICKER:
			case EDITBOX:
				((Activity) getContext())
						.setRequestedOrientation(getOpenDialogComponent().backup_screen_orientation);
			}
		}
		if (getPageView() != null)
			getPageView().setOpenComponent(null);
		if ((getComponentType() == 82) && (ICImagePickerWnd.isStartGallayForNotClosePopup)) {
			return;
		}
		onCloseInputComponent(true);
	}

  /**
   * Wraps closeInputComponentDialog in OZStorage.workUIThread for callers on other threads.
   */
  protected void closeInputComponentDialogUIThread() {
		OZStorage.workUIThread(new Runnable() {
			public void run() {
				OZInputComponent.this.closeInputComponentDialog();
			}
		});
	}

  /**
   * An empty component skips the native calls in getValueMeaningCode and getCustomUIJSONString,
   * never looks up a page view and never repaints.
   */
  protected void createEmptyComponent() {
		this.mIsEmpty = true;
	}

  protected void disposeEmptyComponent() {
	}

  /**
   * Writes 0 straight to the page view's _isIgnoreScrollEvent field.
   */
  public void endIgnoreScrollEvent() {
		OZPageView localOZPageView = getPageView();
		if (localOZPageView != null)
			localOZPageView._isIgnoreScrollEvent = 0;
	}

  /**
   * The custom cancel resource wins; otherwise the asset image is used, and a text label with
   * black text is added only for text-style buttons.
   */
  protected OZButton getCancelButton() {
		String defaultBgPath = getCancelButtonDefaultBGPath();
		String[] arrayOfString = getCancelButtonCustomBGResourceId();
		OZButton localOZButton = getOZButtonFromResouce(arrayOfString,
				defaultBgPath, null, m_isIconType);
		if ((!localOZButton.isResource()) && (!m_isIconType)) {
			localOZButton.setText(OZAndroidResource
					.getResource(60015));
			localOZButton.setTextColor(Color.BLACK);
		}
		setOZButtonCommonInit(localOZButton);
		return localOZButton;
	}

  protected String[] getCancelButtonCustomBGResourceId() {
		return new String[] { "OZInputComponentCancelButton.Resource" };
	}

  protected String getCancelButtonDefaultBGPath() {
		if (!m_isIconType)
			return "resource/default_btn_init@2x.png";
		return "resource/default_btn_init_icon@2x.png";
	}

  /**
   * Looks only at the rows the ListView currently has as child views, one level into each
   * LinearLayout row, and returns the first checked RadioButton or null.
   */
  protected RadioButton getCheckedRadioBtn(ListView paramListView) {
		int i = paramListView.getChildCount();
		for (int j = 0; j < i; j++) {
			LinearLayout localLinearLayout;
			if ((paramListView.getChildAt(j) instanceof LinearLayout)) {
				localLinearLayout = (LinearLayout) paramListView.getChildAt(j);
				for (int k = 0; k < localLinearLayout.getChildCount(); k++)
					if ((localLinearLayout.getChildAt(k) instanceof RadioButton)) {
						RadioButton localRadioButton = (RadioButton) localLinearLayout
								.getChildAt(k);
						if (localRadioButton.isChecked())
							return localRadioButton;
					}
			}
		}
		return null;
	}

  public float getCompBottom() {
		return this.m_bottom;
	}

  public float getCompHeight() {
		return getCompBottom() - getCompTop();
	}

  public int getCompHeightI() {
		return (int) getCompHeight();
	}

  public String getCompId() {
		return this.m_compId;
	}

  public float getCompLeft() {
		return this.m_left;
	}

  /**
   * Returns the size reported by native code rather than the scaled bounds held in
   * m_left..m_bottom.
   */
  public float getCompOriginalHeight() {
		return nativeGetCompHeight();
	}

  public float getCompOriginalWidth() {
		return nativeGetCompWidth();
	}

  /**
   * The returned RectF is shared and overwritten on the next call, so a caller that keeps it must
   * copy it.
   */
  public RectF getCompRect() {
		if (this.mBounds == null)
			this.mBounds = new RectF();
		this.mBounds.set(this.m_left, this.m_top, this.m_right, this.m_bottom);
		return this.mBounds;
	}

  public float getCompRight() {
		return this.m_right;
	}

  public float getCompTop() {
		return this.m_top;
	}

  /**
   * Width is right minus left; with left 10 and right 110.6 it is 100.6, and getCompWidthI
   * truncates that to 100.
   */
  public float getCompWidth() {
		return getCompRight() - getCompLeft();
	}

  public int getCompWidthI() {
		return (int) getCompWidth();
	}

  /**
   * Uses the confirm button's custom resource key and default image but the sign-pad complete
   * label with white text.
   */
  protected OZButton getCompleteButton() {
		String defaultBgPath = getCompleteButtonDefaultBGPath();
		String[] arrayOfString = getConfirmButtonCustomBGResourceId();
		OZButton localOZButton = getOZButtonFromResouce(arrayOfString,
				defaultBgPath, null, m_isIconType);
		if ((!localOZButton.isResource()) && (!m_isIconType)) {
			localOZButton.setText(OZAndroidResource.getResource("sign.pad.complete"));
			localOZButton.setTextColor(-1);
		}
		setOZButtonCommonInit(localOZButton);
		return localOZButton;
	}

  protected String getCompleteButtonDefaultBGPath() {
		if (!m_isIconType)
			return "resource/default_btn_confirm@2x.png";
		return "resource/default_btn_confirm_icon@2x.png";
	}

  public int getComponentBackGroundAlpha() {
		return this.m_bg_alpha;
	}

  public int getComponentBackGroundColor() {
		return this.m_bgColor;
	}

  public boolean getComponentEnabled() {
		return this.m_isEnabled;
	}

  public int getComponentGravity() {
		return this.m_gravity;
	}

  public int getComponentTextColor() {
		return this.m_textColor;
	}

  public int getComponentType()    {
		return this.m_inputControlType;
	}

  protected OZButton getConfirmButton() {
		String defaultBgPath = getConfirmButtonDefaultBGPath();
		String[] arrayOfString = getConfirmButtonCustomBGResourceId();
		OZButton localOZButton = getOZButtonFromResouce(arrayOfString,
				defaultBgPath, null, m_isIconType);
		if ((!localOZButton.isResource()) && (!m_isIconType)) {
			localOZButton.setText(OZAndroidResource
					.getResource(60014));
			localOZButton.setTextColor(Color.WHITE);
		}
		setOZButtonCommonInit(localOZButton);
		return localOZButton;
	}

  protected String[] getConfirmButtonCustomBGResourceId() {
		return new String[] { "OZInputComponentConfirmButton.Resource" };
	}

  protected String getConfirmButtonDefaultBGPath() {
		if (!m_isIconType)
			return "resource/default_btn_confirm@2x.png";
		return "resource/default_btn_confirm_icon@2x.png";
	}

  /**
   * Returns the first key's id that is not -1, trying keys in order; -1 when none match or the
   * array is empty.
   */
  protected int getCustomResourceID(String[] paramArrayOfString) {
		int resourceId = -1;
		for (int i = 0; i < paramArrayOfString.length; i++) {
			resourceId = OZStorage.getCustomID(paramArrayOfString[i]);
			if (resourceId != -1) {
				break;
			}
		}
		return resourceId;
	}

  /**
   * Empty components return null without calling native code.
   */
  protected String getCustomUIJSONString() {
		return isEmptyComponent() ? null : nativeGetCustomUIJSONString();
	}

  /**
   * true selects the disabled empty-button image.
   */
  protected String getInitButtonDefaultBGPath(boolean paramBoolean) {
		if (!paramBoolean)
			return "resource/default_btn_empty@2x.png";
		return "resource/default_btn_empty_d@2x.png";
	}

  protected String getLanguage() {
		return OZStorage.getLanguage();
	}

  /**
   * Returns null whenever no page view has been found.
   */
  public MainFrameView getMainFrameView() {
		return getPageView() != null ? getPageView().getMainFrameView() : null;
	}

  protected String[] getNextButtonCustomBGResourceId(boolean paramBoolean) {
		String str;
		if (!paramBoolean)
			str = "OZInputComponentNextButton.Resource";
		else
			str = "OZInputComponentNextDisableButton.Resource";
		return new String[] { str };
	}

  protected String getNextButtonDefaultBGPath(boolean paramBoolean) {
		if (!paramBoolean) {
			if (!m_isIconType) {
				return "resource/default_btn_prevnext@2x.png";
			}
			return "resource/default_btn_next_icon@2x.png";
		}
		if (!m_isIconType) {
			return "resource/default_btn_prevnext_d@2x.png";
		}
		return "resource/default_btn_next_icon_d@2x.png";
	}

  public String getNextCompId() {
		return this.m_nextCompId;
	}

  /**
   * Computed once and cached, with 0 meaning not computed yet. A font scale above 1 is amplified
   * (1.2 becomes 1.2 + 1.5 × 0.2 = 1.5). The factor f4 is 1 up to density 1, the density itself
   * below 2, density / 1.8 below 4 (times 1.2 for Japanese) and above that density / 1.8 / 1.2 for
   * Japanese or US, else / 1.5. For a default button text of 42 px, font scale 1 and density 3: 42
   * / 1 / 3 / 1.667 ≈ 8.4.
   */
  protected float getOZInputComponentButtonTextSize() {
		if (this.m_buttonTextSize == 0.0F) {
			float f1 = 1.0F;
			try {
				// If the configuration cannot be read the scale stays 1.0.
				f1 = getResources().getConfiguration().fontScale;
				if (f1 > 1.0F)
					f1 += 1.5F * (f1 - 1.0F);
			} catch (Exception localException) {
			}
			float f3 = new OZButton(getContext()).getTextSize() / f1;
			float f4 = 1.0F;
			if (!(OZStorage.getDensityDPI() <= 1.0F)) {
				if ((OZStorage.getDensityDPI() > 1.0F)
						&& (OZStorage.getDensityDPI() < 2.0F)) {
					f4 = OZStorage.getDensityDPI();
				} else if ((OZStorage.getDensityDPI() > 1.0F)
						&& (OZStorage.getDensityDPI() < 4.0F)) {
					f4 = OZStorage.getDensityDPI() / 1.8F;
					if (isLanguage_JP())
						f4 *= 1.2F;
				} else {
					float f5 = OZStorage.getDensityDPI() / 1.8F;
					if ((isLanguage_JP()) || (isLanguage_US()))
						f4 = f5 / 1.2F;
					else
						f4 = f5 / 1.5F;
				}
			}

			this.m_buttonTextSize = (f3 / OZStorage.getDensityDPI() / f4);
		}
		return this.m_buttonTextSize;
	}

  /**
   * Calls the native getter while the value is -1 and then returns whatever m_title_align holds;
   * it stays -1 unless that call sets it.
   */
  protected int getOZInputComponentTitleTextAlign() {
		if (this.m_title_align == -1)
			nativeGetInputComponentTitleAlignment();
		return this.m_title_align;
	}

  /**
   * 0 means unset and is replaced by a default of 21.
   */
  protected float getOZInputComponentTitleTextSize() {
		if (this.m_titleTextSize == 0.0F)
			this.m_titleTextSize = 21.0F;
		return this.m_titleTextSize;
	}

  /**
   * The page view stores a single open component shared by every component on it, so this returns
   * the same object for all of them.
   */
  public OZInputComponent getOpenDialogComponent() {
		if (getPageView() != null)
			return getPageView().getOpenComponent();
		return null;
	}

  /**
   * Searches the children of this view's grandparent for the first OZPageView and caches it.
   * Nothing is cached while the result is null, so a component not yet attached retries on each
   * call; empty components always get null unless a page view was cached earlier.
   */
  public OZPageView getPageView() {
		if ((!isEmptyComponent()) && (this.m_pageview == null) && (getParent() != null)) {
			// the page view is a sibling of this component's parent
			ViewParent localViewParent = getParent().getParent();
			if (localViewParent != null) {
				ViewGroup localViewGroup = (ViewGroup) localViewParent;
				int i = localViewGroup.getChildCount();
				for (int j = 0; j < i; j++) {
					View localView2 = localViewGroup.getChildAt(j);
					if ((localView2 instanceof OZPageView)) {
						this.m_pageview = ((OZPageView) localView2);
						break;
					}
				}
			}
		}

		return this.m_pageview;
	}

  protected String[] getPrevButtonCustomBGResourceId(boolean paramBoolean) {
		String str;
		if (!paramBoolean)
			str = "OZInputComponentPrevButton.Resource";
		else
			str = "OZInputComponentPrevDisableButton.Resource";
		return new String[] { str };
	}

  protected String getPrevButtonDefaultBGPath(boolean paramBoolean) {
		if (!paramBoolean) {
			if (!m_isIconType) {
				return "resource/default_btn_prevnext@2x.png";
			}
			return "resource/default_btn_prev_icon@2x.png";
		}
		if (!m_isIconType) {
			return "resource/default_btn_prevnext_d@2x.png";
		}
		return "resource/default_btn_prev_icon_d@2x.png";
	}

  public String getPrevCompId() {
		return this.m_prevCompId;
	}

  /**
   * -1 is opaque white for enabled buttons; the other value is used for disabled ones.
   */
  protected int getPrevNextButtonTextColor(boolean isDisable) {
		int color;
		if (!isDisable)
			color = -1;
		else {
			color = -13026504;
		}
		return color;
	}

  public int getPreviewPosition() {
		return this.m_previewPos;
	}

  public int getRealComponentType() {
		return nativeGetCompType();
	}

  protected Paint getRealDrawPaint() {
		return this.realDraw_paint;
	}

  /**
   * Hooks that subclasses can override to supply drawing values; the base returns false and 0.
   */
  protected boolean getRealDraw_Bool(int paramInt) {
		return false;
	}

  protected int getRealDraw_Int(int paramInt) {
		return 0;
	}

  protected OZInputComponent getSelf() {
		return this;
	}

  public int getStatus() {
		return this.m_status;
	}

  /**
   * Splits text into lines, keeping empty lines, and can return them in reverse order. "a\n\nb"
   * becomes ["a", "", "b"], or ["b", "", "a"] reversed. Null or "" returns null.
   */
  protected String[] getTextToken(String paramString,
			boolean isReverseTextToken) {
		String[] arrayOfString1 = null;
		if ((paramString == null) || ("".equals(paramString)))
			return null;
		String str1 = paramString;
		// Without the extra newline, "a\n" would yield only ["a"]; with it the tokenizer sees a
		// marker-only token and the result is ["a", ""].
		if (str1.endsWith("\n"))
			str1 = str1 + "\n";
		// marker keeps empty lines from being dropped by the tokenizer
		String str2 = str1.replaceAll("\n", "_OZ_LINE_\n");
		StringTokenizer localStringTokenizer = new StringTokenizer(str2,
				"\n");
		int i = localStringTokenizer.countTokens();
		if (i > 0) {
			arrayOfString1 = new String[i];
			for (int j = 0; j < i; j++) {
				int i2;
				// Reverse mode fills the array from the end, so token j goes to index i - j - 1.
				if (!isReverseTextToken)
					i2 = j;
				else
					i2 = i - j - 1;
				String str3;
				if (localStringTokenizer.hasMoreTokens())
					str3 = localStringTokenizer.nextToken().replaceAll(
							"_OZ_LINE_", "");
				else
					str3 = "";
				arrayOfString1[i2] = str3;
			}
		} else {
			String[] arrayOfString2 = { str2 };
			return arrayOfString2;
		}

		return arrayOfString1;
	}

  public String getTooltip_2() {
		return this.m_tooltipText;
	}

  /**
   * Empty components report 0, which keeps them outside the custom-event range in
   * allowEFormCustomEvent.
   */
  public int getValueMeaningCode() {
		return isEmptyComponent() ? 0 : nativeGetValueMeaningCode();
	}

  public boolean hasTooltip() {
		return !this.m_tooltipText.equalsIgnoreCase("");
	}

  /**
   * The native lookup runs only when prev/next is enabled; the ids tested by isShowPrevBtn and
   * isShowNextBtn are those stored through setPrevCompId and setNextCompId.
   */
  protected void initPrevNextProp() {
		if (isEnablePrevNext())
			nativeFindPrevNextComponent();
	}

  protected void initProp() {
		initPrevNextProp();
		initTooltipProp();
	}

  protected void initTooltipProp() {
		nativeGetTooltipText();
	}

  protected boolean isAcceptiongText() {
		return ((InputMethodManager)getContext().getSystemService("input_method")).isAcceptingText();
	}

  public boolean isAutoCloseAtItemClick() {
		return this.mIsAutoCloseAtItemClick;
	}

  /**
   * Compares the measured width of the text, truncated to an int, with the given width in pixels;
   * 305.7 against 300 gives true.
   */
  protected boolean isCheckMultiLine(TextView textView, String str, int width) {
		return (int) textView.getPaint().measureText(str) > width;
	}

  public boolean isComponentTransparent() {
		return this.m_isTransparent;
	}

  /**
   * A component whose stored type differs from the type native code reports counts as a dummy
   * window.
   */
  protected boolean isDummyWnd() {
		return getComponentType() != getRealComponentType();
	}

  public boolean isEform() {
		return this.m_isEform;
	}

  public boolean isEmptyComponent() {
		return this.mIsEmpty;
	}

  protected boolean isEnableInitBtn() {
		return this.m_isEnableInitBtn;
	}

  public boolean isEnablePrevNext() {
		return this.m_prevNextBtn;
	}

  public boolean isFindable() {
		return true;
	}

  public boolean isInputRender() {
		return this.mIsInputRender;
	}

  protected boolean isLanguage_JP() {
		return OZStorage.isViewerLanguageEquals(Locale.JAPAN);
	}

  protected boolean isLanguage_US() {
		return OZStorage.isViewerLanguageEquals(Locale.US);
	}

  protected boolean isNoDelayClose() {
		return this.isNoDelayClose;
	}

  /**
   * True only while the click bit is set, there is evidence of an on-screen keyboard or a visible
   * bottom tooltip, and no dialog component is open.
   */
  protected boolean isOpenKeyboard() {
		return (isStatus(1)) && (
				(OZStorage.getKeyBoardSize(getContext()) > 0) || (isAcceptiongText()) || (isShowEditTextTooltip()))
				&& (getOpenDialogComponent() == null);
	}

  /**
   * Masks the vertical gravity bits (0x70); only BOTTOM asks for reversed tokens, which suits
   * drawTextSelf drawing bottom-aligned lines upward.
   */
  protected boolean isReverseTextToken(int gravity) {
		return (gravity & 0x70) == Gravity.BOTTOM;
	}

  public boolean isShow() {
		return false;
	}

  /**
   * A visible tooltip is detected as a bottom layout manager with positive height.
   */
  protected boolean isShowEditTextTooltip() {
		return (getMainFrameView() != null)
				&& (getMainFrameView().getBottomLayoutManager() != null)
				&& (getMainFrameView().getBottomLayoutManager().getHeight() > 0);
	}

  /**
   * The next button shows only with prev/next enabled and a non-null, non-empty next id;
   * isShowPrevBtn applies the same rule to the previous id.
   */
  public boolean isShowNextBtn() {
		return isEnablePrevNext() && getNextCompId() != null
				&& (!"".equals(getNextCompId()));
	}

  public boolean isShowPrevBtn() {
		return isEnablePrevNext() && getPrevCompId() != null
				&& (!"".equals(getPrevCompId()));
	}

  protected boolean isShowPrevNextBtn() {
		return (isShowPrevBtn()) || (isShowNextBtn());
	}

  protected boolean isShowingMyDialog() {
		return getOpenDialogComponent() == this;
	}

  public boolean isTextBold() {
		return this.m_isBold;
	}

  protected boolean isUpdateWithClose() {
		return false;
	}

  /**
   * Methods declared native here have their bodies supplied through JNI; calls on an empty
   * component are avoided by several wrappers above.
   */
  public native void nativeCallFocusEvent(boolean paramBoolean1, boolean paramBoolean2);

  public native boolean nativeEnableInputAll();

  protected native void nativeFindPrevNextComponent();

  protected native void nativeGetTooltipText();

  protected native void nativeOnClick(boolean paramBoolean);

  public native void nativeOnFocus(boolean paramBoolean);

  /**
   * Unlike the declarations around it this is an ordinary empty Java method, which subclasses may
   * override.
   */
  public void nativeOnKillFocus() {
	}

  private native void nativeOnCloseInputComponent();

  private native void nativeSetDispose();

  private native void nativeSetIgnoreEvent(boolean paramBoolean);

  public native void nativeUpdateIC();

  public native void nativeUpdateThumbnail();

  private native void nativeSetDoNotUpdate();

  final native void nativePrevNextComponentClick(boolean paramBoolean);

  private native float nativeGetCompHeight();

  private native int nativeGetCompType();

  private native float nativeGetCompWidth();

  private native String nativeGetCustomUIJSONString();

  private native void nativeGetInputComponentTitleAlignment();

  private native int nativeGetValueMeaningCode();

  private native void nativeOnEFormCustomEvent(int arg1, int arg2);

  /**
   * Copies the edges into the reused mTempTextRect and delegates to the RectF overload.
   */
  protected void drawTextSelf(Canvas paramCanvas, Paint paramPaint,
			String[] paramArrayOfString, float paramFloat1, float paramFloat2,
			float paramFloat3, float paramFloat4, float paramFloat5, int paramInt) {
		if (this.mTempTextRect == null)
			this.mTempTextRect = new RectF();
		this.mTempTextRect.set(paramFloat1, paramFloat2, paramFloat3, paramFloat4);
		drawTextSelf(paramCanvas, paramPaint, paramArrayOfString,
				this.mTempTextRect, paramFloat5, paramInt);
	}

  /**
   * Draws each line with line height f1 = text size + descent and horizontal margin f2 = two
   * thirds of the descent. TOP puts the first baseline at top + size, BOTTOM at bottom - descent,
   * otherwise the block is centered: for top 0, height 100, two lines, size 20, descent 5, f1 is
   * 25 and baselines fall at 42.5 and 67.5. Null canvas, paint or lines draw nothing.
   */
  protected void drawTextSelf(Canvas paramCanvas, Paint paramPaint,
			String[] paramArrayOfString, RectF paramRectF, float paramFloat,
			int paramInt) {
		if ((paramCanvas == null) || (paramPaint == null)
				|| (paramArrayOfString == null))
			return;
		int i = paramArrayOfString.length;
		int j = paramInt & 0x70;
		int k = paramInt & 0x7;
		paramPaint.descent();
		float f1 = paramFloat + paramPaint.descent();
		float f2 = paramPaint.descent() * 2.0F / 3.0F;
		float f3;
		switch (j) {
		case Gravity.TOP: {
			f3 = paramRectF.top + paramFloat;
			break;
		}
		case Gravity.BOTTOM: {
			f3 = paramRectF.bottom - paramPaint.descent();
			break;
		}
		default: {
			f3 = paramRectF.top + paramRectF.height() / 2.0F - (i - 1) * f1
					/ 2.0F
					- paramPaint.descent() + paramFloat / 2.0F;
		}
			break;
		}
		for (int l = 0; l < i; l++) {
			float f4;
			switch (k) {
			// LEFT and RIGHT keep the f2 margin from the edge; any other horizontal gravity
			// centers each line by its own measured width.
			case Gravity.LEFT: {
				f4 = paramRectF.left + f2;
				break;
			}
			case Gravity.RIGHT: {
				f4 = paramRectF.right - paramPaint.measureText(paramArrayOfString[l])
						- f2;
				break;
			}
			default: {
				f4 = paramRectF.left + (0.0F + paramRectF.width() - paramPaint.measureText(paramArrayOfString[l]))
						/ 2.0F;
			}
				break;
			}
			paramCanvas.drawText(paramArrayOfString[l], f4, f3, paramPaint);
			// bottom-aligned text is drawn from the last line upwards
			if (j == Gravity.BOTTOM)
				f3 -= f1;
			else
				f3 += f1;
		}
	}

  /**
   * Hands the page view's findComp the visitor OZInputComponent$10 with false; nothing happens
   * without a page view.
   */
  private void flushEditText() {
		if (getPageView() != null) {
			getPageView().findComp(new OZInputComponent$10(this), false);
		}
	}

  /**
   * Text-style buttons use the cancel image and a black reset label; icon buttons use the enabled
   * empty-button image. Both share the cancel button's custom resource key.
   */
  protected OZButton getInitButton() {
		String defaultBgPath;
		if (!m_isIconType) {
			defaultBgPath = BG_DEF_CANCELBTN;
		} else {
			defaultBgPath = BG_DEF_EMPTYBTN_ENABLE;
		}

		OZButton ozButtonFromResouce = getOZButtonFromResouce(
				getCancelButtonCustomBGResourceId(), defaultBgPath, null,
				m_isIconType);

		if ((!ozButtonFromResouce.isResource()) && (!m_isIconType)) {
			ozButtonFromResouce.setText(OZAndroidResource.getResource("sign.pad.reset"));
			ozButtonFromResouce.setTextColor(Color.BLACK);
		}
		setOZButtonCommonInit(ozButtonFromResouce);
		return ozButtonFromResouce;
	}

  /**
   * Text-style buttons are created hidden (GONE). Icon buttons pick the enabled or disabled empty
   * image and are made unclickable when disabled.
   */
  protected OZButton getInitButton(boolean isDisable) {
		OZButton ozButtonFromResouce;
		if (!m_isIconType) {
			ozButtonFromResouce = getOZButtonFromResouce(
					getCancelButtonCustomBGResourceId(), BG_DEF_CANCELBTN, null,
					m_isIconType);
			ozButtonFromResouce.setVisibility(View.GONE);
		} else {
			ozButtonFromResouce = getOZButtonFromResouce(
					getCancelButtonCustomBGResourceId(), getInitButtonDefaultBGPath(isDisable), null,
					m_isIconType);
			ozButtonFromResouce.setClickable(!isDisable);
		}

		if ((!ozButtonFromResouce.isResource()) && (!m_isIconType)) {
			ozButtonFromResouce.setText(OZAndroidResource.getResource("sign.pad.reset"));
			ozButtonFromResouce.setTextColor(getPrevNextButtonTextColor(isDisable));
		}
		setOZButtonCommonInit(ozButtonFromResouce);
		return ozButtonFromResouce;
	}

  /**
   * The button is built in its disabled form whenever there is no next component; getPrevButton
   * does the same for the previous one.
   */
  public OZButton getNextButton() {
		return getNextButton(!isShowNextBtn());
	}

  protected OZButton getNextButton(boolean isHideBtn) {
		OZButton ozButtonFromResouce = getOZButtonFromResouce(
				getNextButtonCustomBGResourceId(isHideBtn),
				getNextButtonDefaultBGPath(isHideBtn), null, m_isIconType);

		if ((!ozButtonFromResouce.isResource()) && (!m_isIconType)) {
			ozButtonFromResouce.setText(OZAndroidResource.getResource("sign.pad.next"));
			ozButtonFromResouce.setTextColor(getPrevNextButtonTextColor(isHideBtn));
		}
		setOZButtonCommonInit(ozButtonFromResouce);
		return ozButtonFromResouce;
	}

  protected OZButton getOZButtonFromResouce(String[] paramArrayOfString,
			String paramString1, String paramString2, boolean isIconBtn) {
		return getOZButtonFromResouce(null, paramArrayOfString, paramString1,
				paramString2, isIconBtn);
	}

  /**
   * Builds or reuses a button. It is first sized to its current background, then the first custom
   * key that both exists and applies becomes the background, the text is cleared and the button is
   * marked as a resource. Otherwise the asset image is applied through changeDrawable and the flag
   * is cleared. The optional text key is applied only to non-resource buttons.
   */
  protected OZButton getOZButtonFromResouce(OZButton paramOZButton,
			String[] paramArrayOfString, String paramString1, String paramString2,
			boolean isIconBtn) {
		if (paramOZButton == null)
			paramOZButton = new OZButton(getContext());
		paramOZButton.setLayoutParams(new LinearLayout.LayoutParams(paramOZButton
				.getBackground().getIntrinsicWidth(), paramOZButton
				.getBackground().getIntrinsicHeight()));
		boolean isNative = false;
		if (paramArrayOfString != null)
			for (int i = 0; i < paramArrayOfString.length; i++)
				if ((isCustomID(paramArrayOfString[i]))
						&& (setCustomResource(paramOZButton, paramArrayOfString[i]))) {
					isNative = true;
					paramOZButton.setText("");
					paramOZButton.setResource(true);
					break;
				}
		if ((paramString1 != null) && (!isNative))
			try {
				changeDrawable(paramOZButton, paramString1, isIconBtn);
				paramOZButton.setResource(false);
			} catch (Exception localException) {
				localException.printStackTrace();
				Log.e(toString(), "Failed get image : " + paramString1);
			}
		if ((paramString2 != null) && (!paramOZButton.isResource()))
			paramOZButton.setText(OZAndroidResource.getResource(paramString2));
		return paramOZButton;
	}

  public OZButton getPrevButton() {
		return getPrevButton(!isShowPrevBtn());
	}

  protected OZButton getPrevButton(boolean isHideBtn) {
		OZButton ozButtonFromResouce = getOZButtonFromResouce(
				getPrevButtonCustomBGResourceId(isHideBtn),
				getPrevButtonDefaultBGPath(isHideBtn), null, m_isIconType);
		if ((!ozButtonFromResouce.isResource()) && (!m_isIconType)) {
			ozButtonFromResouce.setText(OZAndroidResource.getResource("sign.pad.prev"));
			ozButtonFromResouce.setTextColor(getPrevNextButtonTextColor(isHideBtn));
		}
		setOZButtonCommonInit(ozButtonFromResouce);
		return ozButtonFromResouce;
	}

  /**
   * A key counts as custom when OZStorage maps it to an id other than -1; null never does.
   */
  protected boolean isCustomID(String paramString) {
		boolean bool = false;
		if (paramString != null)
			if (OZStorage.getCustomID(paramString) != -1)
				bool = true;
		return bool;
	}

  protected boolean isCustomID(String[] paramArrayOfString) {
		if (paramArrayOfString != null) {
			for (int i = 0; i < paramArrayOfString.length; i++) {
				if (isCustomID(paramArrayOfString[i]))
					return true;
			}
		}
		return false;
	}

  /**
   * Every bit of the mask must be set: with status 9, isStatus(9) is true but isStatus(3) is
   * false, and isStatus(0) is always true.
   */
  public boolean isStatus(int paramInt) {
		if ((m_status & paramInt) == paramInt)
			return true;
		return false;
	}

  /**
   * True when any one mask in the array matches; null or empty gives false.
   */
  public boolean isStatus(int[] paramArrayOfInt) {
		if (paramArrayOfInt != null) {
			for (int i = 0; i < paramArrayOfInt.length; i++) {
				if (isStatus(paramArrayOfInt[i]))
					return true;
			}
		}
		return false;
	}

  /**
   * Runs at most once and only for an input-rendered component: native dispose first, then a
   * native update unless isUpdateWithClose() is true, then the possibly delayed close; _isDispose
   * is set last, so a second call finds it set.
   */
  public void onCloseInputComponent(boolean paramBoolean) {
		if ((isInputRender()) && (!this._isDispose)) {
			nativeSetDispose();
			if (!isUpdateWithClose()) {
				InternalUpdateInputComponent(paramBoolean);
			}
			InternalCloseInputComponent(paramBoolean);
			this._isDispose = true;
		}
	}

  /**
   * The override is safe to undo right after the call because InternalCloseInputComponent reads
   * _closeDelay before it returns; passing -1 closes without delay.
   */
  public void onCloseInputComponent(boolean paramBoolean, int paramInt) {
		int previousDelay = this._closeDelay;
		this._closeDelay = paramInt;
		onCloseInputComponent(paramBoolean);
		this._closeDelay = previousDelay;
	}

  /**
   * Finds a text view by id inside the given view and two more views from its root; if any is
   * missing or the observer is dead it stops. A one-shot layout listener removes itself, checks
   * whether the text overflows its width, and passes the result on.
   */
  protected void onChangeOrientation(final View paramView) {
		if (paramView == null)
			return;
		final TextView localTextView = (TextView) paramView
				.findViewById(11221);
		if (localTextView == null)
			return;
		final View localView1 = localTextView.getRootView().findViewById(11100);
		final View localView2 = localTextView.getRootView().findViewById(11220);
		if ((localView1 == null) || (localView2 == null))
			return;
		ViewTreeObserver localViewTreeObserver = localTextView
				.getViewTreeObserver();
		if (!localViewTreeObserver.isAlive())
			return;
		localViewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						ViewTreeObserver observer = localTextView.getViewTreeObserver();
						if (observer.isAlive())
							observer.removeGlobalOnLayoutListener(this);
						onDialogChangeOrientationResult(
								isCheckMultiLine(localTextView, localTextView.getText().toString(),
										localTextView.getWidth()),
								paramView, localView1, localView2);
					}
				});
	}

  /**
   * Works only for a showing dialog whose content has the view with id 9999.
   */
  protected void onDialogChangeOrientation(Dialog paramDialog) {
		if ((paramDialog == null) || (!paramDialog.isShowing()))
			return;
		View localView = paramDialog.findViewById(9999);
		if (localView == null)
			return;
		onChangeOrientation(localView);
	}

  /**
   * When the text overflows, paramView3 is made invisible and the check is run again on paramView2
   * on the next loop pass; when it fits, paramView2 is removed from layout and paramView3 shown.
   */
  protected void onDialogChangeOrientationResult(boolean isLandscape, View paramView1,
			final View paramView2, View paramView3) {
		if (isLandscape) {
			paramView3.setVisibility(View.INVISIBLE);
			post((new Runnable() {
				public void run() {
					OZInputComponent.this.onChangeOrientation(paramView2);
				}
			}));
		} else {
			paramView2.setVisibility(View.GONE);
			paramView3.setVisibility(View.VISIBLE);
		}
	}

  /**
   * Non-button, non-toggle types act only on an event where all three flags are false; otherwise
   * they return at once. Buttons highlight while paramBoolean1 is set and open only when all flags
   * are false, clearing the click bit at once; toggles record when the touch began. The default
   * case clears the click bit before Open. The method always returns true.
   */
  public boolean onTouch(MotionEvent paramMotionEvent, OZPageView paramOZPageView,
			boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
		if ((getComponentType() != 51) && (getComponentType() != 87)
				&& ((paramBoolean1) || (paramBoolean2) || (paramBoolean3))) {
			return true;
		}
		addStatus(1);

		boolean bool = false;
		nativeGetTooltipText();
		switch (getComponentType()) {
		case BUTTON:
			((ICButtonWnd) this).highlighted = paramBoolean1;
			if ((!paramBoolean1) && (!paramBoolean2) && (!paramBoolean3))
				Open();
			repaint();
			removeStatus(1);
			bool = true;
			break;
		case TOGGLEBUTTON:
			ICToggleButtonWnd localICToggleButtonWnd = (ICToggleButtonWnd) this;
			localICToggleButtonWnd.touchPending = paramBoolean1;
			if (paramBoolean1)
				localICToggleButtonWnd.lastTouchTime = System
						.currentTimeMillis();
			if ((!paramBoolean1) && (!paramBoolean2) && (!paramBoolean3))
				Open();
			repaint();
			bool = true;
			break;
		case RADIOBUTTON:
		case CHECKBOX:
		case COMBOBOX:
		case VOICERECORDER:
		case DATETIMEPICKER:
			if (this instanceof ICDateTimePickerWnd)
				((ICDateTimePickerWnd) this).needsReset = true;
			Open();
			bool = true;
			break;
		// These types open without flushing edit text afterwards.
		case EDITBOX:
		case SIGNPAD:
		case IMAGEPICKER:
			if (this instanceof ICDateTimePickerWnd)
				((ICDateTimePickerWnd) this).needsReset = true;
			Open();
			break;
		case NUMERICUPDOWN:
		case VIDEOPLAYER:
			Open();
			bool = true;
			break;
		default:
			removeStatus(1);
			Open();
		}

		// Types that set bool flush pending edit text once Open has run.
		if (bool)
			flushEditText();
		return true;
	}

  /**
   * Routes like onTouch without the touch flags; here the toggle button opens at once and flushes
   * edit text with the numeric and video types.
   */
  public void onTouchDirect() {
		boolean bool = false;
		addStatus(1);
		nativeGetTooltipText();
		switch (getComponentType()) {
		case BUTTON:
			Open();
			removeStatus(1);
			bool = true;
			break;
		case RADIOBUTTON:
		case CHECKBOX:
		case COMBOBOX:
		case VOICERECORDER:
		case DATETIMEPICKER:
			if (this instanceof ICDateTimePickerWnd)
				((ICDateTimePickerWnd) this).needsReset = true;
			Open();
			bool = true;
			break;
		case EDITBOX:
		case SIGNPAD:
		case IMAGEPICKER:
			if (this instanceof ICDateTimePickerWnd)
				((ICDateTimePickerWnd) this).needsReset = true;
			Open();
			break;
		case NUMERICUPDOWN:
		case TOGGLEBUTTON:
		case VIDEOPLAYER:
			Open();
			bool = true;
			break;
		default:
			removeStatus(1);
			Open();
		}
		if (bool)
			flushEditText();
	}

	/**
	 * Does nothing if this component is already the open one; otherwise the current open component
	 * is closed first, and for an image picker, sign pad or edit box the activity's requested
	 * orientation is saved on that component and the screen locked. Passing null only closes the
	 * current one and clears the page view's open component.
	 */
	protected void openInputComponentDialog(OZInputComponent paramOZInputComponent)
	{
	  if (isShowingMyDialog()) {
			return;
	  }
	  if (getOpenDialogComponent() != null)
	  {
	    getOpenDialogComponent().closeInputComponentDialog();
	  }
	  if (paramOZInputComponent != null)
	  {
	    if ((paramOZInputComponent.getComponentType() == 82) || (paramOZInputComponent.getComponentType() == 57) || (paramOZInputComponent.getComponentType() == 54))
	    {
	      paramOZInputComponent.backup_screen_orientation = ((Activity)getContext()).getRequestedOrientation();
	      ((Activity)getContext()).setRequestedOrientation(OZStorage.getLockScreenOrientation((Activity)getContext()));
	    }
	  }
	  if (getPageView() != null) {
	    getPageView().setOpenComponent(paramOZInputComponent);
	  }
	}

  /**
   * The base version only records the bounds and scale; the remaining arguments are for
   * subclasses.
   */
  protected void realDraw(Canvas paramCanvas, float paramFloat1, float paramFloat2,
			float paramFloat3, float paramFloat4, float paramFloat5,
			int paramInt, Typeface paramTypeface) {
		setComponentBounds(paramFloat1, paramFloat2, paramFloat3, paramFloat4,
				paramFloat5);
	}

  /**
   * Removal is posted 200 ms later, and the parent is read again when the runnable runs.
   */
  public void removeFromParent() {
		if (getParent() != null)
			postDelayed(new Runnable() {
				public void run() {
					((ViewGroup) OZInputComponent.this.getParent())
							.removeView(OZInputComponent.this);
				}
			}, 200L);
	}

  /**
   * A temporary edit text takes focus so its window token can hide the keyboard; focus then goes
   * back to the page view (50 ms later on API 31 and up) and the dummy is removed.
   */
  protected void removeKeyboardByDummy() {
		OZInputComponent$DummyEditText localDummyEditText = new OZInputComponent$DummyEditText(this, getContext());
		addView(localDummyEditText);
		localDummyEditText.requestFocus();
		InputMethodManager localInputMethodManager = (InputMethodManager) getContext()
				.getSystemService("input_method");

		localInputMethodManager.hideSoftInputFromWindow(
				localDummyEditText.getWindowToken(), 0);
		callPostPageViewRequestFocus();
		removeView(localDummyEditText);
	}

  /**
   * XOR with all ones gives the inverted mask, so removing 8 from 9 leaves 1.
   */
  protected void removeStatus(int paramInt) {
		this.m_status &= (paramInt ^ 0xFFFFFFFF);
	}

  public void repaint() {
		if ((!isEmptyComponent()) && (getPageView() != null))
			getPageView().repaint();
	}

  public OZInputComponent$OZInputComponentDialogBuilder requestDialogBuilder(Context paramContext) {
		return new OZInputComponent$OZInputComponentDialogBuilder(this, paramContext);
	}

  public void setAutoCloseAtItemClick(boolean paramBoolean) {
		this.mIsAutoCloseAtItemClick = paramBoolean;
	}

  protected void setButtonAlign(int paramInt) {
		this.m_buttonAlign = paramInt;
	}

  protected void setButtonType(boolean paramBoolean) {
		this.m_isIconType = paramBoolean;
	}

  protected void setComponentBackGroundAlpha(int paramInt) {
		this.m_bg_alpha = paramInt;
	}

  protected void setComponentBackGroundColor(int paramInt) {
		setComponentBackGroundColor(paramInt, true);
	}

  /**
   * Swaps the red and blue bytes: 0x00112233 becomes 0x332211, then 0xFF332211 when opaque is
   * requested, or 0x00332211 with alpha left to m_bg_alpha.
   */
  protected void setComponentBackGroundColor(int paramInt, boolean paramBoolean) {
		// swaps the red and blue bytes of the native color value
		int i = (0xFF00 & paramInt)
				| (0xFF & paramInt) << 16 | (0xFF0000 & paramInt) >> 16;
		this.m_bgColor = ((paramBoolean ? 0xFF000000 : 0) | i);
	}

  protected void setComponentColor(int bgColor, int textColor) {
		setComponentBackGroundColor(bgColor);
		setComponentTextColor(textColor);
	}

  /**
   * A transparent component gets alpha 0 regardless of paramInt; otherwise paramInt becomes the
   * background alpha.
   */
  protected void setComponentColor(int backColor, int textColor,
			int paramInt, boolean isUsedComp) {
		setComponentTransparent(isUsedComp);
		setComponentBackGroundColor(backColor, false);
		setComponentTextColor(textColor);
		setComponentBackGroundAlpha(isUsedComp ? 0 : paramInt);
	}

  public void setComponentBounds(float left, float top, float right,
			float bottom, float scale) {
		this.m_left = left;
		this.m_top = top;
		this.m_right = right;
		this.m_bottom = bottom;
		this.m_scale = scale;
	}

  protected void setComponentEnabled(boolean paramBoolean) {
		this.m_isEnabled = paramBoolean;
	}

  protected void setComponentFocus(boolean paramBoolean) {
		this.m_isFocus = paramBoolean;
	}

  protected void setComponentId(String paramString) {
		this.m_compId = paramString;
	}

  /**
   * Same byte swap as the background color, but the text color is always made fully opaque.
   */
  protected void setComponentTextColor(int paramInt) {
		paramInt = (0xFF00 & paramInt) | (0xFF & paramInt) << 16 | (0xFF0000 & paramInt) >> 16;
		this.m_textColor = (0xFF000000 | paramInt);
	}

  protected void setComponentTextGravity(int paramInt) {
		this.m_gravity = paramInt;
	}

  protected void setComponentTransparent(boolean paramBoolean) {
		this.m_isTransparent = paramBoolean;
	}

  /**
   * Returns false for a null view, a key with no id, or when setBackgroundResource throws.
   */
  protected boolean setCustomResource(View paramView, String paramString) {
		int i = OZStorage.getCustomID(paramString);
		if ((paramView == null) || (i == -1))
			return false;
		try {
			paramView.setBackgroundResource(i);
			return true;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return false;
	}

  /**
   * Marks the component disposed without the native update and close that onCloseInputComponent
   * also performs.
   */
  protected void setDispose() {
		nativeSetDispose();
		this._isDispose = true;
	}

  protected void setDoNotUpdate() {
		nativeSetDoNotUpdate();
	}

  protected void setEnableInitBtn(boolean paramBoolean) {
		this.m_isEnableInitBtn = paramBoolean;
	}

  protected void setFlushInputControls(boolean paramBoolean) {
		this.isFlushInputControls = paramBoolean;
	}

  /**
   * Sets flushing and no-delay close so a later close runs synchronously; the handler call is
   * skipped while the view has no handler.
   */
  protected void setFlushInputControlsConcatPreview() {
		setFlushInputControls(true);
		setNoDelayClose(true);
		Handler localHandler = getHandler();
		if (localHandler != null)
			localHandler.removeCallbacks(null, null);
	}

  public void setInputRender(boolean flag) {
		mIsInputRender = flag;
	}

  protected void setIsEform(boolean paramBoolean) {
		this.m_isEform = paramBoolean;
	}

  /**
   * Sets the key-ignore bit and clears it after paramInt ms; with 0 or less it stays set until
   * removeStatus(128) or setStatus clears it.
   */
  protected void setKeyInputIgnore(int paramInt) {
		addStatus(128);
		if (0 < paramInt)
			postDelayed(new Runnable() {
				public void run() {
					OZInputComponent.this.removeStatus(128);
				}
			}, paramInt);
	}

  /**
   * Forwards whether the next button is shown to OZStorage together with the listener; the
   * previous-button setter does the same with isShowPrevBtn.
   */
  protected void setNextButtonOnClickListener(OZButton paramOZButton,
			View.OnClickListener paramOnClickListener) {
		setOZButtonOnClickListener(paramOZButton, paramOnClickListener,
				isShowNextBtn());
	}

  protected void setNextCompId(String paramString) {
		this.m_nextCompId = paramString;
	}

  protected void setNoDelayClose(boolean paramBoolean) {
		this.isNoDelayClose = paramBoolean;
	}

  public void setNotInvalidate(boolean paramBoolean)
	{
	  if (getPageView() != null) {
	    getPageView().isNotInvalidate(paramBoolean);
	  }
	}

  /**
   * Resource buttons are sized to their background's intrinsic size; asset buttons lose padding
   * and are sized by setOZButtonLayout.
   */
  protected void setOZButtonCommonInit(OZButton paramOZButton)
	{
	  if (paramOZButton != null) {
	    if (!paramOZButton.isResource())
	    {
	      paramOZButton.setPadding(0, 0, 0, 0);
	      setOZButtonLayout(paramOZButton);
	    }
	    else
	    {
	      paramOZButton.setLayoutParams(new LinearLayout.LayoutParams(paramOZButton.getBackground().getIntrinsicWidth(), paramOZButton.getBackground().getIntrinsicHeight()));
	    }
	  }
	}

  /**
   * At density 1.5 or below the intrinsic size is scaled by density, so 100×40 becomes 150×60 at
   * 1.5; higher densities use the intrinsic size unchanged.
   */
  protected void setOZButtonLayout(OZButton paramOZButton)
	{
	  paramOZButton.setAllCaps(false);
	  float f1 = paramOZButton.getBackground().getIntrinsicHeight();
	  float f2 = paramOZButton.getBackground().getIntrinsicWidth();
	  if (OZStorage.getDensityDPI() <= 1.5F)
	  {
	    f1 *= OZStorage.getDensityDPI();
	    f2 *= OZStorage.getDensityDPI();
	  }
	  paramOZButton.setLayoutParams(new LinearLayout.LayoutParams((int)f2, (int)f1));
	}

  protected void setOZButtonOnClickListener(OZButton paramOZButton,
			View.OnClickListener paramOnClickListener) {
		OZStorage.setOZButtonOnClickListener(paramOZButton,
				paramOnClickListener);
	}

  protected void setOZButtonOnClickListener(OZButton paramOZButton,
			View.OnClickListener paramOnClickListener, boolean isHideBtn) {
		OZStorage.setOZButtonOnClickListener(paramOZButton,
				paramOnClickListener, isHideBtn);
	}

  public void setOZInputComponentTitleTextAlignDirect(int paramInt) {
		this.m_title_align = paramInt;
	}

  protected void setPrevButtonOnClickListener(OZButton paramOZButton, View.OnClickListener paramOnClickListener)
	{
	  setOZButtonOnClickListener(paramOZButton, paramOnClickListener, isShowPrevBtn());
	}

  protected void setPrevCompId(String paramString) {
		this.m_prevCompId = paramString;
	}

  public void setPreviewPosition(int paramInt) {
		this.m_previewPos = paramInt;
	}

  protected void setShowPrevNextBtn(boolean paramBoolean) {
		this.m_prevNextBtn = paramBoolean;
	}

  protected void setStatus(int paramInt) {
		this.m_status = paramInt;
	}

  protected void setTextBold(boolean paramBoolean) {
		this.m_isBold = paramBoolean;
	}

  public void setTooltipText(String paramString) {
		this.m_tooltipText = paramString;
	}

  /**
   * Sets the call-prev/next bit (4) first, which makes closeInputComponentDialog skip its focus
   * request and ableOpenInputComponentDialog let the target open.
   */
  protected void showPrevNextComp(String paramString, boolean paramBoolean) {
		addStatus(4);
		showPrevNextComp(paramString, paramBoolean, 0L);
	}

  /**
   * Edit boxes skip the page-view focus request; a positive delay posts the native click,
   * otherwise it runs at once.
   */
  protected void showPrevNextComp(String paramString, final boolean paramBoolean, long paramLong) {
		if (getComponentType() != EDITBOX)
			callPostPageViewRequestFocus();
		if (paramLong > 0L)
			postDelayed(new Runnable() {
				public void run() {
					OZInputComponent.this.nativePrevNextComponentClick(paramBoolean);
				}
			}, paramLong);
		else
			nativePrevNextComponentClick(paramBoolean);
	}

  /**
   * Returns false when a check box, a radio control, or a sign pad in mode 1 or 6 is open; any
   * other open component, and no open component at all, gives true.
   */
  protected boolean showingInputComponentDialog()
	{
	  if (getOpenDialogComponent() != null)
	  {
	    if ((getOpenDialogComponent() instanceof ICSignPadWnd))
	    {
	      ICSignPadWnd localICSignPadWnd = (ICSignPadWnd)getOpenDialogComponent();
	      if ((localICSignPadWnd.getSignModeType() == 1) || (localICSignPadWnd.getSignModeType() == 6)) {
 		        return false;
	      }
	    } else if ((getOpenDialogComponent() instanceof ICCheckWnd)) {
	      return false;
	    } else if ((getOpenDialogComponent() instanceof ICRadioWnd)) {
	      return false;
	    }
	  }
	  return true;
	}

  
}
