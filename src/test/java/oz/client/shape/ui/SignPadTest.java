/*
 * Builds an ICSignPadWnd in dialog mode inside a PageHost before each test and opens it with a
 * tap, then presses the dialog's complete button and checks the engine list. EngineSign makes both
 * sign-group lookups return the pad alone and appends any image data to the list. One test draws a
 * stroke on the dialog's OZSignView before completing; the other completes at once.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import oz.resource.OZAndroidResource;

/**
 * A sign pad in dialog mode, made as the engine makes it and opened by a tap; the signature
 * drawn on its pad is handed to the engine as path text when the pad is completed, and a pad
 * completed without a stroke hands nothing (test-local shadows of the pad's native methods).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz."}, shadows = {ChoiceFieldsTest.EngineComponent.class, SignPadTest.EngineSign.class})
public class SignPadTest {
	// Static so that the EngineSign shadow can reach it without a test instance; open clears it
	// before every test.
	static final List<String> engine = new ArrayList<>();

	@Implements(ICSignPadWnd.class)
	public static class EngineSign extends ChoiceFieldsTest.EngineComponent {
		@RealObject ICSignPadWnd real;
		/**
		 * Each lookup answers with a one-element array holding the real pad, so the pad is the
		 * only member of its group.
		 */
		@Implementation protected ICSignPadWnd[] nativeGetSignGroup() { return new ICSignPadWnd[] { real }; }
		@Implementation protected ICSignPadWnd[] nativeGetSignGroupSort() { return new ICSignPadWnd[] { real }; }
		@Implementation protected void nativeOnImageData(String data) { engine.add(data); }
	}

	PageHost host;
	ICSignPadWnd pad;

	@Before
	public void open() {
		engine.clear();
		host = new PageHost();
		pad = new ICSignPadWnd(host.activity);
		pad.setSignPadType(ICSignPadWnd.SIGNMODE_DIALOG, ICSignPadWnd.SIGN_VIEW_TYPE_KEEPRATIO);
		pad.setComponentSize(200, 100);
		pad.setComponentGroupName("", 0);
		pad.setGroupPadRect(0, 0, 400, 200);
		pad.setComponentText("sign here");
		host.tap(host.add(pad));
	}

	void complete() {
		View content = pad.getDialogController().getContentView();
		// The button is found by its shown text, the resource string for sign.pad.complete, so
		// changing that resource breaks the lookup.
		TextBoxTest.find(content, Button.class, OZAndroidResource.getResource("sign.pad.complete")).performClick();
		PageHost.idle();
	}

	@Test
	public void drawnSignatureIsHandedBackAsPathText() {
		OZSignView sign = TextBoxTest.find(pad.getDialogController().getContentView(), OZSignView.class, null);
		long t = SystemClock.uptimeMillis();
		// All four events share downTime t and step 20 ms apart, tracing (10,10), (60,40),
		// (120,30).
		sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
		sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 120, 30, 0));
		sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 120, 30, 0));
		complete();
		assertEquals(1, engine.size());
		assertTrue(engine.get(0), engine.get(0).length() > 0);
	}

	@Test
	public void padCompletedWithoutAStrokeHandsNothingBack() {
		complete();
		assertEquals(new ArrayList<String>(), engine);
	}
}
