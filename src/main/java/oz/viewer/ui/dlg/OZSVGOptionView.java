/*
 * Scrollable option panel for SVG saving that offers one checkbox, saveOneFileBox, addressed by
 * control ID 3. Call init first to create the checkbox, then showDialog to lay it out under a
 * title. The get and set methods also expect init to have run. Other IDs leave the state
 * unchanged, and getComponentChecked returns false for them. nativeOnOK has no Java body and is
 * bound to native code at runtime.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.resource.OZAndroidResource;

public class OZSVGOptionView extends ScrollView{
	/**
	 * The control ID callers pass to select the save-as-one-file checkbox.
	 */
	private final int i_ctrlSaveMultiPage = 3;
	
	Context context;

	LinearLayout container;
	
	OZCheckBox saveOneFileBox = null;
	
	boolean ready = false;
	
	public OZSVGOptionView(Context context) {
		super(context);
		this.context = context;

		this.setBackgroundColor(Color.rgb(222, 223, 222));
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		this.addView(container);
	}

	public boolean getComponentChecked(int nID) {
		boolean checked = false;
		switch(nID) {
		case i_ctrlSaveMultiPage:
			checked = saveOneFileBox.isChecked();
			break;
		}
		return checked;
	}

	public void init() {
		
		saveOneFileBox = new OZCheckBox(context);
		saveOneFileBox.setText(OZAndroidResource.getResource("svg.save.option.save.one.file"));
	}
	
	/**
	 * Declared native, so calling it needs the matching native library to be loaded.
	 */
	public native boolean nativeOnOK();
	
	public void setComponentChecked(int nID, boolean bChecked) {
		switch(nID) {
		case i_ctrlSaveMultiPage:
			saveOneFileBox.setChecked(bChecked);
			break;
		}
	}

	public void setComponentEnable(int nID, boolean bEnabled) {
		switch(nID) {
		case i_ctrlSaveMultiPage:
			saveOneFileBox.setEnabled(bEnabled);
			break;
		}
	}
	
	/**
	 * Call once, after init. Adds a title, a group holding the checkbox, and a closing
	 * OZLinearLayout built with false to container, in that order.
	 */
	public void showDialog(){
		// created and discarded
		new OZTextView(context);
		new OZLinearLayout(context, true);

		// save type group
		OZTextView saveTypeTitle = new OZTextView(context);
		saveTypeTitle.setText(OZAndroidResource.getResource("svg.save.option.saveoption"));
		container.addView(saveTypeTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout saveTypeGroup = new OZLinearLayout(context, true);
		container.addView(saveTypeGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		saveTypeGroup.addView(OZUtilView.getCheckBox(context, saveOneFileBox),
									new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout saveTypeSeparator = new OZLinearLayout(context, false);
		container.addView(saveTypeSeparator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
