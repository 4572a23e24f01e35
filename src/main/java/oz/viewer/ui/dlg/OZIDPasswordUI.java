/*
 * Builds the content of a credential prompt shown inside a caller-supplied Dialog: a colored title
 * bar, an ID field, a masked password field and a row of two buttons. Both buttons dismiss the
 * dialog, hide the soft keyboard for both fields and then report to mainView through
 * nativOnSetIDPassword with a boolean and two strings. The left button defers its report through
 * handler posts so that the dismissal runs first; the right button reports at once with empty
 * strings. The Dialog and MainFrameView are references held from the caller, not created here.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZIDPasswordUI extends FrameLayout{

	Context context;
    MainFrameView mainView;
    LinearLayout rootLayout;
    
    /**
     * Title width in density-independent units, multiplied by OZStorage.getDensityDPI to get
     * pixels; if that returns 2.0, the title is 800 pixels wide and 70 pixels tall.
     */
    int titleWidthFactor = 400;
    
    EditText userIdEdit   = null;
    EditText passwordEdit = null;
    Dialog dialog;
    
    /**
     * The title is added before ui() so that it sits at the top of the vertical rootLayout, and
     * rootLayout then fills this frame.
     */
    public OZIDPasswordUI(final Context context, Dialog dialog, MainFrameView mainView){
    	super(context);
    	this.context  = context;
    	this.dialog   = dialog;
    	this.mainView = mainView;
    	
    	rootLayout = new LinearLayout(context);
    	rootLayout.setBackgroundColor(Color.WHITE);
    	rootLayout.setOrientation(LinearLayout.VERTICAL);
    	addTitleView(context, rootLayout);
    	
    	ui();
    	addView(rootLayout, new LinearLayout.LayoutParams(-1, -1, 1.0f));
    }
    
    /**
     * Adds a colored title row holding a fixed-size label, then a one-pixel white line added
     * directly to parent below that row.
     */
    private void addTitleView(final Context context,
			ViewGroup parent) {
		LinearLayout layout = new LinearLayout(context);
		parent.addView(layout, new LinearLayout.LayoutParams(-1, -2));
		layout.setBackgroundColor(Color.rgb(85, 119, 152));
		layout.setGravity(Gravity.CENTER_VERTICAL);
		String label = OZAndroidResource.getResource("security.dlg.security.label");
		TextView titleView = new TextView(context);
		layout.addView(titleView, new LinearLayout.LayoutParams((int) (titleWidthFactor * OZStorage.getDensityDPI()), (int) (35.0f * OZStorage.getDensityDPI())));
		titleView.setText("  " + label);
		titleView.setTextColor(Color.rgb(245, 245, 245));
		titleView.setGravity(Gravity.CENTER_VERTICAL);

		TextView lineView = new TextView(context);
		lineView.setBackgroundColor(Color.WHITE);
		parent.addView(lineView, new LinearLayout.LayoutParams(-1, 1));
	}
	
    /**
     * Rows are added in this order: ID, password, separator, buttons. The fields userIdEdit and
     * passwordEdit are assigned here, and the click handlers read them later.
     */
    private void ui() {
    	LinearLayout layout; 
        TextView idText;
        TextView pwdText;
        Button cancel; 
        
        // ID
        layout = new LinearLayout(context);
    	layout.setOrientation(LinearLayout.HORIZONTAL);
    	
    	idText = new TextView(context);
    	idText.setTextColor(Color.BLACK);
    	idText.setText("  " + OZAndroidResource.getResource("security.dlg.user.id.label"));
    	idText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    	
    	userIdEdit = new EditText(context);
    	userIdEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    	userIdEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
    	// A private IME option passed to the keyboard; what it does depends on the keyboard in
    	// use.
    	userIdEdit.setPrivateImeOptions("defaultInputmode=english");
    	
        // Both children use MATCH_PARENT width with weights, so LinearLayout shares the negative
        // leftover space by weight: the label ends up with about 30% of the row and the edit box
        // with 70%, the reverse of the raw numbers.
        layout.addView(idText,   new LinearLayout.LayoutParams(-1, -1, 0.7f));
        layout.addView(userIdEdit, new LinearLayout.LayoutParams(-1, -1, 0.3f));
        rootLayout.addView(layout);

        // Password
        layout = new LinearLayout(context);
    	layout.setOrientation(LinearLayout.HORIZONTAL);
    	
    	pwdText = new TextView(context);
    	pwdText .setTextColor(Color.BLACK);
    	pwdText.setText("  " + OZAndroidResource.getResource("security.dlg.user.pwd.label"));
    	pwdText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    	
    	passwordEdit = new EditText(context);
    	passwordEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    	// The password variation masks the characters as they are typed.
    	passwordEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
    	
        layout.addView(pwdText,   new LinearLayout.LayoutParams(-1, -1, 0.7f));
        layout.addView(passwordEdit, new LinearLayout.LayoutParams(-1, -1, 0.3f));
        rootLayout.addView(layout);
        
        OZUtilView.addSeperaterTopMarginZeroView(context,rootLayout);
           
        // OK / Cancel buttons
        layout = new LinearLayout(context);
    	layout.setOrientation(LinearLayout.HORIZONTAL);
    	layout.setGravity(Gravity.CENTER_VERTICAL);
    	
    	cancel = new Button(context);
    	cancel.setText(" " + OZAndroidResource.getResource(60014) + " ");
    	cancel.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// postAtFrontOfQueue runs the keyboard hiding and dismissal ahead of other pending
    			// messages. HIDE_IMPLICIT_ONLY hides the keyboard only if it was not opened
    			// explicitly.
    			getHandler().postAtFrontOfQueue(new Runnable(){
    				@Override
    				public void run() {
    					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    					imm.hideSoftInputFromWindow(userIdEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    					imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    					imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    					dialog.dismiss();
    				}
    			});
    			
    			// submit after the dialog has been dismissed
    			getHandler().postDelayed(new Runnable(){
    				@Override
    				public void run() {
    					// The field texts are read when this runs, 100 ms after the click, and are
    					// sent with false. postInvalidate then schedules a redraw of mainView.
    					mainView.nativOnSetIDPassword(false, userIdEdit.getText().toString(), passwordEdit.getText().toString());
        				mainView.postInvalidate();
    				}
    			},100);
    		}
    	});
    	Button confirm = new Button(context);
    	confirm.setText(" " + OZAndroidResource.getResource(60015) + " ");
    	confirm.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Dismisses first and reports synchronously, sending true with an empty ID and
    			// password rather than the field contents. Flag 0 hides the keyboard however it
    			// was opened.
    			dialog.dismiss();
    			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    			imm.hideSoftInputFromWindow(userIdEdit.getWindowToken(), 0);
    			imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    			imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    			mainView.nativOnSetIDPassword(true, "", "");
    		}
    	});
    	
        // Equal weights give the two buttons equal shares of the row.
        layout.addView(cancel,   new LinearLayout.LayoutParams(-1, -1, 0.5f));
        layout.addView(confirm, new LinearLayout.LayoutParams(-1, -1, 0.5f));
        rootLayout.addView(layout);
	}
}
