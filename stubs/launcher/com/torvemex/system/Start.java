// Stand-in for the host: the phone and the calling app, starting the app under Robolectric.
package com.torvemex.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.torvemex.system.view.MainActivity;
import com.torvemex.system.view.StartActivity;
import com.torvemex.system.view.layoutId.ShadowAtNameResources;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.ZesStubServer;

/**
 * Stands in for the phone and for a calling app (the host's part): starts the app under Robolectric.
 * No argument: the launcher screen (StartActivity). A request JSON (text or file): MainActivity started
 * for a result with the Intent extra "data" by an allowed calling package. Prints the visible texts, writes
 * a PNG of the screen (drawn from the view tree) and, once the activity finishes, its result code and data.
 */
public class Start {
    static final String CALLER = "com.pace.torvemex";

    public static void main(String[] args) throws Exception {
        String arg = String.join(" ", args).trim();
        String request = !arg.isEmpty() && new File(arg).isFile() ? new String(Files.readAllBytes(new File(arg).toPath()), StandardCharsets.UTF_8) : arg;
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.request", request);   // Robolectric loads Run in its own class loader
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.out.println("failed: " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);   // Robolectric leaves threads behind
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAtNameResources.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            // the server stand-in runs inside the Android sandbox, where it sets up the device's side
            ZesStubServer server = ZesStubServer.start(18080);
            try {
                show(System.getProperty("start.request", ""));
            } finally {
                server.stop();
            }
        }

        void show(String request) throws Exception {
            Activity activity;
            if (request.isEmpty()) {
                activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            } else {
                // the phone allows this app to install updates; the caller starts it for a result
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", request);
                ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
                shadowOf(controller.get()).setCallingPackage(CALLER);
                activity = controller.setup().get();
            }
            long end = System.currentTimeMillis() + Long.getLong("start.seconds", 15) * 1000;
            while (System.currentTimeMillis() < end && !activity.isFinishing()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            printTexts(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
            Intent started = shadowOf(activity).peekNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started.getComponent().getClassName());
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            File png = new File(System.getProperty("start.png", "target/screen.png"));
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                screenshot(activity, dialog != null && dialog.isShowing() ? dialog : null).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
            if (activity.isFinishing()) {
                Intent data = shadowOf(activity).getResultIntent();
                System.out.println("result code: " + shadowOf(activity).getResultCode());
                System.out.println("result data: " + (data == null ? null : data.getStringExtra("data")));
            }
        }

        static void printTexts(View view) {
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
            }
        }

        static Bitmap screenshot(Activity activity, Dialog dialog) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            if (dialog != null) {
                View d = dialog.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
            }
            return bitmap;
        }
    }
}
