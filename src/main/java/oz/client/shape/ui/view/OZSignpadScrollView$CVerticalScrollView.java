package oz.client.shape.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 수직 스크롤 뷰.
 */
class OZSignpadScrollView$CVerticalScrollView extends ScrollView implements OZSignpadScrollView$ScrollCommand {
	final OZSignpadScrollView owner;
	public OZSignpadScrollView$CVerticalScrollView(OZSignpadScrollView owner, Context context) {
		super(context);
		this.owner = owner;
		// Unlike the horizontal view, this one stays enabled. Its touch handlers still return
		// false, so only commands scroll it.
		setVerticalScrollBarEnabled(false);
	}
	
	@Override
	public int getContentSize() {
		// Measured height of the content, which is 0 before the first measure.
		return owner.mContentView.getMeasuredHeight();
	}

	@Override
	public int getCurrentScroll() {
		return getScrollY();
	}

	@Override
	public int getScrollSize() {
		// The visible viewport height, used to scale fractional scroll amounts.
		return getHeight();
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
		owner.onScrollChanged(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void scrollBy(int dist) {
		// The single-axis command maps onto y only.
		scrollBy(0, dist);
	}

	@Override
	public void scrollTo(int dest) {
		scrollTo(0, dest);
	}
}
