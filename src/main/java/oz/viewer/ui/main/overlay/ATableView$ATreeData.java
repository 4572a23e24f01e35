/*
 * Tree row holding a title string; its view is the platform's simple_list_item_1 with single-line
 * dark gray text at the tree text size and a 50 dp minimum height, and updateView sets the title
 * on each bind.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class ATableView$ATreeData extends ATableView$ATableData {
        public ATableView$ATreeData(ATableView tableView, String title) {
            super(tableView, 1);
            contents = title;
        }

        @Override
        public View getView() {
            LayoutInflater inflater = (LayoutInflater) mTableView.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent; the list supplies the layout params when it adds the row.
            View v = inflater.inflate(android.R.layout.simple_list_item_1, null);

            TextView tv = (TextView) v.findViewById(android.R.id.text1);
            tv.setSingleLine();
            tv.setTextColor(Color.DKGRAY);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTableView.getTreeTextSize());

            int height = AOverlayUtil.DpToPx(50);
            tv.setMinHeight(height);
            return v;
        }

        @Override
        public void updateView(View view) {
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            if (tv != null) {
                tv.setText((String) contents);
            }
        }
    }
