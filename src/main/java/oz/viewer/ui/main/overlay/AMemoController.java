/*
 * Holds the format of a memo comment and builds the dialogs that edit it. The native setters store
 * the caption, alignment, font, fill, etc flags and palette colours. openMenuDialog then builds
 * the label dialog from them. Its menu buttons go through dialogCreate, which saves the caption,
 * closes the label dialog and builds the paragraph, font, fill or etc dialog; the font and fill
 * dialogs can open an RGB colour picker the same way. Dialog content is rows of cells, each
 * holding one button, and the helpers that change button state depend on that row, cell, button
 * nesting.
 */
package oz.viewer.ui.main.overlay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.viewer.ui.main.HorizontalPicker;

/**
 * Memo (text box) comment on the report. Native code opens the memo dialogs and fills in the
 * current format; the label dialog edits the text and leads to the paragraph, font, fill and etc
 * dialogs, whose choices go back to native code when each closes. Colours go to native code as
 * six hex digits; native colours arrive in BGR order.
 */
public class AMemoController extends OZOverlayController {
	/**
	 * Button ids that are also the cases of dialogCreate; changeDrawable treats ids 1111 to 1125
	 * as the alignment buttons.
	 */
	private static final int ICON_ID_MEMO_BACKCONFIRM = 1003;
	private static final int ICON_ID_MEMO_PARAGRAPH = 1100;
	private static final int ICON_ID_MEMO_FONT = 1200;
	private static final int ICON_ID_MEMO_FILL = 1300;
	private static final int ICON_ID_MEMO_ETC = 1400;
	/**
	 * Style button ids: bold 1211, italic 1212, plain 1213, underline 1221, strikeout 1222.
	 */
	private static final int ICON_ID_MEMO_BOLD = 1211;
	private static final int ICON_ID_MEMO_ITALIC = 1212;
	private static final int ICON_ID_MEMO_PLAIN = 1213;
	private static final int ICON_ID_MEMO_UNDERLINE = 1221;
	private static final int ICON_ID_MEMO_STRIKEOUT = 1222;
	/**
	 * Palette buttons take ids from 1261 upward, one per palette entry in palette order.
	 */
	private static final int ICON_ID_MEMO_COLOR_FIRST = 1261;
	private static final int ICON_ID_MEMO_COLORPICKER_FONTCOLOR = 1278;
	private static final int ICON_ID_MEMO_COLORPICKER_FILLCOLOR = 1311;
	/**
	 * Each size button gets the id 2000 plus its size, e.g. 12 gives 2012, and setMemoFontSize
	 * subtracts 2000 again; the 12 sizes fill two rows of six.
	 */
	private static final int[] FONT_SIZES = {8, 9, 10, 11, 12, 14, 16, 20, 24, 32, 44, 60};
	/**
	 * Button action values compared by updateButtonDrawable and the style handlers.
	 */
	private static final int BTN_CHECKED = 0;
	private static final int BTN_UNCHECKED = -1;
	/**
	 * Opaque blue used for the frame and fill of checked buttons.
	 */
	private static final int SELECTED_COLOR = 0xFF0562ED;

	int m_count;
	EditText m_et;
	/**
	 * Size buttons of the font dialog now built; cleared on each build, so selectFontSizeButton
	 * only touches the current dialog's buttons.
	 */
	ArrayList _btnSizeArray = new ArrayList();
	HorizontalPicker _horizontalPicker;
	Dialog mDialogLabel, mDialogParagraph, mDialogFont, mDialogFill, mDialogEtc, mDialogColorPicker;
	EditText m_labelEditText;
	EditText m_editRed, m_editGreen, m_editBlue;
	TextView tv_Color, tv_transparent;
	CheckBox m_checkIgnoreBlank, m_checkPreventWordCut;
	boolean isClickedColorPicker;

