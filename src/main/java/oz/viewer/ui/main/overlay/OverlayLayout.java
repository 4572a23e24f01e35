package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Holds layout areas, views and controllers in three separate tables keyed by int type. A view and
 * a controller may therefore share a type, and findOverlayObject returns the view.
 */
public class OverlayLayout extends FrameLayout {
    /**
     * 하위 클래스 타입 중복 확인할것
     */
    public static final int OVERLAY_LAYOUT_ID_SCROLL_AREA = 10000;
    /**
     * 하위클래스 타입 중복 확인할것
     */
    public static final int OVERLAY_LAYOUT_ID_ROOT = 0;
    /**
     * 하위 클래스 타입 중복 확인할것
     */
    public static final int OVERLAY_LAYOUT_ID_TOOLBAR_AREA = 20000;

    public static final int OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP = 21000;
    public static final int OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP_TOOLBAR = 21110;
    public static final int OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP_OTHER = 21120;

    public static final int OVERLAY_LAYOUT_ID_TOOLBAR_AREA_BOTTOM = 22000;

    private Hashtable<Integer, OverlayController> mOverlayControllers; // 오버레이 컨트롤러 저장용
    private Hashtable<Integer, View> mLayoutViews;
    private Hashtable<Integer, OverlayView> mOverlayViews; // 오버레이 뷰 저장용

    /**
     * 전달되는 type에 해당하는 레이아웃을 반환한다.
     *
     * @param type view에 설정된 타입의 값
     * @return 해당하는 레이아웃 뷰를 반환하거나 null을 반환한다.
     */
    public View findLayout(int type) {
        // Type 0 (root) always returns this layout, without a table lookup.
        if (type == 0)
            return this;

        View layout = mLayoutViews.get(type);

        if (layout == null)
            layout = findViewById(type);

        return layout;
    }

    /**
     * 전달되는 type에 해당하는 객체를 반환한다. 저장되어 있지 않다면 null을 반환한다.
     *
     * @param _type view에 설정된 타입의 값
     * @return arg를 타입으로 가지는 controller가 없다면 null을 반환한다.
     */
    public OverlayController findOverlayController(int _type) {
        return mOverlayControllers.get(_type);
    }

    /**
     * 전달되는 type에 해당하는 객체를 반환한다. 저장되어 있지 않다면 null을 반환한다.
     * 탐색시 반환 우선순위는 viewer가 먼저 탐색되고 그 이후 controller가 탐색된다.
     *
     * @param type view에 설정된 타입의 값
     * @return OverlayObject의 하위 클래스의 값을 반환하거나 null을 반환한다.
     * @see OverlayLayout#findOverlayController(int)
     * @see OverlayLayout#findOverlayView(int)
     * @see OverlayLayout#removeOverlayObject(int)
     */
    public OverlayObject findOverlayObject(int type) {
        // Views take priority over controllers.
        OverlayObject result = findOverlayView(type);

        if (result == null)
            result = findOverlayController(type);

        return result;
    }

    /**
     * 전달되는 type에 해당하는 view를 반환한다. 저장되어 있지 않다면 null을 반환한다.
     *
     * @param type view에 설정된 타입의 값
     * @return OverlayView를 반환하거나 null을 반환한다.
     * @see OverlayLayout#findOverlayController(int)
     * @see OverlayLayout#findOverlayObject(int)
     * @see OverlayLayout#removeOverlayObject(int)
     */
    public OverlayView findOverlayView(int type) {
        return mOverlayViews.get(type);
    }

    /**
     * 해당하는 OverlayObject를 삭제한다.
     * view, controller 모두 잘 처리 됨
     *
     * @param type view 또는 controller 에 설정된 값
     */
    public void removeOverlayObject(int type) {
        OverlayObject overObj = findOverlayObject(type);
        if (overObj != null) {
            removeOverlayObject(overObj);
        }
    }

    /**
     * 해당하는 OverlayObject를 삭제한다.
     * view, controller 모두 잘 처리 됨
     *
     * @param obj Controller | View
     */
    public void removeOverlayObject(OverlayObject obj) {
        // Objects that are neither a controller nor a view are ignored.
        if (obj instanceof OverlayController) {
            removeOverlayController((OverlayController) obj);
        } else if (obj instanceof OverlayView) {
            removeOverlayView((OverlayView) obj);
        }
    }

    public OverlayLayout(Context context) {
        super(context);
        // The tables are created here, in the base constructor, so subclass constructors can call
        // addOverlayObject.
        init();
    }

