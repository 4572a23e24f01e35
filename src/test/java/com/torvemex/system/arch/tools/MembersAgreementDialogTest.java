package com.torvemex.system.arch.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.CheckBox;

import com.torvemex.system.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MembersAgreementDialogTest {

    @Test
    public void closeReportsTheCheckboxOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        MembersAgreementDialog dialog = new MembersAgreementDialog(activity, result -> answers.add(result));
        dialog.show();

        ((CheckBox) dialog.findViewById(R.id.lotte_popup_check_agree)).setChecked(true);
        dialog.findViewById(R.id.lotte_popup_close).performClick();

        assertEquals(List.of(true), answers);
        assertFalse(dialog.isShowing());
    }
}
