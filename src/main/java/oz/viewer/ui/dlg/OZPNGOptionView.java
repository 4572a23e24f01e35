/*
 * Shows a single ratio field in a scrolling panel and reads it back as a whole number clamped to
 * the range 10 to 1000. The constructor calls init itself, so the field exists at once. showDialog
 * must still be called to place the field, and it also wires up the touch and keyboard handling
 * through event.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZPNGOptionView extends ScrollView {
	
	Context context;
	/**
	 * The only id the accessors accept. Because it is private final, it is a constant and can
	 * serve as a case label.
	 */
	private final int i_editPrintRatio = 1;
	
	OZEditText ratioEdit = null;
	LinearLayout contentLayout;

	public OZPNGOptionView(Context context){
		super(context);
		this.context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222)	);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);	
		addView(contentLayout);
		init();
	}

	/**
	 * On touch-down, makes the field focusable in touch mode, switches it to numeric input and
	 * hides the soft keyboard only if it was shown implicitly. It then returns false so that the
	 * field still handles the touch itself.
	 */
	private void event(final EditText editText){
		editText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					editText.setFocusableInTouchMode(true);
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				return false;
			}
		});
		
		// Done or Enter hides the keyboard and consumes the action by returning true. A disabled
		// field returns false at once.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
				if(!editText.isEnabled())
					return false;

				if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return true;
				}
				return false;
		
			}
		});
	}
	
	public void setComponentText(int id, String str){
		switch(id){
		case i_editPrintRatio: ratioEdit.setText(str); break;
		}
	}
	
	/**
	 * Parses the field, clamps the value to 10..1000, truncates it to an int and writes the result
	 * back into the field: "5" gives "10", "2000" gives "1000" and "150.7" gives "150". Text that
	 * fails to parse, including empty text, keeps the default "100", which is also written back.
	 * Any id other than 1 returns "100" without touching the field.
	 */
	public String getComponentText(int id){
		String ret = "100";

		switch(id){
		case i_editPrintRatio: {
			String val = ratioEdit.getText().toString();
			try
			{
				double ratio = Double.parseDouble(val);
				if (ratio < 10)
					ratio = 10;
				else if (ratio > 1000)
					ratio = 1000;
				ret = Integer.toString((int) ratio);
			}
			catch (Exception e)
			{
			}
			ratioEdit.setText(ret);
		}
		break;
		}

		return ret;
	}

	protected void init(){
		ratioEdit = new OZEditText(context); ratioEdit.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.ratio.label"));
	}
	
	public void showDialog(){
		TextView tv;
		ViewGroup ll;
		
		tv = new OZTextView(context); tv.setText(OZAndroidResource.getResource("jpg.option.dlg.save.tab.ratio"));
		contentLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll = new OZLinearLayout(context, true);
		contentLayout.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ll.addView(OZUtilView.getEditBox(context, ratioEdit), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		event(ratioEdit);
	}
	
	public native boolean nativeOnOK();
}
