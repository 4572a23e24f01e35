/*
 * Runs delivery sessions of MainActivity against a ZesStubServer and exercises the signature
 * panels of companies 0004, 0019 and 0001. startSession builds a session from a company's request
 * and waits until its confirm button is armed. recordViewerHandOver then swaps the binding's
 * OzReportViewModel for one that only keeps the JSON passed to initViewer, so each test can check
 * what the confirm button hands on. The static helpers find shown dialogs, draw strokes on pads
 * and sign the popup, on a 360 by 640 dp xhdpi screen with ShadowAtNameResources in place.
 */
package com.torvemex.system.view.layoutId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.torvemex.system.R;
import com.torvemex.system.Sessions;
import com.torvemex.system.databinding.DeliveryBinding;
import com.torvemex.system.mvm.ozreport.OzReportViewModel;
import com.torvemex.system.view.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.server.ZesStubServer;

/** The signature panel and sign popup, and the 0001 document-type dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAtNameResources.class)
public class SignaturePanelTest {
    /**
     * Each test gets its own server, stopped in tearDown only after the session is destroyed.
     */
    private ZesStubServer server;
    private ActivityController<MainActivity> session;
    private MainActivity activity;
    /**
     * Stays null until the recorded initViewer runs; the 0019 and 0001 tests rely on that to show
     * nothing was handed on yet. JUnit makes a new instance per test, so it starts null in each.
     */
    private JSONObject handedToViewer;

    @Before
    public void setUp() {
        server = ZesStubServer.start(18080);
    }

    @After
    public void tearDown() {
        // The session ends, so it stops observing the app's shared data before the next test.
        if (session != null) session.pause().stop().destroy();
        server.stop();
    }

    public static void await(BooleanSupplier condition) {
        // Turns a false answer from Sessions.await into a test failure.
        assertTrue(Sessions.await(condition));
    }

    /** A delivery session of the company, started from its request, up to its armed signature panel. */
    public static ActivityController<MainActivity> startSession(String companyCode, int confirmButtonId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The company's request from Sessions gets a JUMINNO added before it becomes the intent's
        // data extra.
        JSONObject request = new JSONObject(Sessions.request(companyCode)).put("JUMINNO", "9001011234567");
        Intent intent = new Intent(app, MainActivity.class).putExtra("data", request.toString());
        ActivityController<MainActivity> session = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The panel counts as armed once its confirm button has a click listener; waiting for that
        // replaces a fixed number of looper passes.
        await(() -> session.get().findViewById(confirmButtonId).hasOnClickListeners());
        return session;
    }

    private void recordViewerHandOver() {
        // The anonymous subclass overrides initViewer to only record its JSON, so no viewer is set
        // up. It must be installed before the confirm button is pressed.
        activity.getBinding().setOzReportViewModel(new OzReportViewModel(activity.getApplication()) {
            @Override
            public void initViewer(DeliveryBinding binding, JSONObject jsonObject) {
                handedToViewer = jsonObject;
            }
        });
    }

    /** The last shown dialog holding the view (other alerts of the session may stand over it). */
    public static Dialog dialogWith(int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // found is overwritten on each match, so among several shown dialogs holding the view
            // the last one wins. It stays null when none holds it, which the No test checks.
            if (d.isShowing() && d.findViewById(viewId) != null) found = d;
        }
        return found;
    }

    static boolean alertShown(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null message into "null", so an alert without a message does
            // not match and does not throw.
            if (d.isShowing() && d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) return true;
        }
        return false;
    }

    private static void stroke(View pad) {
        // One gesture: down at (60, 60), a move to (300, 120) 10 ms later, and up there at 20 ms,
        // all sharing the same down time.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 120, 0));
    }

    /** Once the opened sign popup is laid out, draws on both its pads and presses OK. */
    public static Dialog signShownPopup() {
        // Idling first lets the popup be shown and laid out before its pads get touches.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = dialogWith(R.id.btn_sign_ok);
        stroke(popup.findViewById(R.id.draw_recipient));
        stroke(popup.findViewById(R.id.draw_sign));
        popup.findViewById(R.id.btn_sign_ok).performClick();
        return popup;
    }

    private void signOnPopup(int recipientImageId) {
        activity.findViewById(recipientImageId).performClick();
        signShownPopup();
        // Lets the popup's result reach the panel's images before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedPopupFillsThePanelAndCollectiveSignHandsBothImagesToTheViewer() throws Exception {
        session = startSession("0004", R.id.btn_sign_confirm_0004);
        activity = session.get();
        recordViewerHandOver();

        activity.findViewById(R.id.img_recipient_0004).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = dialogWith(R.id.btn_sign_ok);
        // Pressing OK before any stroke must keep the popup open and raise the agreement alert.
        popup.findViewById(R.id.btn_sign_ok).performClick();
        assertTrue("empty pads are refused", popup.isShowing());
        assertTrue(alertShown(activity.getString(R.string.main_collective_signing_and_signing_agreement_popup_body)));

        stroke(popup.findViewById(R.id.draw_recipient));
        stroke(popup.findViewById(R.id.draw_sign));
        // With a stroke on both pads, OK closes the popup, fills both panel images and hides the
        // gray placeholder.
        popup.findViewById(R.id.btn_sign_ok).performClick();
        assertFalse(popup.isShowing());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_recipient_0004)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_sign_0004)).getDrawable());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.txt_gray_sign_0004).getVisibility());

        activity.findViewById(R.id.btn_sign_confirm_0004).performClick();
        // The confirm press hands ALL_SIGN Y and both images, as PNG data URLs, to the recorded
        // view model.
        assertEquals("Y", handedToViewer.getString("T_LB_ALL_SIGN"));
        assertTrue(handedToViewer.getString("T_LB_APP_INPUT_NAME").startsWith("data:image/png;base64,iVBOR"));
        assertTrue(handedToViewer.getString("T_LB_APP_INPUT_SIGN").startsWith("data:image/png;base64,iVBOR"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_sign_kookmin).getVisibility());
    }

    @Test
    public void choosingNoClearsTheSignatureAndProceedsWithN() throws Exception {
        session = startSession("0004", R.id.btn_sign_confirm_0004);
        activity = session.get();
        recordViewerHandOver();
        signOnPopup(R.id.img_recipient_0004);

        ((RadioGroup) activity.findViewById(R.id.radio_group_apply_all_sign_0004)).check(R.id.radio_btn_agree_apply_all_sign_no_0004);
        // Checking No clears the sign image at once, and taps on the recipient image no longer
        // open the popup.
        assertNull(((ImageView) activity.findViewById(R.id.img_sign_0004)).getDrawable());
        activity.findViewById(R.id.img_recipient_0004).performClick();
        assertNull("no popup without agreement", dialogWith(R.id.btn_sign_ok));

        activity.findViewById(R.id.btn_sign_confirm_0004).performClick();
        assertEquals("N", handedToViewer.getString("T_LB_ALL_SIGN"));
        // The sign field is handed on empty.
        assertEquals("", handedToViewer.getString("T_LB_APP_INPUT_SIGN"));
    }

    @Test
    public void hyundaiNeedsASignatureBeforeTheCollectiveSign() throws Exception {
        session = startSession("0019", R.id.btn_sign_confirm_0019);
        activity = session.get();
        recordViewerHandOver();

        // For 0019, pressing confirm with no signature raises the agreement alert and hands
        // nothing on.
        activity.findViewById(R.id.btn_sign_confirm_0019).performClick();
        assertTrue(alertShown(activity.getString(R.string.main_collective_signing_and_signing_agreement_popup_body)));
        assertNull(handedToViewer);
    }

    @Test
    public void shinhanChoosesTheSummaryDocumentBeforeTheViewer() throws Exception {
        session = startSession("0001", R.id.btn_sign_confirm_0001);
        activity = session.get();
        recordViewerHandOver();
        signOnPopup(R.id.img_recipient_0001);

        activity.findViewById(R.id.btn_sign_confirm_0001).performClick();
        // For 0001, confirm first opens the document-type dialog. The hand-over waits until btn_e
        // is pressed, which gives T_LB_GE_DO_CCD the value 2.
        assertNull(handedToViewer);
        dialogWith(R.id.btn_e).findViewById(R.id.btn_e).performClick();
        assertEquals("2", handedToViewer.getString("T_LB_GE_DO_CCD"));
        assertEquals("Y", handedToViewer.getString("T_LB_ALL_SIGN"));
    }
}
