package oz.api;

/**
 * The engine's callbacks to the host. A host extends this class and overrides the callbacks it
 * handles; the others do nothing.
 */
public class OZReportCommandListener {

    public void OZPostCommand(String sender, String args) {
    }

    public void OZPageChangeCommand(String command) {
    }

    public void OZErrorCommand(String code, String msg, String detailMsg1, String detailMsg2) {
    }

    public void OZExportCommand(String mediatype, String command, String serveruri, String reserved, String properties) {
    }

    public void OZProgressCommand(String objectname, String command, String params) {
    }

    /**
     * The returned text goes back to the report's event.
     */
    public String OZUserEvent(String command, String target, String params, String identifier) {
        return "";
    }

    public void OZEFormInputEventCommand(String docindex, String objectname, String sender, String value) {
    }
}
