/*
 * Builds the view tree of a zoom popup dialog around a content rectangle whose location, size and
 * popup size are stored through the setters. createCustomView gets numbered containers from
 * getLayout and nests them under one RelativeLayout root. It anchors the content box to a 1x1 view
 * from getView, then prunes the title rows by the bits of getUseCustomTitle. Finally it pads the
 * title and bottom bars so they sit centred over the content. Each number passed to getLayout or
 * getView also becomes that view's id, which the relative-position rules and the findViewById
 * lookups depend on. The setters must run before createCustomView, which reads their values and
 * empties mViews at the end.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import oz.main.OZStorage;
import oz.util.OZDialogBuilder;

public class OZInputComponent$OZInputComponentZoomDialogBuilder extends OZInputComponent$OZInputComponentDialogBuilder {
    /**
     * Container ids understood by getLayout. The 12xxx ids are the cells of the bar under the
     * content box, 13000 and 14000 sit beside it, and the 2xxxx ids are pinned to the edges of the
     * root.
     */
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_LEFT = 12100;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_MIDDLE = 12200;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_RIGHT = 12300;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_CONTENT = 15000;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_LEFT = 13000;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_RIGHT = 14000;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM = 22000;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_LEFT = 22100;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_MIDDLE = 22200;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_RIGHT = 22300;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_LEFT = 23000;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_RIGHT = 24000;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP = 21000;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_LEFT = 21100;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_MIDDLE = 21200;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_RIGHT = 21300;
    public static final int OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_TOOLBAR = 21400;
    /**
     * Id of the 1x1 anchor view that getView places at the content location.
     */
    public static final int OZ_DIALOG_VIEW_ZOOM_DEFALUT_POINT = 20001;
    /**
     * Content rectangle in the root's coordinates; createCustomView sizes the content box from
     * these and offsets it through the anchor margins.
     */
    private int mContentHeight;
    private int mContentWidth;
    private int mContentX;
    private int mContentY;
    /**
     * Popup size; only the width takes part in the padding math of createCustomView.
     */
    private int mPopupHeight;
    private int mPopupWidth;
    /**
     * Read by getLayout(11000) while the view is built, so it must be set before createCustomView.
     */
    private int mTitleBackgroundColor;
    final OZInputComponent mInputComponent;

    public OZInputComponent$OZInputComponentZoomDialogBuilder(OZInputComponent ozInputComponent, Context context) {
        super(ozInputComponent, context);
        this.mInputComponent = ozInputComponent;
        // -16777216 is 0xFF000000, opaque black; the title background starts at 0, which is fully
        // transparent.
        setTitleTextColor(-16777216);
        this.mTitleBackgroundColor = 0;
    }

    @Override
    public View createCustomView() {
        // Each call creates a fresh container whose id equals the argument; 9999 is the root and
        // 15000 the content box.
        RelativeLayout relativeLayout = (RelativeLayout) getLayout(9999);
        LinearLayout linearLayout = (LinearLayout) getLayout(10000);
        LinearLayout linearLayout2 = (LinearLayout) getLayout(12000);
        LinearLayout linearLayout3 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_LEFT);
        LinearLayout linearLayout4 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_MIDDLE);
        LinearLayout linearLayout5 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_RIGHT);
        LinearLayout linearLayout6 = (LinearLayout) getLayout(13000);
        LinearLayout linearLayout7 = (LinearLayout) getLayout(14000);
        LinearLayout linearLayout8 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_CONTENT);
        LinearLayout linearLayout9 = (LinearLayout) getLayout(11000);
        LinearLayout linearLayout10 = (LinearLayout) getLayout(11100);
        LinearLayout linearLayout11 = (LinearLayout) getLayout(11110);
        LinearLayout linearLayout12 = (LinearLayout) getLayout(11120);
        LinearLayout linearLayout13 = (LinearLayout) getLayout(11130);
        LinearLayout linearLayout14 = (LinearLayout) getLayout(11200);
        LinearLayout linearLayout15 = (LinearLayout) getLayout(11210);
        LinearLayout linearLayout16 = (LinearLayout) getLayout(11220);
        LinearLayout linearLayout17 = (LinearLayout) getLayout(11230);
        LinearLayout linearLayout18 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP);
        LinearLayout linearLayout19 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_LEFT);
        LinearLayout linearLayout20 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_MIDDLE);
        LinearLayout linearLayout21 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_RIGHT);
        LinearLayout linearLayout22 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_TOOLBAR);
        LinearLayout linearLayout23 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM);
        LinearLayout linearLayout24 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_LEFT);
        LinearLayout linearLayout25 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_MIDDLE);
        LinearLayout linearLayout26 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_RIGHT);
        LinearLayout linearLayout27 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_LEFT);
        LinearLayout linearLayout28 = (LinearLayout) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_RIGHT);
        // Queued views are ordered by wrapViewCompare before either CreateAddView pass places
        // them.
        Collections.sort(this.mViews, new OZDialogBuilder.wrapViewCompare(this));
        // Holds the root and every container, passed to the first CreateAddView pass before any
        // container is attached to the tree.
        ArrayList arrayList = new ArrayList();
        arrayList.add(relativeLayout);
        arrayList.add(linearLayout);
        arrayList.add(linearLayout2);
        arrayList.add(linearLayout3);
        arrayList.add(linearLayout4);
        arrayList.add(linearLayout5);
        arrayList.add(linearLayout6);
        arrayList.add(linearLayout7);
        arrayList.add(linearLayout8);
        arrayList.add(linearLayout9);
        arrayList.add(linearLayout10);
        arrayList.add(linearLayout11);
        arrayList.add(linearLayout12);
        arrayList.add(linearLayout13);
        arrayList.add(linearLayout14);
        arrayList.add(linearLayout15);
        arrayList.add(linearLayout16);
        arrayList.add(linearLayout17);
        arrayList.add(linearLayout18);
        arrayList.add(linearLayout19);
        arrayList.add(linearLayout20);
        arrayList.add(linearLayout21);
        arrayList.add(linearLayout22);
        arrayList.add(linearLayout23);
        arrayList.add(linearLayout24);
        arrayList.add(linearLayout25);
        arrayList.add(linearLayout26);
        arrayList.add(linearLayout27);
        arrayList.add(linearLayout28);
        CreateAddView(this.mViews, relativeLayout, arrayList, true);
        // The anchor is added first because the content box rules below refer to id 20001.
        relativeLayout.addView(getView(OZ_DIALOG_VIEW_ZOOM_DEFALUT_POINT));
        // The content box gets the exact content size and aligns its top (rule 6) and left (rule
        // 5) with the anchor, so its top-left corner lands at (mContentX, mContentY).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.mContentWidth, this.mContentHeight);
        layoutParams.addRule(6, OZ_DIALOG_VIEW_ZOOM_DEFALUT_POINT);
        layoutParams.addRule(5, OZ_DIALOG_VIEW_ZOOM_DEFALUT_POINT);
        linearLayout8.setLayoutParams(layoutParams);
        relativeLayout.addView(linearLayout8);
        // The title container spans the full width above the content box (rule 2, ABOVE); the
        // bottom bar goes below it (rule 3), and 13000 and 14000 fill the height to its left (rule
        // 0) and right (rule 1).
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.addRule(2, OZ_DIALOG_LAYOUT_CUSTOM_CONTENT);
        linearLayout.setLayoutParams(layoutParams2);
        relativeLayout.addView(linearLayout);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams3.addRule(3, OZ_DIALOG_LAYOUT_CUSTOM_CONTENT);
        linearLayout2.setLayoutParams(layoutParams3);
        relativeLayout.addView(linearLayout2);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams4.addRule(0, OZ_DIALOG_LAYOUT_CUSTOM_CONTENT);
        linearLayout6.setLayoutParams(layoutParams4);
        relativeLayout.addView(linearLayout6);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams5.addRule(1, OZ_DIALOG_LAYOUT_CUSTOM_CONTENT);
        linearLayout7.setLayoutParams(layoutParams5);
        relativeLayout.addView(linearLayout7);
        // Zoom containers are tied to the root instead: the toolbar to the top (10), the zoom top
        // row under the toolbar, the zoom bottom row to the bottom (12), and the zoom left and
        // right columns to the left (9) and right (11) edges.
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams6.addRule(10);
        linearLayout22.setLayoutParams(layoutParams6);
        relativeLayout.addView(linearLayout22);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams7.addRule(3, OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_TOOLBAR);
        linearLayout18.setLayoutParams(layoutParams7);
        relativeLayout.addView(linearLayout18);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams8.addRule(12);
        linearLayout23.setLayoutParams(layoutParams8);
        relativeLayout.addView(linearLayout23);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams9.addRule(9);
        linearLayout27.setLayoutParams(layoutParams9);
        relativeLayout.addView(linearLayout27);
        RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams10.addRule(11);
        linearLayout28.setLayoutParams(layoutParams10);
        relativeLayout.addView(linearLayout28);
        // Nesting: 10000 holds 11000, which holds rows 11100 and 11200 of three cells each; cell
        // 11120 holds view 11121 and cell 11220 holds the TextView 11221.
        linearLayout.addView(linearLayout9);
        linearLayout9.addView(linearLayout10);
        linearLayout9.addView(linearLayout14);
        linearLayout10.addView(linearLayout11);
        linearLayout10.addView(linearLayout12);
        linearLayout10.addView(linearLayout13);
        linearLayout12.addView(getView(11121));
        linearLayout14.addView(linearLayout15);
        linearLayout14.addView(linearLayout16);
        linearLayout14.addView(linearLayout17);
        linearLayout16.addView((TextView) getView(11221));
        linearLayout2.addView(linearLayout3);
        linearLayout2.addView(linearLayout4);
        linearLayout2.addView(linearLayout5);
        // Alias for the bottom bar, which is measured and padded further down.
        View view = linearLayout2;
        linearLayout18.addView(linearLayout19);
        linearLayout18.addView(linearLayout20);
        linearLayout18.addView(linearLayout21);
        linearLayout23.addView(linearLayout24);
        linearLayout23.addView(linearLayout25);
        linearLayout23.addView(linearLayout26);
        // Title mask: 0 drops the whole 11000 block. The upper nibble 0xF0 controls row 11100: 16
        // keeps the middle cell, 128 keeps view 11121 in it, 64 the left cell and 32 the right.
        // The lower nibble 0x0F controls row 11200 with 1, 8, 4 and 2 in the same roles. Example
        // 25 (16+8+1): row 11100 keeps only an empty middle cell, and row 11200 keeps its middle
        // cell with text 11221.
        if (getUseCustomTitle() == 0) {
            linearLayout.removeView(linearLayout9);
            relativeLayout.removeView(linearLayout10);
        } else {
            if ((getUseCustomTitle() & 240) == 0) {
                linearLayout9.removeView(linearLayout10);
            } else {
                // Bit 128 is tested only when the middle cell survived, so 11121 is never looked
                // up in a cell that was already removed.
                if ((getUseCustomTitle() & 16) == 0) {
                    linearLayout10.removeView(linearLayout12);
                } else if ((getUseCustomTitle() & 128) == 0) {
                    linearLayout12.removeView(linearLayout12.findViewById(11121));
                }
                if ((getUseCustomTitle() & 64) == 0) {
                    linearLayout10.removeView(linearLayout11);
                }
                if ((getUseCustomTitle() & 32) == 0) {
                    linearLayout10.removeView(linearLayout13);
                }
            }
            if ((getUseCustomTitle() & 15) == 0) {
                linearLayout9.removeView(linearLayout14);
            } else {
                if ((getUseCustomTitle() & 1) == 0) {
                    linearLayout14.removeView(linearLayout16);
                } else if ((getUseCustomTitle() & 8) == 0) {
                    linearLayout16.removeView(linearLayout16.findViewById(11221));
                }
                if ((getUseCustomTitle() & 4) == 0) {
                    linearLayout14.removeView(linearLayout15);
                }
                if ((getUseCustomTitle() & 2) == 0) {
                    linearLayout14.removeView(linearLayout17);
                }
            }
        }
        // Second pass over the same sorted queue, now run against the pruned tree with no
        // container list; the child counts read below include whatever it adds.
        CreateAddView(this.mViews, relativeLayout, null, false);
        // The lower middle title cell gets a padding_5 gap toward a neighbour only when both it
        // and that neighbour have children, so an empty neighbour leaves no gap.
        linearLayout16.setPadding(linearLayout16.getChildCount() > 0 && linearLayout15.getChildCount() > 0 ? OZStorage.padding_5 : 0, 0, linearLayout16.getChildCount() > 0 && linearLayout17.getChildCount() > 0 ? OZStorage.padding_5 : 0, 0);
        // Bottom middle cell gaps: the left one needs a non-empty left cell plus content in the
        // middle or right cell, and the right one needs both the middle and right cells non-empty.
        // Example counts left 1, middle 0, right 2 give a left gap of padding_5 and a right gap of
        // 0.
        int i = linearLayout3.getChildCount() > 0 && linearLayout4.getChildCount() + linearLayout5.getChildCount() > 0 ? OZStorage.padding_5 : 0;
        int i2;
        if (linearLayout5.getChildCount() <= 0 || linearLayout4.getChildCount() <= 0) {
            i2 = 0;
        } else {
            i2 = OZStorage.padding_5;
        }
        linearLayout4.setPadding(i, 0, i2, 0);
        // measure(0, 0) passes UNSPECIFIED specs, giving the natural widths of row 11200 and the
        // bottom bar.
        linearLayout14.measure(0, 0);
        view.measure(0, 0);
        // The title text width is subtracted from the row width below, so long text does not widen
        // the bars; it is 0 once the text is gone.
        View findViewById = relativeLayout.findViewById(11221);
        int measuredWidth;
        if (findViewById != null) {
            findViewById.measure(0, 0);
            measuredWidth = findViewById.getMeasuredWidth();
        } else {
            measuredWidth = 0;
        }
        int i3 = this.mContentX;
        // Reused as the free space to the right of the content inside the popup.
        i = (this.mPopupWidth - i3) - this.mContentWidth;
        // Extra width per side: the wider of the bottom bar and of row 11200 without its text plus
        // 2*padding_10, plus padding_10. Half of that value's excess over the content width is
        // taken, floored at 0. Example: content 300, bar 420, row 500 with text 200, padding_10 =
        // 10 gives max(420, 320) + 10 = 430 and (430 - 300) / 2 = 65.
        int i4 = (Math.max(this.mContentWidth, Math.max(view.getMeasuredWidth(), linearLayout14.getMeasuredWidth() - measuredWidth + OZStorage.padding_10 * 2) + OZStorage.padding_10) - this.mContentWidth) / 2;
        if (i4 < 0) {
            i4 = 0;
        }
        // The side paddings leave both bars an inner width of content width + 2*i4, centred on the
        // content. Continuing the example with mContentX 100 and popup width 800: right space 400,
        // left padding 35, right padding 335, inner width 800 - 35 - 335 = 430.
        i2 = i3 - i4;
        i3 = OZStorage.padding_10;
        int i5 = i - i4;
        view.setPadding(i2, i3, i5, 0);
        linearLayout.setPadding(i2, 0, i5, 0);
        i = OZStorage.padding_10;
        linearLayout9.setPadding(i, i, i, i);
        // Row 11200 is re-measured after the padding changes. If it fits in the widened width,
        // upper row 11100 is dropped; otherwise the text is removed and row 11100 gets a bottom
        // gap instead.
        if (linearLayout.findViewById(11221) != null) {
            int i6 = this.mContentWidth + (i4 * 2);
            linearLayout14.measure(0, 0);
            if (i6 >= linearLayout14.getMeasuredWidth()) {
                linearLayout9.removeView(linearLayout10);
            } else {
                linearLayout16.removeView(linearLayout16.findViewById(11221));
                linearLayout10.setPadding(0, 0, 0, OZStorage.padding_10);
            }
        } else if ((getUseCustomTitle() & 15) != 0 && linearLayout.findViewById(linearLayout10.getId()) != null) {
            linearLayout10.setPadding(0, 0, 0, OZStorage.padding_10);
        }
        // The toolbar is padded only when it has children, so an empty toolbar takes no space.
        if (linearLayout22.getChildCount() > 0) {
            i = OZStorage.padding_10;
            linearLayout22.setPadding(i, i, i, 0);
        }
        // The queue is consumed here; a later call starts with no queued views.
        this.mViews.clear();
        return relativeLayout;
    }

    public Point getContentLocation() {
        return new Point(this.mContentX, this.mContentY);
    }

    public Point getContentSize() {
        return new Point(this.mContentWidth, this.mContentHeight);
    }

    /**
     * Returns a new container for the numbered slot, or defers unknown ids to the superclass; any
     * non-null result gets the number as its id.
     */
    @Override
    protected ViewGroup getLayout(int i) {
        LinearLayout linearLayout;
        ViewGroup relativeLayout;
        switch (i) {
            case 9999:
                relativeLayout = new RelativeLayout(getContext());
                break;
            case 10000:
            case 11000:
                // Title container and title block are vertical and full width; only 10000 is
                // padded, and only 11000 takes the title background colour.
                LinearLayout linearLayout2 = new LinearLayout(getContext());
                linearLayout2.setOrientation(1);
                if (i == 10000) {
                    linearLayout2.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
                }
                if (i == 11000) {
                    linearLayout2.setBackgroundColor(getTitleBackgroundColor());
                }
                linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                relativeLayout = linearLayout2;
                break;
            case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_LEFT /*12100*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_RIGHT /*12300*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_LEFT /*21100*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_RIGHT /*21300*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_TOOLBAR /*21400*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_LEFT /*22100*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_RIGHT /*22300*/:
                // Side cells and the toolbar wrap their content horizontally and fill the row
                // height.
                linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(0);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
                relativeLayout = linearLayout;
                break;
            case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_MIDDLE /*12200*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_MIDDLE /*21200*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_MIDDLE /*22200*/:
                // Middle cells have zero width and weight 1, so they take whatever width the side
                // cells leave; gravity 17 centres their children.
                linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(0);
                linearLayout.setGravity(17);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
                relativeLayout = linearLayout;
                break;
            case 12000:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP /*21000*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM /*22000*/:
                linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(0);
                // Zoom top and bottom rows get fixed padding here, while 12000 is padded later
                // from measured widths.
                if (i != 12000) {
                    linearLayout.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
                }
                relativeLayout = linearLayout;
                break;
            case 13000:
            case 14000:
            case OZ_DIALOG_LAYOUT_CUSTOM_CONTENT /*15000*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_LEFT /*23000*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_RIGHT /*24000*/:
                linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(1);
                // The content box stays unpadded, so its inner area equals mContentWidth by
                // mContentHeight.
                if (i != OZ_DIALOG_LAYOUT_CUSTOM_CONTENT) {
                    linearLayout.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
                }
                relativeLayout = linearLayout;
                break;
            default:
                relativeLayout = super.getLayout(i);
                break;
        }
        // The ids must be set, or the ABOVE/BELOW rules and the findViewById calls in
        // createCustomView would not resolve.
        if (relativeLayout != null) {
            relativeLayout.setId(i);
        }
        return relativeLayout;
    }

    public Point getPopupSize() {
        return new Point(this.mPopupWidth, this.mPopupHeight);
    }

    public int getTitleBackgroundColor() {
        return this.mTitleBackgroundColor;
    }

    @Override
    protected View getView(int i) {
        View view;
        // Id 20001 becomes an empty 1x1 view with its left and top margins at the content
        // location, so anything aligned to it starts at that point; other ids go to the
        // superclass.
        if (i != OZ_DIALOG_VIEW_ZOOM_DEFALUT_POINT) {
            view = super.getView(i);
        } else {
            view = new View(getContext());
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(1, 1);
            layoutParams.setMargins(this.mContentX, this.mContentY, 0, 0);
            view.setLayoutParams(layoutParams);
        }
        if (view != null) {
            view.setId(i);
        }
        return view;
    }

    /**
     * True for the bottom bar cells, the lower title row cells, the zoom side cells and the
     * toolbar; false for every other id, including the zoom middle cells and the 11110 to 11130
     * cells.
     */
    protected boolean isNeedDummyView(int i) {
        switch (i) {
            case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_LEFT /*12100*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_MIDDLE /*12200*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_RIGHT /*12300*/:
            case 11210:
            case 11220:
            case 11230:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_LEFT /*21100*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_RIGHT /*21300*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_TOP_TOOLBAR /*21400*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_LEFT /*22100*/:
            case OZ_DIALOG_LAYOUT_CUSTOM_ZOOM_BOTTOM_RIGHT /*22300*/:
                return true;
            default:
                return false;
        }
    }

    /**
     * These setters only store values; call them before createCustomView. In each Point, x carries
     * the width or X and y the height or Y.
     */
    public void setContentLocation(Point point) {
        this.mContentX = point.x;
        this.mContentY = point.y;
    }

    public void setContentSize(Point point) {
        this.mContentWidth = point.x;
        this.mContentHeight = point.y;
    }

    public void setPopupSize(Point point) {
        this.mPopupWidth = point.x;
        this.mPopupHeight = point.y;
    }

    public void setTitleBackgroundColor(int i) {
        this.mTitleBackgroundColor = i;
    }
}
