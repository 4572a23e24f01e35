/*
 * The MainFrameView shadow fills the history when the dialog asks for its data. It adds two
 * revisions and two entries for one component by calling MainFrameView's own methods through
 * reflection, and it records nativeSetInputValue calls in the static engine list. The test opens
 * the dialog and reads the dialog held in the field mHistoryDialog by reflection. It then finds
 * the NListView's two lists, expands the field through its image button and checks the entries.
 * Last, it chooses revert, picks the older revision and completes.
 */
package oz.viewer.ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import oz.main.MainFrameView;
import oz.util.NListView;
import oz.viewer.ui.history.adapter.Item;
import oz.resource.OZAndroidResource;

/**
 * The engine fills the history through MainFrameView's callbacks (two revisions, one text
 * field changed between them); the dialog lists the revisions and the field's entries, and a
 * revert to the older revision hands its value back to the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz.main"}, shadows = {HistoryNavigationTest.EngineFrame.class})
public class HistoryNavigationTest {
	static final List<String> engine = new ArrayList<>();

	@Implements(MainFrameView.class)
	public static class EngineFrame extends org.robolectric.shadows.ShadowViewGroup {
		@RealObject MainFrameView real;

		/**
		 * Runs when the dialog builds its data: revisions with save times 2000 and 1000, then
		 * version 1 "old" and version 2 "new", with the latter marked current.
		 */
		@Implementation protected void nativeMakeHistoryNavigatorData() {
			revision("kim", 2000L);
			revision("lee", 1000L);
			comp(1, "old", false);
			comp(2, "new", true);
		}

		/**
		 * Passes user twice, saveTime twice and an empty string, in the parameter order the method
		 * declares.
		 */
		void revision(String user, long saveTime) {
			ReflectionHelpers.callInstanceMethod(MainFrameView.class, real, "HistoryNavigatorAddRevision", ClassParameter.from(String.class, user),
					ClassParameter.from(String.class, user), ClassParameter.from(long.class, saveTime), ClassParameter.from(long.class, saveTime),
					ClassParameter.from(String.class, ""));
		}

		/**
		 * Every argument except version, value and current is the same in both calls, so both
		 * entries describe one field. The 5 comes back as the zorder in the recorded set call.
		 */
		void comp(int version, String value, boolean current) {
			ReflectionHelpers.callInstanceMethod(MainFrameView.class, real, "HistoryNavigatorAddComp", ClassParameter.from(int.class, 7),
					ClassParameter.from(int.class, 54), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
					ClassParameter.from(int.class, version), ClassParameter.from(int.class, 5), ClassParameter.from(String.class, "Name"),
					ClassParameter.from(String.class, value), ClassParameter.from(String.class, value), ClassParameter.from(boolean.class, current));
		}

		@Implementation protected boolean nativeIsShowRevertHistory() {
			return true;
		}

		/**
		 * Logs page, zorder and value; srcValue is not logged.
		 */
		@Implementation protected void nativeSetInputValue(int page, int zorder, String value, String srcValue) {
			engine.add("set " + page + " " + zorder + " " + value);
		}
	}

	// Depth-first search for the first view of type whose id matches, with 0 meaning any, and
	// whose text equals text when text is given. Because of the cast to Button, text may be passed
	// only when searching for Button types.
	static <T extends View> T find(View v, Class<T> type, int id, String text) {
		if (type.isInstance(v) && (id == 0 || v.getId() == id) && (text == null || ((Button) v).getText().toString().equals(text))) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, id, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void listsEntriesAndRevertsToTheOldValue() {
		engine.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MainFrameView frame = new MainFrameView(activity);
		frame.openOZDHistoryDialog();
		// Drains the main looper so the dialog is built and filled before its views are searched.
		shadowOf(Looper.getMainLooper()).idle();
		View root = ((Dialog) ReflectionHelpers.getField(frame, "mHistoryDialog")).getWindow().getDecorView();
		// The first NListView in the dialog holds both lists: index 0 for the revisions and index
		// 1 for the entries.
		NListView lists = find(root, NListView.class, 0, null);
		ListView revisions = lists.getListView(0);
		ListView entries = lists.getListView(1);
		assertEquals(2, revisions.getAdapter().getCount());

		// The first image button expands the field, after which the entries list has two rows.
		find(root, ImageButton.class, 0, null).performClick();
		assertEquals(2, entries.getAdapter().getCount());
		// Row 1's item carries the field's values as a list, newest first: "new", then "old".
		List<HistoryNavigationCompData> field = (List<HistoryNavigationCompData>) ((Item) entries.getAdapter().getItem(1)).obj;
		assertEquals("new", field.get(0).value);
		assertEquals("old", field.get(1).value);

		// Enters revert mode through the button labelled with the history.revert resource.
		find(root, Button.class, 0, OZAndroidResource.getResource("history.revert")).performClick();
		// Builds the older revision's row, position 1 with save time 1000, straight from the
		// adapter, and clicks its view 10007 to pick it.
		View olderRevision = revisions.getAdapter().getView(1, null, revisions);
		olderRevision.findViewById(10007).performClick();
		find(root, Button.class, 0, OZAndroidResource.getResource("sign.pad.complete")).performClick();
		// Completing sends a single set call carrying the older value, "old".
		assertEquals("[set 0 5 old]", engine.toString());
	}
}
