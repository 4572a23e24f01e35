/*
 * Renders one page thumbnail off the UI thread: onPreExecute marks the model loading,
 * doInBackground returns a cached bitmap or draws a new one through the controller and caches it,
 * and onPostExecute hands it to the holder's ThumbnailView and, unless cancelled, removes the task
 * from the manager. Volatile flags share cancel and finish state between the UI thread and the
 * worker.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

class ATableView$ThumbnailTask extends AsyncTask<Object, Void, Bitmap> {

        private ATableView$ViewHolder mHolder;
        /**
         * mIsInternalFinish is set only when doInBackground runs to its end; mIsFinish also covers
         * early exits and cancellation.
         */
        private volatile boolean mIsFinish, mIsCancel, mIsNewBitmap, mIsInternalFinish;
        private int mPosition;
        final ATableView mTableView;

        String mCachekey;

        public ATableView$ThumbnailTask(ATableView tableView, int key, ATableView$ViewHolder holder) {
            super();
            mTableView = tableView;
            mPosition = key;
            mHolder = holder;
            mIsFinish = false;
            mIsCancel = false;
            mIsNewBitmap = false;
            mIsInternalFinish = false;
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            mCachekey = mHolder.view.getCacheKey();

            Bitmap bitmap = mTableView.getThumbnailTaskManager().getBitmap(mCachekey);

            if (bitmap == null) {

                if (mHolder.view.getSize().x > 0 && mHolder.view.getSize().y > 0) {
                    // The bitmap is 0.7 of the table width and the scale maps page width onto it:
                    // table 400 and page 600 by 800 give width 280, scale 0.467 and height 373.
                    double nRandomScale = 0.7;
                    float tablePageWidth = (int) (mHolder.view.getTableSize().x * nRandomScale);
                    float nNewSize = tablePageWidth / (float) mHolder.view.getPageSize().x;

                    int width = (int) tablePageWidth;
                    int height = (int) (mHolder.view.getPageSize().y * nNewSize);
                    // Narrower than 0.7 of the minimum table width, or of zero height: nothing is
                    // drawn.
                    if (width < (int) (mTableView.getMinimumRealWidth() * nRandomScale) || height <= 0) {
                        mIsFinish = true;
                        return null;
                    }
                    if (mIsCancel) {
                        mIsFinish = true;
                        return null;
                    }
                    try {
                        // RGB_565 uses two bytes per pixel against four for ARGB_8888; the white
                        // fill is the background the page is drawn over.
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        bitmap.eraseColor(Color.WHITE);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    boolean res = mTableView.getManager().getNativeController()
                            .drawThumbnail(bitmap, mHolder.view.getPosition(), nNewSize);
                    // Kept and cached only if not cancelled meanwhile and the draw succeeded;
                    // otherwise the bitmap is recycled and null is returned.
                    if (!mIsCancel && res && bitmap != null) {
                        mIsNewBitmap = true;
                        mTableView.getThumbnailTaskManager().addBitmap(mCachekey, bitmap);
                    } else {
                        if (bitmap != null)
                            bitmap.recycle();
                        bitmap = null;
                    }
                    if (mIsCancel)
                        mIsFinish = true;
                } else {
                    mIsFinish = true;
                    return null;
                }
            }
            mIsInternalFinish = true;
            return bitmap;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mIsFinish = true;
        }

        @Override
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
            mIsFinish = true;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // The result is applied only if the holder still points at this task's page.
            if (mHolder.position == mPosition) {
                if (result != null) {
                    mHolder.view.setBitmap(result);
                    mHolder.view.setLoading(false);
                }
            }

            // A cancelled task leaves the map alone, since it may already hold a replacement task
            // under the same page.
            if (!mIsCancel)
                mTableView.getThumbnailTaskManager().removeTask(mPosition);

            mIsFinish = true;
            // A freshly drawn bitmap triggers a list refresh after 100 ms; finishes within that
            // window collapse into one refresh.
            if (mIsNewBitmap)
                mTableView.mHandler.changedListDelay(100);
        }

        @Override
        protected void onPreExecute() {
            mHolder.view.setLoading(true);
        }

        public boolean isBackgroundFinish() {
            return mIsInternalFinish;
        }

        public boolean isFinish() {
            return mIsFinish;
        }

        public void setCancel(boolean value) {
            mIsCancel = value;
            // If the background work is already done there is nothing left to wait for, so the
            // task counts as finished at once.
            if (mIsInternalFinish)
                mIsFinish = true;
        }

    }