    /**
     * controller를 추가한다.
     */
    private void addOverlayController(OverlayController controller) {
        mOverlayControllers.put(controller.getType(), controller);
    }

    /**
     * view를 추가한다.
     */
    private void addOverlayView(OverlayView view) {
        // An earlier view with the same type leaves the table but is not detached from its parent.
        mOverlayViews.put(view.getType(), view);
        // The view is attached only if it has no parent, since adding a view that already has one
        // throws IllegalStateException.
        if (view.getView().getParent() == null)
            view.addToOverlayView(this, view.getView());
    }

    /**
     * 멤버변수들을 초기화한다.
     */
    private void init()
    {
        mLayoutViews = new Hashtable<>();
        mOverlayViews = new Hashtable<>();
        mOverlayControllers = new Hashtable<>();

        initLayout();
    }

    private void initLayout() {
        // 페이지 스크롤밭 (0, 0, -1, -1)
        FrameLayout mScrollPan = new FrameLayout(getContext());
        // The scroll area is added first, so the toolbar area added after it draws above it.
        addView(mScrollPan, new FrameLayout.LayoutParams(-1, -1, Gravity.LEFT | Gravity.TOP));
        mLayoutViews.put(OVERLAY_LAYOUT_ID_SCROLL_AREA, mScrollPan);

        // 도구 모음 영역 (0, 0, -1, -1)
        LinearLayout mToolbarArea = new LinearLayout(getContext());
        mToolbarArea.setOrientation(LinearLayout.VERTICAL);
        addView(mToolbarArea, new FrameLayout.LayoutParams(-1, -1, Gravity.LEFT | Gravity.TOP));
        mLayoutViews.put(OVERLAY_LAYOUT_ID_TOOLBAR_AREA, mToolbarArea);
        {
            // 상단 도구모음 (0, 0, -1, -2)
            FrameLayout mTopArea = new FrameLayout(getContext());
            // The top area wraps its content. The bottom area, added next with MATCH_PARENT, takes
            // the height left below it.
            mToolbarArea.addView(mTopArea, new LinearLayout.LayoutParams(-1, -2));
            mLayoutViews.put(OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP, mTopArea);
            {
                // 상단 메인 도구모음 (0, 0, -1, -2)
                FrameLayout mTopToolbarArea = new FrameLayout(getContext());
                mTopArea.addView(mTopToolbarArea, new FrameLayout.LayoutParams(-1, -2, Gravity.LEFT | Gravity.TOP));
                mLayoutViews.put(OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP_TOOLBAR, mTopToolbarArea);

                // 상단 기타 도구모음 (0, 0, -1, -1)
                // : 상단 메인 도구 모음의 아래에 위치한다.
                // : 상단 도구모음이 떠있어도 상단 도구모음 영역과 이 영역이 확장된다.
                FrameLayout mTopOtherArea = new FrameLayout(getContext());
                mTopArea.addView(mTopOtherArea, new FrameLayout.LayoutParams(-1, -1, Gravity.LEFT | Gravity.TOP));
                mLayoutViews.put(OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP_OTHER, mTopOtherArea);
            }
            // 하단 도구모음 (0, 0, -1, -1)
            FrameLayout mBottomArea = new FrameLayout(getContext());
            mToolbarArea.addView(mBottomArea, new LinearLayout.LayoutParams(-1, -1));
            mLayoutViews.put(OVERLAY_LAYOUT_ID_TOOLBAR_AREA_BOTTOM, mBottomArea);
        }
    }

    /**
     * controller 값의 모든 값을 삭제함
     */
    private void removeOverlayController(OverlayController controller) {
        // Removal is by the object's type, so whatever object the table holds under that type is
        // the one removed.
        mOverlayControllers.remove(controller.getType());
        controller.removeFromParent();
    }

    private void removeOverlayView(OverlayView view) {
        mOverlayViews.remove(view.getType());
        view.removeFromParent();
    }

    /**
     * Controller 및 View 를 추가한다.
     * 여기서 지속적으로 오버레이가 추가됨을 주의할것!!!
     */
    public void addOverlayObject(OverlayObject obj) {
        // Objects that are neither a controller nor a view are not stored.
        if (obj instanceof OverlayController) {
            addOverlayController((OverlayController) obj);
        } else if (obj instanceof OverlayView) {
            addOverlayView((OverlayView) obj);
        }
    }
}
