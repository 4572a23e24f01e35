/*
 * Dispatches memo calls for target 10003 to an AMemoController. run maps each numeric code to one
 * controller method and unboxes that method's positional arguments. Dialog, camera and gallery
 * actions take no arguments, and the property setters take fixed mixes of Boolean and Integer
 * slots. Only the dialog query returns a value; every other path returns null.
 */
package oz.viewer.ui.main.overlay;

class ANativeController$ExeMemo extends ANativeController$Executeable {
	private static final int METHOD_SETLABELCAPTION = 1;
	private static final int METHOD_SETPARAGRAPHALIGN = 2;
	private static final int METHOD_SETFONT = 3;
	private static final int METHOD_SETFILL = 4;
	private static final int METHOD_SETETC = 5;
	private static final int METHOD_OPENMENUDIALOG = 6;
	private static final int METHOD_SETPROPERTIES = 7;
	private static final int METHOD_CALLALERTDLG = 8;
	private static final int METHOD_SETCOLORPICKER = 9;
	private static final int METHOD_ISSHOWINGDIALOG = 10;
	private static final int METHOD_CLOSESHOWINGDIALOG = 11;
	private static final int METHOD_ADDCAMERAMEMO = 12;
	private static final int METHOD_ADDGALLERYMEMO = 13;
	
	final ANativeController nativeController;

	ANativeController$ExeMemo(ANativeController controller) {
		super(controller);
		nativeController = controller;
	}
	@Override
	public Object run(OverlayObject object, int method, Object[] parameters) {
		AMemoController manager = (AMemoController)object;
		
		switch(method) {
		case METHOD_SETLABELCAPTION:
			manager.setLabelCaption((String)parameters[0]);
			break;
		case METHOD_SETPARAGRAPHALIGN:
			manager.setParagraphAlign(((Integer)parameters[0]).intValue(), ((Integer)parameters[1]).intValue());
			break;
		case METHOD_SETFONT:
			manager.setFont(((Integer)parameters[0]).intValue(), ((Integer)parameters[1]).intValue(),
					((Integer)parameters[2]).intValue(), ((Integer)parameters[3]).intValue());
			break;
		case METHOD_SETFILL:
			manager.setFill(((Boolean)parameters[0]).booleanValue(), ((Integer)parameters[1]).intValue(),
					((Integer)parameters[2]).intValue());
			break;
		case METHOD_SETETC:
			// Argument order is three Booleans, one Integer, then a Boolean. The slot types must
			// match exactly because each is cast, not converted.
			manager.setEtc(((Boolean)parameters[0]).booleanValue(), ((Boolean)parameters[1]).booleanValue(),
					((Boolean)parameters[2]).booleanValue(), ((Integer)parameters[3]).intValue(), ((Boolean)parameters[4]).booleanValue());
			break;
		case METHOD_OPENMENUDIALOG:
			manager.openMenuDialog();
			break;
		case METHOD_SETPROPERTIES:
			manager.setProperties(((Boolean)parameters[0]).booleanValue(), ((Boolean)parameters[1]).booleanValue(),
					((Boolean)parameters[2]).booleanValue());
			break;
		case METHOD_CALLALERTDLG:
			manager.callAlertDlg();
			break;
		case METHOD_SETCOLORPICKER:
			manager.setColorPicker(((Integer)parameters[0]).intValue());
			break;
		case METHOD_ISSHOWINGDIALOG:
			// Returning here skips the shared return null, so the caller receives a Boolean. Read
			// through ANativeController.executeInt, it becomes 1 when a dialog is showing and 0
			// otherwise.
			return Boolean.valueOf(manager.isShowingDialog());
		case METHOD_CLOSESHOWINGDIALOG:
			manager.closeShowingDialog();
			break;
		case METHOD_ADDCAMERAMEMO:
			manager.addCameraMemo();
			break;
		case METHOD_ADDGALLERYMEMO:
			manager.addGalleryMemo();
			break;	
		// Codes outside 1 to 13 land here and are logged with the object's type rather than
		// thrown.
		default:
			nativeController.executeError(manager, method, parameters);
			break;
		}
		return null;
	}
}
