/*
 * Shows a gray band labelled with a page number to separate the history list by page. The
 * constructor stores the number once, createView builds a white TextView inside the band, and
 * updateView writes "<n> page" into it.
 */
package oz.viewer.ui.history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.history.HistoryNavigationManager;
import oz.viewer.ui.history.HistoryNavigationUtil;

class CompPageSectionItem extends Item{
    static final int
        VIEW_ID_TITLE   = 10001  // TextView
        ;

    public CompPageSectionItem(Adapter adapter, HistoryNavigationManager manager, int pageCount) {
        super(adapter,manager);
        type = TYPE_PAGE_SECTION;
        // The count given is stored plus one. For example, 0 is stored as 1 and shown as "1 page".
        obj = Integer.valueOf(pageCount+1);
    }

    @Override
    protected View createView(Context context) {

        int nDefHorMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        //-- root
        LinearLayout rootLayout = new LinearLayout(context);
        {
            rootLayout.setId(VIEW_ID_ITEM_ROOT);
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The gray background with white text sets this band apart from the white component
            // entries.
            rootLayout.setBackgroundColor(HistoryNavigationUtil.COLOR_GRAY);
            rootLayout.setPadding(nDefHorMargin, nDefHorMargin/2, nDefHorMargin, nDefHorMargin/2);
        }

        TextView content = new TextView(context);
        {
            content.setId(VIEW_ID_TITLE);
            content.setTextColor(Color.WHITE);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            content.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            content.setPadding(0, 0, 0, 0);
        }

        rootLayout.addView(content,  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        return rootLayout;
    }

    @Override
    protected void updateView(Context context, View view) {
        // Unboxes the Integer stored by the constructor. A different type in obj would throw here.
        int nPage = (Integer)obj;
        TextView content = (TextView)view.findViewById(VIEW_ID_TITLE);
        {
            // String.format uses the default locale, so the digits follow that locale.
            content.setText(String.format("%d page", nPage));
        }
    }

}
