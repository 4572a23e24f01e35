/*
 * Builds a scrolling panel of PDF document options: five document-information fields, a user
 * password pair, a master password pair, two permission checkboxes, a four-way change-permission
 * radio set and a chart-to-image checkbox. Callers must call init to create the widgets and then
 * showDialog to lay them out inside contentLayout. Until init runs, every widget field is null, so
 * the accessors would throw. Outside code reads and writes the widgets through numeric ids 1 to
 * 17, the i_ctrl values: 1 to 9 address text fields and 10 to 17 address checkboxes and radio
 * buttons.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZPDFOptionView extends ScrollView implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Context used to construct every child widget in init and showDialog.
	 */
	Context context;
	
	/**
	 * Public ids accepted by the accessor methods. The switches below match on the same literal
	 * numbers, not on these fields, because non-final statics cannot be case labels; changing a
	 * value here without changing every switch breaks the mapping. Ids 1 to 9 address the nine
	 * text fields in declaration order, 10 to 13 the four checkboxes and 14 to 17 the four radio
	 * buttons.
	 */
	public static int i_ctrlTitle				= 1;
	public static int i_ctrlAuthor				= 2;
	public static int i_ctrlSubject				= 3;
	public static int i_ctrlKeyWord				= 4;
	public static int i_ctrlCreator				= 5;
	public static int i_ctrlPassword1			= 6;
	public static int i_ctrlPassword2			= 7;
	public static int i_ctrlMasterPassword1		= 8;
	public static int i_ctrlMasterPassword2		= 9;
	public static int i_ctrlPrintProction		= 10;
	public static int i_ctrlContentsCopy		= 11;
	public static int i_ctrlChartToImage		= 12;
	public static int i_ctrlFontEmbed			= 13;
	public static int i_ctrlChangeConfirmRadioBtn1 = 14;
	public static int i_ctrlChangeConfirmRadioBtn2 = 15;
	public static int i_ctrlChangeConfirmRadioBtn3 = 16;
	public static int i_ctrlChangeConfirmRadioBtn4 = 17;

	/**
	 * Vertical container that is the ScrollView's single child. showDialog appends every heading,
	 * group and separator to it in display order.
	 */
	LinearLayout contentLayout;
	
	/**
	 * All widget fields stay null until init assigns them.
	 */
	OZEditText titleEdit				= null;
	OZEditText writerEdit				= null;
	OZEditText subjectEdit				= null;
	OZEditText keywordEdit				= null;
	OZEditText creatorEdit				= null;
	OZEditText userPasswordEdit			= null;
	OZEditText userPasswordConfirmEdit	= null;
	OZEditText masterPasswordEdit		= null;
	OZEditText masterPasswordConfirmEdit= null;
	OZCheckBox printableCheck				= null;
	OZCheckBox contentsCopyCheck		= null;
	OZCheckBox chartToImageCheck		= null;
	OZCheckBox fontEmbedCheck			= null;
	OZRadioButton changeAllowRadio1		= null;
	OZRadioButton changeAllowRadio2		= null;
	OZRadioButton changeAllowRadio3		= null;
	OZRadioButton changeAllowRadio4		= null;
	
	/**
	 * Only sets the grey background and adds the empty vertical contentLayout. No widgets exist
	 * yet, so init and then showDialog must follow before the panel shows anything.
	 */
	public OZPDFOptionView(Context context){
		super(context);
		this.context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222)	);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);	
		addView(contentLayout);
	}

	/**
	 * Sets text on one of the nine edit fields by id 1 to 9. Any other id, including the checkbox
	 * ids 10 to 17, is ignored.
	 */
	public void setComponentText(int id, String str){
		switch(id){
		case 1: titleEdit.setText(str); break;
		case 2: writerEdit.setText(str); break;
		case 3: subjectEdit.setText(str); break;
		case 4: keywordEdit.setText(str); break;
		case 5: creatorEdit.setText(str); break;
		case 6: userPasswordEdit.setText(str); break;
		case 7: userPasswordConfirmEdit.setText(str); break;
		case 8: masterPasswordEdit.setText(str); break;
		case 9: masterPasswordConfirmEdit.setText(str); break;
		}
	}
	
	/**
	 * Reads the checked state of a checkbox (10 to 13) or a radio button (14 to 17); for example,
	 * id 15 reports changeAllowRadio2. Any other id returns false, so an unknown id looks the same
	 * as an unchecked box.
	 */
	public boolean getComponentChecked(int id){
		boolean ret = false;
		switch(id){
		case 10: ret = printableCheck.isChecked(); break;
		case 11: ret = contentsCopyCheck.isChecked(); break;
		case 12: ret = chartToImageCheck.isChecked(); break;
		case 13: ret = fontEmbedCheck.isChecked(); break;
		case 14: ret = changeAllowRadio1.isChecked(); break;
		case 15: ret = changeAllowRadio2.isChecked(); break;
		case 16: ret = changeAllowRadio3.isChecked(); break;
		case 17: ret = changeAllowRadio4.isChecked(); break;
		}
		
		return ret;
	}

	/**
	 * Returns the current text of edit field 1 to 9 exactly as typed, with no trimming or
	 * validation. Any other id returns an empty string.
	 */
	public String getComponentText(int id){
		String ret = "";
		switch(id){
		case 1: ret = titleEdit.getText().toString(); break;
		case 2: ret = writerEdit.getText().toString(); break;
		case 3: ret = subjectEdit.getText().toString(); break;
		case 4: ret = keywordEdit.getText().toString(); break;
		case 5: ret = creatorEdit.getText().toString(); break;
		case 6: ret = userPasswordEdit.getText().toString(); break;
		case 7: ret = userPasswordConfirmEdit.getText().toString(); break;
		case 8: ret = masterPasswordEdit.getText().toString(); break;
		case 9: ret = masterPasswordConfirmEdit.getText().toString(); break;
		}
		return ret;
	}
	
	/**
	 * Checks or unchecks a widget by id 10 to 17. Other ids, including the text-field ids, are
	 * ignored.
	 */
	public void setComponentChecked(int id, boolean isCheck){
		switch(id){
		case 10: printableCheck.setChecked(isCheck); break;
		case 11: contentsCopyCheck.setChecked(isCheck); break;
		case 12: chartToImageCheck.setChecked(isCheck); break;
		case 13: fontEmbedCheck.setChecked(isCheck); break;
		case 14: changeAllowRadio1.setChecked(isCheck); break;
		case 15: changeAllowRadio2.setChecked(isCheck); break;
		case 16: changeAllowRadio3.setChecked(isCheck); break;
		case 17: changeAllowRadio4.setChecked(isCheck); break;
		}
	}
	
	/**
	 * The only accessor that covers all 17 ids, enabling or disabling any widget. Ids outside 1 to
	 * 17 are ignored.
	 */
	public void setComponentEnable(int id, boolean isEnable){
		switch(id){
		case 1: titleEdit.setEnabled(isEnable); break;
		case 2: writerEdit.setEnabled(isEnable); break;
		case 3: subjectEdit.setEnabled(isEnable); break;
		case 4: keywordEdit.setEnabled(isEnable); break;
		case 5: creatorEdit.setEnabled(isEnable); break;
		case 6: userPasswordEdit.setEnabled(isEnable); break;
		case 7: userPasswordConfirmEdit.setEnabled(isEnable); break;
		case 8: masterPasswordEdit.setEnabled(isEnable); break;
		case 9: masterPasswordConfirmEdit.setEnabled(isEnable); break;
		case 10: printableCheck.setEnabled(isEnable); break;
		case 11: contentsCopyCheck.setEnabled(isEnable); break;
		case 12: chartToImageCheck.setEnabled(isEnable); break;
		case 13: fontEmbedCheck.setEnabled(isEnable); break;
		case 14: changeAllowRadio1.setEnabled(isEnable); break;
		case 15: changeAllowRadio2.setEnabled(isEnable); break;
		case 16: changeAllowRadio3.setEnabled(isEnable); break;
		case 17: changeAllowRadio4.setEnabled(isEnable); break;
		}
	}

	/**
	 * Creates every widget and sets its label from OZAndroidResource. It must run before
	 * showDialog and before any accessor. Running it again replaces the widget objects, so views
	 * already placed by showDialog would no longer be the ones the accessors change.
	 */
	public void init(){
		titleEdit = new OZEditText(context); titleEdit.setTitleText(OZAndroidResource.getResource("title.text"));
		writerEdit = new OZEditText(context); writerEdit.setTitleText(OZAndroidResource.getResource("writer.text"));
		subjectEdit = new OZEditText(context); subjectEdit.setTitleText(OZAndroidResource.getResource("subject.text"));
		keywordEdit = new OZEditText(context); keywordEdit.setTitleText(OZAndroidResource.getResource("keyword.text"));
		// The creator label is looked up by a numeric resource id, unlike the string keys used for
		// the other labels.
		creatorEdit = new OZEditText(context); creatorEdit.setTitleText(OZAndroidResource.getResource(61116));
		
		// The four password fields get only their labels here; their English input mode is set
		// later in showDialog.
		userPasswordEdit = new OZEditText(context); userPasswordEdit.setTitleText(OZAndroidResource.getResource("user.password.text"));
		userPasswordConfirmEdit = new OZEditText(context); userPasswordConfirmEdit.setTitleText(OZAndroidResource.getResource("user.password.confirm.text"));
		masterPasswordEdit = new OZEditText(context); masterPasswordEdit.setTitleText(OZAndroidResource.getResource("master.password.text"));
		masterPasswordConfirmEdit = new OZEditText(context); masterPasswordConfirmEdit.setTitleText(OZAndroidResource.getResource("master.password.confirm.text"));

		// Checkbox and radio labels are set here, but their ids and listeners are assigned only in
		// showDialog.
		printableCheck = new OZCheckBox(context);
		printableCheck.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_PRINTABLE"));
		
		contentsCopyCheck = new OZCheckBox(context);
		contentsCopyCheck.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_CONTENTSCOPY"));
		
		chartToImageCheck = new OZCheckBox(context);
		chartToImageCheck.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_CHARTTOIMAGE"));
		
		fontEmbedCheck = new OZCheckBox(context);
		fontEmbedCheck.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_FONTEMBED"));
		
		changeAllowRadio1 = new OZRadioButton(context);
		changeAllowRadio1.setText(OZAndroidResource.getResource("pdf.user.access.permission.change.allow.radio1"));
		changeAllowRadio2 = new OZRadioButton(context);
		changeAllowRadio2.setText(OZAndroidResource.getResource("pdf.user.access.permission.change.allow.radio2"));
		changeAllowRadio3 = new OZRadioButton(context);
		changeAllowRadio3.setText(OZAndroidResource.getResource("pdf.user.access.permission.change.allow.radio3"));
		changeAllowRadio4 = new OZRadioButton(context);
		changeAllowRadio4.setText(OZAndroidResource.getResource("pdf.user.access.permission.change.allow.radio4"));
	}
	
	/**
	 * Appends sections to contentLayout in this order: document information, open protection, edit
	 * protection, user access permissions with the change-permission radios, and finally a
	 * chart-to-image group with no heading. Each headed section is an OZTextView heading followed
	 * by an OZLinearLayout holding its controls. Component separators go between controls, and a
	 * section separator follows each group.
	 */
	public void showDialog(){
		TextView tv;
		ViewGroup ll;
		ViewGroup checkBox;
		RadioGroup rg;
		
		tv = new OZTextView(context); tv.setText(OZAndroidResource.getResource("document.information.text"));
		contentLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Group container for the five information fields. Each field is wrapped by
		// OZUtilView.getEditBox and then given its handlers with a false flag; the password fields
		// below pass true instead.
		ll = new OZLinearLayout(context, true);
		contentLayout.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.addView(OZUtilView.getEditBox(context, titleEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.event(titleEdit, false, context);
		OZUtilView.addComponentSeperaterView(context, ll);
		ll.addView(OZUtilView.getEditBox(context, writerEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.event(writerEdit, false, context);
		OZUtilView.addComponentSeperaterView(context, ll);
		ll.addView(OZUtilView.getEditBox(context, subjectEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.event(subjectEdit, false, context);
		OZUtilView.addComponentSeperaterView(context, ll);
		ll.addView(OZUtilView.getEditBox(context, keywordEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.event(keywordEdit, false, context);
		OZUtilView.addComponentSeperaterView(context, ll);
		ll.addView(OZUtilView.getEditBox(context, creatorEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.event(creatorEdit, false, context);
		// The section separator goes on contentLayout, not on ll, so it falls between groups
		// rather than inside one.
		OZUtilView.addSeperaterView(context, contentLayout);
		
		tv = new OZTextView(context); tv.setText(OZAndroidResource.getResource("open.protection.text"));
		contentLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll = new OZLinearLayout(context, true);
		contentLayout.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The input-mode hint is set before the field is wrapped and shown. The same is done for
		// each of the four password fields.
		userPasswordEdit.setPrivateImeOptions("defaultInputmode=english");
		ll.addView(OZUtilView.getEditBox(context, userPasswordEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.event(userPasswordEdit, true, context);
		OZUtilView.addComponentSeperaterView(context, ll);
		userPasswordConfirmEdit.setPrivateImeOptions("defaultInputmode=english");
		ll.addView(OZUtilView.getEditBox(context, userPasswordConfirmEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.event(userPasswordConfirmEdit, true, context);
		OZUtilView.addSeperaterView(context, contentLayout);
		
		tv = new OZTextView(context); tv.setText(OZAndroidResource.getResource("edit.protection.text"));
		contentLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll = new OZLinearLayout(context, true);
		contentLayout.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		masterPasswordEdit.setPrivateImeOptions("defaultInputmode=english");
		ll.addView(OZUtilView.getEditBox(context, masterPasswordEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.event(masterPasswordEdit, true, context);
		OZUtilView.addComponentSeperaterView(context, ll);
		masterPasswordConfirmEdit.setPrivateImeOptions("defaultInputmode=english");
		ll.addView(OZUtilView.getEditBox(context, masterPasswordConfirmEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.event(masterPasswordConfirmEdit, true, context);
		OZUtilView.addSeperaterView(context, contentLayout);
		
		tv = new OZTextView(context); tv.setText(OZAndroidResource.getResource("pdf.user.access.permission.label"));
		contentLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll = new OZLinearLayout(context, true);
		contentLayout.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The wrapper returned by getCheckBox is what goes into ll, while the id and the listener
		// go on the checkbox itself. WRAP_CONTENT width keeps each checkbox row only as wide as
		// its content.
		checkBox = OZUtilView.getCheckBox(context, printableCheck);
		// Assigns an id from OZOnCheckedChangeListener and registers this view as the listener.
		// onCheckedChanged here has an empty body, so toggling the box has no side effect inside
		// this class.
		printableCheck.setId(OZOnCheckedChangeListener.PDF_CHECK1);
		printableCheck.setOnCheckedChangeListener(this);
		ll.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, ll);
		checkBox = OZUtilView.getCheckBox(context, contentsCopyCheck);
		contentsCopyCheck.setId(OZOnCheckedChangeListener.PDF_CHECK2);
		contentsCopyCheck.setOnCheckedChangeListener(this);
		ll.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(context, ll);

		{
			// Left padding for the change-permission label scales with OZStorage.getDensityDPI: a
			// factor of 1.0 or less uses 13 per unit and a larger one uses 9. So 1.0 gives 13 px
			// and 2.0 gives 18 px; the /1 divisions leave the value unchanged.
			int px = (int) ((OZStorage.getDensityDPI()/1 <= 1.0f) ? OZStorage.getDensityDPI()/1 * 13.0f : OZStorage.getDensityDPI()/1 * 9.0f);
			OZTextView t = new OZTextView(context);
			// Top padding is 10 per density unit, for example 20 px at 2.0, which spaces the label
			// from the checkboxes above it.
			t.setPadding(px, (int) (OZStorage.getDensityDPI()/1* 10.0f), 0,0);
			t.setText(OZAndroidResource.getResource("pdf.user.access.permission.change.allow.label"));
			ll.addView(t, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// A separate vertical container holds the radio group so that it sits below its label
			// inside the same permission group.
			LinearLayout radioLayout = new OZLinearLayout(context, true);
			radioLayout.setOrientation(LinearLayout.VERTICAL);
			ll.addView(radioLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));			
			// Ids must be set before the group listener runs, because that listener identifies the
			// chosen button only by comparing checkedId with each radio's getId.
			changeAllowRadio1.setId(OZOnCheckedChangeListener.NONE);
			changeAllowRadio1.setOnCheckedChangeListener(this);
			changeAllowRadio2.setId(OZOnCheckedChangeListener.COMMENTING_FILLING_IN_FORMFIELDS_AND_SIGNING);
			changeAllowRadio2.setOnCheckedChangeListener(this);
			changeAllowRadio3.setId(OZOnCheckedChangeListener.PAGELAYOUT_FILLING_IN_FORMFIELDS_AND_SIGNING);
			changeAllowRadio3.setOnCheckedChangeListener(this);
			changeAllowRadio4.setId(OZOnCheckedChangeListener.ANY_EXCEPT_EXTRACTING_OF_PAGES);
			changeAllowRadio4.setOnCheckedChangeListener(this);
			
			// getRadioButtonFour returns Object; only a RadioGroup result is taken as the group.
			Object obj = OZUtilView.getRadioButtonFour(context, changeAllowRadio1, changeAllowRadio2, changeAllowRadio3, changeAllowRadio4);
			if(obj instanceof RadioGroup)
				rg = (RadioGroup)obj;
			else
				rg = null;
			
			// keeps only the selected radio button checked
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				// Whichever radio id matches, the other three are unchecked. The final else
				// handles radio4 and also any checkedId that matches none of the first three,
				// clearing radios 1 to 3 in that case too.
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(changeAllowRadio1.getId() == checkedId){
						changeAllowRadio2.setChecked(false);
						changeAllowRadio3.setChecked(false);
						changeAllowRadio4.setChecked(false);
					}
					else if(changeAllowRadio2.getId() == checkedId){
						changeAllowRadio1.setChecked(false);
						changeAllowRadio3.setChecked(false);
						changeAllowRadio4.setChecked(false);
					}
					else if(changeAllowRadio3.getId() == checkedId){
						changeAllowRadio1.setChecked(false);
						changeAllowRadio2.setChecked(false);
						changeAllowRadio4.setChecked(false);
					}else{
						changeAllowRadio1.setChecked(false);
						changeAllowRadio2.setChecked(false);
						changeAllowRadio3.setChecked(false);
					}
				}
			});
			// The group is placed in radioLayout, and a separator on contentLayout then closes the
			// permission section.
			radioLayout.addView(rg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			OZUtilView.addSeperaterView(context, contentLayout);
		}
		
		// A group with no heading follows, holding only the chart-to-image checkbox.
		ll = new OZLinearLayout(context, true);
		contentLayout.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		checkBox = OZUtilView.getCheckBox(context, chartToImageCheck);
		chartToImageCheck.setId(OZOnCheckedChangeListener.PDF_CHECK3);
		chartToImageCheck.setOnCheckedChangeListener(this);
		ll.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// the font embed box is built but not added to the layout
		OZUtilView.getCheckBox(context, fontEmbedCheck);
		// The font-embed checkbox still gets an id and this view as its listener, so the accessors
		// keep working on it through id 13.
		fontEmbedCheck.setId(OZOnCheckedChangeListener.PDF_CHECK4);
		fontEmbedCheck.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Has an empty body, so calling it with either flag changes nothing.
	 */
	public void UpdateData(boolean flag){
	}
	
	/**
	 * Declared native: a call throws UnsatisfiedLinkError unless a loaded native library supplies
	 * the method.
	 */
	public native boolean nativeOnOK();

	/**
	 * Listener registered on the checkboxes and radios in showDialog. The empty body leaves every
	 * state change to the widgets themselves.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
