/*
 * Forwards parameter-toolbar calls for target 4 to an AParameterManager: adding text-box or
 * combo-box entries, toggling the find button, or clearing.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeParam extends ANativeController$Executeable {
	private static final int METHOD_ADDTEXTDATA = 1;
	private static final int METHOD_ADDCOMOBODATA = 2;
	private static final int METHOD_SETFINDBUTTONENABLE = 3;
	private static final int METHOD_CLEAR = 4;

	final ANativeController nativeController;

	ANativeController$ExeParam(ANativeController controller) {
		super(controller);
		nativeController = controller;
	}

	@Override
	public Object run(OverlayObject object, int method, Object[] parameters) {
		AParameterManager manager = (AParameterManager)object;
		
		switch(method) {
		case METHOD_ADDTEXTDATA:
			// Slots 0 to 2 are Strings and slot 3 is an Integer. The combo-box case below reads
			// six slots, with the Integer at slot 4 and a String after it.
			manager.addTextBoxData((String)parameters[0], (String)parameters[1],
					(String)parameters[2], ((Integer)parameters[3]).intValue());
			break;
		case METHOD_ADDCOMOBODATA:
			manager.addCommboBoxData((String)parameters[0], (String)parameters[1],
					(String)parameters[2], (String)parameters[3], ((Integer)parameters[4]).intValue(),
					(String)parameters[5]);
			break;
		case METHOD_SETFINDBUTTONENABLE:
			manager.setFindButtonEnable(((Boolean)parameters[0]).booleanValue());
			break;
		// Takes no arguments, so the parameters array is not read.
		case METHOD_CLEAR:
			manager.clear();
			break;	
		default:
			nativeController.executeError(manager, method, parameters);
			break;
		}
		return null;
	}

}
