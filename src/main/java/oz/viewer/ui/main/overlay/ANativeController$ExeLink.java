/*
 * Forwards the single link-manager call, setBounds, for target 9, unboxing five Float arguments in
 * order.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeLink extends ANativeController$Executeable {
	private static final int METHOD_SETBOUNDS = 1;
	
	final ANativeController nativeController;

	ANativeController$ExeLink(ANativeController controller) {
		super(controller);
		nativeController = controller;
	}
	@Override
	public Object run(OverlayObject object, int method, Object[] parameters) {
		ALinkManager manager = (ALinkManager)object;
		
		switch(method) {
		case METHOD_SETBOUNDS:
			// Each slot must hold a Float. An Integer or Double here throws ClassCastException,
			// which the controller's executeObj catches and logs.
			manager.setBounds(((Float)parameters[0]).floatValue(), ((Float)parameters[1]).floatValue(),
					((Float)parameters[2]).floatValue(), ((Float)parameters[3]).floatValue(),
					((Float)parameters[4]).floatValue());
			break;
		default:
			nativeController.executeError(manager, method, parameters);
			break;
		}
		return null;
	}
}
