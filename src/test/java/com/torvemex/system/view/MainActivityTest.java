/*
 * Starts MainActivity from an intent whose data extra is a JSON request without DELIVERYNO, and
 * follows the no-request-data path to its end. The alert it raises is read back from
 * ShadowAlertDialog and its button is pressed. The test then checks the finished activity's result
 * code and result JSON.
 */
package com.torvemex.system.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.torvemex.system.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A request without DELIVERYNO shows the no-request-data alert; confirming returns -100 to the caller. */
    @Test
    public void missingDeliveryNoExitsWithMinus100() throws Exception {
        // The shadow package manager is allowed package installs before the activity is built, as
        // startSession in SignaturePanelTest also does.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("data", "{\"ISSUEDATE\":\"20250828\",\"REGNO\":\"9001011\",\"DELIVERYCODE\":\"D0001\","
                        + "\"COMPANYCODE\":\"0004\",\"DELIVERYTYPE\":\"01\",\"ORDERNO\":\"20250828\",\"NAME\":\"홍길동\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        // Runs the main-looper work queued during setup, so the alert is showing before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.main_alert_body_no_request_data),
                shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // the alert's only button, 확인
        // Lets the button's handler finish the activity before its result is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(-100, shadowOf(activity).getResultCode());
        // The result intent carries a JSON string in its data extra, where code is the text
        // "-100", while getResultCode gives the int.
        JSONObject data = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertEquals("-100", data.getString("code"));
        assertEquals(activity.getString(R.string.main_response_message_no_request_data), data.getString("msg"));
    }
}
