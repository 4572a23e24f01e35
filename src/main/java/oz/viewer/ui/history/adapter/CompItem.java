/*
 * Builds and refreshes one history-list entry for a component, with one row per
 * HistoryNavigationCompData in the list held in obj. createView builds a fixed skeleton: a title
 * TextView above an empty vertical container. updateView clears that container and rebuilds every
 * row from the list on each call, so the rows keep no state between updates. Each row shows a
 * numbered oval marker, the value as text or as an image button, and, in revert mode, a revert
 * button. Clicking a revert button flags entries through selectedValue2 and calls
 * notifyDataSetChanged; the next updateView hides the revert button of each flagged entry.
 */
package oz.viewer.ui.history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import oz.main.OZStorage;
import oz.viewer.ui.history.HistoryNavigationCompData;
import oz.viewer.ui.history.HistoryNavigationManager;
import oz.viewer.ui.history.HistoryNavigationUtil;

/**
 * The entry at index 0 drives the title, the title colour and the highlighted marker and text
 * colour. Any code that reads obj relies on the list holding at least one element.
 */
class CompItem extends Item implements View.OnClickListener{
    /**
     * These ids are set on views built per row, so the same id repeats across rows (VIEW_ID_ROW is
     * on every row). Only VIEW_ID_ROW_CONTENT is limited to the first row.
     */
    static final int
        VIEW_ID_TITLE   = 10001,  // TextView
        VIEW_ID_VALUE   = 10002,  // TextView
        VIEW_ID_VERSION = 10003,  // TextView
        VIEW_ID_MARKER  = 10004,  // View
        VIEW_ID_CHECK   = 10005,  // View

        VIEW_ID_SIGN_BUTTON  = 10011,
        VIEW_ID_IMG_BUTTON   = 10012,
        VIEW_ID_SOUND_BUTTON = 10013,

        VIEW_ID_CHILDREN = 11000, // LinearLayout
        VIEW_ID_ROW      = 11002,
        VIEW_ID_ROW_CONTENT = 11010,

        VIEW_ID_REVERT = 11101
    ;

    /**
     * The list is stored unchecked. updateView and onClick cast it to a list of
     * HistoryNavigationCompData, so elements of any other type fail with a ClassCastException only
     * when they are read.
     */
    public CompItem(Adapter adapter, HistoryNavigationManager manager, ArrayList compList) {
        super(adapter,manager);
        type = TYPE_COMP;
        obj = compList;
    }

