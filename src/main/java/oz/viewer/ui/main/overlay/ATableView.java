/*
 * Side panel that slides in from the left edge of its parent: a horizontal LinearLayout holding
 * the table list and the toggle tab, positioned inside this FrameLayout by its left margin. The
 * table width mRealWidth is kept between 100 dp and the parent width minus the tab. Opening and
 * closing run through the toggle animation, whose end calls toggleTable, and width changes pass
 * through mHandler into updateViewWidth. The list, its rows, the tab and the thumbnail task
 * manager all reach shared state through this object.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.OZStorage;

public class ATableView extends FrameLayout {
    /**
     * Default TextView text size, cached for the whole process on the first getTreeTextSize call.
     */
    private static float THUMBNAIL_TEXT_SIZE = 0;

    private static final int MINIMUM_WIDTH = 100;

    private ATableManager mManager;
    ATableView$TableHandler mHandler;

    LinearLayout mListLayout;
    ATableView$TableListView mTableListView;

    private ATableView$ToggleButton mToggleBtnView;
    private LinearLayout mTableListWrapper;
    private int mRealWidth, mMinSize;
    private boolean mIsShowTable;
    private ATableView$ThumbnailTaskManager mThumbnailTaskManager;
    private ATableView$AThumbnailSubjectTypeface mThumbnailTypeface;

    /**
     * True between animation start and end; rows skip width updates and the tab refuses touches
     * meanwhile.
     */
    boolean mIsSlide;

    public ATableView(Context context) {
        super(context);

        setThumbnailTypeface(new ATableView$AThumbnailSubjectTypeface());
        // The handler must exist before setRealWidth below, which posts through it.
        mHandler = new ATableView$TableHandler(this);
        mMinSize = AOverlayUtil.DpToPx(MINIMUM_WIDTH);
        mThumbnailTaskManager = new ATableView$ThumbnailTaskManager(this);
        mToggleBtnView = new ATableView$ToggleButton(this, getContext());
        mTableListView = new ATableView$TableListView(this, getContext());
        mTableListView.setBackgroundColor(Color.WHITE);
        mListLayout = new LinearLayout(getContext());
        mListLayout.setOrientation(LinearLayout.HORIZONTAL);
        mListLayout.setGravity(Gravity.CENTER);
        mTableListWrapper = new LinearLayout(getContext());
        mTableListWrapper.setBackgroundColor(Color.WHITE);
        mTableListWrapper.addView(mTableListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Width 1 with weight 1 lets the list take all the width the tab leaves.
        mListLayout.addView(mTableListWrapper, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT,
                1));
        FrameLayout toggleLayout = new FrameLayout(getContext());
        toggleLayout.addView(mToggleBtnView, new FrameLayout.LayoutParams(mToggleBtnView.getButtonWidth(),
                mToggleBtnView.getButtonHeight(), Gravity.CENTER));
        toggleLayout.addView(new View(getContext()), new FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM));
        mListLayout.addView(toggleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mIsShowTable = false;

        // Layout params are set before updateViewWidth, which edits them in place.
        mListLayout.setLayoutParams(new FrameLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP
                | Gravity.LEFT));
        // With no parent yet the maximum is 2 × the minimum, so the initial width is exactly that.
        setRealWidth(2 * getMinimumRealWidth());
        updateViewWidth();
        addView(mListLayout);
    }

    final float getThumbnailTextSize() {
        // Thumbnail typeface size if positive, otherwise the tree size.
        return getThumbnailTypeface().getSize() <= 0 ? getTreeTextSize() : getThumbnailTypeface().getSize();
    }

    final Animation getToggleTableAnimation(boolean isShow) {
        // An open table slides left by its width, a closed one right; the state flips only at the
        // end through toggleTable, whose open or close sets the final margin.
        Animation toggleAnimation = isShow ? new TranslateAnimation(0.f, -getRealWidth(false), 0.f, 0.f)
                : new TranslateAnimation(0.f, getRealWidth(false), 0.f, 0.f);
        toggleAnimation.setStartOffset(30);
        toggleAnimation.setDuration(200);
        toggleAnimation.setFillBefore(false);
        toggleAnimation.setFillEnabled(true);
        toggleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsSlide = false;
                toggleTable();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // With no selection the list is moved to its first row after the header while it
                // slides.
                mIsSlide = true;
                if (mTableListView.mSelection < 0)
                    scrollToSelectedItem();
            }
        });
        return toggleAnimation;
    }

    final float getTreeTextSize() {
        // Static, so the first table view's context decides the size for all of them.
        if (THUMBNAIL_TEXT_SIZE <= 0)
            THUMBNAIL_TEXT_SIZE = new TextView(this.getContext()).getTextSize();
        return THUMBNAIL_TEXT_SIZE;
    }

    public void clearToggleTouch() {
        mToggleBtnView.mResizeMode = false;
        mToggleBtnView.mTouchDown = false;
        updateToggleButton();
    }

    public void closeTable() {
        if (isShowTable()) {
            // Hides the list, then moves the layout off by its width through sizeChanged.
            setTableViewVisible(false);
            mIsShowTable = false;
            mHandler.sizeChanged();
            clearToggleTouch();
        }
    }

    public ATableManager getManager() {
        return mManager;
    }

    public int getMaximumRealWidth() {
        // Parent width, or the screen width before layout, minus the tab, never below 2 × minimum:
        // parent 1080 and tab 75 give 1005; without a parent it is 2 × minimum.
        if (getParent() != null) {
            int width = ((View) getParent()).getWidth();
            if (width == 0)
                width = OZStorage.getScreenSize(getContext()).x;
            return Math.max(width - mToggleBtnView.getButtonWidth(), 2 * getMinimumRealWidth());
        }
        return 2 * getMinimumRealWidth();
    }

    public int getMinimumRealWidth() {
        return mMinSize;
    }

    public int getRealWidth(boolean withToggle) {
        // withToggle adds the tab width, giving the width of the whole sliding layout.
        return (withToggle ? mRealWidth + mToggleBtnView.getButtonWidth() : mRealWidth);
    }

    public boolean getTableViewVisble() {
        return mTableListView.getVisibility() == View.VISIBLE;
    }

    public ATableView$ThumbnailTaskManager getThumbnailTaskManager() {
        return mThumbnailTaskManager;
    }

    public ATableView$AThumbnailSubjectTypeface getThumbnailTypeface() {
        return mThumbnailTypeface;
    }

    public View getToggleBtn() {
        return mToggleBtnView;
    }

    public boolean getTouchVisible() {
        return getVisibleWidth() > 0;
    }

    public int getVisibleWidth() {
        // Zero while closed, which rows and touch handlers test to skip width updates and timer
        // resets.
        return (isShowTable() ? mRealWidth : 0);
    }

    public void initThumbnail() {
        mTableListView.initThumbnail();
    }

    public boolean isShowTable() {
        return mIsShowTable;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-applies the clamp against the new parent size, e.g. when the parent shrinks.
        setRealWidth(getRealWidth(false));
        updateViewWidth();
    }

    public void openTable() {
        if (!isShowTable()) {
            setTableViewVisible(true);
            mIsShowTable = true;
            mHandler.sizeChanged();
            clearToggleTouch();
            // Opening drops all cached bitmaps and tasks so thumbnails render again at the open
            // width.
            updateThumbnail();
        }
    }

    public void scrollToSelectedItem() {
        int curItem = mTableListView.mSelection;

        // A negative mSelection means no selection; the list then goes to its first row after the
        // header.
        if (curItem < 0) {
            mTableListView.setSelectionAfterHeaderView();
        } else {
            mTableListView.setSelection(curItem);
        }
    }

    public void setEmptyMode() {
        mTableListView.setEmptyData();
    }

    public void setHeaderTitle(String title) {
        mTableListView.setHeaderTitleText(title);
    }

    public void setItemSelect(int index) {
        mTableListView.setSelection(index);
    }

    public void setManager(ATableManager manager) {
        mManager = manager;
    }

    public void setRealWidth(int nRealWidth) {
        // Clamps to the range from minimum to maximum and posts a width update only when the value
        // changes.
        int updateSize = Math.max(Math.min(getMaximumRealWidth(), nRealWidth), getMinimumRealWidth());
        if (updateSize != mRealWidth) {
            mRealWidth = updateSize;
            mHandler.sizeChanged();
        }
    }

    public void setTableViewVisible(boolean visible) {
        if (getTableViewVisble() != visible)
            mTableListView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setThumbnailInfo(ATableView$AThumbnailInfo info) {
        mTableListView.setThumbnailInfo(info);
    }


    public void setThumbnailMode(boolean bRebuild) {
        mTableListView.setThumbnailData(bRebuild);
    }

    public void setThumbnailTypeface(ATableView$AThumbnailSubjectTypeface typeface) {
        mThumbnailTypeface = typeface;
    }

    public void setTreeMode(String buff[]) {
        mTableListView.setTreeData(buff);
    }

    public void toggleTable() {
        if (isShowTable())
            closeTable();
        else
            openTable();
    }

    public void toggleTableAnimation() {
        // The list is made visible first so it shows while sliding in; the animation direction
        // follows the current isShowTable.
        setTableViewVisible(true);
        mHandler.requestToggleAnimation();
    }

    public void updateThumbnail() {
        getThumbnailTaskManager().clearBitmap();
        getThumbnailTaskManager().clearTask();
        mHandler.changedListDelay(0);
    }

    public void updateThumbnail(int index) {
        // Refreshes one page: its bitmap and task go, or every bitmap and task when the page has
        // no model.
        getThumbnailTaskManager().removeBitmap(index);
        getThumbnailTaskManager().removeTask(index);
        mHandler.changedListDelay(0);
    }

    public void updateToggleButton() {
        mToggleBtnView.invalidate();
    }

    public void updateViewWidth() {
        updateViewWidth(isShowTable());
    }

    public void updateViewWidth(boolean isShowTable) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mListLayout.getLayoutParams();
        // Covers the list plus the tab.
        params.width = getRealWidth(true);
        // a hidden table slides out to the left, leaving only the toggle button visible
        params.leftMargin = (isShowTable ? 0 : -getRealWidth(false));
        mListLayout.requestLayout();
        mListLayout.invalidate();
    }

}
