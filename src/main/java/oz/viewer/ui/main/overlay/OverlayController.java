package oz.viewer.ui.main.overlay;

/**
 * Overlay object without a view of its own.
 */
public class OverlayController extends OverlayObject {
	OverlayController(OverlayLayout parent, int type) {
		super(parent, type);
	}
}