    @Override
    protected View createView(Context context) {

        // Converts 10 dp to pixels for the current display. For example, at density 2.0 this gives
        // 20 px, and the title padding below becomes 40 px left, 10 px top and 20 px right.
        int nDefHorMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        //-- root
        LinearLayout rootLayout = new LinearLayout(context);
        {
            rootLayout.setId(VIEW_ID_ITEM_ROOT);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setBackgroundColor(Color.WHITE);
            rootLayout.setPadding(0,0,0,0);
        }

        //-- title
        TextView title = new TextView(context);
        {
            title.setId(VIEW_ID_TITLE);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setPadding(nDefHorMargin*2, nDefHorMargin/2, nDefHorMargin, 0);
            Drawable d = HistoryNavigationUtil.getListViewStateListDrawable(Color.TRANSPARENT, HistoryNavigationUtil.COLOR_LT_LT_GRAY, HistoryNavigationUtil.COLOR_LT_GRAY);
            title.setBackgroundDrawable(  d );
            title.setOnTouchListener(getAdapter().touchListener);
        }


        //-- layout
        LinearLayout layout = new LinearLayout(context);
        {
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(0,0,0,0);

            LinearLayout layoutChildren = new LinearLayout(context);
            {
                layoutChildren.setId(VIEW_ID_CHILDREN);
                layoutChildren.setOrientation(LinearLayout.VERTICAL);
                layoutChildren.setPadding(0,0,0,0);
            }
            layout.addView(layoutChildren, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

            // The row container keeps a reference to its title view in its tag.
            layout.setTag(title);
        }

        rootLayout.addView(title,  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        return rootLayout;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void updateView(Context context, View view) {
        // Assumes a non-empty list, because get(0) below throws on an empty one.
        ArrayList<HistoryNavigationCompData> compList = (ArrayList)obj;

        ViewGroup layoutRows = (ViewGroup)view.findViewById(VIEW_ID_CHILDREN);
        // Rows are rebuilt from scratch on every update. Without this clear, updating the same
        // view again would append a second copy of every row.
        layoutRows.removeAllViews();

        //-- title
        TextView title = (TextView)view.findViewById(VIEW_ID_TITLE);
        title.setText(compList.get(0).name.replaceAll("\n",""));
        // The title turns orange only when the first entry's version equals the version of the
        // revision the manager has selected. Otherwise it is dark gray.
        title.setTextColor(compList.get(0).version==getManager().getRevision(getManager().getSelectedRevision()).getRevisionVersion() ? HistoryNavigationUtil.COLOR_ORANGE : HistoryNavigationUtil.COLOR_DK_DK_GRAY);
        // getSelectedItem returns -1 for no selection, so the equality check runs only when an
        // item is selected.
        if(getManager().getSelectedItem()>-1 && compList.get(0).equals(getManager().getItem(getManager().getSelectedItem()))){
            title.setSelected(true);
        }else {
            title.setSelected(false);
        }

        // Every row's tag holds its entry, and the title's tag holds the same entry as the row at
        // index 0.
        title.setTag(compList.get(0));

        //-- values
        int nDefHorMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        int nHalf = nDefHorMargin/2;

        boolean bFirst;
        for(int nIdx=0; nIdx<compList.size(); nIdx++){
            bFirst = nIdx == 0;
            // Divider rows go between entries, never above the first one. Each is 1 px tall: a
            // blank spacer 4 margins wide (40 dp), then a gray line with weight 3 that fills the
            // rest.
            if(!bFirst) {
                LinearLayout lineLayout = new LinearLayout(context);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                {   //-- margin
                    View v = new View(context);
                    lineLayout.addView(v, new LinearLayout.LayoutParams(nDefHorMargin * 4, 1));
                }
                //-- line
                View line = new View(context);
                line.setBackgroundColor(HistoryNavigationUtil.COLOR_GRAY);
                lineLayout.addView(line,new LinearLayout.LayoutParams(0, 1, 3));
                layoutRows.addView(lineLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            LinearLayout layout = new LinearLayout(context);
            {
                layout.setId(VIEW_ID_ROW);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setTag(compList.get(nIdx));
                layout.setPadding(nHalf, nHalf, nHalf, nHalf);

                Drawable d = HistoryNavigationUtil.getListViewStateListDrawable(Color.WHITE, HistoryNavigationUtil.COLOR_LT_LT_GRAY, HistoryNavigationUtil.COLOR_LT_GRAY);
                layout.setBackgroundDrawable(d);
                layout.setOnTouchListener(getAdapter().touchListener);
                if(getManager().getSelectedItem()>-1 && compList.get(nIdx).equals(getManager().getItem(getManager().getSelectedItem()))){
                    layout.setSelected(true);
                }else {
                    layout.setSelected(false);
                }
            }

            LinearLayout layoutContent = new LinearLayout(context);
            layoutContent.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

            //-- layout content
            {
                // This horizontal orientation replaces the vertical one set earlier, so the row
                // lays out its content side by side.
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(layoutContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }

            // Content columns from left to right: a 4-margin indent, the marker, the value area
            // (weight 1 takes the leftover width) and the revert area.
            ViewGroup marker_layout = new FrameLayout(context);
            ViewGroup layout_value = new FrameLayout(context);
            ViewGroup revert_layout = new FrameLayout(context);

            View v = new View(context);
            layoutContent.addView(v, new LinearLayout.LayoutParams(nDefHorMargin * 4, LinearLayout.LayoutParams.MATCH_PARENT));
            layoutContent.addView(marker_layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layoutContent.addView(layout_value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            layoutContent.addView(revert_layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

            //-- version
            TextView version = new TextView(context);
            {
                version.setId(VIEW_ID_VERSION);
                version.setSingleLine();
                version.setTextColor(Color.WHITE);
                version.setGravity(Gravity.CENTER);
                version.setPadding(0, 0, 0, 0);
                version.setBackgroundDrawable(null);
                version.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                version.setText(String.valueOf(compList.get(nIdx).version));
            }

            //-- marker
            ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
            {
                mDrawable.setIntrinsicWidth(nDefHorMargin * 2);
                mDrawable.setIntrinsicHeight(nDefHorMargin * 2);
                mDrawable.setBounds(new Rect(0, 0, nDefHorMargin * 2, nDefHorMargin * 2));
                // Only the first row gets a coloured marker: light green in revert mode, sky blue
                // otherwise. Every other row's marker is gray.
                mDrawable.getPaint().setColor(bFirst ? getManager().isRevertMode() ? HistoryNavigationUtil.COLOR_LIGHT_GREEN:HistoryNavigationUtil.COLOR_SKY_BLUE : HistoryNavigationUtil.COLOR_GRAY);
            }
            ImageView marker = new ImageView(context);
            {
                marker.setId(VIEW_ID_MARKER);
                marker.setBackgroundDrawable(mDrawable);
            }
            // The version number is centred on top of the oval marker, which is two margins across
            // (20 dp).
            FrameLayout marker_frame = new FrameLayout(context);
            {
                marker_frame.setPadding(0, (int)(nHalf*1.1f), nHalf, 0);
                marker_frame.addView(marker,  new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                marker_frame.addView(version, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            marker_layout.addView(marker_frame, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

            //-- value
            FrameLayout.LayoutParams value_lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.CENTER_VERTICAL);
            value_lp.leftMargin   = nHalf;
            value_lp.topMargin    = nHalf;
            value_lp.rightMargin  = nHalf;
            value_lp.bottomMargin = nHalf;

            // Types 57, 58 and 82 each get an ImageButton with its own id and asset. Every other
            // type shows the value as text.
            switch (compList.get(nIdx).compType){
                case 57:
                case 58:
                case 82: {
                    // An empty value adds no button, so the value area holds only the separator
                    // added further down.
                    if(compList.get(nIdx).value.isEmpty()){
                        break;
                    }

                    String check_res = null;

                    ImageButton sign_btn = new ImageButton(context);
                    {
                        sign_btn.setPadding(0,0,0,0);
                        sign_btn.setScaleType(ImageView.ScaleType.FIT_XY);
                        switch (compList.get(nIdx).compType){
                            case 57:
                                sign_btn.setId(VIEW_ID_SIGN_BUTTON);
                                check_res = "resource/btn_history_sign.png";
                                break;
                            case 58:
                                sign_btn.setId(VIEW_ID_SOUND_BUTTON);
                                check_res = "resource/btn_history_sound.png";
                                break;
                            case 82:
                                sign_btn.setId(VIEW_ID_IMG_BUTTON);
                                check_res = "resource/btn_history_img.png";
                                break;
                        }

                        // Sizing and the click handler apply only when the asset loads. Otherwise
                        // the button is added unwired, with the full-width value_lp.
                        if(HistoryNavigationUtil.setViewAssetBackground(sign_btn, check_res)){
                            sign_btn.setOnClickListener(getAdapter());
                            sign_btn.setTag(compList.get(nIdx));

                            // Half the drawable's intrinsic pixel size is treated as dp. For
                            // example, an 80 px wide drawable at density 2.0 becomes 40 dp, which
                            // is 80 px.
                            value_lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sign_btn.getDrawable().getIntrinsicWidth()*0.5f, context.getResources().getDisplayMetrics());
                            value_lp.height= (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sign_btn.getDrawable().getIntrinsicHeight()*0.5f, context.getResources().getDisplayMetrics());
                            value_lp.topMargin    = 0;
                            value_lp.bottomMargin = 0;
                        }
                    }
                    layout_value.addView(sign_btn, value_lp);



                } break;

                default: {
                    LinearLayout value_layout = new LinearLayout(context);

                    TextView value = new TextView(context);
                    {
                        value.setId(VIEW_ID_VALUE);
                        // An empty value is replaced by a single space so the TextView still takes
                        // one line of height.
                        value.setText(!compList.get(nIdx).value.isEmpty() ? compList.get(nIdx).value : " ");
                        value.setTextColor(bFirst ? HistoryNavigationUtil.COLOR_SKY_BLUE : HistoryNavigationUtil.COLOR_DK_DK_GRAY);
                        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                        value_layout.addView(value, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }


                    //-- image
                    if (compList.get(nIdx).compType == 53) {

                        // The check image reflects srcValue: only the exact string "y" selects the
                        // checked asset, and null or any other value shows it unchecked.
                        String check_res="y".equals(compList.get(nIdx).srcValue) ? "resource/check_35x35.png" : "resource/uncheck_35x35.png";

                        ImageView check = new ImageView(context);
                        check.setId(VIEW_ID_CHECK);

                        if(HistoryNavigationUtil.setViewAssetBackground(check, check_res)){
                            // The image goes in at index 0 and an nHalf-wide spacer at index 1, so
                            // both come before the text already added. The image is 0.6 of its
                            // intrinsic size, read as dp.
                            value_layout.addView(check, 0,new FrameLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, check.getDrawable().getIntrinsicWidth() * 0.6f, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, check.getDrawable().getIntrinsicHeight() * 0.6f, context.getResources().getDisplayMetrics())));
                            value_layout.addView(new View(context), 1, new FrameLayout.LayoutParams(nHalf, 1));
                        }
                    }

                    layout_value.addView(value_layout, value_lp);

                } break;
            }

            // Only the first row's content container gets this id.
            if(bFirst){
                layoutContent.setId(VIEW_ID_ROW_CONTENT);
            }

            //-- separator
            {
                // The separator is a 1 px wide space at 15 sp with nHalf vertical margins. Since a
                // FrameLayout is as tall as its tallest child, the value area keeps at least one
                // text line of height even when it has no text.
                TextView separator = new TextView(context);

                separator.setText(" ");
                separator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.width  = 1;
                lp.leftMargin = 0;
                lp.topMargin  = nHalf;
                lp.rightMargin  = 0;
                lp.bottomMargin = nHalf;
                layout_value.addView(separator, lp);
            }
            
            //-- revert button
            if(getManager().isRevertMode()){
                ImageView revert_btn = new ImageView(context);
                {
                    revert_btn.setId(VIEW_ID_REVERT);
                    revert_btn.setPadding(0,0,0,0);
                    revert_btn.setTag(compList.get(nIdx));
                    revert_btn.setOnClickListener(this);
                    HistoryNavigationUtil.setViewAssetBackground(revert_btn, "resource/revert_40x40.png");

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    // The size scales the intrinsic size by 1.4 times half of getDensityDPI(). For
                    // example, if getDensityDPI() returns 2 and the drawable is 40 px wide, the
                    // width is 40 × 1.4 × 1 = 56 px.
                    lp.width = (int) ((float)revert_btn.getDrawable().getIntrinsicWidth()*1.4f*(OZStorage.getDensityDPI()/2.0f));
                    lp.height= (int) ((float)revert_btn.getDrawable().getIntrinsicHeight()*1.4f*(OZStorage.getDensityDPI()/2.0f));
                    lp.leftMargin  = lp.rightMargin = OZStorage.DpToPx(context, 5, true);
                    revert_btn.setLayoutParams(lp);
                }
                revert_layout.addView(revert_btn);

                // INVISIBLE rather than GONE keeps the button's width, so flagged rows stay
                // aligned with the others.
                if(compList.get(nIdx).selectedValue2) revert_btn.setVisibility(View.INVISIBLE);
            }

            layoutRows.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {

        // Only the revert id is handled here. Clicks on the sign, sound and image buttons go to
        // the adapter instead.
        switch (v.getId()){
            case VIEW_ID_REVERT: {
                ArrayList<HistoryNavigationCompData> compList = (ArrayList) obj;
                HistoryNavigationCompData applicant = (HistoryNavigationCompData)v.getTag();

                // Each entry's flag is recomputed from the clicked entry, so a flag left by an
                // earlier click is cleared unless isEqualValue matches again.
                for(int nIdx=0; nIdx<compList.size(); nIdx++){
                    HistoryNavigationCompData target = compList.get(nIdx);
                    target.selectedValue2 = applicant.isEqualValue(target);
                }

                // The toast shows the clicked entry's name with its line breaks removed, the same
                // form used for the title.
                getManager().reqestToast(applicant.name.replaceAll("\n", ""));

                getAdapter().notifyDataSetChanged();
            } break;
        }

	}
}
