/*
 * Builds a scrollable form of spreadsheet-export options and lets outside code read and write each
 * control through integer keys. The caller constructs the view, calls init() to create every
 * widget, optionally calls setFormatXlsx(), then calls showDialog() to lay the widgets out in
 * titled sections and attach the listeners that enable, disable or uncheck dependent controls.
 * After that, the getComponent and setComponent methods pick a widget with a switch on an i_ key
 * and read or change its checked state, enabled state or text. The widget fields stay null until
 * init() runs, and most dependency listeners exist only after showDialog(), so values set earlier
 * do not cascade to other controls.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import oz.resource.OZAndroidResource;

/**
 * A ScrollView whose single child is a vertical LinearLayout; every section showDialog() builds is
 * appended to that container. showDialog() must run only once per instance, because a second call
 * would add widgets such as removeRangesEdit to a parent again, and Android throws when a view
 * that already has a parent is added.
 */
public class OZExcelOptionView  extends ScrollView{
	/**
	 * Kept for creating widgets in init() and showDialog() and for fetching the input method
	 * service in event().
	 */
	Context context;
	/**
	 * The ScrollView's only direct child; all sections and separators are stacked in it top to
	 * bottom.
	 */
	LinearLayout container;
	OZCheckBox rangeCheck;
	OZEditText rangeStartEdit;
	OZEditText rangeEndEdit;
	OZCheckBox gridLinesCheck;
	OZCheckBox fitPageCheck;
	OZEditText ratioEdit;
	OZEditText freezeRowEdit;
	OZEditText freezeColumnEdit;
	OZRadioButton saveModeFormRadio;
	OZRadioButton saveModeCrossTabRadio;
	OZCheckBox saveModeListCheck;
	OZRadioButton unitColumnRadio;
	OZRadioButton unitPageRadio;
	OZRadioButton unitPageColumnRadio;
	OZRadioButton unitPageRowRadio;
	OZCheckBox removeBlankCheck;
	OZSpinner fontSpinner;
	OZSpinner fontSizeSpinner;
	OZCheckBox removeLineCheck;
	OZEditText removeRangesEdit;
	OZRadioButton firstExceptRadio;
	OZRadioButton firstOnlyRadio;
	OZRadioButton allRadio;
	OZTextView excelCommentText;
	OZCheckBox saveToIntCheck;
	OZCheckBox saveNumberFormatCheck;
	OZEditText formatEdit;
	OZCheckBox saveToGeneralCheck;
	OZEditText widthEdit;
	OZEditText heightEdit;
	OZCheckBox saveByHtmlCheck;
	/**
	 * Read only by showDialog(): when false, the HTML-save section is added at the end of the
	 * form. It must therefore be set through setFormatXlsx() before showDialog() to have any
	 * effect.
	 */
	boolean xlsxFormat;
	/**
	 * Keys accepted by the six accessor methods; in each accessor a switch maps a key to exactly
	 * one widget. They are separate from Android view ids: init() gives only the two save-mode
	 * radios and the three first-row radios their key as view id, while the four unit radios get
	 * ids 3 to 6.
	 */
	private final int i_ctrlSaveModeForm			= 1;
	private final int i_ctrlSaveModeCrossTab		= 2;
	private final int i_ctrlSaveModeList			= 3;
	private final int i_ctrlSaveunitColumn			= 4;
	private final int i_ctrlSaveunitPage			= 5;
	private final int i_ctrlSaveunitPageColum		= 6;
	private final int i_ctrlSaveunitPageRow			= 7;
	private final int i_ctrlRemoveBlank				= 8;
	private final int i_ctrlFont					= 9;
	private final int i_ctlFontSize					= 10;
	private final int i_ctrlRemoveLine				= 11;
	private final int i_ctrlRemoveRanges			= 12;
	private final int i_ctrlFirstExcept				= 13;
	private final int i_ctrlFirstOnly				= 14;
	private final int i_ctrlAll						= 15;
	private final int i_ctrlExcelComment			= 16;
	private final int i_ctrlSaveToInt				= 17;
	private final int i_ctrlSaveNumberFormat		= 18;
	private final int i_ctrlFormat					= 19;
	private final int i_ctrlSaveToGeneral			= 20;
	private final int i_checkAutoSelect				= 21;
	/**
	 * i_ctrlWidth and i_ctrlHeight select rangeStartEdit and rangeEndEdit in the accessors, while
	 * widthEdit and heightEdit are reached through i_spinCellMinWidth and i_spinCellMinHeight
	 * below.
	 */
	private final int i_ctrlWidth					= 22;
	private final int i_ctrlHeight					= 23;
	private final int i_spinCellMinWidth			= 24;
	private final int i_spinCellMinHeight			= 25;
	private final int i_checkSaveByHtml				= 26;
	private final int i_textshrinktofit				= 27;
	private final int i_ctrlShowGridLines			= 28;
	private final int i_zoom						= 29;
	private final int i_freezepanesRow				= 30;
	private final int i_freezepanesColumn			= 31;
	/**
	 * Filled once by init() with an empty entry followed by system font names. The font spinner's
	 * adapter is built from this same list, so spinner position i always corresponds to
	 * fontNames.get(i). getComponentText and setComponentText rely on that pairing.
	 */
	List fontNames = null;
	/**
	 * Backing array for the font-size spinner. Index 0 is an empty string, so the spinner's first
	 * position reads back as "" through getComponentText. setComponentText searches this array:
	 * for example, "12" is found at index 5 and selects the sixth spinner row.
	 */
	String[] fontSizes = {"", "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72"};
	
	
	/**
	 * Creates only the gray scroll frame and its vertical container. No option widgets exist yet,
	 * so init() must be called before any accessor or showDialog().
	 */
	public OZExcelOptionView(Context context) {
		super(context);
		this.context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView accepts only one direct child, so every later view goes into container
		// rather than into this view.
		this.addView(container);
	}
	
