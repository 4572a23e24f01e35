/*
 * Three shadows replace native methods of the save view, its basic option view and its PDF option
 * view. Two empty shadows let the framework's TabHost and TabSpec run. The save view's option
 * shadow initialises and shows both option views, and the two OK shadows log what they read
 * through the dialogs' getters into the static engine list. showSaveDialog builds the dialog in
 * the engine's call order. findButton and idle are also called from the other dialog tests in this
 * package. Each test picks a format, types a path, presses OK and checks the first or last entries
 * of the list.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
 * The save dialog driven as the engine drives it (init, formats and directions, showDialog);
 * the user picks PDF, sets PDF options and presses OK. The engine's side (test-local shadows of
 * the native methods) reads the values back through the dialogs' own getters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz.viewer.ui.dlg"}, shadows = {OZSaveViewTest.EngineSaveView.class, OZSaveViewTest.EngineBasic.class, OZSaveViewTest.EnginePDF.class, OZSaveViewTest.PlainTabHost.class, OZSaveViewTest.PlainTabSpec.class})
public class OZSaveViewTest {
	// Shared by all the shadows in the class; showSaveDialog clears it, so each test starts empty.
	static final List<String> engine = new ArrayList<>();

	@Implements(OZSaveView.class)
	public static class EngineSaveView extends org.robolectric.shadows.ShadowScrollView {
		@RealObject OZSaveView real;
		/**
		 * Runs when the options are opened: init and then showDialog for each option view, basic
		 * first.
		 */
		@Implementation protected void nativeOnOption() {
			real.getBasicOptionView().init();
			real.getBasicOptionView().showDialog();
			real.getPDFOptionView().init();
			real.getPDFOptionView().showDialog();
		}
		/**
		 * Logged on every direction change; the first test expects "direction disk" as the very
		 * first entry.
		 */
		@Implementation protected void nativeOnSelchangeDirection(int index, String id) { engine.add("direction " + id); }
		/**
		 * Reads key 1, the selected format's display text, and key 5, the typed path, as the final
		 * assertions show.
		 */
		@Implementation protected boolean nativeOnOK() {
			engine.add("save " + real.getComponentText(1) + " to " + real.getComponentText(5));
			return true;
		}
	}

	@Implements(OZBasicOptionView.class)
	public static class EngineBasic extends org.robolectric.shadows.ShadowScrollView {
		/**
		 * Accepting the basic options unconditionally lets the option dialog close on OK.
		 */
		@Implementation protected boolean nativeOnOK() { return true; }
	}

	@Implements(OZPDFOptionView.class)
	public static class EnginePDF extends org.robolectric.shadows.ShadowScrollView {
		@RealObject OZPDFOptionView real;
		@Implementation protected boolean nativeOnOK() {
			// Key 6 reads the user password field and key 10 the printable check, as the test's
			// values show.
			engine.add("pdf password " + real.getComponentText(6) + " printable " + real.getComponentChecked(10));
			return true;
		}
	}

	/** Robolectric's own TabHost shadow fakes the tabs; this one lets the framework's TabHost run. */
	@Implements(android.widget.TabHost.class)
	public static class PlainTabHost extends org.robolectric.shadows.ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}

	// Depth-first search for the first Button whose trimmed text equals text. It returns null if
	// none matches, so a wrong label fails at the caller's performClick with a
	// NullPointerException.
	static Button findButton(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().trim().equals(text)) return (Button) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = findButton(((ViewGroup) v).getChildAt(i), text);
				if (b != null) return b;
			}
		}
		return null;
	}

	// Twenty rounds of a real 20 ms sleep followed by a main-looper drain, about 400 ms in all.
	// Work that is not yet queued when one drain runs gets a chance to reach the looper before the
	// next drain, which a single idle would miss.
	static void idle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The save dialog as the engine shows it: four directions, the ozd and pdf formats; userDirections, if given, before init. */
	static OZSaveView showSaveDialog(String[] userDirections) throws InterruptedException {
		engine.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OZSaveView saveView = new OZSaveViewFlipper(activity).getSaveView();
		// The first user direction is also passed as the second argument.
		if (userDirections != null)
			saveView.setUserDirection(userDirections, userDirections[0]);
		saveView.init();
		for (String direction : new String[] { "Disk", "E-mail", "OZ Mail", "Share" })
			saveView.addComponentText(2, direction, direction);
		// Key 1 receives the formats, with ozd at index 0 and pdf at index 1; key 2 received the
		// four directions above.
		saveView.addComponentText(1, "ozd", "OZ Report Data File(*.ozd)");
		saveView.addComponentText(1, "pdf", "Adobe PDF File(*.pdf)");
		saveView.showDialog();
		idle();
		return saveView;
	}

	@Test
	public void pdfWithOptionsReachesTheEngine() throws Exception {
		OZSaveView saveView = showSaveDialog(null);
		// The two formats added in showSaveDialog.
		assertEquals(2, saveView.formatSpinner.getAdapter().getCount());

		// Index 1 selects pdf.
		saveView.formatSpinner.setSelection(1);
		saveView.fileRadio.setChecked(true);
		String path = "/storage/emulated/0/Download/report";
		saveView.pathEdit.setText(path);

		((View) saveView.optionLink.getParent()).performClick();
		// Tab 1 holds the PDF options that the next two lines fill.
		saveView.tabHost.setCurrentTab(1);
		saveView.getPDFOptionView().userPasswordEdit.setText("secret");
		saveView.getPDFOptionView().printableCheck.setChecked(true);
		// OK on the options runs the PDF shadow's nativeOnOK, which logs the password and the
		// printable state.
		findButton(saveView.optionDialog.getWindow().getDecorView(), OZDialogStrID.OK).performClick();
		assertFalse(saveView.optionDialog.isShowing());

		findButton(saveView.mainDialog.getWindow().getDecorView(), OZDialogStrID.OK).performClick();
		idle();

		assertEquals("direction disk", engine.get(0));
		assertTrue(engine.contains("pdf password secret printable true"));
		// The save entry comes last: the format's display text, then the typed path.
		assertEquals("save Adobe PDF File(*.pdf) to " + path, engine.get(engine.size() - 1));
		assertFalse(saveView.mainDialog.isShowing());
	}

	@Test
	public void okWithUserDirectionsSavesToTheTypedPath() throws Exception {
		// User directions "disk" and "email" are set before init; OK must still save to the typed
		// path.
		OZSaveView saveView = showSaveDialog(new String[] { "disk", "email" });

		saveView.formatSpinner.setSelection(1);
		String path = "/storage/emulated/0/Download/report";
		saveView.pathEdit.setText(path);
		findButton(saveView.mainDialog.getWindow().getDecorView(), OZDialogStrID.OK).performClick();
		idle();

		assertEquals("save Adobe PDF File(*.pdf) to " + path, engine.get(engine.size() - 1));
		assertFalse(saveView.mainDialog.isShowing());
	}
}