	/**
	 * Format defaults used until native code calls the setters: font size 10, black text, white
	 * fill, alpha 255.
	 */
	String m_labelCaption = "";
	int m_hAlign, m_vAlign;
	int m_fontStyle, m_fontStyleEx, m_fontSize = 10;
	/**
	 * Colours are held as six lowercase hex digits in RGB order with no '#';
	 * dialogColorPickerCreate adds the '#' to parse them.
	 */
	String m_fontColorStringValue = "000000";
	boolean m_transparent;
	String m_fillColorStringValue = "ffffff";
	int m_alpha = 255;
	boolean m_isShowBorder, m_isCliping, m_wordWrap, m_isPrintable;
	/**
	 * The etc dialog reads 2 or 6 as ignore blank and 4 or 6 as prevent word cut, so 6 carries
	 * both.
	 */
	int m_wordWrapType = 1;

	/**
	 * Raised by closeShowingDialog and read once by checkForceClose.
	 */
	private boolean mForceClose;
	/**
	 * Menu off hides the format buttons of the label dialog; editing off disables its text field
	 * and skips focusing it.
	 */
	private boolean mMenuEnabled = true, mEditingEnabled = true;
	/**
	 * Palette colours already swapped to ARGB, in the order native code sent them.
	 */
	private ArrayList mPalette = new ArrayList();

	public AMemoController(OverlayLayout layout) {
		super(layout, OZOverlayLayout.OVERLAY_CONTROLLER_MEMO);
	}

	/********** calls from native code **********/

	public void setLabelCaption(String text) {
		// Null becomes empty, so the label dialog and the later native call get a non-null string.
		m_labelCaption = text != null ? text : "";
	}

	public void setParagraphAlign(int horizontal, int vertical) {
		m_hAlign = horizontal;
		m_vAlign = vertical;
	}

	public void setFont(int style, int styleEx, int size, int color) {
		m_fontStyle = style;
		m_fontStyleEx = styleEx;
		m_fontSize = size;
		// Example: a native colour whose low byte is 0xFF and other bytes 0 becomes "ff0000",
		// since the low byte is read as red.
		m_fontColorStringValue = bgrToHex(color);
	}

	public void setFill(boolean transparent, int color, int alpha) {
		m_transparent = transparent;
		m_fillColorStringValue = bgrToHex(color);
		m_alpha = alpha;
	}

	public void setEtc(boolean showBorder, boolean cliping, boolean wordWrap, int wordWrapType, boolean printable) {
		m_isShowBorder = showBorder;
		m_isCliping = cliping;
		m_wordWrap = wordWrap;
		m_wordWrapType = wordWrapType;
		m_isPrintable = printable;
	}

	public void setProperties(boolean menuEnabled, boolean editingEnabled, boolean enterTerminatesEnteringEnabled) {
		mMenuEnabled = menuEnabled;
		mEditingEnabled = editingEnabled;
	}

	/**
	 * Adds a colour (BGR) to the palette of the font and fill dialogs.
	 */
	public void setColorPicker(int color) {
		// Swaps the low and high colour bytes, e.g. a low byte of 0xFF gives opaque red; Color.rgb
		// sets alpha to 255.
		mPalette.add(Integer.valueOf(Color.rgb(Color.blue(color), Color.green(color), Color.red(color))));
	}

	public void openMenuDialog() {
		dialogLabelCreate();
	}

	/**
	 * Tells the user a memo can be placed; OK confirms it to native code.
	 */
	public void callAlertDlg() {
		new AlertDialog.Builder(getContext())
				.setMessage(OZAndroidResource.getResource("memo.add.possible.text"))
				.setPositiveButton(OZAndroidResource.getResource(60019), new AMemoController$2(this))
				.setNegativeButton(OZAndroidResource.getResource(60020), new AMemoController$3(this))
				.show();
	}

	/**
	 * Unbuilt dialogs are null in the array and skipped.
	 */
	public boolean isShowingDialog() {
		Dialog[] dialogs = getDialogs();
		for (int i = 0; i < dialogs.length; i++)
			if (dialogs[i] != null && dialogs[i].isShowing())
				return true;
		return false;
	}

	/**
	 * Closes the showing dialog without applying it: its dismiss listener sees the forced close.
	 */
	public void closeShowingDialog() {
		Dialog[] dialogs = getDialogs();
		for (int i = 0; i < dialogs.length; i++) {
			if (dialogs[i] != null && dialogs[i].isShowing()) {
				// The flag is raised before dismiss so the dismiss listener can read it through
				// checkForceClose; with no dialog showing it stays false.
				mForceClose = true;
				dialogs[i].dismiss();
			}
		}
	}

