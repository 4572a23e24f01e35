/*
 * Drives the refresh manager for target 6. Setters forward hour, minute and second values and two
 * Boolean flags, while getters return the manager's values boxed as Integer.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeRefresh extends ANativeController$Executeable {
	private static final int METHOD_SETHOUR = 1;
	private static final int METHOD_SETMINUTE = 2;
	private static final int METHOD_SETSECOND = 3;
	private static final int METHOD_GETHOUR = 4;
	private static final int METHOD_GETMINUTE = 5;
	private static final int METHOD_GETSECOND = 6;
	private static final int METHOD_SETISSTART = 7;
	private static final int METHOD_SETALLOWREFRESH = 8;
	
	final ANativeController nativeController;

	ANativeController$ExeRefresh(ANativeController controller) {
		super(controller);
		nativeController = controller;
	}

	@Override
	public Object run(OverlayObject object, int method, Object[] parameters) {
		ARefreshManager manager = (ARefreshManager)object;
		
		switch(method) {
		case METHOD_SETHOUR:
			manager.setHour(((Integer)parameters[0]).intValue());
			break;
		case METHOD_SETMINUTE:
			manager.setMin(((Integer)parameters[0]).intValue());
			break;
		case METHOD_SETSECOND:
			manager.setSec(((Integer)parameters[0]).intValue());
			break;
		// Getters return directly instead of breaking, so their Integer reaches the caller; every
		// setter path falls through to return null.
		case METHOD_GETHOUR:
			return Integer.valueOf(manager.getHour());
		case METHOD_GETMINUTE:
			return Integer.valueOf(manager.getMin());
		case METHOD_GETSECOND:
			return Integer.valueOf(manager.getSec());
		case METHOD_SETISSTART:
			manager.setIsStart(((Boolean)parameters[0]).booleanValue());
			break;
		case METHOD_SETALLOWREFRESH:
			manager.setAllowRefresh(((Boolean)parameters[0]).booleanValue());
			break;	
		// Codes outside 1 to 8 are logged through the controller, not thrown.
		default:
			nativeController.executeError(manager, method, parameters);
			break;
		}
		return null;
	}

}
