package oz.api;

import android.view.ViewGroup;

/**
 * Creates a viewer inside a host ViewGroup and opens the report its parameters name.
 */
public class OZReportAPI {

    /**
     * params is one "\n"-separated key=value string.
     */
    public static OZReportViewer createViewer(ViewGroup parent, OZReportCommandListener listener, String params) {
        OZReportViewerImpl viewer = new OZReportViewerImpl();
        viewer.setListener(listener);
        viewer.internalInit(parent);
        viewer.CreateReportEx(params);
        return viewer;
    }
}
