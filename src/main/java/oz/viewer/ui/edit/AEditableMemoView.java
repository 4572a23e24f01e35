/*
 * Lets the user write a memo's caption and set its paragraph alignment, font style, size and
 * colour, fill colour, fill option and transparency through a chain of dialogs, then places a new
 * memo on the editor canvas or updates the selected one. Each constructor fills the 17-colour
 * palette first and then loads defaults or an existing AMemoInfo into plain fields. The dialogs
 * read and write those same fields, so a change made in one dialog shows when the next dialog is
 * built. Style and alignment can be held as button IDs and are turned into the numeric codes that
 * AMemoInfo stores when the caption dialog is confirmed. Colours are kept three ways: as 24-bit
 * values in the byte order the RGB picker uses, as matching six-digit hex strings, and as a
 * palette ID that records which swatch, if any, the value equals.
 */
package oz.viewer.ui.edit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.util.OZCommonDialogBuilder;
import oz.viewer.ui.main.HorizontalPicker;

/**
 * Clicks are handled by listeners set on each button, since this view's own onClick is empty; the
 * view can also fade itself in with animationStart.
 */
public class AEditableMemoView extends ScrollView implements View.OnClickListener, AEditableChildView
{
	/**
	 * Sizes are scaled from the exact density by scaledPx and rounded, so a density below 1 still
	 * gives them a size.
	 */
	private int padding_5 = scaledPx(5);
	private int padding_10 = scaledPx(10);
	
	/**
	 * Multiplies by OZStorage.getDensityDPI and rounds to the nearest integer. At density 1.5,
	 * scaledPx(5) is round(7.5) = 8 and scaledPx(220) is 330.
	 */
	private int scaledPx(int value)
	{
		return Math.round(OZStorage.getDensityDPI() * value);
	}
	
	/**
	 * Asset paths of button icons, resolved through OZStorage.getImagePath before they are opened.
	 * getPath maps the alignment, bold and italic button IDs back to these paths. The bold icon's
	 * size also sets the size of the image sub-buttons and, through getBtnLayout, of the size and
	 * colour buttons.
	 */
	private final String BG_DEF_MEMO_PARAGRAPH = "resource/memo_paragraph@2x.png";
	private final String BG_DEF_MEMO_FONT = "resource/memo_font@2x.png";
	private final String BG_DEF_MEMO_FILL = "resource/memo_fill@2x.png";
	private final String BG_DEF_MEMO_ETC = "resource/memo_etc@2x.png";
	
	private final String BG_DEF_MEMO_HORIZONTAL_LEFT = "resource/memo_horizontal_left@2x.png";
	private final String BG_DEF_MEMO_HORIZONTAL_CENTER = "resource/memo_horizontal_center@2x.png";
	private final String BG_DEF_MEMO_HORIZONTAL_RIGHT = "resource/memo_horizontal_right@2x.png";	
	private final String BG_DEF_MEMO_VERTICAL_TOP = "resource/memo_vertical_top@2x.png";
	private final String BG_DEF_MEMO_VERTICAL_CENTER = "resource/memo_vertical_center@2x.png";
	private final String BG_DEF_MEMO_VERTICAL_BOTTOM = "resource/memo_vertical_bottom@2x.png";
	
	private final String BG_DEF_MEMO_BOLD = "resource/memo_bold@2x.png";
	private final String BG_DEF_MEMO_ITALIC = "resource/memo_italic@2x.png";

	private final String BG_DEF_MEMO_COLORPICKER = "resource/memo_colorpicker@2x.png";
	
	/**
	 * IDs given to buttons with setId and compared in click handlers. getMenuButton's click
	 * handler passes only IDs that are multiples of 100 to dialogCreate, so 1000, 1100, 1200, 1300
	 * and 1400 pass and 1001 to 1003 do not.
	 */
	private final int ICON_ID_MEMO_LABEL = 1000;
	private final int ICON_ID_MEMO_CANCEL = 1001;
	private final int ICON_ID_MEMO_COMPLETE = 1002;
	private final int ICON_ID_MEMO_BACKCONFIRM = 1003;

	private final int ICON_ID_MEMO_PARAGRAPH = 1100;
	private final int ICON_ID_MEMO_FONT = 1200;
	private final int ICON_ID_MEMO_FILL = 1300;
	private final int ICON_ID_MEMO_ETC = 1400;
	
	/**
	 * fillColorId takes this value when the fill colour matches no palette swatch.
	 */
	private final int ICON_ID_MEMO_COLORPICKER_FILLCOLOR = 1311;
	
	/**
	 * setParagraphAlign turns stored codes into these IDs. setMemoParagraph turns them back: left
	 * or top becomes 1, centre becomes 0, and right or bottom becomes 2.
	 */
	private final int ICON_ID_MEMO_HORIZONTAL_LEFT = 1111;
	private final int ICON_ID_MEMO_HORIZONTAL_CENTER = 1112;
	private final int ICON_ID_MEMO_HORIZONTAL_RIGHT = 1113;	
	private final int ICON_ID_MEMO_VERTICAL_TOP = 1121;
	private final int ICON_ID_MEMO_VERTICAL_CENTER = 1122;
	private final int ICON_ID_MEMO_VERTICAL_BOTTOM = 1123;
	
	/**
	 * Bold and italic toggle independently. setMemoFontStyle adds 1 for bold and 2 for italic, so
	 * both on gives style 3.
	 */
	private final int ICON_ID_MEMO_BOLD = 1211;
	private final int ICON_ID_MEMO_ITALIC = 1212;

	/**
	 * Each size ID is 2000 plus the point size, and selectFontSizeButton subtracts 2000 to compare
	 * a button with fontSize, so ICON_ID_MEMO_SIZE14 stands for 14. changeDrawable, setBtnDrawable
	 * and the sub-menu listener test the range SIZE8 to SIZE60, so a new size must fall inside it.
	 */
	private final int ICON_ID_MEMO_SIZE8 = 2008;
	private final int ICON_ID_MEMO_SIZE9 = 2009;
	private final int ICON_ID_MEMO_SIZE10 = 2010;
	private final int ICON_ID_MEMO_SIZE11 = 2011;
	private final int ICON_ID_MEMO_SIZE12 = 2012;
	private final int ICON_ID_MEMO_SIZE14 = 2014;
	private final int ICON_ID_MEMO_SIZE16 = 2016;
	private final int ICON_ID_MEMO_SIZE20 = 2020;
	private final int ICON_ID_MEMO_SIZE24 = 2024;
	private final int ICON_ID_MEMO_SIZE32 = 2032;
	private final int ICON_ID_MEMO_SIZE44 = 2044;
	private final int ICON_ID_MEMO_SIZE60 = 2060;

	/**
	 * The 17 swatch IDs run without gaps from 1261 to 1277 in palette order. Subtracting
	 * ICON_ID_MEMO_COLOR1_1 gives the palette index, so 1267 is index 6. addMenuLayout pads every
	 * ID from here up to ICON_ID_MEMO_COLORPICKER_FONTCOLOR.
	 */
	private final int ICON_ID_MEMO_COLOR1_1 = 1261;
	private final int ICON_ID_MEMO_COLOR1_2 = 1262;
	private final int ICON_ID_MEMO_COLOR1_3 = 1263;
	private final int ICON_ID_MEMO_COLOR1_4 = 1264;
	private final int ICON_ID_MEMO_COLOR1_5 = 1265;
	private final int ICON_ID_MEMO_COLOR1_6 = 1266;
	
	private final int ICON_ID_MEMO_COLOR2_1 = 1267;
	private final int ICON_ID_MEMO_COLOR2_2 = 1268;
	private final int ICON_ID_MEMO_COLOR2_3 = 1269;
	private final int ICON_ID_MEMO_COLOR2_4 = 1270;
	private final int ICON_ID_MEMO_COLOR2_5 = 1271;
	private final int ICON_ID_MEMO_COLOR2_6 = 1272;
	
	private final int ICON_ID_MEMO_COLOR3_1 = 1273;
	private final int ICON_ID_MEMO_COLOR3_2 = 1274;
	private final int ICON_ID_MEMO_COLOR3_3 = 1275;
	private final int ICON_ID_MEMO_COLOR3_4 = 1276;
	private final int ICON_ID_MEMO_COLOR3_5 = 1277;
	
	/**
	 * fontColorId takes this value when the font colour matches no swatch. setColorBtnsLayout
	 * gives this same ID to the picker button of the fill palette too.
	 */
	private final int ICON_ID_MEMO_COLORPICKER_FONTCOLOR = 1278;
	
	/**
	 * Stored on an OZButton with setAction to mark a toggle as on or off. setMemoFontStyle reads
	 * the value back from the bold and italic buttons.
	 */
	private final int BTN_CHECKED = 0;
	private final int BTN_UNCHECKED = -1;
	
	//It don't have actually Button image resorce.
	private final int ICON_ID_MEMO_PLAIN = -100;
	/**
	 * Together with PLAIN, these are the four values that setFont and setFontStyle put in
	 * fontStyle. They are negative, so they equal no button ID set in this class. setFontSytles
	 * maps PLAIN, BOLD, ITALIC and BOLD_ITALIC to 0 to 3.
	 */
	private final int ICON_ID_MEMO_BOLD_ITALIC = -101;
	
	/**
	 * setFont sets NONEOPTION when exStyle is 0. setFontSytles maps these three values to 0, 4 and
	 * 5.
	 */
	private final int ICON_ID_MEMO_NONEOPTION = -200;
	private final int ICON_ID_MEMO_UNDERLINE_STRIKEOUT1 = -201;
	private final int ICON_ID_MEMO_UNDERLINE_STRIKEOUT2 = -202;
	
	/**
	 * These values select which row getCheckLayout builds and which field its checkbox listener
	 * writes.
	 */
	protected static final int CHECKFILL = 0;
	protected static final int CHECKBORDER = 1;
	protected static final int CHECKCLIPING = 2;
	protected static final int CHECKLINE = 3;
	protected static final int CHECKPRINT = 4;
	
	/**
	 * The channel passed to getSeekBar. The transparency bar inverts its value and updates
	 * fillAlpha instead of a colour.
	 */
	protected static final int SEEKBAR_RED = 0;
	protected static final int SEEKBAR_GREEN = 1;
	protected static final int SEEKBAR_BLUE = 2;
	protected static final int SEEKBAR_TRASPARENT = 3;
	
	boolean memoAll = false;
	
	Context context = null;
	AMemoInfo memoInfo = null;
	AEditableBaseView m_baseView = null;
	LinearLayout memoLayout = null;
	TextView memoTextView = null, memoTextViewSecondary = null;
	
	/**
	 * Fades the view from fully transparent to opaque. animationStart sets its offset and
	 * duration.
	 */
	AlphaAnimation showAnimation = new AlphaAnimation(0.0f, 1.0f), fadeAnimation = null;
	
	boolean memoEditMode;
	int defaultFontSize = 40, defaultAnimationDuration = 5000;

	/**
	 * paletteColors holds each swatch with its red and blue bytes swapped and alpha forced to
	 * 0xFF. That form is used for swatch drawables and for matching a colour to a palette ID.
	 * rawPaletteColors keeps the parsed values, which setMemoFillColor and setMemoFontColor swap
	 * themselves. Each array has 17 slots, one per hex string.
	 */
	int[] paletteColors = new int[17];
	int[] rawPaletteColors = new int[17];
	/**
	 * The constructors parse these in order, so string i is palette index i and swatch
	 * ICON_ID_MEMO_COLOR1_1 + i.
	 */
	String[] paletteHexColots = {"#000000", "#0000C0", "#4696F7", "#50B000", "#926037", "#5E3717", "#7F7F7F", "#0000FF",
			"#00FFFF", "#50D092", "#F0B000", "#A03070", "#FFFFFF", "#9797FF", "#99FFFF", "#91FDDE", "#FEE594"};
	int spareIntA = 0, spareIntB = 0;
	boolean spareFlagA = false, spareFlagB = false;
	
	boolean showFormatMenu;
	boolean textEditable;
	
	EditText inputEditText;
	EditText memoEditText;
	/**
	 * The checkbox listeners of getCheckLayout write these flags. Of them, only fillTransparent is
	 * copied into memoInfo on confirm.
	 */
	boolean fillTransparent, wordWrapEnabled, borderEnabled, clippingEnabled, printEnabled, spareFlagC;
	/**
	 * The ignore-space checkbox sets the 2 bit and the non-ASCII-word checkbox sets the 4 bit.
	 * isIgnoreSpace reads back only the exact values 2, 4 and 6.
	 */
	int ignoreSpaceMode;
	/**
	 * Each holds either an alignment button ID or a code from 0 to 2, depending on the last
	 * writer. setMemoParagraph converts an ID and leaves a code unchanged, because no case matches
	 * 0 to 2.
	 */
	int horizontalAlign, verticalAlign;
	/**
	 * fontColor and fillColor hold 24-bit colours without alpha, with the picker's red in bits 16
	 * to 23. fillAlpha runs from 0 to 255, and 255 is shown as 0% transparency. fontSize is in
	 * points.
	 */
	int fontStyle, fontSize, fontColor, fillColor, fillAlpha, spareIntValue;
	/**
	 * Six lowercase hex digits for each colour. setColor and the colour handlers rebuild them, and
	 * the caption dialog's confirm copies them into memoInfo.
	 */
	String fontColorHex ,fillColorHex;
	/**
	 * The palette ID that the font or fill colour equals, or the matching picker ID when none
	 * does. The palettes use it to draw a ring around the selected swatch.
	 */
	int fontColorId, fillColorId, underlineStyle;
	
	/**
	 * Only the second constructor sets initialized. Confirming the caption dialog updates the
	 * selected canvas memo only when initialized is true; otherwise it adds a new memo.
	 */
	AMemoInfo initialMemoInfo;
	boolean initialized;

	/**
	 * The palette is filled before any setter runs, because setFont and setFill look colours up in
	 * paletteColors. The defaults are: an empty caption; a plain 10-point font; colour 0, which
	 * matches swatch 0 (0xFF000000); fill -1, which swaps to 0xFFFFFF and matches swatch 12,
	 * giving COLOR3_1; alpha 255; menu and editing on; both alignments centred.
	 */
	public AEditableMemoView(Context context, AEditableBaseView m_baseView)
	{
		super(context);
		this.context = context;
		this.m_baseView = m_baseView;
		memoInfo = new AMemoInfo();
		
		for(int i = 0; i < paletteHexColots.length; i++)
			setColorPicker(Color.parseColor(paletteHexColots[i]));
		
		setLabelCaption("");
		setFont(0, 0, 10, 0);
		setFill(false, -1, 255);
		setProperties(true, true, true);
		setParagraphAlign(0, 0);
		setColor();
	}
	
	/**
	 * Loads an existing memo's settings. Its font and fill strings are hex without '#', and
	 * Color.parseColor throws IllegalArgumentException on any other format. The caller's AMemoInfo
	 * is changed in place: both strings are rewritten with their byte order reversed, so "0000C0"
	 * becomes "c00000". setFont and setFill then swap the parsed ints the same way, giving
	 * fontColor 0xC00000.
	 */
	public AEditableMemoView(Context context, AEditableBaseView m_baseView, AMemoInfo initialMemoInfo)
	{		
		super(context);
		this.context = context;
		this.m_baseView = m_baseView;
		memoInfo = new AMemoInfo();
		this.initialMemoInfo = initialMemoInfo;
		
		int d_fontColor = Color.parseColor("#"+ initialMemoInfo.getFontColor());
		int d_fillColor = Color.parseColor("#"+ initialMemoInfo.getFillColor());
		
		this.initialMemoInfo.setFontColor(BGRtoRGB(d_fontColor));
		this.initialMemoInfo.setFillColor(BGRtoRGB(d_fillColor));
		// Marks the view as editing an existing memo, which the confirm handler of
		// dialogLabelCreate checks.
		initialized = true;
		
		for(int i = 0; i < paletteHexColots.length; i++)
			setColorPicker(Color.parseColor(paletteHexColots[i]));
		
		// The order matches the first constructor: the palette is already filled, and setColor
		// runs last so the hex strings follow the converted colours.
		setLabelCaption(initialMemoInfo.getLabelCaption());
		setFont(initialMemoInfo.getFontStyle(), initialMemoInfo.getFontStyleEx(), initialMemoInfo.getFontSize(), d_fontColor);
		setFill(initialMemoInfo.isTransparent(), d_fillColor, initialMemoInfo.getFillAhpha());
		setProperties(true, true, true);
		setParagraphAlign(initialMemoInfo.getParagraphHorizontalAlign(), initialMemoInfo.getParagraphVerticalAlign());
		setColor();
	}
	
