package oz.client.shape.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * 스크롤 핸들러.
 */
class OZSignpadScrollView$ScrollHandler extends Handler {
	static final int MSG_SCROLL = 1;
	final OZSignpadScrollView scrollView;
	
	OZSignpadScrollView$ScrollHandler(OZSignpadScrollView scrollView) {
		// With no Looper argument, this handler binds to the looper of the thread that constructs
		// the scroll view.
		super();
		this.scrollView = scrollView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == MSG_SCROLL) {
			OZSignpadScrollView$ScrollCommand scroller;
			// A nonzero arg1 selects the vertical command.
			if(msg.arg1 != 0) {
				scroller = scrollView.getVerticalCommand();
			} else {
				scroller = scrollView.getHorizontalCommand();
			}
			
			// The fraction is multiplied by the viewport size and truncated. For example, 0.25 ×
			// 600 = 150 px, and negative fractions scroll back. obj must be a Float.
			scroller.scrollBy((int)(scroller.getScrollSize() * 
					(Float)msg.obj));
		}
	}
}
