package oz.viewer.ui.main.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Outline of the link area that native code reports over the report.
 */
public class ALinkManager extends OZOverlayView {
	private ALinkManager$ALinkView mView;

	public ALinkManager(OverlayLayout layout) {
		super(layout, OZOverlayLayout.OVERLAY_VIEW_LINK);
		mView = new ALinkManager$ALinkView(this, getContext());
	}

	@Override
	protected void addToOverlayView(OverlayLayout overlay, View view) {
		FrameLayout layout = (FrameLayout) overlay.findLayout(OverlayLayout.OVERLAY_LAYOUT_ID_SCROLL_AREA);
		layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected View getView() {
		return mView;
	}

	public void setBounds(float ratio, float left, float top, float right, float bottom) {
		mView.setBounds(ratio, left, top, right, bottom);
		mView.invalidate();
	}
}
