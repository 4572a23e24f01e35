/*
 * Handles messages on the looper of the thread that creates it, with two message ids taken from
 * resource ids. seal hands a frame's bytes to the picker window, and quit stops the looper. After
 * each frame, the window's seal handler is set again by a post to this same queue. Once quit is
 * handled, running stays false and every later message is dropped.
 */
package oz.client.shape.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.torvemex.system.R;

public class OZImagePickerHandler extends Handler {
    public static final int seal =  R.id.seal;
    public static final int quit =  R.id.quit;
    ICImagePickerWnd wnd;

    private boolean running = true;

    public OZImagePickerHandler(ICImagePickerWnd activity) {
        this.wnd = activity;
    }

    private void decode(byte[] data) {
        wnd.onPreviewFrameInternal(data);
        // Posted instead of run inline, so the seal handler is set again only after the current
        // message has finished.
        post(new Runnable() {
            public void run() {
                wnd.setSealHandler(wnd.pickerThread.getHandler(), OZImagePickerHandler.seal);
            }
        });
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case seal:
                decode((byte[]) message.obj);
                break;

            case quit:
                running = false;
                Looper.myLooper().quit();
                break;
        }
    }

}
