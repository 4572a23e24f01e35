/*
 * Runs a MainActivity session with package installs disallowed and a calling package other than
 * the app's. The unknown-sources dialog is confirmed, and the settings screen's result is
 * delivered back only after installs are allowed and every permission PermissionHelper lists is
 * granted. The session must then show the no-calling-permission alert, and after OK the activity
 * finishes with RESULT_CANCELED.
 */
package com.torvemex.system.mvm.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.torvemex.system.R;
import com.torvemex.system.Sessions;
import com.torvemex.system.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** After the unknown-sources detour, the permissions are checked and a foreign caller is refused. */
@RunWith(RobolectricTestRunner.class)
public class PermissionViewModelTest {

    @Test
    public void aCallerNotAllowedIsRefusedWithoutAResult() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        Intent intent = new Intent(app, MainActivity.class).putExtra("data", Sessions.request("0002"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        // The calling package is set on the built activity before setup, so it is already in place
        // when the session starts.
        shadowOf(controller.get()).setCallingPackage("com.example.other");
        MainActivity activity = controller.setup().get();

        assertTrue(Sessions.tap("출처를 알 수 없는 앱", Sessions.CONFIRM));
        // The confirmation started a settings activity for a result; its intent is needed to
        // deliver that result back.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Installs and permissions are allowed before the result arrives, so the recheck passes
        // and the caller check comes next.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app).grantPermissions(new PermissionHelper(app).getPermissions());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);

        assertTrue(Sessions.tap(activity.getString(R.string.main_alert_body_no_calling_permission), Sessions.OK));
        assertTrue(activity.isFinishing());
        // A refused caller gets RESULT_CANCELED, the code an activity has when no result is set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
