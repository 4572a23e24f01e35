/*
 * ListView of the table panel that shows either a tree of titles under a header row or the
 * thumbnail list of pages grouped under subject rows. Thumbnail infos are first staged with
 * setThumbnailInfo and then committed by setThumbnailData, which rebuilds the adapter rows only
 * when the staged set differs. Selection is kept as a page index in mSelection; setSelection maps
 * it to a row and scrolls, and each page row compares it with its own index when redrawn. Item
 * clicks go to the controller through the manager.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

class ATableView$TableListView extends ListView implements AdapterView.OnItemClickListener {

        /**
         * Staged infos awaiting setThumbnailData, and the committed infos the rows were last built
         * from.
         */
        private ArrayList mThumbnailTempInfos, mThumbnailInfos;
        ATableView$ATableDataAdapter mAdapter;
        private Paint mPaint;
        private boolean mShowHeaderTitle;
        private TextView mHeaderView;
        /**
         * Last position given to setSelection, a page index in thumbnail mode; -1 means none.
         */
        int mSelection = -1;
        final ATableView mTableView;

        public ATableView$TableListView(ATableView tableView, Context context) {
            super(context);
            // Assigned before initHeaderView, which reads the tree text size from the table view.
            mTableView = tableView;

            initHeaderView();

            mShowHeaderTitle = false;
            mAdapter = new ATableView$ATableDataAdapter(tableView);
            // Starts empty so getCount is zero until tree or thumbnail data is set.
            mAdapter.setEmptyMode();
            setAdapter(mAdapter);
            setOnItemClickListener(this);
            setDivider(new ColorDrawable(0xFF888888));

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(0xFF444444);


        }

        private void initHeaderView() {
            mHeaderView = new TextView(getContext());
            mHeaderView.setPadding(AOverlayUtil.getDP5(), AOverlayUtil.getDP5(), AOverlayUtil.getDP5(),
                    AOverlayUtil.getDP5());
            mHeaderView.setBackgroundColor(0x4D0000FF);
            mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTableView.getTreeTextSize());
            mHeaderView.setTextColor(0xFF444444);
            mHeaderView.setSingleLine();
        }

        public int getMode() {
            return mAdapter.getMode();
        }

        public int getSelection() {
            return mSelection;
        }

        /**
         * Drops all page rows, refreshes the list and clears the selection, then cancels every
         * task and empties the bitmap cache and the model map.
         */
        public void initThumbnail() {
            mAdapter.clearThumbnailData();

            mTableView.mHandler.changedListNoDelay();
            mAdapter.notifyDataSetInvalidated();
            setSelection(-1);

            mTableView.getThumbnailTaskManager().clear();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws 1 px lines along the top, bottom and right edges with mPaint.
            int mY = 0, mX = 0, lineWeight = 1;
            canvas.drawLine(getLeft() + mX, getTop() + mY + lineWeight, getRight(), getTop() + mY + lineWeight, mPaint);
            canvas.drawLine(getLeft() + mX, getBottom() - mY - lineWeight, getRight(), getBottom() - mY - lineWeight,
                    mPaint);
            canvas.drawLine(getRight() - 1, getTop() - mY - lineWeight, getRight() - 1, getBottom() - mY - lineWeight,
                    mPaint);
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            mTableView.getManager().requestAutoHideTimeReset();

            int nMode = getMode();
            // 1: tree mode, 2: thumbnail mode
            switch (nMode) {
                // Position 0 is the header row that tree mode shows, so only positions above it
                // are sent, with the header still counted.
                case 1:
                    if (position > 0)
                        mTableView.getManager().getNativeController().selectPreviousTableItem(position);
                    break;
                // Subject rows are ignored; a page row sends its page index from contents, not its
                // row position.
                case 2:
                    int realPosition = position;
                    ATableView$ATableData o = (ATableView$ATableData) parent.getItemAtPosition(position);
                    int nViewMode = o.getMode();
                    if (o.getMode() == 2 && realPosition >= 0) {
                        if (nViewMode == 2)
                            realPosition = (Integer) o.contents;
                        mTableView.getManager().getNativeController().selectNextTableItem(realPosition);
                    }
                    break;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any touch while the table is open resets the auto-hide timer; ListView still handles
            // the event.
            if (mTableView.getVisibleWidth() > 0)
                mTableView.getManager().requestAutoHideTimeReset();
            return super.onTouchEvent(event);
        }

        public void setEmptyData() {
            mAdapter.setEmptyMode();
            mTableView.mHandler.changedListNoDelay();
        }

        public void setHeaderTitleText(String text) {
            mHeaderView.setText(text);
        }

        @Override
        public void setSelection(int position) {
            // nSelectedPosition ends at the page's row, or at its subject row when one directly
            // precedes it; nAdjust then counts the rows from there through the page, 1 or 2.
            int nAdjust = 1;
            int nSelectedPosition = -1;
            if (mAdapter.isThumbnailMode() && position >= 0) {
                // map the page index to its list row; a preceding subject row (mode 3) is selected with it
                boolean bPreviousSubjectMode = false;
                // With rows [S, P0, P1, S, P2], position 2 ends at row 3 with nAdjust 2, position
                // 1 at row 2 with nAdjust 1, and an unknown page leaves -1.
                for (int i = 0; i < mAdapter.getCount(); ++i) {
                    ATableView$ATableData o = (ATableView$ATableData) mAdapter.getItem(i);
                    switch (o.getMode()) {
                        case 2:
                            if ((Integer) o.contents == position) {
                                if (bPreviousSubjectMode) {
                                    nSelectedPosition = i - 1;
                                    ++nAdjust;
                                } else
                                    nSelectedPosition = i;
                            }
                            bPreviousSubjectMode = false;
                            break;
                        case 3:
                            bPreviousSubjectMode = true;
                            break;
                    }
                    if (nSelectedPosition != -1)
                        break;
                }
            } else {
                nSelectedPosition = position;
            }
            // The page index, not the row, is stored; the synchronous refresh below lets every
            // page row redraw its selected frame against it.
            mSelection = position;
            mTableView.mHandler.changedListNoDelay();

            // When the target lies below the first visible row and a row follows the page, the row
            // after the page is placed at offset getHeight, just past the bottom edge, so the page
            // ends at the bottom of the list, and this only happens if that row was not yet
            // visible. Otherwise the target, or its subject row, is moved to the top.
            if (mTableView.isShowTable() && nSelectedPosition > getFirstVisiblePosition()
                    && (nAdjust + nSelectedPosition) < mAdapter.getCount()) {
                nSelectedPosition += nAdjust;
                if (((nSelectedPosition - 1) >= getLastVisiblePosition()))
                    super.setSelectionFromTop(nSelectedPosition, getHeight());
            } else
                super.setSelection(nSelectedPosition);
        }


        public void setShowHeaderTitle(boolean bShow) {
            // The header is added as non-selectable and only on a state change, so repeated calls
            // never add it twice.
            if (mShowHeaderTitle != bShow) {
                mShowHeaderTitle = bShow;
                if (bShow)
                    addHeaderView(mHeaderView, null, false);
                else
                    removeHeaderView(mHeaderView);
            }
        }

        /**
         * Rebuilds page rows from mThumbnailInfos: each info adds its subject row if it has one,
         * then pageCount page rows whose indexes run on across documents; infos A (subject, 2
         * pages) and B (subject, 1 page) give S, P0, P1, S, P2. Without bRebuild the rows stay as
         * they are.
         */
        public void setThumbnailCount(boolean bRebuild) {
            if (bRebuild) {
                mAdapter.clearThumbnailData();
                if (mThumbnailInfos != null) {
                    int nIndex = 0;
                    for (int i = 0; i < mThumbnailInfos.size(); ++i) {
                        ATableView$AThumbnailInfo oInfo = (ATableView$AThumbnailInfo) mThumbnailInfos.get(i);
                        if (oInfo.isSubject)
                            mAdapter.addThumbnailDataSubject(nIndex, oInfo.title, oInfo.docIndex, oInfo.hasCloseButton);
                        for (int p = 0; p < oInfo.pageCount; ++p)
                            mAdapter.addThumbnailData(nIndex++);
                    }
                }
            }
        }

        public void setThumbnailData(boolean bThumbnailMode) {

            boolean bModeChanged = false;
            if (bThumbnailMode) {
                bModeChanged = mAdapter.isThumbnailMode() == false;
                // Entering thumbnail mode hides the header, removes dividers and makes the
                // selector transparent.
                if (bModeChanged) {
                    mAdapter.setThumbnailMode();
                    setShowHeaderTitle(false);
                    setDividerHeight(0);
                    setSelector(new ColorDrawable(0));
                }
            }

            // the collected infos replace the current ones only when they differ
            boolean bInfoChanged = false;
            // Changed when nothing was committed yet, counts differ, any pair differs by equals,
            // or all match but the list has no rows; with no staged infos and a committed set
            // present it counts as unchanged.
            if (mThumbnailInfos != null) {
                if (mThumbnailTempInfos != null) {
                    if (mThumbnailInfos.size() == mThumbnailTempInfos.size()) {
                        for (int i = 0; i < mThumbnailInfos.size(); i++) {
                            if (mThumbnailInfos.get(i).equals(mThumbnailTempInfos.get(i))) {
                                continue;
                            }
                            bInfoChanged = true;
                            break;
                        }
                        if (bInfoChanged == false) {
                            bInfoChanged = getAdapter().isEmpty();
                        }
                    } else {
                        bInfoChanged = true;
                    }
                }
            } else {
                bInfoChanged = true;
            }

            // Unchanged: the staged infos are discarded. Changed: the old committed list is
            // cleared and the staged one, possibly null, takes its place.
            if (!bInfoChanged) {
                if (mThumbnailTempInfos != null) {
                    mThumbnailTempInfos.clear();
                }
            } else {
                if (mThumbnailInfos != null) {
                    mThumbnailInfos.clear();
                }
                mThumbnailInfos = mThumbnailTempInfos;
            }
            mThumbnailTempInfos = null;

            // Rows are rebuilt only on a change; a mode switch alone just refreshes the list.
            setThumbnailCount(bInfoChanged);

            if (bModeChanged || bInfoChanged) {
                mTableView.mHandler.changedListNoDelay();
            }
        }

        public void setThumbnailInfo(ATableView$AThumbnailInfo oInfo) {
            // Staged until the next setThumbnailData call, one call per document group in display
            // order.
            if (mThumbnailTempInfos == null)
                mThumbnailTempInfos = new ArrayList();
            mThumbnailTempInfos.add(oInfo);
        }

        public void setTreeData(String nodeTitle[]) {

            // A null array keeps the existing tree rows and only switches mode and refreshes.
            if (nodeTitle != null) {

                mAdapter.clearTreeData();

                for (int i = 0; i < nodeTitle.length; ++i)
                    mAdapter.addTreeData(nodeTitle[i]);
            }

            // Tree mode shows the header row, a standard selector and 1 px dividers; these are set
            // only on a mode change.
            if (!mAdapter.isTreeMode()) {
                mAdapter.setTreeMode();

                setShowHeaderTitle(true);
                setSelector(android.R.drawable.list_selector_background);
                setDividerHeight(1);
            }

            mTableView.mHandler.changedListNoDelay();
        }

    }
