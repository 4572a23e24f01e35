/*
 * Shows a dimmed dialog with an agreement checkbox. When the close view is tapped, it reports
 * whether the box is checked to the BooleanHandler given at construction and then dismisses
 * itself.
 */
package com.torvemex.system.arch.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.torvemex.system.R;
import com.torvemex.system.mvm.ozreport.BooleanHandler;

public class MembersAgreementDialog extends Dialog {
    public MembersAgreementDialog(Context context, BooleanHandler resultListener) {
        super(context);
        this.resultListener = resultListener;
    }

    BooleanHandler resultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // The window attributes are replaced by fresh LayoutParams, so only the dim flag and a dim
        // amount of 0.8 are set and every other field keeps its default.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_lotte_members_agree);

        findViewById(R.id.lotte_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is read only at the moment of the tap, so the handler receives its
                // state at close time.
                boolean checked = ((CheckBox) findViewById(R.id.lotte_popup_check_agree)).isChecked();
                resultListener.handle(checked);
                dismiss();
            }
        });
    }
}
