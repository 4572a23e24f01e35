package oz.viewer.ui.main.overlay;

import android.view.animation.Animation;

class AutoHideAbleOZOverlayView$1 implements Animation.AnimationListener {
    final AutoHideAbleOZOverlayView autoHideView;

    AutoHideAbleOZOverlayView$1(AutoHideAbleOZOverlayView view) {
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
