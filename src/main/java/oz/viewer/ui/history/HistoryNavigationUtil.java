/*
 * Builds a full-screen revision history dialog and provides the asset and drawable helpers it
 * uses. makeHistoryDialog creates a two-pane NListView, a title bar whose halves match the panes'
 * 3:4 width split, and back, toggle, close and revert buttons. It then hands the list to a
 * HistoryNavigationManager, which holds the selection and revert state that every click handler
 * reads and changes. On tablets both panes are shown at once. On phones only one pane is visible
 * at a time, and clicks swap the panes and swap the matching title frames, which are found through
 * fixed view ids. The static helpers decode asset bitmaps into backgrounds or state lists, build
 * color state lists, and produce hex MD5 digests.
 */
package oz.viewer.ui.history;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.NListView;
import oz.viewer.ui.history.adapter.Adapter;

public class HistoryNavigationUtil {

    /**
     * Paths are relative to the app's asset root, because every one is opened through
     * AssetManager.open.
     */
    public static final String RES_PHONE_BACK_BG = "resource/history_back@2x.png";
    public static final String RES_PHONE_BACK_PRESSED_BG = "resource/history_back_pressed@2x.png";
    public static final String RES_DROPDOWN_BG = "resource/dropdown.png";
    public static final String RES_DROPUP_BG = "resource/dropup.png";
    public static final String RES_UNCHECK_BG = "resource/uncheck_35x35.png";
    public static final String RES_CHECK_BG = "resource/check_35x35.png";
    public static final String RES_REVERT_BG = "resource/revert_40x40.png";
    public static final String RES_IMAGE_BG = "resource/btn_history_img.png";
    public static final String RES_VOICE_BG = "resource/btn_history_sound.png";
    public static final String RES_SIGN_BG = "resource/btn_history_sign.png";
    public static final String RES_ICON_BG = "resource/default_btn_next_icon_d@2x.png";
    public static final String RES_TOAST_BG = "resource/toast_check_120x120.png";

    public static final int COLOR_ORANGE = Color.rgb(247, 167, 73);
    public static final int COLOR_SKY_BLUE = Color.rgb(71, 161, 255);
    public static final int COLOR_LIGHT_GREEN = Color.rgb(26, 179, 148);
    public static final int COLOR_LT_LT_GRAY = Color.rgb(247, 248, 249);
    public static final int COLOR_LT_GRAY = Color.rgb(230, 230, 230);
    public static final int COLOR_GRAY = Color.rgb(153, 153, 153);
    public static final int COLOR_DK_GRAY = Color.rgb(128, 128, 128);
    public static final int COLOR_DK_DK_GRAY = Color.rgb(102, 102, 102);

    /**
     * The two title frames and the bottom line carry these ids so that click handlers in other
     * parts of the view tree can find them with findViewById on the root view; they must not clash
     * with other ids in the same window.
     */
    private final static int ID_HISTORY_LEFT_TITLE = 5001;
    private final static int ID_HISTORY_RIGHT_TITLE = 5002;
    private final static int ID_HISTORY_LINE = 5003;

    public static final int REQ_OZ_HISTORY_END_VIEW_VOICE_PICKER = 13101;

    /**
     * Encodes the string with the platform default charset before hashing, so the digest depends
     * on that charset for non-ASCII input.
     */
    public static String getMD5(String input) {
        return getMD5(input.getBytes());
    }

