/*
 * Builds a scrollable options panel with two numeric text fields, one for a ratio and one for a
 * compression quality. The constructor calls init, so both fields exist as soon as the view does.
 * showDialog places the fields in titled rounded rows and attaches their touch and editor-action
 * handlers through event. getComponentText reads a field, clamps it to its range, writes the
 * cleaned value back and returns it, and setComponentText writes a value using the same index.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZJPGOptionView extends ScrollView {
	Context context;
	
	OZEditText ratioEdit;
	OZEditText qualityEdit;
	LinearLayout contentLayout;
	
	/**
	 * Index 1 reaches the ratio field and index 2 the quality field; both accessors ignore any
	 * other index.
	 */
	private final int i_editPrintRatio = 1;
	private final int i_editCompressionQuality = 2;
	
	public OZJPGOptionView(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(Color.rgb(222, 222, 222));
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout);
		init();
	}
	
	/**
	 * Both listeners capture the EditText passed in, so each field gets its own pair of handlers.
	 */
	private void event(final EditText text){
		text.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On touch down the field switches to number input and becomes focusable in touch
				// mode. Returning false lets the EditText still handle the touch itself, so focus
				// and cursor placement proceed as usual.
				if ( event.getAction() ==  MotionEvent.ACTION_DOWN) 
                { 
					text.setFocusableInTouchMode(true);
					text.setInputType(InputType.TYPE_CLASS_NUMBER);
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    return false;
                }
				return false;
			}
		});
		text.setOnEditorActionListener(new TextView.OnEditorActionListener() {                                
			@Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (!text.isEnabled())
				        return false;
				// Consumes the Done action or an Enter key by hiding the keyboard. A disabled
				// field declines every action.
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return true;
				}
				return false;
		    }
	    });
	}
	
	/**
	 * Parses the field as a double, clamps it, and truncates it to an integer string. For example,
	 * a ratio of 5.7 becomes "10" and 250.9 becomes "250", while a quality of 130 becomes "100".
	 * Text that does not parse, including empty text, leaves ret at "100". An unknown index
	 * returns "100" without touching either field.
	 */
	public String getComponentText(int i){
		EditText text = null;
		String ret = "100";
		switch(i){
			case i_editPrintRatio: {
				text = ratioEdit;
				try{
					double d = Double.parseDouble(text.getText().toString());
					if(d < 10)
						d = 10;
					else if (d > 1000)
						d =1000;
					ret = Integer.toString((int)d);
				} catch(Exception ex){
					// keep the default value
				}
				break;
			}
			case i_editCompressionQuality:{
				text = qualityEdit;
				try{
					double d = Double.parseDouble(text.getText().toString());
					if(d < 0)
						d = 0;
					else if (d > 100)
						d =100;
					ret = Integer.toString((int)d);
				} catch(Exception ex){
					// keep the default value
				}
				break;
			}
			default:
				return ret;
		}
		// Writing the result back makes the field show exactly the value returned, including the
		// "100" used for text that did not parse.
		text.setText(ret);
		return ret;
	}

	public void init(){
		ratioEdit = new OZEditText(context);
		ratioEdit.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.ratio.label"));		
		qualityEdit = new OZEditText(context);
		qualityEdit.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.quality.label"));
	}
	
	public native boolean nativeOnOK();
	
	public void setComponentText(int i, String s){
		EditText text = null;
		switch(i){
			case i_editPrintRatio: {
				text = ratioEdit;
				break;
			}
			case i_editCompressionQuality:{
				text = qualityEdit;
				break;
			}
			default:
				return;
		}
		text.setText(s);
	}
	
	public void showDialog(){
		TextView view = new OZTextView(context);
		view.setText(OZAndroidResource.getResource("jpg.option.dlg.save.tab.ratio"));
		contentLayout.addView(view, new LinearLayout.LayoutParams(-1,-2));
		
		ViewGroup vp = new OZLinearLayout(context, true);
		contentLayout.addView(vp, new LinearLayout.LayoutParams(-1,-2));
		
		// The handlers are attached to the edit text itself, while the wrapper from getEditBox is
		// what goes into the row.
		ViewGroup vp2 = OZUtilView.getEditBox(context, ratioEdit);		
		event(ratioEdit);
		vp.addView(vp2, new LinearLayout.LayoutParams(-1, -2));
		
		// This separator goes straight into contentLayout rather than into a wrapper row of its
		// own.
		OZUtilView.addSeperaterView(context, contentLayout);
		view = new OZTextView(context);
		view.setText(OZAndroidResource.getResource("jpg.option.dlg.save.tab.quality"));
		contentLayout.addView(view, new LinearLayout.LayoutParams(-1,-2));
		
		vp = new OZLinearLayout(context, true);
		contentLayout.addView(vp, new LinearLayout.LayoutParams(-1,-2));
		vp2 = OZUtilView.getEditBox(context, qualityEdit);		
		event(qualityEdit);
		vp.addView(vp2, new LinearLayout.LayoutParams(-1, -2));
	}
}
