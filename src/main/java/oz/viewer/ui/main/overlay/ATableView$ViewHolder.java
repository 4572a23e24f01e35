/*
 * Bundle passed to a ThumbnailTask: the row's draw view, thumbnail model and page position.
 */
package oz.viewer.ui.main.overlay;

class ATableView$ViewHolder {
        public int position;
        public ATableView$ThumbnailDrawView drawView;
        public ATableView$ThumbnailView view;
        final ATableView mTableView;

        ATableView$ViewHolder(ATableView tableView) {
            mTableView = tableView;
        }
    }
