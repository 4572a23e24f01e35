/*
 * Adapter that backs the table list with one of two row lists, tree titles or thumbnail rows,
 * chosen by mMode; in empty mode it reports no rows. TableListView fills a list through the add
 * and clear methods, switches the mode and then notifies the list, which calls getView. Each row
 * object builds and refreshes its own view, so the adapter only picks the list and lets ListView
 * recycle views by the row's mode.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

    class ATableView$ATableDataAdapter extends BaseAdapter {

        private ArrayList mTreeDatas;
        private ArrayList mThumbnailDatas;
        /**
         * Number of subject rows now in mThumbnailDatas; it shifts insert positions and is
         * subtracted to get the page count.
         */
        private int mThumbnailDataSubjectCount;
        final ATableView mTableView;

        private int mMode;
        private static final int MODE_EMPTY = 0;
        private static final int MODE_TREE = 1;

        private static final int MODE_THUMBNAIL = 2;

        private static final int MODE_THUMBNAIL_SUBJECT = 3;

        public ATableView$ATableDataAdapter(ATableView tableView) {
            mTableView = tableView;
            mTreeDatas = new ArrayList();
            mThumbnailDatas = new ArrayList();
        }

        /**
         * Empty mode falls through to the tree list, but getCount reports zero then, so no row is
         * read from it.
         */
        private ArrayList getData() {
            if (isTreeMode())
                return mTreeDatas;
            if (isThumbnailMode())
                return mThumbnailDatas;
            return mTreeDatas;
        }

        public void addThumbnailData(int pageIndex) {
            mThumbnailDatas.add(new ATableView$AThumbnailData(mTableView, pageIndex));
        }

        public void addThumbnailDataSubject(int pageIndex, String title, int docIndex, boolean hasCloseBtn) {
            // Inserts at page index plus subjects added so far, which is the list end when called
            // before that document's pages as setThumbnailCount does: after one subject and three
            // pages the next subject goes to 3 + 1 = 4.
            mThumbnailDatas.add(pageIndex + (mThumbnailDataSubjectCount++), new ATableView$AThumbnailSubjectData(
                    mTableView, title, docIndex, hasCloseBtn));
        }

        public void addTreeData(String title) {
            mTreeDatas.add(new ATableView$ATreeData(mTableView, title));
        }

        public void clearThumbnailData() {
            mThumbnailDatas.clear();
            mThumbnailDataSubjectCount = 0;
        }

        public void clearTreeData() {
            mTreeDatas.clear();
        }

        @Override
        public int getCount() {
            if (mMode == MODE_EMPTY)
                return 0;
            return getData().size();
        }

        @Override
        public Object getItem(int position) {
            return getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public int getItemViewType(int position) {
            // Row modes 1 to 3 serve as view types, so ListView hands getView only a recycled view
            // built by a row of the same kind; getViewTypeCount must stay above the largest mode.
            return ((ATableView$ATableData) getItem(position)).getMode();
        }

        public int getMode() {
            return mMode;
        }

        public int getThumbnailCount() {
            // Page rows only: six entries with two subjects give 4.
            return mThumbnailDatas.size() - mThumbnailDataSubjectCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ATableView$ATableData o = (ATableView$ATableData) getItem(position);

            View view;
            if (convertView == null) {
                view = o.getView();
            } else {
                view = convertView;
            }
            if (view != null) {
                // The whole current list is passed so a row can look at its neighbours.
                o.updateView(view, position, getData());
            }

            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        public boolean isThumbnailMode() {
            return mMode == MODE_THUMBNAIL;
        }

        public boolean isTreeMode() {
            return mMode == MODE_TREE;
        }

        public void setEmptyMode() {
            mMode = MODE_EMPTY;
        }

        public void setThumbnailMode() {
            mMode = MODE_THUMBNAIL;
        }

        public void setTreeMode() {
            mMode = MODE_TREE;
        }

    }
