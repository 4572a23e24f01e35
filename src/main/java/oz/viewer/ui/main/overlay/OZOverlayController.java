/*
 * Controller base that treats its parent as an OZOverlayLayout and reaches that layout's native
 * controller through it.
 */
package oz.viewer.ui.main.overlay;

public class OZOverlayController extends OverlayController {
    OZOverlayController(OverlayLayout parent, int type) {
        super(parent, type);
    }

    ANativeController getNativeController() {
        return getOverlayLayout().getNativeController();
    } // native controller를 반환한다.

    OZOverlayLayout getOverlayLayout() {
        return (OZOverlayLayout) getParent();
    }
}
