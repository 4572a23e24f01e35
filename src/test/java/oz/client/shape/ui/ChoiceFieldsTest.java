/*
 * Builds check, combo and date-picker components on a PageHost page, taps them open and checks
 * what they report back through their native methods. Shadows named in the Config replace those
 * native methods: the base shadow answers the components' input and tooltip queries. Each subclass
 * appends one line, such as "check true" or "combo 1", to the static engine list. Each test then
 * compares that list with the calls it expects.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import oz.resource.OZAndroidResource;
import oz.util.OZButton;

/**
 * Choice fields made as the engine makes them, opened by a tap; the engine's side (test-local
 * shadows of the components' native methods) records what they hand back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz."}, shadows = {ChoiceFieldsTest.EngineComponent.class, ChoiceFieldsTest.EngineCheck.class,
		ChoiceFieldsTest.EngineCombo.class, ChoiceFieldsTest.EngineDate.class})
public class ChoiceFieldsTest {
	// Static so the shadows can reach it; setUp clears it, since it outlives each test.
	static final List<String> engine = new ArrayList<>();

	@Implements(OZInputComponent.class)
	public static class EngineComponent extends ShadowViewGroup {
		@Implementation protected boolean nativeEnableInputAll() { return true; }
		@Implementation protected String nativeGetTooltipText() { return ""; }
	}

	@Implements(ICCheckWnd.class)
	public static class EngineCheck extends EngineComponent {
		@Implementation protected void nativeOnCheck(boolean checked) { engine.add("check " + checked); }
	}

	@Implements(ICComboWnd.class)
	public static class EngineCombo extends EngineComponent {
		@Implementation public void nativeOnSelchange(int index) { engine.add("combo " + index); }
	}

	@Implements(ICDateTimePickerWnd.class)
	public static class EngineDate extends EngineComponent {
		@Implementation public void nativeOnClick(long time, boolean empty) { engine.add("date empty=" + empty); }
	}

	PageHost host;

	@Before
	public void setUp() {
		engine.clear();
		host = new PageHost();
	}

	@Test
	public void tapTogglesCheckBox() {
		ICCheckWnd check = new ICCheckWnd(host.activity);
		check.setComponentText("agree");
		check.setComponentChecked(false);
		host.tap(host.add(check));
		assertEquals(Arrays.asList("check true"), engine);
	}

	@Test
	public void tapOnThePageTogglesTheFirstOfTwoCheckBoxes() {
		// Filler views go in at index 1 until the component layer sits at index 3 or later of the
		// page's parent.
		ViewGroup beside = (ViewGroup) host.page.getParent(); // the page looks for its components in the fourth layer here
		while (beside.indexOfChild(host.compLayer) < 3)
			beside.addView(new View(host.activity), 1);
		ICCheckWnd[] checks = { new ICCheckWnd(host.activity), new ICCheckWnd(host.activity) };
		for (int i = 0; i < checks.length; i++) {
			checks[i].setComponentText("agree " + i);
			checks[i].setComponentChecked(false);
			// The boxes start 60 apart, at y 10 and 70. The tap at (50, 30) on the page falls
			// before the second box starts, and exactly one toggle must reach the engine.
			host.add(checks[i]).setComponentBounds(10, 10 + 60 * i, 200, 60 + 60 * i, 1);
		}
		long now = SystemClock.uptimeMillis();
		host.page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 30, 0));
		host.page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 30, 0));
		PageHost.idle();
		assertEquals(Arrays.asList("check true"), engine);
	}

	@Test
	public void comboHandsBackThePickedItem() {
		ICComboWnd combo = new ICComboWnd(host.activity);
		combo.addComponentText("post");
		combo.addComponentText("courier");
		combo.addComponentTextFlush();
		combo.setComponentSelectIndex(0);
		host.tap(host.add(combo));

		// The adapter's row for index 1, courier, is built directly. An ACTION_UP alone on its
		// first child picks it, so the engine sees index 1.
		ViewGroup row = (ViewGroup) combo.listView.getAdapter().getView(1, null, combo.listView);
		long now = SystemClock.uptimeMillis();
		row.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		PageHost.idle();
		assertEquals(Arrays.asList("combo 1"), engine);
	}

	@Test
	public void emptyDateShowsTheEmptyMessageAndIsHandedBackAsEmpty() {
		ICDateTimePickerWnd date = new ICDateTimePickerWnd(host.activity);
		date.setComponentText("yyyy-MM-dd", 1700000000000L, true);
		date.setAllowedEmpty(true);
		host.tap(host.add(date));

		date.button.performClick(); // the empty button
		assertEquals(View.VISIBLE, date.emptyView.getVisibility());
		assertEquals(OZAndroidResource.getResource("datetimepicker.empty.msg"), date.emptyView.getText().toString());

		// The loop keeps the last OZButton among the children of view 11230, and the test presses
		// that one as confirm.
		ViewGroup buttons = (ViewGroup) date.dialog.findViewById(11230);
		OZButton confirm = null;
		for (int i = 0; i < buttons.getChildCount(); i++)
			if (buttons.getChildAt(i) instanceof OZButton)
				confirm = (OZButton) buttons.getChildAt(i);
		confirm.performClick();
		// Only the empty flag is recorded, not the time value.
		assertEquals(Arrays.asList("date empty=true"), engine);
	}
}
