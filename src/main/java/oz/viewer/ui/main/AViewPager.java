/*
 * Hosts report preview pages in a pager and keeps page changes in step with a native layer through
 * the ViewPagerAdapter it expects as its adapter. A page listener asks the adapter to approve each
 * selection, tracks current and previous positions, and reports the pair once scrolling settles.
 * Touch input goes first to the current preview's page view when it is scrolling or multi-touch,
 * then to an interactive comment view, and only then to normal swiping. dispose detaches preview
 * content from page frames before clearing all children.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import oz.main.OZPageView;
import oz.main.OZPreviewView;

public class AViewPager extends ViewPager {
    int previousPosition = 0;
    int currentPosition = 0;
    public boolean isChange = true;
    ViewPager.SimpleOnPageChangeListener pageChangeListener = null;
    public AViewPager(Context context) {
        super(context);

        // Registered once in the constructor; positions change only inside onPageSelected, so
        // nativeOnSize always receives the pair from the last approved selection.
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for SCROLL_STATE_IDLE means nativeOnSize runs once after a swipe
                // settles, not on every scroll frame; isChange gates the call.
                if ( state == SCROLL_STATE_IDLE) {
                    if ( isChange ) {
                        ViewPagerAdapter adapter = (ViewPagerAdapter) getAdapter();
                        adapter.nativeOnSize(previousPosition, currentPosition);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // If the adapter vetoes the move, setCurrentItem snaps back to the old page; the
                // re-entrant onPageSelected then sees position equal to currentPosition and does
                // nothing.
                if ( currentPosition != position ) {
                    ViewPagerAdapter adapter = (ViewPagerAdapter) getAdapter();
                    if (adapter.nativeChange(position, currentPosition)) {
                        previousPosition = currentPosition;
                        currentPosition = position;
                    } else {
                        setCurrentItem(currentPosition);
                    }
                    isChange = true;
                }
            }
        };

        setOnPageChangeListener(pageChangeListener);
    }

    /**
     * page is 1-based and the pager item 0-based, so page 3 selects item 2.
     */
    public void changePosition( int page ) {
        setCurrentItem(page - 1);
    }

    /**
     * For a plain FrameLayout child, only the last OZPreviewView found, scanning from the end, is
     * removed before the pager drops all its children.
     */
    public void dispose() {
        int c = getChildCount();

        for ( int i = 0; i < c; i++ ) {
            View child = getChildAt(i);
            if (child instanceof ViewPagerAdapter.OZPreviewFrameLayout) {
                ViewPagerAdapter.OZPreviewFrameLayout preview = (ViewPagerAdapter.OZPreviewFrameLayout) child;
                preview.removeAllViews();
            } else if ( child instanceof FrameLayout) {
                FrameLayout cc = (FrameLayout) child;

                OZPreviewView preview = null;
                int cc_count = cc.getChildCount() - 1;
                for ( ; cc_count >= 0; cc_count--) {
                    View ccc = cc.getChildAt(cc_count);
                    if ( ccc instanceof OZPreviewView ) {
                        preview = ((OZPreviewView) ccc);
                        break;
                    }
                }

                if ( preview != null ) {
                    cc.removeView(preview);
                }
            }
        }
        
        removeAllViews();
        isChange = true;
    }

    /**
     * Returns the key of the first entry whose reportIdx equals idx, or 0 when there is no adapter
     * or no match. For a single report, the entry at i + factor is returned instead if it shares
     * that reportIdx: with keys 0 and 1 both holding reportIdx 5, idx 5 and factor 1 give 1, and
     * factor 0 gives 0.
     */
    public int getIndex(int idx, int factor) {
        int result = 0;
        if ( getAdapter() == null ) return result;
        SparseArray<ViewPagerAdapter.ReportInfo> reportInfos = ((ViewPagerAdapter)getAdapter()).reportInfos;
        if ( reportInfos != null ) {
            for (int i = 0, length = reportInfos.size(); i < length; i++) {
                // Keys 0 to size() - 1 are read with get(i), so this assumes reportInfos is keyed
                // by contiguous indices.
                if ( idx == reportInfos.get(i).reportIdx) {
                    if ( reportInfos.get(i).isSingle ) {
                        result = i + factor;
                        if ( result > i && result < reportInfos.size()) {
                            if ( idx == reportInfos.get(result).reportIdx ) {
                                return result;
                            }
                        }
                    }

                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;

        try {
            // Multi-touch is taken from the pager and fed to the current page view, so pinch
            // gestures are not read as page swipes.
            if ( ev.getPointerCount() >= 2 ) {
                OZPageView view = null;
                OZPreviewView preview = (OZPreviewView) ((ViewPagerAdapter) getAdapter()).previewViews.get(currentPosition);
                if ( preview != null ) view = preview.getPageView();
                if ( view != null && ( view.isScroll() || ev.getPointerCount() >= 2 )) {
                    return view.onTouchEvent(ev);
                } else {
                    result = false;
                }
            } else {
                result = super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            // Any failure, such as a missing adapter or preview, yields false and leaves the event
            // unhandled.
            result = false;
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;

        try {
            OZPageView view = null;
            OZPreviewView preview = (OZPreviewView) ((ViewPagerAdapter) getAdapter()).previewViews.get(currentPosition);
            if ( preview != null ) view = preview.getPageView();
            if ( view != null && ( view.isScroll() || ev.getPointerCount() >= 2 )) {
                return view.onTouchEvent(ev);
            } else {
                // Comment views are looked up by the current entry's reportIdx; a comment view
                // receives touches only when its _userInteractionEnabled is set.
                ACommentView c = (ACommentView) ((ViewPagerAdapter) getAdapter()).commentViews.get(((ViewPagerAdapter) getAdapter()).reportInfos.get(currentPosition).reportIdx);
                if ( c != null && c._userInteractionEnabled ) {
                    result = c.onTouchEvent(ev);
                } else {
                    result = super.onTouchEvent(ev);
                }
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}
