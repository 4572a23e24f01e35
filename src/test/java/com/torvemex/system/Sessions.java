package com.torvemex.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.torvemex.system.db.DatabaseManager;
import com.torvemex.system.view.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Starts MainActivity for a result as a calling app does, and waits on its steps. */
public final class Sessions {

    private Sessions() {
    }

    /** A caller's request for the given company (delivery number starts with the company code). */
    public static String request(String companyCode) {
        return "{\"DELIVERYNO\":\"" + companyCode + "123456789012\",\"ISSUEDATE\":\"20250828\",\"REGNO\":\"9001011\","
                + "\"DELIVERYCODE\":\"D0001\",\"COMPANYCODE\":\"" + companyCode + "\",\"DELIVERYTYPE\":\"01\","
                + "\"ORDERNO\":\"20250828\",\"NAME\":\"홍길동\",\"COMPANYMEMO\":\"메모\",\"LCNS_DIV\":\"01\","
                + "\"LCNS_NAME\":\"주민등록증\",\"LCNS_ISSUE_YMD\":\"20200101\",\"LCNS_ISSUE_ORGAN\":\"서울특별시\","
                + "\"LCNS_NO\":\"9001011234567\"}";
    }

    /** Started by an allowed caller that allowed installs from unknown sources. */
    public static MainActivity start(String request) {
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (request != null) {
            intent.putExtra("data", request);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        shadowOf(controller.get()).setCallingPackage("com.pace.torvemex");
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds (false after 20 s). */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Waits for an alert whose message contains the text and taps the button. */
    public static boolean tap(String text, int button) {
        boolean shown = await(() -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && alert.isShowing() && String.valueOf(shadowOf(alert).getMessage()).contains(text);
        });
        if (shown) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown;
    }

    /** The send button pressed twice as the user does: OK on the preview alert, then confirm on the send alert. */
    public static boolean previewAndSend(MainActivity activity) {
        activity.findViewById(R.id.fab).performClick();
        if (!tap(activity.getString(R.string.main_alert_preview_body), OK)) {
            return false;
        }
        activity.findViewById(R.id.fab).performClick();
        return tap(activity.getString(R.string.main_alert_send_body), CONFIRM);
    }

    /** The "data" extra of the activity's result. */
    public static JSONObject result(Activity activity) throws Exception {
        return new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    public static final int OK = DialogInterface.BUTTON_NEGATIVE;
    public static final int CONFIRM = DialogInterface.BUTTON_POSITIVE;
}