	public void addCameraMemo() {
		getOverlayLayout().getCommentManager().getBaseView().onCameraButton(false);
	}

	public void addGalleryMemo() {
		getOverlayLayout().getCommentManager().getBaseView().onGalleryButton(false);
	}

	/**
	 * Resets each showing dialog window to wrap its content after a configuration change such as
	 * rotation.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		Dialog[] dialogs = getDialogs();
		for (int i = 0; i < dialogs.length; i++)
			if (dialogs[i] != null && dialogs[i].isShowing())
				dialogs[i].getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private Dialog[] getDialogs() {
		// New array on each call, with null for any dialog not yet built.
		return new Dialog[] {mDialogLabel, mDialogParagraph, mDialogFont, mDialogFill, mDialogEtc, mDialogColorPicker};
	}

	/********** dialogs **********/

	/**
	 * True once after closeShowingDialog forced a dialog shut.
	 */
	boolean checkForceClose() {
		boolean forced = mForceClose;
		mForceClose = false;
		return forced;
	}

	private void saveLabelCaption() {
		if (m_labelEditText != null)
			m_labelCaption = m_labelEditText.getText().toString();
	}

	void dialogCreate_labelDismiss() {
		// The caption is saved before the native call so text typed in this session is what gets
		// sent.
		saveLabelCaption();
		getNativeController().memoSetLabelText(m_labelCaption);
		mDialogLabel.dismiss();
	}

	void dialogCreate(int id) {
		// The format buttons save the caption before closing the label dialog, so a new label
		// dialog, built from m_labelCaption, keeps the typed text; the colour picker cases dismiss
		// the font or fill dialog, which must already exist.
		switch (id) {
			case ICON_ID_MEMO_PARAGRAPH:
				saveLabelCaption();
				mDialogLabel.dismiss();
				dialogParagraphCreate();
				break;
			case ICON_ID_MEMO_FONT:
				saveLabelCaption();
				mDialogLabel.dismiss();
				dialogFontCreate();
				break;
			case ICON_ID_MEMO_FILL:
				saveLabelCaption();
				mDialogLabel.dismiss();
				dialogFillCreate();
				break;
			case ICON_ID_MEMO_ETC:
				saveLabelCaption();
				mDialogLabel.dismiss();
				dialogEtcCreate();
				break;
			case ICON_ID_MEMO_COLORPICKER_FONTCOLOR:
				mDialogFont.dismiss();
				dialogColorPickerCreate(true);
				break;
			case ICON_ID_MEMO_COLORPICKER_FILLCOLOR:
				mDialogFill.dismiss();
				dialogColorPickerCreate(false);
				break;
		}
	}

	/**
	 * Puts the content in a padded vertical layout inside a ScrollView so tall dialogs scroll; the
	 * back button is added only when a listener is given, and the label dialog passes none.
	 */
	private Dialog createDialog(String title, View content, View.OnClickListener backListener) {
		Dialog dialog = new Dialog(getContext());
		dialog.setTitle(title);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(AOverlayUtil.getDP10(), AOverlayUtil.getDP10(), AOverlayUtil.getDP10(), AOverlayUtil.getDP10());
		root.addView(content);
		if (backListener != null)
			root.addView(createTextButton(OZAndroidResource.getResource(60014), ICON_ID_MEMO_BACKCONFIRM, backListener));
		ScrollView scroll = new ScrollView(getContext());
		scroll.addView(root);
		dialog.setContentView(scroll);
		return dialog;
	}

	private OZButton createTextButton(String text, int id, View.OnClickListener listener) {
		OZButton button = new OZButton(getContext());
		button.setId(id);
		button.setText(text);
		// Every text button starts unchecked.
		button.setAction(BTN_UNCHECKED);
		button.setOnClickListener(listener);
		return button;
	}

