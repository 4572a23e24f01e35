/*
 * Tests what StartActivity does on launch. When the server is down it shows the connect-failure
 * toast. When the server's version is the same it goes straight to MainActivity. When the server's
 * version is higher it asks to upgrade, downloads the served APK and starts its install, or shows
 * a failure alert if the download fails. Each test shapes the stub server through its config
 * before building the activity. The private helpers read Robolectric's records of the latest
 * dialog and of the started activities, and await is shared with MainActivityServerTest.
 */
package com.torvemex.system.mvm.network.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torvemex.system.R;
import com.torvemex.system.view.MainActivity;
import com.torvemex.system.view.StartActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ZesStubServer;

/** StartActivity's authorize toast and the version check with its self-update. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityVersionTest {
    private ZesStubServer server;

    @Before
    public void setUp() {
        server = ZesStubServer.start(18080);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (fails after 10 s). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep plus 20 ms of looper clock, about 10 s in each:
        // idleFor also runs delayed messages, which idle alone would leave queued.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The final check turns a timeout into a failed assertion.
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The install intent among those the activity started. */
    private static Intent installIntent(StartActivity activity) {
        // Each getNextStartedActivity call removes one intent from the queue, so the loop consumes
        // non-install intents on its way and returns the first ACTION_VIEW intent, or null when
        // the queue runs out.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the AlertDialog's standard message TextView.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void withTheServerDownTheConnectFailureToastShows() throws Exception {
        server.stop();
        // The field is cleared so tearDown does not stop the server again.
        server = null;
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.main_alert_body_authorize_connect_failure), ShadowToast.getTextOfLatestToast());
        // A failed connect must start no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSameVersionOnTheServerOpensMainActivityWithoutAnAlert() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        await(() -> "인증 완료".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for the loading overlay to go away first lets an alert that would come after it
        // appear before the check for no alert.
        await(() -> activity.findViewById(R.id.fl_loading).getVisibility() != View.VISIBLE);
        assertNull(alert());
        // peekNextStartedActivity leaves the intent in the queue, so the next
        // getNextStartedActivity returns that same intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The delivery_info resource is passed on as the "data" extra.
        assertEquals(activity.getString(R.string.delivery_info), next.getStringExtra("data"));
        assertNull(installIntent(activity));
    }

    @Test
    public void aHigherVersionDownloadsTheServedApkAndStartsItsInstall() throws Exception {
        // A server version above the app's makes the version check ask for the upgrade.
        server.config().setProperty("app.versionName", "9.0.0");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        await(() -> alert() != null);
        assertEquals(activity.getString(R.string.main_alert_body_upgrade), message(alert()));
        // The negative button of the upgrade alert is the one that starts the download.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        await(activity::isFinishing);
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "zes_update.apk");
        // The downloaded file must match byte for byte the APK the stub serves from
        // stubs/server/app, a path relative to the test's working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/app/zes_update.apk").toPath()), Files.readAllBytes(apk.toPath()));
        Intent install = installIntent(activity);
        // The install intent carries a content URI and the APK MIME type rather than a file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailingDownloadShowsTheFailureAlert() throws Exception {
        server.config().setProperty("app.versionName", "9.0.0");
        // app.apk points at a file the stub cannot serve, so the download fails.
        server.config().setProperty("app.apk", "app/missing.apk");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        await(() -> alert() != null);
        AlertDialog upgrade = alert();
        upgrade.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The identity comparison waits for a new dialog to replace the upgrade alert as the
        // latest one.
        await(() -> alert() != upgrade);
        assertNotNull(alert());
        assertEquals("파일 다운로드를 실패하였습니다.", message(alert()));
        assertNull(installIntent(activity));
    }
}