    /**
     * Pairs states[i] with the asset names[i], so names must have at least as many entries as
     * states. If an asset fails to open or decode, the stack trace is printed, drawables[i] stays
     * null, and that entry is still added for its state. StateListDrawable uses the first state
     * set that matches, so callers should list the more specific states first.
     */
    public static void setViewAssetBackground(View view, int[][] states,
            String[] names) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] drawables = new Drawable[states.length];
        for (int i = 0; i < states.length; i++) {
            Bitmap bitmap = null;
            InputStream inputStream = null;
            try {
                // The stream is closed in finally whether or not decoding succeeded; an error
                // while closing is ignored.
                inputStream = view.getContext().getAssets().open(names[i]);
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (bitmap != null) {
                drawables[i] = new BitmapDrawable(view.getContext().getResources(), bitmap);
            }
        }
        // Every state is added in the caller's order only after all bitmaps have been loaded.
        for (int i = 0; i < states.length; i++) {
            stateListDrawable.addState(states[i], drawables[i]);
        }
        view.setBackgroundDrawable(stateListDrawable);
    }

    /**
     * Returns the 16-byte MD5 digest as 32 lowercase hex characters, or null if the MD5 algorithm
     * is unavailable.
     */
    public static String getMD5(byte[] source) {
        String s = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            byte[] tmp = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < tmp.length; i++) {
                // Adding 0x100 forces three hex digits so the leading zero survives, and
                // substring(1) drops the extra one. For example, byte 0x0a gives 10+256=266, which
                // is "10a" and becomes "0a"; byte -1 gives 255+256=511, which is "1ff" and becomes
                // "ff".
                sb.append(Integer.toString((tmp[i] & 0xff) + 0x100,16).substring(1));
            }
            s = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns true only when the asset decoded to a bitmap. An ImageView receives it as its image;
     * any other view receives it as its background. On failure the view is left unchanged.
     */
    public static boolean setViewAssetBackground(View view, String name) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = view.getContext().getAssets().open(name);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
            // Anti-aliasing smooths the bitmap when it is scaled to the view's size.
            drawable.getPaint().setAntiAlias(true);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
            return true;
        }
        return false;
    }

    /**
     * Order matters because the first matching entry wins: a view that is both selected and
     * pressed shows selectedColor. The normal color applies only when the view is neither selected
     * nor pressed.
     */
    public static StateListDrawable getListViewStateListDrawable(int normalColor, int pressedColor, int selectedColor) {
        StateListDrawable s = new StateListDrawable();
        s.addState(new int[] { android.R.attr.state_selected },
                new ColorDrawable(selectedColor));
        s.addState(new int[] { android.R.attr.state_pressed },
                new ColorDrawable(pressedColor));
        s.addState(new int[] { -android.R.attr.state_selected,
                -android.R.attr.state_pressed }, new ColorDrawable(normalColor));
        return s;
    }

    /**
     * Returns null if context or manager is null. Otherwise it returns the dialog without showing
     * it, so the caller must call show().
     */
    public static Dialog makeHistoryDialog(Context context, final HistoryNavigationManager manager, boolean useRevert) {
        if (context != null && manager != null) {

            // Any device not reported as small is treated as a tablet, which decides whether both
            // panes are visible together.
            boolean tablet = !OZStorage.isSmallDevice(context);

            final NListView listView = new NListView(context);
            // NListView calls back here as each pane is created, passing the pane index and the
            // layout params the callback fills in.
            listView.setListViewChangeListener(new NListView.ListViewChangeListener() {

                @Override
                public void onCreateListView(final NListView meView,
                        final ListView listView, int position,
                        LinearLayout.LayoutParams params) {
                    Drawable divider = null;

                    // Pane 0 uses the adapter's revision modes; pane 1 starts in the simple
                    // comparison mode, which showImageButton later toggles.
                    switch (position) {
                    case 0: {
                        final Adapter adapter = new Adapter(manager);
                        if (tablet) {
                            adapter.setRevisionTabletMode();
                        } else {
                            // Only the phone layout needs this listener, because tablets already
                            // show pane 1 beside pane 0.
                            adapter.setRevisionPhoneMode();
                            adapter.setOnClickListener(new Adapter.OnClickListener() {

                                @Override
                                public boolean onClick(
                                        NListView listView,
                                        HistoryNavigationManager manager,
                                        Adapter m_adapter,
                                        View view) {
                                    // Reacts only to a view with id 10000 whose parent carries a
                                    // tag. It switches the phone from pane 0 to pane 1 and swaps
                                    // the left title for the right title.
                                    switch (view.getId()) {
                                        case 10000: {
                                            if (view.getParent() != null && ((View) view.getParent()).getTag() != null) {
                                                // The title frames are not children of the list, so
                                                // they are found from the window's root view.
                                                View navigationView = listView.getRootView();
                                                if (navigationView != null) {
                                                    View leftTitle = navigationView.findViewById(ID_HISTORY_LEFT_TITLE);
                                                    View rightTitle = navigationView.findViewById(ID_HISTORY_RIGHT_TITLE);

                                                    if (leftTitle != null) {
                                                        leftTitle.setVisibility(View.GONE);
                                                    }
                                                    if (rightTitle != null) {
                                                        rightTitle.setVisibility(View.VISIBLE);
                                                    }

                                                }
                                                listView.hideListView(0);
                                                listView.showListView(1);
                                            }
                                            break;
                                        }
                                    }

                                    return false;
                                }
                            });

                        }
                        // The adapter is updated before it is attached so that the list's first
                        // layout already has data.
                        adapter.update();
                        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        // Weight 3 here and weight 4 in pane 1 match the title halves (3 and 7-3),
                        // so pane borders line up with the title split and with the bottom line.
                        params.weight = 3.0f;
                        listView.setAdapter(adapter);
                        divider = new ColorDrawable(COLOR_GRAY);
                        break;
                    }
                    case 1: {
                        final Adapter adapter = new Adapter(manager);
                        adapter.setCompSimpleMode();
                        adapter.update();
                        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        params.weight = 4.0f;
                        listView.setAdapter(adapter);
                        divider = new ColorDrawable(COLOR_GRAY);
                        break;
                    }
                    }

                    // Both panes set a divider, so both get the same 1px grey divider, no padding,
                    // and no vertical scrollbar.
                    if (divider != null) {
                        listView.setDivider(divider);
                        listView.setDividerHeight(1);
                        listView.setPadding(0, 0, 0, 0);
                        listView.setScrollbarFadingEnabled(false);
                        listView.setVerticalScrollBarEnabled(false);
                    }

                }

                @Override
                public void onDestroyListView(NListView main, ListView list,
                        int position) {
                }
            });
            // Two panes. Pane 1 is shown at start only on tablets; on phones it appears only after
            // the id-10000 click.
            listView.setSize(2);
            // listView 조작..
            listView.showListView(0);
            if (tablet) {
                listView.showListView(1);
            }

            // The manager keeps the list so the back-key handler and the revert buttons can reach
            // it later through manager.getListView().
            manager.setListView(listView);

            // A single 10dp padding, converted to pixels, is reused for the title frames and the
            // back button's text.
            int textPadding = OZStorage.DpToPx(context, 10, true);

            // Labels use slightly smaller text sizes when the viewer language is English.
            boolean englishMode = OZStorage.isViewerLanguageEquals(Locale.ENGLISH);
            // ---- left
            TextView leftView = new TextView(context);
            leftView.setSingleLine();
            leftView.setTextColor(Color.BLACK);
            leftView.setText(OZAndroidResource.getResource("history.title"));
            leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            leftView.setTypeface(null, Typeface.BOLD);
            leftView.setGravity(Gravity.CENTER);

            // ---- right
            TextView rightView = new TextView(context);
            rightView.setSingleLine();
            rightView.setTextColor(Color.BLACK);
            rightView.setText(OZAndroidResource.getResource("history.detail"));
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            rightView.setTypeface(null, Typeface.BOLD);
            rightView.setGravity(Gravity.CENTER);
            rightView.setPadding(1, 0, 0, 0);

            // back
            Button backView = new Button(context);

            // Uses the normal image when the button is not pressed and the pressed image while it
            // is pressed.
            setViewAssetBackground(backView,
                    new int[][] { { -android.R.attr.state_pressed }, { android.R.attr.state_pressed } },
                    new String[] { RES_PHONE_BACK_BG, RES_PHONE_BACK_PRESSED_BG });
            // The tag carries the NListView so the click handler can recover it from the clicked
            // view.
            backView.setTag(listView); // 체크를 위해..
            backView.setText(OZAndroidResource.getResource("history.back"));
            backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, englishMode ? 14
                    : 16);
            backView.setTextColor(Color.WHITE);
            backView.setGravity(Gravity.CENTER);
            backView.setPadding(textPadding, 0, 0, 0);

            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NListView listView = (NListView) view.getTag();
                    listView.showListView(0);
                    listView.hideListView(1);

                    View navigationView = view.getRootView();
                    if (navigationView != null) {
                        View leftTitle = navigationView.findViewById(ID_HISTORY_LEFT_TITLE);
                        View rightTitle = navigationView.findViewById(ID_HISTORY_RIGHT_TITLE);

                        if (leftTitle != null) {
                            leftTitle.setVisibility(View.VISIBLE);
                        }
                        if (rightTitle != null) {
                            rightTitle.setVisibility(View.GONE);
                        }
                    }

                    // Passing -1 clears both the revision selection and the item selection held by
                    // the manager.
                    manager.setSelectedRevision(-1);
                    manager.setSelectedItem(-1);
                }
            });

            // Tablets hide the back button because both panes are already visible.
            if (tablet) {
                backView.setVisibility(View.GONE);
            }

            // toggles the detail mode of the comparison list
            ImageButton showImageButton = new ImageButton(context);

            // The state list shows the dropdown image when the button is unselected and the dropup
            // image when it is selected, so toggling the selected state flips the icon.
            setViewAssetBackground(showImageButton,
                    new int[][] { { -android.R.attr.state_selected }, { android.R.attr.state_selected } },
                    new String[] { RES_DROPDOWN_BG, RES_DROPUP_BG });
            showImageButton.setTag(listView); // 체크를 위해..
            showImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setSelected(!view.isSelected());

                    NListView listView = (NListView) view.getTag();
                    // Assumes pane 1 is a ListView whose adapter is an Adapter; the cast fails
                    // otherwise.
                    View listView2 = listView.getListView(1);
                    Adapter adapter = (Adapter) (((ListView) listView2).getAdapter());
                    // Clears the item selection before switching modes, then rebuilds the adapter
                    // data and redraws pane 1.
                    manager.setSelectedItem(-1);
                    if (view.isSelected()) {
                        adapter.setCompDetailMode();
                    } else {
                        adapter.setCompSimpleMode();
                    }
                    adapter.update();
                    adapter.notifyDataSetChanged();
                }
            });

            Button leftButton = new Button(context);
            leftButton.setText(OZAndroidResource.getResource("close.label"));
            leftButton.setTextColor(COLOR_SKY_BLUE);
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, englishMode ? 16 : 18);
            leftButton.setTypeface(null, Typeface.BOLD);
            leftButton.setBackgroundDrawable(null);
            leftButton.setPadding(0, 0, 0, 0);
            leftButton.setMinWidth(0);

            Button rightButton = new Button(context);
            rightButton.setText(OZAndroidResource.getResource("history.revert"));
            rightButton.setTextColor(COLOR_SKY_BLUE);
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, englishMode ? 16 : 18);
            rightButton.setTypeface(null, Typeface.BOLD);
            rightButton.setBackgroundDrawable(null);
            rightButton.setPadding(0, 0, 0, 0);
            rightButton.setMinWidth(0);
            // Without revert support only the close button remains in the left title.
            if (useRevert == false) {
                rightButton.setVisibility(View.GONE);
            }

            // left
            FrameLayout left = new FrameLayout(context);
            left.setId(ID_HISTORY_LEFT_TITLE);
            left.setPadding(textPadding,
                    textPadding,
                    textPadding,
                    textPadding);
            left.addView(leftView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
            // Both left-title buttons are 75x40dp and sit at opposite ends, vertically centered,
            // over the centered title text.
            left.addView(
                    leftButton,
                    new FrameLayout.LayoutParams(OZStorage.DpToPx(context,
                            75, true),
                            OZStorage.DpToPx(context, 40, true),
                            Gravity.LEFT | Gravity.CENTER_VERTICAL));
            left.addView(
                    rightButton,
                    new FrameLayout.LayoutParams(OZStorage.DpToPx(context,
                            75, true),
                            OZStorage.DpToPx(context, 40, true),
                            Gravity.RIGHT | Gravity.CENTER_VERTICAL));

            // right
            FrameLayout right = new FrameLayout(context);
            right.setId(ID_HISTORY_RIGHT_TITLE);
            right.setPadding(textPadding,
                    textPadding,
                    textPadding,
                    textPadding);
            right.addView(rightView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
            right.addView(
                    backView,
                    new FrameLayout.LayoutParams(OZStorage.DpToPx(context,
                            75, true),
                            OZStorage.DpToPx(context, 40, false),
                            Gravity.LEFT | Gravity.CENTER_VERTICAL));
            right.addView(
                    showImageButton,
                    new FrameLayout.LayoutParams(OZStorage.DpToPx(context,
                            40, true),
                            OZStorage.DpToPx(context, 40, false),
                            Gravity.RIGHT | Gravity.CENTER_VERTICAL));

            // Phones start with only the left title; the right title appears together with pane 1.
            if (tablet == false) {
                right.setVisibility(View.GONE);
            }

            // title
            LinearLayout title = new LinearLayout(context);
            title.setOrientation(LinearLayout.HORIZONTAL);
            title.setBackgroundColor(COLOR_LT_LT_GRAY);
            title.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.0f));
            // The weights 3 and 7-3=4 match the pane weights. When the right frame is GONE,
            // LinearLayout gives it no share, so the left frame takes the whole width.
            title.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 7.0f - 3.0f));

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            View view = new View(context);
            view.setBackgroundColor(COLOR_GRAY);
            // A 1px grey rule separates the title bar from the lists.
            layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            content.setBackgroundColor(Color.WHITE);

            // 하단바
            LinearLayout bottomLayout = new LinearLayout(context);
            bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
            View v = new View(context);
            View v2 = new View(context);
            v2.setId(ID_HISTORY_LINE);
            if (tablet) {
                v2.setBackgroundColor(COLOR_GRAY);
            }
            View v3 = new View(context);

            bottomLayout.addView(v, new LinearLayout.LayoutParams(0, 1, 3.0f));
            bottomLayout.addView(v2, new LinearLayout.LayoutParams(1,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            bottomLayout.addView(v3, new LinearLayout.LayoutParams(0, 1, 7.0f - 3.0f));

            FrameLayout parent = new FrameLayout(context);
            parent.addView(content, new ViewGroup.LayoutParams(-1, -1));
            parent.addView(bottomLayout, new ViewGroup.LayoutParams(-1, -1));

            // The theme without a title bar, with MATCH_PARENT content, makes the dialog fill the
            // window.
            final Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar /* 전체다이얼로그 */);
            dialog.setContentView(parent, new ViewGroup.LayoutParams(-1, -1));
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                        KeyEvent event) {
                    switch (keyCode) {

                    case KeyEvent.KEYCODE_BACK: {
                        // Acts only on key-up but returns true for both down and up, so the
                        // dialog's default back handling, which would dismiss it, never runs.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            // On a phone showing pane 1, back returns to pane 0 as the back button
                            // would. Otherwise it behaves like the close button, which either
                            // leaves revert mode or dismisses the dialog.
                            if (tablet == false && manager.getListView().getListView(1).getVisibility() == View.VISIBLE) {
                                backView.performClick();
                            } else {
                                leftButton.performClick();
                            }
                        }
                        return true;
                    }
                    }
                    return false;
                }
            });

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In revert mode this button cancels: the manager's revert selection is
                    // cleared, the mode is switched off, the lists are redrawn, and both labels
                    // are restored.
                    if (manager.isRevertMode()) {
                        manager.clearRevert();
                        manager.setRevertMode(false);
                        manager.getListView().updateListView();
                        leftButton.setText(OZAndroidResource.getResource("close.label"));
                        rightButton.setText(OZAndroidResource.getResource("history.revert"));
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // In revert mode this button commits. The manager applies the revert, and each
                    // collected item's value and srcValue are written back into the main frame
                    // view by page and z-order.
                    if (manager.isRevertMode()) {
                        manager.setRevert();
                        manager.setRevertMode(false);
                        ArrayList<HistoryNavigationCompData> compArray = manager.getRevertData();
                        if (compArray.isEmpty() == false) {
                            for (int i = 0; i < compArray.size(); i++) {
                                HistoryNavigationCompData comp = compArray.get(i);
                                manager.getMainFrameView().nativeSetInputValue(comp.getPage(), comp.getZOrder(), comp.value, comp.srcValue);
                            }
                            // After writing values, the manager's data is reloaded from the main
                            // frame view's history manager so the lists reflect the reverted
                            // state. This reload is skipped when there was nothing to revert.
                            HistoryNavigationManager tmpManager = manager.getMainFrameView().getHistoryManager();
                            manager.setData(tmpManager);
                        }
                        manager.getListView().updateListView();
                        leftButton.setText(OZAndroidResource.getResource("close.label"));
                        rightButton.setText(OZAndroidResource.getResource("history.revert"));
                    } else { // revert 선택모드로 전환
                        // Outside revert mode this enters revert selection. The lists are redrawn
                        // for selection, and the left button is relabeled with resource 60015
                        // while the right button is relabeled as the completion action.
                        manager.setRevertMode(true);
                        manager.getListView().updateListView();
                        leftButton.setText(OZAndroidResource.getResource(
                                60015));
                        rightButton.setText(OZAndroidResource.getResource(
                                "sign.pad.complete"));
                    }
                }
            });

            return dialog;
        } else {
            return null;
        }
    }
}