	/**
	 * Declared native, so its body comes from a native library. Calling it before that library is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public native boolean nativeOnOK();
	
	/**
	 * Adds shared keyboard handling to an edit box. The inputType argument must match the type the
	 * caller set with setInputType, because the touch handler re-applies it on every press and
	 * would otherwise replace it.
	 */
	private void event(final EditText text, final int inputType)
	{
		text.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On each press the box is made focusable in touch mode and gets the given input
				// type. A soft keyboard that was shown only implicitly is then asked to hide.
				if(event.getAction() == event.ACTION_DOWN) {
					//edit text event
					text.setFocusableInTouchMode(true);
					text.setInputType(inputType);
					InputMethodManager imm = ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE));
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				// Returning false leaves the touch unconsumed, so the EditText still receives it
				// and handles focus and cursor placement normally.
				return false;
			}
		});
		
		text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Acts only for an enabled box, and only on the Done action or an Enter key. The
				// event can be null for IME actions, hence the null check before reading its key
				// code.
				if(text.isEnabled() && (actionId==EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
				{
					InputMethodManager imm = ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE));
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// Consuming the action stops the default editor-action handling. Any other
					// action returns false and is left to that default.
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Maps a key to its checkbox or radio button and returns whether it is checked. Keys for edit
	 * boxes, spinners or the comment text (for example i_zoom or i_ctrlFont) fall to default and
	 * return false, which callers cannot tell apart from "unchecked". Needs init() to have run, or
	 * the chosen field is null.
	 */
	public boolean getComponentChecked(int id) {
		CompoundButton button = null;
		switch(id) {
			case i_textshrinktofit:
				button = fitPageCheck;
				break;
			case i_ctrlSaveToInt:
				button = saveToIntCheck;
				break;
			case i_ctrlSaveToGeneral:
				button = saveToGeneralCheck;
				break;
			case i_ctrlSaveNumberFormat:
				button = saveNumberFormatCheck;
				break;
			case i_ctrlShowGridLines:
				button = gridLinesCheck;
				break;
			case i_ctrlRemoveLine:
				button = removeLineCheck;
				break;
			case i_ctrlRemoveBlank:
				button = removeBlankCheck;
				break;
			case i_ctrlSaveModeForm:
				button = saveModeFormRadio;
				break;
			case i_ctrlSaveModeCrossTab:
				button = saveModeCrossTabRadio;
				break;
			case i_ctrlSaveModeList:
				button = saveModeListCheck;
				break;
			case i_ctrlSaveunitColumn:
				button = unitColumnRadio;
				break;
			case i_ctrlSaveunitPage:
				button = unitPageRadio;
				break;
			case i_ctrlSaveunitPageColum:
				button = unitPageColumnRadio;
				break;
			case i_ctrlSaveunitPageRow:
				button = unitPageRowRadio;
				break;
			case i_ctrlFirstExcept:
				button = firstExceptRadio;
				break;
			case i_ctrlFirstOnly:
				button = firstOnlyRadio;
				break;
			case i_ctrlAll:
				button = allRadio;
				break;
			case i_checkAutoSelect:
				button = rangeCheck;
				break;
			case i_checkSaveByHtml:
				button = saveByHtmlCheck;
				break;
			default:
				return false;
		}
		return button.isChecked();
	}
	
	/**
	 * Covers every key from 1 to 31 and returns the mapped widget's enabled flag, so only an
	 * unknown key returns false by default. The flag reflects both explicit setComponentEnable
	 * calls and whatever the showDialog() listeners last set.
	 */
	public boolean getComponentEnable(int id) {
		View view = null;
		switch(id) {
			case i_textshrinktofit:
				view = fitPageCheck;
				break; 
			case i_freezepanesRow:
				view = freezeRowEdit;
				break;
			case i_freezepanesColumn:
				view = freezeColumnEdit;
				break;
			case i_zoom:
				view = ratioEdit;
				break;
			case i_ctrlSaveToInt:
				view = saveToIntCheck;
				break;
			case i_ctrlSaveToGeneral:
				view = saveToGeneralCheck;
				break;
			case i_ctrlSaveNumberFormat:
				view = saveNumberFormatCheck;
				break;
			case i_ctrlFormat:
				view = formatEdit;
				break;
			case i_ctrlShowGridLines:
				view = gridLinesCheck;
				break;
			case i_ctrlSaveModeForm:
				view = saveModeFormRadio;
				break;
			case i_ctrlSaveModeCrossTab:
				view = saveModeCrossTabRadio;
				break;
			case i_ctrlSaveModeList:
				view = saveModeListCheck;
				break;
			case i_ctrlSaveunitColumn:
				view = unitColumnRadio;
				break;
			case i_ctrlSaveunitPage:
				view = unitPageRadio;
				break;
			case i_ctrlSaveunitPageColum:
				view = unitPageColumnRadio;
				break;
			case i_ctrlSaveunitPageRow:
				view = unitPageRowRadio;
				break;
			case i_ctrlRemoveLine:
				view = removeLineCheck;
				break;
			case i_ctrlRemoveBlank:
				view = removeBlankCheck;
				break;
			case i_ctrlFont:
				view = fontSpinner;
				break;
			case i_ctlFontSize:
				view = fontSizeSpinner;
				break;
			case i_ctrlRemoveRanges:
				view = removeRangesEdit;
				break;
			case i_ctrlFirstExcept:
				view = firstExceptRadio;
				break;
			case i_ctrlFirstOnly:
				view = firstOnlyRadio;
				break;
			case i_ctrlAll:
				view = allRadio;
				break;
			case i_ctrlExcelComment:
				view = excelCommentText;
				break;
			case i_checkAutoSelect:
				view = rangeCheck;
				break;
			case i_ctrlWidth:
				view = rangeStartEdit;
				break;
			case i_ctrlHeight:
				view = rangeEndEdit;
				break;
			case i_spinCellMinWidth:
				view = widthEdit;
				break;
			case i_spinCellMinHeight:
				view = heightEdit;
				break;
			case i_checkSaveByHtml:
				view = saveByHtmlCheck;
				break;
			default:
				return false;
		}
		// View is always assigned when this line is reached, because the default case returns
		// early.
		return view.isEnabled();
	}

	/**
	 * Returns the label of a checkbox or radio button, the typed content of an edit box, or, for
	 * the two spinners, the list entry at the selected position. A key with no case leaves the
	 * initial empty string.
	 */
	public String getComponentText(int id) {
		String value = "";
		switch(id) {
			case i_textshrinktofit:
				value = fitPageCheck.getText().toString();
				break; 
			case i_freezepanesRow:
				value = freezeRowEdit.getText().toString();
				break; 
			case i_freezepanesColumn:
				value = freezeColumnEdit.getText().toString();
				break; 
			case i_zoom:
				value = ratioEdit.getText().toString();
				break; 
			case i_ctrlSaveToInt:
				value = saveToIntCheck.getText().toString();
				break; 
			case i_ctrlSaveToGeneral:
				value = saveToGeneralCheck.getText().toString();
				break; 
			case i_ctrlSaveNumberFormat:
				value = saveNumberFormatCheck.getText().toString();
				break; 
			case i_ctrlFormat:
				value = formatEdit.getText().toString();
				break; 
			case i_ctrlShowGridLines:
				value = gridLinesCheck.getText().toString();
				break; 
			case i_ctrlSaveModeForm:
				value = saveModeFormRadio.getText().toString();
				break;
			case i_ctrlSaveModeCrossTab:
				value = saveModeCrossTabRadio.getText().toString();
				break;
			case i_ctrlSaveModeList:
				value = saveModeListCheck.getText().toString();
				break;
			case i_ctrlSaveunitColumn:
				value = unitColumnRadio.getText().toString();
				break;
			case i_ctrlSaveunitPage:
				value = unitPageRadio.getText().toString();
				break;
			case i_ctrlSaveunitPageColum:
				value = unitPageColumnRadio.getText().toString();
				break;
			case i_ctrlSaveunitPageRow:
				value = unitPageRowRadio.getText().toString();
				break;
			case i_ctrlRemoveLine:
				value = removeLineCheck.getText().toString();
				break;
			case i_ctrlRemoveBlank:
				value = removeBlankCheck.getText().toString();
				break;
			case i_ctrlFont:
				// Font names come from fontNames rather than the spinner view, relying on the
				// adapter being built from the same list; the first position yields "".
				value = (String)fontNames.get(fontSpinner.getSelectedItemPosition());
				break;
			case i_ctlFontSize:
				// The selected position indexes fontSizes directly, for example position 3 gives
				// "10".
				value = fontSizes[fontSizeSpinner.getSelectedItemPosition()];
				break;
			case i_ctrlRemoveRanges:
				value = removeRangesEdit.getText().toString();
				break;
			case i_ctrlFirstExcept:
				value = firstExceptRadio.getText().toString();
				break;
			case i_ctrlFirstOnly:
				value = firstOnlyRadio.getText().toString();
				break;
			case i_ctrlAll:
				value = allRadio.getText().toString();
				break;
			case i_ctrlExcelComment:
				value = excelCommentText.getText().toString();
				break;
			case i_checkAutoSelect:
				value = rangeCheck.getText().toString();
				break;
			case i_ctrlWidth:
				value = rangeStartEdit.getText().toString();
				break;
			case i_ctrlHeight:
				value = rangeEndEdit.getText().toString();
				break;
			case i_spinCellMinWidth:
				value = widthEdit.getText().toString();
				break;
			case i_spinCellMinHeight:
				value = heightEdit.getText().toString();
				break;
			case i_checkSaveByHtml:
				value = saveByHtmlCheck.getText().toString();
				break;
		}
		return value;
	}
	

	public boolean getFormatXlsx() {
		return xlsxFormat;
	}

	/**
	 * Creates every option widget and sets its label from OZAndroidResource keys, but adds none of
	 * them to the layout; that happens in showDialog(). All accessors and showDialog() depend on
	 * these fields being non-null, so this must run first.
	 */
	public void init() {
		rangeCheck = new OZCheckBox(context);
		rangeCheck.setText(OZAndroidResource.getResource("excel.option.dlg.label22-1"));

		rangeStartEdit = new OZEditText(context);
		rangeStartEdit.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label23"));

		rangeEndEdit = new OZEditText(context);
		rangeEndEdit.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label24"));

		gridLinesCheck = new OZCheckBox(context);
		gridLinesCheck.setText(OZAndroidResource.getResource("excel.option.dlg.label.showgridlines"));
		
		fitPageCheck = new OZCheckBox(context);
		fitPageCheck.setText(OZAndroidResource.getResource("excel.option.dlg.label32"));
		
		ratioEdit = new OZEditText(context);
		freezeRowEdit = new OZEditText(context);
		freezeColumnEdit = new OZEditText(context);
		
		saveModeFormRadio = new OZRadioButton(context);
		// The view id equals the key here, and the save-mode RadioGroup listener compares getId()
		// against checkedId to tell Form from CrossTab.
		saveModeFormRadio.setId(i_ctrlSaveModeForm);
		saveModeFormRadio.setTextColor(Color.BLACK);
		saveModeFormRadio.setText(OZAndroidResource.getResource("excel.option.dlg.label2"));

		saveModeCrossTabRadio = new OZRadioButton(context);
		saveModeCrossTabRadio.setId(i_ctrlSaveModeCrossTab);
		saveModeCrossTabRadio.setTextColor(Color.BLACK);
		saveModeCrossTabRadio.setText(OZAndroidResource.getResource("excel.option.dlg.label3"));
		
		saveModeListCheck = new OZCheckBox(context);
		saveModeListCheck.setText(OZAndroidResource.getResource("excel.option.dlg.label4"));
		
		unitColumnRadio = new OZRadioButton(context);
		// The unit radios get view ids 3 to 6. The unit group listener compares checkedId only
		// with unitColumnRadio.getId(), so any other checked id takes its page branch.
		unitColumnRadio.setId(3);
		unitColumnRadio.setTextColor(Color.BLACK);
		unitColumnRadio.setText(OZAndroidResource.getResource("excel.option.dlg.label6"));

		unitPageRadio = new OZRadioButton(context);
		unitPageRadio.setId(4);
		unitPageRadio.setTextColor(Color.BLACK);
		unitPageRadio.setText(OZAndroidResource.getResource("excel.option.dlg.label7"));

		unitPageColumnRadio = new OZRadioButton(context);
		unitPageColumnRadio.setId(5);
		unitPageColumnRadio.setTextSize(12);
		// The trailing spaces become part of the label, so
		// getComponentText(i_ctrlSaveunitPageColum) returns them as well.
		unitPageColumnRadio.setText(OZAndroidResource.getResource("excel.option.dlg.label8") + "     ");

		unitPageRowRadio = new OZRadioButton(context);
		unitPageRowRadio.setId(6);
		unitPageRowRadio.setTextSize(12);
		unitPageRowRadio.setText(OZAndroidResource.getResource("excel.option.dlg.label9"));

		removeBlankCheck = new OZCheckBox(context);
		removeBlankCheck.setText(OZAndroidResource.getResource("excel.option.dlg.label11"));
		// Registered here rather than in showDialog(), so it is already active when
		// setComponentChecked is called before the form is shown. Checking removeBlankCheck
		// disables rangeCheck and unchecking enables it again. Together with rangeCheck's listener
		// in showDialog(), which disables removeBlankCheck while a range is chosen, the two
		// options block each other.
		removeBlankCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				rangeCheck.setEnabled(!isChecked);
			}
		});
		
		// The list is built only while null, so calling init() again reuses the same names and the
		// adapter stays in step with them.
		if(fontNames == null) {
			fontNames = new ArrayList();
			fontNames.add("");
			// Only files ending in .ttf are accepted, so fonts stored in other formats never
			// appear in the spinner.
			File[] listFiles = new File("/system/fonts/").listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".ttf");
				}
			});

			// Each file name loses its extension, so a file "Sample.ttf" is listed as "Sample".
			// The filter guarantees the suffix, so lastIndexOf never returns -1 here. The order
			// follows listFiles, which Java does not define.
			for(File f : listFiles) {
				String fileName = f.getName();
				fontNames.add(fileName.subSequence(0, fileName.lastIndexOf(".ttf")).toString());
			}
		}
		// Built from fontNames itself, so adapter positions match list indexes; the empty first
		// entry makes position 0 mean no font name.
		ArrayAdapter fontNameAdapter = OZUtilView.getArrayAdapterDefaultSetting(context, fontNames);
		fontNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontSpinner = new OZSpinner(context);
		fontSpinner.setAdapter(fontNameAdapter);

		fontSpinner.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label29"));
		
		ArrayAdapter fontSizeAdapter = OZUtilView.getArrayAdapterDefaultSetting(context, fontSizes);
		fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontSizeSpinner = new OZSpinner(context);
		fontSizeSpinner.setAdapter(fontSizeAdapter);
		fontSizeSpinner.setTitleText(OZAndroidResource.getResource("excel.option.dlg.labe130"));

		removeLineCheck = new OZCheckBox(context);
		removeLineCheck.setText(OZAndroidResource.getResource("excel.option.dlg.label15"));
		

		removeRangesEdit = new OZEditText(context);
		// Passes a keyboard-specific private option string to the input method; formatEdit
		// receives the same option below.
		removeRangesEdit.setPrivateImeOptions("defaultInputmode=symbol=true");
		
		
		// Has no label set here; its text is supplied only through
		// setComponentText(i_ctrlExcelComment).
		excelCommentText = new OZTextView(context);

		firstExceptRadio = new OZRadioButton(context);
		firstExceptRadio.setId(i_ctrlFirstExcept);
		firstExceptRadio.setText(OZAndroidResource.getResource("excel.option.dlg.label16"));
		
		firstOnlyRadio = new OZRadioButton(context);
		firstOnlyRadio.setId(i_ctrlFirstOnly);
		firstOnlyRadio.setText(OZAndroidResource.getResource("excel.option.dlg.label17"));
		
		allRadio = new OZRadioButton(context);
		allRadio.setId(i_ctrlAll);
		allRadio.setText(OZAndroidResource.getResource("excel.option.dlg.label18"));

		saveToIntCheck = new OZCheckBox(context);
		saveToIntCheck.setText(OZAndroidResource.getResource("excel.option.dlg.label20"));

		saveNumberFormatCheck = new OZCheckBox(context);
		saveNumberFormatCheck.setLeftCheck(true);
		saveNumberFormatCheck.setText(OZAndroidResource.getResource("excel.option.dlg.label21"));
		
		formatEdit = new OZEditText(context);
		formatEdit.setPrivateImeOptions("defaultInputmode=symbol=true");
		
		saveToGeneralCheck = new OZCheckBox(context);
		saveToGeneralCheck.setText(OZAndroidResource.getResource("excel.option.dlg.label28"));
		
		widthEdit = new OZEditText(context);
		widthEdit.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label23-1"));
		heightEdit = new OZEditText(context);
		heightEdit.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label24-1"));

		saveByHtmlCheck = new OZCheckBox(context);
		saveByHtmlCheck.setText(OZAndroidResource.getResource("excel.option.dlg.label27"));
	}

	/**
	 * Uses the same key-to-button mapping as getComponentChecked and ignores unmatched keys.
	 * setChecked fires whatever checked-change listeners exist at that moment. After showDialog(),
	 * for example, checking saveToIntCheck through this method also enables the number-format
	 * controls and unchecks saveToGeneralCheck.
	 */
	public void setComponentChecked(int id, boolean value) {
		CompoundButton button = null;
		switch(id) {
			case i_textshrinktofit:
				button = fitPageCheck;
				break;
			case i_ctrlSaveToInt:
				button = saveToIntCheck;
				break;
			case i_ctrlSaveToGeneral:
				button = saveToGeneralCheck;
				break;
			case i_ctrlSaveNumberFormat:
				button = saveNumberFormatCheck;
				break;
			case i_ctrlShowGridLines:
				button = gridLinesCheck;
				break;
			case i_ctrlSaveModeForm:
				button = saveModeFormRadio;
				break;
			case i_ctrlSaveModeCrossTab:
				button = saveModeCrossTabRadio;
				break;
			case i_ctrlSaveModeList:
				button = saveModeListCheck;
				break;
			case i_ctrlSaveunitColumn:
				button = unitColumnRadio;
				break;
			case i_ctrlSaveunitPage:
				button = unitPageRadio;
				break;
			case i_ctrlSaveunitPageColum:
				button = unitPageColumnRadio;
				break;
			case i_ctrlSaveunitPageRow:
				button = unitPageRowRadio;
				break;
			case i_ctrlRemoveLine:
				button = removeLineCheck;
				break;
			case i_ctrlRemoveBlank:
				button = removeBlankCheck;
				break;
			case i_ctrlFirstExcept:
				button = firstExceptRadio;
				break;
			case i_ctrlFirstOnly:
				button = firstOnlyRadio;
				break;
			case i_ctrlAll:
				button = allRadio;
				break;
			case i_checkAutoSelect:
				button = rangeCheck;
				break;
			case i_checkSaveByHtml:
				button = saveByHtmlCheck;
				break;
			default:
				return;
		}
		// CompoundButton notifies its listener only when the state actually changes, so setting an
		// already-checked button to true triggers no dependent updates.
		button.setChecked(value);
	}
	
	/**
	 * Most cases set the flag and return at once, while the radio cases break to the shared call
	 * at the end. Only the enabled flag of the named widget changes: dependency listeners are not
	 * run, so for example disabling removeLineCheck leaves removeRangesEdit and the three
	 * first-row radios as they were.
	 */
	public void setComponentEnable(int id, boolean value) {
		OZEditText edit = null;
		OZCheckBox check = null;
		OZRadioButton radio = null;
		OZSpinner spinner = null;
		switch(id) {
			case i_textshrinktofit:
				check = fitPageCheck;
				check.setEnabled(value);
				return;
			case i_freezepanesRow:
				edit = freezeRowEdit;
				edit.setEnabled(value);
				return;
			case i_freezepanesColumn:
				edit = freezeColumnEdit;
				edit.setEnabled(value);
				return;
			case i_zoom:
				edit = ratioEdit;
				edit.setEnabled(value);
				return;
			case i_ctrlSaveToInt:
				check = saveToIntCheck;
				check.setEnabled(value);
				return;
			case i_ctrlSaveToGeneral:
				check = saveToGeneralCheck;
				check.setEnabled(value);
				return;
			case i_ctrlSaveNumberFormat:
				check = saveNumberFormatCheck;
				check.setEnabled(value);
				return;
			case i_ctrlFormat:
				edit = formatEdit;
				edit.setEnabled(value);
				return;
			case i_ctrlShowGridLines:
				check = gridLinesCheck;
				check.setEnabled(value);
				return;
			case i_ctrlSaveModeForm:
				radio = saveModeFormRadio;
				break;
			case i_ctrlSaveModeCrossTab:
				radio = saveModeCrossTabRadio;
				break;
			case i_ctrlSaveModeList:
				check = saveModeListCheck;
				check.setEnabled(value);
				return;
			case i_ctrlSaveunitColumn:
				radio = unitColumnRadio;
				break;
			case i_ctrlSaveunitPage:
				radio = unitPageRadio;
				break;
			case i_ctrlSaveunitPageColum:
				radio = unitPageColumnRadio;
				break;
			case i_ctrlSaveunitPageRow:
				radio = unitPageRowRadio;
				break;
			case i_ctrlRemoveLine:
				check = removeLineCheck;
				check.setEnabled(value);
				return;
			case i_ctrlRemoveBlank:
				check = removeBlankCheck;
				check.setEnabled(value);
				return;
			case i_ctrlFont:
				spinner = fontSpinner;
				spinner.setEnabled(value);
				return;
			case i_ctlFontSize:
				spinner = fontSizeSpinner;
				spinner.setEnabled(value);
				return;
			case i_ctrlRemoveRanges:
				// The remove-ranges key also toggles the comment text under it, matching what
				// removeLineCheck's listener does for both views.
				removeRangesEdit.setEnabled(value);
				excelCommentText.setEnabled(value);
				return;
			case i_ctrlFirstExcept:
				radio = firstExceptRadio;
				break;
			case i_ctrlFirstOnly:
				radio = firstOnlyRadio;
				break;
			case i_ctrlAll:
				radio = allRadio;
				break;
			case i_ctrlExcelComment:
				excelCommentText.setEnabled(value);
				return;
			case i_checkAutoSelect:
				check = rangeCheck;
				check.setEnabled(value);
				return;
			case i_ctrlWidth:
				edit = rangeStartEdit;
				edit.setEnabled(value);
				return;
			case i_ctrlHeight:
				edit = rangeEndEdit;
				edit.setEnabled(value);
				return;
			case i_spinCellMinWidth:
				edit = widthEdit;
				edit.setEnabled(value);
				return;
			case i_spinCellMinHeight:
				edit = heightEdit;
				edit.setEnabled(value);
				return;
			case i_checkSaveByHtml:
				check = saveByHtmlCheck;
				check.setEnabled(value);
				return;
			default:
				return;
		}
		// Reached only by the radio cases, which break instead of returning.
		radio.setEnabled(value);
	}
	
	/**
	 * Sets a checkbox or radio label, or an edit box's content. For the two spinners it selects
	 * the entry equal to value instead of writing text. Unknown keys are ignored.
	 */
	public void setComponentText(int id, String value) {
		TextView text = null;
		OZCheckBox checkBox = null;
		AdapterView adapterView = null;
		switch(id) {
			case i_textshrinktofit:
				checkBox = fitPageCheck;
				checkBox.setText(value);
				return;
			case i_freezepanesRow:
				text = freezeRowEdit;
				break; 
			case i_freezepanesColumn:
				text = freezeColumnEdit;
				break; 
			case i_zoom:
				text = ratioEdit;
				break; 
			case i_ctrlSaveToInt:
				checkBox = saveToIntCheck;
				checkBox.setText(value);
				return;
			case i_ctrlSaveToGeneral:
				checkBox = saveToGeneralCheck;
				checkBox.setText(value);
				return;
			case i_ctrlSaveNumberFormat:
				checkBox = saveNumberFormatCheck;
				checkBox.setText(value);
				return;
			case i_ctrlFormat:
				text = formatEdit;
				break; 
			case i_ctrlShowGridLines:
				checkBox = gridLinesCheck;
				checkBox.setText(value);
				return;
			case i_ctrlSaveModeForm:
				text = saveModeFormRadio;
				break;
			case i_ctrlSaveModeCrossTab:
				text = saveModeCrossTabRadio;
				break;
			case i_ctrlSaveModeList:
				checkBox = saveModeListCheck;
				checkBox.setText(value);
				return;
			case i_ctrlSaveunitColumn:
				text = unitColumnRadio;
				break;
			case i_ctrlSaveunitPage:
				text = unitPageRadio;
				break;
			case i_ctrlSaveunitPageColum:
				text = unitPageColumnRadio;
				break;
			case i_ctrlSaveunitPageRow:
				text = unitPageRowRadio;
				break;
			case i_ctrlRemoveLine:
				checkBox = removeLineCheck;
				checkBox.setText(value);
				return;
			case i_ctrlRemoveBlank:
				checkBox = removeBlankCheck;
				checkBox.setText(value);
				return;
			case i_ctrlFont:
				// Linear search over fontNames; the first exact match becomes the selection and
				// the method returns. A name not in the list leaves the spinner selection
				// unchanged, and a null value throws on equals.
				for(int idx = 0; idx < fontNames.size(); idx++) {
					if(value.equals(fontNames.get(idx))) {
						adapterView = fontSpinner;
						adapterView.setSelection(idx);
						return;
					}
				}
				return;
			case i_ctlFontSize:
				// Same search over fontSizes: "12" matches index 5 and selects that row, ""
				// selects row 0, and a size not offered, such as "13", changes nothing.
				for(int idx = 0; idx < fontSizes.length; idx++) {
					if(value.equals(fontSizes[idx])) {
						adapterView = fontSizeSpinner;
						adapterView.setSelection(idx);
						return;
					}
				}
				return;
			case i_ctrlRemoveRanges:
				text = removeRangesEdit;
				break;
			case i_ctrlFirstExcept:
				text = firstExceptRadio;
				break;
			case i_ctrlFirstOnly:
				text = firstOnlyRadio;
				break;
			case i_ctrlAll:
				text = allRadio;
				break;
			case i_ctrlExcelComment:
				text = excelCommentText;
				break;
			case i_checkAutoSelect:
				checkBox = rangeCheck;
				checkBox.setText(value);
				return;
			case i_ctrlWidth:
			case i_ctrlHeight:
				// Both range keys share one case, and the ternary picks the start box for
				// i_ctrlWidth and the end box for i_ctrlHeight.
				text = (id == i_ctrlWidth) ? rangeStartEdit : rangeEndEdit;
				break;
			case i_spinCellMinWidth:
				text = widthEdit;
				break;
			case i_spinCellMinHeight:
				text = heightEdit;
				break;
			case i_checkSaveByHtml:
				checkBox = saveByHtmlCheck;
				checkBox.setText(value);
				return;
			default:
				return;
		}
		// Only cases that assigned a TextView (edit boxes, radio buttons, the comment text) reach
		// this line; checkbox and spinner cases return earlier.
		text.setText(value);
	}
	
	public void setFormatXlsx(boolean formatType) {
		xlsxFormat = formatType;
	}
	
	/**
	 * Appends the sections to container in a fixed order: each has a title, a body layout and a
	 * separator. The order is output range, grid lines, fit to page, zoom, freeze panes, save
	 * method, save unit, blank removal, font, line removal, number handling, minimum cell size,
	 * and, only when not xlsx, HTML saving. The dependency listeners are attached along the way.
	 */
	public void showDialog() {
		OZTextView titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.label22"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		OZLinearLayout rangeLay = new OZLinearLayout(context, true);
		container.addView(rangeLay, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Range edits follow the checkbox. removeBlankCheck is enabled only when Form mode is
		// checked and no range is chosen: for example Form mode with the range unchecked enables
		// it, while CrossTab mode disables it either way.
		rangeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				rangeStartEdit.setEnabled(isChecked);
				rangeEndEdit.setEnabled(isChecked);
				if(saveModeFormRadio.isChecked() && !isChecked) {
					removeBlankCheck.setEnabled(true);
				}
				else {
					removeBlankCheck.setEnabled(false);
				}
			}
		});
		rangeLay.addView(OZUtilView.getCheckBox(context, rangeCheck), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, rangeLay);
		rangeLay.addView(OZUtilView.getEditBox(context, rangeStartEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The numeric input type set here is the same one passed to event(), which re-applies it
		// on each touch.
		rangeStartEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(rangeStartEdit, InputType.TYPE_CLASS_NUMBER);
		OZUtilView.addComponentSeperaterView(context, rangeLay);
		rangeLay.addView(OZUtilView.getEditBox(context, rangeEndEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		rangeEndEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(rangeEndEdit, InputType.TYPE_CLASS_NUMBER);

		OZLinearLayout seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);
		
		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.group.displayoption"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout hide = new OZLinearLayout(context, true);
		container.addView(hide, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		hide.addView(OZUtilView.getCheckBox(context, gridLinesCheck), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);

		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.label31"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		OZLinearLayout linearLayout = new OZLinearLayout(context, true);
		container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.addView(OZUtilView.getCheckBox(context, fitPageCheck), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);

		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.ratio.title"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		linearLayout = new OZLinearLayout(context, true);
		container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ratioEdit.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.ratio.label"));
		linearLayout.addView(OZUtilView.getEditBox(context, ratioEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ratioEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(ratioEdit, InputType.TYPE_CLASS_NUMBER);

		seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);

		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.freeze.panes.title"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		linearLayout = new OZLinearLayout(context, true);
		container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		freezeRowEdit.setTitleText(OZAndroidResource.getResource("excel.option.dlg.freeze.panes.row"));
		linearLayout.addView(OZUtilView.getEditBox(context, freezeRowEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		freezeRowEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(freezeRowEdit, InputType.TYPE_CLASS_NUMBER);
		
		OZUtilView.addComponentSeperaterView(context, linearLayout);
		
		freezeColumnEdit.setTitleText(OZAndroidResource.getResource("excel.option.dlg.freeze.panes.column"));
		linearLayout.addView(OZUtilView.getEditBox(context, freezeColumnEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The freeze column box takes text input, unlike the numeric row box above it, and event()
		// keeps that type on every touch.
		freezeColumnEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		event(freezeColumnEdit, InputType.TYPE_CLASS_TEXT);
		
		seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);

		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("save.method.label"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		linearLayout = new OZLinearLayout(context, true);
		container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Mutually excludes Form and CrossTab and switches the dependent controls. Form disables
		// the list checkbox, enables removeBlankCheck only while rangeCheck is unchecked, and
		// enables the minimum cell size edits. Any other checked id is treated as CrossTab and
		// reverses those settings.
		RadioGroup group = new RadioGroup(context);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(saveModeFormRadio.getId() == checkedId) {
					saveModeFormRadio.setChecked(true);
					saveModeCrossTabRadio.setChecked(false);
					saveModeListCheck.setEnabled(false);
					removeBlankCheck.setEnabled(!rangeCheck.isChecked());
					widthEdit.setEnabled(true);
					heightEdit.setEnabled(true);
				}
				else {
					saveModeFormRadio.setChecked(false);
					saveModeCrossTabRadio.setChecked(true);
					saveModeListCheck.setEnabled(true);
					removeBlankCheck.setEnabled(false);	
					widthEdit.setEnabled(false);
					heightEdit.setEnabled(false);
				}
			}
		});
		// The group also holds separators and the wrapped list checkbox, so that checkbox sits
		// inside the save-method group's layout between the radios.
		group.addView(saveModeFormRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, group);
		group.addView(saveModeCrossTabRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, group);
		group.addView(OZUtilView.getCheckBox(context, saveModeListCheck), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);
		
		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.label5"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		linearLayout = new OZLinearLayout(context, true);
		container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Column mode disables the page-column and page-row radios, and any other checked id is
		// treated as page mode, which enables them.
		group = new RadioGroup(context);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(unitColumnRadio.getId() == checkedId) {
					unitColumnRadio.setChecked(true);
					unitPageRadio.setChecked(false);

					unitPageColumnRadio.setEnabled(false);
					unitPageRowRadio.setEnabled(false);
				}
				else {
					unitColumnRadio.setChecked(false);
					unitPageRadio.setChecked(true);

					unitPageColumnRadio.setEnabled(true);
					unitPageRowRadio.setEnabled(true);
				}
			}
		});
		group.addView(unitColumnRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, group);
		group.addView(unitPageRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, group);
		
		// Both sub-radios are wrapped by OZUtilView.getRadioButton into one view and added to the
		// group below the column and page radios.
		group.addView(OZUtilView.getRadioButton(context, unitPageColumnRadio, unitPageRowRadio), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);

		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.label10"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout = new OZLinearLayout(context, true);
		container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.addView(OZUtilView.getCheckBox(context, removeBlankCheck), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);

		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.label12"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		linearLayout = new OZLinearLayout(context, true);
		container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.addView(OZUtilView.getSpinner(context, fontSpinner), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, linearLayout);
		linearLayout.addView(OZUtilView.getSpinner(context, fontSizeSpinner), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);

		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.label14"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		linearLayout = new OZLinearLayout(context, true);
		container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// All line-removal details (the ranges box, its comment text and the three first-row
		// radios) are enabled only while this checkbox is checked.
		removeLineCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				removeRangesEdit.setEnabled(isChecked);
				excelCommentText.setEnabled(isChecked);
				firstExceptRadio.setEnabled(isChecked);
				firstOnlyRadio.setEnabled(isChecked);
				allRadio.setEnabled(isChecked);
			}
		});
		linearLayout.addView(OZUtilView.getCheckBox(context, removeLineCheck), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.addView(removeRangesEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// No setInputType call precedes this, so the first touch is what applies TYPE_CLASS_TEXT
		// to the ranges box.
		event(removeRangesEdit, InputType.TYPE_CLASS_TEXT);
		linearLayout.addView(excelCommentText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, linearLayout);
		RadioGroup exceptGroup = new RadioGroup(context);
		exceptGroup.addView(firstExceptRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		exceptGroup.addView(firstOnlyRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		exceptGroup.addView(allRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Sets all three radios explicitly for the chosen id so exactly one stays checked; an id
		// matching none of them leaves their states unchanged.
		exceptGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(firstExceptRadio.getId() == checkedId) {
					firstExceptRadio.setChecked(true);
					firstOnlyRadio.setChecked(false);
					allRadio.setChecked(false);
				}
				else if(firstOnlyRadio.getId() == checkedId) {
					firstExceptRadio.setChecked(false);
					firstOnlyRadio.setChecked(true);
					allRadio.setChecked(false);
				}
				else if(allRadio.getId() == checkedId) {
					firstExceptRadio.setChecked(false);
					firstOnlyRadio.setChecked(false);
					allRadio.setChecked(true);
				}
			}
		});
		linearLayout.addView(exceptGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);
		
		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.label19"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		linearLayout = new OZLinearLayout(context, true);
		container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Checking saveToIntCheck enables the number-format checkbox and format box and unchecks
		// saveToGeneralCheck. Unchecking it disables both and clears the number-format checkbox,
		// so a number format is never left checked without integer saving.
		saveToIntCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					saveNumberFormatCheck.setEnabled(true);
					formatEdit.setEnabled(true);
					saveToGeneralCheck.setChecked(false);
				}
				else {
					saveNumberFormatCheck.setEnabled(false);
					saveNumberFormatCheck.setChecked(false);
					formatEdit.setEnabled(false);
				}
			}
		});
		// Acts only when checked. Unchecking saveToIntCheck first runs that checkbox's own
		// listener if it was checked, and the next two lines then disable the format controls even
		// when it was not. Unchecking saveToGeneralCheck does nothing, so the format controls stay
		// disabled until saveToIntCheck is checked.
		saveToGeneralCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					saveToIntCheck.setChecked(false);
					saveNumberFormatCheck.setEnabled(false);
					formatEdit.setEnabled(false);
				}
			}
		});
		linearLayout.addView(OZUtilView.getCheckBox(context, saveToIntCheck), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, linearLayout);
		// Added directly rather than through OZUtilView.getCheckBox, unlike the other checkboxes
		// in this section.
		linearLayout.addView(saveNumberFormatCheck, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.addView(OZUtilView.getEditBox(context, formatEdit, true),  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		event(formatEdit, InputType.TYPE_CLASS_TEXT);
		OZUtilView.addComponentSeperaterView(context, linearLayout);
		linearLayout.addView(OZUtilView.getCheckBox(context, saveToGeneralCheck), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		seperator = new OZLinearLayout(context, false);
		container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, seperator);

		titleText = new OZTextView(context);
		titleText.setText(OZAndroidResource.getResource("excel.option.dlg.label25"));
		container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		linearLayout = new OZLinearLayout(context, true);
		container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The enabled state of these two boxes is driven by the save-method group: enabled for
		// Form mode, disabled otherwise.
		linearLayout.addView(OZUtilView.getEditBox(context, widthEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		widthEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(widthEdit, InputType.TYPE_CLASS_NUMBER);
		OZUtilView.addComponentSeperaterView(context, linearLayout);
		linearLayout.addView(OZUtilView.getEditBox(context, heightEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		heightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		event(heightEdit, InputType.TYPE_CLASS_NUMBER);
		
		// In xlsx mode the HTML section is never added, although init() still creates
		// saveByHtmlCheck, so the accessors can read and set it even though it is not shown.
		if(!xlsxFormat) {
			seperator = new OZLinearLayout(context, false);
			container.addView(seperator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			OZUtilView.addSeperaterView(context, seperator);
			titleText = new OZTextView(context);
			titleText.setText(OZAndroidResource.getResource("excel.option.dlg.label26"));
			container.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			linearLayout = new OZLinearLayout(context, true);
			container.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			linearLayout.addView(OZUtilView.getCheckBox(context, saveByHtmlCheck), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
}
