/*
 * Robolectric tests of the identity dialog that selectContent opens for a 0004 session. The report
 * view model is swapped for one whose initViewer only records the JSON it gets. Each test presses
 * OK at several stages. A refusal shows as a "[title] message" toast with nothing recorded.
 * Acceptance is checked through the recorded fields. A stub server runs around each test, and
 * tearDown stops the session before the server.
 */
package com.torvemex.system.arch.tools;

import static com.torvemex.system.view.layoutId.SignaturePanelTest.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvemex.system.R;
import com.torvemex.system.databinding.DeliveryBinding;
import com.torvemex.system.mvm.ozreport.OzReportViewModel;
import com.torvemex.system.view.MainActivity;
import com.torvemex.system.view.layoutId.ShadowAtNameResources;
import com.torvemex.system.view.layoutId.SignaturePanelTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.ZesStubServer;

/** The identity dialog opened by the public selectContent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAtNameResources.class)
public class VerifyIdentityDialogsTest {
    /**
     * Started before each test on the same fixed port and stopped after it, so a test never meets
     * one left running.
     */
    private ZesStubServer server;
    /**
     * Set only by openIdentityDialog, so tearDown checks it for null.
     */
    private ActivityController<MainActivity> session;
    /**
     * Stays null until the dialog accepts the input; the tests use null to prove a press of OK was
     * refused.
     */
    private JSONObject handedToViewer;

    @Before
    public void setUp() {
        server = ZesStubServer.start(18080);
    }

    @After
    public void tearDown() {
        // Drives the activity through pause, stop and destroy in lifecycle order.
        if (session != null) session.pause().stop().destroy();
        server.stop();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Starts a 0004 session whose viewer only records what it is handed, and opens the identity dialog. */
    private Dialog openIdentityDialog() throws Exception {
        session = SignaturePanelTest.startSession("0004", R.id.btn_sign_confirm_0004);
        MainActivity activity = session.get();
        // Replaced before selectContent so that accepted input reaches this recording override
        // instead of the real viewer.
        activity.getBinding().setOzReportViewModel(new OzReportViewModel(activity.getApplication()) {
            @Override
            public void initViewer(DeliveryBinding binding, JSONObject jsonObject) {
                handedToViewer = jsonObject;
            }
        });
        VerifyIdentityDialogs.selectContent(activity.getBinding());
        // Runs the posted main-looper work so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return dialogWith(R.id.layout_dialog_verify_identity_button_ok);
    }

    @Test
    public void checksTheInputInOrderAndHandsTheLicenceToTheViewer() throws Exception {
        Dialog dialog = openIdentityDialog();
        MainActivity activity = session.get();
        // Every refusal toast is this bracketed title and a space, then the message.
        String title = "[" + activity.getString(R.string.main_alert_verify_identity_alert_title) + "] ";
        assertEquals("90-1", ((TextView) dialog.findViewById(R.id.layout_dialog_verify_identity_text_user_info)).getText().toString());
        // No ID type chosen yet, so OK is refused with message_01.
        dialog.findViewById(R.id.layout_dialog_verify_identity_button_ok).performClick();
        assertEquals(title + activity.getString(R.string.main_alert_verify_identity_alert_message_01), ShadowToast.getTextOfLatestToast());

        // This type choice leads to type D and code 02 in the JSON the viewer receives.
        dialog.findViewById(R.id.layout_dialog_verify_identity_button02).performClick();
        type(dialog, R.id.layout_dialog_verify_identity_body_edit_linense_number, "1234567890");
        type(dialog, R.id.layout_dialog_verify_identity_body_edit_organization, "서울경찰청");
        dialog.findViewById(R.id.layout_dialog_verify_identity_button_ok).performClick();
        // Number and organisation given but the date boxes empty, so OK is refused with
        // message_02.
        assertEquals("incomplete date", title + activity.getString(R.string.main_alert_verify_identity_alert_message_02), ShadowToast.getTextOfLatestToast());

        // One digit per box: four year boxes, two month boxes, two day boxes, joined in that order
        // into T_LB_IDCARD_DATE.
        String[] date = {"2", "0", "2", "0", "0", "1", "1", "5"};
        int[] boxes = {R.id.layout_dialog_verify_identity_body_edit_y1, R.id.layout_dialog_verify_identity_body_edit_y2,
                R.id.layout_dialog_verify_identity_body_edit_y3, R.id.layout_dialog_verify_identity_body_edit_y4,
                R.id.layout_dialog_verify_identity_body_edit_m1, R.id.layout_dialog_verify_identity_body_edit_m2,
                R.id.layout_dialog_verify_identity_body_edit_d1, R.id.layout_dialog_verify_identity_body_edit_d2};
        for (int i = 0; i < boxes.length; i++) {
            type(dialog, boxes[i], date[i]);
        }
        dialog.findViewById(R.id.layout_dialog_verify_identity_button_ok).performClick();
        // With the date complete but no area chosen, OK opens the area picker instead of handing
        // anything to the viewer.
        assertNull("no area yet: the picker opens", handedToViewer);
        // The first area button in the picker sets the area button text to "11".
        dialogWith(R.id.main_alert_verify_identity_dialog_button_area_01).findViewById(R.id.main_alert_verify_identity_dialog_button_area_01).performClick();
        assertEquals("11", ((Button) dialog.findViewById(R.id.layout_dialog_verify_identity_body_button_linense_area)).getText().toString());

        dialog.findViewById(R.id.layout_dialog_verify_identity_button_ok).performClick();
        assertEquals("D", handedToViewer.getString("T_RG_IDCARD_TYPE"));
        assertEquals("02", handedToViewer.getString("T_RG_IDCARD_CODE"));
        // The number is the area text followed by the typed number: "11" + "1234567890" gives
        // "111234567890".
        assertEquals("111234567890", handedToViewer.getString("T_LB_IDCARD_NUM"));
        assertEquals("20200115", handedToViewer.getString("T_LB_IDCARD_DATE"));
        assertEquals("서울경찰청", handedToViewer.getString("T_LB_IDCARD_AUTH"));
        assertEquals("0004", handedToViewer.getString("COMPANYCODE"));
    }

    @Test
    public void passportRefusedForMissingNumberThenAcceptedHandsThePlainIssueDateToTheViewer() throws Exception {
        Dialog dialog = openIdentityDialog();
        MainActivity activity = session.get();

        // This choice leads to type P in the viewer's JSON.
        dialog.findViewById(R.id.layout_dialog_verify_identity_button03).performClick();
        type(dialog, R.id.layout_dialog_verify_identity_body_edit_d1, "1");
        type(dialog, R.id.layout_dialog_verify_identity_body_edit_d2, "5");
        // The passport month is picked from a second dialog's first month button rather than
        // typed.
        dialogWith(R.id.main_alert_verify_identity_dialog_month_button_01).findViewById(R.id.main_alert_verify_identity_dialog_month_button_01).performClick();
        type(dialog, R.id.layout_dialog_verify_identity_body_edit_y1, "2");
        type(dialog, R.id.layout_dialog_verify_identity_body_edit_y2, "0");
        type(dialog, R.id.layout_dialog_verify_identity_body_edit_y3, "2");
        type(dialog, R.id.layout_dialog_verify_identity_body_edit_y4, "0");
        // All date parts are given but no passport number, and the refusal uses the same
        // message_02 text as the licence test's incomplete date.
        dialog.findViewById(R.id.layout_dialog_verify_identity_button_ok).performClick();
        assertEquals("[" + activity.getString(R.string.main_alert_verify_identity_alert_title) + "] "
                + activity.getString(R.string.main_alert_verify_identity_alert_message_02), ShadowToast.getTextOfLatestToast());
        assertNull("no passport number yet", handedToViewer);

        type(dialog, R.id.layout_dialog_verify_identity_body_edit_passport_number, "M12345678");
        dialog.findViewById(R.id.layout_dialog_verify_identity_button_ok).performClick();
        assertEquals("P", handedToViewer.getString("T_RG_IDCARD_TYPE"));
        assertEquals("M12345678", handedToViewer.getString("T_LB_IDCARD_NUM"));
        // Unlike the licence's digit-only date, the passport date goes to the viewer as day
        // digits, a three-letter month and the year.
        assertEquals("15JAN2020", handedToViewer.getString("T_LB_IDCARD_DATE"));
    }
}
