/*
 * Runs whole MainActivity sessions against the stub server and checks the server-facing steps.
 * These are the delivery the server stores and its DOCUMENT_NO reaching MainActivity.documentNo,
 * the signature panel chosen for company 0007 from the bank the server names, a duplicate delivery
 * the server refuses, and a wrong secret that stops the session before any delivery is saved.
 * start builds the launch intent from the delivery_info resource with the company code and
 * delivery number replaced, and ends the previous session first. Waiting is done through
 * StartActivityVersionTest.await, which advances the main looper's clock.
 */
package com.torvemex.system.mvm.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.torvemex.system.R;
import com.torvemex.system.Sessions;
import com.torvemex.system.db.DatabaseManagerTest;
import com.torvemex.system.view.MainActivity;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.server.ZesStubServer;

/** The server half of a session: authorize, version check, bank info (0007) and save delivery. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityServerTest {
    private ZesStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ZesStubServer.start(18080);
        // A new DatabaseManager keeps each test from reusing the database an earlier test created.
        DatabaseManagerTest.freshManager();
        // Allowing package installs lets the session go past the unknown-sources step without
        // showing its dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @After
    public void tearDown() {
        server.stop();
        // the bank code is a static the next session would otherwise start from
        MainActivity.bankCode = "032";
    }

    private ActivityController<MainActivity> session;

    /** Starts a session; as on the phone, the one before has ended. */
    private MainActivity start(String companyCode, String deliveryNo) throws Exception {
        if (session != null) {
            // Only one session runs at a time, so the controller is kept in a field and the
            // previous activity is taken through pause, stop and destroy before the next is built.
            session.pause().stop().destroy();
        }
        JSONObject request = new JSONObject(RuntimeEnvironment.getApplication().getString(R.string.delivery_info));
        // The request is the resource's JSON with COMPANYCODE and DELIVERYNO overridden and the
        // IS_TEST key dropped.
        request.put("COMPANYCODE", companyCode).put("DELIVERYNO", deliveryNo).remove("IS_TEST");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", request.toString());
        session = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return session.get();
    }

    @Test
    public void theSavedDeliveryIsHeldByTheServerAndItsDocumentNoReachesTheApp() throws Exception {
        start("0004", "0004123456789012");

        // Waits until the stub server has stored exactly one delivery.
        StartActivityVersionTest.await(() -> server.getDeliveries().size() == 1);
        JsonObject saved = server.getDeliveries().get(0);
        assertEquals("0004123456789012", saved.get("DELIVERYNO").getAsString());
        // documentNo is a static on MainActivity, so the wait ends once it equals the DOCUMENT_NO
        // the server assigned to the stored delivery.
        StartActivityVersionTest.await(() -> saved.get("DOCUMENT_NO").getAsString().equals(MainActivity.documentNo));
    }

    /** 0007 saves the delivery after the bank answer, so the panel is the answered bank's (032 when refused). */
    @Test
    public void bcCardShowsThePanelOfTheBankTheServerNames() throws Exception {
        // The two arrays run in parallel: the i-th delivery number expects the i-th panel, for
        // example "0007123456789013" expects layout_sign_bc_nh and "0007123456789014" expects
        // layout_sign_hana.
        String[] deliveryNos = {"0007123456789015", "0007123456789013", "0007123456789012", "0007123456789014"};
        int[] shown = {R.id.layout_sign_bc_bs, R.id.layout_sign_bc_nh, R.id.layout_sign_bc_bs, R.id.layout_sign_hana};
        for (int i = 0; i < deliveryNos.length; i++) {
            MainActivity activity = start("0007", deliveryNos[i]);
            // allSignatureLayoutId is private and is read by reflection; it is non-null once the
            // activity has chosen its panel.
            StartActivityVersionTest.await(() -> ReflectionHelpers.getField(activity, "allSignatureLayoutId") != null);
            for (int panel : new int[] {R.id.layout_sign_bc_bs, R.id.layout_sign_bc_nh, R.id.layout_sign_hana}) {
                // Each of the three panels must be visible exactly when it is the expected one,
                // and the delivery number is the assertion message, so a failure names the case.
                assertEquals(deliveryNos[i], panel == shown[i], activity.findViewById(panel).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void aDeliveryTheServerRefusesShowsItsMessageAndExitsMinus100() throws Exception {
        start("0004", "0004123456789012");
        StartActivityVersionTest.await(() -> server.getDeliveries().size() == 1);
        // The same delivery number is sent again after the server already holds it.
        MainActivity again = start("0004", "0004123456789012");

        String refusal = "이미 등록된 배송번호입니다. (0004123456789012)";
        // Tapping OK on the dialog that shows the server's message ends the session with -100 and
        // that message under "msg".
        assertTrue(Sessions.tap(refusal, Sessions.OK));
        assertEquals(-100, shadowOf(again).getResultCode());
        assertEquals(refusal, Sessions.result(again).getString("msg"));
    }

    @Test
    public void aWrongSecretShowsTheAuthorizeAlertAndExitsWithMinus300() throws Exception {
        // With the secret refused, authorization fails before any delivery is sent.
        server.config().setProperty("secret", "another-secret");
        MainActivity activity = start("0004", "0004123456789012");

        StartActivityVersionTest.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the authorize alert finishes the activity with -300, and the
        // server must hold no delivery.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartActivityVersionTest.await(activity::isFinishing);
        assertEquals(-300, shadowOf(activity).getResultCode());
        assertEquals(0, server.getDeliveries().size());
    }
}
