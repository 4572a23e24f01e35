package com.torvemex.system.mvm.network.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.torvemex.system.R;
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
import org.robolectric.shadows.ShadowDialog;

import stub.server.ZesStubServer;

/** J1's server half: authorize, version check, bank info (0007) and save delivery. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityServerTest {
    private ZesStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ZesStubServer.start(18080);
        DatabaseManagerTest.freshManager();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @After
    public void tearDown() {
        server.stop();
        // the bank code is a static the next session would otherwise start from
        MainActivity.bankCode = "032";
    }

    private static MainActivity start(String companyCode, String deliveryNo) throws Exception {
        JSONObject request = new JSONObject(RuntimeEnvironment.getApplication().getString(R.string.delivery_info));
        request.put("COMPANYCODE", companyCode).put("DELIVERYNO", deliveryNo).remove("IS_TEST");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", request.toString());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void theSavedDeliveryIsHeldByTheServerAndItsDocumentNoReachesTheApp() throws Exception {
        start("0004", "0004123456789012");

        StartActivityVersionTest.await(() -> server.getDeliveries().size() == 1);
        JsonObject saved = server.getDeliveries().get(0);
        assertEquals("0004123456789012", saved.get("DELIVERYNO").getAsString());
        StartActivityVersionTest.await(() -> saved.get("DOCUMENT_NO").getAsString().equals(MainActivity.documentNo));
    }

    @Test
    public void bcCardAsksTheServerForItsIssuingBank() throws Exception {
        start("0007", "0007123456789013");

        StartActivityVersionTest.await(() -> "011".equals(MainActivity.bankCode));
    }

    @Test
    public void aWrongSecretShowsTheAuthorizeAlertAndExitsWithMinus300() throws Exception {
        server.config().setProperty("secret", "another-secret");
        MainActivity activity = start("0004", "0004123456789012");

        StartActivityVersionTest.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartActivityVersionTest.await(activity::isFinishing);
        assertEquals(-300, shadowOf(activity).getResultCode());
        assertEquals(0, server.getDeliveries().size());
    }
}
