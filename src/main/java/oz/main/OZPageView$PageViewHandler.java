/*
 * Handler owned by the page view that applies highlight surface visibility and tracks the
 * highlight blink animation. Draw work calls showHighlight, hideHighlight and
 * setHighlightAnimation from its thread. The messages are handled on the handler's thread, and
 * isHighlightAnimation and getHighlightAlpha are read while drawing.
 */
package oz.main;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;

public class OZPageView$PageViewHandler extends Handler
    implements Animation.AnimationListener
{
    static final int MSG_SHOW_HIGHLIGHT = 1;
    static final int MSG_SET_HIGHLIGHT_ANIMATION = 2;
    private long mStartTime;
    /**
     * Starts at -1, so the first setHighlightAnimation call always sends a message, even with 0.
     */
    private int mLastHighlightDuration = -1;

    final oz.main.OZPageView pageView;

    /**
     * Any queued message of the same kind is dropped first, so only the latest request takes
     * effect. A show followed by a hide before processing applies only the hide.
     */
    private void sendMessageOnlyOne(Message msg) {
        removeMessages(msg.what);
        sendMessage(msg);
    }

    /**
     * The alpha goes linearly from 1 to 0 and back each period. With a duration of 1000, elapsed 0
     * gives 1, 250 gives 0.5, 500 gives 0 and 750 gives 0.5. When no animation is running, it is
     * 1.
     */
    public float getHighlightAlpha() {
        float fh = 1;
        if (isHighlightAnimation()) {
            long current = System.currentTimeMillis();
            long elapsed = Math.abs(current - mStartTime);
            // The modulo is reached only when isHighlightAnimation is true, which requires a
            // duration above 0.
            float fl = (float) (elapsed % mLastHighlightDuration)
                    / mLastHighlightDuration;
            fh = fl * 2;
            if (fl <= 0.5f)
                fh = 1 - fh;
            else
                fh = fh - 1;
        }
        return fh;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_HIGHLIGHT:
                // Visibility is changed under the highlight holder lock, so it never changes while
                // a draw work holds the highlight surface.
                if (pageView.mHighlightSurface.getVisibility() != msg.arg1) {
                    SurfaceHolder holder = pageView.mHighlightHolder;
                    synchronized (holder) {
                        pageView.mHighlightSurface.setVisibility(msg.arg1);
                    }
                }
                break;
            // The start time is set to the current time only for a positive duration. A start time
            // of 0 turns the animation off in isHighlightAnimation.
            case MSG_SET_HIGHLIGHT_ANIMATION:
                // set animation start time
                mStartTime = (mLastHighlightDuration > 0) ? System
                        .currentTimeMillis() : 0;
                break;
        }
    }

    public void hideHighlight() {
        sendMessageOnlyOne(obtainMessage(MSG_SHOW_HIGHLIGHT, View.GONE, 0));
    }

    public boolean isHighlightAnimation() {
        return mStartTime != 0 && mLastHighlightDuration > 0;
    }

    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * Unchanged durations send nothing, so repeated calls from each draw pass do not restart the
     * animation.
     */
    public void setHighlightAnimation(int duration) {
        if (mLastHighlightDuration != duration) {
            mLastHighlightDuration = duration;
            sendMessageOnlyOne(obtainMessage(MSG_SET_HIGHLIGHT_ANIMATION));
        }
    }

    public void showHighlight() {
        sendMessageOnlyOne(obtainMessage(MSG_SHOW_HIGHLIGHT, View.VISIBLE, 0));
    }

    public OZPageView$PageViewHandler(oz.main.OZPageView ozpageview)
    {
        super();
        pageView = ozpageview;
    }
}
