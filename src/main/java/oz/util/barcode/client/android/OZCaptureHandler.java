/*
 * Coordinates barcode scanning between the main thread and a dedicated decode thread. The
 * constructor starts the preview and asks for one frame, CameraManager delivers it to the decode
 * thread, and decode runs zxing on it and posts success or failure back to this main-looper
 * handler. A failure asks for the next frame at once; a success hands the result to the capture
 * view and stops asking until restart_preview arrives. The state field gates restarts, and
 * quitSynchronously must be called to stop the preview and end the decode thread.
 */
package oz.util.barcode.client.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import oz.util.barcode.client.android.camera.CameraManager;

/**
 * Runs the scan loop of an OZCaptureView: each preview frame goes to a decode thread; a found code
 * comes back as decode_succeeded and ends the loop, otherwise the next frame is asked for.
 */
public final class OZCaptureHandler extends Handler {
	private enum State { PREVIEW, SUCCESS, DONE }

	private final OZCaptureView captureView;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private State state;

	public OZCaptureHandler(OZCaptureView captureView, Collection decodeFormats, Map decodeHints,
			String characterSet, CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.captureView = captureView;
		this.cameraManager = cameraManager;
		// Caller hints are copied first, then formats and character set override them; keys must
		// be DecodeHintType values or the EnumMap rejects them.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeHints != null)
			hints.putAll(decodeHints);
		if (decodeFormats != null && !decodeFormats.isEmpty())
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null)
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		reader.setHints(hints);
		decodeThread = new HandlerThread("OZBarcodeDecode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == OZCaptureView.decode)
					decode((byte[]) message.obj, message.arg1, message.arg2);
				else if (message.what == OZCaptureView.quit)
					Looper.myLooper().quit();
			}
		};
		// Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and
		// request the first frame.
		state = State.SUCCESS;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	/** Decodes one preview frame (luminance first) on the decode thread. */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		if (data != null) {
			// The whole frame is scanned from its top-left corner, with width and height taken
			// from the message's arg1 and arg2.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			try {
				rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				rawResult = null;
			} finally {
				// The reader keeps state between decodeWithState calls, so it is reset after every
				// frame whether or not a code was found.
				reader.reset();
			}
		}
		if (rawResult != null)
			Message.obtain(this, OZCaptureView.decode_succeeded, rawResult).sendToTarget();
		else
			Message.obtain(this, OZCaptureView.decode_failed).sendToTarget();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == OZCaptureView.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == OZCaptureView.decode_succeeded) {
			state = State.SUCCESS;
			captureView.handleDecode((Result) message.obj);
		} else if (message.what == OZCaptureView.decode_failed) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeHandler, OZCaptureView.decode);
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		cameraManager.stopPreview();
		Message.obtain(decodeHandler, OZCaptureView.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
		}
		// Drops results the decode thread had already posted, so none reach the view after
		// quitting.
		removeMessages(OZCaptureView.decode_succeeded);
		removeMessages(OZCaptureView.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeHandler, OZCaptureView.decode);
			captureView.drawViewfinder();
		}
	}
}
