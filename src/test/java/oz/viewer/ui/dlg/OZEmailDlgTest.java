/*
 * Runs the e-mail dialog under Robolectric with a shadow in place of its three native methods.
 * Each call the dialog makes toward the engine is appended to the static engine list, and the test
 * compares that list as one string at the end. The option OK check answers with the static
 * optionsAccepted flag, which the test flips between two OK presses. Both statics belong to the
 * class rather than the test, so the list is cleared before the dialog is built.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The e-mail form the engine prepares through OZSaveView (getEmailDlg, init, the
 * attachment, showDialog, EmailDialog); the user fills it, turns on authentication in the
 * options and sends. The engine reads every field back; the options stay open while the engine
 * refuses them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz.viewer.ui.dlg"}, shadows = {OZEmailDlgTest.EngineMail.class})
public class OZEmailDlgTest {
	// Records engine calls in the order they happen; toString gives the "[a, b]" form that the
	// final assertion compares.
	static final List<String> engine = new ArrayList<>();
	// Returned by the option OK shadow; false keeps the option dialog open.
	static boolean optionsAccepted;

	// Replaces OZEmailDlg's native methods; real is the dialog instance whose getters the send
	// shadow reads back.
	@Implements(OZEmailDlg.class)
	public static class EngineMail extends org.robolectric.shadows.ShadowScrollView {
		@RealObject OZEmailDlg real;
		@Implementation protected boolean nativeOnOptionOK() {
			return optionsAccepted;
		}
		@Implementation protected boolean nativeOnOK() {
			StringBuilder fields = new StringBuilder("send");
			// Appends the text of keys 1–5, 7–9, 11 and 12, in that order and separated by spaces.
			// With the test's input, the expected string shows these as server, port, sender, to,
			// cc, subject, body, attachment, ID and password. Key 10 is read as a checked state
			// instead of text.
			for (int key : new int[] { 1, 2, 3, 4, 5, 7, 8, 9, 11, 12 }) fields.append(" ").append(real.getComponentText(key));
			engine.add(fields + " auth " + real.getComponentChecked(10));
			// Returning true lets the dialog carry on; the "dismiss" recorded after "send" shows
			// that it then closes.
			return true;
		}
		@Implementation protected boolean nativeOnDismiss() {
			engine.add("dismiss");
			return true;
		}
	}

	@Test
	public void filledFieldsReachTheEngine() {
		engine.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OZSaveView saveView = new OZSaveViewFlipper(activity).getSaveView();
		OZEmailDlg mail = saveView.getEmailDlg();
		// Follows the engine's order: init, then the attachment under key 9, then showDialog and
		// EmailDialog.
		mail.init();
		mail.setComponentText(9, "C:\\out\\report.pdf");
		mail.showDialog();
		saveView.EmailDialog();

		mail.toEdit.setText("kim@example.com");
		mail.ccEdit.setText("lee@example.com");
		mail.subjectEdit.setText("Report");
		mail.bodyEdit.setText("Attached.");

		((View) mail.optionIconView.getParent()).performClick();
		assertFalse(mail.authIdEdit.isEnabled());
		mail.authCheckBox.setChecked(true);
		assertTrue(mail.authIdEdit.isEnabled());
		mail.serverAddressEdit.setText("smtp.example.com");
		mail.serverPortEdit.setText("25");
		mail.fromEdit.setText("park@example.com");
		mail.authIdEdit.setText("park");
		mail.authPassEdit.setText("pw");
		// The first OK, with the flag false, must leave the option dialog showing; the second,
		// with it true, closes it.
		optionsAccepted = false;
		OZSaveViewTest.findButton(mail.optionDialog.getWindow().getDecorView(), OZDialogStrID.OK).performClick();
		assertTrue(mail.optionDialog.isShowing());
		optionsAccepted = true;
		OZSaveViewTest.findButton(mail.optionDialog.getWindow().getDecorView(), OZDialogStrID.OK).performClick();
		assertFalse(mail.optionDialog.isShowing());

		OZSaveViewTest.findButton(mail.getDialog().getWindow().getDecorView(), oz.resource.OZAndroidResource.getResource("mail.send.ok.text")).performClick();
		// Drains queued main-looper tasks so that any calls the send queued, instead of running
		// directly, are recorded before the assertion.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		// One send entry with the ten fields and "auth true", then a dismiss. The attachment was
		// set with backslashes and comes back with forward slashes.
		assertEquals("[send smtp.example.com 25 park@example.com kim@example.com lee@example.com Report Attached. C:/out/report.pdf park pw auth true, dismiss]", engine.toString());
	}
}
