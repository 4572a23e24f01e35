/*
 * Exercises OzReportViewModel in MainActivity sessions against the stub server. Without a licence,
 * the viewer alert ends the session with -400 and no viewer frame is added. The other two tests
 * use ViewerBehindCheck.open to get a shown report past the licence check. They then fire user and
 * input events through the report's shadow and check the result: the left and right buttons, the
 * floating button, the agreement input data, the members popup, and the sign popup with its
 * EVT_SIGN external events.
 */
package com.torvemex.system.mvm.ozreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.torvemex.system.R;
import com.torvemex.system.Sessions;
import com.torvemex.system.view.MainActivity;
import com.torvemex.system.view.layoutId.SignaturePanelTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import oz.main.MainFrameView;
import stub.engine.ShadowOZReportViewerImpl;
import stub.server.ZesStubServer;

/** The e-form in OzReportViewModel, refused without a licence, and its events behind the check. */
@RunWith(RobolectricTestRunner.class)
public class OzReportViewModelTest {

    private ZesStubServer server;

    @Before
    public void startServer() {
        server = ZesStubServer.start(18080);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void withoutALicenceTheViewerAlertExitsMinus400() throws Exception {
        // 0014 has no signature panel: the viewer opens as soon as the delivery is saved
        MainActivity activity = Sessions.start(Sessions.request("0014"));

        // OK on the licence alert ends the session with -400, set both as the result code and as
        // the "code" string.
        assertTrue(Sessions.tap("licence", Sessions.OK));
        assertEquals(-400, shadowOf(activity).getResultCode());
        assertEquals("-400", Sessions.result(activity).getString("code"));
        // The viewer's main frame is never added to the activity.
        assertNull(activity.findViewById(MainFrameView.ID_MAINFRAME));
        // The app still routes the viewer's transport through its own poster.
        assertEquals(HttpRequestPoster.class.getName(), System.getProperty("USER_REQUEST"));
    }

    @Test
    public void behindTheCheckTheReportAndItsEventsReachTheApp() throws Exception {
        MainActivity activity = Sessions.start(Sessions.request("0002"));
        OzReportViewModel vm = activity.getBinding().getOzReportViewModel();
        ShadowOZReportViewerImpl report = ViewerBehindCheck.open(activity);
        assertEquals(Boolean.TRUE, vm.getReadyLiveData().getValue());
        View left = activity.findViewById(R.id.main_button_left);
        View right = activity.findViewById(R.id.main_button_right);
        // The report starts with the left button hidden and the right one shown; a right click
        // swaps them and a left click shows the right one again.
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        right.performClick();
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertEquals(View.VISIBLE, right.getVisibility());

        // The "send" event with "show" brings up the floating button.
        report.fireUserEvent("send", "show", "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_framelayout_fab).getVisibility());

        // The input is set on the report before the "data" event, so the agreement's input data
        // combines the event's JSON, the report's field value and a T_LB_TOTAL_COUNT of "2".
        report.setInput("T_RG_AGREE_YN", "Y");
        report.fireUserEvent("data", "{\"T_LB_CNSG_CD\":\"0002\"}", "");
        JSONObject input = new JSONObject(vm.getAgreementEntity().getUseInputData());
        assertEquals("2", input.getString("T_LB_TOTAL_COUNT"));
        assertEquals("0002", input.getString("T_LB_CNSG_CD"));
        assertEquals("Y", input.getString("T_RG_AGREE_YN"));

        // The popup event answers "pass" and posts its dialog, which the looper must run before
        // the dialog can be found.
        assertEquals("pass", report.fireUserEvent("popup", "members", ""));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog members = ShadowDialog.getLatestDialog();
        ((CheckBox) members.findViewById(R.id.lotte_popup_check_agree)).setChecked(true);
        members.findViewById(R.id.lotte_popup_close).performClick();
        // Checking agree and closing the popup sends one external event carrying "agree".
        assertEquals(List.of(List.of("agree")), report.getExternalEvents());

        // the sign buttons belong to other companies' forms: nothing opens here
        report.fireInputEvent("T_SP_REQ_BG1", "OnClick", "");
        assertNull(SignaturePanelTest.dialogWith(R.id.btn_sign_ok));
    }

    @Test
    public void aSignButtonOfThe0014FormOpensTheSignPopupAndSendsEvtSign() throws Exception {
        MainActivity activity = Sessions.start(Sessions.request("0014"));
        ShadowOZReportViewerImpl report = ViewerBehindCheck.open(activity);

        // A click on a non-sign field and an OnChange on a sign field both leave the sign popup
        // closed; only OnClick on a sign field opens it.
        report.fireInputEvent("T_LB_NAME", "OnClick", "");
        report.fireInputEvent("T_SP_REQ_BG1", "OnChange", "");
        assertNull(SignaturePanelTest.dialogWith(R.id.btn_sign_ok));

        report.fireInputEvent("T_SP_REQ_BG1", "OnClick", "");
        // After signing, the popup is closed and the first external event holds EVT_SIGN, the
        // field name and two PNG data URIs.
        Dialog popup = SignaturePanelTest.signShownPopup();
        assertFalse(popup.isShowing());
        List<String> sign = report.getExternalEvents().get(0);
        assertEquals(List.of("EVT_SIGN", "T_SP_REQ_BG1"), sign.subList(0, 2));
        assertTrue(sign.get(2).startsWith("data:image/png;base64,"));
        assertTrue(sign.get(3).startsWith("data:image/png;base64,"));

        // the server's SIGN_REUSE is Y: the next sign button opens with the kept drawings
        report.fireInputEvent("T_SP_EXT_BG1", "OnClick", "");
        // The main looper must run before the next popup can be found.
        shadowOf(Looper.getMainLooper()).idle();
        // OK is pressed without drawing, so the event must repeat the two images from the first
        // signing.
        SignaturePanelTest.dialogWith(R.id.btn_sign_ok).findViewById(R.id.btn_sign_ok).performClick();
        assertEquals(List.of("EVT_SIGN", "T_SP_EXT_BG1", sign.get(2), sign.get(3)), report.getExternalEvents().get(1));
    }
}
