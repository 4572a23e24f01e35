package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import oz.viewer.ui.dlg.OZLinearLayout;

class AParameterManager$ParameterTextBoxData extends AParameterManager$ParameterData {
    /**
     * Same id as the combo box spinner. Lookups stay within this item's own view.
     */
    public int BTN_ID_EDITTEXT = 10000;
    final AParameterManager mManager;
    private LinearLayout mView;

    public AParameterManager$ParameterTextBoxData(AParameterManager manager, String tag, String title, String value, int fixedTextWidth) {
        super(manager.getContext(), AParameterManager$ParameterData.TYPE_TEXTBOX, tag, title, value, fixedTextWidth);
        mManager = manager;
    }

    private EditText getEditText() {
        EditText editText = new EditText(mManager.getContext());
        editText.setPadding(AOverlayUtil.getDP10(), 0, AOverlayUtil.getDP10(), 0);
        editText.setId(BTN_ID_EDITTEXT);
        // This later call overrides the padding set above, leaving none.
        editText.setPadding(0, 0, 0, 0);
        editText.setSingleLine(true);
        editText.setText(getText());
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.BLACK);
        editText.setBackgroundDrawable(null);
        return editText;
    }

    @Override
    public String getTag() {
        return getKey();
    }

    @Override
    public String getValue() {
        // Reads the live text. If the view was never built, it is built here and returns the
        // initial text.
        return ((EditText) getFocusView()).getText().toString();
    }

    @Override
    public View getView() {
        if (this.mView == null)
        {
            this.mView = new LinearLayout(this.mManager.getContext());
            mView.setOrientation(LinearLayout.HORIZONTAL);
            mView.setGravity(Gravity.CENTER_VERTICAL);
            // For the first item, this 20dp left padding is cancelled by the manager's negative
            // margin.
            mView.setPadding(AOverlayUtil.getDP20(), AOverlayUtil.getDP10(), 0, AOverlayUtil.getDP10());

            OZLinearLayout boxEdittext = new OZLinearLayout(mManager.getContext());
            boxEdittext.setGravity(Gravity.CENTER_VERTICAL);
            EditText editText = getEditText();
            // Edit box width is the measured width plus 20dp.
            boxEdittext.addView(editText, new LinearLayout.LayoutParams(getMeasuredWidth() + AOverlayUtil.getDP20(), LinearLayout.LayoutParams.MATCH_PARENT));

            // The title is added first, so it sits left of the edit box.
            mView.addView(getTitleView(this.mManager.getContext()));
            mView.addView(boxEdittext, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return mView;
    }

    @Override
    public View getFocusView() {
        return getView().findViewById(BTN_ID_EDITTEXT);
    }

}
