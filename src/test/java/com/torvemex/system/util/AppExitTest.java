/*
 * Drives MainActivity sessions to their exit and checks the activity result each one leaves. It
 * covers a back press confirmed in the manual-exit alert, ten idle minutes after a touch, and
 * every alert shown through showAlertForAppExit. Each case starts its own session through Sessions
 * and answers the alert through Sessions.tap. It reads the result code from the Robolectric shadow
 * and the message from Sessions.result.
 */
package com.torvemex.system.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.torvemex.system.R;
import com.torvemex.system.Sessions;
import com.torvemex.system.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The exits by hand and by timeout, and the result codes of showAlertForAppExit. */
@RunWith(RobolectricTestRunner.class)
public class AppExitTest {

    @Test
    public void backAndConfirmExitsMinus400() throws Exception {
        MainActivity activity = Sessions.start(null);
        activity.onBackPressed();

        assertTrue(Sessions.tap(activity.getString(R.string.main_alert_body_application_manual_exit), Sessions.CONFIRM));
        assertEquals(-400, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.main_response_message_application_manual_exit),
                Sessions.result(activity).getString("msg"));
    }

    @Test
    public void tenIdleMinutesAfterATouchExitMinus400() throws Exception {
        MainActivity activity = Sessions.start(null);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is the only user input, and the ten idle minutes below
        // are counted from it.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        // idleFor moves the main looper's clock ten minutes ahead and runs each delayed task that
        // falls due in that span, so the timeout fires with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(-400, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.main_response_message_application_timeout_exit),
                Sessions.result(activity).getString("msg"));
    }

    @Test
    public void eachExitAlertGivesItsResultCode() {
        // Each row pairs an alert's string resource with the result code the session must end
        // with. For the -1 row the test expects the alert body to read N/A instead of the resource
        // text.
        int[][] table = {
                {R.string.main_alert_body_authorize_connect_failure, -300},
                {R.string.main_alert_body_authorize_error_code, -300},
                {R.string.main_alert_body_authorize_failed, -300},
                {R.string.main_alert_body_no_permission, -200},
                {R.string.main_alert_body_no_request_data, -100},
                {R.string.main_alert_body_no_token, -400},
                {R.string.main_alert_body_server_data_save_failure, -600},
                {R.string.main_response_message_upgrade_fail, -1},
        };
        for (int[] row : table) {
            MainActivity activity = Sessions.start(null);
            activity.showAlertForAppExit(row[0], 7);
            String body = row[1] == -1 ? "N/A" : activity.getString(row[0]);
            assertTrue(Sessions.tap(body, Sessions.OK));
            // Finishing is awaited through Sessions.await, so the result code is read only once
            // the session has begun to finish.
            assertTrue(Sessions.await(activity::isFinishing));
            // The resource text is the assertion message, so a failing row names its alert.
            assertEquals(activity.getString(row[0]), row[1], shadowOf(activity).getResultCode());
        }
    }
}
