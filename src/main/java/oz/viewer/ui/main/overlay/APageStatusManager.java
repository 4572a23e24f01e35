/*
 * Shows a page status text in a half-transparent black box, placed in the scroll area at the
 * bottom right. Setters only store the text or the margin flag and request an update. updateView
 * then applies the text, a 10 dp bottom margin, and a right margin of 50 dp when the scroll-image
 * flag is set or 10 dp otherwise. The view starts invisible.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Page status text (e.g. the page number) at the bottom right of the report. In comment mode it
 * keeps clear of the big vertical scroll handle.
 */
public class APageStatusManager extends AutoHideAbleOZOverlayView {
	private TextView mView;
	/**
	 * Starts empty, so an update before any setPageStatusText shows no text.
	 */
	private String mText = "";
	private boolean mNeedBigScrollImageMarginRight;

	public APageStatusManager(OverlayLayout layout) {
		super(layout, OZOverlayLayout.OVERLAY_VIEW_PAGE_STATUS);
		mView = new TextView(getContext());
		mView.setTextColor(Color.WHITE);
		mView.setBackgroundColor(Color.argb(127, 0, 0, 0));
		mView.setPadding(AOverlayUtil.getDP10(), AOverlayUtil.getDP5(), AOverlayUtil.getDP10(), AOverlayUtil.getDP5());
		mView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void addToOverlayView(OverlayLayout overlay, View view) {
		FrameLayout layout = (FrameLayout) overlay.findLayout(OverlayLayout.OVERLAY_LAYOUT_ID_SCROLL_AREA);
		layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	@Override
	protected View getView() {
		return mView;
	}

	public void setPageStatusText(String text) {
		mText = text;
		requestNeedUpdateView();
		// Unlike the margin setter, this both marks the view stale and asks for the update at
		// once, so new page text is not left waiting.
		requestUpdateView();
	}

	public void setNeedBigScrollImageMarginRight(boolean need) {
		// Repeating the current value requests nothing.
		if (mNeedBigScrollImageMarginRight != need) {
			mNeedBigScrollImageMarginRight = need;
			requestNeedUpdateView();
		}
	}

	@Override
	protected void updateView() {
		mView.setText(mText);
		// Margins are set only once addToOverlayView has given the view FrameLayout params; before
		// that the params are not FrameLayout ones and only the text is applied.
		if (mView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mView.getLayoutParams();
			lp.rightMargin = mNeedBigScrollImageMarginRight ? AOverlayUtil.DpToPx(50) : AOverlayUtil.getDP10();
			lp.bottomMargin = AOverlayUtil.getDP10();
			mView.setLayoutParams(lp);
		}
	}
}
