/*
 * Manages the viewer's screen tool mode, which is either hand mode or comment mode, and comment
 * mode has three sub-types: normal, memo and fill. setScreenToolMode records the new mode and
 * sub-type. On a mode change it can notify the native controller and flash a centered toast, then
 * runs update(); when only the sub-type changed it runs updateSubMode(). updateMode sets the
 * toolbar buttons, the comment manager and comment-view interaction for the mode. updateSubMode
 * picks the native comment sub-mode and the bottom bar look, and keeps the scroll bar in its big,
 * never-auto-hiding form while in comment mode. The overlay show and hide helpers work on fixed
 * lists of overlay styles, one list per mode plus one for the toolbar-area panels.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.main.ACommentView;

public class AScreenToolController extends OZOverlayController {
    /**
     * setHandMode stores this as mSubType, and it shares the value 0 with COMMENT_SUBMODE_DEFAULT.
     */
    private static final int HAND_SUBMODE_DEFAULT = 0;

    /**
     * Sub-types only take effect in MODE_COMMENT, because each isComment*Mode check also requires
     * isCommentMode().
     */
    private static final int COMMENT_SUBMODE_DEFAULT = 0;
    private static final int COMMENT_SUBMODE_MEMO = 1;
    private static final int COMMENT_SUBMODE_FILL = 2;

    public static final int MODE_COMMENT = 1;
    public static final int MODE_HAND = 0;
    private static final int MODE_DEFAULT = MODE_HAND;

    // overlay styles of the toolbar area panels and of the overlays shown per mode
    private static final int[] LIST_TOOLBAR_AREA_SOMETHING = { 4, 6, 5 };
    /**
     * showOverlays and hideOverlays show or hide these lists as a group, picked by
     * getCurrentModeVisibleList; the two lists differ only in their first style.
     */
    private static final int[] LIST_VISIBLE_OVERLAY_COMMENT = { 2, 7, 10 };
    private static final int[] LIST_VISIBLE_OVERLAY_HAND = { 3, 7, 10 };

    /**
     * One Toast is reused for every mode change, and only the text of its ToastTextView is
     * replaced.
     */
    Toast mToast;
    private ToastHandler mToastHandler;
    private boolean mUseModeChangeToast;
    private int mMode;
    /**
     * Holds the comment sub-type; after setHandMode it holds HAND_SUBMODE_DEFAULT.
     */
    private int mSubType;
    private boolean mUseUserActionCommand;

    public AScreenToolController(OverlayLayout layout) {
        super(layout, 10002);

        // The defaults must be set before update() reads mMode, and the toast must exist before
        // any setScreenToolMode call can show it.
        initDefault();
        initToast();
        // Applies the default hand mode to the UI. In hand mode no sub-mode branch matches, so
        // updateSubMode only turns the big scroll bar off.
        update();
    }

    private void updateSubMode() {
        updateSubMode(true);
    }

    /**
     * At most one branch runs, and only in comment mode. Memo and fill both put the base view in
     * mode 10002, but memo gives the bottom bar its hand look while fill gives it its comment
     * look. Normal uses mode 10001 with the comment look.
     */
    private void updateSubMode(boolean animation) {
        final boolean fillmode = isCommentFillMode();
        final boolean memomode = isCommentMemoMode();
        final boolean normalmode = isCommentNormalMode();

        setScrollBigImage(isCommentMode());

        if (memomode) {
            getNativeController().setCommentSubModeMemo();
            getOverlayLayout().getCommentManager().getBaseView().setMode(10002);
            getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setHandMode();
            getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setModeBackground();
        } else if (fillmode) {
            getNativeController().setCommentSubModeFill();
            getOverlayLayout().getCommentManager().getBaseView().setMode(10002);
            getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setCommentMode(animation);
            getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setModeBackground();
        } else if (normalmode) {
            getNativeController().setCommentSubModeNormal();
            getOverlayLayout().getCommentManager().getBaseView().setMode(10001);
            getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setCommentMode(animation);
            getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setModeBackground();
        }

        if (isCommentMode()) {
            ACommentView view = getNativeController().getCommentView();
            if (view != null) {
                // Touch interaction on the comment view stays enabled only in the normal sub-mode
                // and is turned off for memo and fill.
                view.setUserInteractionEnabled(!memomode && !fillmode);
            }
        }
    }

    @Override
    public void update() {
        update(true);
    }

    public void update(boolean animation) {
        updateMode(animation);
        updateSubMode(animation);
    }

    /**
     * Returns null if mMode is neither known mode, and both callers skip their loops in that case.
     */
    private int[] getCurrentModeVisibleList() {
        if (isHandMode()) {
            return LIST_VISIBLE_OVERLAY_HAND;
        } else if (isCommentMode()) {
            return LIST_VISIBLE_OVERLAY_COMMENT;
        }

        return null;
    }

    /**
     * Returns null for an unknown mode; showModeChangeToast passes that straight to the text view.
     */
    private String getModeChangeToastText(int mode) {
        switch (mode) {
            case MODE_COMMENT:
                return OZAndroidResource.getResource("edit.mode.message");
            case MODE_HAND:
                return OZAndroidResource.getResource("input.mode.message");
        }

        return null;
    }

    private void initDefault() {
        mMode = MODE_DEFAULT;
        mSubType = COMMENT_SUBMODE_DEFAULT;
        mUseModeChangeToast = true;
        mUseUserActionCommand = true;
    }

    private void initToast() {
        mToastHandler = new ToastHandler(this);

        mToast = new Toast(getContext());
        mToast.setDuration(10000);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // The custom view is needed because setModeChangeToastTextView casts mToast.getView() to
        // ToastTextView.
        mToast.setView(new ToastTextView(this, getContext()));
    }

    /**
     * Removing any queued cancel first means repeated mode changes restart the one-second timer,
     * so an earlier message cannot close a newer toast early.
     */
    private void requestToastCancel() {
        mToastHandler.removeMessages(ToastHandler.MESSAGE_CANCEL_TOAST);
        mToastHandler.sendEmptyMessageDelayed(ToastHandler.MESSAGE_CANCEL_TOAST, 1000);
    }

    private void setModeChangeToastTextView(String text) {
        ((ToastTextView) mToast.getView()).setText(text);
    }

    /**
     * Does nothing without a scroll manager. Turning it on cancels any pending auto-hide, disables
     * auto-hide and shows the bar with show(false), so no new timer starts. Turning it off
     * re-enables auto-hide and schedules it. The status overlay gets the matching right-margin
     * flag and is redrawn only if it is currently showing.
     */
    private void setScrollBigImage(boolean on) {
        if (getOverlayLayout().getScrollManager() != null) {
            getOverlayLayout().getScrollManager().setBigScrollBarMode(on);

            if (on) {
                getOverlayLayout().getScrollManager().requestAutoHideCancel();
                getOverlayLayout().getScrollManager().setAutoHideEnable(false);
                getOverlayLayout().getScrollManager().show(false);
            } else {
                getOverlayLayout().getScrollManager().setAutoHideEnable(true);
                getOverlayLayout().getScrollManager().requestAutoHide();
            }

            if (getOverlayLayout().getStatus() != null) {
                getOverlayLayout().getStatus().setNeedBigScrollImageMarginRight(on);
                if (getOverlayLayout().getStatus().isShowing()) {
                    getOverlayLayout().getStatus().requestUpdateView();
                }
            }
        }
    }

    private void showModeChangeToast(int prev, int current) {
        // setScreenToolMode only calls this after a real mode change, so this check also guards
        // against direct calls.
        if (prev != current) {
            setModeChangeToastTextView(getModeChangeToastText(current));
            mToast.show();
            requestToastCancel();
        }
    }

    /**
     * Hand mode turns native comment mode off and swaps toolbar buttons (0,5001) and (0,5000). It
     * re-shows button (1,0) and the toolbar only when animated, makes type-2 buttons visible and
     * disables the comment manager. Comment mode reverses these and also hides the navigator.
     */
    private void updateMode(boolean animation) {
        switch (mMode) {
            case MODE_HAND:
                getNativeController().setCommentMode(false);

                if (getOverlayLayout().getIconToolbar() != null) {
                    getOverlayLayout().getIconToolbar().getButtonFromKey(0, 5001).hide();
                    getOverlayLayout().getIconToolbar().getButtonFromKey(0, 5000).show();
                    if (animation) {
                        getOverlayLayout().getIconToolbar().getButtonFromKey(1, 0).show();
                    }
                    getOverlayLayout().getIconToolbar().setButtonTypeVisibility(2, true);
                    getOverlayLayout().getIconToolbar().requestUpdateView();
                    if (animation) {
                        getOverlayLayout().getIconToolbar().show();
                    }
                }

                if (getOverlayLayout().getCommentManager() != null) {
                    getOverlayLayout().getCommentManager().setEnable(false);
                }
                if (getOverlayLayout().getStatus() != null) {
                    // Only marks the status overlay dirty; it redraws on its next
                    // requestUpdateView or show.
                    getOverlayLayout().getStatus().requestNeedUpdateView();
                }
                ACommentView view = getNativeController().getCommentView();
                if (view != null) {
                    view.setUserInteractionEnabled(false);
                }
                break;
            case MODE_COMMENT:
                getNativeController().setCommentMode(true);
                if (getOverlayLayout().getNavigator() != null) {
                    getOverlayLayout().getNavigator().hide();
                }

                if (getOverlayLayout().getIconToolbar() != null) {
                    getOverlayLayout().getIconToolbar().getButtonFromKey(0, 5001).show();
                    getOverlayLayout().getIconToolbar().getButtonFromKey(0, 5000).hide();
                    getOverlayLayout().getIconToolbar().getButtonFromKey(1, 0).hide();
                    getOverlayLayout().getIconToolbar().setButtonTypeVisibility(2, false);
                    getOverlayLayout().getIconToolbar().requestUpdateView();
                    if (animation) {
                        // While the toolbar's auto-hide is off, any pending auto-hide is cancelled
                        // before the toolbar is shown.
                        if (!getOverlayLayout().getIconToolbar().isAutoHideEnable()) {
                            getOverlayLayout().getIconToolbar().autoHideCancel();
                        }
                        getOverlayLayout().getIconToolbar().show();
                    }
                }

                if (getOverlayLayout().getCommentManager() != null) {
                    getOverlayLayout().getCommentManager().setEnable(true);
                    if (animation) {
                        getOverlayLayout().getCommentManager().show();
                    }
                }
                if (getOverlayLayout().getStatus() != null) {
                    getOverlayLayout().getStatus().requestNeedUpdateView();
                }
                break;
        }
    }

    /**
     * No null checks here: the icon toolbar and an overlay for every toolbar-area style must
     * exist.
     */
    public void closeToolbarArea() {
        getOverlayLayout().getIconToolbar().hide();

        final int style[] = LIST_TOOLBAR_AREA_SOMETHING;
        for (int i = 0; i < style.length; i++) {
            getOverlayLayout().findOverlayView(style[i]).hide();
        }
    }

    public int getScreenToolMode() {
        return mMode;
    }

    public int getSubType() {
        return mSubType;
    }

    public void hideOverlays() {
        getOverlayLayout().getIconToolbar().hide();

        final int[] style = getCurrentModeVisibleList();
        if (style != null) {
            for (int i = 0; i < style.length; i++) {
                getOverlayLayout().findOverlayView(style[i]).hide();
            }
        }
    }

    public boolean isCommentFillMode() {
        return isCommentMode() && getSubType() == COMMENT_SUBMODE_FILL;
    }

    public boolean isCommentMemoMode() {
        return isCommentMode() && getSubType() == COMMENT_SUBMODE_MEMO;
    }

    public boolean isCommentMode() {
        return getScreenToolMode() == MODE_COMMENT;
    }

    public boolean isCommentNormalMode() {
        return isCommentMode() && getSubType() == COMMENT_SUBMODE_DEFAULT;
    }

    public boolean isHandMode() {
        return getScreenToolMode() == MODE_HAND;
    }

    public boolean isShowModeChangeToast() {
        return mUseModeChangeToast;
    }

    /**
     * Returns true as soon as any toolbar-area panel is showing.
     */
    public boolean isShowToolbarAreaSomething() {
        final int style[] = LIST_TOOLBAR_AREA_SOMETHING;
        for (int i = 0; i < style.length; i++) {
            if (getOverlayLayout().findOverlayView(style[i]).isShowing()) {
                return true;
            }
        }

        return false;
    }

    public boolean isUseUserActionCommand() {
        return mUseUserActionCommand;
    }

    public void setCommentFillMode() {
        setCommentMode(COMMENT_SUBMODE_FILL);
    }

    public void setCommentMemoMode() {
        setCommentMode(COMMENT_SUBMODE_MEMO);
    }

    public void setCommentMode() {
        setCommentMode(COMMENT_SUBMODE_DEFAULT);
    }

    public void setCommentMode(int subType) {
        setScreenToolMode(MODE_COMMENT, subType);
    }

    public void setHandMode() {
        setScreenToolMode(MODE_HAND, HAND_SUBMODE_DEFAULT);
    }

    /**
     * Example: from hand (0,0), setCommentMemoMode() gives (1,1). The mode changed, so the native
     * controller gets 1, the edit-mode toast shows, mSubType becomes 1 and update() runs both
     * passes. From comment normal (1,0) to memo (1,1), only updateSubMode() runs. An identical
     * call does nothing.
     */
    public void setScreenToolMode(int mode, int subType) {
        final boolean changeMode = (mMode != mode);
        final boolean changeSubMode = changeMode || getSubType() != subType;

        if (changeMode) {
            final int before = mMode;
            mMode = mode;
            if (isUseUserActionCommand()) {
                // mSubType still holds its previous value during this callback and the toast,
                // because it is assigned below.
                getNativeController().onScreenToolChanged(mMode);
            }
            if (isShowModeChangeToast()) {
                showModeChangeToast(before, mMode);
            }
        }
        if (getSubType() != subType) {
            mSubType = subType;
        }

        if (changeMode) {
            update();
        } else if (changeSubMode) {
            updateSubMode();
        }
    }

    public void setUseModeChangeToast(boolean useToast) {
        mUseModeChangeToast = useToast;
    }

    public void setUseUserActionCommand(boolean use) {
        mUseUserActionCommand = use;
    }

    public void showOverlays() {
        // The icon toolbar is left hidden while any toolbar-area panel is open.
        if (!isShowToolbarAreaSomething()) {
            getOverlayLayout().getIconToolbar().show();
        }

        final int[] style = getCurrentModeVisibleList();
        if (style != null) {
            for (int i = 0; i < style.length; i++) {
                getOverlayLayout().findOverlayView(style[i]).show();
            }
        }
    }

    /**
     * A disabled panel is ignored. If the target is not already showing, the toolbar and every
     * listed panel are hidden first, so it opens alone. An already showing panel is shown again,
     * which restarts its auto-hide through show(true).
     */
    public void showToolbarArea(int overlayStyle) {
        OverlayView view = getOverlayLayout().findOverlayView(overlayStyle);

        if (view.isEnable()) {
            if (!view.isShowing()) {
                closeToolbarArea();
            }

            getOverlayLayout().findOverlayView(overlayStyle).show();
        }
    }

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so the controller
     * must be built on a Looper thread such as the main thread.
     */
    static class ToastHandler extends Handler {
        public static final int MESSAGE_CANCEL_TOAST = 0;

        final AScreenToolController controller;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CANCEL_TOAST:
                    controller.mToast.cancel();
                    break;
            }
        }

        ToastHandler(AScreenToolController controller) {
            super();
            this.controller = controller;
        }
    }

    /**
     * A fixed 300 by 150 dp text box with white 40 sp text, centered with gravity 17
     * (Gravity.CENTER), on a half-transparent black rounded rectangle.
     */
    static class ToastTextView extends TextView {
        private static final int TOAST_HEIGHT = 150;
        private static final int TOAST_WIDTH = 300;
        final AScreenToolController controller;

        public ToastTextView(AScreenToolController controller, Context context) {
            super(context);
            this.controller = controller;
            setWidth(AOverlayUtil.DpToPx(TOAST_WIDTH));
            setHeight(AOverlayUtil.DpToPx(TOAST_HEIGHT));
            setTextColor(-1);
            setTextSize(40.0f);
            // The corner radius is one eighth of the height: 150 / 8 = 18.75 dp, converted to
            // pixels.
            ShapeDrawable v = AOverlayUtil.getRoundRectDrawable(AOverlayUtil.DpToPxF(TOAST_HEIGHT) / 8.0f);
            v.getPaint().setAntiAlias(true);
            v.getPaint().setColor(Color.argb(127, 0, 0, 0));
            setBackgroundDrawable(v);
            setGravity(17);
        }
    }
}
