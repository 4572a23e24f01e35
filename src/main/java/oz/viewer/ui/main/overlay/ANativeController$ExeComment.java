/*
 * Unpacks calls for the comment manager, the object that ANativeController.exe maps to target 2.
 * run casts the object to ACommentManager, picks the manager method from the numeric code and
 * unboxes the positional arguments. The controller creates this executor once and reuses it for
 * every later call on that target.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeComment extends ANativeController$Executeable {
	private static final int METHOD_SETBUTTONVISIBLE = 1;
	private static final int METHOD_SELECTCOMMENTTOOLMODE = 2;
	private static final int METHOD_CLEARCOMMENT = 3;
	private static final int METHOD_SELECTPEN = 4;
	private static final int METHOD_SETPENCOLOR = 5;
	private static final int METHOD_SETPENTHICK = 6;
	
	final ANativeController nativeController;

	ANativeController$ExeComment(ANativeController controller) {
		super(controller);
		nativeController = controller;
	}
	@Override
	public Object run(OverlayObject object, int method, Object[] parameters) {
		ACommentManager manager = (ACommentManager)object;
		
		// Argument slots are read by position and cast directly, so a missing slot or a wrong
		// boxed type throws. ANativeController.executeObj catches that and logs it, and the call
		// returns null.
		switch(method) {
		case METHOD_SETBUTTONVISIBLE:
			manager.setButtonVisible(((Integer)parameters[0]).intValue(), ((Boolean)parameters[1]).booleanValue());
			break;
		case METHOD_SELECTCOMMENTTOOLMODE:
			manager.selectCommentToolMode(((Integer)parameters[0]).intValue(), ((Boolean)parameters[1]).booleanValue());
			break;
		case METHOD_CLEARCOMMENT:
			manager.clearComment(((Boolean)parameters[0]).booleanValue());
			break;
		case METHOD_SELECTPEN:
			manager.selectPen(((Integer)parameters[0]).intValue());
			break;
		case METHOD_SETPENCOLOR:
			manager.setPenColor(((Integer)parameters[0]).intValue(), ((Integer)parameters[1]).intValue());
			break;
		case METHOD_SETPENTHICK:
			manager.setPenThick(((Integer)parameters[0]).intValue(), ((Integer)parameters[1]).intValue());
			break;
		default:
			nativeController.executeError(manager, method, parameters);
			break;
		}
		return null;
	}
	
}