	/**
	 * Repaints the row that holds pressedBtn. addMenuLayout puts each button in its own wrapper,
	 * so two getParent calls reach the row. A size button needs a third call to reach the layout
	 * whose children 0 and 2 are the two size rows, with a spacer at 1. pushed becomes
	 * setBtnDrawable's changeTextColor, which leaves the row's other buttons unchanged when true.
	 */
	final void changeDrawable(android.view.View pressedBtn, boolean pushed)
	{
		ViewGroup btnGroup = null;
		if(pressedBtn.getId() >= ICON_ID_MEMO_SIZE8 && pressedBtn.getId() <= ICON_ID_MEMO_SIZE60)
		{
			// font size buttons are split over two rows
			ViewGroup parent = (ViewGroup) pressedBtn.getParent().getParent().getParent();
			btnGroup = (ViewGroup) parent.getChildAt(0);
			setBtnDrawable(pressedBtn, btnGroup, pushed);
			
			btnGroup = (ViewGroup) parent.getChildAt(2);
			setBtnDrawable(pressedBtn, btnGroup, pushed);
		}
		else
		{	
			btnGroup = (ViewGroup) pressedBtn.getParent().getParent();
			setBtnDrawable(pressedBtn, btnGroup, pushed);
		}
	}
	
	/**
	 * Creates a button when none is given and sizes it to wrap its content. Text is set from
	 * OZAndroidResource only for a non-resource button. When an image path is given,
	 * changeDrawable loads it as the background and tints it if layoutChange is true. Errors other
	 * than an IOException are logged, and the button is returned without that background;
	 * changeDrawable swallows an IOException itself.
	 */
	private OZButton getOZButtonFromResouce(OZButton returnButton, String[] customPropertyNames, String setImage, String defaultText,  boolean layoutChange)
	{
		String srcPath = null;

		if(returnButton == null)
			returnButton = new OZButton(getContext());

		returnButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		if(setImage != null)
			srcPath = setImage;

		if(defaultText != null && !returnButton.isResource())
			returnButton.setText(OZAndroidResource.getResource(defaultText));

		//set background image
		if(setImage != null){
			try
			{
				changeDrawable(returnButton, srcPath, layoutChange);
				// This line runs even when changeDrawable swallowed an IOException, so
				// setOZButtonCommonInit then treats the button as non-resource.
				returnButton.setResource(false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Log.e(this.toString(), "Failed get image : "+srcPath);
			}
		}

		return returnButton;
	}
	
	private OZButton getOZButtonFromResouce(String[] customPropertyNames, String setImage, String defaultText,  boolean layoutChange)
	{
		return getOZButtonFromResouce(null, customPropertyNames, setImage, defaultText, layoutChange);
	}
	
	/**
	 * Loads the asset as the button's background. With changeTextColor, the icon is tinted with
	 * the default text colour of a fresh TextView in this context, using SRC_ATOP. That recolours
	 * the icon's opaque pixels and keeps its shape. An IOException leaves the previous background
	 * in place.
	 */
	protected void changeDrawable(OZButton button, String path, boolean changeTextColor)
	{
		Drawable drawable;
		try
		{
			drawable = (Drawable) OZStorage.getDrawable(getContext().getResources().getAssets().open((OZStorage.getImagePath(path))));
			if(changeTextColor)
			{
				TextView tmp = new TextView(getContext());
				int defaultColor = tmp.getTextColors().getDefaultColor();

				drawable.setColorFilter(new PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP));
			}
			button.setBackgroundDrawable(drawable, changeTextColor);
		}
		catch (IOException e) { }
	}	 
	
	/**
	 * Sets only fillColorId; fillColor is left as it is. The colour is not byte-swapped here, so
	 * it must already be in the form kept in paletteColors. No match selects the fill picker ID.
	 */
	public void setFill(int color)
	{
		// Forces alpha to 0xFF, so a value with any alpha can match the opaque palette entries.
		color |= 0xFF000000;
		
		boolean colorCheckFlag = false;
		int tmpInt = -1;
		
		// The search keeps the first match, so a colour that appears twice in the palette maps to
		// the lower index.
		for(int i = 0; i < paletteColors.length; i++)
		{
			if(!colorCheckFlag && paletteColors[i] == color)
			{
				colorCheckFlag = true;
				tmpInt = i;
			}
		}
		
		if(colorCheckFlag)
		{
			// Palette index i maps to ICON_ID_MEMO_COLOR1_1 + i; the switch writes out all 17
			// cases.
			switch(tmpInt)
			{
				case 0: fillColorId = ICON_ID_MEMO_COLOR1_1; break;
				case 1: fillColorId = ICON_ID_MEMO_COLOR1_2; break;
				case 2: fillColorId = ICON_ID_MEMO_COLOR1_3; break;
				case 3: fillColorId = ICON_ID_MEMO_COLOR1_4; break;
				case 4: fillColorId = ICON_ID_MEMO_COLOR1_5; break;
				case 5: fillColorId = ICON_ID_MEMO_COLOR1_6; break;
				case 6: fillColorId = ICON_ID_MEMO_COLOR2_1; break;
				case 7: fillColorId = ICON_ID_MEMO_COLOR2_2; break;
				case 8: fillColorId = ICON_ID_MEMO_COLOR2_3; break;
				case 9: fillColorId = ICON_ID_MEMO_COLOR2_4; break;
				case 10: fillColorId = ICON_ID_MEMO_COLOR2_5; break;
				case 11: fillColorId = ICON_ID_MEMO_COLOR2_6; break;
				case 12: fillColorId = ICON_ID_MEMO_COLOR3_1; break;
				case 13: fillColorId = ICON_ID_MEMO_COLOR3_2; break;
				case 14: fillColorId = ICON_ID_MEMO_COLOR3_3; break;
				case 15: fillColorId = ICON_ID_MEMO_COLOR3_4; break;
				case 16: fillColorId = ICON_ID_MEMO_COLOR3_5; break;
			}
		}
		else
		{
			fillColorId = ICON_ID_MEMO_COLORPICKER_FILLCOLOR;
		}
	}
	
	/**
	 * Sets only fontColorId. A non-zero colour is cut to its low 24 bits before alpha is forced,
	 * so 0x80FFFFFF becomes 0xFFFFFFFF and matches swatch 12. Like setFill(int), it does no byte
	 * swap.
	 */
	public void setFont(int color)
	{
		if(color != 0)
			color &= 0xFFFFFF;
		color |= 0xFF000000;
		
		boolean colorCheckFlag = false;
		int tmpInt = -1;
		
		for(int i = 0; i < paletteColors.length; i++)
		{
			if(!colorCheckFlag && paletteColors[i] == color)
			{
				colorCheckFlag = true;
				tmpInt = i;
			}
		}
		
		if(colorCheckFlag)
		{
			switch(tmpInt)
			{
				case 0: fontColorId = ICON_ID_MEMO_COLOR1_1; break;
				case 1: fontColorId = ICON_ID_MEMO_COLOR1_2; break;
				case 2: fontColorId = ICON_ID_MEMO_COLOR1_3; break;
				case 3: fontColorId = ICON_ID_MEMO_COLOR1_4; break;
				case 4: fontColorId = ICON_ID_MEMO_COLOR1_5; break;
				case 5: fontColorId = ICON_ID_MEMO_COLOR1_6; break;
				case 6: fontColorId = ICON_ID_MEMO_COLOR2_1; break;
				case 7: fontColorId = ICON_ID_MEMO_COLOR2_2; break;
				case 8: fontColorId = ICON_ID_MEMO_COLOR2_3; break;
				case 9: fontColorId = ICON_ID_MEMO_COLOR2_4; break;
				case 10: fontColorId = ICON_ID_MEMO_COLOR2_5; break;
				case 11: fontColorId = ICON_ID_MEMO_COLOR2_6; break;
				case 12: fontColorId = ICON_ID_MEMO_COLOR3_1; break;
				case 13: fontColorId = ICON_ID_MEMO_COLOR3_2; break;
				case 14: fontColorId = ICON_ID_MEMO_COLOR3_3; break;
				case 15: fontColorId = ICON_ID_MEMO_COLOR3_4; break;
				case 16: fontColorId = ICON_ID_MEMO_COLOR3_5; break;
			}
		}
		else
		{
			fontColorId = ICON_ID_MEMO_COLORPICKER_FONTCOLOR;
		}
	}
	
	/**
	 * Swaps the red and blue bytes of a non-zero colour and drops its alpha, stores the result in
	 * fillColor, then matches it against the palette. For example, -1 gives 0xFFFFFF, and with
	 * alpha forced 0xFFFFFFFF equals swatch 12, so fillColorId becomes COLOR3_1. alpha is stored
	 * without a range check.
	 */
	public void setFill(boolean transparent, int color, int alpha) 
	{
		this.fillTransparent = transparent;
		// Zero swaps to zero, so this guard only skips a no-op.
		if(color != 0)
			color = ((color&0x0000FF)<<16 | (color&0x00FF00) | (color&0xFF0000)>>16);

		fillColor = color;
		color |= 0xFF000000;
				
		boolean colorCheckFlag = false;
		int tmpInt = -1;
		
		for(int i = 0; i < paletteColors.length; i++)
		{
			if(!colorCheckFlag && paletteColors[i] == color)
			{
				colorCheckFlag = true;
				tmpInt = i;
			}
		}
		
		if(colorCheckFlag)
		{
			switch(tmpInt)
			{
				case 0: fillColorId = ICON_ID_MEMO_COLOR1_1; break;
				case 1: fillColorId = ICON_ID_MEMO_COLOR1_2; break;
				case 2: fillColorId = ICON_ID_MEMO_COLOR1_3; break;
				case 3: fillColorId = ICON_ID_MEMO_COLOR1_4; break;
				case 4: fillColorId = ICON_ID_MEMO_COLOR1_5; break;
				case 5: fillColorId = ICON_ID_MEMO_COLOR1_6; break;				
				case 6: fillColorId = ICON_ID_MEMO_COLOR2_1; break;
				case 7: fillColorId = ICON_ID_MEMO_COLOR2_2; break;
				case 8: fillColorId = ICON_ID_MEMO_COLOR2_3; break;
				case 9: fillColorId = ICON_ID_MEMO_COLOR2_4; break;
				case 10: fillColorId = ICON_ID_MEMO_COLOR2_5; break;
				case 11: fillColorId = ICON_ID_MEMO_COLOR2_6; break;
				case 12: fillColorId = ICON_ID_MEMO_COLOR3_1; break;
				case 13: fillColorId = ICON_ID_MEMO_COLOR3_2; break;
				case 14: fillColorId = ICON_ID_MEMO_COLOR3_3; break;
				case 15: fillColorId = ICON_ID_MEMO_COLOR3_4; break;
				case 16: fillColorId = ICON_ID_MEMO_COLOR3_5; break;				
			}
		}
		else
		{
			fillColorId = ICON_ID_MEMO_COLORPICKER_FILLCOLOR;
		}
		
		this.fillAlpha = alpha;
	}
	
	/**
	 * Turns an AMemoInfo style code into a button ID: 0 plain, 1 bold, 2 italic, 3 bold and
	 * italic. Any other style keeps the previous fontStyle. exStyle 0 clears underline and
	 * strikeout; any other value leaves underlineStyle as it was. The colour is swapped and
	 * matched as in setFill, so 0 stays 0 and matches swatch 0.
	 */
	public void setFont(int style, int exStyle, int size, int color) 
	{
		int fShortIntStyle;
		
		switch(style)
		{
			case 0 :
				fShortIntStyle = ICON_ID_MEMO_PLAIN;
				this.fontStyle = fShortIntStyle;
				break;
			case 1 : 
				fShortIntStyle = ICON_ID_MEMO_BOLD;
				this.fontStyle = fShortIntStyle;
				break;
			case 2 : 
				fShortIntStyle = ICON_ID_MEMO_ITALIC;
				this.fontStyle = fShortIntStyle;
				break;
			case 3 :
				fShortIntStyle = ICON_ID_MEMO_BOLD_ITALIC;
				this.fontStyle = fShortIntStyle;
				break;
		}
		
		if(exStyle == 0)
		{			//set underline and strikeout
			underlineStyle = ICON_ID_MEMO_NONEOPTION;
		}
		
		// The size is stored as given, without checking it against the size buttons.
		this.fontSize = size;
		
		if(color != 0)
			color = ((color&0x0000FF)<<16 | (color&0x00FF00) | (color&0xFF0000)>>16);
		
		this.fontColor = color;
		color |= 0xFF000000;
		
		boolean colorCheckFlag = false;
		int tmpInt = -1;
		
		for(int i = 0; i < paletteColors.length; i++)
		{
			if(!colorCheckFlag && paletteColors[i] == color)
			{
				colorCheckFlag = true;
				tmpInt = i;
			}
		}
		
		if(colorCheckFlag)
		{
			switch(tmpInt)
			{
				case 0: fontColorId = ICON_ID_MEMO_COLOR1_1; break;
				case 1: fontColorId = ICON_ID_MEMO_COLOR1_2; break;
				case 2: fontColorId = ICON_ID_MEMO_COLOR1_3; break;
				case 3: fontColorId = ICON_ID_MEMO_COLOR1_4; break;
				case 4: fontColorId = ICON_ID_MEMO_COLOR1_5; break;
				case 5: fontColorId = ICON_ID_MEMO_COLOR1_6; break;				
				case 6: fontColorId = ICON_ID_MEMO_COLOR2_1; break;
				case 7: fontColorId = ICON_ID_MEMO_COLOR2_2; break;
				case 8: fontColorId = ICON_ID_MEMO_COLOR2_3; break;
				case 9: fontColorId = ICON_ID_MEMO_COLOR2_4; break;
				case 10: fontColorId = ICON_ID_MEMO_COLOR2_5; break;
				case 11: fontColorId = ICON_ID_MEMO_COLOR2_6; break;
				case 12: fontColorId = ICON_ID_MEMO_COLOR3_1; break;
				case 13: fontColorId = ICON_ID_MEMO_COLOR3_2; break;
				case 14: fontColorId = ICON_ID_MEMO_COLOR3_3; break;
				case 15: fontColorId = ICON_ID_MEMO_COLOR3_4; break;
				case 16: fontColorId = ICON_ID_MEMO_COLOR3_5; break;				
			}
		}
		else
		{
			fontColorId = ICON_ID_MEMO_COLORPICKER_FONTCOLOR;
		}
	}

	/**
	 * Writes the low byte first. For 0xFF0000C0, b is 0xC0, g is 0 and r is 0, so the result is
	 * "c00000". Alpha is dropped.
	 */
	private String BGRtoRGB(int bgrColor)
	{		
		int b = bgrColor & 255;
		int g = (bgrColor & 65280) >> 8;
		int r = (bgrColor & 16711680) >> 16;
		
		return getConvert10to16(b,g,r);
	}
		
	/**
	 * Gives each child its own LinearLayout inside parentLayout. The click handlers rely on this
	 * extra level when they walk up with getParent. Colour buttons, IDs 1261 to 1278, get a left
	 * padding of padding_5 to space the swatches apart.
	 */
	private void addMenuLayout(LinearLayout parentLayout, android.view.View childView, LinearLayout.LayoutParams params, int gravity)
	{
		LinearLayout childLayout = new LinearLayout(getContext());
		parentLayout.addView(childLayout, params);
		if(childView.getId() >= ICON_ID_MEMO_COLOR1_1 && childView.getId() <= ICON_ID_MEMO_COLORPICKER_FONTCOLOR)
			childLayout.setPadding(padding_5, 0, 0, 0);

		childLayout.addView(childView);
		childLayout.setGravity(gravity);
	}
	
