/*
 * Owns thumbnail rendering state for the table: an LRU cache of bitmaps by cache key, running
 * ThumbnailTasks by page position, and ThumbnailView models by position. Rows read cached bitmaps
 * and register tasks here, tasks add finished bitmaps, and clear and the remove methods cancel
 * tasks and drop bitmaps when the list or a page changes.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.util.Enumeration;
import java.util.Hashtable;

class ATableView$ThumbnailTaskManager {

        /**
         * Counted in entries: LruCache's default sizeOf is 1, so at most ten bitmaps stay cached.
         */
        private static final int THUMBNAIL_CACHE_MAX_SIZE = 10;
        final ATableView mTableView;
        private LruCache<String, Bitmap> mThumbnailCache;
        private Hashtable mThumbnailTasks;
        private Hashtable mThumbnailViews;
        private float mThumbnailTextSize;

        public ATableView$ThumbnailTaskManager(ATableView tableView) {
            mTableView = tableView;
            mThumbnailCache = new LruCache<String, Bitmap>(THUMBNAIL_CACHE_MAX_SIZE);
            mThumbnailTasks = new Hashtable();
            mThumbnailViews = new Hashtable();
            mThumbnailTextSize = 0;
        }

        public void addBitmap(String cachekey, Bitmap bitmap) {
            mThumbnailCache.put(cachekey, bitmap);
        }

        public void addTask(int key, ATableView$ThumbnailTask task) {
            // int keys are boxed to Integer, which clearTask relies on when it casts the keys
            // back.
            mThumbnailTasks.put(key, task);
        }

        // Either cancels every task or waits for their background work to finish.
        private void clearTask(boolean cancelTask) {
            if (mThumbnailTasks.size() > 0) {
                Enumeration keyEnum = mThumbnailTasks.keys();
                while (keyEnum.hasMoreElements()) {
                    Integer key = (Integer) keyEnum.nextElement();
                    int position = key.intValue();
                    ATableView$ThumbnailTask task = (ATableView$ThumbnailTask) mThumbnailTasks.get(key);
                    if (task != null) {
                        if (cancelTask) {
                            // setCancel makes doInBackground stop before drawing or discard its
                            // result; cancel(true) routes the end to onCancelled instead of
                            // onPostExecute.
                            task.setCancel(true);
                            task.cancel(true);
                        } else {
                            int nTimeout = 0;
                            // Polls every 10 ms up to 1000 times per task, about 10 s at most,
                            // blocking the calling thread.
                            while (!task.isBackgroundFinish() && (++nTimeout < 1000)) {
                                try {
                                    Thread.sleep(10);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                // Emptied in both modes, so a waited-for task also loses its entry.
                mThumbnailTasks.clear();
            }
        }

        public void clear() {
            clearTask();
            clearBitmap();
            clearThumbnailView();
        }

        public void clearBitmap() {
            if (mThumbnailCache.size() > 0)
                mThumbnailCache.evictAll();
        }

        public void clearTask() {
            clearTask(true);
        }

        public void clearThumbnailView() {
            mThumbnailViews.clear();
        }

        public ATableView$ThumbnailView createThumbnailView(int position) {
            // Replaces any model already stored for this position; new models use the tree text
            // size.
            ATableView$ThumbnailView tv = new ATableView$ThumbnailView(mTableView.getTreeTextSize());
            mThumbnailViews.put(position, tv);
            return tv;
        }

        public Bitmap getBitmap(String key) {
            return mThumbnailCache.get(key);
        }

        public ATableView$ThumbnailTask getTask(int key) {
            return (ATableView$ThumbnailTask) mThumbnailTasks.get(key);
        }

        public ATableView$ThumbnailView getThumbnailView(int position) {
            return ((ATableView$ThumbnailView) mThumbnailViews.get(position));
        }

        public void removeBitmap(int key) {
            // With a known model only that page's task and bitmap go; for an unknown position
            // every task and bitmap is dropped.
            ATableView$ThumbnailView view = getThumbnailView(key);
            if (view != null) {
                removeTask(key);
                mThumbnailCache.remove(view.getCacheKey());
            } else {
                clearTask();
                clearBitmap();
            }
        }

        public void removeTask(int key) {
            if (getTask(key) != null) {
                getTask(key).cancel(true);
                mThumbnailTasks.remove((Integer) key);
            }
        }

        public void waitTask() {
            // Blocks until each task's background work ends or times out, then forgets all tasks.
            clearTask(false);
        }
    }
