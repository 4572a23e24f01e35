/*
 * Subject row that heads a document's pages in the thumbnail list: a gradient bar with the
 * document title and an optional close button drawn as an X. Clicking the button passes the
 * document index to the controller reached through the manager. updateView sets the title and the
 * button's visibility on every bind because ListView reuses row views.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class ATableView$AThumbnailSubjectData extends ATableView$ATableData implements View.OnClickListener {

        private boolean mHasCloseBtn;
        private int mDocIndex;

        public ATableView$AThumbnailSubjectData(ATableView tableView, String title, int docIndex,
                boolean hasCloseBtn) {
            super(tableView, 3);
            contents = title;
            mDocIndex = docIndex;
            mHasCloseBtn = hasCloseBtn;
        }

        @Override
        public View getView() {

            LinearLayout l = new LinearLayout(mTableView.getContext());
            l.setOrientation(LinearLayout.HORIZONTAL);
            l.setGravity(Gravity.CENTER);
            l.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                    0xFFF1F1F1, 0xFFB1B1B1 }));

            TextView tv = new TextView(mTableView.getContext());
            tv.setId(android.R.id.text1);
            int px = AOverlayUtil.DpToPx(5);
            int space = AOverlayUtil.DpToPx(30);

            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setPadding(px, px, px, px);
            tv.setSingleLine();
            tv.setTextColor(mTableView.getThumbnailTypeface().getColor());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTableView.getThumbnailTextSize());
            if (mTableView.getThumbnailTypeface().getFont() != null)
                tv.setTypeface(mTableView.getThumbnailTypeface().getFont());
            tv.setMinHeight(space);

            // Zero width with weight 1 lets the title take all the space the fixed-size button
            // leaves.
            l.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            Button btn = new Button(mTableView.getContext());
            btn.setId(android.R.id.closeButton);
            // The button is a square of bundle = 6 + 2 × 12 = 30 dp; the X spans 12 to 18 dp on
            // each axis, so it sits centered, drawn with a 2 dp round-capped stroke.
            int crossbeam = AOverlayUtil.DpToPx(6), buffer = AOverlayUtil.DpToPx(12), bundle = crossbeam + buffer * 2, by = AOverlayUtil
                    .DpToPx(2);
            btn.setMinHeight(bundle);
            // draws an "x" centered in the button
            Path path = new Path();
            path.moveTo(buffer, buffer);
            path.lineTo(buffer + crossbeam, buffer + crossbeam);
            path.moveTo(buffer + crossbeam, buffer);
            path.lineTo(buffer, buffer + crossbeam);
            path.moveTo(buffer, buffer);
            // The shape's standard size equals the button size, so path coordinates map one to one
            // onto the button's pixels.
            ShapeDrawable sd = new ShapeDrawable(new PathShape(path, bundle, bundle));
            Paint p = sd.getPaint();
            p.setAntiAlias(true);
            p.setColor(0xff2575fa);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(by);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            btn.setBackgroundDrawable(sd);
            l.addView(btn, new LinearLayout.LayoutParams(bundle, bundle));
            return l;
        }

        @Override
        public void onClick(View v) {
            // Uses the document index captured at construction, not the row position.
            mTableView.getManager().getNativeController().thumbnailCloseButtonClick(mDocIndex);
        }

        @Override
        public void updateView(View view) {
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            if (tv != null)
                tv.setText((String) contents);
            Button btn = (Button) view.findViewById(android.R.id.closeButton);
            if (btn != null) {
                // Reset on every bind since a reused view may come from a row with the other
                // setting; a GONE button takes no space and gets no clicks.
                btn.setVisibility(mHasCloseBtn ? View.VISIBLE : View.GONE);
                if (mHasCloseBtn)
                    btn.setOnClickListener(this);
            }
        }
    }
