/*
 * Sign pad container whose content sits in a centered LinearLayout inside a vertical scroll view,
 * itself inside a horizontal scroll view, with a layer holding one vertical and one horizontal
 * scroll bar drawn on top. Neither scroll view intercepts or consumes touches, so scrolling is
 * driven in code through the ScrollCommand interface. getHorizontalCommand and getVerticalCommand
 * return the built-in views unless a custom command was set; nextScroll queues a message that
 * ScrollHandler turns into scrollBy a fraction of the visible size; each scroll change of a
 * built-in view calls onScrollChanged, which refreshes the bar whose axis it matches.
 */
package oz.client.shape.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.IOException;
import java.io.InputStream;

import oz.main.OZStorage;

/**
 * 사인패드 스크롤 뷰.
 */
public class OZSignpadScrollView extends FrameLayout {
	/**
	 * Package-private so the inner scroll views can read its measured size in getContentSize.
	 */
	LinearLayout mContentView;
	private FrameLayout mBarLayout;
	private OZSignpadScrollBarView mVerticalBarView;
	private OZSignpadScrollBarView mHorizontalBarView;
	private CHorizontalScrollView mHorizontalScrollView;
	private CVerticalScrollView mVerticalScrollView;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that builds this view.
	 */
	private ScrollHandler mScrollHandler = new ScrollHandler(this);
	/**
	 * When set, replaces the built-in view of its axis for nextScroll, resetScroll and bar
	 * matching in onScrollChanged.
	 */
	private ScrollCommand mCustomScrollVertical;
	private ScrollCommand mCustomScrollHorizontal;
	
