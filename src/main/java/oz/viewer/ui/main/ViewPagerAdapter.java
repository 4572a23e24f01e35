/*
 * Builds the pages of a ViewPager from frames supplied by native methods and puts an OZPreviewView
 * on each. addCount records a ReportInfo per page and grows the count, and instantiateItem picks
 * one of two layouts from that record. A non-single page is the native frame itself with the
 * preview added on top. A single page starts as a wrapper holding only its preview, with its
 * comment view detached and kept by report index; finishUpdate later moves the native frame and
 * comment view into the current page's wrapper. destroyItem and dispose remove previews and clear
 * what the maps hold.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import oz.main.OZPageView;
import oz.main.OZPreviewView;

public class ViewPagerAdapter extends PagerAdapter {

    Context context;
    /**
     * Page infos keyed by adapter position; instantiateItem, destroyItem and finishUpdate read the
     * isSingle flag from here.
     */
    SparseArray<ReportInfo> reportInfos;
    /**
     * OZPreviewView per adapter position, stored by instantiateItem and removed by destroyItem.
     */
    SparseArray previewViews;
    int pageCount = 0;
    /**
     * Comment views keyed by ReportInfo.reportIdx rather than by position, so pages sharing a
     * report index share one slot.
     */
    SparseArray commentViews;

    public native int nativeGetPosition(int position, boolean flag);

    public native FrameLayout nativeGetView(int position);

    public native void nativeOnSize(int value, int position);

    public native void nativeStatusBar(int value);

    public native boolean nativeChange(int first, int second);

    public native boolean nativeGetSingleMode(int position);

    public void setView(int position, ViewGroup container, View view) {
        return;
    }

    public ViewPagerAdapter(Context context) {
        reportInfos = new SparseArray<ReportInfo>();
        this.previewViews = new SparseArray();
        commentViews = new SparseArray();

        this.context = context;
    }

    /**
     * Resets only the count; entries already in reportInfos stay until addCount overwrites them
     * from key 0 upward.
     */
    public void initCount() {
        this.pageCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Stores the info under the current count, then increments it; three calls from zero give keys
     * 0, 1, 2 and a count of 3.
     */
    public void addCount(boolean isConcat, boolean isSingle, int reportIdx) {
        reportInfos.put(this.pageCount,
                new ReportInfo(pageCount, isConcat, isSingle, reportIdx));
        this.pageCount += 1;
        notifyDataSetChanged();
    }

    /**
     * Lowers only the count; the last ReportInfo stays in the map until a later addCount reuses
     * its key.
     */
    public void removeCount() {
        this.pageCount -= 1;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.pageCount;
    }

    /**
     * Identity works because instantiateItem returns the very view it added to the pager.
     */
    public boolean isViewFromObject(View view, Object object) {
        if (view == object) {
            return true;
        }
        return false;
    }

    /**
     * The pager is cast to AViewPager, so the container must be one; realPosition and altPosition
     * come from nativeGetPosition with false and true.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager viewPager = (AViewPager) container;
        boolean isSingle = reportInfos.get(position).isSingle;
        FrameLayout frameLayout = nativeGetView(position);
        int realPosition = nativeGetPosition(position, false);
        int altPosition = nativeGetPosition(position, true);
        OZPageView pageView = null;
        ACommentView commentView = null;
        int k = 0;
        int j = frameLayout.getChildCount();
        if (isSingle) {
            // For a single page, the last OZPageView and the last ACommentView among the frame's
            // direct children win.
            for (k = 0; k < j; ++k) {
                View view = frameLayout.getChildAt(k);
                if (view instanceof OZPageView) {
                    pageView = (OZPageView) view;
                } else if (view instanceof ACommentView) {
                    commentView = (ACommentView) view;
                }
            }
            // With no direct comment child and more than three children, the third child is
            // searched, and its first child is taken as the comment view; a failed cast is caught
            // and leaves the comment view null.
            if (commentView == null && j > 3) {
                try {
                    ViewGroup viewGroup = (ViewGroup)frameLayout.getChildAt(2);
                    if (viewGroup != null && viewGroup.getChildCount() > 0) {
                        commentView = (ACommentView) viewGroup.getChildAt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The wrapper records its position so finishUpdate can match it against the pager's
            // current position; the native frame itself is not added here.
            OZPreviewFrameLayout previewFrameLayout = new OZPreviewFrameLayout(this.context);
            previewFrameLayout.setPosition(position);
            OZPreviewView previewView = new OZPreviewView(frameLayout.getContext(), pageView, position, realPosition, altPosition, isSingle);
            previewFrameLayout.addView(previewView);
            viewPager.addView(previewFrameLayout);
            previewViews.put(position, previewView);
            // The comment view is taken out of the native frame so finishUpdate can attach it
            // above the preview in the wrapper.
            if (commentView != null) {
                commentViews.put(reportInfos.get(position).reportIdx, commentView);
                frameLayout.removeView(commentView);
            }
            return previewFrameLayout;
        }
        // For a non-single page only the first OZPageView child is used.
        for (k = 0; k < j; ++k) {
            View child = frameLayout.getChildAt(k);
            if (child instanceof OZPageView) {
                pageView = (OZPageView) child;
                break;
            }
        }

        OZPreviewView previewView = new OZPreviewView(frameLayout.getContext(), pageView, position, realPosition, altPosition, isSingle);
        frameLayout.addView(previewView);
        previewViews.put(position, previewView);

        // A View can have only one parent, so the frame is detached from any earlier container
        // before the pager adds it.
        if (frameLayout.getParent() != null)
            ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);

        viewPager.addView(frameLayout);
        return frameLayout;
    }

    /**
     * Positions without a ReportInfo are ignored.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        if (reportInfos.get(position) == null)
            return;
        boolean isSingle = reportInfos.get(position).isSingle;
        OZPreviewView previewView = (OZPreviewView) this.previewViews.get(position);
        previewView.removePreview();

        // A single wrapper is emptied of preview, native frame and comment view alike; a
        // non-single native frame loses only the preview added in instantiateItem.
        if (isSingle)
            ((FrameLayout) object).removeAllViews();
        else
            ((FrameLayout) object).removeView(previewView);

        previewViews.remove(position);
        ((ViewPager) container).removeView((FrameLayout) object);
    }

    /**
     * Runs only while the pager's isChange flag is set, it has children and the current page is
     * single; clearing isChange makes the rebuild happen once per change.
     */
    @Override
    public void finishUpdate(View container) {
        AViewPager viewPager = (AViewPager)container;
        int i = viewPager.getChildCount();
        if (viewPager.isChange && i > 0 && reportInfos.get(viewPager.currentPosition).isSingle) {
            // Every wrapper is emptied first so the native frame and comment view are free of
            // their old wrapper before being added to the current one.
            for (int j = 0; j < i; ++j) {
                View vv = viewPager.getChildAt(j);
                if (vv instanceof OZPreviewFrameLayout) {
                    ((OZPreviewFrameLayout) vv).removeAllViews();
                }
            }
            for (int j = 0; j < i; ++j) {
                View view = viewPager.getChildAt(j);
                if (view instanceof OZPreviewFrameLayout) {
                    OZPreviewFrameLayout previewFrameLayout = (OZPreviewFrameLayout) view;
                    OZPreviewView v = (OZPreviewView)previewViews.get(previewFrameLayout.getPosition());
                    if (viewPager.currentPosition == previewFrameLayout.getPosition()) {
                        // Child order sets drawing order in a FrameLayout: native frame at the
                        // bottom, then the live preview, then the comment view on top.
                        previewFrameLayout.addView(nativeGetView(viewPager.currentPosition));
                        viewPager.isChange = false;
                        v.setPreviewMode(false);
                        v.getPageView()
                                .setPreviewPosition(v.getPosition(),
                                        v.getRealPosition());
                        previewFrameLayout.addView(v);

                        ACommentView commentView = (ACommentView) commentViews.get(reportInfos.get(viewPager.currentPosition).reportIdx);

                        if (commentView != null) {
                            ViewParent parent = commentView.getParent();
                            if (parent != null)
                                ((ViewGroup) parent).removeView(commentView);
                            previewFrameLayout.addView(commentView);
                        }

                        // Called with -1 after the current page's views are in place.
                        nativeOnSize(-1, viewPager.currentPosition);
                    } else {
                        // Non-current wrappers get back only their preview, switched to preview
                        // mode.
                        v.setPreviewMode(true);
                        if (v.getParent() != null)
                            ((ViewGroup) v.getParent()).removeView(v);
                        previewFrameLayout.addView(v);
                    }
                }
            }
        }
    }

    /**
     * Calls removePreview on every stored preview, then clears all three maps and the count.
     */
    public void dispose() {
        int count = this.previewViews.size();

        for (int i = 0; i < count; i++) {
            ((OZPreviewView) this.previewViews.valueAt(i)).removePreview();
        }

        this.previewViews.clear();
        this.commentViews.clear();
        this.reportInfos.clear();
        this.pageCount = 0;
    }


    /**
     * No adapter state is saved, so there is nothing to restore.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * Per-page record made by addCount; isSingle selects the layout and reportIdx keys
     * commentViews.
     */
    class ReportInfo {
        public int position;
        public boolean isSingle;
        public boolean isConcat;
        public int reportIdx;

        public ReportInfo(int position, boolean isConcat, boolean isSingle, int reportIdx) {
            this.reportIdx = reportIdx;
            this.position = position;
            this.isConcat = isConcat;
            this.isSingle = isSingle;
        }
    }

    /**
     * Wrapper for a single page that remembers its adapter position for finishUpdate.
     */
    class OZPreviewFrameLayout extends FrameLayout {
        private int m_position;

        public OZPreviewFrameLayout(Context context) {
            super(context);
        }

        public int getPosition() {
            return this.m_position;
        }

        public void setPosition(int position) {
            this.m_position = position;
        }
    }
}
