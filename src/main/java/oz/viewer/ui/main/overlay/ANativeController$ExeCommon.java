/*
 * Serves the view methods shared by all overlay views. ANativeController.executeInternal sends
 * every method code above 100000 here after looking up the view by target. It caches this executor
 * under key -1, so a single instance serves every view. Setters and show, hide and update calls
 * forward to the view, while the three queries return the view's boolean.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeCommon extends ANativeController$Executeable {
	private static final int METHOD_VIEW_SETENABLE = 100001;
	private static final int METHOD_VIEW_SETAUTOHIDEENABLE = 100002;
	private static final int METHOD_VIEW_SHOW = 100003;
	private static final int METHOD_VIEW_HIDE = 100004;
	private static final int METHOD_VIEW_UPDATEVIEW = 100005;
	private static final int METHOD_VIEW_REQUESTNEEDUPDATEVIEW = 100006;
	private static final int METHOD_VIEW_REQUESTUPDATEVIEW = 100007;
	private static final int METHOD_VIEW_ISAUTOHIDEENABLE = 100008;
	private static final int METHOD_VIEW_ISENABLE = 100009;
	private static final int METHOD_VIEW_ISSHOWING = 100010;
	
	final ANativeController nativeController;
	ANativeController$ExeCommon(ANativeController controller) {
		super(controller);
		nativeController = controller;
	}
	
	@Override
	public Object run(OverlayObject object, int method, Object[] parameters) {
		// Setters and actions return this boxed 0. ANativeController.executeInt reads it as 0 and
		// reads a Boolean from a query as 1 or 0.
		Object result = 0;
		OverlayView view = (OZOverlayView)object;
		switch(method) {
		case METHOD_VIEW_SETENABLE:
			view.setEnable(((Boolean)parameters[0]).booleanValue());
			break;
		case METHOD_VIEW_SETAUTOHIDEENABLE:
			view.setAutoHideEnable(((Boolean)parameters[0]).booleanValue());
			break;
		case METHOD_VIEW_SHOW:
			view.show();
			break;
		case METHOD_VIEW_HIDE:
			view.hide();
			break;
		case METHOD_VIEW_UPDATEVIEW:
			view.updateView();
			break;
		case METHOD_VIEW_REQUESTNEEDUPDATEVIEW:
			view.requestNeedUpdateView();
			break;
		case METHOD_VIEW_REQUESTUPDATEVIEW:
			view.requestUpdateView();
			break;
		case METHOD_VIEW_ISAUTOHIDEENABLE:
			result = view.isAutoHideEnable();
			break;
		case METHOD_VIEW_ISENABLE:
			result = view.isEnable();
			break;
		case METHOD_VIEW_ISSHOWING:
			result = view.isShowing();
			break;
		// Only codes 100001 to 100010 are handled here; any other code above 100000 is logged with
		// the object's type instead of being thrown.
		default:
			nativeController.executeError(object, method, parameters);
			break;
		}
		return result;
	}

}
