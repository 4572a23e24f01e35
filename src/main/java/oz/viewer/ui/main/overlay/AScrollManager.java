package oz.viewer.ui.main.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import oz.main.OZPageView;

/**
 * Overlay that draws the page view's scroll bars. It auto-hides after 1 s and fades out over 2 s.
 * In big mode the bars are drawable handles that can be dragged.
 */
public class AScrollManager extends AutoHideAbleOZOverlayView {
	private static final int SMALL_SCROLLBAR_COLOR = 0x88000000;
	private static final int SMALL_SCROLLBAR_SIZE = 9;
	final static String[] BIG_SCROLLBAR_PATH = new String[]{"resource/btn_view_scroll_h@2x.png", "resource/btn_view_scroll_v@2x.png"};
	private boolean mIsBigScrollBarMode;
	private OZPageView mPageView;

	private AScrollManager$ScrollBarDrawingView mView;

	public AScrollManager(OverlayLayout _uimgr) {
		super(_uimgr, 8);

		mView = new AScrollManager$ScrollBarDrawingView(this, getContext());
		mView.setVisibility(View.INVISIBLE);
		setAutoHideEnable(true);
	}

	/**
	 * These accessors dereference mPageView. Callers check getPageView() != null first, as onDraw
	 * and onTouch do.
	 */
	final void TargetViewInvalidate() {
		getPageView().invalidate();
	}

	final void beginDragging() {
		mPageView.onBeginDragging(false);
	}

	final float getCurrentX() {
		return getPageView().getScrollPositionX();
	}

	final float getCurrentY() {
		return getPageView().getScrollPositionY();
	}

	final float getMaxX() {
		return getPageView().getScrollSizeX();
	}

	final float getMaxY() {
		return getPageView().getScrollSizeY();
	}

	final int getScreenHeight() {
		return getPageView().getScreenHeightSize();
	}

	final int getScreenWidth() {
		return getPageView().getScreenWidthSize();
	}

	final void onEndScroll() {
		mPageView.onEndScroll();
	}

	final void onScroll() {
		mPageView.onScroll();
	}

	/**
	 * onTouch passes a position in the page's scroll units here, between 0 and getMaxX().
	 */
	final void setCurrentX(float percent) {
		getPageView().setScrollPositionX(percent);
	}

	final void setCurrentY(float percent) {
		getPageView().setScrollPositionY(percent);
	}

	@Override
	protected void addToOverlayView(OverlayLayout uiMgr, View view) {
		ViewGroup mainLayout = (ViewGroup) uiMgr.findLayout(10000);
		mainLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	long getAutoHideDelay() {
		return 1000;
	}

	@Override
	long getFadeOutDuration() {
		return 2000;
	}

	public OZPageView getPageView() {
		return mPageView;
	}

	@Override
	protected View getView() {
		return mView;
	}

	public boolean isBigScrollBarMode() {
		return mIsBigScrollBarMode;
	}

	/**
	 * Only a real change triggers a redraw.
	 */
	public void setBigScrollBarMode(boolean newMode) {
		if (mIsBigScrollBarMode != newMode) {
			mIsBigScrollBarMode = newMode;
			getView().postInvalidate();
		}
	}

	/**
	 * May be null; the drawing view then draws nothing and lets touches pass.
	 */
	public void setPageView(OZPageView pageView) {
		mPageView = pageView;
		requestNeedUpdateView();
	}

	@Override
	protected void updateView() {
		mView.postInvalidate();
	}
}
