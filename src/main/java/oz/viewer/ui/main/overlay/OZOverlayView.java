/*
 * Overlay view base that casts its parent to OZOverlayLayout to reach the layout's native
 * controller, so it needs that parent.
 */
package oz.viewer.ui.main.overlay;

public class OZOverlayView extends OverlayView {
    OZOverlayView(OverlayLayout parent, int type) {
        super(parent, type);
    }

    ANativeController getNativeController() {
        return getOverlayLayout().getNativeController();
    } // OZOverlayLayout에서 nativeController를 반환한다.

    OZOverlayLayout getOverlayLayout() {
        return (OZOverlayLayout) getParent();
    } // 오버레이 레이아웃을 반환한다.
}
