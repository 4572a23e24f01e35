package oz.client.shape.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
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
import org.robolectric.util.ReflectionHelpers;

import oz.viewer.ui.edit.ACanvasMemoView;
import oz.viewer.ui.edit.AControllerMemo;
import oz.viewer.ui.edit.AEditableBaseView;
import oz.viewer.ui.edit.AEditableMemoView;

/**
 * V6: an image picker made as the engine makes it and opened by a tap; the engine shows its camera
 * window, the user presses the shutter, and the picture of Robolectric's camera goes to the
 * engine (test-local shadows of the picker's native methods). An edit-only picker opens the image
 * editor, whose memo button puts a typed memo on the canvas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz."}, shadows = {ChoiceFieldsTest.EngineComponent.class, ImagePickerTest.EnginePicker.class,
		ImagePickerTest.PictureCamera.class})
public class ImagePickerTest {
	static final byte[] JPEG = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 };
	static final List<byte[]> engine = new ArrayList<>();

	@Implements(ICImagePickerWnd.class)
	public static class EnginePicker extends ChoiceFieldsTest.EngineComponent {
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
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);

		PageHost host = new PageHost();
		ICImagePickerWnd picker = new ICImagePickerWnd(host.activity);
		picker.setComponentGravity(0x11, true, 200, 150);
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
	public void memoTypedInTheEditorGoesOnTheCanvasAndItsEditUpdatesIt() {
		PageHost host = new PageHost();
		AEditableBaseView editor = openEditor(host);
		editor.getBottomBar().getToolbarButton(3).performClick(); // the memo button
		confirmMemo("문 앞");
		AControllerMemo memo = editor.m_ctrlMemo;
		assertEquals("문 앞", memo.getMemoInfo().getLabelCaption());
		assertEquals(1, memoViews(editor));

		// the selected memo opened for editing (as made for it) is updated, not added again
		new AEditableMemoView(host.activity, editor, memo.getMemoInfo()).openMenuDialog();
		confirmMemo("문 뒤");
		assertEquals("문 뒤", memo.getMemoInfo().getLabelCaption());
		assertEquals(1, memoViews(editor));
	}

	@Test
	public void theMemoFontDialogsBoldAndItalicButtonsToggleTheirOwnStyle() {
		PageHost host = new PageHost();
		AEditableMemoView memo = new AEditableMemoView(host.activity, openEditor(host));
		memo.openMenuDialog();
		// as the label dialog's font button does
		ReflectionHelpers.callInstanceMethod(memo, "dialogCreate", ReflectionHelpers.ClassParameter.from(int.class, 1200));
		Dialog font = ShadowDialog.getLatestDialog();
		font.findViewById(1211).performClick(); // bold
		assertEquals(1, (int) ReflectionHelpers.getField(memo, "fontStyle"));
		font.findViewById(1212).performClick(); // italic
		font.findViewById(1211).performClick();
		assertEquals(2, (int) ReflectionHelpers.getField(memo, "fontStyle"));
	}

	/** An edit-only picker on the page, tapped: it opens the image editor. */
	static AEditableBaseView openEditor(PageHost host) {
		ICImagePickerWnd picker = new ICImagePickerWnd(host.activity);
		picker.setComponentEdit(ICImagePickerWnd.EDIT_TYPE_EDITONLY, "");
		host.tap(host.add(picker));
		return picker.editableView;
	}

	/** Types the text into the memo dialog's field and presses its confirm button (title row, right). */
	static void confirmMemo(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextBoxTest.find(dialog.getWindow().getDecorView(), EditText.class, null).setText(text);
		((ViewGroup) dialog.findViewById(11230)).getChildAt(0).performClick();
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
