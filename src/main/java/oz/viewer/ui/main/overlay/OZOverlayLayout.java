/*
 * Builds the viewer's overlay layer: the layout attaches itself full-size to the main frame view,
 * registers the native, screen tool and memo controllers and the manager objects through
 * addOverlayObject, then gives the search, parameter and refresh toolbars one shared close
 * listener. The typed getters look objects up by type constant in the base layout's tables, so
 * each one returns null unless an object was added under that number. Configuration changes are
 * passed on to the memo controller, and shortly after construction the layout brings itself to the
 * front.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import oz.main.MainFrameView;

public class OZOverlayLayout extends OverlayLayout {
    /**
     * ACommentManager(2)
     */
    public static final int OVERLAY_VIEW_COMMENT_TOOLBAR = 2;
    /**
     * ATableManager(10)
     */
    public static final int OVERLAY_VIEW_TREE = 10;
    /**
     * ASearchManager(5)
     */
    public static final int OVERLAY_VIEW_SEARCH_TOOLBAR = 5;
    /**
     * AParameterManager(4)
     */
    public static final int OVERLAY_VIEW_PARAMETER_TOOLBAR = 4;
    /**
     * ALinkManager(9)
     */
    public static final int OVERLAY_VIEW_LINK = 9;
    /**
     * ARefreshManager(6)
     */
    public static final int OVERLAY_VIEW_REFRESH_TOOLBAR = 6;
    /**
     * ANavigatorManager(3)
     */
    public static final int OVERLAY_VIEW_NAVIGATOR = 3;
    /**
     * APageStatusManager(7)
     */
    public static final int OVERLAY_VIEW_PAGE_STATUS = 7;
    /**
     * AScrollManager(8)
     */
    public static final int OVERLAY_VIEW_SCROLL = 8;
    /**
     * AToolbarManager(1)
     */
    public static final int OVERLAY_VIEW_ICON_TOOLBAR = 1;
    /**
     * ABottomToolbarManager(11)
     */
    public static final int OVERLAY_VIEW_BOTTOM_TOOLBAR = 11;


    /**
     * Controller types start at 10001, apart from the view types 1 to 11; views and controllers
     * sit in separate tables, and findOverlayObject returns a view first if both share a type.
     */
    public static final int OVERLAY_CONTROLLER_NATIVE = 10001;
    public static final int OVERLAY_CONTROLLER_SCREEN_TOOL = 10002;
    public static final int OVERLAY_CONTROLLER_MEMO = 10003;
    private MainFrameView mMainFrmView;
    private UserCloseAbleOZOverlayView.OnCloseButtonClickListener mOnCloseButtonClickListener;

    public OZOverlayLayout(Context context, MainFrameView mainView) {
        super(context);

        mMainFrmView = mainView;
        // -1 is MATCH_PARENT for both sides, and 51 equals Gravity.LEFT | Gravity.TOP (3 | 48).
        mainView.addView(this, new FrameLayout.LayoutParams(-1, -1, 51));

        mOnCloseButtonClickListener = new ToolbarCloseListener(this); // 검색, 파라미터, 리프레시 도구모음 x버튼을 눌러 닫을 경우

        // The native controller is registered first, so it can already be found while the later
        // objects are built and registered.
        addOverlayObject(new ANativeController(this));

        addOverlayObject(new AScreenToolController(this));
        addOverlayObject(new AMemoController(this));

        addOverlayObject(new ACommentManager(this));
        addOverlayObject(new AToolbarManager(this));
        addOverlayObject(new ANavigatorManager(this));
        addOverlayObject(new APageStatusManager(this));
        addOverlayObject(new AScrollManager(this));
        addOverlayObject(new ATableManager(this));
        addOverlayObject(new ASearchManager(this));
        addOverlayObject(new ARefreshManager(this));
        addOverlayObject(new AParameterManager(this));
        addOverlayObject(new ALinkManager(this));

        // These lookups must come after the add calls above; before that the getters return null
        // and these calls would throw.
        getSearch().setOnCloseButtonClickListener(mOnCloseButtonClickListener);
        getParameter().setOnCloseButtonClickListener(mOnCloseButtonClickListener);
        getRefresh().setOnCloseButtonClickListener(mOnCloseButtonClickListener);

        // 오버레이의 모든 도구모음을 맨 앞으로 가져오자...
        postDelayed(new BringToFrontRunnable(this), 100);
    }

    /**
     * The constructor adds nothing under OVERLAY_VIEW_BOTTOM_TOOLBAR, so this returns null until
     * an object of that type is added.
     */
    public ABottomToolbarManager getBottomToolbar() {
        return (ABottomToolbarManager) findOverlayObject(OVERLAY_VIEW_BOTTOM_TOOLBAR);
    }

    public ACommentManager getCommentManager() {
        return (ACommentManager) findOverlayView(OVERLAY_VIEW_COMMENT_TOOLBAR);
    } // commentManager를 반환한다.

    public AToolbarManager getIconToolbar() {
        return (AToolbarManager) findOverlayView(OVERLAY_VIEW_ICON_TOOLBAR);
    } // 아이콘도구모음을 반환한다.

    /**
     * findOverlayObject searches the view table and falls back to the controller table.
     */
    public ALinkManager getLink() {
        return (ALinkManager) findOverlayObject(OVERLAY_VIEW_LINK);
    }

    public MainFrameView getMainFrameView() {
        return mMainFrmView;
    } // mainFrmView를 반환한다.

    public AMemoController getMemoController() {
        return (AMemoController) findOverlayObject(OVERLAY_CONTROLLER_MEMO);
    }

    /**
     * Looks only in the controller table.
     */
    public ANativeController getNativeController() {
        return (ANativeController) findOverlayController(OVERLAY_CONTROLLER_NATIVE);
    } // nativeController를 반환한다.

    public ANavigatorManager getNavigator() {
        return (ANavigatorManager) findOverlayView(OVERLAY_VIEW_NAVIGATOR);
    } // navigator 돋보기 창을 반환한다.

    public AParameterManager getParameter() {
        return (AParameterManager) findOverlayObject(OVERLAY_VIEW_PARAMETER_TOOLBAR);
    }

    public ARefreshManager getRefresh() {
        return (ARefreshManager) findOverlayObject(OVERLAY_VIEW_REFRESH_TOOLBAR);
    }

    public AScreenToolController getScreenToolController() {
        return (AScreenToolController) findOverlayController(OVERLAY_CONTROLLER_SCREEN_TOOL);
    } // screenToolController를 반환한다.

    public AScrollManager getScrollManager() {
        return (AScrollManager) findOverlayView(OVERLAY_VIEW_SCROLL);
    }

    public ASearchManager getSearch() {
        return (ASearchManager) findOverlayObject(OVERLAY_VIEW_SEARCH_TOOLBAR);
    }

    public APageStatusManager getStatus() {
        return (APageStatusManager) findOverlayView(OVERLAY_VIEW_PAGE_STATUS);
    } // 페이지 상태창을 반환한다.

    public ATableManager getTable() {
        return (ATableManager) findOverlayView(OVERLAY_VIEW_TREE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the base handling; the memo controller is registered in the constructor, so
        // the lookup is not null unless it was removed.
        getMemoController().onConfigurationChanged(newConfig);
    }

    /**
     * One instance serves all three toolbars and ignores which one was closed: closing any of them
     * shows the icon toolbar again, and the navigator too when the screen tool controller is in
     * hand mode.
     */
    static class ToolbarCloseListener implements UserCloseAbleOZOverlayView.OnCloseButtonClickListener {
        final OZOverlayLayout layout;

        ToolbarCloseListener(OZOverlayLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onCloseButtonClick(OverlayView overlayObject) {
            layout.getIconToolbar().show(); // 상단 아이콘도구모음을 띄운다.
            if (layout.getScreenToolController().isHandMode()) // 만약 손모드라면
            {
                layout.getNavigator().show(); // 돋보기 창을 띄운다.
            }
        }
    }

    /**
     * Posted with a 100 ms delay from the constructor, so it runs after construction and raises
     * this layout above views added to the main frame view in the meantime.
     */
    static class BringToFrontRunnable implements Runnable {
        final OZOverlayLayout layout;

        BringToFrontRunnable(OZOverlayLayout layout) {
            this.layout = layout;
        }

        @Override
        public void run() {
            layout.bringToFront();
        }
    }
}
