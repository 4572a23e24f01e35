/*
 * Message handler for the table, bound to the looper of the thread that builds the ATableView,
 * that runs list refreshes, width updates and toggle animations there. Each posting method removes
 * pending messages of its kind first, so a burst of requests runs once; changedListNoDelay and the
 * UI-thread path of sizeChanged call handleMessage directly and run at once on the caller's
 * thread.
 */
package oz.viewer.ui.main.overlay;

import android.os.Handler;
import android.os.Message;

class ATableView$TableHandler extends Handler {

        private static final int MESSAGE_SIZE_CHANGED = 3;

        private static final int MESSAGE_LIST_CHANGED = 2;

        private static final int MESSAGE_REQUEST_TOGGLE = 4;

        final ATableView mTableView;

        ATableView$TableHandler(ATableView tableView) {
            super();
            mTableView = tableView;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SIZE_CHANGED:
                    mTableView.updateViewWidth();
                    break;
                case MESSAGE_LIST_CHANGED:
                    mTableView.mTableListView.mAdapter.notifyDataSetChanged();
                    break;
                case MESSAGE_REQUEST_TOGGLE:
                    mTableView.mListLayout.startAnimation(
                            mTableView.getToggleTableAnimation(mTableView.isShowTable()));
                    break;
            }
        }

        public void changedListDelay(int delay) {
            // Repeated calls restart the wait: only the last delay counts and the list is notified
            // once.
            removeMessages(MESSAGE_LIST_CHANGED);
            sendEmptyMessageDelayed(MESSAGE_LIST_CHANGED, delay);
        }

        public void changedListNoDelay() {
            handleMessage(obtainMessage(MESSAGE_LIST_CHANGED));
        }

        public void requestToggleAnimation() {
            removeMessages(MESSAGE_REQUEST_TOGGLE);
            sendEmptyMessage(MESSAGE_REQUEST_TOGGLE);
        }

        public void sizeChanged() {
            // Off the UI thread the width change is posted, since it edits layout params; on it,
            // the change runs at once.
            if (AOverlayUtil.isUIThread())
                handleMessage(obtainMessage(MESSAGE_SIZE_CHANGED));
            else {
                removeMessages(MESSAGE_SIZE_CHANGED);
                sendEmptyMessage(MESSAGE_SIZE_CHANGED);
            }
        }
    }
