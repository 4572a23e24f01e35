/*
 * A scrolling panel of MHT save options: a font spinner listing the .ttf files in /system/fonts, a
 * font size spinner, and two password fields. The constructor creates the vertical layout, init
 * builds the widgets, and showDialog places them in that layout, so init must run before
 * showDialog. getComponentText and setComponentText reach the controls through the integer ids 1
 * to 4. Both spinners read their entries from fontList and sizeList, so a spinner position is
 * always an index into the matching list.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import oz.resource.OZAndroidResource;

public class OZMHTOptionView extends ScrollView {

	Context context = null;

	List fontList = null;
	OZSpinner fontSpinner;
	/**
	 * The blank first entry sits at position 0. The spinner adapter is built on this same array,
	 * so position 3 maps to "10".
	 */
	String[] sizeList = { "", "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72" };
	OZSpinner sizeSpinner;
	OZEditText password1Edit;
	OZEditText password2Edit;

	LinearLayout layout = null;

	/**
	 * Ids passed to addComponentText, getComponentText and setComponentText; any other id is
	 * ignored, or gives "" on read.
	 */
	private static final int i_ctrlFont = 1;
	private static final int i_ctlFontSize = 2;
	private static final int i_ctrlPassword1 = 3;
	private static final int i_ctrlPassword2 = 4;

	/**
	 * Only the size id is handled. The value is appended after the last entry, and the size spinner
	 * is given an adapter on the grown array so positions still match sizeList.
	 */
	public void addComponentText(int id, String str) {
		if (id == i_ctlFontSize) {
			String[] tempList = new String[sizeList.length + 1];
			for (int i = 0; i < sizeList.length; i++) {
				tempList[i] = sizeList[i];
			}
			tempList[sizeList.length] = str;
			sizeList = tempList;

			ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(context, tempList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// If this runs before init, a spinner without a title is made here; init later
			// replaces it but keeps the grown sizeList.
			if (sizeSpinner == null) {
				sizeSpinner = new OZSpinner(context);
				sizeSpinner.setAdapter(adapter);
			} else {
				// setAdapter drops the current selection, so it is read first and restored. The
				// new value goes at the end, so old positions still point to the same entries.
				int sel = sizeSpinner.getSelectedItemPosition();
				sizeSpinner.setAdapter(adapter);
				sizeSpinner.setSelection(sel);
			}
		}
	}

	/**
	 * Needs init first. Each spinner's selected position indexes its own list; with the size
	 * spinner at position 3 the result is "10".
	 */
	public String getComponentText(int id) {
		switch (id) {
		case i_ctrlFont: {
			int i = fontSpinner.getSelectedItemPosition();
			return (String) fontList.get(i);
		}
		case i_ctlFontSize: {
			int i = sizeSpinner.getSelectedItemPosition();
			return sizeList[i];
		}
		case i_ctrlPassword1: {
			return password1Edit.getText().toString();
		}
		case i_ctrlPassword2: {
			return password2Edit.getText().toString();
		}
		default:
			return "";
		}
	}

	public void init() {

		// The font list is built once; a later init reuses it and only rebuilds the widgets.
		if (fontList == null) {
			fontList = new ArrayList();
			fontList.add("");
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".ttf");
				}
			};
			File[] files = new File("/system/fonts/").listFiles(filter);

			for (File f : files) {
				String str = f.getName();
				// The filter makes every name end in ".ttf", so i is never negative; "Serif.ttf"
				// becomes "Serif".
				int i = str.lastIndexOf(".ttf");
				fontList.add(str.subSequence(0, i).toString());
			}
		}

		ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(context, fontList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontSpinner = new OZSpinner(context);
		fontSpinner.setAdapter(adapter);
		fontSpinner.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label29"));

		ArrayAdapter<String> sizeAdapter = OZUtilView.getArrayAdapterDefaultSetting(context, sizeList);
		sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sizeSpinner = new OZSpinner(context);
		sizeSpinner.setAdapter(sizeAdapter);
		sizeSpinner.setTitleText(OZAndroidResource.getResource("excel.option.dlg.labe130"));

		password1Edit = new OZEditText(context);
		password1Edit.setTitleText(OZAndroidResource.getResource("mht.save.option.user.password"));

		password2Edit = new OZEditText(context);
		password2Edit.setTitleText(OZAndroidResource.getResource("mht.save.option.user.password.confirm"));
	}

	public native boolean nativeOnOK();

	/**
	 * A font or size is matched by exact string and the first match is selected. If nothing
	 * matches, the current selection stays.
	 */
	public void setComponentText(int id, String str) {

		switch (id) {
		case i_ctrlFont: {
			for (int i = 0; i < fontList.size(); i++) {
				if (str.equals((String) fontList.get(i))) {
					fontSpinner.setSelection(i);
					break;
				}
			}
			break;
		}
		case i_ctlFontSize: {
			for (int i = 0; i < sizeList.length; i++) {
				if (str.equals(sizeList[i])) {
					sizeSpinner.setSelection(i);
					break;
				}
			}
			break;
		}
		case i_ctrlPassword1: {
			password1Edit.setText(str);
			break;
		}
		case i_ctrlPassword2: {
			password2Edit.setText(str);
			break;
		}
		default:
		}
	}

	/**
	 * Layout order: font heading, a row with the font and size spinners, an empty row, a
	 * separator, the security heading, and a row with both password boxes. Each call adds these
	 * views again.
	 */
	public void showDialog() {

		TextView textView = new OZTextView(context);
		textView.setText(OZAndroidResource.getResource("excel.option.dlg.label29"));
		layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		ViewGroup lay = new OZLinearLayout(context, true);
		layout.addView(lay, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		View spinner = OZUtilView.getSpinner(context, fontSpinner);
		lay.addView(spinner, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addComponentSeperaterView(context, lay);

		spinner = OZUtilView.getSpinner(context, sizeSpinner);
		lay.addView(spinner, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		lay = new OZLinearLayout(context, false);
		layout.addView(lay, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addSeperaterView(context, layout);

		textView = new OZTextView(context);
		textView.setText(OZAndroidResource.getResource("mht.save.option.security"));

		layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		lay = new OZLinearLayout(context, true);
		layout.addView(lay, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		password1Edit.setPrivateImeOptions("defaultInputmode=english");
		ViewGroup editBox = OZUtilView.getEditBox(context, password1Edit);
		OZUtilView.event(password1Edit, true, context);
		lay.addView(editBox, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addComponentSeperaterView(context, lay);

		password2Edit.setPrivateImeOptions("defaultInputmode=english");
		editBox = OZUtilView.getEditBox(context, password2Edit);
		OZUtilView.event(password2Edit, true, context);
		lay.addView(editBox, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The inner layout is created here because showDialog adds every row to it; ScrollView holds
	 * just this one child.
	 */
	public OZMHTOptionView(Context context) {
		super(context);

		this.context = context;

		setBackgroundColor(Color.rgb(222, 222, 222));

		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		addView(layout);
	}
}
