/*
 * Builds the password prompt shown inside a Dialog: a colored header with a title, a one-pixel
 * white divider, a row with a label and a masked text field, a separator, and a row with two
 * buttons. The constructor builds everything, so the view is complete once constructed. Both
 * buttons pass the typed text to the MainFrameView native hooks. nativOnPasswordConfirm checks or
 * reports the text, and nativOnPasswordOK is told the outcome after the dialog is dismissed. The
 * Dialog passed in is closed by this view on a successful check or on cancel.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZPasswordUI extends FrameLayout {
    MainFrameView frameView;
    LinearLayout rootLayout;
    Context context;
    Dialog dialog;
    
    /**
     * Width of the header title in density-independent units. The pixel width is titleWidth times
     * OZStorage.getDensityDPI(), so 400 at a factor of 1.5 gives 600 px.
     */
    int titleWidth = 400;
    /**
     * Stays null until ui() runs from the constructor. The button listeners read it when clicked.
     */
    EditText passwordField = null;

    public OZPasswordUI(Context context, Dialog dialog, MainFrameView frameView) {
        super(context);
        this.context = context;
        this.dialog = dialog;
        this.frameView = frameView;

        // rootLayout stacks its children top to bottom in the order the helpers add them.
        // addTitleView must run before ui() so that the header comes first.
        rootLayout = new LinearLayout(context);
        rootLayout.setBackgroundColor(0xffffffff);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        addTitleView(context, rootLayout);
        ui();
        addView(rootLayout, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, 1.0f));
    }

    /**
     * Appends the header bar and then a divider to parent, both spanning the full width. The two
     * leading spaces in the title text act as left padding.
     */
    private void addTitleView(Context context, ViewGroup parent) {
        LinearLayout headLayout = new LinearLayout(context);
        headLayout.setBackgroundColor(Color.rgb(85, 119, 152));
        headLayout.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(headLayout, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setText("  " + OZAndroidResource.getResource("password.confirm.label"));
        title.setTextColor(Color.rgb(0xf5, 0xf5, 0xf5));
        title.setGravity(Gravity.CENTER_VERTICAL);
        // The title height is 35 times the density factor, truncated to an int, so a factor of 1.5
        // gives 52 px.
        headLayout.addView(
                title,
                new LinearLayout.LayoutParams(
                        (int)(OZStorage.getDensityDPI() * titleWidth),
                        (int)(OZStorage.getDensityDPI() * 35.0F)));

        // This blank TextView is 1 px high and forms the white line under the header.
        View view = new TextView(context);
        view.setBackgroundColor(Color.WHITE);
        parent.addView(
                view,
                new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, 1));
    }

    /**
     * Builds the body and appends it to rootLayout in this order: the label and field row, an
     * OZUtilView separator, then the ok and cancel row.
     */
    private void ui() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText("  " + OZAndroidResource.getResource("password.label"));
        label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        passwordField = new EditText(context);
        passwordField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // TYPE_TEXT_VARIATION_PASSWORD takes effect only when combined with TYPE_CLASS_TEXT, and
        // together they mask the typed characters.
        passwordField.setInputType(
                InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);

        layout.addView(label, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, 0.7f));
        layout.addView(passwordField, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, 0.3f));

        rootLayout.addView(layout);
        OZUtilView.addSeperaterTopMarginZeroView(context, rootLayout);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);

        Button ok = new Button(context);
        ok.setText(" " + OZAndroidResource.getResource(60014) + " ");
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The ok button passes 1 as the first argument, and cancel passes 0. The dialog
                // closes and success is reported only when the native check returns true;
                // otherwise the dialog stays open.
                boolean pass = frameView.nativOnPasswordConfirm(1, passwordField.getText().toString());
                if(pass) {
                    dialog.dismiss();
                    frameView.nativOnPasswordOK(pass);
                }
                else {
                    // Clearing the field after a failed check lets the user retype from empty.
                    passwordField.setText("");
                }
            }
        });

        Button cancel = new Button(context);
        cancel.setText(" " + OZAndroidResource.getResource(60015) + " ");
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The return value is ignored here. Cancel always closes the dialog and reports
                // false, but the typed text is still passed to the native side first.
                frameView.nativOnPasswordConfirm(0, passwordField.getText().toString());
                dialog.dismiss();
                frameView.nativOnPasswordOK(false);
            }
        });

        // Each button gets weight 0.5, so the two split the row evenly.
        buttonLayout.addView(ok, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, .5f));
        buttonLayout.addView(cancel, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, .5f));
        rootLayout.addView(buttonLayout);
    }
}
