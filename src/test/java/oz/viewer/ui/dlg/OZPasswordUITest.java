/*
 * Shadows replace three native methods of MainFrameView, so that each call appends a line to the
 * static engine list. nativOnPasswordConfirm accepts only the password "right". Each test builds a
 * real Dialog, sets the UI as its content and shows it, then types and presses the OK button found
 * by its label. It then checks both the dialog's state and the recorded calls, clearing the shared
 * list first.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import oz.main.MainFrameView;
import oz.resource.OZAndroidResource;

/**
 * The password dialogs MainFrameView opens hand the typed ID and password to the engine; a
 * password the engine refuses clears the field and keeps the dialog open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz.main"}, shadows = {OZPasswordUITest.EngineFrame.class})
public class OZPasswordUITest {
	static final List<String> engine = new ArrayList<>();

	@Implements(MainFrameView.class)
	public static class EngineFrame extends org.robolectric.shadows.ShadowViewGroup {
		/**
		 * Records the mode and the password; the returned value decides whether the password UI
		 * accepts what was typed.
		 */
		@Implementation protected boolean nativOnPasswordConfirm(int mode, String password) {
			engine.add("confirm " + mode + " " + password);
			return "right".equals(password);
		}
		@Implementation protected void nativOnSetIDPassword(boolean idDialog, String id, String password) {
			engine.add("id " + idDialog + " " + id + " " + password);
		}
		/**
		 * Echoes ok back, so a call with true reports success.
		 */
		@Implementation protected boolean nativOnPasswordOK(boolean ok) {
			engine.add("ok " + ok);
			return ok;
		}
	}

	@Test
	public void typedPasswordReachesTheEngineAndAWrongOneIsRefused() {
		engine.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = new Dialog(activity);
		OZPasswordUI ui = new OZPasswordUI(activity, dialog, new MainFrameView(activity));
		dialog.setContentView(ui);
		dialog.show();
		String ok = " " + OZAndroidResource.getResource(60014) + " ";

		ui.passwordField.setText("wrong");
		// The refused password clears the field and leaves the dialog open; it records only
		// "confirm 1 wrong".
		OZSaveViewTest.findButton(ui, ok.trim()).performClick();
		assertTrue(dialog.isShowing());
		assertEquals("", ui.passwordField.getText().toString());

		ui.passwordField.setText("right");
		OZSaveViewTest.findButton(ui, ok.trim()).performClick();
		assertFalse(dialog.isShowing());
		// The refused try logs a confirm only; the accepted one logs confirm and then "ok true",
		// after which the dialog has closed.
		assertEquals("[confirm 1 wrong, confirm 1 right, ok true]", engine.toString());
	}

	@Test
	public void typedIdAndPasswordReachTheEngine() {
		engine.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = new Dialog(activity);
		OZIDPasswordUI ui = new OZIDPasswordUI(activity, dialog, new MainFrameView(activity));
		dialog.setContentView(ui);
		dialog.show();
		// Runs the tasks queued by show before the fields are typed into.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		ui.userIdEdit.setText("kim");
		ui.passwordEdit.setText("pw");
		OZSaveViewTest.findButton(ui, OZAndroidResource.getResource(60014)).performClick();
		// Advances the main looper by 200 ms, so that work the OK press scheduled for later has
		// run before the dialog is checked.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertFalse(dialog.isShowing());
		// A single call with idDialog false, then the typed ID and password.
		assertEquals("[id false kim pw]", engine.toString());
	}
}
