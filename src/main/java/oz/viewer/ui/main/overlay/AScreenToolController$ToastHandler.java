package oz.viewer.ui.main.overlay;

import android.os.Handler;
import android.os.Message;

/**
 * Cancels the mode-change toast on MESSAGE_CANCEL_TOAST. The no-argument Handler binds to the
 * constructing thread's looper.
 */
class AScreenToolController$ToastHandler extends Handler {
    public static final int MESSAGE_CANCEL_TOAST = 0;

    final AScreenToolController controller;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_CANCEL_TOAST:
                controller.mToast.cancel();
                break;
        }
    }

    AScreenToolController$ToastHandler(AScreenToolController controller) {
        super();
        this.controller = controller;
    }
}
