package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import oz.client.shape.ui.view.OZBillKeyboardView;
import oz.main.OZStorage;
import oz.util.OZButton;

/**
 * A text box in bill-keypad mode, made and set up as the engine does it and opened by a tap;
 * the amount typed on the keypad and confirmed goes through the engine's filter to its change
 * handler (test-local shadows of the box's native methods). In barcode mode, a code typed in the
 * capture window's input dialog goes to the same handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz."}, shadows = {ChoiceFieldsTest.EngineComponent.class, TextBoxTest.EngineEdit.class})
public class TextBoxTest {
	static final List<String> engine = new ArrayList<>();

	@Implements(ICEditWnd.class)
	public static class EngineEdit extends ChoiceFieldsTest.EngineComponent {
		@RealObject ICEditWnd real;
		@Implementation public String nativeOnTextFilter(String text) { return text; }
		@Implementation public void nativeOnChange(String text) {
			engine.add("change " + text);
			real.m_text = text; // the engine keeps the text
		}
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

	@Test
	public void codeTypedInTheBarcodeInputDialogGoesToTheEngine() {
		engine.clear();
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OZStorage.tmpCacheDir + "/OZReport Viewer/res/beep.mp3"), new ShadowMediaPlayer.MediaInfo(150, 0));
		PageHost host = new PageHost();
		ICEditWnd box = new ICEditWnd(host.activity);
		box.setComponentKeyboardType(ICEditWnd.KEYBOARD_DEFAULT, false, 20, null, false, ICEditWnd.INPUT_TYPE_BARCODE);
		box.setComponentText("", "", 0, 0, 0);
		host.tap(host.add(box)); // opens the barcode capture window
		box.m_cap.surfaceCreated(find(box.m_cap, SurfaceView.class, null).getHolder()); // its preview appears
		find(box.m_cap, OZButton.class, null).performClick(); // its keyboard button
		Dialog input = ShadowDialog.getLatestDialog();
		find(input.getWindow().getDecorView(), EditText.class, null).setText("OZ-4711");
		ViewGroup buttons = (ViewGroup) input.findViewById(11230);
		buttons.getChildAt(buttons.getChildCount() - 1).performClick(); // confirm
		PageHost.idle();
		assertEquals(Arrays.asList("change OZ-4711"), engine);
		assertEquals("OZ-4711", box.m_cap.getResultEdit().getText().toString());
	}
}
