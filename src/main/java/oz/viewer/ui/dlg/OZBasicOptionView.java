package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

/**
 * One listener instance serves every box and radio that showDialog registers; onCheckedChanged
 * tells them apart only by comparing view ids.
 */
public class OZBasicOptionView extends ScrollView  implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * Caller-facing control ids, which the accessors below map to widgets with switch statements.
	 * The values 17 and 18 are not defined, so passing them to any accessor does nothing.
	 */
	public static final int i_ctrlBarcode		= 1;
	public static final int i_ctrlPdf417		= 2;
	public static final int i_ctrlQRBarcode		= 3;
	public static final int i_ctrlChart			= 4;
	public static final int i_ctrlCircle		= 5;
	public static final int i_ctrlImage			= 6;
	public static final int i_ctrlLabel			= 7;
	public static final int i_ctrlHTML			= 8;
	public static final int i_ctrlLine			= 9;
	public static final int i_ctrlArrow			= 10;
	public static final int i_ctrlRect			= 11;
	public static final int i_ctrlLargeBundleExport=12;
	public static final int i_ctrlSaveByPage	= 13;
	public static final int i_ctrlSaveAndRun	= 14;
	public static final int i_ctrlSaveOneFile	= 15;
	public static final int i_ctrlSaveMultiDoc	= 16;
	public static final int i_ctrlSaveAll		= 19;
	public static final int i_ctrlSaveCurrentPage =20;
	public static final int i_ctrlAveSelected   = 21;
	public static final int i_ctrlPage          = 22;
	
	public static final int i_ctrlSaveLinkURL	= 23;
	public static final int i_ctrlSaveLinkToc	= 24;
	public static final int i_ctrlDMBarcode     = 25;
	/**
	 * The compress and password ids also work with setComponentEnable. The password ids and
	 * i_editRange additionally work with the text accessors.
	 */
	public static final int i_compressAfterSave = 26;
    public static final int i_ctrlPassword1     = 27;	
	public static final int i_ctrlPassword2     = 28;	
	public static final int i_editRange        = 29;

	/**
	 * The object-type boxes from barcodeCheck to rectCheck start checked in init; every other box
	 * starts unchecked.
	 */
	OZCheckBox barcodeCheck;
	OZCheckBox pdf417Check;
	OZCheckBox qrBarcodeCheck;
	OZCheckBox dmBarcodeCheck;
	OZCheckBox chartCheck;
	OZCheckBox circleCheck;
	OZCheckBox imageCheck;
	OZCheckBox labelCheck;
	OZCheckBox htmlCheck;
	OZCheckBox lineCheck;
	OZCheckBox arrowCheck;
	OZCheckBox rectCheck;
	
	OZCheckBox largeBundleCheck;
	OZCheckBox saveByPageCheck;
	OZCheckBox saveAndRunCheck;
	OZCheckBox saveOneFileCheck;
	OZCheckBox saveMultiDocCheck;
	
	/**
	 * The three text edits are the only targets of setComponentText and getComponentText.
	 */
	OZEditText pageRangeEdit;
	OZRadioButton saveAllRadio;
	OZRadioButton saveCurrentPageRadio;
	OZRadioButton selectedRangeRadio;
	OZRadioButton pageRangeRadio;
	
	OZCheckBox saveLinkUrlCheck;
	OZCheckBox saveLinkTocCheck;
	
	OZCheckBox compressCheck;
	OZEditText password1Edit;
	OZEditText password2Edit;

	Context context;
	
	LinearLayout rootLayout;
	/**
	 * Is true only while setComponentText writes the range edit, so the range input filter lets
	 * that text through unchanged.
	 */
	boolean m_SkipEditRangeFilter;

	/**
	 * Is called whenever one of the four range radios changes checked state.
	 */
	public native void nativeOnRangeEnable();
	public native boolean nativeOnOK();
	/**
	 * Has an empty body, so calling it has no effect here.
	 */
	public void UpdateData(boolean bSaveAndValidate) {}
	
	/**
	 * The save view whose tab state and m_isFolder flag follow the one-file and multi-document
	 * boxes. It must be set through setSaveView before either box is toggled, because
	 * onCheckedChanged dereferences it without a null check.
	 */
	private OZSaveView m_sView = null;
	
	public native void nativeOnCheckLargeBundle();
	public native void nativeOnCheckSaveByPage();
	public native void nativeOnCheckSaveOneFile();
	public native void nativeOnCheckSaveMultiDoc();
	
	/**
	 * Creates only the gray background and the vertical root column. All widgets come later from
	 * init, and showDialog adds every section to rootLayout in top-to-bottom order.
	 */
	public OZBasicOptionView(Context context) 
	{
		super(context);
		this.context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout);
	}
	
	/**
	 * Must run before showDialog and before any accessor, since those dereference these fields
	 * without null checks. Calling init again replaces the widgets, and any already laid out stay
	 * orphaned in the old layout.
	 */
	public void init()
	{
		largeBundleCheck = new OZCheckBox(context);
		saveByPageCheck = new OZCheckBox(context);
		saveAndRunCheck = new OZCheckBox(context);
		saveOneFileCheck = new OZCheckBox(context);
		saveMultiDocCheck = new OZCheckBox(context);
		
		saveAllRadio = new OZRadioButton(context);
		saveCurrentPageRadio = new OZRadioButton(context);
		selectedRangeRadio = new OZRadioButton(context);
		pageRangeRadio = new OZRadioButton(context);
		
		pageRangeEdit = new OZEditText(context, true);
		OZUtilView.setEditTextDefaultSetting(pageRangeEdit);
		
		labelCheck = new OZCheckBox(context);
		// Each object-type box is checked before any listener is attached, so these defaults call
		// no native code.
		labelCheck.setChecked(true);
		imageCheck = new OZCheckBox(context);
		imageCheck.setChecked(true);
		barcodeCheck = new OZCheckBox(context);
		barcodeCheck.setChecked(true);
		pdf417Check = new OZCheckBox(context);
		pdf417Check.setChecked(true);
		qrBarcodeCheck = new OZCheckBox(context);
		qrBarcodeCheck.setChecked(true);
		
		dmBarcodeCheck = new OZCheckBox(context);
	    dmBarcodeCheck.setChecked(true);
		
		htmlCheck = new OZCheckBox(context);
		htmlCheck.setChecked(true);
		chartCheck = new OZCheckBox(context);
		chartCheck.setChecked(true);
		lineCheck = new OZCheckBox(context);
		lineCheck.setChecked(true);
		circleCheck = new OZCheckBox(context);
		circleCheck.setChecked(true);
		rectCheck = new OZCheckBox(context);
		rectCheck.setChecked(true);
		arrowCheck = new OZCheckBox(context);
		arrowCheck.setChecked(true);
		saveLinkUrlCheck = new OZCheckBox(context);
		saveLinkTocCheck = new OZCheckBox(context);	
	
		compressCheck = new OZCheckBox(context);
		
		password1Edit = new OZEditText(context, true);
		password2Edit = new OZEditText(context, true);
		
	}
	
	/**
	 * Stores the reference that onCheckedChanged uses to enable or disable tabs when the one-file
	 * or multi-document box changes.
	 */
	public void setSaveView(OZSaveView sView)
	{
		m_sView = sView;
	}
	
	/**
	 * Each section is a caption TextView, then a boxed OZLinearLayout holding the controls, then a
	 * separator row, all added to rootLayout in order. Because nothing clears rootLayout first,
	 * calling this twice appends a second copy of every section.
	 */
	public void showDialog() 
	{
		TextView saveMethodLabel = new OZTextView(context);
		saveMethodLabel.setText(OZAndroidResource.getResource("save.method.label"));
		rootLayout.addView(saveMethodLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));	
		
		OZLinearLayout firstGroup = new OZLinearLayout(context, true);
		rootLayout.addView(firstGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		largeBundleCheck.setText(OZAndroidResource.getResource("base.option.dlg.label3"));
		// getCheckBox returns a wrapper ViewGroup; that wrapper, not the checkbox itself, is what
		// gets added to the group.
		ViewGroup largeBundle = OZUtilView.getCheckBox(context, largeBundleCheck);
		largeBundleCheck.setId(OZOnCheckedChangeListener.CHECK1);
		largeBundleCheck.setOnCheckedChangeListener(this);
		firstGroup.addView(largeBundle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(context, firstGroup);
		
		saveByPageCheck.setText(OZAndroidResource.getResource("base.option.dlg.label4"));
		ViewGroup saveByPage = OZUtilView.getCheckBox(context, saveByPageCheck);
		saveByPageCheck.setId(OZOnCheckedChangeListener.CHECK2);
		saveByPageCheck.setOnCheckedChangeListener(this);
		firstGroup.addView(saveByPage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout firstSep = new OZLinearLayout(context, false);
		OZUtilView.addSeperaterView(context, firstSep);
		rootLayout.addView(firstSep, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				
		TextView saveAndRunLabel = new OZTextView(context);
		saveAndRunLabel.setText(OZAndroidResource.getResource("base.option.dlg.label5"));
		rootLayout.addView(saveAndRunLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));	
		
		OZLinearLayout secondGroup = new OZLinearLayout(context, true);
		rootLayout.addView(secondGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		saveAndRunCheck.setText(OZAndroidResource.getResource("base.option.dlg.label6"));
		ViewGroup saveAndRun = OZUtilView.getCheckBox(context, saveAndRunCheck);
		saveAndRunCheck.setId(OZOnCheckedChangeListener.CHECK3);
		saveAndRunCheck.setOnCheckedChangeListener(this);
		secondGroup.addView(saveAndRun, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout secondSep = new OZLinearLayout(context, false);
		OZUtilView.addSeperaterView(context, secondSep);
		rootLayout.addView(secondSep, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
        TextView multiDocLabel = new OZTextView(context);
        multiDocLabel.setText(OZAndroidResource.getResource("multi.document.text"));
        rootLayout.addView(multiDocLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));   
        
        OZLinearLayout multiDocGroup = new OZLinearLayout(context, true);
        rootLayout.addView(multiDocGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));		
        
        saveOneFileCheck.setText(OZAndroidResource.getResource("base.option.dlg.label8"));
        ViewGroup saveOneFile = OZUtilView.getCheckBox(context, saveOneFileCheck);
        saveOneFileCheck.setId(OZOnCheckedChangeListener.CHECK4);
        saveOneFileCheck.setOnCheckedChangeListener(this);
        multiDocGroup.addView(saveOneFile, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        OZUtilView.addComponentSeperaterView(context, multiDocGroup);
        
        saveMultiDocCheck.setText(OZAndroidResource.getResource("base.option.dlg.label9"));
        ViewGroup saveMultiDoc = OZUtilView.getCheckBox(context, saveMultiDocCheck);
        // Here the id and listener go on the wrapper's second child, not on the field.
        // onCheckedChanged compares against saveMultiDocCheck.getId(), so the two match only when
        // getCheckBox places the passed box at index 1.
        saveMultiDoc.getChildAt(1).setId(OZOnCheckedChangeListener.CHECK5);
        ((CheckBox)saveMultiDoc.getChildAt(1)).setOnCheckedChangeListener(this);
        multiDocGroup.addView(saveMultiDoc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        OZLinearLayout multiDocSep = new OZLinearLayout(context, false);
		OZUtilView.addSeperaterView(context, multiDocSep);
		rootLayout.addView(multiDocSep, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		TextView pageRangeLabel = new OZTextView(context);
		pageRangeLabel.setText(OZAndroidResource.getResource("base.option.dlg.label10"));
		rootLayout.addView(pageRangeLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));	
		
		OZLinearLayout thirdGroup = new OZLinearLayout(context, true);
		rootLayout.addView(thirdGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// The RadioGroup keeps save-all, current-page and page-range mutually exclusive.
		// selectedRangeRadio is never added to it, so it is not shown, though the accessors still
		// reach it by id.
		RadioGroup rGroup = new RadioGroup(context);
		
		saveAllRadio.setTextColor(Color.BLACK);	
		saveAllRadio.setId(OZOnCheckedChangeListener.R1);
		saveAllRadio.setText(OZAndroidResource.getResource("base.option.dlg.label11"));
		saveAllRadio.layout(10, 0, 0, 0);
		saveAllRadio.setOnCheckedChangeListener(this);
		
		saveCurrentPageRadio.setTextColor(Color.BLACK);
		saveCurrentPageRadio.setId(OZOnCheckedChangeListener.R2);
		saveCurrentPageRadio.setText(OZAndroidResource.getResource("base.option.dlg.label12"));
		saveCurrentPageRadio.setOnCheckedChangeListener(this);
		
		selectedRangeRadio.setTextColor(Color.BLACK);
		selectedRangeRadio.setId(OZOnCheckedChangeListener.R3);
		selectedRangeRadio.setText(OZAndroidResource.getResource("base.option.dlg.label13"));
		selectedRangeRadio.setOnCheckedChangeListener(this);
		
		pageRangeRadio.setTextColor(Color.BLACK);
		pageRangeRadio.setId(OZOnCheckedChangeListener.R4);
		pageRangeRadio.setText(OZAndroidResource.getResource("IDC_RADIO_PAGE_RANGE"));
		pageRangeRadio.setOnCheckedChangeListener(this);
		
		// The FrameLayout stacks the radio group and a horizontal row on top of each other, so the
		// range edit can sit beside the last radio instead of on its own line.
		ViewGroup container = new FrameLayout(getContext()); 
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		rGroup.addView(saveAllRadio, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, rGroup);
		rGroup.addView(saveCurrentPageRadio, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, rGroup);
		rGroup.addView(pageRangeRadio, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pageRangeEdit.setSingleLine(true);
		pageRangeEdit.setHint("1,3,5-12");
		pageRangeEdit.setHintTextColor(Color.GRAY);
		// With TYPE_NULL and touch focus off, the soft keyboard does not open by itself. The touch
		// listener below switches the edit to real text input on the first press.
		pageRangeEdit.setInputType(InputType.TYPE_NULL);
		
		pageRangeEdit.setFocusableInTouchMode(false);
	    pageRangeEdit.setOnTouchListener(
	        new OnTouchListener() 
	        {
	            // On ACTION_DOWN the listener makes the edit focusable and gives it plain text
	            // input without suggestions, with a numeric-mode hint for the IME. It then asks to
	            // hide any implicitly shown keyboard.
	            public boolean onTouch(View v, MotionEvent event)
	            {
	                if (event.getAction() == MotionEvent.ACTION_DOWN) 
	                {
	                    pageRangeEdit.setFocusableInTouchMode(true);
	                    pageRangeEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	                    pageRangeEdit.setPrivateImeOptions("defaultInputmode=numeric;");
	                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	        	        imm.hideSoftInputFromWindow(pageRangeEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
	                }
	                // Returning false lets the EditText handle the touch normally, so the same
	                // press still places the cursor and takes focus.
	                return false;
	            }
	        }

	    );
	    // Only digits, commas and hyphens are accepted unless the text is set programmatically
	    pageRangeEdit.setFilters(new InputFilter[] { new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
			{
				// Text written by setComponentText passes through as-is while the flag is set.
				if(m_SkipEditRangeFilter)
				{
					return source;
				}
				else
				{
					// An empty source means a deletion. It skips to return null, which keeps the
					// change as proposed.
					if(0 < source.length())
					{
						// Keeps only digits, commas and hyphens from the inserted span. For
						// example, typing "1a, 3-5b" is stored as "1,3-5", and pasting "abc"
						// inserts an empty string.
						String strPageRange = source.subSequence(start, end).toString().replaceAll("[^-,0-9]", "");
						return strPageRange;
					}
				}

				return null;
			}
		} });
	    
	    pageRangeEdit.setOnEditorActionListener(
	            new TextView.OnEditorActionListener() {
	                @Override
	                public boolean onEditorAction(TextView v, int actionId,
	                    KeyEvent event) {
		                // Done or Enter hides the keyboard and consumes the action, but only while
		                // the edit is enabled. Otherwise the action falls through to default
		                // handling.
		                if (pageRangeEdit.isEnabled()) 
		                {
		                    if ((actionId == EditorInfo.IME_ACTION_DONE)  ||
		                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
		                    	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		        	            imm.hideSoftInputFromWindow(pageRangeEdit.getWindowToken(), 0);
		                        return true;
		        	        }
		                }
		                return false;
	                }
	    });
	    
	    // Invisible placeholder that pushes the range edit box to the right half
	    final OZRadioButton pageRadioButton = new OZRadioButton(getContext());
	    // The invisible radio takes the left half of the row at weight 0.5, and the range edit
	    // gets the other half.
	    pageRadioButton.setText("Dummy");
	    pageRadioButton.setVisibility(View.INVISIBLE);
	    linearLayout.addView(pageRadioButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
	    // MeasureSpec 0 is UNSPECIFIED, so this gives the group's natural height before it is
	    // attached to any window.
	    rGroup.measure(0, 0);
	    // The edit is one third of the group's height, about one radio row since the group holds
	    // three radios. For example, a measured height of 300 px gives a 100 px edit.
	    linearLayout.addView(pageRangeEdit, new LinearLayout.LayoutParams(0, rGroup.getMeasuredHeight()/3, 0.5f));
	    container.addView(rGroup, new FrameLayout.LayoutParams(
	              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    // BOTTOM gravity lines the edit row up with the last radio in the group, the page-range
	    // option.
	    container.addView(linearLayout, new FrameLayout.LayoutParams(
	              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
	              Gravity.BOTTOM));
		
	    thirdGroup.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

	    OZLinearLayout secondGroupSep = new OZLinearLayout(context, false);
		OZUtilView.addSeperaterView(context, secondGroupSep);
		rootLayout.addView(secondGroupSep, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				
	    TextView checkboxGroupLabel = new OZTextView(context);
		checkboxGroupLabel.setText(OZAndroidResource.getResource("base.option.dlg.label15"));
		rootLayout.addView(checkboxGroupLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		 
		OZLinearLayout checkboxGroup = new OZLinearLayout(context, true);
		rootLayout.addView(checkboxGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		  
		labelCheck.setText(OZAndroidResource.getResource("base.option.dlg.label17"));
		labelCheck.setId(OZOnCheckedChangeListener.CHECK6);
		labelCheck.setOnCheckedChangeListener(this);
		
		imageCheck.setText(OZAndroidResource.getResource("base.option.dlg.label18"));
		imageCheck.setId(OZOnCheckedChangeListener.CHECK7);
		imageCheck.setOnCheckedChangeListener(this);
		
		// getTwinCheckBox puts two boxes side by side in one row; each pair gets its ids and
		// listener before it is wrapped.
		ViewGroup imageLabel = OZUtilView.getTwinCheckBox(context, labelCheck, imageCheck);
		checkboxGroup.addView(imageLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(context, checkboxGroup);
		  
		barcodeCheck.setText(OZAndroidResource.getResource("base.option.dlg.label19"));
		barcodeCheck.setId(OZOnCheckedChangeListener.CHECK8);
		barcodeCheck.setOnCheckedChangeListener(this);
		
		pdf417Check.setText(OZAndroidResource.getResource("base.option.dlg.label20"));
		pdf417Check.setId(OZOnCheckedChangeListener.CHECK9);
		pdf417Check.setOnCheckedChangeListener(this);
		
		ViewGroup barcodeGroup = OZUtilView.getTwinCheckBox(context, barcodeCheck, pdf417Check);
		checkboxGroup.addView(barcodeGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(context, checkboxGroup);
		
		qrBarcodeCheck.setText(OZAndroidResource.getResource("base.option.dlg.label27"));
		qrBarcodeCheck.setId(OZOnCheckedChangeListener.CHECK10);
		qrBarcodeCheck.setOnCheckedChangeListener(this);		
		
		dmBarcodeCheck.setText(OZAndroidResource.getResource("base.option.dlg.label28"));
		dmBarcodeCheck.setId(OZOnCheckedChangeListener.CHECK25);
		dmBarcodeCheck.setOnCheckedChangeListener(this);	
		
		ViewGroup handycodeGroup = OZUtilView.getTwinCheckBox(context, qrBarcodeCheck, dmBarcodeCheck);
		
		checkboxGroup.addView(handycodeGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(context, checkboxGroup);
		
		htmlCheck.setText(OZAndroidResource.getResource("base.option.dlg.label21"));
		htmlCheck.setId(OZOnCheckedChangeListener.CHECK11);
		htmlCheck.setOnCheckedChangeListener(this);
		
		chartCheck.setText(OZAndroidResource.getResource("base.option.dlg.label22"));
		chartCheck.setId(OZOnCheckedChangeListener.CHECK12);
		chartCheck.setOnCheckedChangeListener(this);
		
		ViewGroup htmlGroup = OZUtilView.getTwinCheckBox(context, htmlCheck, chartCheck);
		checkboxGroup.addView(htmlGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(context, checkboxGroup);
		
		lineCheck.setText(OZAndroidResource.getResource("base.option.dlg.label23"));
		lineCheck.setId(OZOnCheckedChangeListener.CHECK12);
		lineCheck.setOnCheckedChangeListener(this);
		
		circleCheck.setText(OZAndroidResource.getResource("base.option.dlg.label24"));
		circleCheck.setId(OZOnCheckedChangeListener.CHECK13);
		circleCheck.setOnCheckedChangeListener(this);
		
		ViewGroup lineCircleGroup = OZUtilView.getTwinCheckBox(context, lineCheck, circleCheck);
		checkboxGroup.addView(lineCircleGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(context, checkboxGroup);
		
		rectCheck.setText(OZAndroidResource.getResource("base.option.dlg.label25"));
		rectCheck.setId(OZOnCheckedChangeListener.CHECK14);
		rectCheck.setOnCheckedChangeListener(this);
		
		arrowCheck.setText(OZAndroidResource.getResource("base.option.dlg.label26"));
		arrowCheck.setId(OZOnCheckedChangeListener.CHECK15);
		arrowCheck.setOnCheckedChangeListener(this);
		
		ViewGroup rectArrowGroup = OZUtilView.getTwinCheckBox(context, rectCheck, arrowCheck);
		checkboxGroup.addView(rectArrowGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout linkInfoSep = new OZLinearLayout(context, false);
		OZUtilView.addSeperaterView(context, linkInfoSep);
		rootLayout.addView(linkInfoSep, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		TextView linkInfoSaveLabel = new OZTextView(context);
		linkInfoSaveLabel.setText(OZAndroidResource.getResource("base.save.option.link.info.save"));
		rootLayout.addView(linkInfoSaveLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));	
		
		OZLinearLayout linkInfoSaveGroup = new OZLinearLayout(context, true);
		rootLayout.addView(linkInfoSaveGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		saveLinkUrlCheck.setText(OZAndroidResource.getResource("base.save.option.link.url"));
		ViewGroup saveLinkUrl = OZUtilView.getCheckBox(context, saveLinkUrlCheck);
		saveLinkUrlCheck.setId(OZOnCheckedChangeListener.CHECK16);
		saveLinkUrlCheck.setOnCheckedChangeListener(this);
		linkInfoSaveGroup.addView(saveLinkUrl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(context, linkInfoSaveGroup);
		
		saveLinkTocCheck.setText(OZAndroidResource.getResource("base.save.option.link.toc"));
		ViewGroup saveLinkUrlToc = OZUtilView.getCheckBox(context, saveLinkTocCheck);
		saveLinkTocCheck.setId(OZOnCheckedChangeListener.CHECK17);
		saveLinkTocCheck.setOnCheckedChangeListener(this);
		linkInfoSaveGroup.addView(saveLinkUrlToc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		OZLinearLayout compressSep = new OZLinearLayout(context, false);
		rootLayout.addView(compressSep, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(context, compressSep);
		TextView compressSubscript = new OZTextView(context);
		compressSubscript.setText(OZAndroidResource.getResource("base.option.dlg.compress.save"));
		// The password titles are set before the edits are wrapped by getEditBox below.
		password1Edit.setTitleText(OZAndroidResource.getResource("html.option.dlg.user.password"));
		password2Edit.setTitleText(OZAndroidResource.getResource("html.option.dlg.user.password.confirm"));
                
        rootLayout.addView(compressSubscript, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));	
        
        OZLinearLayout compressGroup = new OZLinearLayout(context , true);
        rootLayout.addView(compressGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));		
        
        compressGroup.addView(OZUtilView.getCheckBox(context, compressCheck), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        compressGroup.addView(OZUtilView.getEditBox(context, password1Edit), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
        compressGroup.addView(OZUtilView.getEditBox(context, password2Edit), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        compressCheck.setText(OZAndroidResource.getResource("base.option.dlg.compress"));
		// This separate listener replaces nothing in the shared one, because compressCheck is
		// never registered with it. It only enables or disables both password edits to match the
		// box, and calls no native code.
		compressCheck.setOnCheckedChangeListener
		(
			new CompoundButton.OnCheckedChangeListener() 
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					password1Edit.setEnabled(isChecked);
					password2Edit.setEnabled(isChecked);
				}
			}
		);
        // Each password edit gets an English input-mode hint for the IME, then the shared
        // OZUtilView.event touch and editor handling.
        password1Edit.setPrivateImeOptions("defaultInputmode=english");
        OZUtilView.event(password1Edit, true, context);
        
		password2Edit.setPrivateImeOptions("defaultInputmode=english");
		OZUtilView.event(password2Edit, true, context);
	}
		
	/**
	 * Takes the input type to apply on first touch, following the same pattern as the range edit's
	 * listeners. On ACTION_DOWN the edit becomes focusable with that type; Done or Enter hides the
	 * keyboard while the edit is enabled.
	 */
	private void event(final EditText edit, final int inputType) 
	{
		edit.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					edit.setFocusableInTouchMode(true);
					edit.setInputType(inputType);
					
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				// Returning false leaves normal touch handling in place after the input type
				// switch.
				return false;
			}
		});
		
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				if (edit.isEnabled()) 
				{
					if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						return true;
					}
				}
				return false;
			}
		});
	}	
	
	/**
	 * Dispatches by id through an if-else chain, so the first matching branch wins. A button whose
	 * id matches none of these branches, such as the object-type boxes, has no effect here.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{	
		// All four range radios share one native callback, which runs for both check and uncheck.
		// A selection change in the RadioGroup unchecks one button and checks another, so this can
		// run twice for a single tap.
		if(saveCurrentPageRadio.getId() == buttonView.getId() || saveAllRadio.getId() == buttonView.getId() || 
			pageRangeRadio.getId() == buttonView.getId() || selectedRangeRadio.getId() == buttonView.getId())
		{
			this.nativeOnRangeEnable();
		}
		else if(largeBundleCheck.getId() == buttonView.getId())
		{
			this.nativeOnCheckLargeBundle();
		}
		else if(saveByPageCheck.getId() == buttonView.getId())
		{
			nativeOnCheckSaveByPage();
		}
		else if(saveOneFileCheck.getId() == buttonView.getId())
		{
			nativeOnCheckSaveOneFile();
			// Checking one-file disables the save view's tabs and unchecking enables them again;
			// the native callback runs first in both cases.
			if(isChecked)
				m_sView.setTabEnable(false);
			else
				m_sView.setTabEnable(true);
		}
		else if(saveMultiDocCheck.getId() == buttonView.getId())
		{
			nativeOnCheckSaveMultiDoc();
			// Checking multi-document enables the tabs, but unchecking leaves them as they are.
			// m_isFolder always ends up equal to the new checked state.
			if(isChecked)
				m_sView.setTabEnable(true);
			m_sView.m_isFolder = isChecked;
		}
	}
	
	/**
	 * Covers every control id, including the three edits. An id with no case leaves widget null
	 * and is ignored.
	 */
	public void setComponentEnable(int id, boolean value)
	{
		View widget = null;
		switch(id)
		{
			case i_ctrlBarcode:
				widget = barcodeCheck;
				break;
			case i_ctrlPdf417:
				widget = pdf417Check;
				break;
			case i_ctrlQRBarcode:
				widget = qrBarcodeCheck;
				break;
			case i_ctrlDMBarcode:
			    widget = dmBarcodeCheck;
			    break;
			case i_ctrlChart:
				widget = chartCheck;
				break;
			case i_ctrlCircle:
				widget = circleCheck;
				break;
			case i_ctrlImage:
				widget = imageCheck;
				break;
			case i_ctrlLabel:
				widget = labelCheck;
				break;
			case i_ctrlHTML:
				widget = htmlCheck;
				break;
			case i_ctrlLine:
				widget = lineCheck;
				break;
			case i_ctrlArrow:
				widget = arrowCheck;
				break;
			case i_ctrlRect:
				widget = rectCheck;
				break;
			case i_ctrlLargeBundleExport:
				widget = largeBundleCheck;
				break;
			case i_ctrlSaveByPage:
				widget = saveByPageCheck;
				break;
			case i_ctrlSaveAndRun:
				widget = saveAndRunCheck;
				break;
			case i_ctrlSaveOneFile:
				widget = saveOneFileCheck;
				break;
			case i_ctrlSaveMultiDoc:
				widget = saveMultiDocCheck;
				break;
			case i_ctrlSaveLinkToc:
				widget = saveLinkTocCheck;
				break;
			case i_ctrlSaveLinkURL:
				widget = saveLinkUrlCheck;
				break;
			case i_ctrlSaveAll:
				widget = saveAllRadio;
				break;
			case i_ctrlSaveCurrentPage:
				widget = saveCurrentPageRadio;
				break;
			case i_ctrlAveSelected:
				widget = selectedRangeRadio;
				break;
			case i_ctrlPage:
				widget = pageRangeRadio;
				break;
			case i_compressAfterSave:
				widget = compressCheck; 
				break; 
			case i_editRange:
				widget = pageRangeEdit; 
				break; 
			case i_ctrlPassword1:
				widget = password1Edit; 
				break; 	
			case i_ctrlPassword2:
				widget = password2Edit; 
				break;
		}
		// The null check keeps unmapped ids from doing anything.
		if( widget != null )
		{
			widget.setEnabled( value );
		}
	}
	
	/**
	 * Only the range edit and the two password edits are mapped; any other id is ignored.
	 */
	public void setComponentText(int id, String text)
	{
		OZEditText edit = null;
		switch(id)
		{
			case i_editRange:
				edit = pageRangeEdit;
				break;
			case i_ctrlPassword1:
				edit = password1Edit;
				break;
			case i_ctrlPassword2:
				edit = password2Edit;
				break;
		}
		if( edit != null )
		{
			// The skip flag surrounds setText, so the range filter lets caller text through as-is.
			// For example, "1 - 3" keeps its spaces, where typed input would become "1-3". The
			// flag is reset right after, before any further typing.
			if(id == i_editRange)
			{
				m_SkipEditRangeFilter = true;
				edit.setText( text );
				m_SkipEditRangeFilter = false;
			}
			else
			{
				edit.setText( text );
			}
		}
	}
	
	/**
	 * Returns false both for an unchecked control and for any id that is not a checkbox or radio,
	 * such as the edit ids; callers cannot tell the two apart.
	 */
	public boolean getComponentChecked(int id)
	{
		boolean rtn = false;
		CompoundButton btn = null;
		
		switch(id)
		{
			case i_ctrlBarcode:
				btn = barcodeCheck;
				break;
			case i_ctrlPdf417:
				btn = pdf417Check;
				break;
			case i_ctrlQRBarcode:
				btn = qrBarcodeCheck;
				break;
			case i_ctrlDMBarcode:
				btn = dmBarcodeCheck;
				break;
			case i_ctrlChart:
				btn = chartCheck;
				break;
			case i_ctrlCircle:
				btn = circleCheck;
				break;
			case i_ctrlImage:
				btn = imageCheck;
				break;
			case i_ctrlLabel:
				btn = labelCheck;
				break;
			case i_ctrlHTML:
				btn = htmlCheck;
				break;
			case i_ctrlLine:
				btn = lineCheck;
				break;
			case i_ctrlArrow:
				btn = arrowCheck;
				break;
			case i_ctrlRect:
				btn = rectCheck;
				break;
			case i_ctrlLargeBundleExport:
				btn = largeBundleCheck;
				break;
			case i_ctrlSaveByPage:
				btn = saveByPageCheck;
				break;
			case i_ctrlSaveAndRun:
				btn = saveAndRunCheck;
				break;
			case i_ctrlSaveOneFile:
				btn = saveOneFileCheck;
				break;
			case i_ctrlSaveMultiDoc:
				btn = saveMultiDocCheck;
				break;
			case i_ctrlSaveLinkToc:
				btn = saveLinkTocCheck;
				break;
			case i_ctrlSaveLinkURL:
				btn = saveLinkUrlCheck;
				break;
			case i_ctrlSaveAll:
				btn = saveAllRadio;
				break;
			case i_ctrlSaveCurrentPage:
				btn = saveCurrentPageRadio;
				break;
			case i_ctrlAveSelected:
				btn = selectedRangeRadio;
				break;
			case i_ctrlPage:
				btn = pageRangeRadio;
				break;
			case i_compressAfterSave:
				btn = compressCheck;
				break;
		}
		if( btn != null )
			rtn = btn.isChecked();
		return rtn;
	}	
	
	/**
	 * setChecked notifies the attached listeners when the state actually changes. Setting a range
	 * radio, the large-bundle, save-by-page, one-file or multi-document box from here therefore
	 * runs the same native callbacks and tab changes as a user tap.
	 */
	public void setComponentChecked(int id, boolean value)
	{
		CompoundButton btn = null;
		
		switch(id)
		{
			case i_ctrlBarcode:
				btn = barcodeCheck;
				break;
			case i_ctrlPdf417:
				btn = pdf417Check;
				break;
			case i_ctrlQRBarcode:
				btn = qrBarcodeCheck;
				break;
			case i_ctrlDMBarcode:
				btn = dmBarcodeCheck;
				break;
			case i_ctrlChart:
				btn = chartCheck;
				break;
			case i_ctrlCircle:
				btn = circleCheck;
				break;
			case i_ctrlImage:
				btn = imageCheck;
				break;
			case i_ctrlLabel:
				btn = labelCheck;
				break;
			case i_ctrlHTML:
				btn = htmlCheck;
				break;
			case i_ctrlLine:
				btn = lineCheck;
				break;
			case i_ctrlArrow:
				btn = arrowCheck;
				break;
			case i_ctrlRect:
				btn = rectCheck;
				break;
			case i_ctrlLargeBundleExport:
				btn = largeBundleCheck;
				break;
			case i_ctrlSaveByPage:
				btn = saveByPageCheck;
				break;
			case i_ctrlSaveAndRun:
				btn = saveAndRunCheck;
				break;
			case i_ctrlSaveOneFile:
				btn = saveOneFileCheck;
				break;
			case i_ctrlSaveMultiDoc:
				btn = saveMultiDocCheck;
				break;
			case i_ctrlSaveLinkToc:
				btn = saveLinkTocCheck;
				break;
			case i_ctrlSaveLinkURL:
				btn = saveLinkUrlCheck;
				break;
			case i_ctrlSaveAll:
				btn = saveAllRadio;
				break;
			case i_ctrlSaveCurrentPage:
				btn = saveCurrentPageRadio;
				break;
			case i_ctrlAveSelected:
				btn = selectedRangeRadio;
				break;
			case i_ctrlPage:
				btn = pageRangeRadio;
				break;
			case i_compressAfterSave:
				btn = compressCheck;
				break;
		}
		if( btn != null )
			btn.setChecked(value);
	}	
	
	/**
	 * Returns the current text of one of the three edits. Any other id gives an empty string
	 * rather than null.
	 */
	public String getComponentText(int id)
	{
		OZEditText edit = null;
		String rtn = "";
		
		switch(id)
		{
			case i_editRange:
				edit = pageRangeEdit;
				break;
			case i_ctrlPassword1:
				edit = password1Edit;
				break;
			case i_ctrlPassword2:
				edit = password2Edit;
				break;
		}
		if(edit != null)
		{
			rtn = edit.getText().toString();
		}
		return rtn;
	}
}
