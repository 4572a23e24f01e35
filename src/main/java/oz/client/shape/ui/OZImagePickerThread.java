package oz.client.shape.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Worker thread of the image picker: runs a looper whose OZImagePickerHandler takes the preview
 * frames (seal) until it is told to quit.
 */
final class OZImagePickerThread extends Thread {
	private final ICImagePickerWnd wnd;
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	OZImagePickerThread(ICImagePickerWnd wnd) {
		this.wnd = wnd;
	}

	Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new OZImagePickerHandler(wnd);
		handlerReady.countDown();
		Looper.loop();
	}
}
