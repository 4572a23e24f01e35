/*
 * Builds a real folder in the activity's cache directory holding one sub-folder, a .pdf file and a
 * .txt file. OZSaveView's static fileBrowserPath is pointed at it, and the browser is opened
 * through a touch on the browse button. The browser is located by walking the dialog's view tree
 * with find, and its list and name field are then driven directly. The static alert flag is reset
 * before the invalid-name press, so the assertion that follows sees only that press's alert.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import oz.main.OZFileInfo;
import oz.resource.OZAndroidResource;

/**
 * The save-as browser, opened from the save dialog's browse button: it lists the folder's
 * sub-folders and the files of the chosen format, a tapped file fills the name, an empty or
 * invalid name is refused, and a good one is handed back to the path field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz.viewer.ui.dlg"})
public class OZFileBrowserViewTest {

	// Depth-first search that returns the first view in the tree, the root included, that is an
	// instance of type, or null if none is.
	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}

	@Test
	public void listsTheFolderAndHandsBackAName() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File folder = new File(activity.getCacheDir(), "exports");
		// mkdirs creates both the folder and sub, so the createNewFile calls below have a parent
		// to write into.
		new File(folder, "sub").mkdirs();
		new File(folder, "a.pdf").createNewFile();
		new File(folder, "b.txt").createNewFile();

		OZSaveView saveView = new OZSaveViewFlipper(activity).getSaveView();
		// Set before the browser opens, so the browser lists this folder.
		OZSaveView.fileBrowserPath = folder.getPath();
		saveView.init();
		for (String direction : new String[] { "Disk", "E-mail", "OZ Mail", "Share" })
			saveView.addComponentText(2, direction, direction);
		// Only pdf is offered, so b.txt is left out of the list while the sub-folder stays.
		saveView.addComponentText(1, "pdf", "Adobe PDF File(*.pdf)");
		saveView.showDialog();
		OZSaveViewTest.idle();
		// The browse is driven by an ACTION_DOWN touch at (0,0); idle then lets the browser dialog
		// appear.
		saveView.browseButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		OZSaveViewTest.idle();

		OZFileBrowserView browser = find(saveView.browserDialog.getWindow().getDecorView(), OZFileBrowserView.class);
		ListView list = find(browser, ListView.class);
		// Two rows: the sub-folder first, then a.pdf.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("sub", ((OZFileInfo) list.getAdapter().getItem(0)).getName());
		assertEquals("a.pdf", ((OZFileInfo) list.getAdapter().getItem(1)).getName());
		// Clicking position 1, a.pdf, copies its name into nameField.
		list.performItemClick(null, 1, 1);
		assertEquals("a.pdf", browser.nameField.getText().toString());

		// The OK button is found by its label, resource 60014, compared after trimming.
		View ok = OZSaveViewTest.findButton(browser, OZAndroidResource.getResource(60014));
		browser.nameField.setText("");
		ok.performClick();
		// An empty name is refused silently: the browser stays open.
		assertTrue(saveView.browserDialog.isShowing());
		OZAlertMsgUI.alertMsgOpen = false;
		browser.nameField.setText("bad:name");
		ok.performClick();
		// The colon makes the name invalid: an alert opens and the browser still stays open.
		assertTrue(OZAlertMsgUI.alertMsgOpen);
		assertTrue(saveView.browserDialog.isShowing());

		browser.nameField.setText("report");
		ok.performClick();
		assertFalse(saveView.browserDialog.isShowing());
		// The extension comes from the chosen format, so "report" becomes the folder path plus
		// "/report.pdf".
		assertEquals(folder.getPath() + "/report.pdf", saveView.pathEdit.getText().toString());
	}
}