	/**
	 * Tells whether a style button starts checked. Bold-italic checks both the bold and italic
	 * buttons; any other style checks only the button equal to it, so plain checks neither. The
	 * comparison is with button IDs, so fontStyle must hold an ID here, as set by setFont or
	 * setFontStyle.
	 */
	private boolean checkFontStyle(int configId, int originalStyle)
	{
		if(originalStyle == ICON_ID_MEMO_BOLD_ITALIC)
			return configId == ICON_ID_MEMO_BOLD || configId == ICON_ID_MEMO_ITALIC;
		else
		{
			return configId == originalStyle;
		}
	}
    
    /**
     * Builds the common dialog frame: the left button with code 11210, a custom title, and then
     * either the right button with code 11230 or an empty TextView as wide as the left button's
     * background. The empty view is used when rightButton or rListener is null. The minimum width
     * is 550 dp, converted by OZStorage.DpToPx.
     */
    private OZCommonDialogBuilder createBuilder(OZButton leftbutton, String title, OZButton rightButton, android.view.View.OnClickListener lfistener, android.view.View.OnClickListener rListener)
    {
    	OZCommonDialogBuilder builder;
    	
    	builder = new OZCommonDialogBuilder(getContext());
    	builder.setUseCustomView(true);
    	builder.setTitle(title);
    	builder.setMinWidth(OZStorage.DpToPx(getContext(), 550.0f, true, true, true));
		
		builder.addButton(leftbutton, 11210, lfistener);
				
		builder.setUseCustomTitle(15);
		
    	if(rightButton != null && rListener != null)
    		builder.addButton(rightButton, 11230, rListener);
    	else
    	{
    		// keeps the title centered when there is no right button
    		Drawable bd = OZStorage.getResourceDrawable(leftbutton.getBackground());
    		TextView emptyTextView = new TextView(getContext());
    		emptyTextView.setWidth(bd.getIntrinsicWidth());
    		builder.addView(emptyTextView, 11230, 0);
    	}
    	
    	return builder;
    }
    
    Dialog fontColorPickerDialog;
    TextView previewText;
    
    /**
     * Opens the RGB picker for the text (isFontColor) or for the fill. Each bar starts from one
     * byte of the stored color, and the R bar reads bits 16 to 23. Example: fillColor 0xC00000
     * starts the bars at R 192, G 0, B 0. However the dialog is closed, setColor recomputes both
     * hex strings; a user close then reopens the font or fill dialog.
     */
    private void dialogColorPickerCreate(final boolean isFontColor)
	{
    	// Back button handler. cancel closes the dialog, which runs the dismiss listener set
    	// below.
    	final android.view.View.OnClickListener mListener = new android.view.View.OnClickListener()
		{
			public void onClick(android.view.View v)
			{
				fontColorPickerDialog.cancel();
			}
		};
		
		LinearLayout colorPickerLayout = new LinearLayout(getContext());
		colorPickerLayout.setOrientation(LinearLayout.VERTICAL);
		colorPickerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		colorPickerLayout.setBackgroundColor(Color.WHITE);
		colorPickerLayout.setPadding(0, padding_10, 0, padding_10);
		String title = OZAndroidResource.getResource("chart.format.change.fontColor.label");
		// The fill variant uses the colour-text resource as its title.
		if(!isFontColor) title = OZAndroidResource.getResource("color.text.message");
					
		OZCommonDialogBuilder builder = createBuilder(getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false), title, null, mListener, null);
		
		int red, green, blue;		
        
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(scaledPx(220), LayoutParams.WRAP_CONTENT, 1);
		previewText = new TextView(getContext());
		previewText.setText("ABCDEF");
		previewText.setTextSize(30);
        previewText.setGravity(Gravity.CENTER);

		// For font colour, the preview shows the text in that colour. For fill, the text is made
		// fully transparent and only the background shows the colour. The matching hex string is
		// rebuilt from the same 24-bit value that the bars start from.
		if(isFontColor)
		{
			previewText.setTextColor((0xff<<24)|fontColor);

			red = (fontColor&0x00FF0000)>>16; 
			green = (fontColor&0x0000FF00)>>8; 
			blue = fontColor&0x000000FF;
			
			fontColorHex = getConvert10to16(red, green, blue);
		}
		else
		{
			previewText.setTextColor(Color.argb(0, 0, 0, 0));
			previewText.setBackgroundColor((0xff<<24)|fillColor);

			red = (fillColor&0x00FF0000)>>16; 
			green = (fillColor&0x0000FF00)>>8; 
			blue = fillColor&0x000000FF;

			fillColorHex = getConvert10to16(red, green, blue);
		}

		colorPickerLayout.addView(previewText, labelParams);
		
		TextView emptyView = new TextView(getContext());
		emptyView.setLayoutParams(new FrameLayout.LayoutParams(5, scaledPx(20)));
		
		colorPickerLayout.addView(emptyView);
		// The three bars are built in R, G, B order and stored in redSeekBar, greenSeekBar and
		// blueSeekBar, which onProgressChanged reads together. Opening a new picker replaces the
		// previous dialog's bars.
		colorPickerLayout.addView(getSeekbarLayout(red, "R", SEEKBAR_RED, isFontColor));
		colorPickerLayout.addView(getSeekbarLayout(green, "G", SEEKBAR_GREEN, isFontColor));
		colorPickerLayout.addView(getSeekbarLayout(blue, "B", SEEKBAR_BLUE, isFontColor));
		
		builder.addView(colorPickerLayout, 12100);
		
