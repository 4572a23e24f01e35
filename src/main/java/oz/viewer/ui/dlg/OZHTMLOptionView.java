/*
 * Builds a scrollable form of option controls and lets callers read and write them through small
 * integer IDs. The controls are a font-size spinner with its enabling check box, two spacing
 * fields, X and Y offset fields, a save-by-page check box, two radio pairs (one labelled "UTF-8",
 * one "4.01"), a page title field and two password fields. The lifecycle is fixed: construct, call
 * init() to create every control, then call showDialog() once to lay them out and wire their
 * listeners. The get and set methods use fields that stay null until init() runs, so they must not
 * be called before it. All state lives in the control fields, which the listeners also change.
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
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZHTMLOptionView extends ScrollView{
	OZCheckBox allFontBox;
	Spinner fontSizeSpinner;
	OZEditText horizontalSpaceEdit;
	OZEditText verticalSpaceEdit;
	OZEditText startXEdit;
	OZEditText startYEdit;
	OZCheckBox saveByPageBox;
	OZRadioButton utf8Radio;
	OZRadioButton unicodeRadio;
	OZEditText pageTitleEdit;
	OZRadioButton defaultVersionRadio;
	OZRadioButton version401Radio;
	OZEditText userPasswordEdit;
	OZEditText confirmPasswordEdit;
	
	/**
	 * Control IDs used by the get and set methods below. They are private, so callers must pass
	 * the same raw numbers, 1 to 14. Each method handles only some of them: the password IDs 13
	 * and 14, for example, work with the text methods but are ignored by setComponentEnable and by
	 * both checked methods.
	 */
	private final int i_ctrlAllFont						= 1;
	private final int i_ctlComboFont                    = 2;
	private final int i_pSpaceHorizontal                = 3;
	private final int i_pSpaceVertical                  = 4;
	private final int i_nStartX                         = 5;
	private final int i_nStartY                         = 6;
	private final int i_ctrlSaveByPage	                = 7;
	private final int i_ctlComboPageEncodingAnsi_Utf8   = 8;
	private final int i_ctlComboPageEncodingUnicode     = 9;
	private final int i_sPageTitle                      = 10;
	private final int i_ctlcomboHTMLVersionNull         = 11;
	private final int i_ctlcomboHTMLVersion             = 12;
	private final int i_ctrlPassword1                   = 13;
	private final int i_ctrlPassword2                   = 14;
	
	/**
	 * Kept for creating controls in init() and showDialog() and for looking up the input method
	 * service in event().
	 */
	Context context;
	LinearLayout rootLayout;
	/**
	 * Entries shown by the font-size spinner. A spinner position is an index into this array, so
	 * getComponentText and setComponentText convert between position and label through it.
	 */
	String[] fontSizes = new String[]{ 
			 "9", "10", "12", "14", "20"};
	public OZHTMLOptionView(Context _context){
		super(_context);
		this.context = _context;
		
		this.setBackgroundColor(Color.rgb(0xDE, 0xDE, 0xDE));
		
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView allows only one direct child, so every section is added to this vertical
		// layout instead.
		this.addView(rootLayout);
	}
	
	/**
	 * Wires one edit box so that a tap sets its keyboard type and the IME Done or Enter key closes
	 * the keyboard. When b_text is true the field takes plain text; otherwise it takes numeric
	 * input.
	 */
	private void event(final EditText text, final boolean b_text){
		text.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the initial press reconfigures the field; move and release events pass
				// through untouched.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					text.setFocusableInTouchMode(true);
					if(b_text){
						text.setInputType(InputType.TYPE_CLASS_TEXT);
					}else{
						text.setInputType(InputType.TYPE_CLASS_NUMBER);
					}
					((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				// Returning false leaves the touch unconsumed, so the EditText still handles the
				// tap itself, placing the cursor and taking focus.
				return false;
			}
		});
		
		text.setOnEditorActionListener(new TextView.OnEditorActionListener(){ 
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
	            boolean handled = false;  
	            // The event is null when the action comes from the soft keyboard, so it is checked
	            // before its key code is read. A disabled field never consumes the action.
	            if(text.isEnabled() && (actionId == EditorInfo.IME_ACTION_DONE
	            			|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
	            	((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	                // Returning true consumes the action, so no further editor handling runs after
	                // the keyboard is hidden.
	                handled = true;  
	            }  
	            return handled;  
	        }  
	    });
	}
	
	public void UpdateData(boolean TF){
		//No implement
	}
	
	/**
	 * Returns the state of a check box or radio button. The IDs of text or spinner controls, and
	 * unknown IDs, fall through to false, which cannot be told apart from an unchecked box.
	 */
	public boolean getComponentChecked(int componentID){
		switch(componentID){
			case i_ctrlAllFont:
				return allFontBox.isChecked();
			case i_ctrlSaveByPage:
				return saveByPageBox.isChecked();
			case i_ctlComboPageEncodingAnsi_Utf8:
				return utf8Radio.isChecked();
			case i_ctlComboPageEncodingUnicode:
				return unicodeRadio.isChecked();
			case i_ctlcomboHTMLVersionNull:
				return defaultVersionRadio.isChecked();
			case i_ctlcomboHTMLVersion:
				return version401Radio.isChecked();
		}
		return false;
	}
	
	public String getComponentText(int componentID){
		switch(componentID){
			case i_ctlComboFont:
				// Maps the selected spinner position back to its label; for example, position 2
				// gives "12".
				return fontSizes[fontSizeSpinner.getSelectedItemPosition()];
			case i_pSpaceHorizontal:
				return horizontalSpaceEdit.getText().toString();
			case i_pSpaceVertical:
				return verticalSpaceEdit.getText().toString();
			case i_nStartX:
				return startXEdit.getText().toString();
			case i_nStartY:
				return startYEdit.getText().toString();
			case i_sPageTitle:
				return pageTitleEdit.getText().toString();
			case i_ctrlPassword1:
				return userPasswordEdit.getText().toString();
			case i_ctrlPassword2:
				return confirmPasswordEdit.getText().toString();
		}
		// Unknown IDs, including the check-box and radio IDs, yield an empty string.
		return "";
	}
	
	/**
	 * Implemented in native code. Calling it before the library that holds its implementation is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public native boolean nativeOnOK();
	
	/**
	 * Only creates the controls and sets their labels. Nothing is added to the view tree or given
	 * a listener until showDialog() runs. This must run before showDialog() and before any get or
	 * set call, since those dereference these fields.
	 */
	public void init(){
		allFontBox = new OZCheckBox(context);
		allFontBox.setText(OZAndroidResource.getResource("IDC_HTML_ALL_FONT"));
		
		fontSizeSpinner = new Spinner(context);
		horizontalSpaceEdit = new OZEditText(context);
		horizontalSpaceEdit.setTitleText(OZAndroidResource.getResource("IDC_RADIO_HORIZONTAL"));
		
		verticalSpaceEdit = new OZEditText(context);
		verticalSpaceEdit.setTitleText(OZAndroidResource.getResource("IDC_RADIO_VERTICAL"));
		
		startXEdit = new OZEditText(context);
		startXEdit.setTitleText(OZAndroidResource.getResource("html.option.dlg.offset.x"));
		
		startYEdit = new OZEditText(context);
		startYEdit.setTitleText(OZAndroidResource.getResource("html.option.dlg.offset.y"));
		
		saveByPageBox = new OZCheckBox(context);
		saveByPageBox.setText(OZAndroidResource.getResource("IDC_CHECH_SAVE_PAGE"));
		//radio group 1
		utf8Radio = new OZRadioButton(context);
		// The first radio pair gets one literal label and one label looked up by a numeric
		// resource key.
		utf8Radio.setText("UTF-8");
		unicodeRadio = new OZRadioButton(context);
		unicodeRadio.setText(OZAndroidResource.getResource(61182));
		
		pageTitleEdit = new OZEditText(context);
		pageTitleEdit.setTitleText(OZAndroidResource.getResource("html.option.dlg.label.pagetitle"));
		
		//radio group 2
		defaultVersionRadio = new OZRadioButton(context);
		defaultVersionRadio.setText(OZAndroidResource.getResource(1312));
		version401Radio = new OZRadioButton(context);
		version401Radio.setText("4.01");
		
		userPasswordEdit = new OZEditText(context);
		userPasswordEdit.setTitleText(OZAndroidResource.getResource("html.option.dlg.user.password"));
		
		confirmPasswordEdit = new OZEditText(context);
		confirmPasswordEdit.setTitleText(OZAndroidResource.getResource("html.option.dlg.user.password.confirm"));
		
	}
           
	/**
	 * Sets a check box or radio button; any other ID is ignored. Before showDialog() the listeners
	 * are not attached, so checking allFontBox here does not enable the spinner, and checking
	 * saveByPageBox does not disable the spacing fields. Checking a radio before it joins its
	 * group also does not uncheck its partner.
	 */
	public void setComponentChecked(int componentID, boolean value){
		switch(componentID){
			case i_ctrlAllFont:
				allFontBox.setChecked(value);
				break;
			case i_ctrlSaveByPage:
				saveByPageBox.setChecked(value);
				break;
			case i_ctlComboPageEncodingAnsi_Utf8:
				utf8Radio.setChecked(value);
				break;
			case i_ctlComboPageEncodingUnicode:
				unicodeRadio.setChecked(value);
				break;
			case i_ctlcomboHTMLVersionNull:
				defaultVersionRadio.setChecked(value);
				break;
			case i_ctlcomboHTMLVersion:
				version401Radio.setChecked(value);
				break;
		}
	}
	
	/**
	 * Enables or disables one control; the password IDs and unknown IDs are ignored. Once
	 * showDialog() has wired the listeners, a later toggle of allFontBox or saveByPageBox
	 * overrides what is set here for the spinner and the spacing fields.
	 */
	public void setComponentEnable(int componentID, boolean enabled){
		switch(componentID){
			case i_ctrlAllFont:
				allFontBox.setEnabled(enabled);
				break;
			case i_ctlComboFont:
				fontSizeSpinner.setEnabled(enabled);
				break;
			case i_pSpaceHorizontal:
				horizontalSpaceEdit.setEnabled(enabled);
				break;
			case i_pSpaceVertical:
				verticalSpaceEdit.setEnabled(enabled);
				break;
			case i_nStartX:
				startXEdit.setEnabled(enabled);
				break;
			case i_nStartY:
				startYEdit.setEnabled(enabled);
				break;
			case i_ctrlSaveByPage:
				saveByPageBox.setEnabled(enabled);
				break;
			case i_ctlComboPageEncodingAnsi_Utf8:
				utf8Radio.setEnabled(enabled);
				break;
			case i_ctlComboPageEncodingUnicode:
				unicodeRadio.setEnabled(enabled);
				break;
			case i_sPageTitle:
				pageTitleEdit.setEnabled(enabled);
				break;
			case i_ctlcomboHTMLVersionNull:
				defaultVersionRadio.setEnabled(enabled);
				break;
			case i_ctlcomboHTMLVersion:
				version401Radio.setEnabled(enabled);
				break;
		}
	}
	
	public void setComponentText(int componentID, String text){
		switch(componentID){
			case i_ctlComboFont:
				// Selects the spinner entry whose label equals text exactly; for example, "14"
				// selects index 3. A value not in fontSizes, such as "11", leaves the selection
				// unchanged.
				for(int i = 0; i < fontSizes.length; i++){
					if(text.equals(fontSizes[i])) {
						fontSizeSpinner.setSelection(i);
						break;
					}
				}
				break;
			case i_pSpaceHorizontal:
				horizontalSpaceEdit.setText(text);
				break;
			case i_pSpaceVertical:
				verticalSpaceEdit.setText(text);
				break;
			case i_nStartX:
				startXEdit.setText(text);
				break;
			case i_nStartY:
				startYEdit.setText(text);
				break;
			case i_sPageTitle:
				pageTitleEdit.setText(text);  
				break;
			case i_ctrlPassword1:
				userPasswordEdit.setText(text);
				break;	
			case i_ctrlPassword2:
				confirmPasswordEdit.setText(text);
				break;
		}
	}
	
	/**
	 * Appends every section to rootLayout in order and attaches the listeners. It adds controls
	 * created by init() as children, fontSizeSpinner among them directly. It may therefore run
	 * only once, because adding a view that already has a parent throws IllegalStateException.
	 */
	public void showDialog(){
		TextView textView;
		textView = new OZTextView(context);
		// A blank row above the first section.
		textView.setText("");
		rootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout layout = new OZLinearLayout(context, true);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		View view = OZUtilView.getCheckBox(context, allFontBox);
		allFontBox.setId(OZOnCheckedChangeListener.HTML_CHECK1);
		allFontBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The spinner is usable only while the all-font box is checked.
				fontSizeSpinner.setEnabled(isChecked);
			}

		});
		
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, false);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ArrayAdapter<String> fontSizeAdapter	= OZUtilView.getArrayAdapterDefaultSetting(context, fontSizes);
		fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// setAdapter resets the spinner's selection. A position chosen earlier, for example by
		// setComponentText, is therefore read first and reapplied afterwards; a negative value
		// means nothing was chosen and is skipped.
		int pos = fontSizeSpinner.getSelectedItemPosition();
		fontSizeSpinner.setAdapter(fontSizeAdapter);
		if(pos >= 0) fontSizeSpinner.setSelection(pos);
		
		layout.addView(fontSizeSpinner, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, false);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, layout);
		
		textView = new OZTextView(context);
		textView.setText(OZAndroidResource.getResource("txt.dlg.sep.margin.label")+" "+OZAndroidResource.getResource("html.option.dlg.line.count"));
		rootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, true);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		view = OZUtilView.getEditBox(context, horizontalSpaceEdit);
		// Both spacing fields, like the two offset fields below, take numeric input because b_text
		// is false.
		event(horizontalSpaceEdit, false);
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(context, layout);
		
		view = OZUtilView.getEditBox(context, verticalSpaceEdit);
		event(verticalSpaceEdit, false);
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, false);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, layout);
		
		
		textView = new OZTextView(context);
		textView.setText(OZAndroidResource.getResource("html.option.dlg.offset.msg") + "\n" + OZAndroidResource.getResource("html.option.dlg.offset.detail.msg"));
		rootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, true);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		view = OZUtilView.getEditBox(context, startXEdit);
		event(startXEdit, false);
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(context, layout);
		
		view = OZUtilView.getEditBox(context, startYEdit);
		event(startYEdit, false);
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, false);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, layout);
		
		textView = new OZTextView(context);
		textView.setText(OZAndroidResource.getResource("base.option.dlg.label1"));
		rootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, true);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		view = OZUtilView.getCheckBox(context, saveByPageBox);
		saveByPageBox.setId(OZOnCheckedChangeListener.HTML_CHECK2);
		saveByPageBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking save-by-page disables both spacing fields, and unchecking it enables
				// them again; the offset fields are not affected.
				horizontalSpaceEdit.setEnabled(!isChecked);
				verticalSpaceEdit.setEnabled(!isChecked);
			}

		});
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, false);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, layout);
		
		//encoding
		textView = new OZTextView(context);
		textView.setText(OZAndroidResource.getResource("encoding.label.text"));
		rootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, true);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		final RadioGroup rg = new RadioGroup(context);
		
		utf8Radio.setTextColor(Color.BLACK);
		// Distinct IDs let the group listener tell the two buttons apart by checkedId.
		utf8Radio.setId(0xB);
		utf8Radio.layout(10, 0, 0, 0);
		
		unicodeRadio.setTextColor(Color.BLACK);
		unicodeRadio.setId(0xC);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any ID other than utf8Radio's, including -1 when the group is cleared, checks
				// unicodeRadio. One of the pair is therefore checked after any change that goes
				// through the group.
				if(utf8Radio.getId() == checkedId){
					utf8Radio.setChecked(true);
					unicodeRadio.setChecked(false);
				}else{
					utf8Radio.setChecked(false);
					unicodeRadio.setChecked(true);
				}
			}
			
		});
		
		// unicodeRadio is added first, so it appears above utf8Radio, with a separator between
		// them.
		rg.addView(unicodeRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, rg);
		rg.addView(utf8Radio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		layout.addView(rg, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, false);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, layout);
		
		//group2_1
		textView = new OZTextView(context);
		textView.setText(OZAndroidResource.getResource("html.option.dlg.group.page"));
		rootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, true);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		view = OZUtilView.getEditBox(context, pageTitleEdit);
		// The page title is the only edit box here given plain-text input.
		event(pageTitleEdit, true);
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, false);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, layout);
		
		//group2_2
		textView = new OZTextView(context);
		textView.setText(OZAndroidResource.getResource("html.option.dlg.label.version"));
		rootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, true);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		final RadioGroup rg2 = new RadioGroup(context);
		
		defaultVersionRadio.setTextColor(Color.BLACK);
		// Same pattern as the first radio pair, with IDs distinct from 0xB and 0xC so each
		// listener compares against its own buttons.
		defaultVersionRadio.setId(0xD);
		defaultVersionRadio.layout(10, 0, 0, 0);
		
		version401Radio.setTextColor(Color.BLACK);
		version401Radio.setId(0xE);
		rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other ID, including -1 when the group is cleared, checks version401Radio.
				if(defaultVersionRadio.getId() == checkedId){
					defaultVersionRadio.setChecked(true);
					version401Radio.setChecked(false);
				}else{
					defaultVersionRadio.setChecked(false);
					version401Radio.setChecked(true);
				}
			}
			
		});
		
		
		rg2.addView(defaultVersionRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, rg2);
		rg2.addView(version401Radio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		layout.addView(rg2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		layout = new OZLinearLayout(context, false);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, layout);
		
		//group3
		textView = new OZTextView(context);
		textView.setText(OZAndroidResource.getResource("html.option.dlg.security"));
		rootLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));  

		layout = new OZLinearLayout(context, true);
		rootLayout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// A private option string handed to the input method; only keyboards that recognise it act
		// on it.
		userPasswordEdit.setPrivateImeOptions("defaultInputmode=english");
		view = OZUtilView.getEditBox(context, userPasswordEdit);
		// Unlike the other edit boxes, the password fields are wired by OZUtilView.event instead
		// of this class's event().
		OZUtilView.event(userPasswordEdit, true , context);
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(context, layout);
		
		confirmPasswordEdit.setPrivateImeOptions("defaultInputmode=english");
		view = OZUtilView.getEditBox(context, confirmPasswordEdit);
		OZUtilView.event(confirmPasswordEdit, true , context);
		layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
