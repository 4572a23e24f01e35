/*
 * Builds a scrollable, gray-backed panel of five option checkboxes grouped under titled sections,
 * with separators between the sections. init creates the checkboxes, showDialog places them in the
 * layout, and getComponentChecked and setComponentChecked read or set them by integer index. init
 * must therefore run before any of the other three, or the fields are still null. The OK handling
 * is declared native, so its body is supplied outside Java.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

/**
 * A ScrollView may hold only one direct child, so every row is added to contentLayout rather than
 * to the view itself.
 */
public class OZHWPOptionView extends ScrollView{
 
    Context context;
	
	OZCheckBox checkSaveAsTable=null;
	OZCheckBox checkKeepSize = null;
	OZCheckBox checkVertRelToPara = null;
	OZCheckBox checkBackSave = null;
	OZCheckBox checkHfSave = null;
	LinearLayout contentLayout;
	
	/**
	 * Indices 1 to 5 select the five checkboxes in both accessors, and any other value is ignored
	 * by them.
	 */
	private final static int i_ctrlSaveAsTable =  1		;
	private final static int i_ctrlKeepSize =	  2     ;
	private final static int i_ctrlVertRelToPara = 3;
	private final static int i_ctrlBackBand = 4;
	private final static int i_ctrlPageBand = 5;
	
	public OZHWPOptionView(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(Color.rgb(222, 222, 222));
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout);
	}
	
	/**
	 * Maps the index to its checkbox and returns that box's state. An unknown index such as 0 or 6
	 * returns false without touching any control. A known index used before init throws
	 * NullPointerException because its field is still null.
	 */
	public boolean getComponentChecked(int i){
		CompoundButton ctrl = null;
		switch(i){
			case i_ctrlSaveAsTable : ctrl = checkSaveAsTable; break;
			case i_ctrlKeepSize : ctrl = checkKeepSize; break;
			case i_ctrlVertRelToPara : ctrl = checkVertRelToPara; break;
			case i_ctrlBackBand : ctrl = checkBackSave; break;
			case i_ctrlPageBand : ctrl = checkHfSave; break;
			default : return false;
		}
		return ctrl.isChecked();
	}
	
	/**
	 * Creates the five checkboxes and labels them from the resource table, but adds nothing to the
	 * screen. Calling it again replaces the fields with new unchecked boxes, which drops any state
	 * set earlier.
	 */
	public void init(){
		checkSaveAsTable = new OZCheckBox(context);
		checkSaveAsTable.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
		
		checkKeepSize = new OZCheckBox(context);
		checkKeepSize.setText(OZAndroidResource.getResource("IDC_CHECK_HWP_KEEPSIZE"));
		
		checkVertRelToPara = new OZCheckBox(context);
		checkVertRelToPara.setText(OZAndroidResource.getResource("IDC_CHECK_HWP_VERTRELTO_PARA"));
		
		checkBackSave = new OZCheckBox(context);
		checkBackSave.setText(OZAndroidResource.getResource("hangul.option.dlg.back.save"));
		
		checkHfSave = new OZCheckBox(context);
		checkHfSave.setText(OZAndroidResource.getResource("hangul.option.dlg.hf.save"));
	}
	
	public native boolean nativeOnOK();
	
	/**
	 * Uses the same index mapping as getComponentChecked; an unknown index returns silently and
	 * changes nothing.
	 */
	public void setComponentChecked(int i, boolean b){
		CompoundButton ctrl = null;
		switch(i){
			case i_ctrlSaveAsTable : ctrl = checkSaveAsTable; break;
			case i_ctrlKeepSize : ctrl = checkKeepSize; break;
			case i_ctrlVertRelToPara : ctrl = checkVertRelToPara; break;
			case i_ctrlBackBand : ctrl = checkBackSave; break;
			case i_ctrlPageBand : ctrl = checkHfSave; break;
			default : return;
		}
		ctrl.setChecked(b);
	}
	
	/**
	 * Appends four titled sections to contentLayout, each a rounded row holding its checkbox and
	 * followed by a separator. The last section has no trailing separator and puts two checkboxes
	 * in one row. Each call appends again, so calling it twice shows every section twice.
	 */
	public void showDialog(){
		
		// 표 저장 방법
		TextView view = new OZTextView(context);
		view.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: titles and rows span the full width but
		// take only their content's height, while each checkbox wraps its content in both
		// directions.
		contentLayout.addView(view, new LinearLayout.LayoutParams(-1,-2));
		
		ViewGroup vp = new OZLinearLayout(context, true);
		contentLayout.addView(vp, new LinearLayout.LayoutParams(-1,-2));
		vp.addView(OZUtilView.getCheckBox(context, checkSaveAsTable), new LinearLayout.LayoutParams(-2, -2));
		
		OZLinearLayout separator = new OZLinearLayout(context, false);
		contentLayout.addView(separator, new LinearLayout.LayoutParams(-1,-2));
		OZUtilView.addSeperaterView(context, separator);
		
		// 문자 크기 보존
		view = new OZTextView(context);
		view.setText(OZAndroidResource.getResource("IDC_STATIC_HAN97"));
		contentLayout.addView(view, new LinearLayout.LayoutParams(-1,-2));
		
		vp = new OZLinearLayout(context, true);
		contentLayout.addView(vp, new LinearLayout.LayoutParams(-1,-2));
		vp.addView(OZUtilView.getCheckBox(context, checkKeepSize), new LinearLayout.LayoutParams(-2, -2));
		
		separator = new OZLinearLayout(context, false);
		contentLayout.addView(separator, new LinearLayout.LayoutParams(-1,-2));
		OZUtilView.addSeperaterView(context, separator);
		
		// 글상자 위치 기준
		view = new OZTextView(context);
		view.setText(OZAndroidResource.getResource("IDC_STATIC_VERTRELTO_PARA"));
		contentLayout.addView(view, new LinearLayout.LayoutParams(-1,-2));
		
		vp = new OZLinearLayout(context, true);
		contentLayout.addView(vp, new LinearLayout.LayoutParams(-1,-2));
		vp.addView(OZUtilView.getCheckBox(context, checkVertRelToPara), new LinearLayout.LayoutParams(-2, -2));
		
		separator = new OZLinearLayout(context, false);
		contentLayout.addView(separator, new LinearLayout.LayoutParams(-1,-2));
		OZUtilView.addSeperaterView(context, separator);
		
		// 밴드 설정
		view = new OZTextView(context);
		view.setText(OZAndroidResource.getResource("IDC_STATIC_BAND"));
		contentLayout.addView(view, new LinearLayout.LayoutParams(-1,-2));
		
		vp = new OZLinearLayout(context, true);
		contentLayout.addView(vp, new LinearLayout.LayoutParams(-1,-2));
		vp.addView(OZUtilView.getCheckBox(context, checkBackSave), new LinearLayout.LayoutParams(-2, -2));
		// The spacer goes inside the same row, between the two band checkboxes, rather than into
		// contentLayout.
		OZUtilView.addComponentSeperaterView(context, vp);
		vp.addView(OZUtilView.getCheckBox(context, checkHfSave), new LinearLayout.LayoutParams(-2, -2));
	}
}