		fontColorPickerDialog = builder.create();
		// The listener is created before the dialog is shown and runs after setColor, so both hex
		// strings already hold the final bar values when it runs.
		final DialogInterface.OnDismissListener backToColorDialog = new AEditableMemoView$19(this, isFontColor);
		fontColorPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface paramAnonymousDialogInterface)
			{
				setColor();
				backToColorDialog.onDismiss(paramAnonymousDialogInterface);
			}
		});
		
		fontColorPickerDialog.show();
	}
	
    Dialog labelDialog, paragraphDialog, fontDialog, fillDialog;
    boolean dialogDismissed;
    /**
     * Set when the colour picker is opened from the font or fill dialog, so that dialog's close
     * does not reopen the label dialog.
     */
    boolean subDialogOpened;
    
    /**
     * Routes a menu ID to its dialog. Paragraph, font and fill first copy the typed caption into
     * labelCaption, because dialogLabelCreate fills its next inputEditText from that field. The
     * two picker IDs dismiss the font or fill dialog before opening the RGB picker. Other IDs,
     * such as ICON_ID_MEMO_ETC, do nothing. The three format cases need inputEditText and
     * labelDialog to exist, which holds when the caption dialog's menu row calls them.
     */
    final void dialogCreate(int btnId)
    {
    	switch(btnId)
    	{
			case ICON_ID_MEMO_LABEL :
				dialogLabelCreate();
				break;
			case ICON_ID_MEMO_PARAGRAPH :
				labelCaption = inputEditText.getText().toString();
				labelDialog.dismiss();
				
				dialogParagraphCreate();
				break;
			case ICON_ID_MEMO_FONT :
				labelCaption = inputEditText.getText().toString();
				labelDialog.dismiss();
				
				dialogFontCreate();
				break;
			case ICON_ID_MEMO_FILL :
				labelCaption = inputEditText.getText().toString();
				labelDialog.dismiss();
				
				dialogFillCreate();
				break;
			case ICON_ID_MEMO_COLORPICKER_FONTCOLOR :
				fontDialog.dismiss();
				dialogColorPickerCreate(true);
				break;
			case ICON_ID_MEMO_COLORPICKER_FILLCOLOR :
				fillDialog.dismiss();
				dialogColorPickerCreate(false);
				break;
    	}
	}

    /**
     * Builds, from top to bottom: a header, the fill checkbox bound to fillTransparent, the colour
     * header and a palette with refCode ICON_ID_MEMO_COLORPICKER_FILLCOLOR, and a transparency row
     * with a percentage and a bar from 0 to 255. Every control writes straight to the fields, so
     * closing the dialog keeps the changes.
     */
    final void dialogFillCreate()
	{
    	android.view.View.OnClickListener mListener = new android.view.View.OnClickListener()
		{
			public void onClick(android.view.View v)
			{
				fillDialog.cancel();
			}
		};
        
		OZCommonDialogBuilder builder = createBuilder(getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false), OZAndroidResource.getResource("chart.format.change.fill"), null, mListener, null);
		builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.fill")), 12100);

		LinearLayout.LayoutParams buttomlayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		
		builder.addView(getCheckLayout(CHECKFILL), 12100);
		
		builder.addView(getTextView(OZAndroidResource.getResource("color.text.message")), 12100);

		LinearLayout fillColorLayout = new LinearLayout(getContext());
		fillColorLayout.setOrientation(LinearLayout.VERTICAL);
		fillColorLayout.setPadding(0, padding_10, 0, padding_10);
		
		OZCommonDialogBuilder fillDialogBuilder = setColorBtnsLayout(builder, buttomlayoutParams, fillColorLayout, ICON_ID_MEMO_COLORPICKER_FILLCOLOR);
		
		fillDialogBuilder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.trans.label")), 12100);
		
		LinearLayout transparentLayout = new LinearLayout(getContext());
		transparentLayout.setPadding(0, padding_10 * 2, padding_10 *2, padding_10 *2);
		transparentLayout.setGravity(Gravity.CENTER);
		transparentLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
		
		LinearLayout trasparentTextLayout = new LinearLayout(getContext());
		trasparentTextLayout.setPadding(0, 0, padding_5, 0);
		transparencyText = new TextView(getContext());
		transparencyText.setLayoutParams(new FrameLayout.LayoutParams(scaledPx(120), -1));
		transparencyText.setGravity(Gravity.RIGHT);
		transparencyText.setPadding(0, padding_10, padding_10 , padding_10);
		// The percentage is 100 - fillAlpha * 100 / 255, truncated. Alpha 255 shows 0%, alpha 128
		// shows 49% (128 * 0.3922 = 50.2), and alpha 0 shows 100%.
		transparencyText.setText(((int)(100 - fillAlpha * 0.39215686274f)) + "%");		
		transparencyText.setTextColor(Color.BLACK);
		transparencyText.setTextSize(25);

		trasparentTextLayout.addView(transparencyText);
		transparentLayout.addView(trasparentTextLayout);
		
		LinearLayout trasparentSeekbarLayout = new LinearLayout(getContext());
		trasparentSeekbarLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1));
		trasparentSeekbarLayout.setPadding(padding_5, 0, padding_10, 0);
		trasparentSeekbarLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		// The bar shows 255 - fillAlpha, so moving it right raises transparency. Its listener
		// updates fillAlpha and the percentage text.
		transparencySeekBar = getSeekBar(transparencySeekBar, SEEKBAR_TRASPARENT, fillAlpha, false);
		
		trasparentSeekbarLayout.addView(transparencySeekBar);
		transparentLayout.addView(trasparentSeekbarLayout);
		transparentLayout.setBackgroundColor(0xFFEFEFEF);
		
		fillDialogBuilder.addView(transparentLayout, 12100);
		fillDialog = fillDialogBuilder.create();
		
		fillDialog.setOnDismissListener(new AEditableMemoView$22(this));
		
		fillDialog.show();
	}
    
    /**
     * Builds the font dialog: bold and italic toggles, two rows of six size buttons, a stepper
     * with a HorizontalPicker between down and up buttons, and then the font palette. The size can
     * change from a size button, the picker or the stepper, and each of these writes fontSize
     * directly.
     */
    final void dialogFontCreate()
    {
    	android.view.View.OnClickListener mListener = new android.view.View.OnClickListener()
		{
			public void onClick(android.view.View v)
			{
				fontDialog.cancel();
			}
		};
		
		LinearLayout fontLayout = new LinearLayout(getContext());
		fontLayout.setOrientation(LinearLayout.VERTICAL);
		fontLayout.setPadding(0, padding_10, 0, padding_10);
				
		OZCommonDialogBuilder builder = createBuilder(getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false), OZAndroidResource.getResource("chart.format.change.font"), null, mListener, null);
		builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.fontStyle.label")), 12100);

		LinearLayout.LayoutParams buttomlayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		LinearLayout fontStyleLayout = new LinearLayout(getContext());
		addMenuLayout(fontStyleLayout, getSubMenuButton(BG_DEF_MEMO_BOLD, ICON_ID_MEMO_BOLD), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(fontStyleLayout, getSubMenuButton(BG_DEF_MEMO_ITALIC, ICON_ID_MEMO_ITALIC), buttomlayoutParams, Gravity.CENTER);
		fontLayout.addView(fontStyleLayout);

		TextView emptyView = new TextView(getContext());
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));
		fontLayout.addView(emptyView);
		
		LinearLayout viewLayout = new LinearLayout(getContext());
		viewLayout.addView(fontLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		viewLayout.setGravity(Gravity.CENTER);
		viewLayout.setBackgroundColor(0xFFEFEFEF);
		builder.addView(viewLayout, 12100);

		builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.fontSize.label")), 12100);

		LinearLayout optionLayout = new LinearLayout(getContext());
		optionLayout.setOrientation(LinearLayout.VERTICAL);
		optionLayout.setPadding(0, padding_10, 0, padding_10);
		
		
		LinearLayout optionLayout1 = new LinearLayout(getContext());
		// Size buttons are built with an empty image. getSubMenuButton therefore labels each one,
		// adds it to fontSizeButtons and sizes it with getBtnLayout(1), which also sets
		// buttonWidth for the stepper below.
		addMenuLayout(optionLayout1, getSubMenuButton("", ICON_ID_MEMO_SIZE8), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(optionLayout1, getSubMenuButton("", ICON_ID_MEMO_SIZE9), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(optionLayout1, getSubMenuButton("", ICON_ID_MEMO_SIZE10), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(optionLayout1, getSubMenuButton("", ICON_ID_MEMO_SIZE11), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(optionLayout1, getSubMenuButton("", ICON_ID_MEMO_SIZE12), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(optionLayout1, getSubMenuButton("", ICON_ID_MEMO_SIZE14), buttomlayoutParams, Gravity.CENTER);
		optionLayout.addView(optionLayout1);
		
		emptyView = new TextView(getContext());
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));
		optionLayout.addView(emptyView);
		
		LinearLayout optionLayout2 = new LinearLayout(getContext());
		addMenuLayout(optionLayout2, getSubMenuButton("", ICON_ID_MEMO_SIZE16), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(optionLayout2, getSubMenuButton("", ICON_ID_MEMO_SIZE20), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(optionLayout2, getSubMenuButton("", ICON_ID_MEMO_SIZE24), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(optionLayout2, getSubMenuButton("", ICON_ID_MEMO_SIZE32), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(optionLayout2, getSubMenuButton("", ICON_ID_MEMO_SIZE44), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(optionLayout2, getSubMenuButton("", ICON_ID_MEMO_SIZE60), buttomlayoutParams, Gravity.CENTER);
		optionLayout.addView(optionLayout2);
		
		emptyView = new TextView(getContext());
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));
		optionLayout.addView(emptyView);

		// Picker index i stands for size i + 1. A click also repaints the size buttons; a
		// selection only sets fontSize.
		HorizontalPicker.OnItemClickedListener FontSizeItemClickedListener = new HorizontalPicker.OnItemClickedListener()
		{
			@Override
			public void onItemClicked(HorizontalPicker picker, int index)
			{
				selectFontSizeButton(index+1);
			}
		};		
		HorizontalPicker.OnItemSelectedListener FontSizeItemSelectedListener = new HorizontalPicker.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(HorizontalPicker picker, int index)
			{
				fontSize = index + 1;
			}
		};

		// The HorizontalPicker constructor receives fontSize raised to at least 120, so any size
		// up to 120 passes 120 and a larger size passes itself.
		int defaltIndex = fontSize;
		if( defaltIndex <= 120) defaltIndex= 120;
		
		fontSizePicker = new HorizontalPicker(getContext(), defaltIndex);
		fontSizePicker.setOnItemClickedListener(FontSizeItemClickedListener);
		fontSizePicker.setOnItemSelectedListener(FontSizeItemSelectedListener);
		fontSizePicker.setBackgroundColor(Color.WHITE);
		fontSizePicker.setValue(fontSize);
		
		// Each stepper button is a gray base, a white layer inset 1 px that leaves a gray border,
		// and the arrow icon inset 1 px on top.
		Drawable[] btnDrawables = new Drawable[3];
				
		OZButton fontSizeUpButton = new OZButton(getContext());
		btnDrawables[0] = new ColorDrawable(Color.GRAY);
		btnDrawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
		try
		{
			Drawable drawable = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_next_icon@2x.png")));
			btnDrawables[2] = new InsetDrawable(drawable, 1);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		fontSizeUpButton.setBackgroundDrawable(new LayerDrawable(btnDrawables));

		
		OZButton fontSizeDownButton = new OZButton(getContext());
		btnDrawables[0] = new ColorDrawable(Color.GRAY);
		btnDrawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
		try
		{
			Drawable drawable = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_prev_icon@2x.png")));
			btnDrawables[2] = new InsetDrawable(drawable, 1);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		fontSizeDownButton.setBackgroundDrawable(new LayerDrawable(btnDrawables));
		
		
		fontSizeUpButton.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(android.view.View v) 
			{
				// The up step is not clamped here, so repeated presses can move fontSize past
				// every size button; the down step stops at 1.
				selectFontSizeButton(fontSize + 1);
				fontSizePicker.setValue(fontSize);
			}
		});
		// Down stops at 1 but still syncs the picker to the unchanged size.
		fontSizeDownButton.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(android.view.View v) 
			{
				if(fontSize > 1)
					selectFontSizeButton(fontSize - 1);
				fontSizePicker.setValue(fontSize);
			}
		});
		
		LinearLayout fontSizePickerMainLayout = new LinearLayout(getContext());
		fontSizePickerMainLayout.setBackgroundColor(Color.GRAY);
		fontSizePickerMainLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout fontSizePickerLeftLayout = new LinearLayout(getContext());
		fontSizePickerLeftLayout.setGravity(Gravity.LEFT);
		// buttonWidth comes from getBtnLayout, which ran while the size buttons were built, so
		// these square buttons match the size buttons. The picker takes four widths, making six in
		// total, as many as the buttons in one size row.
		fontSizePickerLeftLayout.addView(fontSizeDownButton, new LinearLayout.LayoutParams(buttonWidth, buttonWidth));
		
		LinearLayout fontSizePickerRightLayout = new LinearLayout(getContext());
		fontSizePickerRightLayout.setGravity(Gravity.RIGHT);
		fontSizePickerRightLayout.addView(fontSizeUpButton, new LinearLayout.LayoutParams(buttonWidth, buttonWidth));
		
		LinearLayout fontSizePickerCenterLayout = new LinearLayout(getContext());
		fontSizePickerCenterLayout.setBackgroundColor(Color.GRAY);
		fontSizePickerCenterLayout.setPadding(1, 1, 1, 1);
		fontSizePickerCenterLayout.setGravity(Gravity.CENTER);
		fontSizePickerCenterLayout.addView(fontSizePicker, new LinearLayout.LayoutParams(buttonWidth *4, buttonWidth));
		
		fontSizePickerMainLayout.addView(fontSizePickerLeftLayout, new LinearLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT));
		fontSizePickerMainLayout.addView(fontSizePickerCenterLayout, new LinearLayout.LayoutParams(buttonWidth*4, LayoutParams.MATCH_PARENT));
		fontSizePickerMainLayout.addView(fontSizePickerRightLayout, new LinearLayout.LayoutParams(buttonWidth, buttonWidth));
		
		
		optionLayout.addView(fontSizePickerMainLayout, new LinearLayout.LayoutParams(buttonWidth *6, LayoutParams.MATCH_PARENT));
		
		LinearLayout viewLayout2 = new LinearLayout(getContext());
		viewLayout2.addView(optionLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		viewLayout2.setGravity(Gravity.CENTER);
		viewLayout2.setBackgroundColor(0xFFEFEFEF);		
		builder.addView(viewLayout2, 12100);
		
		builder.addView(getTextView(OZAndroidResource.getResource("chart.format.change.fontColor.label")), 12100);
		
		LinearLayout colorLayout = new LinearLayout(getContext());
		colorLayout.setOrientation(LinearLayout.VERTICAL);
		colorLayout.setPadding(0, padding_10, 0, padding_10);
		
		// The font palette uses refCode ICON_ID_MEMO_COLORPICKER_FONTCOLOR, so the swatch equal to
		// fontColorId gets the ring.
		OZCommonDialogBuilder fontDialogBuilder = setColorBtnsLayout(builder, buttomlayoutParams, colorLayout, ICON_ID_MEMO_COLORPICKER_FONTCOLOR);
		
		fontDialog = fontDialogBuilder.create();
		
		fontDialog.setOnDismissListener(new AEditableMemoView$15(this));
		
		fontDialog.show();
	}
    
    
    /**
     * Writes two lowercase hex digits per argument, in argument order, so (192, 0, 5) gives
     * "c00005". Values must be from 0 to 255; larger ones produce more than two digits for that
     * channel.
     */
    final String getConvert10to16(int r, int g, int b)
    {
    	String strR, strG ,strB;
    	strR = Integer.toString(r, 16);
    	if(strR.length() == 1)
    		strR = "0" + Integer.toString(r, 16);

    	strG = Integer.toString(g, 16);
    	if(strG.length() == 1)
    		strG = "0" + Integer.toString(g, 16);
    	
    	strB = Integer.toString(b, 16);
    	if(strB.length() == 1)
    		strB = "0" + Integer.toString(b, 16);

    	return strR+strG+strB; 
    }
	
    /**
     * Shows the caption editor and, if showFormatMenu is set, a menu row leading to the paragraph,
     * font and fill dialogs. Cancel closes without reading the text (and restores a memo opened
     * for editing), and confirm copies it into labelCaption first and applies the memo to the
     * canvas. Either way the dismiss listener then writes labelCaption into memoInfo, unless
     * closeShowingDialog has set dialogDismissed.
     */
    final void dialogLabelCreate()
    {
    	android.view.View.OnClickListener mListener = new AEditableMemoView$1(this);
		
		// Confirm handler. It reads the text before cancelling, then builds a new AMemoInfo from
		// the fields, converting style and alignment into their stored codes.
		android.view.View.OnClickListener opMListener = new android.view.View.OnClickListener()
		{
			public void onClick(android.view.View v)
			{
				labelCaption = inputEditText.getText().toString();
				labelDialog.cancel();
				// Applies the dialog's settings: the selected memo that this view was made for is
				// updated, otherwise a new memo goes on the canvas.
				memoInfo = new AMemoInfo();
				memoInfo.setFillAhpha(fillAlpha);
				memoInfo.setFillColor(fillColorHex);
				memoInfo.setFontColor(fontColorHex);
				memoInfo.setFontSize(fontSize);
				// Converts fontStyle and underlineStyle in place, from button IDs to codes 0 to 3
				// and 0, 4 or 5; for example, ICON_ID_MEMO_BOLD becomes 1. A field that already
				// holds a code is left alone.
				setFontSytles();
				memoInfo.setFontStyle(fontStyle);
				memoInfo.setLabelCaption(labelCaption);
				// Converts the alignment ID in place before it is stored;
				// ICON_ID_MEMO_VERTICAL_TOP becomes 1. A code from 0 to 2 that a button click set
				// earlier passes through unchanged.
				setMemoParagraph(verticalAlign);
				memoInfo.setParagraphVerticalAlign(verticalAlign);
				setMemoParagraph(horizontalAlign);
				memoInfo.setParagraphHorizontalAlign(horizontalAlign);
				memoInfo.setTransparent(fillTransparent);
				if(AEditableBaseView.m_selectedObject instanceof ACanvasMemoView && initialized)
				{
					ACanvasMemoView selectedMemo = (ACanvasMemoView)AEditableBaseView.m_selectedObject;
					// The font size is multiplied by the canvas width m_canvasW before it goes to
					// the memo's controller. The memo keeps its rectangle and is redrawn.
					selectedMemo.getMemoController().setScaledFontSize(memoInfo.getFontSize() * m_baseView.m_canvasW);
					selectedMemo.getMemoController().setProperties(selectedMemo.getRect(), memoInfo);
					selectedMemo.setMemoInfo(memoInfo);
					selectedMemo.invalidate();
				}
				else
				{
					// Tracker views are removed from the canvas layout before the new memo is
					// added.
					ViewGroup canvasLayout = m_baseView.m_imageEditor_middle_Layout;
					for(int i = 0; i < canvasLayout.getChildCount(); i++)
						if(canvasLayout.getChildAt(i) instanceof ACanvasTrackerView)
							canvasLayout.removeViewAt(i);
					addEditableMemoView();
				}
				// Afterwards the editor is switched with setMode(10002), the bottom bar is set to
				// hand mode and its background refreshed, and setDirty records the edit.
				m_baseView.setMode(10002);
				m_baseView.getBottomBar().setHandMode();
				m_baseView.getBottomBar().setModeBackground();
				m_baseView.setDirty();
			}
		};
        
		LinearLayout labelLayout = new LinearLayout(getContext());
		labelLayout.setPadding(0, padding_10, 0, padding_10);
		String title = OZAndroidResource.getResource(62039);
		
		OZCommonDialogBuilder builder = createBuilder(getMenuButton("resource/default_btn_init_icon@2x.png", ICON_ID_MEMO_CANCEL, false), title, getMenuButton("resource/default_btn_confirm_icon@2x.png", ICON_ID_MEMO_COMPLETE, false), mListener, opMListener);

		// The size is in raw pixels, 400 by 200, not scaled by density. The text and background
		// use fontColor and fillColor with alpha forced to 0xFF, so the editor previews the memo's
		// colours.
		inputEditText = new EditText(getContext());
		inputEditText.setWidth(400);
		inputEditText.setHeight(200);
		inputEditText.setGravity(Gravity.TOP);
		inputEditText.setText(labelCaption);
		
		inputEditText.setTextColor((0xff<<24)|fontColor);
		inputEditText.setBackgroundColor((0xff<<24)|fillColor);
		
		// A read-only caption is disabled both before and after show; an editable one gets focus.
		if(textEditable == false)
		{		
			inputEditText.setClickable(false);
			inputEditText.setFocusableInTouchMode(false);
			inputEditText.setEnabled(false);
		}
		else
			inputEditText.requestFocus();

		builder.addView(inputEditText, 12100);

		// The menu row holds the invisible etc button, which still takes its share of the row,
		// then the paragraph, font and fill buttons, which getMenuButton tints 0xFF3A669B.
		if(showFormatMenu == true)
		{
			LinearLayout.LayoutParams optionLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			
			OZButton etcButton = getMenuButton(BG_DEF_MEMO_ETC, ICON_ID_MEMO_ETC, true);
					
			addMenuLayout(labelLayout, etcButton, optionLayoutParams, Gravity.CENTER);
			addMenuLayout(labelLayout, getMenuButton(BG_DEF_MEMO_PARAGRAPH, ICON_ID_MEMO_PARAGRAPH, true), optionLayoutParams, Gravity.CENTER);
			addMenuLayout(labelLayout, getMenuButton(BG_DEF_MEMO_FONT, ICON_ID_MEMO_FONT, true), optionLayoutParams, Gravity.CENTER);
			addMenuLayout(labelLayout, getMenuButton(BG_DEF_MEMO_FILL, ICON_ID_MEMO_FILL, true), optionLayoutParams, Gravity.CENTER);
			
			labelLayout.setBackgroundColor(0xFFDBEEF4);
			
			builder.addView(labelLayout, 12100);
		}
		
		
		labelDialog = builder.create();
		labelDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog)
			{
				if(dialogDismissed == false)
					memoInfo.setLabelCaption(labelCaption);
			}
		});
		labelDialog.show();
		
		if(textEditable == false)
		{
			inputEditText.setClickable(false);
			inputEditText.setFocusableInTouchMode(false);
			inputEditText.setEnabled(false);
		}
		else
		{
			inputEditText.requestFocus();
			
			// The keyboard request is posted 100 ms later, so it runs after show() and the focus
			// request above. If no InputMethodManager is returned, the keyboard is not requested.
			postDelayed(new Runnable()
			{
				public void run()
				{
					InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	
					if(keyboard != null)
						keyboard.showSoftInput(inputEditText, 0);
				}
			}, 100L);
		}
    }
    
    /**
     * Shows two rows of three buttons: horizontal left, centre and right, and vertical top, centre
     * and bottom, with the current alignment checked. A click passes the button ID to
     * setMemoParagraph, so the field holds the code at once, and repaints the row like radio
     * buttons.
     */
    private void dialogParagraphCreate()
	{
    	android.view.View.OnClickListener mListener = new android.view.View.OnClickListener()
		{
			public void onClick(android.view.View v)
			{
				paragraphDialog.cancel();
			}
		};
        
		LinearLayout paragraphLayout = new LinearLayout(getContext());
		paragraphLayout.setOrientation(LinearLayout.VERTICAL);
		paragraphLayout.setPadding(0, padding_10, 0, padding_10);
		
		OZCommonDialogBuilder builder = createBuilder(getMenuButton("resource/default_btn_prev_icon_d@2x.png", ICON_ID_MEMO_BACKCONFIRM, false), OZAndroidResource.getResource("chart.format.change.para"), null, mListener, null);
		builder.addView(getTextView(OZAndroidResource.getResource("para.attr.dlg.label1")), 12100);

		LinearLayout.LayoutParams buttomlayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		LinearLayout paragraphLayout_2 = new LinearLayout(getContext());
		addMenuLayout(paragraphLayout_2, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_LEFT, ICON_ID_MEMO_HORIZONTAL_LEFT), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(paragraphLayout_2, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_CENTER, ICON_ID_MEMO_HORIZONTAL_CENTER), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(paragraphLayout_2, getSubMenuButton(BG_DEF_MEMO_HORIZONTAL_RIGHT, ICON_ID_MEMO_HORIZONTAL_RIGHT), buttomlayoutParams, Gravity.CENTER);
		paragraphLayout.addView(paragraphLayout_2);

		TextView emptyView = new TextView(getContext());
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));
		paragraphLayout.addView(emptyView);
		
		LinearLayout paragraphLayout_3 = new LinearLayout(getContext());
		addMenuLayout(paragraphLayout_3, getSubMenuButton(BG_DEF_MEMO_VERTICAL_TOP, ICON_ID_MEMO_VERTICAL_TOP), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(paragraphLayout_3, getSubMenuButton(BG_DEF_MEMO_VERTICAL_CENTER, ICON_ID_MEMO_VERTICAL_CENTER), buttomlayoutParams, Gravity.CENTER);
		addMenuLayout(paragraphLayout_3, getSubMenuButton(BG_DEF_MEMO_VERTICAL_BOTTOM, ICON_ID_MEMO_VERTICAL_BOTTOM), buttomlayoutParams, Gravity.CENTER);
		paragraphLayout.addView(paragraphLayout_3);
		
		LinearLayout viewLayout = new LinearLayout(getContext());
		viewLayout.addView(paragraphLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		viewLayout.setGravity(Gravity.CENTER);
		viewLayout.setBackgroundColor(0xFFEFEFEF);
		
		builder.addView(viewLayout, 12100);

		paragraphDialog = builder.create();
		paragraphDialog.setOnDismissListener(new AEditableMemoView$6(this));
		paragraphDialog.show();
	}
    
    /**
     * Sizes sub-buttons from the bold icon. Types 1 and 2 take two thirds of its intrinsic size
     * and any other type takes the full size, so a 90 by 60 icon gives 60 by 40 for types 1 and 2.
     * The width is also stored in buttonWidth, which the font size stepper reads.
     */
    private LinearLayout.LayoutParams getBtnLayout(int densityType)
    {
    	Drawable drawable = null;
    	
    	try 
    	{
			drawable = (Drawable) OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(getPath(ICON_ID_MEMO_BOLD))));	
		} 
    	catch (IOException e) 
		{
			e.printStackTrace();
		}

    	buttonWidth = 0;
    	int buttonHeight = 0;
    	
    	if(densityType == 1 || densityType == 2)
    	{
    		buttonWidth = (drawable.getIntrinsicWidth() * 2/3);
    		buttonHeight = (drawable.getIntrinsicHeight() * 2/3);
    	}
    	else
    	{
    		buttonWidth = (drawable.getIntrinsicWidth());
    		buttonHeight = (drawable.getIntrinsicHeight());
    	}

		return (new LinearLayout.LayoutParams(buttonWidth, buttonHeight, 1));
    }
    
    CheckBox fillCheckBox, borderCheckBox, clippingCheckBox, wordWrapCheckBox, printCheckBox, ignoreSpaceCheckBox, nonAsciiWordCheckBox;
    SeekBar transparencySeekBar;
    
    /**
     * Builds one labelled checkbox row for checkOption and stores the checkbox in the matching
     * field, so the listener can read it. CHECKLINE stacks two more rows, ignore-space and
     * non-ASCII-word, which the word wrap box enables or disables.
     */
    private LinearLayout getCheckLayout(final int checkOption)
	{
    	String checkText = "";
    	CheckBox cBox = null;
    	
    	LinearLayout checkLayout_outer = new LinearLayout(getContext());
    	
    	if(checkOption == CHECKLINE)
    		checkLayout_outer.setOrientation(LinearLayout.VERTICAL);
    	
    	checkLayout_outer.setPadding(padding_10 *2, padding_10 *2, padding_10 *2, padding_10 *2);
    	checkLayout_outer.setBackgroundColor(0xFFEFEFEF);
    	checkLayout_outer.setLayoutParams(new LinearLayout.LayoutParams(-1 , -2));
    	checkLayout_outer.setGravity(Gravity.CENTER);
    	
    	LinearLayout checkLayout = new LinearLayout(getContext());
    	checkLayout.setPadding(padding_10 *2, 0, padding_10 *2, 0);
    	checkLayout.setBackgroundColor(Color.WHITE);
    	checkLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

    	LinearLayout checkTextLayout = new LinearLayout(getContext());
    	checkTextLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, scaledPx(60), 0.2f));
    	checkTextLayout.setGravity(Gravity.CENTER_VERTICAL);

    	TextView textview = new TextView(getContext());
    	textview.setBackgroundColor(Color.WHITE);
    	textview.setTextSize(22);
    	textview.setTextColor(Color.BLACK);
    	
    	checkTextLayout.addView(textview);
    	checkLayout.addView(checkTextLayout);
    	
    	LinearLayout checkBoxLayout = new LinearLayout(getContext());   	
    	checkBoxLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, scaledPx(60) , 0.8f));
    	checkBoxLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

    	// The checkboxes use a light-theme context, so they get light-theme styling on the white
    	// rows.
    	ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getContext(), android.R.style.Theme_Light);
    	
    	switch(checkOption)
    	{
	    	case CHECKFILL :
	    		checkText = OZAndroidResource.getResource("IDC_CHARTWIZARD_FORMAT_FILL_FILLCOLOR_CHK");
	    		cBox = new CheckBox(themeWrapper);
	    		fillCheckBox = cBox;
	    		// The state is set before the listener is attached below, so the initial value
	    		// does not fire it.
	    		cBox.setChecked(fillTransparent);
	    		break;
	    	case CHECKBORDER :
	    		checkText = OZAndroidResource.getResource("IDC_BORDER_EMPTY");
	    		cBox = new CheckBox(themeWrapper);
	    		borderCheckBox = cBox;
	    		cBox.setChecked(borderEnabled);
	    		break;
	    	case CHECKCLIPING :
	    		checkText = OZAndroidResource.getResource("IDC_CHARTWIZ_CHECK_FORMAT_ETC_CLIPPING");
	    		cBox = new CheckBox(themeWrapper);
	    		clippingCheckBox = cBox;
	    		cBox.setChecked(clippingEnabled);
	    		break;
	    	case CHECKLINE :
	    		checkText = OZAndroidResource.getResource("IDC_CHARTWIZ_CHECK_FORMAT_ETC_WORDWRAP");
	    		cBox = new CheckBox(themeWrapper);
	    		wordWrapCheckBox = cBox;
	    		cBox.setChecked(wordWrapEnabled);
	    		break;
	    	case CHECKPRINT :
	    		checkText = OZAndroidResource.getResource("context.menu.not.print.label");
	    		cBox = new CheckBox(themeWrapper);
	    		printCheckBox = cBox;
	    		cBox.setChecked(printEnabled);
	    		break;
    	}
    	
    	cBox.setTextColor(Color.BLACK);
    	cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean isChecked)
			{
				switch(checkOption)
		    	{
			    	case CHECKFILL :
			    		fillTransparent = fillCheckBox.isChecked();
			    		break;
			    	case CHECKBORDER :
			    		borderEnabled = borderCheckBox.isChecked();
			    		break;
			    	case CHECKCLIPING :
			    		clippingEnabled = clippingCheckBox.isChecked();
			    		break;
			    	case CHECKLINE :
			    		// The ignore-space and non-ASCII-word checkboxes are created later in this
			    		// same call, and the listener cannot fire before then because the initial
			    		// setChecked ran before it was attached.
			    		wordWrapEnabled = isChecked;
			    		ignoreSpaceCheckBox.setEnabled(isChecked);
			    		nonAsciiWordCheckBox.setEnabled(isChecked);
			    		break;
			    	case CHECKPRINT:
			    		printEnabled = printCheckBox.isChecked();
			    		break;
		    	}
			}
		});
    	checkBoxLayout.addView(cBox);
    	checkLayout.addView(checkBoxLayout);
    	textview.setText(checkText);
    	
    	LinearLayout moreCheckLayout_outer = new LinearLayout(getContext());
    	moreCheckLayout_outer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    	// The white row sits in a black layout with 1 px padding, which draws a 1 px black border
    	// around it. The ignore-space row below has no bottom padding, so it and the non-ASCII row
    	// share a single line.
    	moreCheckLayout_outer.setBackgroundColor(0xFF000000);
    	moreCheckLayout_outer.addView(checkLayout);
    	moreCheckLayout_outer.setPadding(1, 1, 1, 1);
    	
    	checkLayout_outer.addView(moreCheckLayout_outer);
    	
    	if(checkOption == CHECKLINE)
    	{
    		TextView emptyView = new TextView(getContext());
    		emptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, padding_5));
        	checkLayout_outer.addView(emptyView);
    		
    		LinearLayout checkLayout_ignoreSpace = new LinearLayout(getContext());
    		checkLayout_ignoreSpace.setPadding(padding_10 *2, 0, padding_10 *2, 0);
    		checkLayout_ignoreSpace.setBackgroundColor(Color.WHITE);
    		checkLayout_ignoreSpace.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    		
    		LinearLayout checkBoxLayout_ignoreSpace = new LinearLayout(getContext());
    		checkBoxLayout_ignoreSpace.setLayoutParams(new LinearLayout.LayoutParams(-1, scaledPx(60) , 0.8f));
    		checkBoxLayout_ignoreSpace.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        	LinearLayout checkTextLayout_ignoreSpace = new LinearLayout(getContext());
        	checkTextLayout_ignoreSpace.setLayoutParams(new LinearLayout.LayoutParams(-1, scaledPx(60), 0.2f));
        	checkTextLayout_ignoreSpace.setGravity(Gravity.CENTER_VERTICAL);

	    	TextView textview_ignoreSpace = new TextView(getContext());
	    	textview_ignoreSpace.setBackgroundColor(Color.WHITE);
	    	textview_ignoreSpace.setTextColor(Color.BLACK);
	    	textview_ignoreSpace.setTextSize(22);
	    	
	    	ignoreSpaceCheckBox = new CheckBox(themeWrapper);
	    	// ignoreSpaceCheckBox is assigned just before this call, because isIgnoreSpace
	    	// compares the box with that field by identity; the non-ASCII box below follows the
	    	// same order.
	    	ignoreSpaceCheckBox.setChecked(isIgnoreSpace(ignoreSpaceMode, ignoreSpaceCheckBox));

	    	textview_ignoreSpace.setText(OZAndroidResource.getResource(OZAndroidResource.getResource(7)));
	    	ignoreSpaceCheckBox.setTextColor(Color.BLACK);
	    	ignoreSpaceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
	    	{
				@Override
				public void onCheckedChanged(CompoundButton v, boolean isChecked)
				{
					// This box owns the 2 bit of ignoreSpaceMode and the non-ASCII box owns the 4
					// bit, so both checked gives 6.
					if(isChecked)
						ignoreSpaceMode |= 2;
					else
						ignoreSpaceMode &= ~2;
				}
			});
	    	
	    	// The sub-options start enabled only when word wrap is on; wordWrapCheckBox was set
	    	// earlier in this call.
	    	ignoreSpaceCheckBox.setEnabled(wordWrapCheckBox.isChecked());
	    	checkBoxLayout_ignoreSpace.addView(ignoreSpaceCheckBox);
	    	checkTextLayout_ignoreSpace.addView(textview_ignoreSpace);

	    	checkLayout_ignoreSpace.addView(checkTextLayout_ignoreSpace);
	    	checkLayout_ignoreSpace.addView(checkBoxLayout_ignoreSpace);

	    	LinearLayout moreCheckLayout_outer_ignoreSpace = new LinearLayout(getContext());
	    	moreCheckLayout_outer_ignoreSpace.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
	    	moreCheckLayout_outer_ignoreSpace.setBackgroundColor(0xFF000000);
	    	moreCheckLayout_outer_ignoreSpace.addView(checkLayout_ignoreSpace);
	    	moreCheckLayout_outer_ignoreSpace.setPadding(1, 1, 1, 0);
	    	
	    	checkLayout_outer.addView(moreCheckLayout_outer_ignoreSpace);
	    	
	    	LinearLayout checkLayout_nonAsciiWord = new LinearLayout(getContext());
	    	checkLayout_nonAsciiWord.setPadding(padding_10 *2, 0, padding_10 *2, 0);
	    	checkLayout_nonAsciiWord.setBackgroundColor(Color.WHITE);
	    	checkLayout_nonAsciiWord.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

	    	LinearLayout checkBoxLayout_nonAsciiWord = new LinearLayout(getContext());
	    	checkBoxLayout_nonAsciiWord.setLayoutParams(new LinearLayout.LayoutParams(-1, scaledPx(60) , 0.8f));
	    	checkBoxLayout_nonAsciiWord.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

	    	LinearLayout checkTextLayout_nonAsciiWord = new LinearLayout(getContext());
	    	checkTextLayout_nonAsciiWord.setLayoutParams(new LinearLayout.LayoutParams(-1, scaledPx(60), 0.2f));
	    	checkTextLayout_nonAsciiWord.setGravity(Gravity.CENTER_VERTICAL);

	    	TextView textview_nonAsciiWord = new TextView(getContext());
	    	textview_nonAsciiWord.setBackgroundColor(Color.WHITE);
	    	textview_nonAsciiWord.setTextColor(Color.BLACK);
	    	textview_nonAsciiWord.setTextSize(22);
	
	    	nonAsciiWordCheckBox  = new CheckBox(themeWrapper);
	    	nonAsciiWordCheckBox.setChecked(isIgnoreSpace(ignoreSpaceMode, nonAsciiWordCheckBox));

	    	textview_nonAsciiWord.setText(OZAndroidResource.getResource("IDC_CHECK_NONASCIIWORD"));
	    	nonAsciiWordCheckBox.setTextColor(Color.BLACK);
	    	nonAsciiWordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
	    	{
				@Override
				public void onCheckedChanged(CompoundButton v, boolean isChecked)
				{
					if(isChecked)
						ignoreSpaceMode |= 4;
					else
						ignoreSpaceMode &= ~4;
				}
			});
	    	nonAsciiWordCheckBox.setEnabled(wordWrapCheckBox.isChecked());

	    	checkBoxLayout_nonAsciiWord.addView(nonAsciiWordCheckBox);
	    	checkTextLayout_nonAsciiWord.addView(textview_nonAsciiWord);

	    	checkLayout_nonAsciiWord.addView(checkTextLayout_nonAsciiWord);
	    	checkLayout_nonAsciiWord.addView(checkBoxLayout_nonAsciiWord);

	    	LinearLayout moreCheckLayout_outer_nonAsciiWord = new LinearLayout(getContext());
	    	moreCheckLayout_outer_nonAsciiWord.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
	    	moreCheckLayout_outer_nonAsciiWord.setBackgroundColor(0xFF000000);
	    	moreCheckLayout_outer_nonAsciiWord.addView(checkLayout_nonAsciiWord);
	    	moreCheckLayout_outer_nonAsciiWord.setPadding(1, 1, 1, 1);
	    	
	    	checkLayout_outer.addView(moreCheckLayout_outer_nonAsciiWord);
    	}

    	return checkLayout_outer;
	}
    
    /**
     * Builds a dialog or menu button from an image. A non-toggle button sizes itself to its
     * background through setOZButtonCommonInit. A toggle button takes two thirds of the
     * background's intrinsic size and is tinted 0xFF3A669B. The click handler opens a dialog only
     * for IDs divisible by 100: 1100 opens the paragraph dialog, while 1003 gives 3 and is ignored
     * here.
     */
    private OZButton getMenuButton(String btnImage, final int param, boolean toggle)
    {
    	OZButton fMenuButton = getOZButtonFromResouce(new String[]{"OZInputComponentConfirmButton.Resource"}, btnImage, null, true);

    	// The etc button is hidden but not removed, so it still holds its place in the menu row.
    	if(BG_DEF_MEMO_ETC.equalsIgnoreCase(btnImage))
    		fMenuButton.setVisibility(android.view.View.INVISIBLE);
    	
    	if(toggle == false)
    		setOZButtonCommonInit(fMenuButton);
    	else
    	{
    		float base = (fMenuButton.getBackground().getIntrinsicHeight());
    		float base2 =(fMenuButton.getBackground().getIntrinsicWidth());
    		fMenuButton.setLayoutParams(new LinearLayout.LayoutParams((int)base2*2/3, (int)base*2/3));
    		fMenuButton.getBackground().setColorFilter(new PorterDuffColorFilter(0xFF3A669B, android.graphics.PorterDuff.Mode.SRC_ATOP));
    	}
    	
        fMenuButton.setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(android.view.View v)
			{
				if(param%100 == 0)
				    dialogCreate(param);
			}
		});
        
    	return fMenuButton;
    }

    /**
     * Returns "" for any other ID, including the size buttons, which setBtnDrawable paints as
     * plain colours instead of loading an image.
     */
    private String getPath(int param)
    {
    	String tmpPath = "";
    	switch(param)
    	{
	    	case ICON_ID_MEMO_HORIZONTAL_LEFT : tmpPath = BG_DEF_MEMO_HORIZONTAL_LEFT; break;
	    	case ICON_ID_MEMO_HORIZONTAL_CENTER : tmpPath = BG_DEF_MEMO_HORIZONTAL_CENTER; break;
	    	case ICON_ID_MEMO_HORIZONTAL_RIGHT : tmpPath = BG_DEF_MEMO_HORIZONTAL_RIGHT; break;
	    	case ICON_ID_MEMO_VERTICAL_TOP : tmpPath = BG_DEF_MEMO_VERTICAL_TOP; break;
	    	case ICON_ID_MEMO_VERTICAL_CENTER : tmpPath = BG_DEF_MEMO_VERTICAL_CENTER; break;
	    	case ICON_ID_MEMO_VERTICAL_BOTTOM : tmpPath = BG_DEF_MEMO_VERTICAL_BOTTOM; break;
	    	case ICON_ID_MEMO_BOLD : tmpPath = BG_DEF_MEMO_BOLD; break;
	    	case ICON_ID_MEMO_ITALIC : tmpPath = BG_DEF_MEMO_ITALIC; break;
    	}
    	
    	return tmpPath;
    }
    
    SeekBar redSeekBar, greenSeekBar, blueSeekBar;
    
    /**
     * Makes a bar from 0 to 255. The start value is set before the listener is attached, so
     * building the bar does not run onProgressChanged. That matters because this channel's
     * EditText and the following bars do not exist yet at this point.
     */
    private SeekBar getSeekBar(SeekBar seekBar, final int colorKind, int initValue, final boolean isFont)
    {
    	ShapeDrawable thumbDrawable = new ShapeDrawable(new OvalShape());
    	thumbDrawable.setIntrinsicHeight(scaledPx(35));
    	thumbDrawable.setIntrinsicWidth(scaledPx(35));

    	seekBar = new SeekBar(getContext());

    	seekBar.setMax(255);
    	
    	// The transparency bar shows 255 - initValue, so fillAlpha 255 starts it at 0.
    	if(colorKind != SEEKBAR_TRASPARENT)
    		seekBar.setProgress(initValue);
    	else
    		seekBar.setProgress(255 - initValue);

    	seekBar.setLayoutParams(new FrameLayout.LayoutParams(scaledPx(160), scaledPx(40)));
    	seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    	{
	    	public void onStopTrackingTouch(SeekBar seekBar)
	    	{
	    	}
	
	    	public void onStartTrackingTouch(SeekBar seekBar)
	    	{
	    	}
	
	    	// Runs for user drags and programmatic changes alike. A colour bar copies its value
	    	// into its EditText, rebuilds the colour from all three bars and updates the preview.
	    	// All three bar fields and their EditText fields must be set, which holds once the
	    	// picker has been built.
	    	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	    	{
    			EditText seekBarEditText = null;
    			
    			if(colorKind == SEEKBAR_RED) seekBarEditText = redEditText;
    			else if(colorKind == SEEKBAR_GREEN) seekBarEditText = greenEditText;
    			else if(colorKind == SEEKBAR_BLUE) seekBarEditText = blueEditText;
    			else
    			{
    				// the transparency bar runs opposite to the alpha value
    				fillAlpha = 255 - progress;
    				progress = (int)(100 - (fillAlpha * 0.39215686274f));
    				
    				transparencyText.setText(progress + "%");
    				return;
    			}
    			
    			seekBarEditText.setText(progress + "");
    			
    			// Packs the bars with blue at bits 16 to 23 and red at the bottom, the form that
    			// setPickerColor swaps back. For example, R 255, G 0, B 0 gives 0x0000FF here,
    			// which is stored as fontColor or fillColor 0xFF0000.
    			int bgrColor = (blueSeekBar.getProgress() << 16) | (greenSeekBar.getProgress() << 8) | redSeekBar.getProgress();
    			setPickerColor(isFont, bgrColor);
    			
    			if(isFont)
    				previewText.setTextColor((0xff<<24)|fontColor);
    			else
    				previewText.setBackgroundColor((0xff<<24)|fillColor);
	    	}
    	});

    	return seekBar;
    }
    
    /**
     * Lays out a label, the bar and a value box in one row for channel type, and stores the new
     * bar and box in that channel's fields. Any type other than the three colours gets no bar and
     * no box, only the label and empty layouts.
     */
    private LinearLayout getSeekbarLayout(int colorValue, String text, int type, boolean isFont)
    {
    	LinearLayout seekBarOuterLayout = new LinearLayout(getContext());
    	seekBarOuterLayout.setGravity(Gravity.CENTER);
    	seekBarOuterLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));

    	LinearLayout seekBarLabelLayout = new LinearLayout(getContext());
    	TextView label = new TextView(getContext());
    	label.setPadding(padding_10, padding_10, padding_10, padding_10);
    	label.setText(text);
    	label.setTextColor(Color.BLACK);
    	label.setTextSize(30);
    	seekBarLabelLayout.addView(label);
    	seekBarOuterLayout.addView(seekBarLabelLayout);
    	
    	LinearLayout seekBarLayout = new LinearLayout(getContext());
    	seekBarLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    	seekBarLayout.setGravity(Gravity.CENTER_VERTICAL);
    	
    	LinearLayout seekbarLayout_sub = new LinearLayout(getContext());
    	seekbarLayout_sub.setOrientation(LinearLayout.VERTICAL);
    	
    	SeekBar seekBar;
    	if(type == SEEKBAR_RED)
		{
    		seekBar = getSeekBar(redSeekBar, type, colorValue, isFont);
    		redSeekBar = seekBar;
    		seekbarLayout_sub.addView(seekBar);
		}
		else if(type == SEEKBAR_GREEN)
		{
			seekBar = getSeekBar(greenSeekBar, type, colorValue, isFont);
			greenSeekBar = seekBar;
			seekbarLayout_sub.addView(seekBar);
		}
		else if(type == SEEKBAR_BLUE)
		{
			seekBar = getSeekBar(blueSeekBar, type, colorValue, isFont);
			blueSeekBar = seekBar;
			seekbarLayout_sub.addView(seekBar);
		}
    	
    	seekBarLayout.addView(seekbarLayout_sub);
    	seekBarOuterLayout.addView(seekBarLayout);
    	
    	LinearLayout editTextLayout = new LinearLayout(getContext());
    	editTextLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
    	editTextLayout.setGravity(Gravity.CENTER_VERTICAL);
    	
    	if(type == SEEKBAR_RED)
		{
    		EditText colorValueEditText = getEditText(redEditText, colorValue);
    		redEditText = colorValueEditText;
    		editTextLayout.addView(colorValueEditText);
		}
		else if(type == SEEKBAR_GREEN)
		{
			EditText colorValueEditText = getEditText(greenEditText, colorValue);
			greenEditText = colorValueEditText;
			editTextLayout.addView(colorValueEditText);
		}
		else if(type == SEEKBAR_BLUE)
		{
			EditText colorValueEditText = getEditText(blueEditText, colorValue);
			blueEditText = colorValueEditText;
			editTextLayout.addView(colorValueEditText);
		}
    	    	
    	seekBarOuterLayout.addView(editTextLayout);
    	
    	return seekBarOuterLayout;
    }
    
    EditText redEditText, greenEditText, blueEditText;
    
    /**
     * Shows a channel value, right aligned. setFocusableInTouchMode(false) keeps taps from
     * focusing it, and the bar listener writes its text.
     */
    private EditText getEditText(EditText editText, int initValue)
    {
    	EditText rgbEditText= new EditText(getContext());
    	rgbEditText.setFocusableInTouchMode(false);
    	rgbEditText.setGravity(Gravity.RIGHT);
    	rgbEditText.setText(initValue + "");
    	rgbEditText.setLayoutParams(new FrameLayout.LayoutParams(scaledPx(70), scaledPx(40)));
    	rgbEditText.setTextColor(0xFF808080);
    	rgbEditText.setBackgroundColor(Color.WHITE);
    	
    	return rgbEditText;
    }

    /**
     * Routes clicks by ID. Size buttons set fontSize and repaint both size rows. Bold and italic
     * repaint their row and then set the style. Any other ID goes to setMemoParagraph, and its row
     * is repainted like radio buttons.
     */
    private android.view.View.OnClickListener getSubMenuBtnListener(final boolean isFontStyle)
    {
    	final android.view.View.OnClickListener mOptionSubListener = new android.view.View.OnClickListener()
		{
			public void onClick(android.view.View v)
			{
				if(v.getId() >= ICON_ID_MEMO_SIZE8 && v.getId() <= ICON_ID_MEMO_SIZE60)
				{
					setMemoFontSize(v.getId());
					changeDrawable(v, false);
				}
				else if(isFontStyle)
				{
					// The repaint comes first because setBtnDrawable flips the button's action,
					// which setMemoFontStyle then reads.
					changeDrawable(v, true);
					setMemoFontStyle(v);
				}
				else
				{
					setMemoParagraph(v.getId());
					changeDrawable(v, false);
				}
			}
    	};
    	
    	return mOptionSubListener;
    }
    
    /**
     * Builds a sub-button. An image path loads that icon, sized like the bold icon. An empty path
     * with a size ID makes a white button labelled with the size and adds it to fontSizeButtons.
     * Any other case gets a transparent fill. A button starts checked, drawn white-tinted on
     * 0xFF0562ED with action BTN_CHECKED, when its ID equals an alignment field, when it matches
     * fontStyle through checkFontStyle, or when its label equals fontSize.
     */
    private OZButton getSubMenuButton(String btnImage, int param)
    {
    	OZButton fSubMenuButton = getOZButtonFromResouce(new String[]{"OZInputComponentConfirmButton.Resource"}, "", null, true);
    	
    	Drawable drawable = null;
    	LinearLayout.LayoutParams params = null;
    	try 
    	{
    		if(!btnImage.equals(""))
    		{
    			drawable = (Drawable) OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(btnImage)));
    			Drawable subDrawable = (Drawable) OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(BG_DEF_MEMO_BOLD)));
    			int width = subDrawable.getIntrinsicWidth();
    			int height = subDrawable.getIntrinsicHeight();

    			params = new LinearLayout.LayoutParams(width, height, 1);
	    		
    			fSubMenuButton.setLayoutParams(params);			
    		}
    		else if(btnImage.equals("") && param != 0)
    		{
    			drawable = new ColorDrawable(Color.WHITE);
    			fSubMenuButton.setGravity(Gravity.CENTER);
    	    	
    			String sizes = null;
    			
    			switch(param)
    			{
    				case ICON_ID_MEMO_SIZE8 : sizes = "8"; break;
    				case ICON_ID_MEMO_SIZE9 : sizes = "9"; break;
    				case ICON_ID_MEMO_SIZE10 : sizes = "10"; break;
    				case ICON_ID_MEMO_SIZE11 : sizes = "11"; break;
    				case ICON_ID_MEMO_SIZE12 : sizes = "12"; break;
    				case ICON_ID_MEMO_SIZE14 : sizes = "14"; break;
    				case ICON_ID_MEMO_SIZE16 : sizes = "16"; break;
    				case ICON_ID_MEMO_SIZE20 : sizes = "20"; break;
    				case ICON_ID_MEMO_SIZE24 : sizes = "24"; break;
    				case ICON_ID_MEMO_SIZE32 : sizes = "32"; break;
    				case ICON_ID_MEMO_SIZE44 : sizes = "44"; break;
    				case ICON_ID_MEMO_SIZE60 : sizes = "60"; break;
    			}
    			
    			if(sizes != null)
    				fSubMenuButton.setText(sizes);
    			fSubMenuButton.setTextColor(Color.BLACK);
    			fontSizeButtons.add(fSubMenuButton);
    		}
    		else
    		{
    			drawable = new ColorDrawable(Color.TRANSPARENT);
    		}
    	} 
    	catch (IOException e) 
		{
			e.printStackTrace();
		}
    
		// param 0 makes a plain button with no ID or listener; with an empty path it also takes
		// getBtnLayout(3), the full icon size.
		if(param != 0)
		{
			Drawable[] btnDrawables = new Drawable[3];
			btnDrawables[0] = new ColorDrawable(Color.GRAY);

			if(param == horizontalAlign || param == verticalAlign || checkFontStyle(param, fontStyle) ||
					fSubMenuButton.getText().equals(Integer.toString(fontSize)))
			{
				// For a checked alignment button, this also turns the field into its code, so
				// after the horizontal row is built, horizontalAlign holds a code from 0 to 2
				// instead of an ID. Other IDs match no case and change nothing.
				setMemoParagraph(param);

				if(param >= ICON_ID_MEMO_SIZE8 && param <= ICON_ID_MEMO_SIZE60)
				{				
					fSubMenuButton.setTextColor(Color.WHITE);
					drawable = new ColorDrawable(0xFF0562ED);
				}
				
				drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP));		

				btnDrawables[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
				btnDrawables[2] = new InsetDrawable(drawable, 1);
				
				fSubMenuButton.setBackgroundDrawable(new LayerDrawable(btnDrawables), true);
				fSubMenuButton.setAction(BTN_CHECKED);								
			}
			else
			{
				btnDrawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
				btnDrawables[2] = new InsetDrawable(drawable, 1);
				
				fSubMenuButton.setBackgroundDrawable(new LayerDrawable(btnDrawables));
				fSubMenuButton.setAction(BTN_UNCHECKED);
			}
			
			fSubMenuButton.setId(param);

			// A button built with an empty path gets its size from getBtnLayout(1), which also
			// sets buttonWidth.
			if(btnImage.equals(""))
				fSubMenuButton.setLayoutParams(getBtnLayout(1));
				
			// Bold and italic get the toggle handling; all other IDs get the radio-style handling.
			fSubMenuButton.setOnClickListener(getSubMenuBtnListener((param == ICON_ID_MEMO_BOLD || param == ICON_ID_MEMO_ITALIC)?true:false));
		}
		else
		{			
			if(btnImage.equals(""))
			{
				fSubMenuButton.setLayoutParams(getBtnLayout(3));
				fSubMenuButton.setBackgroundDrawable(drawable);
			}
		}
        
    	return fSubMenuButton;
    }
    	
    /**
     * Shared by every swatch. It repaints all three palette rows so that only the clicked swatch
     * carries the ring. It then stores the swatch's colour as the fill colour while the fill
     * dialog is showing, and as the font colour otherwise.
     */
    private android.view.View.OnClickListener getSubMenuColorBtnListener()
    {
    	final android.view.View.OnClickListener mOptionColorSubListener = new android.view.View.OnClickListener()
		{
			public void onClick(android.view.View v)
			{
				// rows of the palette sit at 0, 2 and 4, separated by spacers
				ViewGroup colorPickerLayout = (ViewGroup) v.getParent().getParent().getParent();
				setColorBtnDrawable(v, (ViewGroup) colorPickerLayout.getChildAt(0));
				setColorBtnDrawable(v, (ViewGroup) colorPickerLayout.getChildAt(2));
				setColorBtnDrawable(v, (ViewGroup) colorPickerLayout.getChildAt(4));
				
				// For example, ICON_ID_MEMO_COLOR2_1 is 1267, which gives position 6, the seventh
				// parsed palette colour.
				int position = v.getId() - ICON_ID_MEMO_COLOR1_1;
				
				if(fillDialog != null && fillDialog.isShowing())
					setMemoFillColor(position);
				else
					setMemoFontColor(position);
			}
    	};
    	
    	return mOptionColorSubListener;
    }
   
    /**
     * paletteColorId 0 to 16 draws that swatch. A swatch whose ID equals fontColorId in the font
     * palette, or fillColorId in the fill palette, gets the nested ring and refreshes the matching
     * hex string; the other swatches get a 1 px gray border. The picker button gets a ring around
     * its icon when the colour matches no swatch.
     */
    private OZButton getSubMenuColorButton(String image, int id, int paletteColorId, int refCode)
    {
    	OZButton fSubColorMenuButton = getOZButtonFromResouce(new String[]{"OZInputComponentConfirmButton.Resource"}, "", null, true);
    	
    	Drawable drawable = null;
    	
    	fSubColorMenuButton.setGravity(Gravity.CENTER);
    	
    	try 
    	{
	    	// Index 17 is one past the palette and marks the picker button, whose icon is loaded
	    	// from image.
	    	if(paletteColorId != 17)
	    		drawable = new ColorDrawable(paletteColors[paletteColorId]);
			else
				drawable = (Drawable) OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(image)));
    	} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		    	
		LayerDrawable btnDrawable;
		
		if(paletteColorId != 17)
		{
			Drawable[] btnDrawables = null;
			// The ring is gray, white, gray and then the colour, each layer inset 2 px, so the
			// selected swatch shows thin gray and white bands around a smaller area of colour.
			if((refCode == ICON_ID_MEMO_COLORPICKER_FONTCOLOR ? id == fontColorId : id == fillColorId))
			{
				btnDrawables = new Drawable[4];
				btnDrawables[0] = new ColorDrawable(Color.GRAY);
				btnDrawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 2);
				btnDrawables[2] = new InsetDrawable(new ColorDrawable(Color.GRAY), 2);
				btnDrawables[3] = new InsetDrawable(drawable, 2);
				
				if(id == fontColorId)
				{
					int red = (fontColor&0x00FF0000)>>16; 
					int green = (fontColor&0x0000FF00)>>8;
					int blue = fontColor&0x000000FF;
					
					fontColorHex = getConvert10to16(red, green, blue);
				}
				else
				{
					int red = (fillColor&0x00FF0000)>>16; 
					int green = (fillColor&0x0000FF00)>>8;
					int blue = fillColor&0x000000FF;
					
					fillColorHex = getConvert10to16(red, green, blue);
				}
			}
			else
			{
				btnDrawables = new Drawable[2];
				btnDrawables[0] = new ColorDrawable(Color.GRAY);
				btnDrawables[1] = new InsetDrawable(drawable, 1);
			}

			btnDrawable = new LayerDrawable(btnDrawables);
		}
		else
		{
			Drawable[] btnDrawables = null;
			
			// A custom colour sets the ID to the picker ID, and then the picker is the selected
			// button. Its ring has five layers, so the icon sits inside a white gap.
			if(refCode == ICON_ID_MEMO_COLORPICKER_FONTCOLOR ? fontColorId == ICON_ID_MEMO_COLORPICKER_FONTCOLOR : fillColorId == ICON_ID_MEMO_COLORPICKER_FILLCOLOR)
			{
				if(fontColorId == ICON_ID_MEMO_COLORPICKER_FONTCOLOR)
				{
					int red = (fontColor&0x00FF0000)>>16; 
					int green = (fontColor&0x0000FF00)>>8;
					int blue = fontColor&0x000000FF;
					
					fontColorHex = getConvert10to16(red, green, blue);
				}
				else
				{
					int red = (fillColor&0x00FF0000)>>16; 
					int green = (fillColor&0x0000FF00)>>8;
					int blue = fillColor&0x000000FF;
					
					fillColorHex = getConvert10to16(red, green, blue);
				}
				
				btnDrawables = new Drawable[5];
				btnDrawables[0] = new ColorDrawable(Color.GRAY);
				btnDrawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 2);
				btnDrawables[2] = new InsetDrawable(new ColorDrawable(Color.GRAY), 2);
				btnDrawables[3] = new InsetDrawable(new ColorDrawable(Color.WHITE), 2);
				btnDrawables[4] = new InsetDrawable(drawable, 2);
				btnDrawable = new LayerDrawable(btnDrawables);
			}
			else
			{
				btnDrawables = new Drawable[3];
				btnDrawables[0] = new ColorDrawable(Color.GRAY);
				btnDrawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
				btnDrawables[2] = new InsetDrawable(drawable, 1);
				btnDrawable = new LayerDrawable(btnDrawables);
			}
		}
		
		fSubColorMenuButton.setBackgroundDrawable(btnDrawable);
    	fSubColorMenuButton.setId(id);
		// Type 2 sizes each swatch at two thirds of the bold icon.
		fSubColorMenuButton.setLayoutParams(getBtnLayout(2));
		fSubColorMenuButton.setOnClickListener(getSubMenuColorBtnListener());
        
    	return fSubColorMenuButton;
    }
    
    /**
     * Gives a checkbox its start state from ignoreSpaceMode by exact value: 2 checks only the
     * ignore-space box, 4 only the non-ASCII box, and 6 both. Any other value, such as 3, leaves
     * both boxes unchecked.
     */
    private boolean isIgnoreSpace(int ignoreSpaceCode, View cBox)
    {
    	boolean result = false;
    	
    	switch(ignoreSpaceCode)
    	{	
	    	case 2:
	    		result = (cBox == ignoreSpaceCheckBox)?true:false;
	    		break;
	    	case 4:
	    		result = (cBox == nonAsciiWordCheckBox)?true:false;
	    		break;
	    	case 6:
	    		result = true;
	    		break;
    	}
    	
    	return result;
    }
    
    private TextView getTextView(String text)
    {
    	TextView view = new TextView(getContext());
    	view.setBackgroundColor(0xFFD9D9D9);
    	view.setPadding(padding_10, padding_5, padding_10, padding_5);
    	view.setText(text);
    	view.setTextColor(0xFF000000);
    	
    	return view;
    }
    
    /**
     * Redraws every swatch in one row. The clicked swatch gets the ring, the picker button goes
     * back to its plain icon, and the rest get a 1 px gray border. Swatch colours come from
     * paletteColors at the ID minus 1261, so the ring follows the clicked ID rather than
     * fontColorId or fillColorId.
     */
    final void setColorBtnDrawable(android.view.View selectedBtn, ViewGroup colorBtnsLayout)
    {
    	for(int i=0; i< colorBtnsLayout.getChildCount(); i++)
    	{
    		OZButton btn = (OZButton) ((ViewGroup)colorBtnsLayout.getChildAt(i)).getChildAt(0);
    		ColorDrawable colorDrawable = null;
    		
    		if(btn.getId() != ICON_ID_MEMO_COLORPICKER_FONTCOLOR && btn.getId() != ICON_ID_MEMO_COLORPICKER_FILLCOLOR)
    			colorDrawable = new ColorDrawable(paletteColors[btn.getId() - ICON_ID_MEMO_COLOR1_1]);
    		
    		LayerDrawable drawable;
    		
    		if(btn.getId() == selectedBtn.getId())
    		{
    			Drawable[] btnDrawables = new Drawable[4];
    			btnDrawables[0] = new ColorDrawable(Color.GRAY);
    			btnDrawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 2);
    			btnDrawables[2] = new InsetDrawable(new ColorDrawable(Color.GRAY), 2);
    			btnDrawables[3] = new InsetDrawable(colorDrawable, 2);
    			drawable = new LayerDrawable(btnDrawables);
    		}
    		else
    		{
    			if(btn.getId() == ICON_ID_MEMO_COLORPICKER_FONTCOLOR || btn.getId() == ICON_ID_MEMO_COLORPICKER_FILLCOLOR)
    			{
    				try
    				{
    					Drawable colorPicker = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(BG_DEF_MEMO_COLORPICKER)));
    					Drawable[] btnDrawables = new Drawable[3];
    					btnDrawables[0] = new ColorDrawable(Color.GRAY);
    					btnDrawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
    					btnDrawables[2] = new InsetDrawable(colorPicker, 1);
    					btn.setBackgroundDrawable(new LayerDrawable(btnDrawables));
    				}
    				catch (IOException e)
    				{
    					e.printStackTrace();
    				}
    				
    				// The picker has no palette entry, so it skips the shared drawing below, whose
    				// colour layer would be null for it.
    				continue;
    			}
    			
    			Drawable[] btnDrawables = new Drawable[2];
    			btnDrawables[0] = new ColorDrawable(Color.GRAY);
    			btnDrawables[1] = new InsetDrawable(colorDrawable, 1);
    			drawable = new LayerDrawable(btnDrawables);
    		}
    		
    		btn.setBackgroundDrawable(drawable);
    	}
    }
    
    /**
     * Adds the palette to builders in rows of six, six, and five swatches plus the picker button.
     * Spacers after the first two rows make the rows children 0, 2 and 4, as the swatch listener
     * expects. refCode only decides which colour ID marks the selected swatch, and it is passed to
     * the picker's listener.
     */
    private OZCommonDialogBuilder setColorBtnsLayout(OZCommonDialogBuilder builders, LinearLayout.LayoutParams layoutParams, LinearLayout colorPickerLayout, final int refCode)
    {
    	LinearLayout colorPickerSubLayout = new LinearLayout(getContext());
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_1, 0, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_2, 1, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_3, 2, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_4, 3, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_5, 4, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR1_6, 5, refCode), layoutParams, Gravity.CENTER);
		
		colorPickerLayout.addView(colorPickerSubLayout);
		
		TextView emptyView = new TextView(getContext());
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));
		colorPickerLayout.addView(emptyView);
		
		colorPickerSubLayout = new LinearLayout(getContext());
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_1, 6, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_2, 7, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_3, 8, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_4, 9, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_5, 10, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR2_6, 11, refCode), layoutParams, Gravity.CENTER);
		colorPickerLayout.addView(colorPickerSubLayout);
		
		emptyView = new TextView(getContext());
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding_5));
		colorPickerLayout.addView(emptyView);

		// The picker button always uses the font picker ID, in the fill palette too, and its
		// swatch listener is replaced by one that receives refCode. It is created before the third
		// row and added to that row last.
		OZButton fontColorPickerBtn = getSubMenuColorButton(BG_DEF_MEMO_COLORPICKER, ICON_ID_MEMO_COLORPICKER_FONTCOLOR, 17, refCode);
		fontColorPickerBtn.setOnClickListener(new AEditableMemoView$17(this, refCode));
		
		colorPickerSubLayout = new LinearLayout(getContext());
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_1, 12, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_2, 13, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_3, 14, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_4, 15, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, getSubMenuColorButton("", ICON_ID_MEMO_COLOR3_5, 16, refCode), layoutParams, Gravity.CENTER);
		addMenuLayout(colorPickerSubLayout, fontColorPickerBtn, layoutParams, Gravity.CENTER);

		colorPickerLayout.addView(colorPickerSubLayout);
		
		LinearLayout resultLayout = new LinearLayout(getContext());
		
		resultLayout.addView(colorPickerLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		resultLayout.setGravity(Gravity.CENTER);
		resultLayout.setBackgroundColor(0xFFEFEFEF);
		
		builders.addView(resultLayout, 12100);
		
		return builders;
    }
    
    TextView transparencyText;
    
    /**
     * Sets fontSize and repaints every button in fontSizeButtons. The button whose ID minus 2000
     * equals the size turns white on 0xFF0562ED, and the rest turn black on white; all keep a 1 px
     * gray border. A size with no button, such as 13, leaves every button unhighlighted.
     */
    final void selectFontSizeButton(int selectedIndex)
    {
		fontSize = selectedIndex;
		ColorDrawable colorDrawableGray = new ColorDrawable(Color.GRAY);

		for(int i = 0; i < fontSizeButtons.size(); i++)
		{	
			OZButton button = (OZButton)fontSizeButtons.get(i);
			int fontSizes = (button.getId()-2000);

			Drawable []btnDrawables = new Drawable[2];	
			btnDrawables[0] = colorDrawableGray;

			if(fontSizes == selectedIndex)
			{
				button.setTextColor(Color.WHITE);
				btnDrawables[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
			}
			else
			{
				button.setTextColor(Color.BLACK);
				btnDrawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
			}

			button.setBackgroundDrawable(new LayerDrawable(btnDrawables));
		}
    }
    
    /**
     * The width of a sub-button as last computed by getBtnLayout. It stays 0 until a size or
     * colour button has been built.
     */
    int buttonWidth = 0;
    HorizontalPicker fontSizePicker;
    /**
     * getSubMenuButton appends every size button it builds here, and selectFontSizeButton repaints
     * the whole list.
     */
    ArrayList fontSizeButtons = new ArrayList();
    TextWatcher textWatcher = new TextWatcher()
    {
    	public void beforeTextChanged(CharSequence s, int start, int count, int after)
    	{
    	}

    	public void onTextChanged(CharSequence s, int start, int before, int count)
    	{
    	}

    	public void afterTextChanged(Editable s)
    	{
    	}
    };
    
    /**
     * Repaints the buttons of one row, stopping at the first button without an ID. The pressed
     * button is drawn checked, except that a checked bold or italic button is switched off. With
     * changeTextColor false, every other button is reset, which gives radio behaviour for
     * alignment and sizes. With true, used for bold and italic, the other buttons keep their
     * state.
     */
    private void setBtnDrawable(android.view.View pressedBtn, ViewGroup btnGroup, boolean changeTextColor)
	{
		for(int i=0; i< btnGroup.getChildCount(); i++)
		{
			ViewGroup fontBtnLayout = (ViewGroup) btnGroup.getChildAt(i);
			OZButton btn = (OZButton) fontBtnLayout.getChildAt(0);
			
			// getId returns -1 when no ID was set; the loop ends there.
			if(btn.getId() == -1)
				break;
			
			Drawable[] drawables = new Drawable[3];
			drawables[0] = new ColorDrawable(Color.GRAY);
			
			if(btn.getId() == pressedBtn.getId())
			{
				try
				{
				Drawable drawable;
				
				if(btn.getId() >= ICON_ID_MEMO_SIZE8 && btn.getId() <= ICON_ID_MEMO_SIZE60)
				{
					btn.setTextColor(Color.WHITE);
					drawable = new ColorDrawable(0xFF0562ED);
				}
				else
					drawable = OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(getPath(btn.getId()))));

				// The range 1211 to 1212 covers exactly the bold and italic buttons.
				if(btn.getId() >= ICON_ID_MEMO_BOLD && btn.getId() <= ICON_ID_MEMO_ITALIC)
				{
					// bold and italic toggle
					if(btn.getAction() != BTN_UNCHECKED)
					{
						drawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
						drawables[2] = new InsetDrawable(drawable, 1);
						btn.setBackgroundDrawable(new LayerDrawable(drawables));
						btn.setAction(BTN_UNCHECKED);
						continue;
					}
					
					drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP));
					
					drawables[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
					drawables[2] = new InsetDrawable(drawable, 1);
					btn.setBackgroundDrawable(new LayerDrawable(drawables), true);
				}
				else
				{
					drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP));
					
					drawables[1] = new InsetDrawable(new ColorDrawable(0xFF0562ED), 1);
					drawables[2] = new InsetDrawable(drawable, 1);
					btn.setBackgroundDrawable(new LayerDrawable(drawables), true);
				}
				
				btn.setAction(BTN_CHECKED);
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				if(changeTextColor == false)
				{
					Drawable drawable = null;
					
					try
					{
						if(btn.getId() >= ICON_ID_MEMO_SIZE8 && btn.getId() <= ICON_ID_MEMO_SIZE60)
						{
							btn.setTextColor(Color.BLACK);
							drawable = new ColorDrawable(Color.WHITE);
						}
						else
							drawable = (Drawable) OZStorage.getDrawable(getContext().getResources().getAssets().open(OZStorage.getImagePath(getPath(btn.getId()))));
					}
					catch (IOException e)
					{
						e.printStackTrace();
						drawable = null;
					}
					
					drawables[1] = new InsetDrawable(new ColorDrawable(Color.WHITE), 1);
					drawables[2] = new InsetDrawable(drawable, 1);
					btn.setBackgroundDrawable(new LayerDrawable(drawables));
					btn.setAction(BTN_UNCHECKED);
				}
			}
		}
	}
    
    /**
     * Turns an alignment button ID into the stored code: left or top gives 1, centre gives 0, and
     * right or bottom gives 2. Any other value, including a code already converted, leaves both
     * fields as they are.
     */
    final void setMemoParagraph(int paragraphOption)
    {
    	switch (paragraphOption)
    	{
	    	case ICON_ID_MEMO_HORIZONTAL_LEFT : horizontalAlign = 1; break;
	    	case ICON_ID_MEMO_HORIZONTAL_CENTER : horizontalAlign = 0; break;
	    	case ICON_ID_MEMO_HORIZONTAL_RIGHT : horizontalAlign = 2; break;
	    	case ICON_ID_MEMO_VERTICAL_TOP : verticalAlign = 1; break;
	    	case ICON_ID_MEMO_VERTICAL_CENTER : verticalAlign = 0; break;
	    	case ICON_ID_MEMO_VERTICAL_BOTTOM : verticalAlign = 2; break;
    	}
    }    
    
    /**
     * Converts in place, so after confirm fontStyle holds 0 to 3 and underlineStyle holds 0, 4 or
     * 5. Values that were already converted match no case and stay as they are.
     */
    final void setFontSytles()
    {
    	switch (fontStyle)
    	{
	    	case ICON_ID_MEMO_PLAIN : fontStyle = 0; break;
	    	case ICON_ID_MEMO_BOLD : fontStyle = 1; break;
	    	case ICON_ID_MEMO_ITALIC : fontStyle = 2; break;
	    	case ICON_ID_MEMO_BOLD_ITALIC : fontStyle = 3; break;
    	}
    	
    	switch (underlineStyle)
    	{
	    	case ICON_ID_MEMO_NONEOPTION : underlineStyle = 0; break;
	    	case ICON_ID_MEMO_UNDERLINE_STRIKEOUT1 : underlineStyle = 4; break;
	    	case ICON_ID_MEMO_UNDERLINE_STRIKEOUT2 : underlineStyle = 5; break;
    	}
    }
    
    /**
     * Reads the toggles of the row that holds pressedBtn. Child 0 must be bold and child 1 italic,
     * as dialogFontCreate builds them. The result is a code, not an ID: bold alone gives 1 and
     * both give 3.
     */
    final void setMemoFontStyle(android.view.View pressedBtn)
    {
    	ViewGroup btnGroup = (ViewGroup) ((ViewGroup) pressedBtn.getParent().getParent());
    	
    	boolean boldButton = ((OZButton) ((ViewGroup) btnGroup.getChildAt(0)).getChildAt(0)).getAction() == BTN_CHECKED;
    	boolean italicButton = ((OZButton) ((ViewGroup) btnGroup.getChildAt(1)).getChildAt(0)).getAction() == BTN_CHECKED;

    	fontStyle = (boldButton?1:0) + (italicButton?2:0);
    }
    
    /**
     * Maps a size button ID to its point size; any other ID leaves fontSize unchanged.
     */
    final void setMemoFontSize(int fontSizeOption)
    {
    	switch (fontSizeOption)
    	{
	    	case ICON_ID_MEMO_SIZE8 : fontSize = 8; break;
	    	case ICON_ID_MEMO_SIZE9 : fontSize = 9; break;
	    	case ICON_ID_MEMO_SIZE10 : fontSize = 10; break;
	    	case ICON_ID_MEMO_SIZE11 : fontSize = 11; break;
	    	case ICON_ID_MEMO_SIZE12 : fontSize = 12; break;
	    	case ICON_ID_MEMO_SIZE14 : fontSize = 14; break;
	    	case ICON_ID_MEMO_SIZE16 : fontSize = 16; break;
	    	case ICON_ID_MEMO_SIZE20 : fontSize = 20; break;
	    	case ICON_ID_MEMO_SIZE24 : fontSize = 24; break;
	    	case ICON_ID_MEMO_SIZE32 : fontSize = 32; break;
	    	case ICON_ID_MEMO_SIZE44 : fontSize = 44; break;
	    	case ICON_ID_MEMO_SIZE60 : fontSize = 60; break;
    	}
    }
    
    /**
     * Required by View.OnClickListener. The buttons use their own listeners, so this does nothing.
     */
    @Override
    public void onClick(android.view.View view)
    {
    }
    
    /**
     * Rebuilds both hex strings from fontColor and fillColor, high byte first; fillColor 0xFFFFFF
     * gives "ffffff".
     */
    final void setColor()
    {
    	int red, green, blue;
    	
    	red = (fillColor&0x00FF0000)>>16; 
		green = (fillColor&0x0000FF00)>>8;
		blue = fillColor&0x000000FF;
		
		fillColorHex = getConvert10to16(red, green, blue);
		
		red = (fontColor&0x00FF0000)>>16; 
		green = (fontColor&0x0000FF00)>>8; 
		blue = fontColor&0x000000FF;
		
		fontColorHex = getConvert10to16(red, green, blue);
    }
    
    boolean spareFlagValue;
    
    /**
     * Reads the raw palette colour and swaps it as setColorPicker does, so fillColor equals the
     * swatch's paletteColors entry without alpha. The hex string writes the low byte first to
     * match. For example, raw 0xFF0000C0 gives fillColor 0xC00000 and "c00000". position must be
     * from 0 to 16.
     */
    final void setMemoFillColor(int position)
    {
    	int palettValue = rawPaletteColors[position];
    	
    	int b = palettValue & 255;
    	int g = (palettValue & 65280) >> 8;
    	int r = (palettValue & 16711680) >> 16;
    	
    	fillColor = (b << 16) | (g << 8) | r;
    	fillColorHex = getConvert10to16(b, g, r);
    }
    
    /**
     * Applies the same conversion to the font colour and leaves fontColorId unchanged; the swatch
     * listener has already moved the ring.
     */
    final void setMemoFontColor(int position)
    {
    	int palettValue = rawPaletteColors[position];
    	
    	int b = palettValue & 255;
    	int g = (palettValue & 65280) >> 8;
    	int r = (palettValue & 16711680) >> 16;
 	
    	fontColor = (b << 16) | (g << 8) | r;
    	fontColorHex = getConvert10to16(b, g, r);
    }
    
    /**
     * Null is ignored. A non-resource button loses its padding and is sized by setOZButtonLayout;
     * a resource button takes its background's intrinsic size.
     */
    private void setOZButtonCommonInit(OZButton button)
    {
    	if(button != null)
    	{
    		if(!button.isResource())
    		{
    			button.setPadding(0, 0, 0, 0);
    			setOZButtonLayout(button);
    		}
    		else
    			button.setLayoutParams(new LinearLayout.LayoutParams(button.getBackground().getIntrinsicWidth(), button.getBackground().getIntrinsicHeight()));
    	}
    }
    
    /**
     * At density 1.5 or below, the background size is multiplied by the density, so 60 px becomes
     * 45 at 0.75 and 90 at 1.5. Above 1.5 it is used as is. All-caps is turned off so labels keep
     * their case.
     */
    private void setOZButtonLayout(OZButton button)
    {
    	button.setAllCaps(false);
    	float height = button.getBackground().getIntrinsicHeight();
    	float width = button.getBackground().getIntrinsicWidth();
    	
    	if(OZStorage.getDensityDPI() <= 1.5f)
    	{
    		height *= OZStorage.getDensityDPI();
    		width *= OZStorage.getDensityDPI();
    	}
    	
    	button.setLayoutParams(new LinearLayout.LayoutParams((int)width, (int)height));
    }
    
    /**
     * Takes a bar-packed colour with blue at bits 16 to 23, swaps it into the stored form, and
     * writes fontColor or fillColor. It then picks the matching swatch ID or the picker ID. For
     * example, bars at R 0, G 0, B 0 give 0, which matches swatch 0 once alpha is forced.
     */
    final void setPickerColor(boolean isFontColor, int color)
    {
    	if(color != 0)
    		color = ((color&0x0000FF)<<16 | (color&0x00FF00) | (color&0xFF0000)>>16);
    	
    	if(isFontColor)
    		fontColor = color;
    	else
    		fillColor = color;
    	
    	color |= 0xFF000000;
    	
    	boolean colorCheckFlag = false;
    	int tmpInt = -1;
    	
    	for(int i = 0; i < paletteColors.length; i++)
    	{
    		if(!colorCheckFlag && paletteColors[i] == color)
    		{
    			colorCheckFlag = true;
    			tmpInt = i;
    		}
    	}
    	
    	if(colorCheckFlag)
    	{
    		int colorId = 0;
    		
    		switch(tmpInt)
    		{
    			case 0: colorId = ICON_ID_MEMO_COLOR1_1; break;
    			case 1: colorId = ICON_ID_MEMO_COLOR1_2; break;
    			case 2: colorId = ICON_ID_MEMO_COLOR1_3; break;
    			case 3: colorId = ICON_ID_MEMO_COLOR1_4; break;
    			case 4: colorId = ICON_ID_MEMO_COLOR1_5; break;
    			case 5: colorId = ICON_ID_MEMO_COLOR1_6; break;
    			case 6: colorId = ICON_ID_MEMO_COLOR2_1; break;
    			case 7: colorId = ICON_ID_MEMO_COLOR2_2; break;
    			case 8: colorId = ICON_ID_MEMO_COLOR2_3; break;
    			case 9: colorId = ICON_ID_MEMO_COLOR2_4; break;
    			case 10: colorId = ICON_ID_MEMO_COLOR2_5; break;
    			case 11: colorId = ICON_ID_MEMO_COLOR2_6; break;
    			case 12: colorId = ICON_ID_MEMO_COLOR3_1; break;
    			case 13: colorId = ICON_ID_MEMO_COLOR3_2; break;
    			case 14: colorId = ICON_ID_MEMO_COLOR3_3; break;
    			case 15: colorId = ICON_ID_MEMO_COLOR3_4; break;
    			case 16: colorId = ICON_ID_MEMO_COLOR3_5; break;
    		}
    		
    		if(isFontColor)
    			fontColorId = colorId;
    		else
    			fillColorId = colorId;
    	}
    	else if(isFontColor)
    		fontColorId = ICON_ID_MEMO_COLORPICKER_FONTCOLOR;
    	else
    		fillColorId = ICON_ID_MEMO_COLORPICKER_FILLCOLOR;
    }
    
    /**
     * Creates an AControllerMemo from the current memoInfo, stores it on the base view as
     * m_ctrlMemo and in m_ctrlArrayList, and puts its memo view on the canvas layout. Call it
     * after memoInfo has been filled, as the confirm handler does just before.
     */
    public void addEditableMemoView()
	{
		this.m_baseView.m_ctrlMemo = new AControllerMemo(this.getContext(), this.m_baseView, memoInfo);
		
		AEditableBaseView m_baseView = this.m_baseView;
		m_baseView.m_ctrlArrayList.add(m_baseView.m_ctrlMemo);
		
		m_baseView.m_imageEditor_middle_Layout.addCanvasMemoView(m_baseView.m_ctrlMemo.getMemoView());
	}
    
    /**
     * Closes at most one dialog per call: the first showing one in the order label, paragraph,
     * font, fill, picker. It then drops that dialog's reference. dialogDismissed is set first, so
     * the label dialog's dismiss listener does not write the caption.
     */
    public void closeShowingDialog()
    {
    	if(labelDialog != null && labelDialog.isShowing())
    	{
    		dialogDismissed = true;
    		labelDialog.dismiss();
    		labelDialog = null;
    	}
    	else if(paragraphDialog != null && paragraphDialog.isShowing())
    	{
    		dialogDismissed = true;
    		paragraphDialog.dismiss();
    		paragraphDialog = null;
    	}
    	else if(fontDialog != null && fontDialog.isShowing())
    	{
    		dialogDismissed = true;
    		fontDialog.dismiss();
    		fontDialog = null;
    	}
    	else if(fillDialog != null && fillDialog.isShowing())
    	{
    		dialogDismissed = true;
    		fillDialog.dismiss();
    		fillDialog = null;
    	}
    	else if(fontColorPickerDialog != null && fontColorPickerDialog.isShowing())
    	{
    		dialogDismissed = true;
    		fontColorPickerDialog.dismiss();
    		fontColorPickerDialog = null;
    	}
    }
    
    /**
     * True while any of the five dialogs is on screen. A dismissed dialog that is still referenced
     * counts as not showing.
     */
    public boolean isShowingDialog()
    {
    	return (labelDialog != null && labelDialog.isShowing()) || (paragraphDialog != null && paragraphDialog.isShowing()) || (fontDialog != null && fontDialog.isShowing()) || 
    			(fillDialog != null && fillDialog.isShowing()) || (fontColorPickerDialog != null && fontColorPickerDialog.isShowing());
    }
    
    ////////////////////////////////////////// event
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
    	// Back is always consumed here: it only clears focus from inputEditText and never reaches
    	// super.
    	switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				if(inputEditText.isFocused())
					inputEditText.clearFocus();
				
				return true;
			}
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * super handles the event, but returning false reports it as not consumed, so after an
	 * ACTION_DOWN Android sends the rest of that gesture elsewhere.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		return false;
	}
	
	/**
	 * Shows the caption dialog, then resets both palette counters. The constructors leave them at
	 * 17, so without this reset the next setColorPicker would write past the 17-slot arrays. Later
	 * calls refill the palette from index 0.
	 */
	public void openMenuDialog()
	{
		dialogCreate(ICON_ID_MEMO_LABEL);
		
		paletteDisplayCount = 0;
		rawPaletteCount = 0;
	}
	
	int paletteDisplayCount;
	int rawPaletteCount;
	
	/**
	 * Appends one colour: the raw value goes to rawPaletteColors, and the value with red and blue
	 * swapped and alpha forced goes to paletteColors. More than 17 calls without a reset throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setColorPicker(int color)
	{
		rawPaletteColors[rawPaletteCount++] = color;
		
		if(color != 0)
			color = (((color&0x0000FF)<<16) | (color&0x00FF00) | ((color&0xFF0000)>>16));
		
		color |= 0xFF000000;
		paletteColors[paletteDisplayCount++] = color;
	}
	
	/**
	 * Uses the same mapping as the style part of setFont; a code outside 0 to 3 leaves fontStyle
	 * unchanged.
	 */
	public void setFontStyle(int originalOptionValue)
	{
		switch(originalOptionValue)
		{
			case 0 : fontStyle = ICON_ID_MEMO_PLAIN; break;
			case 1 : fontStyle = ICON_ID_MEMO_BOLD; break;
			case 2 : fontStyle = ICON_ID_MEMO_ITALIC; break;
			case 3 : fontStyle = ICON_ID_MEMO_BOLD_ITALIC; break;
		}
	}
	
	public void setLabelCaption(String text)
	{
		labelCaption = text;
	}
	
	String labelCaption = "";
	
	public void setMemoAll(boolean memoAll)
	{
		this.memoAll = memoAll;
	}
	
	/**
	 * Turns stored codes into button IDs: 0 gives centre, 1 gives left or top, and 2 gives right
	 * or bottom. Any other value leaves that field unchanged. setMemoParagraph reverses this
	 * mapping.
	 */
	public void setParagraphAlign(int originalOptionValue_1, int originalOptionValue_2)
	{
		switch(originalOptionValue_1)
		{
			case 0 : horizontalAlign = ICON_ID_MEMO_HORIZONTAL_CENTER; break;
			case 1 : horizontalAlign = ICON_ID_MEMO_HORIZONTAL_LEFT; break;
			case 2 : horizontalAlign = ICON_ID_MEMO_HORIZONTAL_RIGHT; break;
		}
		
		switch(originalOptionValue_2)
		{
			case 0 : verticalAlign = ICON_ID_MEMO_VERTICAL_CENTER; break;
			case 1 : verticalAlign = ICON_ID_MEMO_VERTICAL_TOP; break;
			case 2 : verticalAlign = ICON_ID_MEMO_VERTICAL_BOTTOM; break;
		}
	}
	
	/**
	 * menuEnabled shows the format row in the caption dialog, and editingEnabled lets the user
	 * type the caption. Both are read when dialogLabelCreate builds the dialog.
	 */
	public void setProperties(boolean menuEnabled, boolean editingEnabled, boolean enterTerminatesEnteringEnabled)
	{
		this.showFormatMenu = menuEnabled;
		this.textEditable = editingEnabled;
	}
	
	public void setVisible(int visible, boolean updateNow)
	{
	}
	
	/**
	 * A duration of exactly 5000 waits 3000 ms and then fades over 2000 ms, so the view is fully
	 * shown 5 seconds after the start. Any other value fades in at once over that many
	 * milliseconds.
	 */
	public void animationStart(int duration)
	{
		if(duration == 5000)
		{
			this.showAnimation.setStartOffset(3000);
			this.showAnimation.setDuration(2000);
		}
		else			// start immediately with the given duration
		{
			this.showAnimation.setStartOffset(0);
			this.showAnimation.setDuration(duration);
		}
		
		this.setAnimation(this.showAnimation);
		this.invalidate();
		this.showAnimation.startNow();
		this.setVisibility(VISIBLE);
	}
	
	@Override
	public AEditableBaseView getBaseView()
	{
		return m_baseView;
	}
	
	/**
	 * Drops the two text view references; the dialogs and canvas memos are left as they are.
	 */
	public void dispose()
	{
		memoTextView = null;
		memoTextViewSecondary = null;
	}

	public boolean isMemoEditMode() 
	{
		return memoEditMode;
	}
}