	/**
	 * 생성자.
	 * @param context 컨텍스트
	 */
	public OZSignpadScrollView(Context context) {
		super(context);
		mHorizontalScrollView = new CHorizontalScrollView(this, getContext());
		mVerticalScrollView = new CVerticalScrollView(this, getContext());
		mHorizontalScrollView.addView(mVerticalScrollView,
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mVerticalScrollView.addView(mContentView = new LinearLayout(getContext()), 
				new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
						LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		
		addView(mHorizontalScrollView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		mBarLayout = new FrameLayout(getContext());
		mVerticalBarView = new OZSignpadScrollBarView(getContext());
		mVerticalBarView.setTargetView(this);
		mVerticalBarView.setVertical(true);
		// Only the vertical bar starts hidden.
		mVerticalBarView.setVisibility(View.GONE);
		mHorizontalBarView = new OZSignpadScrollBarView(getContext());
		mHorizontalBarView.setTargetView(this);
		InputStream vIn = null;
		InputStream hIn = null;
		try {
			// A failure here is only printed and construction goes on; if the first open fails the
			// second image is not attempted, and both streams are closed either way.
			vIn = getContext().getAssets().open("resource/btn_view_scroll_v@2x.png");
			mVerticalBarView.setBarDrawable(new BitmapDrawable(getContext().getResources(), vIn));
			hIn = getContext().getAssets().open("resource/btn_view_scroll_h@2x.png");
			mHorizontalBarView.setBarDrawable(new BitmapDrawable(getContext().getResources(), hIn));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(vIn);
			closeQuietly(hIn);
		}
		// Margin is 2 and bar thickness 30 units of padding_1, truncated; with padding_1 of 1.5
		// that gives p = 3 and gap = 45.
		int p = (int)(OZStorage.padding_1 * 2);
		int gap = (int)(OZStorage.padding_1 * 30);
		FrameLayout.LayoutParams lp;
		lp = new FrameLayout.LayoutParams(gap, LayoutParams.MATCH_PARENT);
		// No gravity is given, so the vertical bar sits at the left edge, inset on left, top and
		// bottom.
		lp.setMargins(p, p, 0, p);
		mBarLayout.addView(mVerticalBarView, lp);
		lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, gap, Gravity.BOTTOM);
		lp.setMargins(p, 0, p, p);
		mBarLayout.addView(mHorizontalBarView, lp);
		
		// Added after the scroll views so the bars draw above the content.
		addView(mBarLayout, 
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * 내용 추가.
	 * @param view 뷰
	 */
	public void addContent(View view) {
		mContentView.addView(view);
	}
	
	/**
	 * 스크롤 취소.
	 */
	public void cancelScroll() {
		// Drops only scrolls still queued; one that has already run is not undone.
		if(mScrollHandler.hasMessages(ScrollHandler.MSG_SCROLL)) {
			mScrollHandler.removeMessages(ScrollHandler.MSG_SCROLL);
		}
	}
	
	/**
	 * 수평 스크롤 콘트롤 얻음.
	 * @return 수평 스크롤 콘트롤
	 */
	public ScrollCommand getHorizontalCommand() {
		return mCustomScrollHorizontal == null ? mHorizontalScrollView : mCustomScrollHorizontal;
	}
	
	/**
	 * 수직 스크롤 콘트롤 얻음.
	 * @return 수직 스크롤 콘트롤
	 */
	public ScrollCommand getVerticalCommand() {
		return mCustomScrollVertical == null ? mVerticalScrollView : mCustomScrollVertical;
	}
	
	/**
	 * 다음을 스크롤.
	 * @param amount 스크롤 양
	 * @param delay 딜레이 시간
	 * @param isVertical 수직 스크롤 여부
	 */
	public void nextScroll(float amount, int delay, boolean isVertical) {
		// arg1 carries the axis and obj the boxed Float fraction that ScrollHandler reads back; a
		// negative delay sends at once, otherwise the delay is in milliseconds.
		Message msg = new Message();
		msg.arg1 = isVertical ? 1 : 0;
		msg.what = ScrollHandler.MSG_SCROLL;
		msg.obj = amount;
		if(delay < 0) {
			mScrollHandler.sendMessage(msg);
		} else {
			mScrollHandler.sendMessageDelayed(msg, delay);
		}
	}
	
	/**
	 * 스크롤이 변경되었습니다.
	 * @param scroller 스크롤 명령
	 */
	public void onScrollChanged(ScrollCommand scroller) {
		// Compared by identity; once a custom command is set for an axis, changes from that axis's
		// built-in view match neither branch and update no bar.
		if(scroller == getHorizontalCommand()) {
			mHorizontalBarView.requestUpdateScroll();
			mHorizontalBarView.postInvalidate();
		} else if(scroller == getVerticalCommand()) {
			mVerticalBarView.requestUpdateScroll();
			mVerticalBarView.postInvalidate();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// Consumes no touch, so events fall through this container.
		return false;
	}
	
	/**
	 * 스크롤을 복원함.
	 */
	public void resetScroll() {
		// Goes through the current commands, so custom commands are reset to 0 as well.
		getVerticalCommand().scrollTo(0);
		getHorizontalCommand().scrollTo(0);
	}
	
	/**
	 * 수평 스크롤에 대한 커스텀을 설정.
	 * @param scroll 스크롤
	 */
	public void setCustomScrollCommandHorizontal(ScrollCommand scroll) {
		mCustomScrollHorizontal = scroll;
	}
	
	/**
	 * 수직 스크롤에 대한 커스텀을 설정.
	 * @param scroll 스크롤
	 */
	public void setCustomScrollCommandVertical(ScrollCommand scroll) {
		mCustomScrollVertical = scroll;
	}
	
	private static void closeQuietly(InputStream in) {
		if(in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 수평 스크롤 뷰.
	 */
	static class CHorizontalScrollView extends HorizontalScrollView implements ScrollCommand {
		final OZSignpadScrollView owner;
		public CHorizontalScrollView(OZSignpadScrollView  owner, Context context) {
			super(context);
			this.owner = owner;
			setHorizontalScrollBarEnabled(false);
			setEnabled(false);
		}
		
		@Override
		public int getContentSize() {
			// Measured width, so it reads 0 until the content has been measured.
			return owner.mContentView.getMeasuredWidth();
		}

		@Override
		public int getCurrentScroll() {
			return getScrollX();
		}

		@Override
		public int getScrollSize() {
			// The visible width serves as one page for ScrollHandler's fraction.
			return getWidth();
		}

		@Override
		public void invalidateScroll() {
			invalidate();
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// With interception and touch handling both declined, this view moves only through
			// scrollBy and scrollTo calls.
			return false;
		}
		
		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Reports every horizontal scroll change to the owner so its bar redraws.
			owner.onScrollChanged(this);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return false;
		}

		@Override
		public void scrollBy(int dist) {
			scrollBy(dist, 0);
		}

		@Override
		public void scrollTo(int dest) {
			scrollTo(dest, 0);
		}
	}

	/**
	 * 수직 스크롤 뷰.
	 */
	static class CVerticalScrollView extends ScrollView implements ScrollCommand {
		final OZSignpadScrollView owner;
		public CVerticalScrollView(OZSignpadScrollView owner, Context context) {
			super(context);
			this.owner = owner;
			setVerticalScrollBarEnabled(false);
		}
		
		@Override
		public int getContentSize() {
			// Measured height, 0 until the content has been measured.
			return owner.mContentView.getMeasuredHeight();
		}

		@Override
		public int getCurrentScroll() {
			return getScrollY();
		}

		@Override
		public int getScrollSize() {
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
			scrollBy(0, dist);
		}

		@Override
		public void scrollTo(int dest) {
			scrollTo(0, dest);
		}
	}

	/**
	 * One axis of a scrollable sign area, as the scroll bars drive it.
	 */
	public interface ScrollCommand {
		int getContentSize();

		int getCurrentScroll();

		int getScrollSize();

		void invalidateScroll();

		void scrollBy(int diff);

		void scrollTo(int pos);
	}

	/**
	 * 스크롤 핸들러.
	 */
	static class ScrollHandler extends Handler {
		static final int MSG_SCROLL = 1;
		final OZSignpadScrollView scrollView;
		
		ScrollHandler(OZSignpadScrollView scrollView) {
			super();
			this.scrollView = scrollView;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_SCROLL) {
				ScrollCommand scroller;
				if(msg.arg1 != 0) {
					scroller = scrollView.getVerticalCommand();
				} else {
					scroller = scrollView.getHorizontalCommand();
				}
				
				// The fraction times the visible size is truncated toward zero; a height of 800
				// and amount 0.5f scroll by 400, a negative amount scrolls back.
				scroller.scrollBy((int)(scroller.getScrollSize() * 
						(Float)msg.obj));
			}
		}
	}
}
