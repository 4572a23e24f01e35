/*
 * Builds an OZCaptureView for an empty ICEditWnd with a shadow back camera, a registered beep
 * sound and a popup dialog holding a result button, then starts its preview. One test feeds in a
 * YUV frame whose luminance plane shows a QR code and waits for the result to reach the view, the
 * EngineEdit filter and the button text. The other test changes the surface size twice and expects
 * the first decode thread to end.
 */
package oz.util.barcode.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import oz.client.shape.ui.ICEditWnd;
import oz.main.OZStorage;

/** A QR code shown to the camera preview is decoded and handed to the edit window; a turn ends the old decoding. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz.client", "oz.main"}, shadows = {OZCaptureViewTest.EngineEdit.class})
public class OZCaptureViewTest {
	static final List<String> engine = new ArrayList<>();

	/** The engine's side of the edit window: it accepts every barcode and keeps the text. */
	@Implements(ICEditWnd.class)
	public static class EngineEdit extends org.robolectric.shadows.ShadowViewGroup {
		@org.robolectric.annotation.RealObject ICEditWnd real;

		/**
		 * Each call is logged with the text and the format name; the return value is the empty
		 * string for every code.
		 */
		@Implementation protected String nativeBarcodeOnFilter(String text, String type) {
			engine.add("filter " + text + " " + type);
			return "";
		}
		@Implementation protected void nativeOnChange(String text) {
			engine.add("change " + text);
			real.m_text = text;
		}
	}

	/** The capture view of an empty field, its camera open on the back camera. */
	static OZCaptureView openCapture() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OZStorage.tmpCacheDir = activity.getCacheDir().getPath();
		// The beep path under tmpCacheDir is registered with ShadowMediaPlayer, which otherwise
		// rejects a data source it has no media info for.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OZStorage.tmpCacheDir + "/OZReport Viewer/res/beep.mp3"),
				new ShadowMediaPlayer.MediaInfo(150, 0));
		ICEditWnd editWnd = new ICEditWnd(activity);
		editWnd.m_text = "";
		Dialog dialog = new Dialog(activity);
		Button resultButton = new Button(activity);
		resultButton.setId(65534);
		dialog.setContentView(resultButton);
		ICEditWnd.mPopupDlg = dialog;

		OZCaptureView view = new OZCaptureView(activity, dialog, new String[1], editWnd);
		// Surface creation opens the camera; idling the main looper runs the start-up tasks before
		// the view is returned.
		view.surfaceCreated(view.surfaceHolder);
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	@Test
	public void previewFrameWithQrCodeIsDecoded() throws Exception {
		OZCaptureView view = openCapture();
		Button resultButton = (Button) ICEditWnd.mPopupDlg.findViewById(65534);

		// The manager's camera field is private, so reflection fetches it to deliver a frame at
		// the current preview size.
		Field field = view.cameraManager.getClass().getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(view.cameraManager);
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame("OZ-4711", size.width, size.height));

		// Decoding runs on another thread, so this loop polls every 20 ms and idles the main
		// looper to run posted results, giving up after 5 s of wall time.
		long until = System.currentTimeMillis() + 5000;
		while (view.getResultValue().isEmpty() && System.currentTimeMillis() < until) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("OZ-4711", view.getResultValue());
		assertEquals("filter OZ-4711 QRCODE", engine.get(0));
		assertEquals("Rescan", resultButton.getText().toString());
	}

	/** A turn of the device quits the decode thread of the camera it closes. */
	@Test
	public void rotationQuitsTheDecodeThreadOfTheClosedCamera() throws Exception {
		OZCaptureView view = openCapture();
		view.surfaceChanged(view.surfaceHolder, 0, 480, 800);
		Field field = OZCaptureHandler.class.getDeclaredField("decodeThread");
		field.setAccessible(true);
		// The handler's thread is captured before the second size change, which is the thread that
		// change must end.
		Thread decodeThread = (Thread) field.get(view.getHandler());

		view.surfaceChanged(view.surfaceHolder, 0, 800, 480);
		shadowOf(Looper.getMainLooper()).idle();

		decodeThread.join(1000);
		assertFalse(decodeThread.isAlive());
	}

	/** A YUV preview frame whose luminance plane shows a QR code on white. */
	static byte[] frame(String text, int width, int height) throws Exception {
		// The code is three quarters of the shorter side and centred: a 480x320 preview gives side
		// 240, left 120 and top 40.
		int side = Math.min(width, height) * 3 / 4;
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// A YUV 4:2:0 frame holds width*height luminance bytes followed by half as many chroma
		// bytes. All bytes start at 0xff, so only the dark modules written as 0 in the Y plane
		// differ.
		byte[] yuv = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(yuv, (byte) 0xff);
		int left = (width - side) / 2, top = (height - side) / 2;
		for (int y = 0; y < side; y++)
			for (int x = 0; x < side; x++)
				if (matrix.get(x, y))
					yuv[(top + y) * width + left + x] = 0;
		return yuv;
	}
}
