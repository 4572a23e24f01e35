/*
 * Base row model for the table list: a mode that the adapter reports as the row's view type, a
 * contents payload, and view hooks that subclasses override, with the three-argument updateView
 * forwarding to the one-argument one.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

import java.util.ArrayList;

class ATableView$ATableData {
        int mMode;
        public Object contents;
        final ATableView mTableView;

        public ATableView$ATableData(ATableView tableView, int mode) {
            mTableView = tableView;
            mMode = mode;
        }

        public int getMode() {
            return mMode;
        }

        public View getView() {
            // A row type that does not override this yields no view, and the adapter then skips
            // updating it.
            return null;
        }

        public void updateView(View view) {

        }

        public void updateView(View view, int position, ArrayList arState) {
            updateView(view);
        }
    }
