package oz.client.shape.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import oz.viewer.ui.edit.ACanvasMemoView;
import oz.viewer.ui.edit.AControllerMemo;
import oz.viewer.ui.edit.AEditableBaseView;
import oz.viewer.ui.edit.AEditableCanvasView;
import oz.viewer.ui.edit.AEditableMemoView;
import oz.viewer.ui.edit.AMemoInfo;
import oz.viewer.ui.main.HorizontalPicker;

/**
 * An image picker made as the engine makes it and opened by a tap; the engine shows its camera
 * window, the user presses the shutter, and the picture of Robolectric's camera goes to the
 * engine (test-local shadows of the picker's native methods); a pinch there zooms the camera. An
 * edit-only picker opens the image editor, whose memo button puts a typed memo on the canvas, formatted
 * in the memo's dialogs and edited, moved and resized through its tracker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz."}, shadows = {ChoiceFieldsTest.EngineComponent.class, ImagePickerTest.EnginePicker.class,
		ImagePickerTest.PictureCamera.class})
public class ImagePickerTest {
	static final byte[] JPEG = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 };
	static final List<byte[]> engine = new ArrayList<>();
	static String savedJson;

	@Implements(ICImagePickerWnd.class)
	public static class EnginePicker extends ChoiceFieldsTest.EngineComponent {
		@Implementation public void nativeSetJsonObject(String json) {
			savedJson = json;
		}

		@Implementation public void nativeCameraPicture(byte[] data, int a, int b, int c, int d, int e, int f, int g, int h,
				int i, int j, int k, int l, boolean success) {
			engine.add(data);
		}
	}

	/** Robolectric's camera, also answering the four-callback takePicture with a picture. */
	@Implements(Camera.class)
	public static class PictureCamera extends ShadowCamera {
		@RealObject Camera real;
		@Implementation protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
			if (shutter != null)
				shutter.onShutter();
			jpeg.onPictureTaken(JPEG, real);
		}
	}

	@Test
	public void shutterHandsTheCameraPictureToTheEngine() {
		engine.clear();
		PageHost host = new PageHost();
		ICImagePickerWnd picker = cameraPicker(host);
		picker.setComponentText("photo");
		host.tap(host.add(picker));
		picker.showWindow(0, 0); // the engine shows the camera window once the page has zoomed
		PageHost.idle();

		picker.shutterButton.performClick();
		shadowOf(picker.camera).invokeAutoFocusCallback(true, picker.camera);
		PageHost.idle();
		assertEquals(1, engine.size());
		assertArrayEquals(JPEG, engine.get(0));
	}

	@Test
	public void aPlacedMemoLiesInTheCanvasAndItsTrackerEditsMovesAndResizesIt() throws Exception {
		PageHost host = new PageHost();
		AEditableBaseView editor = openEditor(host);
		AEditableCanvasView canvas = editor.m_imageEditor_middle_Layout;
		editor.getBottomBar().getToolbarButton(3).performClick(); // the memo button
		confirmMemo("문 앞");
		AControllerMemo memo = editor.m_ctrlMemo;
		canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
		RectF placed = new RectF(memo.getMemoView().getRect());
		assertEquals(canvas.getWidth() / 2f, placed.centerX(), 1f);
		assertEquals(canvas.getHeight() / 2f, placed.centerY(), 1f);

		// the setting icon on the frame's bottom-left corner opens the edit form of this memo
		memo.getMemoInfo().setFillColor("c8ffff");
		tap(canvas, placed.left, placed.bottom);
		assertEquals("문 앞", memoField(ShadowDialog.getLatestDialog()).getText().toString());
		confirmMemo("문 뒤");
		assertEquals("문 뒤", memo.getMemoInfo().getLabelCaption());
		assertEquals("c8ffff", memo.getMemoInfo().getFillColor());
		assertEquals(1, memoViews(editor));
		tap(canvas, placed.left, placed.bottom);
		Dialog cancelled = ShadowDialog.getLatestDialog();
		memoField(cancelled).setText("취소");
		back(cancelled); // cancel
		assertEquals("문 뒤", memo.getMemoInfo().getLabelCaption());

		drag(canvas, placed.centerX(), placed.centerY(), 40, 0); // moves it
		drag(canvas, placed.right + 40, placed.bottom, 30, 20); // the size icon resizes it
		editor.findViewById(2147418113).performClick(); // back: save and close
		JSONObject json = new JSONObject(savedJson);
		String[] rect = json.getJSONArray("items").getJSONObject(0).getString("rect").split(",");
		RectF dst = editor.getDstRect();
		float[] expected = { placed.left + 40 - dst.left, placed.top - dst.top, placed.right + 70 - dst.left, placed.bottom + 20 - dst.top };
		for (int i = 0; i < 4; i++) {
			float value = Float.parseFloat(rect[i]);
			assertEquals(expected[i] * editor.m_canvasW, value, 0.5f);
			assertTrue(value >= 0 && value <= json.getJSONObject("canvasrect").getInt(i % 2 == 0 ? "canvaswidth" : "canvasheight"));
		}
	}

	@Test
	public void choicesOfTheMemoFormatDialogsReachThePlacedMemo() {
		PageHost host = new PageHost();
		AEditableBaseView editor = openEditor(host);
		AEditableMemoView memo = new AEditableMemoView(host.activity, editor);
		memo.openMenuDialog(); // as the editor's memo button does
		Dialog paragraph = formatDialog(memo, 1100);
		paragraph.findViewById(1113).performClick(); // right
		paragraph.findViewById(1123).performClick(); // bottom
		back(paragraph);
		Dialog font = formatDialog(memo, 1200);
		font.findViewById(1212).performClick(); // italic
		font.findViewById(1211).performClick(); // bold
		font.findViewById(1212).performClick(); // italic off
		back(font);
		Dialog fill = formatDialog(memo, 1300);
		fill.findViewById(1278).performClick(); // the colour picker
		PageHost.idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		TextBoxTest.find(picker.getWindow().getDecorView(), SeekBar.class, null).setProgress(200); // R
		back(picker);
		back(ShadowDialog.getLatestDialog()); // the fill dialog again
		confirmMemo("굵게"); // the label dialog again

		AMemoInfo placed = editor.m_ctrlMemo.getMemoInfo();
		assertEquals("굵게", placed.getLabelCaption());
		assertEquals(1, placed.getFontStyle()); // bold
		assertEquals(2, placed.getParagraphHorizontalAlign());
		assertEquals(2, placed.getParagraphVerticalAlign());
		assertEquals("c8ffff", placed.getFillColor());
	}

	@Test
	public void theFontSizeDownButtonStopsAtOneAndThePlacedMemoKeepsIt() {
		PageHost host = new PageHost();
		AEditableBaseView editor = openEditor(host);
		AEditableMemoView memo = new AEditableMemoView(host.activity, editor);
		memo.openMenuDialog();
		Dialog font = formatDialog(memo, 1200);
		font.findViewById(2008).performClick(); // size 8
		View picker = TextBoxTest.find(font.getWindow().getDecorView(), HorizontalPicker.class, null);
		View down = ((ViewGroup) ((ViewGroup) picker.getParent().getParent()).getChildAt(0)).getChildAt(0);
		for (int i = 0; i < 10; i++)
			down.performClick();
		back(font);
		confirmMemo("작게");

		assertEquals(1, editor.m_ctrlMemo.getMemoInfo().getFontSize());
	}

	@Test
	public void animationStartOfFiveSecondsShowsTheMemoViewAfterThree() {
		PageHost host = new PageHost();
		AEditableMemoView memo = new AEditableMemoView(host.activity, openEditor(host));
		memo.animationStart(5000);

		assertEquals(3000, memo.getAnimation().getStartOffset());
		assertEquals(View.VISIBLE, memo.getVisibility());
	}

	@Test
	public void aPinchInTheCameraWindowZoomsTheCamera() {
		PageHost host = new PageHost();
		ICImagePickerWnd picker = cameraPicker(host);
		picker.setCameraAllowZoom(true); // as the engine sets it
		host.add(picker);
		PageHost.idle(); // laid out: a later size change would close the window
		picker.showWindow(0, 0);
		PageHost.idle();
		Camera.Parameters params = picker.camera.getParameters();
		params.set("zoom-supported", "true");
		params.set("max-zoom", "30");
		picker.camera.setParameters(params);

		// two fingers 100 px apart, then spread to 200 px
		View window = picker.imagePickerWnd.getRootView();
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		for (int spread : new int[] { 100, 200 }) {
			MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
			a.x = 100;
			a.y = b.y = 200;
			b.x = 100 + spread;
			int action = spread == 100 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
			window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, fingers, new MotionEvent.PointerCoords[] { a, b }, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		assertEquals(5, picker.camera.getParameters().getZoom());
		assertEquals("x1.5", picker.zoomText.getText().toString());
	}

	/** A picker shooting with Robolectric's back camera. */
	static ICImagePickerWnd cameraPicker(PageHost host) {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ICImagePickerWnd picker = new ICImagePickerWnd(host.activity);
		picker.setComponentGravity(0x11, true, 200, 150);
		return picker;
	}

	/** An edit-only picker on the page, tapped: it opens the image editor. */
	static AEditableBaseView openEditor(PageHost host) {
		ICImagePickerWnd picker = new ICImagePickerWnd(host.activity);
		picker.setComponentEdit(ICImagePickerWnd.EDIT_TYPE_EDITONLY, "");
		host.tap(host.add(picker));
		return picker.editableView;
	}

	/** The text field of a memo's label dialog. */
	static EditText memoField(Dialog dialog) {
		return TextBoxTest.find(dialog.getWindow().getDecorView(), EditText.class, null);
	}

	/** Types the text into the memo dialog's field and presses its confirm button (title row, right). */
	static void confirmMemo(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		memoField(dialog).setText(text);
		((ViewGroup) dialog.findViewById(11230)).getChildAt(0).performClick();
		PageHost.idle();
	}

	/** Opens a format dialog as the label dialog's paragraph (1100), font (1200) or fill (1300) button does. */
	static Dialog formatDialog(AEditableMemoView memo, int button) {
		ReflectionHelpers.callInstanceMethod(memo, "dialogCreate", ReflectionHelpers.ClassParameter.from(int.class, button));
		PageHost.idle();
		return ShadowDialog.getLatestDialog();
	}

	/** The button on the left of a memo dialog's title row: back, or cancel in the label dialog. */
	static void back(Dialog dialog) {
		((ViewGroup) dialog.findViewById(11210)).getChildAt(0).performClick();
		PageHost.idle();
	}

	static void tap(View view, float x, float y) {
		drag(view, x, y, 0, 0);
	}

	static void drag(View view, float x, float y, float dx, float dy) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		if (dx != 0 || dy != 0)
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		PageHost.idle();
	}

	static int memoViews(AEditableBaseView editor) {
		int n = 0;
		for (int i = 0; i < editor.m_imageEditor_middle_Layout.getChildCount(); i++)
			if (editor.m_imageEditor_middle_Layout.getChildAt(i) instanceof ACanvasMemoView)
				n++;
		return n;
	}
}
