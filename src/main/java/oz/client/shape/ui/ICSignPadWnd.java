/*
 * Implements a signature pad input component. It draws a stored sign, either as a bitmap or as
 * serialized vector path text, inside its page bounds. On a tap it opens an editing surface chosen
 * by mode and view type: a keyboard-height pad, a bottom popup, a zoomed overlay or an embedded
 * view. Opening runs Open, onClick (which binds every group member to a shared group object), then
 * showWindow, whose mode-specific method builds its content through createSignView and one of the
 * getGroupSignPad* builders. Closing runs closeInputComponentDialog, closeWindow and clearGroup,
 * which resets each member, pushes changed images to native code and dismisses the dialog
 * controller. Geometry, erasing and temporary strokes are delegated to native methods.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import oz.client.shape.ui.controller.SignPadWndDialogController;
import oz.client.shape.ui.controller.SignPadWndDialogWrapController;
import oz.client.shape.ui.controller.SignPadWndEmbeddedController;
import oz.client.shape.ui.controller.SignPadWndPenThicknessController;
import oz.client.shape.ui.controller.SignPadWndPopupController;
import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.client.shape.ui.view.OZSignpadScrollView;
import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.util.OZPathSkia;
import oz.util.OZTypeface;

public class ICSignPadWnd
  extends OZInputComponent
{
  /**
   * Pressure modes are tested by sign. isSignPressureClearMode treats any negative value as clear,
   * isSignPressureMode treats any positive value as pressure, and only exactly zero counts as
   * none.
   */
  public static final int PRESSURE_CLEAR = -1, PRESSURE_NONE = 0, PRESSURE_USE = 1;
  /**
   * Draw modes select the realDraw branch. BITMAP renders the stored bitmap and PATH renders the
   * vector path; init_Type starts every component in PATH.
   */
  public static final int SIGNDRAW_BITMAP = 1, SIGNDRAW_PATH = 2;
  /**
   * Sign mode types pick which showWindow* builder runs. getSignModeType reads the group main
   * window's value while a group is open, so all members open in one mode. showWindow has branches
   * only for PAD, DIALOG, ZOOM and EMBEDDED.
   */
  public static final int SIGNMODE_PAD = 1, SIGNMODE_DIRECT = 2, SIGNMODE_ZOOM = 3, SIGNMODE_DIALOG = 4, SIGNMODE_EXTERNAL =5, SIGNMODE_EMBEDDED = 6;
  /**
   * Positions that addSignIconLayout maps to one of the four layouts receiving the sign icon row.
   * init_Type defaults to SIGNBOTTOM.
   */
  public static final int SIGNPADICONPOS_VIEWERTOP = 1, SIGNPADICONPOS_VIEWERBOTTOM = 2,
                          SIGNPADICONPOS_SIGNTOP = 3,   SIGNPADICONPOS_SIGNBOTTOM = 4;
  /**
   * Prev/next icon positions for addPrevNextIconLayout. Each _LEFT variant lands in the same
   * layout as its base position, and also makes keypad_prevNextBtnLeftPos return true, which
   * changes the button order in the keypad layouts.
   */
  public static final int SIGNPADPREVNEXTICONPOS_VIEWERTOP = 1, SIGNPADPREVNEXTICONPOS_VIEWERBOTTOM = 2,
                          SIGNPADPREVNEXTICONPOS_SIGNTOP = 3, SIGNPADPREVNEXTICONPOS_SIGNBOTTOM = 4,
                          SIGNPADPREVNEXTICONPOS_VIEWERTOP_LEFT = 5, SIGNPADPREVNEXTICONPOS_VIEWERBOTTOM_LEFT = 6,
                          SIGNPADPREVNEXTICONPOS_SIGNTOP_LEFT = 7, SIGNPADPREVNEXTICONPOS_SIGNBOTTOM_LEFT = 8;
  
  /**
   * Resource key for the draw button label. Only zoom mode gives the draw button a label; the two
   * colors mark its selected and unselected state there.
   */
  public static final String TEXT_RES_DRAW_BTN = "sign.pad.draw";
  public static final int    TEXT_RES_DRAW_BTN_ZOOM_SELECT_COLOR = Color.rgb(244, 115, 3),
                             TEXT_RES_DRAW_BTN_ZOOM_UNSELECT_COLOR = Color.BLACK;
  public static final String TEXT_RES_ERASE_BTN = "sign.pad.erase";
  
  /**
   * Asset paths of the default dialog button images. The get*DefaultBGPath overrides use them for
   * fit-to-frame layouts when no custom resource replaces them.
   */
  public static final String BG_DEF_SIGN_DIALOG_INIT = "resource/signpad_dialog_reset.png";
  
  public static final String BG_DEF_SIGN_DIALOG_OK_SHORT = "resource/signpad_dialog_ok_short.png";
  public static final String BG_DEF_SIGN_DIALOG_PREV = "resource/signpad_dialog_prev.png";
  public static final String BG_DEF_SIGN_DIALOG_PREVD = "resource/signpad_dialog_prevd.png";
  
  public static final String BG_DEF_SIGN_DIALOG_OK = "resource/signpad_dialog_ok.png";
  public static final String BG_DEF_SIGN_DIALOG_CANCEL = "resource/signpad_dialog_cancel.png";
  public static final String BG_DEF_SIGN_DIALOG_NEXT = "resource/signpad_dialog_next.png";
  public static final String BG_DEF_SIGN_DIALOG_NEXTD = "resource/signpad_dialog_nextd.png";	
  
  /**
   * Default draw/erase toggle images. The plain pair serves keypad layouts, the _ZOOM pair serves
   * zoom mode (draw and erase share the same zoom images), and the _FITTOFRAME pair serves the
   * fit-to-frame view types.
   */
  public static final String BG_DEF_SIGN_DRAW_SELECT = "resource/sign_btn_draw_select@2x.png";
  public static final String BG_DEF_SIGN_DRAW_UNSELECT = "resource/sign_btn_draw_unselect@2x.png";
  public static final String BG_DEF_SIGN_ERASE_SELECT = "resource/sign_btn_erase_select@2x.png";
  public static final String BG_DEF_SIGN_ERASE_UNSELECT = "resource/sign_btn_erase_unselect@2x.png";
  public static final String BG_DEF_SIGN_DRAW_SELECT_ZOOM = "resource/sign_btn_zoom_select@2x.png";
  public static final String BG_DEF_SIGN_DRAW_UNSELECT_ZOOM = "resource/sign_btn_zoom_unselect@2x.png";
  public static final String BG_DEF_SIGN_ERASE_SELECT_ZOOM = "resource/sign_btn_zoom_select@2x.png";
  public static final String BG_DEF_SIGN_ERASE_UNSELECT_ZOOM = "resource/sign_btn_zoom_unselect@2x.png";
  public static final String BG_DEF_SIGN_DRAW_SELECT_FITTOFRAME = "resource/sign_btn_draw_select_fittoframe.png";
  public static final String BG_DEF_SIGN_DRAW_UNSELECT_FITTOFRAME = "resource/sign_btn_draw_unselect_fittoframe.png";
  public static final String BG_DEF_SIGN_ERASE_SELECT_FITTOFRAME = "resource/sign_btn_erase_select_fittoframe.png";
  public static final String BG_DEF_SIGN_ERASE_UNSELECT_FITTOFRAME = "resource/sign_btn_erase_unselect_fittoframe.png";
  
  /**
   * Keys the host can set to replace the pad's title and canvas backgrounds and the title color.
   * They are read through isCustomID, setCustomResource and System.getProperty; the vertical
   * OK/cancel flag is read with Boolean.getBoolean.
   */
  public static final String CUSTOM_BG_RES_SIGNPAD_VIEW = "OZSignPadViewBackground.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_TITLE = "OZSignPadTitleBackground.Resource";
  public static final String CUSTOM_COLOR_RES_SIGNPAD_TITLE = "OZSignPadTitleTextColor.Resource";
  public static final String CUSTOM_BTN_FITTOFRAMESTYLE_OKCANCEL_VERTICAL = "OZSignPadFitToFrameOKCancelButton.Vertical";
  
  /**
   * Custom resource ids for the pad buttons, passed to getOZButtonFromResouce ahead of the default
   * image path. The R.drawable variants are listed second in the confirm and init id arrays.
   */
  public static final String CUSTOM_BG_RES_SIGNPAD_INITBTN = "OZSignPadInitButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_CONFIRMBTN = "OZSignPadConfirmButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_CANCELBTN = "OZSignPadCancelButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_CANCELVBTN = "OZSignPadCancelVButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_CONFIRMVBTN = "OZSignPadConfirmVButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_PREVBTN_ENABLE = "OZSignPadPrevButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_PREVBTN_DISABLE = "OZSignPadPrevDisableButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_NEXTBTN_ENABLE = "OZSignPadNextButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_NEXTBTN_DISABLE = "OZSignPadNextDisableButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_ERASEBTN_SELECT = "OZSignPadEraseEnableButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_ERASEBTN_UNSELECT = "OZSignPadEraseDisableButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_DRAWBTN_SELECT = "OZSignPadDrawEnableButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_DRAWBTN_UNSELECT = "OZSignPadDrawDisableButton.Resource";
  public static final String CUSTOM_BG_RES_SIGNPAD_CONFIRMBTNR = "R.drawable.OZSignPadConfirmButton";
  public static final String CUSTOM_BG_RES_SIGNPAD_INITBTNR = "R.drawable.OZSignPadInitButton";
  
  /**
   * Multiplier for the two layout ids below. It is also the keyboard-height threshold in
   * showKeyBoard, where a keyboard size of at most 100 counts as not open.
   */
  private static final int DIFF = 100;
  
  /**
   * Sign image formats stored by setSignFormat. realDraw_Path checks the two BMP values to decide
   * whether a translucent keypad-like component gets an opaque white base.
   */
  public static final int SIGN_IMG_PNG1 = 1;
  public static final int SIGN_IMG_PNG8 = 2;
  public static final int SIGN_IMG_BMP1 = 17;
  public static final int SIGN_IMG_BMP8 = 18;
  
  /**
   * Status bit added in Open when the seal-scan path is not taken; isSealScanning returns false
   * once it is set. As an int this is the sign bit, equal to Integer.MIN_VALUE.
   */
  public static final int STATUS_SIGN_IS_NO_SCAN = 0x80000000;
  
  /**
   * View types stored in m_signViewType. The isSignView* predicates compare against them through
   * getSignViewType, which prefers the group main window's value.
   */
  public static final int SIGN_VIEW_TYPE_DEFAULT = 0;
  public static final int SIGN_VIEW_TYPE_KEEPRATIO = 1;
  public static final int SIGN_VIEW_TYPE_FITTOFRAME = 2;
  public static final int SIGN_VIEW_TYPE_SCROLLABLE = 3;
  public static final int SIGN_VIEW_TYPE_FITTOFRAME_AND_KEEPRATIO = 4;
  public static final int SIGN_VIEW_TYPE_KEEPRATIO_AND_FITTOFRAME = 5;
  
  /**
   * Default per-point extra byte count written by setSignBytesLengthDefault.
   * getImagePathDataInternal emits the count before the path text whenever it is positive.
   */
  public static final int SIGN_POINT_EXTBYTES_LENGTH_DEFAULT = 68;
  
  /**
   * View ids of the sign area and its scroll container: 1100 * 100 = 110000 and 1110 * 100 =
   * 111000. findSignViewGroup, getScrollableSignView and getScrollableScrollView look views up by
   * these ids.
   */
  private static final int OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA = 1100 * DIFF;
  private static final int OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA_SCROLL = 1110 * DIFF;

  /**
   * Interval set through setTriggerEventInterval. When it is positive, the init-button handlers
   * also push an empty image to native for each cleared window.
   */
  private int commitInterval;
  /**
   * Pen thickness holder. Its thickness feeds path stroke widths, the native pressure-width
   * rebuild and the penthickness field of the serialized header.
   */
  private SignPadWndPenThicknessController mThick;
  public ICSignPadWnd(Context context)
  {
    // 57 is this component's type code. isOpenKeyboard compares the open dialog component's type
    // against the same value before casting it to this class.
    super(context, 57);
    init();
  }
  
  /**
   * Toggles setNotInvalidate only in dialog and zoom modes. OnShowPrevNextClick passes true before
   * navigating, and the early-return paths of onClick and Open pass false so redrawing resumes.
   */
  private void OnShowPrevNextClickStopRender(boolean is)
  {
    if (isSignModeDialog() || isSignModeZoom())
    {
      setNotInvalidate(is);
    }
  }
  
  /**
   * Polls every 50 ms until isOpenKeyboard turns false, then opens the pad through onClick. If a
   * dialog is already showing when a poll runs, the chain stops without opening.
   */
  final void OpenReTry(final int retryCount)
  {
    postDelayed(new Runnable()
    {
      public void run()
      {
        if (!isDialogShowing())
        {
          if (isOpenKeyboard())
          {
            OpenReTry(retryCount + 1);
          }
          else
          {
            onClick();
          }
        }
      }
    }, 50);
  }

  /**
   * Group object shared by all members of the sign group while a pad is open. onClick sets it for
   * every member and clearGroup nulls it. Mode, view type and erase mode getters defer to the
   * group's main window while it is set.
   */
  private ICSignGroup mGroup;
  
  private long lastCommitTime;
  /**
   * True after the user cleared the bitmap. realDraw_Bitmap then draws the placeholder, and
   * resetSignState sends empty data instead of the bitmap.
   */
  private boolean isBitmapClear;
  /**
   * Bitmap drawn in bitmap mode. clearBitmap recycles it before it is replaced, so a bitmap passed
   * in must not be drawn elsewhere afterward.
   */
  private Bitmap bitmap;
  /**
   * Live sign view of an open keypad-like pad, set only through setSignView. realDraw_Path draws
   * its path fitted into the component while the pad is open.
   */
  OZSignView mSignView;

  /**
   * True while the editing surface is open for this window. onClick and the layout builders set it
   * on every group member; closeWindow, closeInputComponentDialog and removeFromParent clear it.
   * drawButton also reads it to switch the placeholder to white.
   */
  public boolean isShow;
  @Override
  public boolean isShow()
  {
    return isShow;
  }
   
  /**
   * Recycles and drops the bitmap only when the flag is true; with false it does nothing. The
   * field is nulled at once because a recycled bitmap must not be drawn again.
   */
  private void clearBitmap(boolean isSaveEditMode)
  {
    if (!isSaveEditMode)
    {
      return;
    }
    if (bitmap != null)
    {
      bitmap.recycle();
      bitmap = null;
    }
  }

  
  /**
   * Marks the pad closed. Only the group's main window tears the group down: 300 ms later when a
   * flush is running and no controller exists, otherwise at once. Keep-ratio pads then commit
   * their value through UpdateValue.
   */
  public void closeWindow()
  {
    isUpdateValue = true;
    isShow = false;
    mShownKeyboard = false;
    if (mGroup != null && mGroup.main == this)
    {
      if (IsFlushInputControls() && getDialogController() == null)
      {
        postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            clearGroup();
          }
        }, 300);
      }
      else
      {
        clearGroup();
      }
    }
    if (isSignModePadLikeKeepRatio())
    {
      UpdateValue();
    }
  }

  /**
   * Chooses the layout builder in order: keep-ratio or scrollable (only with height > 0), then
   * fit-to-frame, zoom, then keep-ratio-and-fit-to-frame. It returns null when nothing matches,
   * and showWindowKeyPad aborts on null.
   */
  private ViewGroup createSignView(int width, int height)
  {
    ViewGroup contentView = null;
    
	if ((isSignModePadLikeKeepRatio() || isSignModePadLikeScrollable()) && height > 0)
	{
	  boolean _isSignModePadLikeScrollable = isSignModePadLikeScrollable();
	  // The scrollable layout handles a single sign only. For a group of any other size this
	  // window's view type is rewritten to keep-ratio, and the change persists for later opens.
	  if (_isSignModePadLikeScrollable == true && getSignGroup().length != 1)
	  {
	    setSignPadType(m_signModeType, SIGN_VIEW_TYPE_KEEPRATIO);
	    _isSignModePadLikeScrollable = false;
	  }
	  if (_isSignModePadLikeScrollable == false)
	  {
		contentView = getGroupSignPadKeyPadKeepRatio(width, height, _isSignModePadLikeScrollable);
	  }
      else
      {
		contentView = getGroupSignPadKeyPadScrollable(width, height, SIGN_VIEW_TYPE_KEEPRATIO);
      }
	}
	else
	{
	  if (isSignModePadLikeFitToFrameLayout())
	  {
		contentView = getGroupSignPadKeyPadFitToFrame(width, height);
	  }
      else
      {
		if (isSignModeZoom())
		{
		  contentView = getGroupSignPadZoom();
		}
        else
        {
          if (isSignModePadLikeKeepRatioAndFitToFrame())
          {
            contentView = getGroupSignPadKeyPadKeepRatioAndFitToFrame(width, height);
          }
        }
      }
    }
	return contentView;
  }

  /**
   * Draws the placeholder used when no sign is rendered: the background fill, then the component
   * text. When the native side keeps the background color, realDraw has already filled it, so no
   * rectangle is drawn here.
   */
  private void drawButton(Canvas canvas, RectF bound)
  {
    if (isSignPadKeepBackgroundColor())
    {
      if (getComponentBackGroundAlpha() == 255 && !isSignModeZoom())
      {
        realDraw_paint.setColor(getComponentBackGroundColor() | (getComponentBackGroundAlpha() << 24));
      }
    }
    else
    {
    	// White is used when setColorWhite(false) forced it, or while a keypad-like pad is open.
    	// Otherwise the component background color is drawn with its own alpha.
    	realDraw_paint.setColor(isDefaultColorWhite || (isSignModeKeyPadLike() && isShow) ? Color.WHITE
    	    : getComponentBackGroundColor());
    	realDraw_paint.setAlpha(getComponentBackGroundAlpha());
    	realDraw_paint.setStyle(Paint.Style.FILL);
    	canvas.drawRect(bound, realDraw_paint);
    }
      // Text is drawn only in input-render mode and not while a tracing outline is active. A
      // disabled component draws it in gray.
      if (isInputRender() && !isTracingOutLine())
      {
        realDraw_paint.reset();
        realDraw_paint.setAntiAlias(true);
        realDraw_paint.setTextSize(m_textSize);
        realDraw_paint.setFakeBoldText(isTextBold());
        realDraw_paint.setColor(isEnabled() ? (isDefaultColorWhite ? Color.WHITE : getComponentTextColor()) : Color.GRAY);
        m_typeface.setTypefaceToPaint(realDraw_paint);
        drawTextSelf(canvas, realDraw_paint, m_text_tokens, bound, realDraw_paint.getTextSize(), getComponentGravity());
      }
  }
  
  /**
   * Popup height for dialog mode: one third of the longer screen side. For a 1080x1920 screen that
   * is 1920 / 3 = 640 px.
   */
  private int getDefaultPadSize()
  {
    Point screenSize = OZStorage.getScreenSize(getContext());
    return Math.max(screenSize.x, screenSize.y) / 3;
  }
  
  private View getDrawButton(int mType, int vType, boolean enable)
  {
	return getDrawButton(mType, vType, enable, false);
  }
  
  /**
   * Builds one state of the draw toggle. Zoom mode uses the zoom images and a text label;
   * fit-to-frame view types use the fit-to-frame images and are shrunk through setDialogIconSize;
   * other types use the plain images.
   */
  private View getDrawButton(int mType, int vType, boolean enable, boolean bSmallSize)
  {
    String defaultBGPath = enable ? BG_DEF_SIGN_DRAW_SELECT : BG_DEF_SIGN_DRAW_UNSELECT;
    String drawText = null;
    boolean isFitToFrame = false;
    if (mType == SIGNMODE_ZOOM)
    {
      defaultBGPath = enable ? BG_DEF_SIGN_DRAW_SELECT_ZOOM : BG_DEF_SIGN_DRAW_UNSELECT_ZOOM;
      drawText = TEXT_RES_DRAW_BTN;
    }
    else if (vType == SIGN_VIEW_TYPE_FITTOFRAME || 
        vType == SIGN_VIEW_TYPE_FITTOFRAME_AND_KEEPRATIO)
    {
      defaultBGPath = enable ? BG_DEF_SIGN_DRAW_SELECT_FITTOFRAME : BG_DEF_SIGN_DRAW_UNSELECT_FITTOFRAME;
      isFitToFrame = true;
    }
    String[] resourceID = new String[]{enable ? CUSTOM_BG_RES_SIGNPAD_DRAWBTN_SELECT : CUSTOM_BG_RES_SIGNPAD_DRAWBTN_UNSELECT};
    OZButton b = getOZButtonFromResouce(resourceID, defaultBGPath, drawText, true);
    // The label and its colors apply only when no custom resource was found and a label key
    // exists, which happens only in zoom mode.
    if (!b.isResource())
    {
      if (drawText != null)
      {
        b.setText(OZAndroidResource.getResource(drawText));
        b.setTextColor(enable ? TEXT_RES_DRAW_BTN_ZOOM_SELECT_COLOR :
          TEXT_RES_DRAW_BTN_ZOOM_UNSELECT_COLOR);
        b.setTextSize(getOZInputComponentButtonTextSize());
      }
    }
    setOZButtonCommonInit(b);
    if (isFitToFrame)
    {
      setDialogIconSize(b, bSmallSize, true);
    }
    return b;
  }
  
  /**
   * Serializes the current path, or the last saved path for an empty component. A ratio of 0 lets
   * getImagePathDataInternal derive the ratio from the sign size.
   */
  private String getUpdateImagePathData()
  {
	if (isEmptyComponent())
		return getLastImagePathData(0);
	return getImagePathData(0);
  }
  
  private String getUpdateImagePathData(float keepRatio)
  {
	if (isEmptyComponent())
		return getLastImagePathData(keepRatio);
	return getImagePathData(keepRatio);
  }
  
  public OZSignPadEraseGroupVIew getEraseGroup()
  {
	return getEraseGroup(false);
  }
  
  /**
   * Builds the two-slot draw/erase toggle. Each slot gets a selected and an unselected button, and
   * switching slots sets this window's erase mode. forceUpdate is called only after both slots are
   * filled.
   */
  public OZSignPadEraseGroupVIew getEraseGroup(boolean bSmallSize)
  {
    OZSignPadEraseGroupVIew v = new OZSignPadEraseGroupVIew(getContext()) ;
    v.setListener(new OZSignPadEraseGroupVIew.OnModeChangeListener()
    {
      @Override
      public void onModeChange(OZSignPadEraseGroupVIew view, int position)
      {
        // position 0 is the draw button, position 1 the erase button
        setEraseMode(position != 0);
      }
    });
    v.setButton(0, getDrawButton(getSignModeType(), getSignViewType(), true, bSmallSize), 
      getDrawButton(getSignModeType(), getSignViewType(), false, bSmallSize));
    v.setButton(1, getEraseButton(getSignModeType(), getSignViewType(), true, bSmallSize), 
      getEraseButton(getSignModeType(), getSignViewType(), false, bSmallSize));
    v.forceUpdate();
    return v;
  }
  
  protected String getImagePathData()
  {
	return getImagePathData(0);
  }
  
  /**
   * Serializes the live path buffer with its header; the format is built in
   * getImagePathDataInternal.
   */
  protected String getImagePathData(float keepRatio)
  {
	return getImagePathDataInternal(getSignPathData(), keepRatio);
  }

  /**
   * Rebuilds in_path natively at unit scale in pad mode, falling back to this window's own path
   * when in_path is null. Null data is passed when tempData is set and a pending temp stroke
   * exists. The path lock keeps code drawing under the same lock from seeing a half-built path.
   */
  public void updatePath(OZPathSkia in_path, float lineWidth, float x,
      float y, boolean useX, boolean tempData)
  {
    if (in_path == null)
    {
      in_path = getSignPath();
    }
    if (in_path != null)
    {
      synchronized (in_path)
      {
        nativeUpdatePath(tempData && nativeExistUpdateTempPath() ? null : getUpdateImagePathData(), in_path, true,
          1, 1,
          lineWidth, x, y, useX);
      }
    }
  }

  public interface updatePathCallback
  {
    void OnUpdate();
  }

  /**
   * Same rebuild with explicit scales and pad flag. The callback runs after the lock is released,
   * and only when a path existed.
   */
  public void updatePath(OZPathSkia in_path, float scaleX, boolean isPad,
      float scaleY, float lineWidth, float x, float y, boolean useX, boolean tempData,
      updatePathCallback callback)
  {
    if (in_path == null)
    {
      in_path = getSignPath();
    }
    if (in_path != null)
    {
      synchronized (in_path)
      {
        nativeUpdatePath(tempData && nativeExistUpdateTempPath() ? null : getUpdateImagePathData(), in_path, isPad,
          scaleX, scaleY, lineWidth, x, y, useX);
      }
      if (callback != null)
      {
        callback.OnUpdate();
      }
    }
  }
  
  public native void nativeRealSignDraw(Canvas canvas, float scale,
      float offsetX, float offsetY);

  private native void nativeSetSignPadLayoutSize(float w, float h);
  
  /**
   * Render type, one of the PRESSURE_ values. It is written into the serialized header as
   * rendertype and decides fill or stroke style in initPaintStyle.
   */
  private int m_signPressureMode;

  private native void nativeTempPathStart(float x, float y, byte[] chk,
      float scale);

  private native void nativeTempPathMove(float x, float y, byte[] chk,
      Path path);

  private native void nativeTempPathEnd(float x, float y, byte[] chk,
      Path path);

  /**
   * realDraw_Path calls this in pressure mode to build the drawable path from the serialized sign.
   * The result is drawn with FILL style, because initPaintStyle fills in any non-none mode.
   */
  private native void nativeUpdatePathKeyPadPressureStrokeWidth(
      String beforePath, OZPathSkia in_path, float _thick, boolean update);
  
  protected native String nativeMakeFitToFrame(String data, int w, int h);
  public native void nativeOnKeyboardEvent(boolean isUIThread);
  private native void nativeUpdatePath(String eformData, OZPathSkia in_path,
      boolean isPad, float scaleX, float scaleY, float lineWidth,
      float x, float y, boolean useX);

  private native void nativeUpdateTempPathStart(float x, float y, byte[] chk);

  private native void nativeUpdateTempPathMove(float x, float y, byte[] chk);

  private native void nativeUpdateTempPathEnd(float x, float y, byte[] chk);

  private native void nativeUpdateTempPathClear();

  private native boolean nativeExistUpdateTempPath();

  final native void nativeOnBeginZoomSignButton();
  
  private native void nativeCallUserActionCommand(String data);

  private native boolean nativeIsSignPadBackgroundColor();

  private native void nativeOnImageData(String data);

  private native void nativeOnImageBitmap(Bitmap bt);

  @Override
  public native void nativeOnFocus(boolean isFocus);

  private native String nativeErasePath(String imagePathData, float offset,
      float realX, float realY, float realW, float realH, boolean pressure,
      float strokeWidth);
  
  private native boolean nativeErasePathUpdate(Path path, float lineWidth);
  
  private native void nativeErasePathUpdateClear();
  
  private native String nativeGetErasePathUpdate();
  private native void nativeOnCloseSignPad();
  final native void nativeOnCancel();

  private native void nativeOnUpdateICSignPad();

  private native int nativeGetGuideLineShapeType();

  private native void nativeDisposeEmptyComponent();
  private native void nativeCreateEmptyComponent();
  
  private native boolean nativeIsTracingOutline();
  private native void nativeGetTooltipTextOnlyThis();

  private native RectF nativeGetSignPadRect();

  private native RectF nativeGetRealSignRect();

  private native ICSignPadWnd[] nativeGetSignGroup();

  private native ICSignPadWnd[] nativeGetSignGroupSort();

  private native void nativeCloseTableView();

  private native void nativeClearBitmap();

  private native boolean nativeIsEmptySign();
  private native void nativeOnMoveComponent();
  
  private native void nativeUpdateKeepRatioPath(float keepRatio);
  
  private native String nativeGetExternalModule();
  
  private native boolean nativeShowEraseButton();
  
  final native void nativeSetComponentBounds();
  
  /**
   * True only while a controller exists and reports showing. showWindow uses it to refuse a second
   * open, and OpenReTry uses it to stop polling.
   */
  final boolean isDialogShowing()
  {
    return getDialogController() != null && getDialogController().isShowing();
  }
  
  /**
   * Scratch rects reused by realDraw to avoid allocating per frame. All three are created together
   * on the first draw.
   */
  private RectF mTempRectF;
  
  private Rect mRealDraw_SrcRect;
  private RectF mRealDraw_DstRect;
  
  private RectF mRealDraw_Path_SignAreaRect;
  /**
   * Set by the layout builders when no height remains for the sign area. showWindowKeyPad then
   * aborts and may retry after the keyboard appears.
   */
  private boolean flag_signFrameHeight_zero;
  /**
   * Empty fallback rects returned when native yields no rect, so callers never receive null.
   */
  private RectF mDummySignPadRect;
  
  private RectF mDummyRealSignRect;
  
  private int m_signDrawMode;
  private OZPathSkia m_path;

  private Paint realDraw_paint1;
  
  /**
   * In zoom mode, the union of the members' component bounds; otherwise the rect set by
   * setGroupPadRect. The keep-ratio layout reads it per member to size each sub pad.
   */
  private RectF mGroupRect;
  private float m_sWidth;
  private float m_sHeight;
  /**
   * Zoom target stored by setZoomScale. animation swaps it with the page's current zoom state on
   * zoom-in.
   */
  private float m_toZoomScale;
  private float m_toX;
  private float m_toY;
  private boolean isChanged;
  private int m_format;
  private String m_frameInfo;
  
  private String m_groupName;
  private int m_pageIndex;
  private float m_pageViewHeight;
  private Paint m_paint;
  /**
   * Serialized path text starting at the first 'M'. Every access locks the buffer itself, so the
   * object must never be replaced, only emptied or appended.
   */
  private StringBuffer m_path_buffer;
  private float m_textSize;
  private OZTypeface m_typeface;
  private String m_text;
  private String[] m_text_tokens;
  /**
   * Pad types of the prev and next targets, initialized to -1. In pad mode showPrevNextComp closes
   * the keyboard when the chosen value is <= -1.
   */
  private int m_prevCompSignpadType;
  private int m_nextCompSignpadType;
  SignPadWndDialogController mDialogController;
  int m_SignPadIconPos;
  /**
   * Height of the keypad area. Pad mode uses the keyboard height and embedded mode computes it
   * from the host view. It stays -1 until set, and a negative value makes showWindowKeyPad treat
   * the frame as zero-height.
   */
  float m_pad_height;
  float m_buttonLayerWidth;
  /**
   * Opaque ARGB pen color converted by setSignPenColor from an int with red in the low byte and
   * blue in bits 16-23.
   */
  int penColor;
  /**
   * Layouts filled by addSignIconLayout and addPrevNextIconLayout. Both methods dereference them
   * directly, so they must be assigned before either runs.
   */
  LinearLayout viewerTopLayout;
  LinearLayout viewerBottomLayout;
  LinearLayout signTopLayout;
  LinearLayout signBottomLayout;
  LinearLayout tooltipContainer;
  LinearLayout tooltipTitleView;
  LinearLayout extraLayout;
  private ICSignPadHandler mHandler;
  /**
   * Starts at a padding of 35 units and only grows to the measured tooltip height in
   * addTooltipView. getTooltipHeight returns it only when a tooltip exists, otherwise 0.
   */
  private int m_tooltipHeight;
  int _tooltipWidth;
  /**
   * Zoom-mode buttons. getGroupSignPadZoom wires their click handlers, and OnDelKeyPress and
   * OnEnterKeyPress click them, so they must exist before zoom mode handles keys.
   */
  OZButton zoomClearButton;
  OZButton zoomConfirmButton;
  OZButton zoomPrevButton;
  OZButton zoomNextButton;
  /**
   * This window's erase flag. isEraseMode reads the main window's flag instead when another window
   * is the group main.
   */
  private boolean mEraseMode;
  private int m_signModeType;
  private int m_signViewType;
  /**
   * Sub type used when the view type is scrollable; init_Type sets it to KEEPRATIO and no shown
   * code changes it.
   */
  private int m_signViewTypeScrollable_Type;
  int m_prevNextIconPosition;
  TextView tooltipView;
  /**
   * Set by clearGroup in zoom mode to the inverse of the flush flag, just before that flag is
   * cleared.
   */
  boolean isFlushAnimation;
  /**
   * Sign views of the keep-ratio-and-fit-to-frame layout, kept so the shared minimum text size can
   * be applied after all of them are built.
   */
  ArrayList<OZSignView> viewList;
  
  /**
   * Whether this pad opened the soft keyboard. The closing paths close the keyboard only when this
   * is set.
   */
  public boolean mShownKeyboard = false;
  
  /**
   * Zoom border color, converted like the pen color (red and blue swapped, alpha forced opaque).
   */
  private int m_borderColor;
  /**
   * Forces a white placeholder background and white text. setColorWhite stores the inverse of its
   * argument here.
   */
  private boolean isDefaultColorWhite;
  /**
   * Marks the member the user tapped. refreshGroupDisplay clears it on the other members.
   */
  private boolean showThis;
  /**
   * Per-point extra byte count written before the path text in the serialized form; 0 or less
   * omits it.
   */
  private int m_pointExtBytesLength;
  
  public boolean isBitmapClear()
  {
    return isBitmapClear;
  }
  
  public void bitmapClear()
  {
    this.isBitmapClear = true;
  }
  
  public void changed()
  {
    this.isChanged = true;
  }

  /**
   * Ends the group session, but only when a controller exists. If this window is the main, every
   * member resets its sign state and leaves the group; pad mode then closes the keyboard, and zoom
   * mode marks closeAfterClear and runs closeWindow. The controller is dismissed and dropped
   * either way, so the next open builds a new one.
   */
  final void clearGroup()
  {
    if (getDialogController() != null)
    {
      final ICSignGroup g = mGroup;
      if (g != null && g.main == this)
      {
        // The member list is fetched before the loop; once this window's mGroup is nulled,
        // getSignGroup would fall back to the native lookup.
        ICSignPadWnd state[] = getSignGroup();
        for (int i = 0; i < state.length; ++i)
        {
          state[i].resetSignState();
          state[i].mGroup = null;
        }
        // These mode checks run after mGroup was nulled, so they read this window's own mode
        // rather than the group main's.
        if (isSignModePad())
        {
          if (isShow() && !isStatus(new int[]
          { 4, 16 }))
          {
            closeKeyBoard();
          }
        }
        else
        {
          if (isSignModeZoom())
          {
            // Remembers the inverse of the flush flag before clearing it. closeAfterClear tells
            // later code that closeWindow ran from clearGroup.
            isFlushAnimation = !IsFlushInputControls();
            setFlushInputControls(false);
            closeAfterClear = true;
            closeWindow();
          }
          else
          {
            if (!isSignModeDialog())
            {
              isSignModeEmbedded();
            }
          }
        }
      }
      if (mDialogController != null)
      {
        getDialogController().dismiss();
        mDialogController = null;
      }
    }
  }

  /**
   * Fit-to-frame layouts, except scrollable keep-ratio, use the dialog cancel image. Seal scanning
   * always keeps the parent's default image.
   */
  @Override
  protected String getCancelButtonDefaultBGPath()
  {
    return isSealScanning() ? super.getCancelButtonDefaultBGPath():
    isSignModePadLikeFitToFrameLayout() && !isSignModePadLikeScrollable_Type_KeepRatio() ?
      BG_DEF_SIGN_DIALOG_CANCEL : super.getCancelButtonDefaultBGPath();
  }

  /**
   * Cancel button for the vertical OK/cancel column, with its own custom resource key.
   */
  protected OZButton getCancelVButton()
  {
    String defaultBGPath = getCancelButtonDefaultBGPath();
    OZButton b = getOZButtonFromResouce(new String[]
      {CUSTOM_BG_RES_SIGNPAD_CANCELVBTN}, defaultBGPath, null, true);
    setOZButtonCommonInit(b);
    return b;
  }

  protected OZButton getConfirmVButton()
  {
    String defaultBGPath = getConfirmButtonDefaultBGPath();
    OZButton b = getOZButtonFromResouce(new String[]
      {CUSTOM_BG_RES_SIGNPAD_CONFIRMVBTN}, defaultBGPath, null, true);
    setOZButtonCommonInit(b);
    return b;
  }

  public int getCommitInterval()
  {
    return this.commitInterval;
  }

  /**
   * Zoom-mode confirm button with a 'sign.pad.complete' label key. The text is set to white only
   * when the default image is used.
   */
  protected OZButton getCompleteButton_signpadZoom()
  {
    OZButton b = getOZButtonFromResouce(getConfirmButtonCustomBGResourceId(),
      "resource/default_btn_confirm@2x.png", "sign.pad.complete", false);
    if (!b.isResource())
    {
      b.setTextColor(Color.WHITE);
    }
    setOZButtonCommonInit(b);
    return b;
  }
  
  /**
   * True for the four _LEFT positions. The keypad layouts then place prev and next in the same
   * container, with init and complete in the other.
   */
  private boolean keypad_prevNextBtnLeftPos()
  {
    return m_prevNextIconPosition == SIGNPADPREVNEXTICONPOS_VIEWERTOP_LEFT
        || m_prevNextIconPosition == SIGNPADPREVNEXTICONPOS_VIEWERBOTTOM_LEFT
        || m_prevNextIconPosition == SIGNPADPREVNEXTICONPOS_SIGNTOP_LEFT
        || m_prevNextIconPosition == SIGNPADPREVNEXTICONPOS_SIGNBOTTOM_LEFT;
  }
  
  @Override
  protected String getConfirmButtonDefaultBGPath()
  {
    if(isSealScanning())
    {
      return super.getConfirmButtonDefaultBGPath();
    }
    if(isSignModePadLikeFitToFrameLayout() && !isSignModePadLikeScrollable_Type_KeepRatio())
    {
      // The short OK image is used when prev/next and the erase toggle are both shown.
      return ( isShowPrevNextBtn() && isShowEraseButton()) ? BG_DEF_SIGN_DIALOG_OK_SHORT : BG_DEF_SIGN_DIALOG_OK;
    }
    else
    {
      return super.getConfirmButtonDefaultBGPath();
    }
  }

  private View getEraseButton(int mType, int vType, boolean enable,
      boolean isSmallSize)
  {
    String defaultBGPath = enable ? BG_DEF_SIGN_ERASE_SELECT : BG_DEF_SIGN_ERASE_UNSELECT;
    String text = null;
    boolean isFitToFrame = false;
    if (mType == SIGNMODE_ZOOM)
    {
      defaultBGPath = enable ? BG_DEF_SIGN_ERASE_SELECT_ZOOM : BG_DEF_SIGN_ERASE_UNSELECT_ZOOM;
      text = TEXT_RES_ERASE_BTN;
    }
    else if (vType == SIGN_VIEW_TYPE_FITTOFRAME ||
        vType == SIGN_VIEW_TYPE_FITTOFRAME_AND_KEEPRATIO)
    {
      defaultBGPath = enable ? BG_DEF_SIGN_ERASE_SELECT_FITTOFRAME : BG_DEF_SIGN_ERASE_UNSELECT_FITTOFRAME;
      isFitToFrame = true;
    }
    String[] resourceID = new String[]{enable ? CUSTOM_BG_RES_SIGNPAD_ERASEBTN_SELECT : CUSTOM_BG_RES_SIGNPAD_ERASEBTN_UNSELECT};
    OZButton b = getOZButtonFromResouce(resourceID, defaultBGPath, text, true);
    if (!b.isResource() && text != null)
    {
      b.setText(OZAndroidResource.getResource(text));
      b.setTextColor(enable ? TEXT_RES_DRAW_BTN_ZOOM_SELECT_COLOR :
        TEXT_RES_DRAW_BTN_ZOOM_UNSELECT_COLOR);
      b.setTextSize(getOZInputComponentButtonTextSize());
    }
    setOZButtonCommonInit(b);
    if (isFitToFrame)
    {
      setDialogIconSize(b, isSmallSize, true);
    }
    return b;
  }
  
  /**
   * Sign area container of the open dialog, or null when no controller exists.
   */
  ViewGroup getKeyPadGroupView()
  {
    return findSignViewGroup(null);
  }
  
  public long getLastCommitTime()
  {
    return this.lastCommitTime;
  }
  
  public int getMySignViewType()
  {
    return m_signViewType;
  }
  
  public SignPadWndDialogController getDialogController()
  {
    return mDialogController;
  }
  
  public String getErasePathUpdate()
  {
    return nativeGetErasePathUpdate();
  }
  
  RectF getGroupRect()
  {
    return mGroupRect;
  }
  
  @Override
  protected String getNextButtonDefaultBGPath(boolean is)
  {
    if(isSealScanning())
    {
      return super.getNextButtonDefaultBGPath(is);
    }
    if (isSignModePadLikeFitToFrameLayout() && !isSignModePadLikeScrollable_Type_KeepRatio())
    {
      return is ? BG_DEF_SIGN_DIALOG_NEXTD : BG_DEF_SIGN_DIALOG_NEXT;
    }
    else
    {
      return super.getNextButtonDefaultBGPath(is);
    }
  }
  
  /**
   * The pad-specific next-button key goes first so it is tried before the parent's keys, which
   * follow in their original order.
   */
  @Override
  protected String[] getNextButtonCustomBGResourceId(boolean isTruePageDisable)
  {
	ArrayList<String> layoutArray = new ArrayList<String>();
	String []resourceID = super.getNextButtonCustomBGResourceId(isTruePageDisable);
	layoutArray.add(isTruePageDisable ? CUSTOM_BG_RES_SIGNPAD_NEXTBTN_DISABLE : CUSTOM_BG_RES_SIGNPAD_NEXTBTN_ENABLE);
	for(int i=0; i< resourceID.length; i++)
	{
	  layoutArray.add(resourceID[i]);
	}
	return layoutArray.toArray(new String[layoutArray.size()]);
  }

  public float getPageViewZoomScale()
  {
    return getPageView().getZoomScale();
  }
  
  /**
   * The pad-specific prev-button key goes first, ahead of the parent's keys in their original
   * order.
   */
  @Override
  protected String[] getPrevButtonCustomBGResourceId(boolean isTruePageDisable)
  {
	ArrayList<String> layoutArray = new ArrayList<String>();
	String []resourceID = super.getPrevButtonCustomBGResourceId(isTruePageDisable);
	layoutArray.add(isTruePageDisable ? CUSTOM_BG_RES_SIGNPAD_PREVBTN_DISABLE : CUSTOM_BG_RES_SIGNPAD_PREVBTN_ENABLE);
	for(int i=0; i< resourceID.length; i++)
	{
	  layoutArray.add(resourceID[i]);
	}
	return layoutArray.toArray(new String[layoutArray.size()]);
  }

  @Override
  protected String getPrevButtonDefaultBGPath(boolean isTruePageDisable)
  {
    if(isSealScanning())
    {
      return super.getPrevButtonDefaultBGPath(isTruePageDisable);
    }
    if (isSignModePadLikeFitToFrameLayout() && !isSignModePadLikeScrollable_Type_KeepRatio())
    {
      return isTruePageDisable ? BG_DEF_SIGN_DIALOG_PREVD : BG_DEF_SIGN_DIALOG_PREV;
    }
    else
    {
      return super.getPrevButtonDefaultBGPath(isTruePageDisable);
    }
  }
  
  /**
   * Returns the scroll container of a scrollable pad. It returns null when no dialog is open, when
   * the lookup throws, or when the id belongs to a view of another type.
   */
  public OZSignpadScrollView getScrollableScrollView()
  {
    View v = null;
    try
    {
      if (getDialogController() != null)
      {
        v = getDialogController().getContentView().findViewById(OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA_SCROLL);
      }
    }
    catch (Exception e)
    {
      v = null;
    }
    if (v != null && v instanceof OZSignpadScrollView)
    {
      return (OZSignpadScrollView)v;
    }
    return null;
  }

  /**
   * Requires an open dialog controller; returns the sign view of a scrollable pad, or null when
   * the id holds another view type.
   */
  public OZSignView getScrollableSignView()
  {
    View v = getDialogController().getContentView().findViewById(OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA);
    if (v != null && v instanceof OZSignView)
    {
      return (OZSignView)v;
    }
    return null;
  }

  public Bitmap getSignBitmap()
  {
    return this.bitmap;
  }
  
  public int getSignBytesLength()
  {
    return m_pointExtBytesLength;
  }
  
  public int getSignDrawMode()
  {
    return this.m_signDrawMode;
  }
  
  /**
   * Returns the open group's member array, else the native lookup, else an empty array (logged),
   * so callers can always iterate.
   */
  public ICSignPadWnd[] getSignGroup()
  {
    if (mGroup != null)
    {
      return mGroup.groups;
    }
    ICSignPadWnd[] list = nativeGetSignGroup();
    if (list == null)
    {
      list = new ICSignPadWnd[0];
      Log.e("OZViewer", "SignGroup Empty");
    }
    return list;
  }
  
  /**
   * While a group is open, the main window's mode is returned so every member behaves alike;
   * otherwise this window's own mode.
   */
  public int getSignModeType()
  {
    return mGroup != null ? mGroup.main.m_signModeType : m_signModeType;
  }
  
  public float getSignOriginalHeight()
  {
    return m_sHeight;
  }
  
  public float getSignOriginalWidth()
  {
    return m_sWidth;
  }
  
  public int getSignPadBorderColor()
  {
    return m_borderColor;
  }

  /**
   * Builds the default keypad-style shell: title, optional prev/next, init, complete and optional
   * erase toggle. It applies custom or default backgrounds, then checks whether any height remains
   * for the sign area after padding and the tool row; a non-positive remainder sets
   * flag_signFrameHeight_zero. getGroupSignPadKeyPadKeepRatioAndFitToFrame builds on it.
   */
  public ViewGroup getSignPadDefaltStyleview(float width, float height)
  {
    flag_signFrameHeight_zero = false;
    boolean erase = isShowEraseButton();
    OZInputComponent$OZInputComponentDialogBuilder b = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
    b.setTitle(getTooltip_2());
    // The title color comes from a system property. An unparsable value is logged and falls back
    // to black.
    String tmp = System.getProperty(CUSTOM_COLOR_RES_SIGNPAD_TITLE);
    int tempIndex = Color.BLACK;
    if (tmp != null)
    {
        try
        {
            tempIndex = Color.parseColor(tmp);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            tempIndex = Color.BLACK;
        }
    }
    
    b.setTitleTextColor(tempIndex);
    
    // Rows of {container id, order} for prev, next, init and complete, in that order.
    // m_buttonAlign 0 or 1 then forces all four into one container while keeping each order value.
    int[][] tmpi = keypad_prevNextBtnLeftPos() ? new int[][] {
        {11210, 1}, {11210, 2}, {11230, 3}, {11230, 4}
      } : new int[][] {
        {11210, 1}, {11230, 4}, {11210, 2}, {11230, 3}
      };
    if (m_buttonAlign == 0)
    {
      for (int i = 0; i < tmpi.length; i++) tmpi[i][0] = 11210;
    }
    else if (m_buttonAlign == 1)
    {
      for (int i = 0; i < tmpi.length; i++) tmpi[i][0] = 11230;
    }
    
    if (isShowPrevNextBtn())
    {
        b.addPrevNextButton(getPrevButton(), getNextButton(),
        tmpi[0][0], tmpi[1][0],
        tmpi[0][1], tmpi[1][1],
        new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPrevNextComp(getPrevCompId(), true);
            }
        },
        new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPrevNextComp(getNextCompId(), false);
            }
        });
    }
    
    OZButton v_3 = getInitButton();
    b.addButton(v_3, tmpi[2][0], tmpi[2][1], new View.OnClickListener()
    {
      public void onClick(View v)
      {
        signGroupPadInitButtonClick();
      }
    });
    OZButton v_4 = getCompleteButton();
    b.addButton(v_4, tmpi[3][0], tmpi[3][1], new View.OnClickListener()
    {
      public void onClick(View v)
      {
        signGroupConfirmButtonClick();
      }
    });
    if (erase)
    {
      // The erase toggle reuses the init button's container and order values.
      View g = getEraseGroup();
      b.addView(g, tmpi[2][0], tmpi[2][1]);
    }

    ViewGroup root = (ViewGroup)b.createCustomView();
    root.setPadding(0, 0, 0, 0);
    LinearLayout gvg = (LinearLayout)root.findViewById(11000);
    LinearLayout ivg = (LinearLayout)root.findViewById(11100);
    LinearLayout g90 = (LinearLayout)root.findViewById(11220);
    LinearLayout itg = (LinearLayout)root.findViewById(11200);
    LinearLayout dg = (LinearLayout)root.findViewById(9999);
    LinearLayout ag = (LinearLayout)root.findViewById(10000);
    LinearLayout bg = (LinearLayout)root.findViewById(12000);
    View tg = root.findViewById(11121);

    // A custom background counts only if setCustomResource succeeds. If either one applies, the
    // outer area turns white; any part without one gets the default asset image.
    final boolean useAreaBGStyle = isCustomID(CUSTOM_BG_RES_SIGNPAD_TITLE);
    final boolean canvasBGStyle = isCustomID(CUSTOM_BG_RES_SIGNPAD_VIEW);
    boolean hasComCustomResource = useAreaBGStyle;
    if(useAreaBGStyle)
    {
      if(! setCustomResource(ag, CUSTOM_BG_RES_SIGNPAD_TITLE))
      {
        hasComCustomResource = false;
      }
    }
    boolean hasCanvasCustomResource = canvasBGStyle;
    if(canvasBGStyle)
    {
      if(! setCustomResource(bg, CUSTOM_BG_RES_SIGNPAD_VIEW))
      {
        hasCanvasCustomResource = false;
      }
    }
    if (hasComCustomResource || hasCanvasCustomResource)
    {
      dg.setBackgroundColor(Color.WHITE);
    }

    try
    {
      if (! hasComCustomResource)
      {
        ag.setBackgroundDrawable(OZStorage.getDrawable(getResources().getAssets().open(
          OZStorage.getImagePath("resource/default_sign_bg_top.png"))));
      }
      if (! hasCanvasCustomResource)
      {
        bg.setBackgroundDrawable(OZStorage.getDrawable(getResources().getAssets().open(
          OZStorage.getImagePath("resource/default_sign_bg_bottom.png"))));
      }
    }
    catch (IOException e)
    {
      Log.e("OZViewer", "resource/default_sign_bg.png is null : " + e.getMessage());
    }

    int m = OZStorage.padding_10;
    ag.setPadding(m, 0, m, 0);
    bg.setPadding(OZStorage.padding_5, OZStorage.padding_5, 0, OZStorage.padding_5);
    ivg.setPadding(0, OZStorage.padding_5, 0, 0);
    // measure(0,0) asks for natural sizes. They drive the orientation switch when the tool row is
    // wider than the pad, and the tool height subtracted below.
    gvg.measure(0,0);
    tg.measure(0,0);
    itg.measure(0, 0);
    itg.setPadding(0, OZStorage.padding_5,0, OZStorage.padding_5);
    onDialogChangeOrientationResult(itg.getMeasuredWidth() > width - OZStorage.padding_5, root, ivg, g90);
    int toolsHeight = g90.getVisibility() == View.VISIBLE ? itg.getMeasuredHeight() :
      gvg.getMeasuredHeight();
    // Example: height 600, bg top padding 5, ivg top 5, itg top 5 and tools 80 give 600 - 10 - 5 -
    // 10 - 80 = 495 px for the sign.
    float toHeight = height;
    toHeight -= bg.getPaddingTop() * 2;
    toHeight -= ivg.getPaddingTop();
    toHeight -= itg.getPaddingTop() * 2;
    toHeight -= toolsHeight;
    if (toHeight <= 0)
    {
      flag_signFrameHeight_zero = true;
      Log.e("OZViewer", "signpad keypad size(Height) is 0");
    }

    LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(-1, -1);
    bg.setLayoutParams(pa);
    return root;
  }
  
  /**
   * Wraps one sign view in a fit-to-frame sub dialog: a small left-aligned title from the window's
   * tooltip, an init button that clears only this sign view, and the view in container 12000. It
   * first marks the window shown and unchanged, and calls nativeGetTooltipTextOnlyThis before
   * getTooltip_2 is read.
   */
  public View getSignPadFitToFrameStyleSubView(ICSignPadWnd wnd, View v, final OZSignView mSignView_, OZButton initButton, boolean isSmallDevice)
  {
	wnd.isShow = true;
	wnd.isChanged = false;
	wnd.nativeGetTooltipTextOnlyThis();
    OZInputComponent$OZInputComponentDialogBuilder b = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
    b.setUseCustomTitle(15);
    b.setTitle(wnd.getTooltip_2());
    b.setTitleTextColor(Color.rgb(0x33, 0x33, 0x33));
    b.setTitleTextSize(b.getDefaultTitleTextSize() * 0.8f);
    b.setTitleTextAlign(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    FrameLayout dg = new FrameLayout(getContext());
    dg.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    v.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    dg.addView(v);
    b.addButton(setDialogIconSize(initButton, isSmallDevice, true), 11230, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        mSignView_.clear();
      }
    });
    b.addView(dg, 12000);
    View vg = b.createCustomView();
    View ag1 = vg.findViewById(12000);
    ag1.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, OZStorage.padding_5);
    View ag = vg.findViewById(10000);
    ag.setPadding(OZStorage.padding_5, 0, OZStorage.padding_5, 0);
    vg.findViewById(11000).setBackgroundColor(Color.rgb(217, 217, 217));
    View dg1 = vg.findViewById(11000);
    dg1.setPadding(OZStorage.padding_20, OZStorage.padding_5, OZStorage.padding_5, OZStorage.padding_5);
    ((LinearLayout)(vg.findViewById(11200))).setGravity(Gravity.RIGHT|Gravity.CENTER);
    vg.findViewById(11220).setLayoutParams(new LinearLayout.LayoutParams(1, -1, 1));
    return vg;
  }

  /**
   * Builds the fit-to-frame dialog shell with prev/next, confirm and cancel, each shrunk by
   * setDialogIconSize. With bDirectionVertical, confirm and cancel go to container 12000. The
   * cancel button here calls signGroupPadInitButtonClick.
   */
  public ViewGroup getSignPadFitToFrameStyleView(int width, int height, boolean isSmallDevice,boolean bDirectionVertical)
  {
    OZInputComponent$OZInputComponentDialogBuilder b = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
    b.setUseCustomTitle(7);
    // Rows of {container id, order} for prev, next, confirm and cancel.
    int[][] tmpx = new int[4][];
    int r1c1_0[] = new int[]{11210, 1};
    if(bDirectionVertical)
    {
      tmpx[0] = r1c1_0;
      tmpx[1] = new int[]{11230, 3};
      tmpx[2] = new int[]{12000, 4};
      tmpx[3] = new int[]{12000, 5};
    }
    else
    {
      tmpx[0] = r1c1_0;
      tmpx[1] = new int[]{11210, 3};
      tmpx[2] = new int[]{11230, 5};
      tmpx[3] = new int[]{11230, 4};
    }
      
    boolean showPrevNextBtn = isShowPrevNextBtn();
    OZButton v_1 = null;
    OZButton v_2 = null;
    if (showPrevNextBtn)
    {
      v_1 = setDialogIconSize(getPrevButton(), isSmallDevice, true);
      v_2 = setDialogIconSize(getNextButton(), isSmallDevice, true);
      b.addPrevNextButton(v_1, v_2,
        tmpx[0][0], tmpx[1][0],
        tmpx[0][1], tmpx[1][1],
        new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            showPrevNextComp(getPrevCompId(), true);
          }
        },
        new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            showPrevNextComp(getNextCompId(), false);
          }});
    }
    
    OZButton v_3 = setDialogIconSize(bDirectionVertical ? getConfirmVButton() : getConfirmButton(), isSmallDevice, true);
    OZButton v_4 = setDialogIconSize(bDirectionVertical ? getCancelVButton() : getCancelButton(), isSmallDevice, true);
    b.addButton(v_3,
      tmpx[2][0], tmpx[2][1],
      new View.OnClickListener()
      {
        public void onClick(View v)
        {
          signGroupConfirmButtonClick();
        }
      });
    
    b.addButton(v_4,
      tmpx[3][0], tmpx[3][1],
      new View.OnClickListener()
      {
        public void onClick(View v)
        {
          signGroupPadInitButtonClick();
        }
      });
      
    if (isShowEraseButton())
    {
      OZSignPadEraseGroupVIew g = getEraseGroup(isSmallDevice);
      View[] os = null;
      if(bDirectionVertical)
      {
        os = new View[]{v_1, v_2, g};
      }
      else
      {
        os = new View[]{v_1, v_2, v_4, v_3, g};
      }
      // Each control adds padding_10 plus its layout width, or its measured width when no positive
      // width is set; null prev/next entries add only padding. Example: five controls, padding 20,
      // widths 80, 80, 100, 100 and 160 give 100 + 520 = 620.
      int totalWidth = os.length * OZStorage.padding_10;
      for (int i = 0; i < os.length; i++)
      {
        int w_ = 0;
        if (os[i] != null)
        {
          if (os[i].getLayoutParams() != null && os[i].getLayoutParams().width > 0)
          {
            w_ = os[i].getLayoutParams().width;
          }
          else
          {
            os[i].measure(0, 0);
            w_ = os[i].getMeasuredWidth();
          }
          totalWidth += w_;
        }
      }
      // the erase group is only added when all buttons fit into the width
      if (totalWidth <= width)
      {
        // The toggle's container depends on whether prev/next buttons were added.
        b.addView(g, showPrevNextBtn ? 11220 : 11210);
      }
    }

    ViewGroup root = (ViewGroup)b.createCustomView();
    root.setBackgroundColor(Color.rgb(69, 68, 78));
    LinearLayout ivg = (LinearLayout)root.findViewById(11200);
    LinearLayout ag = (LinearLayout)root.findViewById(10000);
    LinearLayout bg = (LinearLayout)root.findViewById(12000);
    ag.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);
    bg.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, OZStorage.padding_10);
    ivg.setPadding(OZStorage.padding_5, OZStorage.padding_10, OZStorage.padding_5, OZStorage.padding_10);
    LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(-1, -1);
    bg.setLayoutParams(pa);

    bg.setOrientation(LinearLayout.HORIZONTAL);
    return root;
  }
  
  public int getSignPadIconPos()
  {
    return this.m_SignPadIconPos;
  }

  /**
   * Sub view for keep-ratio-and-fit-to-frame: no title or buttons, just the sign view in container
   * 12000 with right padding. It marks the window shown and unchanged.
   */
  public View getSignPadKeepRatioAndFitToFrameStyleSubView(ICSignPadWnd wnd, View v, OZSignView mSignView_)
  {
	wnd.isShow = true;
	wnd.isChanged = false;
	wnd.nativeGetTooltipTextOnlyThis();
    OZInputComponent$OZInputComponentDialogBuilder b = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
    b.setUseCustomTitle(0);
    FrameLayout dg = new FrameLayout(getContext());
    dg.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    v.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    dg.addView(v);
    b.addView(dg, 12000);
    View vg = b.createCustomView();
    vg.findViewById(12000).setPadding(0, 0, OZStorage.padding_5, 0);
    return vg;
  }
  
  public int getSignPadPrevNextIconPos()
  {
    return this.m_prevNextIconPosition;
  }
  
  /**
   * Returns the native pad rect, or one shared empty rect (logged when first created) so callers
   * never get null.
   */
  public RectF getSignPadRect()
  {
    RectF padRect = nativeGetSignPadRect();
    if (padRect != null) return padRect;
    if (mDummySignPadRect == null)
    {
      mDummySignPadRect = new RectF();
      Log.e("OZViewer", "make dummy pad rect. something wrong must have happened.");
    }
    return mDummySignPadRect;
  }

  public OZPathSkia getSignPath()
  {
    return this.m_path;
  }

  private StringBuffer m_path_last_buffer;

  public StringBuffer getSignPathData()
  {
    return this.m_path_buffer;
  }

  public StringBuffer getSignPathLastData()
  {
    return this.m_path_last_buffer;
  }

  public int getSignPenColor()
  {
    return this.penColor;
  }
  
  public SignPadWndPenThicknessController getSignPenThick()
  {
    return mThick;
  }

  public int getSignPressureMode()
  {
    return m_signPressureMode;
  }

  public float getSignTextSize()
  {
    return this.m_textSize;
  }
  
  /**
   * While a group is open, the main window's view type applies to every member.
   */
  public int getSignViewType()
  {
    return mGroup != null ? mGroup.main.getMySignViewType() : getMySignViewType();
  }
  
  public String[] getTextTokens()
  {
    return this.m_text_tokens;
  }
  
  public OZTypeface getTextTypeface()
  {
    return this.m_typeface;
  }
  
  protected int getTooltipLayoutHeightMargin()
  {
    return getTooltipHeight();
  }

  /**
   * True only for a non-null, non-empty group name.
   */
  public boolean hasGroup()
  {
    return (m_groupName != null && !"".equals(m_groupName));
  }
  
  /**
   * Reads the length under the buffer's own lock, the same lock writers use.
   */
  public boolean hasSignPathData()
  {
    synchronized (getSignPathData())
    {
      return getSignPathData().length() > 0;
    }
  }
  
  public boolean hasUpdatePath()
  {
    return nativeExistUpdateTempPath();
  }
  
  /**
   * Pressure and clear modes fill the outline the native side builds; none mode strokes the path.
   */
  public void initPaintStyle(int signMode, Paint sign)
  {
    sign.setStyle(!isSignPressureNoneMode(signMode) ? Paint.Style.FILL : Paint.Style.STROKE);
  }
  
  public boolean isEraseMode()
  {
    if(mGroup != null && mGroup.main != this)
      return mGroup.main.isEraseMode();
    return mEraseMode;
  }

  /**
   * Always false, so this class never writes keepratio into the serialized header.
   */
  public boolean isKeepRatioSign()
  {
    return false;
  }
  
  /**
   * Reports a keyboard to remove before opening: a measured keyboard, text being accepted, or an
   * edit tooltip while the open dialog is not an embedded sign pad. All of these count only when
   * no dialog is open or this pad is not shown. Because && binds tighter than ||, the embedded-pad
   * exception applies only to the tooltip term.
   */
  @Override
  protected boolean isOpenKeyboard()
  {
    return (OZStorage.getKeyBoardSize(getContext()) > 0 || isAcceptiongText() || isShowEditTextTooltip()
        && (getOpenDialogComponent() == null || getOpenDialogComponent().getComponentType() != 57
            || !(((ICSignPadWnd)getOpenDialogComponent()).isSignModeEmbedded())))
        && (getOpenDialogComponent() == null || !isShow);
  }

  /**
   * Seal scanning applies only while STATUS_SIGN_IS_NO_SCAN and status bits 1 and 2 are all clear,
   * and the native external module name equals the fixed module string.
   */
  public boolean isSealScanning()
  {
    String ext = nativeGetExternalModule();
    return !isStatus(STATUS_SIGN_IS_NO_SCAN) && !isStatus(1) && !isStatus(2) &&
      ext != null && ext.equals("OZSignPad_Union_Sync");
  }

  /**
   * An empty component never shows the erase toggle; otherwise native code decides.
   */
  public boolean isShowEraseButton()
  {
    if (isEmptyComponent()) return false;
    return nativeShowEraseButton();
  }
  
  public boolean isShowThis()
  {
    return this.showThis;
  }

  public boolean isSignDrawBitmapMode()
  {
    return getSignDrawMode() == SIGNDRAW_BITMAP;
  }

  public boolean isSignDrawPathMode()
  {
    return getSignDrawMode() == SIGNDRAW_PATH;
  }

  public boolean isSignModeDialog()
  {
    return getSignModeType() == SIGNMODE_DIALOG;
  }
  
  public boolean isSignModeEmbedded()
  {
    return getSignModeType() == SIGNMODE_EMBEDDED;
  }
  
  public boolean isSignModeKeyPadLike()
  {
    return isSignModePad() || isSignModeEmbedded();
  }
  
  public boolean isSignModePad()
  {
    return getSignModeType() == SIGNMODE_PAD;
  }
  
  public boolean isSignModePadLike()
  {
    return isSignModePad() || isSignModeDialog() || isSignModeEmbedded();
  }
  
  /**
   * Covers FITTOFRAME, FITTOFRAME_AND_KEEPRATIO and KEEPRATIO_AND_FITTOFRAME in pad, dialog or
   * embedded mode.
   */
  public boolean isSignModePadLikeFitToFrame()
  {
    return isSignModePadLike() && (isSignViewFitToFrame() || isSignViewFitToFrameAndKeepRatio() || isSignViewKeepRationAndFitToFrame());
  }
  
  /**
   * Narrower than isSignModePadLikeFitToFrame: KEEPRATIO_AND_FITTOFRAME is excluded. This test
   * picks the fit-to-frame button images and the fit-to-frame layout.
   */
  public boolean isSignModePadLikeFitToFrameLayout()
  {
    return isSignModePadLike() && (isSignViewFitToFrame() || isSignViewFitToFrameAndKeepRatio());
  }
  
  public boolean isSignModePadLikeKeepRatio()
  {
    return isSignModePadLike() && isSignViewKeepRatio();
  }
  
  public boolean isSignModePadLikeKeepRatioAndFitToFrame()
  {
    return isSignModePadLike() && isSignViewKeepRationAndFitToFrame();
  }
  
  public boolean isSignModePadLikeScrollable()
  {
    return isSignModePadLike() && isSignViewScrollable();
  }
  
  /**
   * True only for the scrollable view type whose sub type is keep-ratio.
   */
  public boolean isSignModePadLikeScrollable_Type_KeepRatio()
  {
    if (isSignModePadLikeScrollable())
    {
      return m_signViewTypeScrollable_Type == SIGN_VIEW_TYPE_KEEPRATIO;
    }
    return false;
  }
  
  public boolean isSignModeZoom()
  {
    return getSignModeType() == SIGNMODE_ZOOM;
  }
  
  public boolean isSignPadKeepBackgroundColor()
  {
    return nativeIsSignPadBackgroundColor();
  }
  
  public boolean isSignPressureClearMode()
  {
    return isSignPressureClearMode(getSignPressureMode());
  }
  
  /**
   * Example: -1 is clear, 0 is none and 1 is pressure; any other value falls into clear or
   * pressure by its sign.
   */
  public boolean isSignPressureClearMode(int signMode)
  {
    return signMode < PRESSURE_NONE;
  }
  
  public boolean isSignPressureMode()
  {
    return isSignPressureMode(getSignPressureMode());
  }
  
  public boolean isSignPressureMode(int signMode)
  {
    return signMode > PRESSURE_NONE;
  }
  
  public boolean isSignPressureNoneMode()
  {
    return isSignPressureNoneMode(getSignPressureMode());
  }
  
  public boolean isSignPressureNoneMode(int signMode)
  {
    return signMode == PRESSURE_NONE;
  }
  
  public boolean isSignViewFitToFrame()
  {
    return getSignViewType() == SIGN_VIEW_TYPE_FITTOFRAME;
  }
  
  public boolean isSignViewFitToFrameAndKeepRatio()
  {
    return isSignViewFitToFrameAndKeepRatio(false);
  }
  
  /**
   * With isGroup true, this window's own type is read even while a group is open.
   * getGroupSignPadKeyPadFitToFrame uses this to test each member separately.
   */
  public boolean isSignViewFitToFrameAndKeepRatio(boolean isGroup)
  {
    return (isGroup ? getMySignViewType() : getSignViewType() ) == SIGN_VIEW_TYPE_FITTOFRAME_AND_KEEPRATIO;
  }
  
  public boolean isSignViewKeepRatio()
  {
    return getSignViewType() == SIGN_VIEW_TYPE_KEEPRATIO;
  }
  
  public boolean isSignViewKeepRationAndFitToFrame()
  {
    return getSignViewType() == SIGN_VIEW_TYPE_KEEPRATIO_AND_FITTOFRAME;
  }

  public boolean isSignViewScrollable()
  {
    return getSignViewType() == SIGN_VIEW_TYPE_SCROLLABLE;
  }
  
  @Override
  protected boolean isUpdateWithClose()
  {
    return true;
  }
  
  public boolean isTracingOutLine()
  {
    return nativeIsTracingOutline();
  }
  
  /**
   * The base setup runs before the native counterpart; disposal below uses the same order.
   */
  @Override
  protected void createEmptyComponent()
  {
    super.createEmptyComponent();
    nativeCreateEmptyComponent();
  }
  
  @Override
  protected void disposeEmptyComponent()
  {
    super.disposeEmptyComponent();
    nativeDisposeEmptyComponent();
  }
  
  /**
   * Passes the current serialized sign (the last one for empty components) to native erase,
   * together with the real position and size.
   */
  public String erasePath(float offset, PointF realPos, PointF realSize, boolean pressure, float strokeWidth)
  {
    return nativeErasePath(getUpdateImagePathData(), offset, realPos.x, realPos.y, realSize.x, realSize.y,
      pressure, strokeWidth);
  }
  
  /**
   * Holds the path lock while native code modifies it, matching the path locks taken while
   * drawing.
   */
  public boolean erasePathUpdate(Path path, float lineWidth)
  {
    synchronized (path)
    {
      return nativeErasePathUpdate(path, lineWidth);
    }
  }
  
  public void erasePathUpdateClear()
  {
    nativeErasePathUpdateClear();
  }
  
  /**
   * Commits and closes: closes the keyboard this pad opened, then the other windows, and finally
   * this one. Keep-ratio closes sub views whose parent is another window; fit-to-frame and
   * scrollable close every group member.
   */
  public void flushInputControls()
  {
    if (mShownKeyboard)
    {
      if (isSignModePad())
      {
        closeKeyBoard();
      }
      mShownKeyboard = false;
    }
    if (isSignModePadLikeKeepRatio())
    {
      if (getDialogController() != null && getDialogController().getContentView() != null)
      {
        ViewGroup g = getKeyPadGroupView();
        if (g != null)
        {
          for (int i = 0; i < g.getChildCount(); i ++)
          {
            if (g.getChildAt(i) instanceof OZSignPadGroupKeyPadWndView)
            {
              OZSignPadWndBase subView = (OZSignPadGroupKeyPadWndView)g.getChildAt(i);
              if (subView.getICParent() != null && subView.getICParent() != this)
              {
                subView.getICParent().closeWindow();
              }
            }
          }
        }
      }
    }
    else if ((isSignModePadLikeFitToFrame() || isSignModePadLikeScrollable()) && getDialogController() != null)
    {
      ICSignPadWnd[] g = getSignGroup();
      for (int i = 0; i < g.length; i ++)
      {
        g[i].closeWindow();
      }
    }
    closeWindow();
  }
  
  public void moveComponent()
  {
    nativeOnMoveComponent();
  }
  
  /**
   * Opens the pad. Disabled or non-form components only reset status. If the base refuses to open,
   * it cleans up and resumes rendering; if a custom form event should run, that event fires and
   * the component closes. Otherwise it notifies native, registers itself as the open component,
   * binds the group and opens the surface for the mode.
   */
  public void onClick()
  {
    if (!getComponentEnabled() || !isEform())
    {
      setStatus(0);
      return;
    }
	
    if (!ableOpenInputComponentDialog())
    {
      if (getDialogController() == null)
      {
        setStatus(0);
      }
      if (isInputRender() && getOpenDialogComponent() != this && !isShow)
      {
        onCloseInputComponent(false);
      }
      OnShowPrevNextClickStopRender(false);
      return;
    }
    // An already open keep-ratio pad ignores repeated taps.
    if (isSignModePadLikeKeepRatio() && isShow) return;
    if (!isStatus(256) && allowEFormCustomEvent())
    {
      callEFormCustomEventFocus();
      OnShowPrevNextClickStopRender(false);
      onCloseInputComponent(true, 0);
      return;      
    }
    nativeOnClick(!isStatus(1));
    openInputComponentDialog(this);
    nativeOnFocus(true);
    // If status 64 or 32 is set after focusing, the open is undone at once.
    if (isStatus(new int[] {64, 32}))
    {
      nativeOnFocus(false);
      OnShowPrevNextClickStopRender(false);
      closeInputComponentDialog();
      return;
    }
    cancelIgnoreEvent();
	
	if (isEnablePrevNext())
	{
      nativeFindPrevNextComponent();
	}
	// Every open starts in draw mode.
	setEraseMode(false);
	// Each member gets a group object built from this window, the member and the array. The tapped
	// window is marked showThis and the others copy its prev/next ids, so navigating from any
	// member reaches the same targets.
	ICSignPadWnd[] _g = getSignGroup();
	for (int i = 0; i < _g.length; i ++)
	{
	  ICSignPadWnd wnd = _g[i];
	  wnd.mGroup = new ICSignGroup(this, wnd, _g);
	  if (this != _g[i])
	  {
		_g[i].setShowThis(false);
		_g[i].setPrevCompId(getPrevCompId());
		_g[i].setNextCompId(getNextCompId());
	  }
	  else
	  {
	    setShowThis(true);
	  }
	  _g[i].isShow = true;
	}  
	// Pad mode only shows the keyboard and records its height here; this method does not open the
	// pad window. Embedded mode opens directly at screen width. Both then ask the handler to move
	// the component.
	if (isSignModeKeyPadLike())
	{
	  if (isSignModePad())
	  {
        showKeyBoard();  
        m_pad_height = OZStorage.getKeyBoardSize(getContext());
	  }
	  else
      {
	    showWindow(OZStorage.getScreenSize(getContext()).x);
      }
      mHandler.requestMoveComponent();  
    }
	else
	{		
	  if (isSignModeDialog())
	  {
		repaint();
        showWindow(OZStorage.getScreenSize(getContext()).x);
      }
      else if (isSignModeZoom())
      {
        // Zoom mode stores the icon margins in OZStorage, where getIconMargin and the related
        // getters read them.
        OZStorage.m_SignPadiconMargin = getSignPadIconMargin(getContext());
        OZStorage.m_SignPadPrevNexticonMargin = getSignPadPrevNextIconMargin(getContext());
      	  
        OZPageView owner = getPageView();
        boolean isOwnerIsIgnoreEvent = false;
        long timeout = 0;
        // When this component has no size yet, the page view's checkInputControl runs with the
        // page size first.
        if (owner != null)
        {
          if (getWidth() == 0 || getHeight() == 0)
          {
            owner.checkInputControl(owner.getWidth(), owner.getHeight(), this);
          }
          isOwnerIsIgnoreEvent = owner.isIgnoreScrollEvent();
        }
    	    
        // findComp runs with a listener matching this component. A Long result becomes the delay
        // before the zoom starts; otherwise the delay is 0.
        if (getPageView() != null)
        {
          oz.main.OZPageView$OnFindCompWndListenerBase findComponentEnter = new oz.main.OZPageView$OnFindCompWndListenerBase()
          {
            public boolean onFindComp(Object sender)
            {
              return sender == ICSignPadWnd.this;
            }
          };
          getPageView().findComp(findComponentEnter, false);
          if (findComponentEnter.getObjResult() != null)
            timeout = (Long)findComponentEnter.getObjResult();
        }
        // The zoom starts unless the page ignores scroll events; status bit 2 starts it anyway.
        if (!isOwnerIsIgnoreEvent || isStatus(2))
        {
          postDelayed(new Runnable()
          {
            public void run()
            {
              nativeOnBeginZoomSignButton();
            }
          }, timeout);
        }
      }
    }
  }
  
  /**
   * A change to landscape or portrait closes the open pad, because its layouts were built from
   * sizes measured when it was shown.
   */
  @Override
  protected void onConfigurationChanged(Configuration o_tk)
  {
    super.onConfigurationChanged(o_tk);
    switch (o_tk.orientation)
    {
      case Configuration.ORIENTATION_LANDSCAPE :
      case Configuration.ORIENTATION_PORTRAIT :
      {
        closeInputComponentDialog();
        break;
      }
    }
  }

  public native void nativeSetTouch(boolean isView);

  /**
   * Pad mode asks the handler to react after 300 ms. Zoom mode closes its showing overlay, because
   * the popup was sized to this component's old width and height.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    if (isSignModePad())
    {
      mHandler.requestSizeChanged(300);
    }
    else
      if (isSignModeZoom() && isDialogShowing())
      {
        closeWindow();
      }
  }
  
  /**
   * Draws the component on the page. It records the bounds, caches text size and typeface for
   * drawButton, clips to the bounds, optionally fills the kept background, then draws the bitmap
   * or the path. Dialog mode in path mode draws no path and no placeholder; otherwise the
   * placeholder appears only when the helper reports nothing was drawn.
   */
  @Override
  protected void realDraw(Canvas canvas,
      float rx, float ry, float rzw, float rzh, float orz, int textPos, Typeface f)
  {
    OZTypeface oztypeFace = new OZTypeface(canvas, f);
    setComponentBounds(rx, ry, rzw, rzh, orz);
    if (mTempRectF == null)
    {
      mTempRectF = new RectF();
      mRealDraw_DstRect = new RectF();
      mRealDraw_SrcRect = new Rect();
    }
    // RectF.set takes left, top, right and bottom, so rzw and rzh act as the right and bottom
    // edges here.
    mTempRectF.set(rx, ry, rzw, rzh);
    // Example: textPos 12 at scale 1.5 gives a text size of 18; abs keeps it positive for a
    // negative scale.
    m_textSize = Math.abs(textPos * orz);
    m_typeface = oztypeFace;
    canvas.save();
    canvas.clipRect(mTempRectF);
    // true when nothing was drawn and the default background/text is needed
    boolean drawDefault = false;
    if (isSignPadKeepBackgroundColor())
    {
      if (getComponentBackGroundAlpha() == 255 && !isSignModeZoom())
      {
        // OR-ing alpha 255 << 24 makes the color fully opaque.
        canvas.drawColor(getComponentBackGroundColor() | (getComponentBackGroundAlpha() << 24));
      }
    }
    if (isSignDrawBitmapMode())
    {
      drawDefault = realDraw_Bitmap(canvas, mTempRectF);
    }
    else
    {
      if (!isSignModeDialog())
      {
        drawDefault = realDraw_Path(canvas, mTempRectF, orz);
      }
    }
    if (drawDefault)
    {
      drawButton(canvas, mTempRectF);
    }
    canvas.restore();
  }
  
  /**
   * Fits the bitmap inside the bounds, keeping its aspect ratio, and centers it. It returns true,
   * meaning draw the placeholder, when there is no bitmap or it was cleared. A zero-sized bitmap
   * draws nothing and also no placeholder.
   */
  private boolean realDraw_Bitmap(Canvas canvas, RectF bound)
  {
    if (bitmap == null || isBitmapClear)
    {
      return true;
    }
    else
    {
      if (bitmap.getWidth() != 0 && bitmap.getHeight() != 0)
      {
        mRealDraw_DstRect.set(bound);
        mRealDraw_SrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Cross-multiplied test that is true when the bounds are relatively taller than the
        // bitmap; the bitmap then fits the width with vertical insets. Example: bounds 300x100 and
        // bitmap 200x200 give 60000 < 20000, false, so the horizontal inset is (300 -
        // 200*100/200)/2 = 100 and the bitmap draws 100x100 in the middle.
        if (mRealDraw_DstRect.width() * bitmap.getHeight() < mRealDraw_DstRect.height() * bitmap.getWidth())
        {
          float inset = (mRealDraw_DstRect.height() - bitmap.getHeight() * mRealDraw_DstRect.width()
              / bitmap.getWidth()) / 2;
          mRealDraw_DstRect.inset(0, inset);
        }
        else
        {
          float inset = (mRealDraw_DstRect.width() - bitmap.getWidth() * mRealDraw_DstRect.height()
              / bitmap.getHeight()) / 2;
          mRealDraw_DstRect.inset(inset, 0);
        }
        canvas.drawBitmap(bitmap, mRealDraw_SrcRect, mRealDraw_DstRect, realDraw_paint1);
      }
    }
    return false;
  }
  
  /**
   * Draws the vector sign and returns whether the placeholder is still needed. With no data and no
   * open keypad-like pad, only an open non-pad window drops the placeholder. Otherwise it may
   * paint a white base, then draws either the stored path scaled by page zoom, or the live view's
   * path fitted to the component when a live view exists or the layout is fit-to-frame.
   */
  private boolean realDraw_Path(Canvas canvas, RectF bound, float scale)
  {
    boolean drawDefault = true;
    if (!hasSignPathData() && (!isSignModeKeyPadLike() || !isShow))
    {
      if (!isSignModePad() && isShow)
      {
        drawDefault = false;
      }
    }
    else
    {
      canvas.save();
      if (!isSignPadKeepBackgroundColor())
      {
        if (isSignModeKeyPadLike())
        {
          if (getComponentBackGroundAlpha() != 255)
          {
            // A translucent keypad-like component gets a white base only for BMP formats; an
            // opaque one always gets it.
            if (m_format == SIGN_IMG_BMP1 || m_format == SIGN_IMG_BMP8)
            {
              canvas.drawARGB(255, 255, 255, 255);
            }
          }
          else
          {
            canvas.drawARGB(255, 255, 255, 255);
          }
        }
      }
      if (hasSignPathData())
      {
        int signMode = getSignPressureMode();
        initPaintStyle(signMode, m_paint);
        m_paint.setStrokeWidth(getSignPenThick().getThickness());
        OZPathSkia p = getSignPath();
        // The stored path is in sign coordinates, so the canvas moves to the bounds and scales by
        // page zoom. Pressure mode draws a freshly rebuilt variable-width path instead of the
        // stored one.
        if (this.mSignView == null && !isSignModePadLikeFitToFrame())
        {
          canvas.translate(bound.left, bound.top);
          canvas.scale(scale, scale);
          if (isSignPressureMode(signMode))
          {
            p = new OZPathSkia();
            nativeUpdatePathKeyPadPressureStrokeWidth(getImagePathData(), p, getSignPenThick().getThickness(), false);
          }
          canvas.drawPath(p, m_paint);
        }
        else
        {
          // Draws only once the sign view reports a ready path. Pressure mode fills a fresh path
          // built below; other modes draw the view's own path under its lock.
          if (mSignView != null && mSignView.isReadySignPath())
          {
            OZPathSkia realDraw_path = isSignPressureMode(signMode) ? new OZPathSkia() :
              mSignView.getSignPath();
            synchronized (realDraw_path)
            {
              if (mRealDraw_Path_SignAreaRect == null)
              {
                mRealDraw_Path_SignAreaRect = new RectF();
              }
              mRealDraw_DstRect.set(bound);
              mRealDraw_Path_SignAreaRect.set(getRealSignRect());
              // A sign rect whose width or height rounds to 0.010 takes the branch with a 20-unit
              // outward inset and no margin. Otherwise empty dimensions are widened and a 5%
              // margin per side is kept.
              boolean isScanError = Math.round(mRealDraw_Path_SignAreaRect.width() * 1000) == 10 ||
                Math.round(mRealDraw_Path_SignAreaRect.height() * 1000) == 10;
              float marginWorkArea = 0;
              if (isScanError)
              {
                mRealDraw_Path_SignAreaRect.inset(-20, -20);
              }
              else
              {
                if (mRealDraw_Path_SignAreaRect.isEmpty())
                {
                  // guarantee a minimal area for a sign made of a single line or point
                  mRealDraw_Path_SignAreaRect.inset(
                    mRealDraw_Path_SignAreaRect.width() == 0 ? -0.005f : 0,
                    mRealDraw_Path_SignAreaRect.height() == 0 ? -0.005f : 0);
                }
                marginWorkArea = 0.05f;
              }
              // The sign rect is scaled to fill 90% of the sign size (never under 50%), using the
              // smaller axis factor so both axes fit, then centered. Example: sign 200x100 and
              // rect 100x50 give factors 1.8 and 1.8 and a virtual size of 111.1x55.6, so x =
              // (111.1 - 100) * 1.8 * scale / 2 = 10 * scale.
              float marginSpace = 1 - (marginWorkArea * 2);
              float scaleFactorX = m_sWidth * Math.max(0.5f, marginSpace) / mRealDraw_Path_SignAreaRect.width(),
                scaleFactorY = m_sHeight * Math.max(0.5f, marginSpace) / mRealDraw_Path_SignAreaRect.height();
              float scaleFactor = Math.min(scaleFactorX, scaleFactorY);
              float virtualSRWidth = (m_sWidth / scaleFactor);
              float virtualSRHeight = (m_sHeight / scaleFactor);
              float x = (virtualSRWidth - mRealDraw_Path_SignAreaRect.width()) * scaleFactor * scale / 2;
              float y = (virtualSRHeight - mRealDraw_Path_SignAreaRect.height()) * scaleFactor * scale / 2;
              canvas.translate(mRealDraw_DstRect.left + x, mRealDraw_DstRect.top + y);
              canvas.translate(-mRealDraw_Path_SignAreaRect.left * scale * scaleFactor, -mRealDraw_Path_SignAreaRect.top * scale * scaleFactor);
              canvas.scale(scale * scaleFactor, scale * scaleFactor);
              // Dividing the stroke width by the fit scale keeps the drawn line at pen thickness
              // after the canvas is scaled.
              float offset = 1 / scaleFactor;
              if (isSignPressureMode(signMode))
              {
                nativeUpdatePathKeyPadPressureStrokeWidth(getImagePathData(), realDraw_path,
                    getSignPenThick().getThickness() * offset, true);
              }
              else
              {
                m_paint.setStrokeWidth(getSignPenThick().getThickness() * offset);
              }
              initPaintStyle(signMode, m_paint);
              canvas.drawPath(realDraw_path, m_paint);
            }
          }
        }
        // Restores the unscaled width, because m_paint is reused by later draws.
        m_paint.setStrokeWidth(getSignPenThick().getThickness());
        drawDefault = false;
      }
      else
      {
        // Without data but with an open keypad-like window, only pad mode keeps the placeholder.
        drawDefault = isSignModePad() && isShow;
      }
      canvas.restore();
    }
    return drawDefault;
  }
  
  /**
   * Detaches the component 200 ms later, re-reading the parent at that time. It closes any open
   * dialog and empties the path text immediately.
   */
  @Override
  public void removeFromParent()
  {
    isShow = false;
    if (getParent() != null)
    {
      postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          ViewGroup parent = (ViewGroup)getParent();
          if (parent != null)
          {
            parent.removeView(ICSignPadWnd.this);
          }
        }
      }, 200);
    }
    if (getDialogController() != null)
    {
      closeInputComponentDialog();
    }
    clearSignPathData();
  }
  
  /**
   * Removes the live sign view from its parent 50 ms later. The view is captured first, so
   * reassigning mSignView meanwhile does not change which view is removed.
   */
  private void removeSignView()
  {
    final OZSignView v = mSignView;
    if (v != null)
    {
      postDelayed(new Runnable()
      {
        public void run()
        {
          ViewGroup parent = (ViewGroup)v.getParent();
          if (parent != null)
          {
            parent.removeView(v);
          }
        }
      }, 50);
    }
  }
  
  /**
   * Under the path lock, clears the no-meta flag and, for meta signs, sets thickness slot 2 to 0.
   */
  public void restPenWidth()
  {
    synchronized (getSignPathData())
    {
      if (getSignPenThick().isHasNoMetaSign())
      {
        getSignPenThick().setHasNoMetaSign(false);
      }
      if (getSignPenThick().isMeta())
      {
        getSignPenThick().setThickness(2, 0.0f);
      }
    }
  }
  
  public void setButtonLayerWidth(float v)
  {
    m_buttonLayerWidth = v;
  }
  
  /**
   * Applies to every group member: v true marks them shown and turns the forced white off, and v
   * false does the reverse.
   */
  public void setColorWhite(boolean v)
  {
    ICSignPadWnd[] g = getSignGroup();
    if (g != null)
    {
      for (int i = 0; i < g.length; i++)
      {
        ICSignPadWnd mainWnd = g[i];
        mainWnd.isDefaultColorWhite = !v;
        mainWnd.isShow = v;
      }
    }
  }
  
  public void setCommitInterval(int value)
  {
    this.commitInterval = value;
  }
  
  /**
   * Switching to a bitmap recycles the old one, stores the new one and empties the path text, so
   * only the bitmap remains as the sign.
   */
  protected void setComponentBitmap(Bitmap _bitmap)
  {
    clearBitmap(true);
    isBitmapClear = false;
    bitmap = _bitmap;
    clearSignPathData();
  }
  
  /**
   * Re-tokenizes the text only when the gravity change flips the token direction; the reverse
   * argument is passed on to setIsEform.
   */
  protected void setComponentGravity(int tokens, boolean reverse)
  {
    boolean reverse_old = isReverseTextToken(getComponentGravity());
    setComponentTextGravity(tokens);
    boolean reverse_synched = isReverseTextToken(getComponentGravity());
    if (reverse_old != reverse_synched)
    {
      m_text_tokens = getTextToken(m_text, reverse_synched);
    }
    setIsEform(reverse);
  }
  
  protected void setComponentGroupName(String groupName, int pageIndex)
  {
    m_groupName = groupName;
    m_pageIndex = pageIndex;
  }
  
  /**
   * Installs a sign from native code. It clears the bitmap, then, unless in_path already is
   * m_path, makes a new path wrapper bound to the native handle and copies in_path into it. It
   * then records pressure mode, frame info, path text and byte length.
   */
  protected void setComponentPath(Path in_path, long nativePath, String in_pathData, int bytesLength, int pressureMode, String extendData)
  {
    clearBitmap(true);
    isBitmapClear = false;
    if (getSignPath() != null && getSignPath() != in_path)
    {
      // The field is swapped while holding the old path's lock, so the swap waits until no drawing
      // or update code holds that path.
      synchronized (getSignPath())
      {
        m_path = new OZPathSkia();
      }
    }
    else
    {
      if (getSignPath() != in_path)
      {
        m_path = new OZPathSkia();
      }
    }
    if (getSignPath() != in_path)
    {
      getSignPath().setNative(nativePath);
      getSignPath().set(in_path);
    }
    setSignPressureMode(pressureMode);
    setFrameInfo(extendData);
    setComponentPathString(in_pathData, false);
    setSignBytesLength(bytesLength);
  }
  
  /**
   * Stores path text from the first 'M' onward, adding a trailing space if missing. Text without
   * an 'M' leaves the buffer empty, and nothing is stored unless a path object exists or isSetPath
   * is true. Example: "xy M1 2 L3 4" becomes "M1 2 L3 4 ".
   */
  public void setComponentPathString(String in_pathData, boolean isSetPath)
  {
    synchronized (getSignPathData())
    {
      clearSignPathData();
      if (getSignPath() != null || isSetPath)
      {
        int hex_mark_M = in_pathData.indexOf("M");
        if (hex_mark_M >= 0)
        {
          String data = in_pathData.substring(hex_mark_M);
          boolean isSpace = data.endsWith(" ");
          if(isSpace == false)
          {
            data += " ";
          }
          getSignPathData().append(data);
        }
      }
    }
  }
  
  /**
   * Thickness slots 0, 1 and 2 receive weight, end and meta, with meta clamped to at least 0.
   */
  protected void setComponentPenWidth(float weight, float end, float meta)
  {
    mThick.setThickness(0, weight, false);
    mThick.setThickness(1, end, false);
    mThick.setThickness(2, Math.max(0, meta), false);
    // a negative meta width marks a sign without meta data
    boolean isHasNoSign = meta < 0;
    mThick.setHasNoMetaSign(isHasNoSign);
  }
  
  /**
   * Sign size in sign units. It is the source of the default ratio in serialization and the target
   * of fit scaling in realDraw_Path.
   */
  protected void setComponentSize(float width, float height)
  {
    m_sWidth = width;
    m_sHeight = height;
  }
  
  protected void setComponentText(String text)
  {
    m_text = text;
    m_text_tokens = getTextToken(m_text, isReverseTextToken(getComponentGravity()));
  }
  
  /**
   * Example: textAutoSize 10 with scaleY -2 gives 20.
   */
  protected void setComponentTextSize(float textAutoSize, float scaleY)
  {
    m_textSize = Math.abs(textAutoSize * scaleY);
  }
  
  /**
   * In dialog and zoom modes, starting a flush ends scroll ignoring and runs flushInputControls
   * 300 ms later.
   */
  @Override
  protected void setFlushInputControls(boolean is)
  {
    super.setFlushInputControls(is);
    if ((isSignModeDialog() || isSignModeZoom()) && is)
    {
      endIgnoreScrollEvent();
      postDelayed(new Runnable()
      {
        public void run()
        {
          flushInputControls();
        }
      }, 300);
    }
  }
  
  public void setFrameInfo(String info)
  {
    m_frameInfo = info;
  }

  /**
   * Converts an origin plus size to a rect: (10, 20, 100, 50) gives left 10, top 20, right 110 and
   * bottom 70.
   */
  protected void setGroupPadRect(float x, float y, float offsetWidth, float offsetHeight)
  {
    mGroupRect.set(x, y, offsetWidth + x, offsetHeight + y);
  }

  /**
   * Pushes the current image to native and repaints. Bitmap mode sends a changed bitmap, or empty
   * data for null. Path mode sends the serialized path when there is data and isUpdate is true;
   * otherwise it resets the drawing path and sends empty data only when isUpdate is true.
   */
  public void setImageBitmap(Bitmap bitmap, boolean isUpdate)
  {
    String data = "";
    if (isSignDrawBitmapMode())
    {
      if (bitmap != null)
      {
        // The same bitmap instance is neither stored nor sent again.
        if (this.bitmap != bitmap)
        {
          this.bitmap = bitmap;
          if (isUpdate)
          {
            nativeOnImageBitmap(bitmap);
          }
        }
      }
      else
      {
        this.bitmap = null;
        if (isUpdate)
        {
          nativeOnImageData(data);
        }
      }
    }
    else
    {
      if (hasSignPathData() && isUpdate)
      {
        data = getImagePathData();
        nativeOnImageData(data);
      }
      else
      {
        synchronized (getSignPath())
        {
          getSignPath().reset();
        }
        if (isUpdate)
        {
          nativeOnImageData(data);
        }
      }
    }
    this.postInvalidate();
    this.repaint();
  }
  
  public void setLastCommitTime(long lastCommitTime)
  {
    this.lastCommitTime = lastCommitTime;
  }
  
  /**
   * The isLast argument is what turns the prev/next buttons on; iconPos sets their placement.
   */
  protected void setShowPrevNextBtnAndPrevNextIconPosition(boolean isLast, int iconPos)
  {
    setShowPrevNextBtn(isLast);
    this.m_prevNextIconPosition = iconPos;
  }
  
  public void setShowThis(boolean isShow)
  {
    showThis = isShow;
  }

  public void setSignBytesLength(int pBytesLength)
  {
    m_pointExtBytesLength = pBytesLength;
  }
  
  public void setSignBytesLengthDefault()
  {
    setSignBytesLength(SIGN_POINT_EXTBYTES_LENGTH_DEFAULT);
  }
  
  public void setSignDrawMode(int signMode)
  {
    this.m_signDrawMode = signMode;
  }
  
  protected void setSignFormat(int format)
  {
    this.m_format = format;
  }
  
  protected void setSignPadIconPos(int iconPos)
  {
    this.m_SignPadIconPos = iconPos;
  }
  
  /**
   * Sets mode and view type together; createSignView calls it to downgrade scrollable groups.
   */
  protected void setSignPadType(int signMode, int signPadType)
  {
    this.m_signModeType = signMode;
    this.m_signViewType = signPadType;
  }

  /**
   * Swaps the red and blue bytes and forces full alpha. Example: 0x123456 becomes 0xFF563412.
   */
  protected void setSignPenColor(int newColor)
  {
    int newColor_ = 0xff000000;
    newColor_ |= (newColor & 0xff00); // Green
    newColor_ |= (newColor & 0xff) << 16; // Red
    newColor_ |= (newColor & 0xff0000) >> 16; // Blue
    this.penColor = newColor_;
    m_paint.setColor(newColor_);
  }
  
  public void setSignPressureMode(int signPressureMode)
  {
    m_signPressureMode = signPressureMode;
  }
  
  /**
   * Accepted only in pad or embedded mode; other modes keep whatever view was set before.
   */
  public void setSignView(OZSignView mSignView_)
  {
    if (isSignModeKeyPadLike())
    {
      this.mSignView = mSignView_;
    }
  }
  
  /**
   * The trigger interval is stored as the commit interval.
   */
  protected void setTriggerEventInterval(int interval)
  {
    this.setCommitInterval(interval);
  }

  protected void setZoomScale(float scale, float toX, float toY)
  {
    this.m_toZoomScale = scale;
    this.m_toX = toX;
    this.m_toY = toY;
  }
  
  protected void setZoomStyleBorderColor(int color)
  {
    int newColor = 0xff000000;
    newColor |= (color & 0xff00); // Green
    newColor |= (color & 0xff) << 16; // Red
    newColor |= (color & 0xff0000) >> 16; // Blue
    m_borderColor = newColor;
  }

  /**
   * Toggles the soft input when text input is active or the keyboard is at most DIFF (100) px
   * high. It then records that this pad opened the keyboard, so the closing paths will close it.
   */
  public void showKeyBoard()
  {
    InputMethodManager iMm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (iMm.isAcceptingText() || (OZStorage.getKeyBoardSize(getContext()) <= DIFF))
    {
      iMm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    mShownKeyboard = true;
  }
  
  /**
   * Moves to another component. Keep-ratio pads first run the keypad confirm handler, which clears
   * the group; the keyboard close and clearGroup that follow run only if a controller is still
   * set. Other layouts stop redraws and clear the group. The base call navigates with no delay in
   * input-render mode and 500 ms otherwise.
   */
  @Override
  protected void showPrevNextComp(String nextCompId, boolean isBtn)
  {
    addStatus(4);
    int signpadType = isBtn ? m_prevCompSignpadType : m_nextCompSignpadType;
    if (isSignModePadLikeKeepRatio())
    {
      mShownKeyboard = false;
      signGroupKeyPadConfirmButtonClick();
      if (getDialogController() != null)
      {
        if (signpadType <= -1 && isSignModePad())
        {
          closeKeyBoard();
        }
        clearGroup();
      }
    }
    else 
    {
      setNotInvalidate(true);
      if (getDialogController() != null)
      {
        clearGroup();
      }
    }
    super.showPrevNextComp(nextCompId, isBtn, isInputRender() ? 0 : 500);
  }
  
  private void setPrevNextSignpadType(boolean isPrev, int signpadType)
  {
    if (isPrev)
      m_prevCompSignpadType = signpadType;
    else
      m_nextCompSignpadType = signpadType;
  }
  
  /**
   * Refuses to open twice, then dispatches by mode; any other mode opens nothing.
   */
  public void showWindow(float width)
  {
    if (isDialogShowing())
    {
      Log.i("OZViewer", "Already dialog showing");
      return;
    }
    if (isSignModePad())
    {
      showWindowKeyPad(width);
    }
    else
    {
      if (isSignModeDialog())
      {
    	showWindowDialog(width);
      }
      else
      {
        if (isSignModeZoom())
        {
          showWindowZoom(width);
        }
        else
        {
          if (isSignModeEmbedded())
          {
        	showWindowEmbedded(width);
          }
        }
      }
    }
  }

  /**
   * Dialog mode: a full-screen translucent gray frame with the sign layout docked at the bottom at
   * getDefaultPadSize height. The popup is transparent so the gray frame shows.
   */
  private void showWindowDialog(float width)
  {
    FrameLayout fl = new FrameLayout(getContext());
    fl.setBackgroundColor(Color.argb(128, 128, 128, 128));
    fl.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    // A touch that reaches the gray frame, meaning one the sign layout did not consume, closes the
    // pad.
    fl.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View root, MotionEvent e)
      {
        closeInputComponentDialog();
        return true;
      }
    });
    final ViewGroup g = createSignView((int)width, getDefaultPadSize());
    FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(-1, getDefaultPadSize(), Gravity.BOTTOM);
    fl.addView(g, dlp);
    mDialogController = new SignPadWndPopupController(this);
    getDialogController().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialogController().setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      public void onDismiss(DialogInterface dialog)
      {
        closeInputComponentDialog();
      }
    });
    getDialogController().setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    getDialogController().setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    getDialogController().setContentView(fl);
    getDialogController().setGravity(Gravity.BOTTOM);
    getDialogController().show();
    setEnableKeyEvent(fl);
  }
  
  /**
   * Pad mode builds the layout at the keyboard height. If that height is unknown or the layout is
   * unusable, it aborts; when no keyboard is measured, it retries 500 ms later by closing,
   * re-reading the height and showing the keyboard. Otherwise it opens a bottom popup of width by
   * pad height and notifies native. It does nothing while detached.
   */
  private void showWindowKeyPad(float width)
  {
    if (getParent() != null)
    {
      if (m_pad_height < 0)
      {
        flag_signFrameHeight_zero = true;
      }
      ViewGroup g = createSignView((int)width, (int) m_pad_height);
      if(flag_signFrameHeight_zero || g == null)
      {
        flag_signFrameHeight_zero = false;
        if(OZStorage.getKeyBoardSize(getContext()) == 0)
        {
          postDelayed(new Runnable()
          {
            public void run()
            {
              closeInputComponentDialog();
              m_pad_height = OZStorage.getKeyBoardSize(getContext());
              showKeyBoard();
            }
          }, 500);
        }
        return;
      }

      mDialogController = new SignPadWndPopupController(this);
      getDialogController().setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        public void onDismiss(DialogInterface dialog)
        {
          closeInputComponentDialog();
        }
      });
      getDialogController().setContentView(g);
      getDialogController().setWidth((int)width);
      getDialogController().setHeight((int)m_pad_height);
      getDialogController().setGravity(Gravity.BOTTOM);
      getDialogController().show();
      setEnableKeyEvent(this);
      nativeOnKeyboardEvent(true);
    }
  }

  /**
   * Embedded mode sizes from the main frame's grandparent, or from this view when there is no main
   * frame. Width is at least 200 dp; height is half the shorter side but at least 200 dp. Example:
   * a 1080x1920 host where 200 dp is 400 px gives width 1080 and height 540.
   */
  private void showWindowEmbedded(float width)
  {
    if (getParent() != null)
    {
      View h = getMainFrameView();
      if (h != null && h.getParent() != null && h.getParent().getParent() != null)
      {
        h = (View)h.getParent().getParent();
      }
      else if (h == null) h = this;
      int limit = OZStorage.DpToPx(getContext(), 200, true);
      float viewWidth = Math.max(h.getWidth(), limit);
      m_pad_height = Math.max(Math.min(h.getWidth(), h.getHeight()) * 0.5f, limit);
      View g = createSignView((int)viewWidth, (int) m_pad_height);

      mDialogController = new SignPadWndEmbeddedController(this);
      getDialogController().setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        public void onDismiss(DialogInterface dialog)
        {
          closeInputComponentDialog();
        }
      });
      g.setLayoutParams(new ViewGroup.LayoutParams((int)viewWidth, (int)m_pad_height));
      
      getDialogController().setContentView(g);
      getDialogController().show();
      setEnableKeyEvent(this);
      nativeOnKeyboardEvent(true);
      nativeCloseTableView();
    }
  }
  
  /**
   * Set by clearGroup in zoom mode just before it calls closeWindow.
   */
  boolean closeAfterClear = false;
  
  /**
   * Zoom mode: a transparent popup the size of this component, placed at the main frame's parent
   * margins, where an outside touch closes the pad. It does nothing once the component is
   * disposed.
   */
  private void showWindowZoom(float width)
  {
    if (_isDispose) return;
    mDialogController = new SignPadWndPopupController(this);
    getDialogController().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialogController().setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      public void onDismiss(DialogInterface dialog)
      {
        closeInputComponentDialog();
      }
    });
    getDialogController().setOutsideTouchable(false);
    getDialogController().setTouchInterceptor(new View.OnTouchListener()
    {
      public boolean onTouch(View v, MotionEvent event)
      {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
          closeInputComponentDialog();
          return true;
        }
        return false;
      }
    });
    ViewGroup g = createSignView((int)width, (int)m_pad_height);
    getDialogController().setContentView(g);
    getDialogController().setWidth(getWidth());
    getDialogController().setHeight(getHeight());
    getDialogController().setGravity(Gravity.TOP|Gravity.LEFT);
    MainFrameView mainFrameView = getMainFrameView();
    if (mainFrameView != null)
    {
      getDialogController().setX(mainFrameView.getParentLeftMargin());
      getDialogController().setY(mainFrameView.getParentTopMargin());
    }
    getDialogController().show();
    setEnableKeyEvent(this);
    nativeCloseTableView();
  }
  
  /**
   * Ends the group session when a dialog is open; clearGroup's resetSignState pushes each changed
   * sign.
   */
  public void signGroupConfirmButtonClick()
  {
    if (getDialogController() == null)
    {
      return;
    }
    clearGroup();
  }

  /**
   * Keypad confirm behaves like signGroupConfirmButtonClick: it ends the session through
   * clearGroup when a dialog is open.
   */
  public void signGroupKeyPadConfirmButtonClick()
  {
    if (getDialogController() == null)
    {
      return;
    }
    clearGroup();
  }

  /**
   * Clears every sub sign view when the root's first child is an OZSignPadGroupWnd, and with a
   * commit interval pushes empty images at once. Only the first child's type is checked before all
   * children are cast, so such a root must hold only those windows. Repaints 150 ms later.
   */
  public void signGroupPadInitButtonClick()
  {
    if (getDialogController() != null)
    {
      View subView = getDialogController().getContentView();
      if (subView instanceof FrameLayout)
      {
        FrameLayout rootView = (FrameLayout)subView;
        int childCount = rootView.getChildCount();
        if (childCount > 0 && rootView.getChildAt(0) instanceof OZSignPadGroupWnd)
        {
          for (int i = 0; i < childCount; i ++)
          {
            OZSignPadWndBase v = (OZSignPadGroupWnd)rootView.getChildAt(i);
            v.getSignView().clear();
            if (getCommitInterval() > 0)
            {
              v.getICParent().setImageBitmap(null, true);
            }
          }
        }
        postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            repaint();
          }
        }, 150);
      }
    }
  }
  
  /**
   * Clears showThis on the other members. If any had it set, it redraws the backgrounds of all
   * keypad sub views in the sign area found from v's root.
   */
  void refreshGroupDisplay(View v)
  {
    ICSignPadWnd[] g = getSignGroup();
    boolean isMultiWindow = false;
    for (int i = 0; i < g.length; i ++)
    {
      ICSignPadWnd wnd = g[i];
      if (this != wnd && wnd.isShowThis())
      {
        g[i].setShowThis(false);
        isMultiWindow = true;
      }
    }
    if (isMultiWindow)
    {
      ViewGroup g_ = findSignViewGroup(v);
      if (g_ != null)
      {
        for (int i = 0; i < g_.getChildCount(); i ++)
        {
          if (g_.getChildAt(i) instanceof OZSignPadGroupKeyPadWndView)
          {
            ((OZSignPadGroupKeyPadWndView)g_.getChildAt(i)).getBackgroundView().postInvalidate();
          }
        }
      }
    }
  }

  /**
   * Keypad counterpart of signGroupPadInitButtonClick: it checks the first child against
   * OZSignPadGroupKeyPadWndView and repaints immediately.
   */
  public void signGroupPadKeyPadInitButtonClick(ViewGroup root)
  {
    if (root != null)
    {
      int childCount = root.getChildCount();
      if (childCount > 0 && root.getChildAt(0) instanceof OZSignPadGroupKeyPadWndView)
      {
        for (int i = 0; i < childCount; i ++)
        {
          OZSignPadWndBase v = (OZSignPadGroupKeyPadWndView)root.getChildAt(i);
          v.getSignView().clear();
          if (getCommitInterval() > 0)
          {
            v.getICParent().setImageBitmap(null, true);
          }
        }
        repaint();
      }
    }
  }

  public void startTempPath(float x, float y, byte[] recvData, float scale)
  {
    nativeTempPathStart(x, y, recvData, scale);
  }

  /**
   * Rounds each coordinate to three decimals through an English-locale string, so '.' is always
   * the decimal separator that Float.valueOf parses. Example: 12.34567 becomes 12.346; the move
   * and end variants below do the same.
   */
  public void startUpdateTempPath(float x, float y, byte[] chk)
  {
    Locale locale = Locale.ENGLISH;
    nativeUpdateTempPathStart(Float.valueOf(String.format(locale, "%.3f", x)),
      Float.valueOf(String.format(locale, "%.3f", y)), chk);
  }

  public void updateKeepRatioPath(float scale)
  {
    nativeUpdateKeepRatioPath(scale);
  }
  
  public void moveTempPath(float x, float y, byte[] recvData, Path path)
  {
    nativeTempPathMove(x, y, recvData, path);
  }

  public void moveUpdateTempPath(float x, float y, byte[] chk)
  {
    Locale locale = Locale.ENGLISH;
    nativeUpdateTempPathMove(Float.valueOf(String.format(locale, "%.3f", x)),
      Float.valueOf(String.format(locale, "%.3f", y)), chk);
  }

  public void endTempPath(float x, float y, byte[] recvData, Path path)
  {
    nativeTempPathEnd(x, y, recvData, path);
  }

  public void endUpdateTempPath(float x, float y, byte[] chk)
  {
    Locale locale = Locale.ENGLISH;
    nativeUpdateTempPathEnd(Float.valueOf(String.format(locale, "%.3f", x)),
      Float.valueOf(String.format(locale, "%.3f", y)), chk);
  }

  public void updateTempPathClear()
  {
    nativeUpdateTempPathClear();
  }
  
  /**
   * Toggles the soft input only when a keyboard is measured as open.
   */
  public void closeKeyBoard()
  {
    if (OZStorage.getKeyBoardSize(getContext()) > 0)
    {
      InputMethodManager iMm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      iMm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
  }
  
  /**
   * Native code is notified only for updates made while closing.
   */
  @Override
  protected void InternalUpdateInputComponent(boolean isClose)
  {
    if(isClose == true)
    {
      nativeOnUpdateICSignPad();
    }
  }

  @Override
  protected void InternalCloseInputComponentRun()
  {
    nativeOnCloseSignPad();
  }
  
  /**
   * Runs the base done event only after a confirm click, then consumes the flag.
   */
  @Override
  protected void callEFormCustomEventDone()
  {
    if (mIsConfirmClick)
    {
      super.callEFormCustomEventDone();
      mIsConfirmClick = false;
    }
  }
  
  public void clearNativeBitmap()
  {
    nativeClearBitmap();
  }
  
  /**
   * Empties the path text under its lock, keeping the same buffer object.
   */
  public void clearSignPathData()
  {
    synchronized (getSignPathData())
    {
      getSignPathData().setLength(0);
    }
  }
  
  /**
   * Closes the open pad. It disables key handling, drops any erase preview, closes the keyboard
   * this pad opened, runs closeWindow, resets status and dismisses the controller if still
   * showing. For the seal-scan dialog during a flush it drops focus and requests a no-delay close.
   * isShow is cleared even without a controller.
   */
  @Override
  protected void closeInputComponentDialog()
  {
    setDisableKeyEvent();
    erasePathUpdateClear();
    if (getDialogController() != null)
    {
      SignPadWndDialogController v = getDialogController();
      if (mShownKeyboard)
      {
        closeKeyBoard();
      }
      closeWindow();
      setStatus(0);
      if (v.isShowing())
      {
        v.dismiss();
      }
      if (IsFlushInputControls() && v instanceof SignPadWndDialogWrapController)
      {
        nativeOnFocus(false);
        setNoDelayClose(true);
      }
    }
    if (isShow())
    {
      isShow = false;
    }
    super.closeInputComponentDialog();
  }
  
  /**
   * Back and Escape go to onKeyPress before the IME sees them, so the pad handles them while the
   * keyboard is up.
   */
  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent e)
  {
    if (isFocusable())
    {
      final int code = e.getKeyCode();
      if (code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_ESCAPE)
      {
        return onKeyPress(e.getKeyCode(), e);
      }
    }
    return super.dispatchKeyEventPreIme(e);
  }
  
  final void setEraseMode(boolean mode)
  {
    mEraseMode = mode;
  }
  
  /**
   * After the base open, seal scanning shows the waiting dialog. Otherwise it sets the no-scan
   * bit, removes a keyboard that is in the way and opens through OpenReTry polling, or calls
   * onClick directly when no keyboard is in the way.
   */
  @Override
  protected void Open()
  {
    super.Open();
    if (isSealScanning())
    {
      onShowChoiceDialog();
      OnShowPrevNextClickStopRender(false);
    }
    else
    {
      addStatus(STATUS_SIGN_IS_NO_SCAN);
      if (isOpenKeyboard())
      {
        removeKeyboardByDummy();
        if (isStatus(1)) beginIgnoreScrollEvent();
        OpenReTry(1);
      }
      else
      {
        onClick();
      }
    }
  }
  
  /**
   * Waiting dialog for seal scanning. It closes playing video and registers this as the open
   * component, undoing that if status 64 or 32 is set after focusing. The dialog has a fixed
   * message, a cancel button that calls nativeOnCancel, and optional prev/next; dismissing it
   * closes the component.
   */
  private void onShowChoiceDialog()
  {
    getPageView().closeVideoPlayingComponent();
    openInputComponentDialog(this);
    nativeOnFocus(true);
    if (isStatus(new int[] {64, 32}))
    {
      nativeOnFocus(false);
      closeInputComponentDialog();
      return;
    }
    OZInputComponent$OZInputComponentDialogBuilder b = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
    b.setUseCustomView(true);
    b.setTitle(getTooltip_2());
    b.setMinWidth(OZStorage.DpToPx(getContext(), 550, true, true, true));
    TextView tv = new TextView(getContext());
    tv.setBackgroundColor(Color.WHITE);
    tv.setTextColor(Color.BLACK);
    tv.setTextSize(20);
    tv.setText("잠시만 기다려 주세요.");
    tv.setGravity(Gravity.CENTER);
    b.addView(tv, 12000);
    nativeFindPrevNextComponent();
    b.addButton(getCancelButton(), 11230, new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        nativeOnCancel();
      }
    });
    if (isEnablePrevNext() && isShowPrevNextBtn())
      b.addPrevNextButton(getPrevButton(), getNextButton(), 11210, 11210,
        new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPrevNextComp(getPrevCompId(), true);
            }
        },
        new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showPrevNextComp(getNextCompId(), false);
            }
        });
    Dialog dialog = b.create();
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      public void onDismiss(DialogInterface dialog)
      {
        closeInputComponentDialog();
      }
    });
    // The wrapper controller is assigned before show, so closeInputComponentDialog finds and
    // dismisses it.
    mDialogController = new SignPadWndDialogWrapController(this, dialog);
    getDialogController().show();
    dialog.findViewById(9999).setBackgroundColor(Color.WHITE);
    dialog.findViewById(12000).setMinimumHeight(OZStorage.padding_20 + 300);
    onDialogChangeOrientation(dialog);
  }
  
  /**
   * Adds a tooltip text view. After layout it raises m_tooltipHeight to the measured height and
   * records the width when positive.
   */
  void addTooltipView()
  {
    tooltipView = getTooltipTextView();
    if(tooltipContainer != null)
      tooltipContainer.addView(tooltipView);
    tooltipView.post(new Runnable()
    {
      public void run()
      {
        m_tooltipHeight = Math.max(m_tooltipHeight, tooltipView.getHeight());
        if (tooltipView.getWidth() > 0) _tooltipWidth = tooltipView.getWidth();
      }
    });
  }
  
  /**
   * Leaves edit mode for this window: removes the live sign view and, if the sign changed, pushes
   * it to native. Path mode serializes the path; bitmap mode sends the bitmap, or empty data after
   * recycling when cleared. Open flags and status reset only when no controller remains.
   */
  void resetSignState()
  {
    removeSignView();
    if (isChanged)
    {
      if (!isSignDrawPathMode())
      {
        if (isSignDrawBitmapMode())
        {
          if (!isBitmapClear)
          {
            setImageBitmap(bitmap, true);
          }
          else
          {
            clearBitmap(true);
            setImageBitmap(null, true);
          }
        }
      }
      else
      {
        setImageBitmap(null, true);
      }
      isChanged = false;
    }
    if (getDialogController() == null)
    {
      isShow = false;
      mShownKeyboard = false;
      setStatus(0);
    }
  }
  
  /**
   * Shrinks the button's layout size to 70%, or 50% for small devices, and halves it again when
   * OZStorage.padding_1 is below 2. Buttons with a custom resource keep their size in dialog
   * layouts. Example: 100x60 at normal size with padding_1 1.5 gives 70x42, then 35x21.
   */
  private OZButton setDialogIconSize(OZButton v, boolean bSmallSize, boolean isLayoutDialog)
  {
    if (!isLayoutDialog || !v.isResource())
    {
      ViewGroup.LayoutParams lp = v.getLayoutParams();
      lp.width = (int)(lp.width * (bSmallSize ? 0.5f : 0.7f));
      lp.height = (int)(lp.height * (bSmallSize ? 0.5f : 0.7f));
      if (OZStorage.padding_1 < 2.0f)
      {
        lp.width = (int)(lp.width * 0.5f);
        lp.height = (int)(lp.height * 0.5f);
      }
    }
    return v;
  }
  
  /**
   * Removes the key listener, returns focus to the page view when on the UI thread, and clears
   * this view's focus through a UI-thread task.
   */
  private void setDisableKeyEvent()
  {
    setOnKeyListener(null);
    if (OZStorage.isUIThread())
    {
      callPostPageViewRequestFocus();
    }
    OZStorage.workUIThread(new Runnable()
    {
      public void run()
      {
        clearFocus();
      }
    }, 0, false);
  }
  
  /**
   * Makes the view focusable, gives it focus and routes its keys to onKeyPress.
   */
  private void setEnableKeyEvent(View view)
  {
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    view.setOnKeyListener(new View.OnKeyListener()
    {
      public boolean onKey(View v1, int keyCode, KeyEvent event)
      {
        return onKeyPress(keyCode, event);
      }
    });
    callPostViewRequestFocus(view);
  }
  
  @Override
  protected OZButton getCancelButton()
  {
    // Fit-to-frame cancel button. Seal scanning passes no custom ids, so only the default image
    // applies.
    if (isSignModePadLikeFitToFrameLayout())
    {
      String defaultBGPath = getCancelButtonDefaultBGPath();
      OZButton v = getOZButtonFromResouce(isSealScanning() ? null : new String[]{CUSTOM_BG_RES_SIGNPAD_CANCELBTN},
        defaultBGPath, null, true);
      setOZButtonCommonInit(v);
      return v;
    }
    return super.getCancelButton();
  }
  
  /**
   * Init button keys; the init buttons of this class fetch their custom ids through this getter.
   */
  @Override
  protected String[] getCancelButtonCustomBGResourceId()
  {
    return new String[]{CUSTOM_BG_RES_SIGNPAD_INITBTN, CUSTOM_BG_RES_SIGNPAD_INITBTNR};
  }
  
  @Override
  protected OZButton getConfirmButton()
  {
    if (isSignModePadLikeFitToFrameLayout())
    {
      String defaultBGPath = getConfirmButtonDefaultBGPath();
      OZButton v = getOZButtonFromResouce(getConfirmButtonCustomBGResourceId(),
        defaultBGPath, null, true);
      setOZButtonCommonInit(v);
      return v;
    }
    return super.getConfirmButton();
  }
  
  @Override
  protected String[] getConfirmButtonCustomBGResourceId()
  {
    return new String[]{CUSTOM_BG_RES_SIGNPAD_CONFIRMBTN, CUSTOM_BG_RES_SIGNPAD_CONFIRMBTNR};
  }
  
  /**
   * Margins stored in OZStorage by onClick in zoom mode: y holds the row height and x the row
   * width computed in getSignPadIconMargin.
   */
  protected int getIconMargin()
  {
    return OZStorage.m_SignPadiconMargin.y;
  }
  
  protected int getIconPrevNextMargin()
  {
    return OZStorage.m_SignPadPrevNexticonMargin.y;
  }
  
  protected int getIconPrevNextWidthMargin()
  {
    return OZStorage.m_SignPadPrevNexticonMargin.x;
  }
  
  protected int getIconWidthMargin()
  {
    return OZStorage.m_SignPadiconMargin.x;
  }
  
  @Override
  protected OZButton getInitButton()
  {
    // Fit-to-frame layouts, except scrollable keep-ratio, use the dialog reset image with the init
    // custom ids.
    if (isSignModePadLikeFitToFrameLayout() && !isSignModePadLikeScrollable_Type_KeepRatio() )
    {
      String defaultBGPath = BG_DEF_SIGN_DIALOG_INIT;
      OZButton v = getOZButtonFromResouce(getCancelButtonCustomBGResourceId(),
        defaultBGPath, null, true);
      setOZButtonCommonInit(v);
      return v;
    }
	return super.getInitButton();
  }
  
  protected OZButton getInitButton_signpadZoom()
  {
	OZButton b = getOZButtonFromResouce(getCancelButtonCustomBGResourceId(),
      "resource/default_btn_init@2x.png", "sign.pad.reset", m_isIconType);
	if (!b.isResource())
	{
	  b.setTextColor(Color.BLACK);
	}
    setOZButtonCommonInit(b);
    return b;
  }
  
  /**
   * Fit-to-frame next button. When the base would hide next, it uses the disabled image and the
   * disabled resource key.
   */
  @Override
  public OZButton getNextButton()
  {
    if (isSignModePadLikeFitToFrameLayout())
    {
      boolean isEnable = super.isShowNextBtn();
      String defaultBGPath = getNextButtonDefaultBGPath(!isEnable);
      OZButton v = getOZButtonFromResouce(getNextButtonCustomBGResourceId(!isEnable),
        defaultBGPath, null, true);
      setOZButtonCommonInit(v);
      return v;
    }
    return super.getNextButton();
  }
  
  @Override
  public OZButton getPrevButton()
  {
    if (isSignModePadLikeFitToFrameLayout())
    {
      boolean isEnable = super.isShowPrevBtn();
      String defaultBGPath = getPrevButtonDefaultBGPath(!isEnable);
      OZButton v = getOZButtonFromResouce(getPrevButtonCustomBGResourceId(!isEnable),
        defaultBGPath, null, true);
      setOZButtonCommonInit(v);
      return v;
    }
    return super.getPrevButton();
  }
  
  /**
   * Returns the native sign rect, or one shared empty rect (logged when first created), so
   * realDraw_Path never gets null.
   */
  public RectF getRealSignRect()
  {
    RectF rect = nativeGetRealSignRect();
    if (rect != null) return rect;
    else
    {
      if (mDummyRealSignRect == null)
      {
        mDummyRealSignRect = new RectF();
        Log.e("OZViewer", "make dummy sign rect. something wrong must have happened.");
      }
      return mDummyRealSignRect;
    }
  }
  
  /**
   * Full-width container whose height is the tooltip height, or 0 without a tooltip.
   */
  LinearLayout getTooltipLayout()
  {
    LinearLayout tooltipContainer = new LinearLayout(getContext());
    tooltipContainer.setGravity(Gravity.CENTER);
    tooltipContainer.setLayoutParams(new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, getTooltipHeight()));
    return tooltipContainer;
  }
  
  LinearLayout wrapTooltipLayout(TextView tooltipView)
  {
    LinearLayout layout = new LinearLayout(getContext());
    layout.setGravity(Gravity.CENTER);
    layout.setLayoutParams(new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, getTooltipHeight()));
    layout.setPadding(OZStorage.padding_10, OZStorage.padding_5, OZStorage.padding_10, OZStorage.padding_5);
    if (isSignModeZoom())
    {
      layout.setBackgroundColor(Color.WHITE);
    }
    layout.addView(tooltipView, new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return layout;
  }
  
  public int getTooltipHeight()
  {
    if (hasTooltip()) return m_tooltipHeight;
    return 0;
  }
  
  TextView getTooltipTextView()
  {
    TextView tooltipView = new TextView(getContext());
    String tooltipStr = getTooltip_2();
    tooltipView.setText(tooltipStr);
    tooltipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getOZInputComponentTitleTextSize());
    tooltipView.setSingleLine();
    tooltipView.setGravity(getOZInputComponentTitleTextAlign());
    tooltipView.setPadding(0, 0, 0, 0);
    tooltipView.setTextColor(Color.BLACK);
    return tooltipView;
  }
  
  /**
   * Initialization order: defaults (including the thickness controller), types, paints, then
   * buffers, handler, path and group rect.
   */
  private void init()
  {
    init_Default();
    init_Type();
    init_Paint();
    init_ETC();
  }

  private void init_ETC()
  {
    m_path_buffer = new StringBuffer();
    m_path_last_buffer = new StringBuffer();
    mHandler = new ICSignPadHandler(this);
    m_path = new OZPathSkia();
    mGroupRect = new RectF();
  }

  private void init_Default()
  {
    setSignBytesLengthDefault();
    setLastCommitTime(0);
    setCommitInterval(0);
    this.isBitmapClear = false;
    this.isChanged = false;
    m_tooltipHeight = OZStorage.getPaddingInt(35);
    _tooltipWidth = 0;
    m_prevCompSignpadType = -1;
    m_nextCompSignpadType = -1;
    m_pad_height = -1;
    m_borderColor = 0;
    mThick = new SignPadWndPenThicknessController();
    isShow = false;
    flag_signFrameHeight_zero = false;
    m_borderColor = 0;
    isFlushAnimation = false;
    mEraseMode = false;
  }
  
  /**
   * m_paint is the sign pen with round joins and caps; realDraw_paint draws the placeholder, and
   * realDraw_paint1 filters and dithers scaled bitmaps.
   */
  private void init_Paint()
  {
    this.m_paint = OZInputComponent.createPaintGraphicType();
    m_paint.setAntiAlias(true);
    m_paint.setDither(true);
    m_paint.setColor(Color.BLACK);
    m_paint.setStyle(Paint.Style.STROKE);
    m_paint.setStrokeJoin(Paint.Join.ROUND);
    m_paint.setStrokeCap(Paint.Cap.ROUND);
    this.realDraw_paint = OZInputComponent.createPaintGraphicType();
    realDraw_paint.setAntiAlias(true);
    realDraw_paint1 = OZInputComponent.createPaintGraphicType();
    realDraw_paint1.setAntiAlias(true);
    realDraw_paint1.setFilterBitmap(true);
    realDraw_paint1.setDither(true);
  }
  
  private void init_Type()
  {
    m_signPressureMode = PRESSURE_NONE;
    m_signModeType = SIGNMODE_PAD;
    m_signDrawMode = SIGNDRAW_PATH;
    m_signViewType = SIGN_VIEW_TYPE_KEEPRATIO;
    m_signViewTypeScrollable_Type = SIGN_VIEW_TYPE_KEEPRATIO;
    m_SignPadIconPos = SIGNPADICONPOS_SIGNBOTTOM;
  }
  
  /**
   * Serializes a sign as "data:image/ozvp;#100:", the byte length of a JSON header, the header,
   * the ratio with four decimals, ':', an optional per-point byte count with a space, then the
   * path text. Example: rendertype 0 only, sign 200x100 and 68 bytes give
   * ...#100:16:{"rendertype":0}2.0000:68 M...
   */
  private String getImagePathDataInternal(StringBuffer path, float keepRatio)
  {
    StringBuffer bufferData = new StringBuffer();

    bufferData.append("data:image/ozvp;");
    try 
    {
      JSONObject obj = new JSONObject();
      bufferData.append("#100:");
      obj.put("rendertype", m_signPressureMode);

      if (isKeepRatioSign())
      {
        obj.put("keepratio", true);
      }
      if (!getSignPenThick().isDefault())
      {
        obj.put("penthickness", getSignPenThick().getThickness());
      }
      if (m_frameInfo != null && !m_frameInfo.isEmpty()){
        obj.put("frameinfo", m_frameInfo);
      }
      String ext = obj.toString();
      // The length counts bytes in the platform default charset, which differs from the character
      // count for non-ASCII frame info.
      bufferData.append(ext.getBytes().length);
      bufferData.append(":");
      bufferData.append(ext);
    } 
    catch (JSONException e) 
    {
      e.printStackTrace();
    }
    
    // A non-positive ratio is derived from the sign size. If that size is unknown too, the ratio
    // is left out but its ':' separator stays.
    if (keepRatio <= 0 && m_sWidth > 0 && m_sHeight > 0)
    {
      keepRatio = m_sWidth / m_sHeight;
    }
    if (keepRatio > 0)
    {
      bufferData.append(String.format(Locale.ENGLISH, "%.4f", keepRatio));
    }
    bufferData.append(":");
   
    if(m_pointExtBytesLength > 0)
    {
      bufferData.append(String.format(Locale.ENGLISH, "%d", m_pointExtBytesLength));
      bufferData.append(' ');
    }
    
    bufferData.append(path);
    return bufferData.toString();
  }

  private String getLastImagePathData(float keepRatio)
  {
    return getImagePathDataInternal(getSignPathLastData(), keepRatio);
  }
  
  /**
   * Zoom icon row size. Height is the taller intrinsic height of confirm and init (40 units when
   * 0), times ds, plus 30 units. Width is both intrinsic widths times ds, plus padding_20, and
   * grows for the erase toggle.
   */
  private Point getSignPadIconMargin(Context c)
  {
    OZButton initButton = getInitButton_signpadZoom();
    OZButton confirmButton = getCompleteButton_signpadZoom();
    int h = Math.max(confirmButton.getBackground().getIntrinsicHeight(),
      initButton.getBackground().getIntrinsicHeight());
    h = h > 0 ? h : OZStorage.getPaddingInt(40);
    // ds is 1 above density 1.5, otherwise the density itself.
    float ds = OZStorage.getDensityDPI() > 1.5 ? 1 : OZStorage.getDensityDPI();
    h = (int)(h * ds);
    h += OZStorage.getPaddingInt(30);
    int w = (int)(confirmButton.getBackground().getIntrinsicWidth() * ds
        + initButton.getBackground().getIntrinsicWidth() * ds);
    w += OZStorage.padding_20;
    if (isShowEraseButton())
    {
      OZSignPadEraseGroupVIew g = getEraseGroup();
      g.measure(0,0);
      w += OZStorage.padding_10 + g.getMeasuredWidth();
      h = Math.max(h, OZStorage.padding_10 + g.getMeasuredHeight());
    }
    return new Point(w, h);
  }
  
  /**
   * Same measurement for prev/next with padding_5 above and below; both sizes are 0 when prev/next
   * is hidden.
   */
  private Point getSignPadPrevNextIconMargin(Context c)
  {
    int w = 0;
    int h = 0;
    if (isShowPrevNextBtn())
    {
      OZButton prevButton = getPrevButton();
      OZButton nextButton = getNextButton();
      h = Math.max(prevButton.getBackground().getIntrinsicHeight(), nextButton
        .getBackground().getIntrinsicHeight());
      h = h > 0 ? h : OZStorage.getPaddingInt(40);
      float ds = OZStorage.getDensityDPI() > 1.5 ? 1 : OZStorage.getDensityDPI();
      h = (int)(h * ds);
      h += OZStorage.padding_5 + OZStorage.padding_5;
      w = (int)(prevButton.getBackground().getIntrinsicWidth() * ds
          + nextButton.getBackground().getIntrinsicWidth() * ds);
      w += OZStorage.padding_20;
    }
    return new Point(w, h);
  }

  /**
   * The delete key clears signs: zoom through its clear button, other modes through the keypad
   * init handler.
   */
  @Override
  protected boolean OnDelKeyPress(KeyEvent e)
  {
    if(isSignModeZoom())
    {
      zoomClearButton.performClick();
    }else
    {
      ViewGroup g = getKeyPadGroupView();
      if (g != null) signGroupPadKeyPadInitButtonClick(g);
    }
    return true;
  }
  
  /**
   * Escape is consumed without any action.
   */
  @Override
  protected boolean OnESCKeyPress(KeyEvent e)
  {
    return true;
  }
  
  /**
   * Enter confirms: zoom clicks its confirm button, other modes flush the controls; scroll
   * ignoring ends in both cases.
   */
  @Override
  protected boolean OnEnterKeyPress(KeyEvent e)
  {
    if(isSignModeZoom())
    {
      zoomConfirmButton.performClick();
    }else
    {
      flushInputControls();
    }
    endIgnoreScrollEvent();
    return true;
  }
  
  /**
   * Tab goes to the next component and Shift+Tab to the previous one.
   */
  @Override
  protected boolean OnTabKeyPress(KeyEvent e)
  {
    boolean isShift = e.isShiftPressed();
    showPrevNextComp(isShift ? getPrevCompId() : getNextCompId(), isShift);
    postInvalidate();
    return true;
  }
  
  @Override
  protected void OnShowPrevNextClick()
  {
    OnShowPrevNextClickStopRender(true);
    super.OnShowPrevNextClick();
  }

  boolean mIsConfirmClick;
  
  /**
   * Custom form events are allowed only for ungrouped windows or single-member groups.
   */
  @Override
  protected boolean allowEFormCustomEvent()
  {
    return (m_groupName.isEmpty() || getSignGroup().length == 1) && super.allowEFormCustomEvent();
  }
  
  /**
   * Animates or snaps the page zoom. Zoom-in animates from the current scale and unscaled scroll
   * position to the stored target; status 16 or 4 applies the end state at once. Zoom-out restores
   * scale, scroll size and position directly.
   */
  public void animation(boolean isZoom, boolean isSignZoom, boolean isDialogShow)
  {
    if (getPageView() != null)
    {
      OZPageView v = getPageView();
      float fromZoomScale = v.getZoomScale();
      // Scroll positions are divided by the scale to get unscaled page units: scroll 300 at scale
      // 1.5 is stored as 200.
      float fromX = v.getScrollPositionX() / fromZoomScale, fromY = v.getScrollPositionY() / fromZoomScale;
      if (isZoom)
      {
        float toZoomScale = m_toZoomScale;
        float toX = m_toX, toY = m_toY;
        ICSignPadWnd$ViewAnimation action = new ICSignPadWnd$ViewAnimation(this, isSignZoom, isDialogShow, fromZoomScale,
          toZoomScale, fromX, fromY, toX, toY);
        action.setAnimationListener(new Animation.AnimationListener()
        {
          public void onAnimationEnd(Animation animation)
          {
            getPageView().setNowAnimation(false);
          }
          
          public void onAnimationRepeat(Animation animation)
          {
          }
          
          public void onAnimationStart(Animation animation)
          {
          }
          
        });
        // remember the current position to restore it when zooming back
        m_toZoomScale = fromZoomScale;
        m_toX = fromX;
        m_toY = fromY;
        if (isStatus(new int[] {16, 4}))
        {
          action.initialize(v.getWidth(), v.getHeight(), v.getWidth(), v.getHeight());
          action.applyTransformation(1, null);
        }
        else
        {
          getPageView().setNowAnimation(true);
          v.startAnimation(action);
        }
      }
      else
      {
        // Scroll size scales by restored over current zoom: 3000 at 2.0 restored to 1.0 becomes
        // 1500.
        v.setScrollSize(true, v.getScrollSizeX() * m_toZoomScale / v.getZoomScale(), v
          .getScrollSizeY()
            * m_toZoomScale / v.getZoomScale());
        v.setZoomScale(m_toZoomScale);
        v.setScrollPositionX(m_toX * m_toZoomScale);
        v.setScrollPositionY(m_toY * m_toZoomScale);
        v.onEndZoom(true);
        if (!isStatus(new int[] {2, 8}))
        {
          v.endIgnoreScrollEvent();
        }
        v.invalidate();
      }
    }
  }

  /**
   * Zoom layout: computes the union of all members' bounds, adds one sub window per member sized
   * against that union with the tapped window flagged, and wires the zoom buttons.
   */
  public ViewGroup getGroupSignPadZoom()
  {
    ViewGroup root = new FrameLayout(getContext());
    ICSignPadWnd[] _g = getSignGroup();
    mGroupRect.set(Float.MAX_VALUE, Float.MAX_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
    for (int i = 0; i < _g.length; i ++)
    {
      mGroupRect.set(Math.min(mGroupRect.left, _g[i].getCompLeft()),
        Math.min(mGroupRect.top, _g[i].getCompTop()),
        Math.max(mGroupRect.right, _g[i].getCompRight()),
        Math.max(mGroupRect.bottom, _g[i].getCompBottom()));
    }
    for (int i = 0; i < _g.length; i ++)
    {
      ICSignPadWnd wnd = _g[i];
      OZSignPadGroupWnd superWnd = new OZSignPadGroupWnd(getContext(), wnd, wnd.getCompWidth(),
        wnd.getCompHeight(), wnd.m_sWidth, wnd.m_sHeight, mGroupRect.width(), mGroupRect.height(),
        this == wnd);
      root.addView(superWnd);
    }
    setOZButtonOnClickListener(zoomClearButton, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        signGroupPadInitButtonClick();
      }
    });
    setOZButtonOnClickListener(zoomConfirmButton, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        signGroupConfirmButtonClick();
      }
    });
    setPrevButtonOnClickListener(zoomPrevButton, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        showPrevNextComp(getPrevCompId(), true);
      }
    });
    setNextButtonOnClickListener(zoomNextButton, new View.OnClickListener()
    {
      public void onClick(View v)
      {
        showPrevNextComp(getNextCompId(), false);
      }
    });
    return root;
  }
  
  /**
   * Finds the sign area from v's root view when v is given, else from the open dialog's content
   * view; returns null when there is no controller.
   */
  ViewGroup findSignViewGroup(View _v)
  {
    View v_;
    if (_v != null)
    {
      v_ = _v.getRootView();
    }
    else
    {
      if (getDialogController() == null) return null;
      v_ = getDialogController().getContentView();
    }
    return (ViewGroup)v_.findViewById(OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA);
  }
  
  /**
   * Places the prev/next row into the layout for its position. Above the sign the row gets bottom
   * gravity, with padding only when prev/next is shown; below it gets top gravity and padding.
   */
  void addPrevNextIconLayout(LinearLayout extraBottomLayout)
  {
    int iconSignPos2 = getSignPadPrevNextIconPos();
    if (iconSignPos2 == SIGNPADPREVNEXTICONPOS_VIEWERTOP 
        || iconSignPos2 == SIGNPADPREVNEXTICONPOS_VIEWERTOP_LEFT)
    {
      viewerTopLayout.addView(extraBottomLayout);
    }
    else
    {
      if (iconSignPos2 == SIGNPADPREVNEXTICONPOS_VIEWERBOTTOM 
        || iconSignPos2 == SIGNPADPREVNEXTICONPOS_VIEWERBOTTOM_LEFT)
      {
        viewerBottomLayout.addView(extraBottomLayout);
      }
      else
      {
        if (iconSignPos2 == SIGNPADPREVNEXTICONPOS_SIGNTOP
            || iconSignPos2 == SIGNPADPREVNEXTICONPOS_SIGNTOP_LEFT)
        {
          signTopLayout.addView(extraBottomLayout);
          if (isShowPrevNextBtn())
          {
            signTopLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
          }
          signTopLayout.setGravity(Gravity.BOTTOM);
        }
        else
        {
          if (iconSignPos2 == SIGNPADPREVNEXTICONPOS_SIGNBOTTOM
              || iconSignPos2 == SIGNPADPREVNEXTICONPOS_SIGNBOTTOM_LEFT)
          {
            signBottomLayout.addView(extraBottomLayout);
            signBottomLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
            signBottomLayout.setGravity(Gravity.TOP);
          }
        }
      }
    }
  }
  
  /**
   * Places the sign icon row by position; sign-top and sign-bottom positions also set padding and
   * gravity, as in addPrevNextIconLayout.
   */
  void addSignIconLayout(LinearLayout iconLayout)
  {
    if (m_SignPadIconPos == SIGNPADICONPOS_VIEWERTOP)
    {
      viewerTopLayout.addView(iconLayout);
    }
    else if (m_SignPadIconPos == SIGNPADICONPOS_VIEWERBOTTOM)
    {
      viewerBottomLayout.addView(iconLayout);
    }
    else if (m_SignPadIconPos == SIGNPADICONPOS_SIGNTOP)
    {
      signTopLayout.addView(iconLayout);
      signTopLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
      signTopLayout.setGravity(Gravity.BOTTOM);
    }
    else if (m_SignPadIconPos == SIGNPADICONPOS_SIGNBOTTOM)
    {
      signBottomLayout.addView(iconLayout);
      signBottomLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
      signBottomLayout.setGravity(Gravity.TOP);
    }
  }
  
  /**
   * Empty components report shape 0 without a native call.
   */
  public int getGuideLineShapeType()
  {
    if (!isEmptyComponent()) return nativeGetGuideLineShapeType();
    else return 0;
  }
  
  /**
   * Keep-ratio keypad layout. It builds the default-style button bar with a RelativeLayout sign
   * area, sizes that area from the height left after padding and tools, and reports the size to
   * native. It then adds one sub pad per member fitted to its group rect, or in scroll mode one
   * scrollable sign view.
   */
  public ViewGroup getGroupSignPadKeyPadKeepRatio(float w_, float h, boolean scrollView)
  {
    flag_signFrameHeight_zero = false;
    boolean erase = isShowEraseButton();
    OZInputComponent$OZInputComponentDialogBuilder b = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());
    b.setTitle(getTooltip_2());
    String tmp = System.getProperty(CUSTOM_COLOR_RES_SIGNPAD_TITLE);
    int tempIndex = Color.BLACK;
    if (tmp != null)
    {
      try
      {
        tempIndex = Color.parseColor(tmp);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        tempIndex = Color.BLACK;
      }
    }
    b.setTitleTextColor(tempIndex);
    int[][] tmpi = keypad_prevNextBtnLeftPos() ? new int[][]
    {
      {11210, 1}, {11210, 2}, {11230, 3}, {11230, 4}
    } : new int[][]
    {
        {11210, 1}, {11230, 4}, {11210, 2}, {11230, 3}
    };
    if (m_buttonAlign == 0) for (int i = 0; i < tmpi.length; i++)
      tmpi[i][0] = 11210;
    else if (m_buttonAlign == 1) for (int i = 0; i < tmpi.length; i++)
      tmpi[i][0] = 11230;
    if (isShowPrevNextBtn())
    {
        b.addPrevNextButton(getPrevButton(), getNextButton(), tmpi[0][0],
        tmpi[1][0], tmpi[0][1], tmpi[1][1],
        new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showPrevNextComp(getPrevCompId(), true);
            }
        },
        new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showPrevNextComp(getNextCompId(), false);
            }
        });
    }
    OZButton v_3 = getInitButton();
    b.addButton(v_3, tmpi[2][0], tmpi[2][1], new View.OnClickListener()
    {
      public void onClick(View v)
      {
        signGroupPadKeyPadInitButtonClick(getKeyPadGroupView());
      }
    });
    OZButton v_4 = getCompleteButton();
    b.addButton(v_4, tmpi[3][0], tmpi[3][1], new View.OnClickListener()
    {
      public void onClick(View v)
      {
        signGroupKeyPadConfirmButtonClick();
      }
    });
    RelativeLayout g = new RelativeLayout(getContext());
    g.setId(OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA);
    g.setPadding(0, 0, 0, 0);
    LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    g.setLayoutParams(glp);
    // In scroll mode the relative sign area is skipped; the scroll container goes into bg instead.
    if (!scrollView)
    {
      b.addView(g, 12000);
    }
    if (erase)
    {
      OZSignPadEraseGroupVIew v = getEraseGroup();
      b.addView(v, tmpi[2][0], tmpi[2][1]);
    }
    ViewGroup root = (ViewGroup)b.createCustomView();
    root.setPadding(0, 0, 0, 0);
    LinearLayout gvg = (LinearLayout)root.findViewById(11000);
    LinearLayout ivg = (LinearLayout)root.findViewById(11100);
    LinearLayout g90 = (LinearLayout)root.findViewById(11220);
    LinearLayout itg = (LinearLayout)root.findViewById(11200);
    LinearLayout dg = (LinearLayout)root.findViewById(9999);
    LinearLayout ag = (LinearLayout)root.findViewById(10000);
    LinearLayout bg = (LinearLayout)root.findViewById(12000);
    View tg = root.findViewById(11121);
    
    final boolean useAreaBGStyle = isCustomID(CUSTOM_BG_RES_SIGNPAD_TITLE);
    final boolean canvasBGStyle = isCustomID(CUSTOM_BG_RES_SIGNPAD_VIEW);
    boolean hasComCustomResource = useAreaBGStyle;
    if (useAreaBGStyle)
    {
      if (! setCustomResource(ag, CUSTOM_BG_RES_SIGNPAD_TITLE))
      {
        hasComCustomResource = false;
      }
    }
    boolean hasCanvasCustomResource = canvasBGStyle;
    if (canvasBGStyle)
    {
      if (! setCustomResource(bg, CUSTOM_BG_RES_SIGNPAD_VIEW))
      {
        hasCanvasCustomResource = false;
      }
    }
    if (hasComCustomResource || hasCanvasCustomResource)
    {
      dg.setBackgroundColor(Color.WHITE);
    }
    try
    {
      if (! hasComCustomResource)
      {
        ag.setBackgroundDrawable(OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_sign_bg_top.png"))));
      }
      if (! hasCanvasCustomResource)
      {
        bg.setBackgroundDrawable(OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_sign_bg_bottom.png"))));
      }
    }
    catch (IOException e)
    {
      Log.e("OZViewer", "resource/default_sign_bg.png is null : " + e.getMessage());
    }
    int m = OZStorage.padding_10;
    ag.setPadding(m, 0, m, 0);
    bg.setPadding(OZStorage.padding_10, scrollView ? OZStorage.padding_20 : OZStorage.padding_5
      , OZStorage.padding_10, scrollView ? OZStorage.padding_20 : OZStorage.padding_5);
    ivg.setPadding(0, OZStorage.padding_5, 0, 0);
    gvg.measure(0,0);
    tg.measure(0,0);
    itg.measure(0, 0);
    itg.setPadding(0, OZStorage.padding_5,0, OZStorage.padding_5);
    onDialogChangeOrientationResult(itg.getMeasuredWidth() > w_ - OZStorage.padding_5, root, ivg, g90);
    // Usable width is the pad width minus padding_20 and 8 units of padding.
    float w = w_ - OZStorage.padding_20 - OZStorage.getPadding(8);
    int toolsHeight = g90.getVisibility() == View.VISIBLE ? itg.getMeasuredHeight() :
      gvg.getMeasuredHeight();
    float toHeight = h;
    toHeight -= bg.getPaddingTop() * 2;
    toHeight -= ivg.getPaddingTop();
    toHeight -= itg.getPaddingTop() * 2;
    toHeight -= toolsHeight;
    // The height is clamped to 0 after flagging; showWindowKeyPad aborts on the flag.
    if (toHeight <= 0)
    {
      flag_signFrameHeight_zero = true;
      Log.e("OZViewer", "signpad keypad size(Height) is 0");
      toHeight = 0;
    }
    int signHeight = (int)toHeight;
    // bg gets the sign height plus three padding_5 and a layout weight of 1.
    bg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      OZStorage.padding_5 * 3 + signHeight, 1));
    ICSignPadWnd[] _g = getSignGroup();
    // Native code gets the usable width and the height minus 4 * padding_1.
    nativeSetSignPadLayoutSize(w,
      toHeight - (int)(OZStorage.padding_1 * 4));
    for (int i = 0; i < _g.length; i ++)
    {
      _g[i].isShow = true;
    }
    if (!scrollView)
    {
      for (int i = 0; i < _g.length; i ++)
      {
        ICSignPadWnd wnd = _g[i];
        float w_1 = wnd.m_sWidth;
        float h_1 = wnd.m_sHeight;
        float w1 = wnd.getGroupRect().width();
        float h1 = wnd.getGroupRect().height();
        // Example: sign 200x100 in a group rect of 400x100 gives scaleX 2 > scaleY 1, so the width
        // becomes 100 * 200 / 100 = 200.
        float scaleX = w1 / w_1;
        float scaleY = h1 / h_1;
        // keep the sign ratio inside the group rect
        if (scaleX != scaleY)
        {
          if (scaleX > scaleY)
          {
            w1 = h1 * w_1 / h_1;
          }
          else
          {
            h1 = w1 * h_1 / w_1;
          }
        }
        // Fitted height over the member's scaled sign height: h1 100, m_scale 0.5 and h_1 100 give
        // zoom 2.
        float zoom = h1 / (wnd.m_scale * h_1);
        OZSignPadGroupKeyPadWndView signPadWndView = new OZSignPadGroupKeyPadWndView(
          getContext(), wnd, w1, h1, w_1, h_1, zoom);
        g.addView(signPadWndView);
      }
    }
    else
    {
      boolean isSmallDevice = OZStorage.isSmallDevice(getContext());
      // The scrollable view gets the usable size minus padding.
      setGroupSignPadScrollable((int)w - OZStorage.padding_20, signHeight - OZStorage.padding_20*2, bg, isSmallDevice, SIGN_VIEW_TYPE_KEEPRATIO);
    }
    return root;
  }
  
  /**
   * Keep-ratio-and-fit-to-frame layout: the default-style shell with a horizontal sign row. Groups
   * are sorted by native code and share the width in proportion to sign width, each member getting
   * a sub view without chrome. When a member shows a tracing outline, all views share the smallest
   * fitting text size.
   */
  public ViewGroup getGroupSignPadKeyPadKeepRatioAndFitToFrame(float width, float height)
  {
    int w_ = (int)width;
    int h_ = (int)height;
    ViewGroup root = getSignPadDefaltStyleview(width, height);
    LinearLayout tg = (LinearLayout)root.findViewById(10000);
    LinearLayout bg = (LinearLayout)root.findViewById(12000);
    bg.setOrientation(LinearLayout.HORIZONTAL);
    nativeSetSignPadLayoutSize(w_, h_ - (int)(OZStorage.padding_1 * 4));
    ICSignPadWnd[] wnds = getSignGroup();
    if (wnds.length > 1)
    {
      wnds = nativeGetSignGroupSort();
    }
    float minFitTextSize;
    float totalWidth;
    // For a single window totalWidth stays 0, so a positive sign width makes ratio and weight
    // infinite and the clamp below sets the full inner width.
    if (wnds.length > 1)
    {
      totalWidth = 0;
      for (int i = 0; i < wnds.length; i ++)
      {
        totalWidth += wnds[i].m_sWidth;
      }
      minFitTextSize = 10000;
    }
    else
    {
      minFitTextSize = 0;
      totalWidth = 0;
    }
    viewList = new ArrayList<OZSignView>();
    tg.measure(0, 0);
    int fitHeight = h_ - (OZStorage.padding_20 + tg.getMeasuredHeight());
    for (int i = 0; i < wnds.length; i ++)
    {
      ICSignPadWnd wnd = wnds[i];
      OZSignView subSignView = new OZSignView(getContext(), wnd, wnd.m_sWidth, wnd.m_sHeight,
        wnd.getCompWidth(), wnd.getCompHeight());
      View subWindow = getSignPadKeepRatioAndFitToFrameStyleSubView(wnd, subSignView, subSignView);
      viewList.add(subSignView);
      // Example: widths 300 and 100 with an inner width of 800 give weights 600 and 200; weights
      // below 3 * padding_5 are raised to that minimum.
      float ratio = wnd.m_sWidth / totalWidth * 100;
      float weight = ratio / 100 * (w_ - OZStorage.padding_5 * 2);
      float minWeight = OZStorage.padding_5 * 3;
      if (weight < minWeight)
      {
        weight = minWeight;
      }
      // A weight above the inner width is clamped, except that the loop stops when the weight
      // equals the minimum, leaving later members out.
      if (weight > w_ - OZStorage.padding_5 * 2)
      {
        if (weight == minWeight)
        {
          break;
        }
        weight = w_ - OZStorage.padding_5 * 2;
      }
      if (wnd.isTracingOutLine())
      {
        float subSignViewFontSize = subSignView.getTextFullAutoSize(new Rect(0, 0,
          (int)(weight - OZStorage.padding_5 * 2), fitHeight));
        if (subSignViewFontSize < minFitTextSize)
        {
          minFitTextSize = subSignViewFontSize;
        }
      }
      bg.addView(subWindow, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT,
        weight != 0 ? weight : ratio));
      if (w_ < 0)
      {
        subWindow.setVisibility(View.GONE);
      }
    }
    // Groups start minFitTextSize at 10000 so any measured size lowers it; a single window starts
    // at 0 and never applies it.
    if (minFitTextSize > 0)
    {
      for (int i = 0; i < viewList.size(); i ++)
      {
        viewList.get(i).mMinTextSize = minFitTextSize;
      }
    }
    return root;
  }
  
  /**
   * Scrollable layout. Keep-ratio reuses the keep-ratio builder in scroll mode. Fit-to-frame
   * reports the size to native, marks the window shown and builds the fit-to-frame shell with a
   * scroll view in 12000. Any other type returns null.
   */
  public ViewGroup getGroupSignPadKeyPadScrollable(int l, int t, int type)
  {
    ViewGroup root = null;
    if (type == SIGN_VIEW_TYPE_KEEPRATIO)
    {
      root = getGroupSignPadKeyPadKeepRatio(l, t, true);
    }
    else
    {
      if (type == SIGN_VIEW_TYPE_FITTOFRAME)
      {
        boolean isSmallDevice = OZStorage.isSmallDevice(getContext());
        nativeSetSignPadLayoutSize(l, t);
        isShow = true;
        root = getSignPadFitToFrameStyleView(l, t, isSmallDevice, false);
        ViewGroup bg = (LinearLayout)root.findViewById(12000);
        setGroupSignPadScrollable(l, t, bg, isSmallDevice, type);
      }
    }
    return root;
  }
  
  /**
   * Builds one scrollable sign view. Height comes from the available height (keep-ratio adds 9 *
   * padding_1, fit-to-frame subtracts bar space) and width from the sign aspect. A wider sign is
   * clipped to the available width and scrolls horizontally. Example: sign 400x100 (ratio 4) at
   * height 200 is 800 wide and scrolls when 600 are available.
   */
  private void setGroupSignPadScrollable(int w_1, int h_1, ViewGroup currentParentView, boolean isSmallDevice, int type)
  {
    boolean isKeepRatio = type == SIGN_VIEW_TYPE_KEEPRATIO;
    float ho = m_sWidth / m_sHeight;
    int signHeight = isKeepRatio ? h_1 + (int)(OZStorage.padding_1 * 9) : 
     (h_1 - (OZStorage.padding_20 * 6 + OZStorage.padding_10 - (int)OZStorage.padding_1));
    int signWidth = (int)(signHeight * ho);
    int m = isSignModeDialog() ? OZStorage.padding_5 : 0;
    int availWidth = isKeepRatio ? w_1 + (int)(OZStorage.padding_1 * 2) + m : w_1 - OZStorage.padding_20 * 2;
    boolean scrollView = signWidth > availWidth;
    int viewWidth = signWidth + m;
    int viewHeight = signHeight + m;
    final OZSignView signView = new OZSignView(getContext(), this, m_sWidth, m_sHeight, viewWidth, viewHeight);
    signView.setId(OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA);
    OZButton initButton = getInitButton();
    OZSignpadScrollView scrollSubLayout_ = new OZSignpadScrollView(getContext());
    scrollSubLayout_.setId(OZ_SIGNPAD_LAYOUT_KEYPAD_SIGNAREA_SCROLL);
    scrollSubLayout_.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT));
    
    // Keep-ratio inserts the scroll view directly; fit-to-frame wraps it in a sub dialog with its
    // own init button.
    View bg = isKeepRatio ? scrollSubLayout_ : getSignPadFitToFrameStyleSubView(this, scrollSubLayout_, signView, initButton, isSmallDevice);
    signView.setLayoutParams(new LinearLayout.LayoutParams(scrollView ? availWidth : signWidth, viewHeight));
    
    scrollSubLayout_.addContent(signView);
    scrollSubLayout_.setCustomScrollCommandHorizontal(new ICSignPadWnd$26(this, signView));
    currentParentView.addView(bg, scrollView ? new LinearLayout.LayoutParams(availWidth, ViewGroup.LayoutParams.MATCH_PARENT)
      : new LinearLayout.LayoutParams(!isKeepRatio ? signWidth + OZStorage.padding_10 : signWidth,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // The text rect narrows to the visible width only when scrolling without a tracing outline.
    signView.setTextDrawRect(new Rect(0, 0, !isTracingOutLine() && scrollView ? availWidth - OZStorage.padding_10 : viewWidth,
      viewHeight));
    signView.setOnlyShowTracingOutline(! isTracingOutLine());
    signView.requestInvalidateGuideLine(viewWidth, viewHeight);
  }
  
  /**
   * Fit-to-frame keypad layout. It builds the shell, optionally moves confirm and cancel into a
   * vertical column at the right, then adds one sub dialog per member. Width is shared equally, or
   * by sign width when any member is fit-to-frame-and-keep-ratio.
   */
  public ViewGroup getGroupSignPadKeyPadFitToFrame(int w_, int h_)
  {
    boolean smallDevice = OZStorage.isSmallDevice(getContext());
    // Boolean.getBoolean reads a system property and is true only when it equals "true", ignoring
    // case.
    boolean isSetVerticalStyle = Boolean.getBoolean(CUSTOM_BTN_FITTOFRAMESTYLE_OKCANCEL_VERTICAL);
    ViewGroup root = getSignPadFitToFrameStyleView(w_, h_, smallDevice, isSetVerticalStyle);
    
    ViewGroup bg = (LinearLayout)root.findViewById(12000);
    LinearLayout tg = (LinearLayout)root.findViewById(10000);
    nativeSetSignPadLayoutSize(w_, h_);
    
    ICSignPadWnd[] signGroup = getSignGroup();
    ICSignPadWnd[] wnds = signGroup.length > 1 ? nativeGetSignGroupSort() : signGroup;
    float totalWidth = 0;
    float minFitTextSize = 0;
    // true when the pads share the width by their sign width
    boolean isUseRatioDivide = false;
    if (wnds.length > 1 && isSignModePadLikeFitToFrame())
    {
      for (int i = 0; i < wnds.length; i ++)
      {
        ICSignPadWnd wnd = wnds[i];
        if (wnd.isSignViewFitToFrameAndKeepRatio(true))
        {
          isUseRatioDivide = true;
        }
        totalWidth += wnd.m_sWidth;
      }
      minFitTextSize = 10000;
    }
    
    ArrayList<OZSignView> viewList = new ArrayList<OZSignView>();
    OZButton v = getInitButton();
    v.measure(0, 0);
    tg.measure(0, 0);
    // Height left for fitting a sign's text: the total minus padding_20, one button height and the
    // title.
    int fitHeight = h_ - (OZStorage.padding_20 + v.getMeasuredHeight() + tg.getMeasuredHeight());
    int usedWidth;
    if (isSetVerticalStyle)
    {
      LinearLayout signLayout = new LinearLayout(getContext());
      signLayout.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout okCancelLayout = new LinearLayout(getContext());
      okCancelLayout.setOrientation(LinearLayout.VERTICAL);
      int bp = OZStorage.padding_5;
      okCancelLayout.setPadding(0, 0, bp, bp);
      
      // The first two children of container 12000 are taken as confirm and cancel, which
      // getSignPadFitToFrameStyleView adds there in vertical mode. They move into the column, and
      // bg is then retargeted to the new sign row.
      View okView = bg.getChildAt(0);
      View okViewWeight = new View(getContext());
      View cancelView = bg.getChildAt(1);
      
      bg.removeAllViews();
      bg.addView(signLayout, new LinearLayout.LayoutParams(0, -1, 1));
      bg.addView(okCancelLayout, new LinearLayout.LayoutParams(-2, -1, 0));
      okCancelLayout.addView(okView, new LinearLayout.LayoutParams(-1, 0, 2));
      okCancelLayout.addView(okViewWeight);
      okCancelLayout.addView(cancelView, new LinearLayout.LayoutParams(-1, 0, 1));
      
      // the confirm button takes two thirds of the height, the cancel button one third
      float buttonHeight = (h_ - (OZStorage.padding_20 + tg.getMeasuredHeight() + OZStorage.padding_10)) / 3;
      if (okView instanceof ViewGroup && cancelView instanceof ViewGroup)
      {
        View okButton = ((ViewGroup)okView).getChildAt(0);
        View cancelButton = ((ViewGroup)cancelView).getChildAt(0);
        // Button images are rescaled to their new heights while keeping aspect. Example:
        // buttonHeight 100 and confirm 80x120 give scale 200/120, so the width becomes 133.
        float scaleValue = 2 * buttonHeight / okButton.getLayoutParams().height;
        float scaleValue_c = buttonHeight / cancelButton.getLayoutParams().height;
        okButton.setLayoutParams(new LinearLayout.LayoutParams
          (Math.round(okButton.getLayoutParams().width * scaleValue), ViewGroup.LayoutParams.MATCH_PARENT));
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams
          (Math.round(cancelButton.getLayoutParams().width * scaleValue_c), ViewGroup.LayoutParams.MATCH_PARENT));
      }
      okView.measure(0, 0);
      cancelView.measure(0, 0);
      // The spacer is as wide as the wider button and padding_5 high.
      okViewWeight.setLayoutParams(new LinearLayout.LayoutParams
        (Math.max(okView.getMeasuredWidth(), cancelView.getMeasuredWidth()), OZStorage.padding_5, 0));
      okCancelLayout.measure(0,0);
      // The column's width counts as already used before any sign window is placed.
      usedWidth = okCancelLayout.getMeasuredWidth();
      bg = signLayout;
    }
    else
    {
      usedWidth = 0;
    }
    for (int i = 0; i < wnds.length; i ++)
    {
      ICSignPadWnd wnd = wnds[i];
      OZSignView subSignView = new OZSignView(getContext(), wnd, wnd.m_sWidth, wnd.m_sHeight,
        wnd.getCompWidth(), wnd.getCompHeight());
      OZButton initButton = getInitButton();
      View subWindow = getSignPadFitToFrameStyleSubView(wnd, subSignView, subSignView, initButton, smallDevice);
      viewList.add(subSignView);
      float weight;
      float ratio;
      // Ratio example: widths 300 and 100, w_ 1000 and padding_20 of 20 give an inner width of 960
      // and weights 720 and 240. Each weight is raised to at least the init width plus 60.
      if (isUseRatioDivide)
      {
        ratio = wnd.m_sWidth / totalWidth * 100;
        weight = ratio / 100 * (w_ - OZStorage.padding_20 * 2);
        float fit_btn_size = initButton.getLayoutParams().width + OZStorage.padding_20 * 3;
        if (weight < fit_btn_size)
        {
          weight = fit_btn_size;
        }
        // A weight past the remaining width is clamped to it; if the weight is already at its
        // minimum, the loop stops and later members are dropped.
        if (usedWidth + weight > w_ - OZStorage.padding_20 * 2)
        {
          if (weight == fit_btn_size)
          {
            break;
          }
          weight = w_ - usedWidth - OZStorage.padding_20 * 2;
        }
      }
      else
      {
        // Equal shares, e.g. 960 / 3 = 320 each. The ratio of 1 is used as the weight only when
        // the share is 0.
        weight = (w_ - OZStorage.padding_20 * 2) / wnds.length;
        ratio = 1;
      }
      if (wnd.isTracingOutLine())
      {
        float subSignViewFontSize = subSignView.getTextFullAutoSize(new Rect(0, 0, (int)(weight - OZStorage.padding_20 * 2),
          fitHeight));
        if (subSignViewFontSize < minFitTextSize)
        {
          minFitTextSize = subSignViewFontSize;
        }
      }
      bg.addView(subWindow, new LinearLayout.LayoutParams(1,
        ViewGroup.LayoutParams.MATCH_PARENT, weight == 0 ? ratio : weight));
      // usedWidth grows by each member's minimum footprint; once it exceeds w_, each later window
      // is hidden.
      usedWidth += initButton.getLayoutParams().width + OZStorage.padding_20 * 2;
      if (usedWidth > w_)
      {
        subWindow.setVisibility(View.GONE);
      }
    }
    
    if (minFitTextSize > 0)
    {
      for (int i = 0; i < viewList.size(); i ++)
      {
        viewList.get(i).mMinTextSize = minFitTextSize;
      }
    }
    
    return root;
    
  }
  
}