	private LinearLayout createRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		return row;
	}

	/**
	 * Each button sits in its own cell layout, which the row holds.
	 */
	private void addCell(LinearLayout row, View view) {
		LinearLayout cell = new LinearLayout(getContext());
		cell.addView(view);
		// Width 0 with weight 1 shares the row evenly between cells; the helpers that walk rows go
		// row, cell, then the cell's first child.
		row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	private OZButton createToggleButton(String text, int id, boolean checked) {
		OZButton button = createTextButton(text, id, new AMemoController$31(this, true));
		// The checked state is drawn at once, so the button shows the current format when the
		// dialog opens.
		button.setAction(checked ? BTN_CHECKED : BTN_UNCHECKED);
		updateButtonDrawable(button);
		return button;
	}

	void dialogLabelCreate() {
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		m_labelEditText = new EditText(getContext());
		m_labelEditText.setGravity(Gravity.TOP);
		m_labelEditText.setMinLines(3);
		m_labelEditText.setText(m_labelCaption);
		m_labelEditText.setEnabled(mEditingEnabled);
		content.addView(m_labelEditText);
		// The four format buttons share one row, each in its own cell, and only when the menu is
		// enabled.
		if (mMenuEnabled) {
			LinearLayout menu = createRow();
			addCell(menu, createTextButton(OZAndroidResource.getResource("chart.format.change.para"), ICON_ID_MEMO_PARAGRAPH, new AMemoController$30(this, ICON_ID_MEMO_PARAGRAPH)));
			addCell(menu, createTextButton(OZAndroidResource.getResource("chart.format.change.font"), ICON_ID_MEMO_FONT, new AMemoController$30(this, ICON_ID_MEMO_FONT)));
			addCell(menu, createTextButton(OZAndroidResource.getResource("chart.format.change.fill"), ICON_ID_MEMO_FILL, new AMemoController$30(this, ICON_ID_MEMO_FILL)));
			addCell(menu, createTextButton("...", ICON_ID_MEMO_ETC, new AMemoController$30(this, ICON_ID_MEMO_ETC)));
			content.addView(menu);
		}
		LinearLayout buttons = createRow();
		addCell(buttons, createTextButton(OZAndroidResource.getResource(60015), 1001, new AMemoController$4(this)));
		addCell(buttons, createTextButton(OZAndroidResource.getResource(60014), 1002, new AMemoController$5(this)));
		content.addView(buttons);

		mDialogLabel = createDialog(OZAndroidResource.getResource(62039), content, null);
		mDialogLabel.setOnDismissListener(new AMemoController$6(this));
		// Native code is told after the dialog is built and before it is shown.
		getNativeController().memoOnCreateDialog();
		mDialogLabel.show();
		// Focus goes to the text field only when editing is allowed.
		if (mEditingEnabled) {
			m_labelEditText.requestFocus();
			postDelayed(new AMemoController$7(this), 100);
		}
	}

	private void dialogParagraphCreate() {
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(createLabel(OZAndroidResource.getResource("para.attr.dlg.label1")));
		// Three positions 0 to 2; button i is checked when the stored alignment equals i, with ids
		// 1111 plus i for horizontal and 1121 plus i for vertical.
		String[] names = {"◀", "■", "▶"};
		LinearLayout horizontal = createRow();
		LinearLayout vertical = createRow();
		for (int i = 0; i < 3; i++) {
			addCell(horizontal, createToggleButton(names[i], 1111 + i, m_hAlign == i));
			addCell(vertical, createToggleButton(names[i], 1121 + i, m_vAlign == i));
		}
		content.addView(horizontal);
		content.addView(vertical);
		mDialogParagraph = createDialog(OZAndroidResource.getResource("chart.format.change.para"), content, new AMemoController$8(this));
		mDialogParagraph.setOnDismissListener(new AMemoController$9(this));
		mDialogParagraph.show();
	}

	void dialogFontCreate() {
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(createLabel(OZAndroidResource.getResource("chart.format.change.fontStyle.label")));
		LinearLayout styles = createRow();
		// m_fontStyle bit 1 is bold and bit 2 italic; m_fontStyleEx bit 1 is underline and bit 2
		// strikeout; the plain button always starts unchecked.
		addCell(styles, createToggleButton("B", ICON_ID_MEMO_BOLD, (m_fontStyle & 1) != 0));
		addCell(styles, createToggleButton("I", ICON_ID_MEMO_ITALIC, (m_fontStyle & 2) != 0));
		addCell(styles, createToggleButton("U", ICON_ID_MEMO_UNDERLINE, (m_fontStyleEx & 1) != 0));
		addCell(styles, createToggleButton("S", ICON_ID_MEMO_STRIKEOUT, (m_fontStyleEx & 2) != 0));
		addCell(styles, createToggleButton("-", ICON_ID_MEMO_PLAIN, false));
		content.addView(styles);

		content.addView(createLabel(OZAndroidResource.getResource("chart.format.change.fontSize.label")));
		_btnSizeArray.clear();
		LinearLayout sizes = null;
		for (int i = 0; i < FONT_SIZES.length; i++) {
			// A new row starts at index 0 and at index 6, giving two rows of six.
			if (i % 6 == 0) {
				sizes = createRow();
				content.addView(sizes);
			}
			OZButton button = createTextButton(Integer.toString(FONT_SIZES[i]), 2000 + FONT_SIZES[i], new AMemoController$31(this, false));
			_btnSizeArray.add(button);
			addCell(sizes, button);
		}
		LinearLayout pickerRow = createRow();
		pickerRow.addView(createTextButton("-", -1, new AMemoController$14(this)));
		// The picker maximum is at least 120 and at least the current size, e.g. a size of 150
		// gives a maximum of 150, so setValue keeps the current size.
		_horizontalPicker = new HorizontalPicker(getContext(), Math.max(120, m_fontSize));
		// Set before the listeners are attached, so this first change calls no listener.
		_horizontalPicker.setValue(m_fontSize);
		_horizontalPicker.setOnItemSelectedListener(new AMemoController$11(this));
		_horizontalPicker.setOnItemClickedListener(new AMemoController$12(this));
		pickerRow.addView(_horizontalPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		pickerRow.addView(createTextButton("+", -1, new AMemoController$13(this)));
		content.addView(pickerRow);

		m_et = new EditText(getContext());
		m_et.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_et.setText(Integer.toString(m_fontSize));
		m_et.addTextChangedListener(new AMemoController$1(this));
		m_et.setOnTouchListener(new AMemoController$15(this));
		m_et.setOnEditorActionListener(new AMemoController$16(this));
		m_et.setOnFocusChangeListener(new AMemoController$17(this));
		content.addView(m_et);

		content.addView(createLabel(OZAndroidResource.getResource("chart.format.change.fontColor.label")));
		content.addView(createPalette(m_fontColorStringValue, ICON_ID_MEMO_COLORPICKER_FONTCOLOR));

		mDialogFont = createDialog(OZAndroidResource.getResource("chart.format.change.font"), content, new AMemoController$10(this));
		mDialogFont.setOnDismissListener(new AMemoController$18(this));
		mDialogFont.show();
		// Runs after show, with the size buttons already built; a size not in FONT_SIZES leaves
		// none of them checked.
		selectFontSizeButton(m_fontSize);
	}

	void dialogFillCreate() {
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		CheckBox transparent = createCheckBox(OZAndroidResource.getResource("IDC_CHARTWIZARD_FORMAT_FILL_FILLCOLOR_CHK"), m_transparent);
		transparent.setOnCheckedChangeListener(new AMemoController$25(this, 0));
		content.addView(transparent);
		content.addView(createLabel(OZAndroidResource.getResource("color.text.message")));
		content.addView(createPalette(m_fillColorStringValue, ICON_ID_MEMO_COLORPICKER_FILLCOLOR));
		content.addView(createLabel(OZAndroidResource.getResource("chart.format.change.trans.label")));
		// Percent transparency is (255 - alpha) * 100 / 255, cut to an int: alpha 255 gives 0% and
		// 128 gives 49%; the seek bar uses the same 255 - alpha scale.
		tv_transparent = createLabel((int) ((255 - m_alpha) * 100 / 255.0F) + "%");
		content.addView(tv_transparent);
		SeekBar seekBar = new SeekBar(getContext());
		seekBar.setMax(255);
		seekBar.setProgress(255 - m_alpha);
		seekBar.setOnSeekBarChangeListener(new AMemoController$22(this, 3, false));
		content.addView(seekBar);
		mDialogFill = createDialog(OZAndroidResource.getResource("chart.format.change.fill"), content, new AMemoController$23(this));
		mDialogFill.setOnDismissListener(new AMemoController$24(this));
		mDialogFill.show();
	}

	private void dialogEtcCreate() {
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		CheckBox border = createCheckBox(OZAndroidResource.getResource("IDC_BORDER_EMPTY"), m_isShowBorder);
		border.setOnCheckedChangeListener(new AMemoController$25(this, 1));
		content.addView(border);
		CheckBox cliping = createCheckBox(OZAndroidResource.getResource("IDC_CHARTWIZ_CHECK_FORMAT_ETC_CLIPPING"), m_isCliping);
		cliping.setOnCheckedChangeListener(new AMemoController$25(this, 2));
		content.addView(cliping);
		CheckBox wordWrap = createCheckBox(OZAndroidResource.getResource("IDC_CHARTWIZ_CHECK_FORMAT_ETC_WORDWRAP"), m_wordWrap);
		content.addView(wordWrap);
		m_checkIgnoreBlank = createCheckBox(OZAndroidResource.getResource(OZAndroidResource.getResource(7)), m_wordWrapType == 2 || m_wordWrapType == 6);
		m_checkIgnoreBlank.setOnCheckedChangeListener(new AMemoController$26(this));
		// The two sub-options can be changed only when word wrap was on as the dialog opened.
		m_checkIgnoreBlank.setEnabled(m_wordWrap);
		content.addView(m_checkIgnoreBlank);
		m_checkPreventWordCut = createCheckBox(OZAndroidResource.getResource("IDC_CHECK_NONASCIIWORD"), m_wordWrapType == 4 || m_wordWrapType == 6);
		m_checkPreventWordCut.setOnCheckedChangeListener(new AMemoController$27(this));
		m_checkPreventWordCut.setEnabled(m_wordWrap);
		content.addView(m_checkPreventWordCut);
		// Attached after m_checkIgnoreBlank and m_checkPreventWordCut exist.
		wordWrap.setOnCheckedChangeListener(new AMemoController$25(this, 3));
		CheckBox printable = createCheckBox(OZAndroidResource.getResource("context.menu.not.print.label"), m_isPrintable);
		printable.setOnCheckedChangeListener(new AMemoController$25(this, 4));
		content.addView(printable);
		mDialogEtc = createDialog(OZAndroidResource.getResource(62039), content, new AMemoController$28(this));
		mDialogEtc.setOnDismissListener(new AMemoController$29(this));
		mDialogEtc.show();
	}

	private void dialogColorPickerCreate(boolean isFontColor) {
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		// The stored hex becomes an int colour; the font colour is shown as text colour and the
		// fill colour as background.
		int color = Color.parseColor("#" + (isFontColor ? m_fontColorStringValue : m_fillColorStringValue));
		tv_Color = createLabel(OZAndroidResource.getResource("color.text.message"));
		if (isFontColor)
			tv_Color.setTextColor(color);
		else
			tv_Color.setBackgroundColor(color);
		content.addView(tv_Color);
		// Each row pairs a seek bar and a number field, both starting at the same channel value.
		m_editRed = createNumberField(Color.red(color));
		m_editGreen = createNumberField(Color.green(color));
		m_editBlue = createNumberField(Color.blue(color));
		EditText[] fields = {m_editRed, m_editGreen, m_editBlue};
		int[] values = {Color.red(color), Color.green(color), Color.blue(color)};
		for (int i = 0; i < 3; i++) {
			LinearLayout row = createRow();
			SeekBar seekBar = new SeekBar(getContext());
			seekBar.setMax(255);
			seekBar.setProgress(values[i]);
			seekBar.setOnSeekBarChangeListener(new AMemoController$22(this, i, isFontColor));
			row.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.addView(fields[i]);
			content.addView(row);
		}
		mDialogColorPicker = createDialog(OZAndroidResource.getResource(isFontColor ? "chart.format.change.fontColor.label" : "color.text.message"), content, new AMemoController$20(this));
		mDialogColorPicker.setOnDismissListener(new AMemoController$21(this, isFontColor));
		mDialogColorPicker.show();
	}

	private TextView createLabel(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		return view;
	}

	private CheckBox createCheckBox(String text, boolean checked) {
		CheckBox box = new CheckBox(getContext());
		box.setText(text);
		box.setChecked(checked);
		return box;
	}

	private EditText createNumberField(int value) {
		EditText field = new EditText(getContext());
		field.setInputType(InputType.TYPE_CLASS_NUMBER);
		field.setEms(3);
		field.setText(Integer.toString(value));
		return field;
	}

	/**
	 * Three rows of palette buttons (ids from 1261) with spacers between them, inside one
	 * container; the colour picker button ends the last row.
	 */
	private LinearLayout createPalette(String selectedHex, int pickerId) {
		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout[] rows = new LinearLayout[3];
		for (int r = 0; r < 3; r++) {
			if (r > 0)
				container.addView(new View(getContext()), new LinearLayout.LayoutParams(1, AOverlayUtil.getDP5()));
			rows[r] = createRow();
			container.addView(rows[r]);
		}
		// Rounds up, e.g. 7 colours give 3 per row: indexes 0-2, 3-5 and 6; with no colours perRow
		// is 1 and only the picker button shows.
		int perRow = Math.max(1, (mPalette.size() + 2) / 3);
		for (int i = 0; i < mPalette.size(); i++) {
			int color = ((Integer) mPalette.get(i)).intValue();
			OZButton button = createTextButton("", ICON_ID_MEMO_COLOR_FIRST + i, new AMemoController$32(this));
			button.setTag(Integer.valueOf(color));
			// A palette button is checked when its hex matches the current colour, ignoring case.
			button.setAction(getConvert10to16(Color.red(color), Color.green(color), Color.blue(color)).equalsIgnoreCase(selectedHex) ? BTN_CHECKED : BTN_UNCHECKED);
			updateButtonDrawable(button);
			addCell(rows[Math.min(2, i / perRow)], button);
		}
		LinearLayout row = rows[2];
		// The picker button ends the third row whether or not it holds colours.
		addCell(row, createTextButton("...", pickerId, new AMemoController$19(this, pickerId)));
		return container;
	}

	/********** dialog helpers used by the listeners **********/

	final String getConvert10to16(int r, int g, int b) {
		String strR = Integer.toString(r, 16), strG = Integer.toString(g, 16), strB = Integer.toString(b, 16);
		if (strR.length() == 1) strR = "0" + strR;
		if (strG.length() == 1) strG = "0" + strG;
		if (strB.length() == 1) strB = "0" + strB;
		return strR + strG + strB;
	}

	private String bgrToHex(int bgr) {
		return getConvert10to16(Color.blue(bgr), Color.green(bgr), Color.red(bgr));
	}

	/**
	 * Background of a toggle or palette button: its colour (palette) or white, framed, and blue
	 * when checked.
	 */
	private void updateButtonDrawable(OZButton button) {
		boolean checked = button.getAction() == BTN_CHECKED;
		// Palette buttons keep their own colour from the tag; other buttons are white, or blue
		// when checked.
		int fill = button.getTag() instanceof Integer ? ((Integer) button.getTag()).intValue() : (checked ? SELECTED_COLOR : Color.WHITE);
		// A gray frame 1 px wide when unchecked, a blue frame 4 px wide when checked, drawn as the
		// gap around the inset fill.
		Drawable[] layers = {new ColorDrawable(checked ? SELECTED_COLOR : Color.GRAY), new InsetDrawable(new ColorDrawable(fill), checked ? 4 : 1)};
		button.setBackgroundDrawable(new LayerDrawable(layers), true);
		// White text only on checked buttons that are not palette buttons.
		button.setTextColor(checked && !(button.getTag() instanceof Integer) ? Color.WHITE : Color.BLACK);
	}

	/**
	 * selected true toggles the pressed button alone; false checks it and unchecks the others of
	 * its row.
	 */
	final void changeDrawable(View pressed, boolean selected) {
		OZButton button = (OZButton) pressed;
		// The button's parent is its cell and the cell's parent is the row.
		ViewGroup row = (ViewGroup) pressed.getParent().getParent();
		// Example: pressing alignment 1112 unchecks 1111 and 1113 even when selected is true.
		boolean radio = !selected || (button.getId() >= 1111 && button.getId() <= 1125);
		if (radio) {
			for (int i = 0; i < row.getChildCount(); i++) {
				View child = ((ViewGroup) row.getChildAt(i)).getChildAt(0);
				if (child instanceof OZButton && child != pressed) {
					((OZButton) child).setAction(BTN_UNCHECKED);
					updateButtonDrawable((OZButton) child);
				}
			}
			button.setAction(BTN_CHECKED);
		} else {
			button.setAction(button.getAction() == BTN_CHECKED ? BTN_UNCHECKED : BTN_CHECKED);
		}
		updateButtonDrawable(button);
	}

	final void selectFontSizeButton(int size) {
		m_fontSize = size;
		for (int i = 0; i < _btnSizeArray.size(); i++) {
			OZButton button = (OZButton) _btnSizeArray.get(i);
			// Example: size 12 checks only the button with id 2012.
			button.setAction(button.getId() == 2000 + size ? BTN_CHECKED : BTN_UNCHECKED);
			updateButtonDrawable(button);
		}
		// Written only when the text differs, so a matching field is left alone.
		if (m_et != null && !m_et.getText().toString().equals(Integer.toString(size)))
			m_et.setText(Integer.toString(size));
	}

	final void setMemoParagraph(int id) {
		// Example: id 1123 sets vertical alignment 2 and id 1111 sets horizontal 0.
		if (id >= 1121)
			m_vAlign = id - 1121;
		else
			m_hAlign = id - 1111;
	}

	/**
	 * Bold adds 1 and italic 2, read from the first two buttons of the style row.
	 */
	final void setMemoFontStyle(View pressed) {
		ViewGroup row = (ViewGroup) pressed.getParent().getParent();
		// Bold must stay in cell 0 and italic in cell 1, as dialogFontCreate builds them.
		boolean bold = ((OZButton) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getAction() == BTN_CHECKED;
		boolean italic = ((OZButton) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getAction() == BTN_CHECKED;
		m_fontStyle = (bold ? 1 : 0) + (italic ? 2 : 0);
	}

	/**
	 * Underline adds 1 and strikeout 2; the plain button clears the whole style.
	 */
	final void setMemoFontStyleEx(View pressed, int id, int action) {
		// Underline gives bit 1; strikeout, and any other id, gives bit 2.
		int bit = id == ICON_ID_MEMO_UNDERLINE ? 1 : 2;
		if (id == ICON_ID_MEMO_PLAIN) {
			// Plain unchecks every button of the row, itself included, and clears both style
			// fields.
			ViewGroup row = (ViewGroup) pressed.getParent().getParent();
			for (int i = 0; i < row.getChildCount(); i++) {
				OZButton child = (OZButton) ((ViewGroup) row.getChildAt(i)).getChildAt(0);
				child.setAction(BTN_UNCHECKED);
				updateButtonDrawable(child);
			}
			m_fontStyle = 0;
			m_fontStyleEx = 0;
		} else if (action == BTN_CHECKED) {
			m_fontStyleEx |= bit;
		} else {
			m_fontStyleEx &= ~bit;
		}
	}

	final void setMemoFontSize(int id) {
		selectFontSizeButton(id - 2000);
	}

	/**
	 * Commits the size typed in the size field before the font goes to native code.
	 */
	final void setFontSytles() {
		// Empty or non-numeric text leaves m_fontSize as it was.
		if (m_et != null) {
			try {
				m_fontSize = Integer.parseInt(m_et.getText().toString());
			} catch (NumberFormatException e) {
				// the last committed size stays
			}
		}
	}

	final void setColorBtnDrawable(View selected, ViewGroup row) {
		for (int i = 0; i < row.getChildCount(); i++) {
			View child = ((ViewGroup) row.getChildAt(i)).getChildAt(0);
			// Only buttons with an Integer tag are palette buttons, so the untagged picker button
			// is left unchanged.
			if (child instanceof OZButton && child.getTag() instanceof Integer) {
				((OZButton) child).setAction(child == selected ? BTN_CHECKED : BTN_UNCHECKED);
				updateButtonDrawable((OZButton) child);
			}
		}
	}

	private String getPaletteHex(int index) {
		// Palette entries are already ARGB, so no byte swap is needed here.
		int color = ((Integer) mPalette.get(index)).intValue();
		return getConvert10to16(Color.red(color), Color.green(color), Color.blue(color));
	}

	final void setMemoFontColor(int index) {
		m_fontColorStringValue = getPaletteHex(index);
	}

	final void setMemoFillColor(int index) {
		m_fillColorStringValue = getPaletteHex(index);
	}
}
