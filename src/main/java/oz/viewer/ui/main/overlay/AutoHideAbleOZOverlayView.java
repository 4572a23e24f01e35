package oz.viewer.ui.main.overlay;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AutoHideAbleOZOverlayView extends OZOverlayView implements OverlayView.AutoHideAble {
    private Handler mAutoHideHandler; // 자동 숨김을 제어하는 handler
    private Animation mDefaultAnimation; // default fade out 애니메이션
    private boolean mIsAutoHideCancel; // 자동 숨김이 취소됨을 확인하는 값
    boolean mIsAutoHiding; // 자동 숨김으로 인한 화면 감추는 진행 중임을 확인하는 값
    private boolean mIsIgnoreAutoHide; // 자동 숨김을 무시할 수 있는 옵션 설정용

    AutoHideAbleOZOverlayView(OverlayLayout parent, int type) {
        super(parent, type);
        mAutoHideHandler = new AutoHideHandler(this); // 자동 숨김 handler 생성
        // default fade out 애니메이션 생성 및 옵션 지정
        mDefaultAnimation = createFadeOutAnimation();
        // The fade starts 3000 ms after startAnimation and runs 2000 ms. These getters are
        // overridable and called from this constructor, so overrides must not depend on subclass
        // fields.
        mDefaultAnimation.setStartOffset(getAutoHideDelay());
        mDefaultAnimation.setDuration(getFadeOutDuration());
        // The listener clears mIsAutoHiding before calling OnHideAnimationEnd.
        mDefaultAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    @SuppressWarnings("unused")
    protected void OnHideAnimationEnd() {
        // autoHideCancel sets mIsAutoHideCancel only while it clears the animation, so an end
        // raised by that clear leaves the overlay shown. Only a fade that runs to completion hides
        // it.
        if (isAutoHideCancel() == false) {
            hide();
        }
        // Alpha is restored to 1 whether the fade hid the view or was cancelled.
        if (getView() != null)
            getView().setAlpha(1f);
    } // 숨김 애니메이션 종료 시

    @SuppressWarnings("unused")
    protected void OnHideAnimationRepeat() {
    } // 숨김 애니메이션 반복 시

    @SuppressWarnings("unused")
    protected void OnHideAnimationStart() {
    } // 숨김 애니메이션 시작 시

    @Override
    public void autoHide() {
        // mIsAutoHiding is set only when a fade really starts. With the ignore option on, the
        // request does nothing.
        if (getView() != null && getIsIgnoreAutoHide() == false) {
            mIsAutoHiding = true;
            getView().startAnimation(mDefaultAnimation);
        }
    } // fade out을 시작한다

    @Override
    public void autoHideCancel() {
        // Order matters: the cancel flag must be true while clearAnimation runs and false
        // afterwards.
        mDefaultAnimation.reset();
        mIsAutoHideCancel = true;
        getView().clearAnimation();
        mIsAutoHideCancel = false;
    } // fade out을 멈춘다

    AlphaAnimation createFadeOutAnimation() {
        return new AlphaAnimation(1f, 0f);
    } // 투명도 애니메이션을 생성한다

    long getFadeOutDuration() {
        return 2000;
    } // fade out 애니메이션의 시간을 반환한다

    /**
     * Example: 3000 + 2000 = 5000 ms.
     */
    long getAutoHideTotalTime() {
        return getAutoHideDelay() + getFadeOutDuration();
    } // 전체 숨김으로 인한 애니메이션의 시간을 반환한다.

    long getAutoHideDelay() {
        return 3000;
    } // 자동 숨김의 딜레이 시간을 반환한다.

    public boolean getIsIgnoreAutoHide() {
        return mIsIgnoreAutoHide;
    }

    public boolean hasRequestAutoHideTimeReset() {
        return mAutoHideHandler.hasMessages(AutoHideHandler.MESSAGE_AUTO_HIDE_TIME_RESET);
    } // 자동 숨김 시간 초기화 요청 메시지가 존재하는지 확인한다.

    @Override
    public void hide() {
        super.hide();
        // Pending messages are dropped so a queued auto-hide or reset cannot start a fade after
        // the overlay is hidden.
        if (isAutoHideEnable() || isAutoHiding()) {
            mAutoHideHandler.removeMessages(AutoHideHandler.MESSAGE_AUTO_HIDE);
            mAutoHideHandler.removeMessages(AutoHideHandler.MESSAGE_AUTO_HIDE_CANCEL);
            mAutoHideHandler.removeMessages(AutoHideHandler.MESSAGE_AUTO_HIDE_TIME_RESET);
            // When hide() comes from OnHideAnimationEnd, mIsAutoHiding is already false, so
            // autoHideCancel is not called again.
            if (isAutoHiding())
                autoHideCancel();
        }
    }

    public boolean isAutoHideCancel() {
        return mIsAutoHideCancel;
    } // 자동 숨김의 중지 유무를 반환한다.

    @Override
    public boolean isAutoHiding() {
        return mIsAutoHiding;
    } // 자동 숨김으로 인한 화면 감추는 진행 중임을 반환한다.

    public void requestAutoHide() {
        // Requests are posted to the handler, not run at once. They are ignored unless the overlay
        // is showing and auto-hide is enabled.
        if (isShowing() && isAutoHideEnable()) mAutoHideHandler.sendEmptyMessage(AutoHideHandler.MESSAGE_AUTO_HIDE);
    } // 자동숨김을 요청한다.

    public void requestAutoHideCancel() {
        if (isShowing() && isAutoHideEnable()) mAutoHideHandler.sendEmptyMessage(AutoHideHandler.MESSAGE_AUTO_HIDE_CANCEL);
    } // 자동숨김의 중지를 요청한다.

    public void requestAutoHideTimeReset() {
        // At most one reset message is queued at a time.
        if (isShowing() && isAutoHideEnable() && hasRequestAutoHideTimeReset() == false)
            mAutoHideHandler.sendEmptyMessage(AutoHideHandler.MESSAGE_AUTO_HIDE_TIME_RESET);
    } // 자동숨김의 초기화를 요청한다.

    public void setIgnoreAutoHide(boolean isIgnoreAutoHide) {
        // This acts only on a change. Turning the option on also cancels a running fade through
        // the handler.
        if (getIsIgnoreAutoHide() != isIgnoreAutoHide) {
            mIsIgnoreAutoHide = isIgnoreAutoHide;
            if (getIsIgnoreAutoHide())
                requestAutoHideCancel();
        }
    } // 자동숨김을 무시할 수 있는 옵션의 on off

    /**
     * 오버레이를 띄운다.
     */
    @Override
    public void show() {
        if (isEnable()) {
            requestUpdateView();
            if (isShowing() == false) {
                // Visibility and layout change only on the hidden-to-shown transition.
                getView().setVisibility(View.VISIBLE);
                getOverlayLayout().requestLayout();
            }
            if (isAutoHideEnable()) {
                // A show during a fade resets the timer instead of starting a second fade.
                if (isAutoHiding() == false) {
                    requestAutoHide();
                } else {
                    requestAutoHideTimeReset();
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread. The view must therefore
     * be built on a thread with a Looper.
     */
    static class AutoHideHandler extends Handler {
        public static final int MESSAGE_AUTO_HIDE = 0;
        public static final int MESSAGE_AUTO_HIDE_CANCEL = 1;
        public static final int MESSAGE_AUTO_HIDE_TIME_RESET = 2;
        private long mLastResetTime;
        final AutoHideAbleOZOverlayView overlayView;

        AutoHideHandler(AutoHideAbleOZOverlayView view) {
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

    static class HideAnimationListener implements Animation.AnimationListener {
        final AutoHideAbleOZOverlayView autoHideView;

        HideAnimationListener(AutoHideAbleOZOverlayView view) {
            autoHideView = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            autoHideView.OnHideAnimationStart();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            autoHideView.OnHideAnimationRepeat();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // This is cleared first, so hide() inside OnHideAnimationEnd does not see a fade still in
            // progress.
            autoHideView.mIsAutoHiding = false;
            autoHideView.OnHideAnimationEnd();
        }
    }
}
