package oz.client.shape.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 수평 스크롤 뷰.
 */
class OZSignpadScrollView$CHorizontalScrollView extends HorizontalScrollView implements OZSignpadScrollView$ScrollCommand {
	final OZSignpadScrollView owner;
	public OZSignpadScrollView$CHorizontalScrollView(OZSignpadScrollView  owner, Context context) {
		super(context);
		this.owner = owner;
		// Disabled, and with touch handlers returning false, user dragging never scrolls this
		// view; only commands do.
		setHorizontalScrollBarEnabled(false);
		setEnabled(false);
	}
	
	@Override
	public int getContentSize() {
		// Measured width of the content, which is 0 until the first measure pass.
		return owner.mContentView.getMeasuredWidth();
	}

	@Override
	public int getCurrentScroll() {
		return getScrollX();
	}

	@Override
	public int getScrollSize() {
		// The visible viewport width, used to scale fractional scroll amounts.
		return getWidth();
	}

	@Override
	public void invalidateScroll() {
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Every change, including programmatic ones, is forwarded so the owner can refresh its
		// bar.
		owner.onScrollChanged(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void scrollBy(int dist) {
		// The single-axis command maps onto x only.
		scrollBy(dist, 0);
	}

	@Override
	public void scrollTo(int dest) {
		scrollTo(dest, 0);
	}
}
