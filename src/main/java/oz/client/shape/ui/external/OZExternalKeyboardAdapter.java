/*
 * Builds and shows an Android dialog that serves as an external keyboard for a text box command,
 * and ends the text box's edit when the dialog closes. show calls create, which first runs the
 * optional focus script and then dialogBuilderInit. That method asks the text box for its input
 * component and builds either a dialog laid out by the component's builder or one made by a
 * subclass. Subclasses must supply getContentView and may override the boolean, view and listener
 * hooks to change the tooltip, the prev/next buttons, key handling and focus scripting. Prev and
 * next clicks run a text box script and then call requestDismiss(true).
 */
package oz.client.shape.ui.external;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import oz.api.OZRTextBoxCmd;
import oz.api.OZRTextBoxCmdImpl;
import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.OZInputComponent;
import oz.client.shape.ui.OZInputComponent$OZInputComponentDialogBuilder;
import oz.util.OZButton;

abstract public class OZExternalKeyboardAdapter {
	private OnDismissRequestListener mOnDismissRequestListener;
	private OZRTextBoxCmdImpl mTextbox;
	public OZExternalKeyboardAdapter(OZRTextBoxCmd textbox){
		// The cast means only OZRTextBoxCmdImpl instances are accepted at runtime; any other
		// OZRTextBoxCmd throws ClassCastException here.
		this.mTextbox = (OZRTextBoxCmdImpl) textbox;
	}
	public DialogInterface.OnDismissListener getOnDialogDismiss() {
		return new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, so if the dismiss-request listener closes the dialog,
				// endEdit runs again after requestDismiss has already called it.
				if(getTextBoxCmd() != null) getTextBoxCmd().endEdit();
			}
		};
	}
	public void setOnDismissRequestListener(OnDismissRequestListener l){
		mOnDismissRequestListener = l;
	}
	public void requestDismiss(){
		requestDismiss(false);
	}
	/**
	 * byUser is true from the prev/next clicks and false from requestDismiss(). With focus events
	 * on, the script receives true only for a non-user dismissal when allowFocusSubscreenIgnore is
	 * true; with the defaults it receives false.
	 */
	public void requestDismiss(boolean byUser){
		if(useFocusEvent()){
			if(getTextBoxCmd() != null){
				((OZRTextBoxCmdImpl) getTextBoxCmd()).script(OZRTextBoxCmdImpl.SCRIPT_STRS[4], new Object[]{allowFocusSubscreenIgnore() && byUser == false});
			}
		}
		if(mOnDismissRequestListener != null){
			mOnDismissRequestListener.onDismissRequest(byUser);
		}
		if(getTextBoxCmd() != null) getTextBoxCmd().endEdit();
	}
	/**
	 * Focus scripting and subscreen ignoring are both off unless a subclass overrides these hooks.
	 */
	public boolean allowFocusSubscreenIgnore(){
		return false;
	}
	public boolean useFocusEvent(){
		return false;
	}
	public Dialog create(Context context){
		// The focus script fires before building, so it runs even when dialogBuilderInit then
		// returns null.
		callFocusEvent();
		return dialogBuilderInit(context);
	}
	public void callFocusEvent() {
		if(useFocusEvent()){
			if(getTextBoxCmd() != null){
				// Expects the first element of the script result to be a non-null Boolean, because
				// unboxing null throws NullPointerException.
				boolean disableRepaint = (Boolean)((OZRTextBoxCmdImpl) getTextBoxCmd()).script(OZRTextBoxCmdImpl.SCRIPT_STRS[5], null)[0];
				((OZRTextBoxCmdImpl) getTextBoxCmd()).script(OZRTextBoxCmdImpl.SCRIPT_STRS[3], new Object[]{
						allowFocusSubscreenIgnore() && disableRepaint == false});
			}
		}
	}
	public boolean isDefaultDialogBuilder(){
		return true;
	}
	private Dialog dialogBuilderInit(final Context context) {
		// A null return makes show skip dialog.show.
		if(context == null) return null;
		Object[] objss = mTextbox.script(OZRTextBoxCmdImpl.SCRIPT_STRS[2], null);
		if(objss == null || objss[0] == null) return null;
		// The component must be an ICEditWnd, or this cast throws ClassCastException.
		final OZInputComponent control = (ICEditWnd) objss[0];
		final OZInputComponent$OZInputComponentDialogBuilder builder = control.requestDialogBuilder(context);
		final String tooltip = control.getTooltip_2();
		final boolean enablePrevNext = control.isEnablePrevNext();
		final boolean showPrevBtn = control.isShowPrevBtn();
		final boolean showNextBtn = control.isShowNextBtn();
		Dialog dialog = null;
		// On the custom path the component's builder is fetched but unused, and the dialog comes
		// from createCustomDialog.
		if(isDefaultDialogBuilder()){
			dialog = makeDialog(context, builder, tooltip, enablePrevNext,
					showPrevBtn, showNextBtn, control.getPrevButton(), control.getNextButton());
		}else{
			dialog = makeDialog(context, tooltip, enablePrevNext, showPrevBtn, showNextBtn);
		}

		if(dialog != null){
			dialog.setOnDismissListener(getOnDialogDismiss());
			DialogInterface.OnKeyListener onkey = getOnKeyListener();
			if(onkey != null){
				dialog.setOnKeyListener(onkey);
			}
		}
		return dialog;
	}
	public DialogInterface.OnKeyListener getOnKeyListener() {
		return null;
	}
	private Dialog makeDialog(final Context context, OZInputComponent$OZInputComponentDialogBuilder builder, String tooltip,
							  boolean enablePrevNext, boolean showPrevBtn, boolean showNextBtn, OZButton prev, OZButton next) {
		View btnPrev = null, btnNext = null;
		FrameLayout contentLayout = new FrameLayout(context);
		View contentView = getContentView(context, tooltip, enablePrevNext, showPrevBtn, showNextBtn);
		// The tooltip needs a non-empty string and the hook's consent. The prev/next row needs the
		// component flag, the hook, and at least one button marked to show.
		boolean enableTooltip = tooltip != null && tooltip.isEmpty() == false && isEnableShowTooltip();
		boolean enablePrevNextBtn = enablePrevNext && isEnableShowPrevNextButton() && (showPrevBtn || showNextBtn);
		if(enableTooltip){
			builder.setTitle(tooltip);
			builder.setTitleTextColor(getTooltipColor());
		}
		builder.setUseCustomView(true);
		if(contentView != null){
			// measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size.
			contentView.measure(0, 0);
			contentLayout.addView(contentView);
		}
		
		builder.addView(contentLayout, 12000);

		if (enablePrevNextBtn) {
			btnPrev = getPrevButton(context);
			btnNext = getNextButton(context);
			// If the subclass supplies neither button, the component's own buttons are used. If it
			// supplies only one, the other slot stays empty.
			if(btnPrev == null && btnNext == null){
				builder.addPrevNextButton(prev, next, 11210, 11230, getOnPrevClick(), getOnNextClick());
			}else{
				if(btnPrev != null){
					builder.addView(btnPrev, 11210);
					btnPrev.setOnClickListener(getOnPrevClick());
				}
				if(btnNext != null){
					builder.addView(btnNext, 11230);
					btnNext.setOnClickListener(getOnNextClick());
				}
			}
		} else if (enableTooltip) {
			builder.setUseCustomTitle(0xf0);
		} else {
			builder.setUseCustomTitle(0);
		}
		// When the prev/next row is enabled, the lookups below assume the built layout contains
		// ids 11210, 11220 and 11230.
		Dialog dialog = builder.create();
		View titleContentLayout = dialog.findViewById(10000);
		if(titleContentLayout != null)
			titleContentLayout.setPadding(0, titleContentLayout.getPaddingTop(), 0, titleContentLayout.getPaddingBottom());
		if(dialog.findViewById(11000) != null){
			if (enableTooltip) {
				dialog.findViewById(11120).measure(0, 0);
				if(dialog.findViewById(11200) != null){
					dialog.findViewById(11210).measure(0, 0);
					dialog.findViewById(11230).measure(0, 0);
				}
			}else if(enablePrevNextBtn) {
				dialog.findViewById(11210).setBackgroundColor(0xe6ffffff);
				dialog.findViewById(11230).setBackgroundColor(0xe6ffffff);
			}
			dialog.findViewById(11000).measure(0, 0);
		}
		if (enableTooltip || enablePrevNextBtn) {
			if(enablePrevNextBtn){
				// Worked example: content 300 wide with buttons of 80 and 80 and a divider of 20
				// gives w = 120; with a tooltip, 11100 is hidden. Content of 150 gives w = -30,
				// and 11220 turns INVISIBLE but keeps its space. With no content view, w starts at
				// 0, so any button width makes it negative.
				int w = 0, wtotal = 0, wbetween = 0;
				if(contentView != null){
					contentLayout.measure(0, 0);
					w = contentLayout.getMeasuredWidth();
				}
				wbetween = dialog.findViewById(11210).getMeasuredWidth();
				wtotal += wbetween;
				wbetween = dialog.findViewById(11230).getMeasuredWidth();
				wtotal += wbetween;
				wbetween = dialog.findViewById(11220).getMeasuredWidth();
				wtotal += wbetween;

				// space left beside the content after the prev/next buttons and the divider
				w -= wtotal;
				if(enableTooltip){
					dialog.findViewById(10000).setBackgroundColor(0xe6ffffff);
					if(w < 0){
						dialog.findViewById(11220).setVisibility(View.INVISIBLE);
					}else{
						dialog.findViewById(11100).setVisibility(View.GONE);	
					}
				}else{
					dialog.findViewById(11100).setVisibility(View.GONE);
				}
			}else{
				dialog.findViewById(11000).setBackgroundColor(0xe6ffffff);
			}
		}
		// Without dimming and with a transparent window background, only the builder's views are
		// drawn over the screen behind.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return dialog;
	}
	protected Dialog createCustomDialog(Context context){
		// The default returns null, so a subclass that turns off the default builder must override
		// this or it gets no dialog.
		return null;
	}
	protected void initCustomDialog(Context context, Dialog dialog, String tooltip,
			boolean enablePrevNext, boolean showPrevBtn, boolean showNextBtn,
			View contentLayout, View BtnPrev, View BtnNext){
		
	}
	private Dialog makeDialog(final Context context, String tooltip,
							  boolean enablePrevNext, boolean showPrevBtn, boolean showNextBtn) {
		View btnPrev = null, btnNext = null;
		Dialog dialog = createCustomDialog(context);
		if(dialog != null){
			btnPrev = getPrevButton(context);
			if(btnPrev != null){
				btnPrev.setOnClickListener(getOnPrevClick());
			}
			btnNext = getNextButton(context);
			if(btnNext != null){
				btnNext.setOnClickListener(getOnNextClick());
			}
			FrameLayout contentLayout = new FrameLayout(context);
			View contentView = getContentView(context, tooltip, enablePrevNext, showPrevBtn, showNextBtn);
			if(contentView != null){
				contentLayout.addView(contentView);
			}
			// Receives the wrapped content and the buttons with their click listeners already set
			// (either may be null), and must place them in the dialog itself.
			initCustomDialog(context, dialog, tooltip, enablePrevNext, showPrevBtn, showNextBtn, contentLayout, btnPrev, btnNext);
		}
		return dialog;
	}
	public boolean isEnableShowTooltip(){
		return true;
	}
	public boolean isEnableShowPrevNextButton(){
		return true;
	}
	public int getTooltipColor(){
		return 0xff000000;
	}
	public View.OnClickListener getOnPrevClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Prev and next differ only in the script index they run before dismissing as a
				// user action.
				if(getTextBoxCmd() != null) getTextBoxCmd().script(OZRTextBoxCmdImpl.SCRIPT_STRS[0]);
				requestDismiss(true);
			}
		};
	}

	public View.OnClickListener getOnNextClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getTextBoxCmd() != null) getTextBoxCmd().script(OZRTextBoxCmdImpl.SCRIPT_STRS[1]);
				requestDismiss(true);
			}
		};
	}
	public View getPrevButton(final Context context){
		return null;
	}
	public View getNextButton(final Context context){
		return null;
	}

	public OZRTextBoxCmd getTextBoxCmd(){
		return mTextbox;
	}
	public abstract View getContentView(final Context context, final String tooltip,
			boolean enablePrevNext, boolean showPrevBtn, boolean showNextBtn);
	/**
	 * Returns null without showing anything when create could not build a dialog.
	 */
	public Dialog show(Context context) {
		Dialog dialog = create(context);
		if(dialog != null) dialog.show();
		return dialog;
	}
}
