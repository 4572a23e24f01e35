/*
 * Page row of the thumbnail list: contents holds the page index, and each refresh looks up the
 * ThumbnailView model for that index through getNativeController, sizes it to the visible table
 * width, and either takes a cached bitmap or starts a ThumbnailTask that renders one in the
 * background. The row view is a LinearLayout wrapping a ThumbnailDrawView that is found again by
 * ID_DRAWVIEW, and rows next to a subject row get extra spacing.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

class ATableView$AThumbnailData extends ATableView$ATableData {

        private static final int ID_DRAWVIEW = 10001;

        public ATableView$AThumbnailData(ATableView tableView, int tag) {
            super(tableView, 2);
            contents = new Integer(tag);
        }

        @Override
        public View getView() {
            LinearLayout rl = new LinearLayout(mTableView.getContext());
            ATableView$ThumbnailDrawView v = new ATableView$ThumbnailDrawView(mTableView.getContext());
            v.setId(ID_DRAWVIEW);
            rl.addView(v);
            return rl;
        }

        @Override
        public void updateView(View view) {
            int tag = (Integer) this.contents;
            ATableView$ThumbnailDrawView v = (ATableView$ThumbnailDrawView) view.findViewById(ID_DRAWVIEW);
            ATableView$ThumbnailView t = mTableView.getManager().getNativeController().getThumbnailView(tag);
            if (v != null && t != null) {
                ATableView$ViewHolder holder = new ATableView$ViewHolder(mTableView);
                holder.view = t;
                holder.drawView = v;
                holder.position = tag;

                t.setTableInitWidth(mTableView.getRealWidth(false));
                t.setPosition(tag);
                // Widths are applied only when the table is open, not sliding and at least the
                // minimum width; otherwise the model keeps the sizes from its last update.
                boolean bVisibleTable = !mTableView.mIsSlide
                        && mTableView.getVisibleWidth() >= mTableView.getMinimumRealWidth();
                if (bVisibleTable)
                    t.setTableWidth(mTableView.getVisibleWidth());
                // Selected when the list's stored page index equals this model's position.
                t.setSelected(mTableView.mTableListView.getSelection() == t.getPosition());
                t.setShow(mTableView.getTouchVisible());

                // The height is read after the first setTableWidth, so it already reflects the new
                // width.
                int dw = mTableView.getVisibleWidth() - 2;
                int dh = t.getHeightSize();
                if (bVisibleTable)
                    t.setTableWidth(mTableView.getVisibleWidth(), dw, dh);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dw, dh);
                lp.gravity = 19;
                v.setLayoutParams(lp);
                v.setThumbnailView(t);
                String cachekey = t.getCacheKey();
                // A cached bitmap for the same key, built from report, page and width ratio, is
                // reused without rendering.
                Bitmap bitmap = mTableView.getThumbnailTaskManager().getBitmap(cachekey);
                if (bitmap != null) {
                    t.mBitmap = bitmap;
                } else {
                    if (mTableView.getVisibleWidth() >= mTableView.getMinimumRealWidth()) {
                        try {
                            // At most one task per page: a task whose key differs, as after a
                            // resize, is cancelled and replaced; mCachekey is set only once
                            // doInBackground starts, so a task not yet running compares unequal
                            // and is replaced too.
                            if (mTableView.getThumbnailTaskManager().getTask(tag) != null) {
                                ATableView$ThumbnailTask task = mTableView.getThumbnailTaskManager().getTask(tag);
                                if (!cachekey.equals(task.mCachekey)) {
                                    task.setCancel(true);
                                    mTableView.getThumbnailTaskManager().removeTask(tag);
                                } else {
                                    // the running task already renders this key
                                    v.invalidate();
                                    return;
                                }
                            }

                            // The holder ties the task to this draw view and model so
                            // onPostExecute can hand over the bitmap.
                            ATableView$ThumbnailTask task = new ATableView$ThumbnailTask(mTableView, tag, holder);
                            mTableView.getThumbnailTaskManager().addTask(tag, task);
                            task.execute("");
                        } catch (Throwable Via) {
                        }
                    }
                }

                v.invalidate();
            }
        }

        @Override
        public void updateView(View view, int position, ArrayList arState) {
            // Fills the row first through the one-argument updateView, then sets the spacing.
            super.updateView(view, position, arState);
            boolean bTopPadding = false, bBottomPadding = false;

            // extra spacing next to a subject row (mode 3)
            int nPrevPosition = position - 1;
            // With rows [subject, page 0, page 1, subject, page 2], page 0 and page 2 get DP20 on
            // top and page 1 gets it at the bottom.
            if (nPrevPosition >= 0) {
                ATableView$ATableData oPrevEntity = (ATableView$ATableData) arState.get(nPrevPosition);
                if (oPrevEntity != null)
                    if (oPrevEntity.mMode == 3) {
                        bTopPadding = true;
                    }
            }

            if (arState.size() > (position + 1)) {
                ATableView$ATableData oNextEntity = (ATableView$ATableData) arState.get(position + 1);
                if (oNextEntity != null)
                    if (oNextEntity.mMode == 3) {
                        bBottomPadding = true;
                    }
            }

            view.setPadding(0, bTopPadding ? AOverlayUtil.getDP20() : 0, 0, bBottomPadding ? AOverlayUtil.getDP20()
                    : 0);
        }
    }
