package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import oz.client.shape.ui.view.OZBillKeyboardView;

/**
 * V4: a text box in bill-keypad mode, made and set up as the engine does it and opened by a tap;
 * the amount typed on the keypad and confirmed goes through the engine's filter to its change
 * handler (test-local shadows of the box's native methods).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz."}, shadows = {ChoiceFieldsTest.EngineComponent.class, TextBoxTest.EngineEdit.class})
public class TextBoxTest {
	static final List<String> engine = new ArrayList<>();

	@Implements(ICEditWnd.class)
	public static class EngineEdit extends ChoiceFieldsTest.EngineComponent {
		@Implementation public String nativeOnTextFilter(String text) { return text; }
		@Implementation public void nativeOnChange(String text) { engine.add("change " + text); }
	}

	static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || text.equals(((android.widget.TextView) v).getText().toString())))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void amountTypedOnTheBillKeypadIsHandedBack() {
		engine.clear();
		PageHost host = new PageHost();
		ICEditWnd box = new ICEditWnd(host.activity);
		box.setComponentKeyboardType(ICEditWnd.KEYBOARD_BILL, false, 10, null, false, ICEditWnd.INPUT_TYPE_KEYBOARD);
		box.setComponentText("", "", 0, 0, 0);
		host.tap(host.add(box));

		View decor = ICEditWnd.mPopupDlg.getWindow().getDecorView();
		OZBillKeyboardView keypad = find(decor, OZBillKeyboardView.class, null);
		for (String key : new String[] { "1", "5", "000", "OK" })
			find(keypad, Button.class, key).performClick();
		PageHost.idle();
		assertEquals(Arrays.asList("change 15000"), engine);
	}
}
