/*
 * Scrollable option panel for TIFF saving with three parts: an encoding choice among G3, G4 and
 * JPG radio buttons, a save-as-one-file checkbox, and a sizing mode chosen among ratio, pixel
 * width and height, or DPI, each with its own edit fields. init creates every widget with its
 * default value and must run before showDialog. showDialog lays the widgets into container and
 * wires the listeners that make a click on one sizing checkbox uncheck the other two. Outside code
 * reads and drives the widgets through integer control IDs using the get and set methods, and
 * nativeOnOK is the native hook.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZTIFFOptionView extends ScrollView{
	/**
	 * Control IDs accepted by the get and set methods. The checkable widgets use 1, 2, 3, 4, 6, 9
	 * and 11, and the edit fields use 5, 7, 8 and 10. A method whose switch lacks an ID does
	 * nothing for it.
	 */
	private final int i_ctrlG3 = 1;
	private final int i_ctrlG4 = 2;
	private final int i_ctrlSaveMultiPage = 3;
	private final int i_ctrlSizeZoom = 4;
	private final int i_editPrintRatio = 5;
	private final int i_ctrlSizePixel = 6;
	private final int i_ctrlSizeWidth = 7;
	private final int i_ctrlSizeHeight = 8;
	private final int i_ctrlSizeDpi = 9;
	private final int i_nDpi = 10;
	private final int i_ctrlJPG = 11;
	
	Context context;

	LinearLayout container;
	
	OZRadioButton g3Button = null;
	OZRadioButton g4Button = null;
	OZRadioButton jpgButton = null;
    OZCheckBox oneFileBox = null;
    OZCheckBox ratioBox = null;
    OZEditText ratioText = null;
    OZCheckBox sizeBox = null;
    OZEditText widthText = null;
    OZEditText heightText = null;
    OZCheckBox dpiBox = null;
    OZEditText dpiText = null;
	
	boolean ready = false;
	
	public OZTIFFOptionView(Context context) {
		super(context);
		this.context = context;

		this.setBackgroundColor(Color.rgb(222, 223, 222));
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		this.addView(container);
	}

	/**
	 * Adds keyboard handling to one numeric edit field. showDialog calls it for the ratio, width,
	 * height and DPI fields.
	 */
	private void event(final EditText edit) {
		edit.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// On finger-down, the field becomes focusable in touch mode and switches to
				// numeric input. HIDE_IMPLICIT_ONLY hides the keyboard only if it was not opened
				// explicitly.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					edit.setFocusableInTouchMode(true);
					edit.setInputType(InputType.TYPE_CLASS_NUMBER);
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				// Returning false lets the EditText still handle the touch, so focus and cursor
				// placement work as usual.
				return false;
			}
		});
		
		edit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// event is null when the action comes from the keyboard's Done button, hence the
				// null check; only the Enter-key path has a KeyEvent. Disabled fields are not
				// handled here.
				if(((actionId == EditorInfo.IME_ACTION_DONE ||
					(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) &&
						(edit.isEnabled()))) {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					// Returning true marks the action handled. Any other action returns false and
					// gets the editor's default behavior.
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Returns false for any ID without a checkable widget, including the edit-field IDs 5, 7, 8
	 * and 10. The widgets must already exist from init.
	 */
	public boolean getComponentChecked(int nID) {
		boolean checked = false;
		switch(nID) {
		case i_ctrlG3:
			checked = g3Button.isChecked();
			break;
		case i_ctrlG4:
			checked = g4Button.isChecked();
			break;
		case i_ctrlJPG:
			checked = jpgButton.isChecked();
			break;
		case i_ctrlSaveMultiPage:
			checked = oneFileBox.isChecked();
			break;
		case i_ctrlSizeZoom:
			checked = ratioBox.isChecked();
			break;
		case i_ctrlSizePixel:
			checked = sizeBox.isChecked();
			break;
		case i_ctrlSizeDpi:
			checked = dpiBox.isChecked();
			break;
		}
		return checked;
	}

	/**
	 * Maps an edit-field ID to its field and returns the field's current text. Any other ID
	 * returns an empty string, never null.
	 */
	public String getComponentText(int nID) {
		String text = "";
		EditText edit = null;
		switch(nID) {
		case i_editPrintRatio:
			edit = ratioText;
			break;
		case i_ctrlSizeWidth:
			edit = widthText;
			break;
		case i_ctrlSizeHeight:
			edit = heightText;
			break;
		case i_nDpi:
			edit = dpiText;
			break;
		}
		if(edit != null) 
			text = edit.getText().toString();
		return text;
	}

	/**
	 * Creates every widget with its default: G3 selected, ratio mode checked with 100 in the ratio
	 * field, size and DPI modes unchecked, 72 in the DPI field, and width and height empty. Must
	 * run before showDialog and before any get or set call.
	 */
	public void init() {
		
		g3Button = new OZRadioButton(context);
		g3Button.setTextColor(Color.BLACK);
		// Distinct view IDs let the RadioGroup built in showDialog track which button is checked
		// and uncheck the others.
		g3Button.setId(21);
		g3Button.setChecked(true);
		g3Button.layout(10, 0, 0, 0);
		g3Button.setText(OZAndroidResource.getResource("tiff.save.option.encoding.G3"));
		
		g4Button = new OZRadioButton(context);
		g4Button.setTextColor(Color.BLACK);
		g4Button.setId(22);
		g4Button.setText(OZAndroidResource.getResource("tiff.save.option.encoding.G4"));
		g4Button.setChecked(false);
		
		jpgButton = new OZRadioButton(context);
		jpgButton.setTextColor(Color.BLACK);
		jpgButton.setId(23);
		jpgButton.setText(OZAndroidResource.getResource("tiff.save.option.encoding.jpg"));
		jpgButton.setChecked(false);

		oneFileBox = new OZCheckBox(context);
		oneFileBox.setText(OZAndroidResource.getResource("tiff.save.option.save.one.file"));
		
		ratioBox = new OZCheckBox(context);
		// This view ID equals the control ID i_ctrlSizeZoom, and sizeBox and dpiBox likewise get 6
		// and 9.
		ratioBox.setId(4);
		ratioBox.setChecked(true);
		ratioBox.setText("  " + OZAndroidResource.getResource("chart.format.change.bar.ratio.label"));
		
		ratioText = new OZEditText(context);
		ratioText.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.ratio.label"));
		ratioText.setText("100");
		
		sizeBox = new OZCheckBox(context);
		sizeBox.setId(6);
		sizeBox.setChecked(false);
		sizeBox.setText("  " + OZAndroidResource.getResource("chart.format.change.bar.size.label"));
		
		widthText = new OZEditText(context);
		widthText.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label23-1"));
		
		heightText = new OZEditText(context);
		heightText.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label24-1"));
		
		dpiBox = new OZCheckBox(context);
		dpiBox.setId(9);
		dpiBox.setChecked(false);
		dpiBox.setText("  " + OZAndroidResource.getResource("IDC_TIFF_SIZE_DPI"));

		dpiText = new OZEditText(context);
		dpiText.setTitleText(OZAndroidResource.getResource("tiff.save.option.save.resolution"));
		dpiText.setText("72");
	}
	
	/**
	 * Declared native and bound to native code at runtime, like the one in the SVG panel.
	 */
	public native boolean nativeOnOK();
	
	/**
	 * Sets a checkbox or radio button directly. setChecked does not fire the click listeners from
	 * showDialog, so the edit fields' enabled state does not change; pair it with
	 * setComponentEnable to keep them consistent.
	 */
	public void setComponentChecked(int nID, boolean bChecked) {
		switch(nID) {
		case i_ctrlG3:
			g3Button.setChecked(bChecked);
			break;
		case i_ctrlG4:
			g4Button.setChecked(bChecked);
			break;
		case i_ctrlJPG:
			jpgButton.setChecked(bChecked);
			break;
		case i_ctrlSaveMultiPage:
			oneFileBox.setChecked(bChecked);
			break;
		case i_ctrlSizeZoom:
			ratioBox.setChecked(bChecked);
			break;
		case i_ctrlSizePixel:
			sizeBox.setChecked(bChecked);
			break;
		case i_ctrlSizeDpi:
			dpiBox.setChecked(bChecked);
			break;
		}
	}

	/**
	 * The only setter that covers all eleven IDs, the edit fields included.
	 */
	public void setComponentEnable(int nID, boolean bEnabled) {
		switch(nID) {
		case i_ctrlG3:
			g3Button.setEnabled(bEnabled);
			break;
		case i_ctrlG4:
			g4Button.setEnabled(bEnabled);
			break;
		case i_ctrlJPG:
			jpgButton.setEnabled(bEnabled);
			break;
		case i_ctrlSaveMultiPage:
			oneFileBox.setEnabled(bEnabled);
			break;
		case i_ctrlSizeZoom:
			ratioBox.setEnabled(bEnabled);
			break;
		case i_editPrintRatio:
			ratioText.setEnabled(bEnabled);
			break;
		case i_ctrlSizePixel:
			sizeBox.setEnabled(bEnabled);
			break;
		case i_ctrlSizeWidth:
			widthText.setEnabled(bEnabled);
			break;
		case i_ctrlSizeHeight:
			heightText.setEnabled(bEnabled);
			break;
		case i_ctrlSizeDpi:
			dpiBox.setEnabled(bEnabled);
			break;
		case i_nDpi:
			dpiText.setEnabled(bEnabled);
			break;
		}
	}

	/**
	 * Writes the text into the field matching an edit-field ID and ignores any other ID.
	 */
	public void setComponentText(int nID, String strText) {
		EditText edit = null;
		switch(nID) {
		case i_editPrintRatio:
			edit = ratioText;
			break;
		case i_ctrlSizeWidth:
			edit = widthText;
			break;
		case i_ctrlSizeHeight:
			edit = heightText;
			break;
		case i_nDpi:
			edit = dpiText;
			break;
		}
		if(edit != null) edit.setText(strText);
	}
	
	/**
	 * Call once, after init. Builds five sections top to bottom: encoding, save type, ratio, size
	 * and DPI. Each section has a header (a title or a checkbox) followed by an OZLinearLayout
	 * built with true that holds the controls. Every section except DPI ends with an
	 * OZLinearLayout built with false that holds a separator.
	 */
	public void showDialog(){
		// encoding type group
		TextView encodingTypeTitle = new OZTextView(context);
		encodingTypeTitle.setText(OZAndroidResource.getResource("tiff.save.option.encoding.type"));
		container.addView(encodingTypeTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout encodingTypeGroup = new OZLinearLayout(context, true);
		container.addView(encodingTypeGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// The RadioGroup allows only one of G3, G4 and JPG to be checked. The separators between
		// the buttons are also added as children of the group.
		final RadioGroup encodingRadioGroup = new RadioGroup(context);
		encodingRadioGroup.addView(g3Button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, encodingRadioGroup);
		encodingRadioGroup.addView(g4Button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, encodingRadioGroup);
		encodingRadioGroup.addView(jpgButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		encodingTypeGroup.addView(encodingRadioGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout encodingTypeSeparator = new OZLinearLayout(context, false);
		container.addView(encodingTypeSeparator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, encodingTypeSeparator);
		
		// save type group
		OZTextView saveTypeTitle = new OZTextView(context);
		saveTypeTitle.setText(OZAndroidResource.getResource("tiff.save.option.save.type.title"));
		container.addView(saveTypeTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout saveTypeGroup = new OZLinearLayout(context, true);
		container.addView(saveTypeGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		saveTypeGroup.addView(OZUtilView.getCheckBox(context, oneFileBox),
									new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout saveTypeSeparator = new OZLinearLayout(context, false);
		container.addView(saveTypeSeparator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, saveTypeSeparator);
		
		// ratio
		ratioBox.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ratioBox.setChecked(true);
				sizeBox.setChecked(false);
				dpiBox.setChecked(false);
				ratioText.setEnabled(true);
				widthText.setEnabled(false);
				heightText.setEnabled(false);
				dpiText.setEnabled(false);
			}
		});
		// Each sizing checkbox row is 45 scaled units high, so a density factor of 2 gives 90 px.
		container.addView(OZUtilView.getCheckBox(context, ratioBox),
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(45 * OZStorage.getDensityDPI())));
		
		OZLinearLayout ratioGroup = new OZLinearLayout(context, true);
		container.addView(ratioGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		ViewGroup ratio = OZUtilView.getEditBox(context, ratioText);
		// Gives the ratio field the numeric input and keyboard-hiding behavior defined in event().
		event(ratioText);
		ratioGroup.addView(ratio, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout ratioSeparator = new OZLinearLayout(context, false);
		container.addView(ratioSeparator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, ratioSeparator);

		// width height
		sizeBox.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ratioBox.setChecked(false);
				sizeBox.setChecked(true);
				dpiBox.setChecked(false);
				ratioText.setEnabled(false);
				widthText.setEnabled(true);
				heightText.setEnabled(true);
				dpiText.setEnabled(false);
			}
		});
	
		container.addView(OZUtilView.getCheckBox(context, sizeBox),
				new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, (int)(45 * OZStorage.getDensityDPI())));

		OZLinearLayout sizeGroup = new OZLinearLayout(context, true);
		container.addView(sizeGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		final ViewGroup width = OZUtilView.getEditBox(context, widthText);
		this.event(widthText);
		sizeGroup.addView(width, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// This separator sits between the width and height fields inside the same group.
		OZUtilView.addComponentSeperaterView(context, sizeGroup);
		
		final ViewGroup height = OZUtilView.getEditBox(context, heightText);
		this.event(heightText);
		sizeGroup.addView(height, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout sizeSeparator = new OZLinearLayout(context, false);
		container.addView(sizeSeparator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, sizeSeparator);
		
		// dpi
		dpiBox.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ratioBox.setChecked(false);
				sizeBox.setChecked(false);
				dpiBox.setChecked(true);
				ratioText.setEnabled(false);
				widthText.setEnabled(false);
				heightText.setEnabled(false);
				dpiText.setEnabled(true);
			}
		});
		
		container.addView(OZUtilView.getCheckBox(context, dpiBox),
				new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, (int)(45 * OZStorage.getDensityDPI())));

		OZLinearLayout dpiGroup = new OZLinearLayout(context, true);
		container.addView(dpiGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		final ViewGroup dpi = OZUtilView.getEditBox(context, dpiText);
		this.event(dpiText);
		dpiGroup.addView(dpi, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
