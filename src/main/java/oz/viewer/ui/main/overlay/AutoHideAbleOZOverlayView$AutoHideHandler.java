package oz.viewer.ui.main.overlay;

import android.os.Handler;
import android.os.Message;

/**
 * The no-argument Handler binds to the Looper of the constructing thread. The view must therefore
 * be built on a thread with a Looper.
 */
class AutoHideAbleOZOverlayView$AutoHideHandler extends Handler {
    public static final int MESSAGE_AUTO_HIDE = 0;
    public static final int MESSAGE_AUTO_HIDE_CANCEL = 1;
    public static final int MESSAGE_AUTO_HIDE_TIME_RESET = 2;
    private long mLastResetTime;
    final AutoHideAbleOZOverlayView overlayView;

    AutoHideAbleOZOverlayView$AutoHideHandler(AutoHideAbleOZOverlayView view) {
        super();
        overlayView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        long tickCount;

        switch (msg.what) {
            case MESSAGE_AUTO_HIDE:
                mLastResetTime = System.currentTimeMillis();
                overlayView.autoHide();
                break;
            case MESSAGE_AUTO_HIDE_CANCEL:
                mLastResetTime = System.currentTimeMillis();
                overlayView.autoHideCancel();
                break;
            case MESSAGE_AUTO_HIDE_TIME_RESET:
                // 마지막 리셋 이후 1.5초가 지났으면 자동숨김을 바로 다시 시작하고,
                // 아니면 0.5초 뒤에 다시 확인한다.
                tickCount = System.currentTimeMillis();
                // Restarts are limited to one per 1500 ms. Example: last reset at 0 and a request
                // at 1000 gives rechecks at 1500 (not over 1500) and then at 2000, when the
                // restart happens.
                if (tickCount - mLastResetTime > 1500) {
                    mLastResetTime = tickCount;
                    // 흐려지는 애니메이션을 취소하고 다시 자동숨김을 요청한다.
                    sendEmptyMessage(MESSAGE_AUTO_HIDE_CANCEL);
                    sendEmptyMessage(MESSAGE_AUTO_HIDE);
                    // This drops any reset queued meanwhile, because the restart just done covers
                    // it.
                    removeMessages(MESSAGE_AUTO_HIDE_TIME_RESET);
                } else {
                    // If the clock went backwards, the last reset time is zeroed so the next check
                    // passes.
                    if (tickCount < mLastResetTime)
                        mLastResetTime = 0;
                    // Keeps a single delayed recheck in the queue.
                    removeMessages(MESSAGE_AUTO_HIDE_TIME_RESET);
                    sendEmptyMessageDelayed(MESSAGE_AUTO_HIDE_TIME_RESET, 500);
                }
                break;
        }
    }
}
