package oz.viewer.ui.dlg;

/**
 * Default words of the dialog title bar buttons (OZUtilView.TitleViewOption).
 */
public class OZDialogStrID {
	public static final String BACK = "Back";
	public static final String OK = "OK";
}
