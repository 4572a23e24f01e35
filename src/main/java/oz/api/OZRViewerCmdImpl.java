/*
 * Java declarations of the report engine's document commands. Every method except the constructor
 * is native, so each call goes straight into the engine's library and throws UnsatisfiedLinkError
 * if that library is not loaded. Overloads differ only by an added docIndex or further trailing
 * strings, and OZReportViewer exposes each of them under a Document_ name.
 */
package oz.api;

/**
 * The document commands of the open report; the engine binds an instance through
 * OZReportViewerImpl.nativeDocument.
 */
public class OZRViewerCmdImpl {

    /**
     * Holds no Java state; everything the object does lives in native code.
     */
    public OZRViewerCmdImpl() {
    }

    /**
     * Returns a plain Object, so callers cast to the type they expect.
     */
    public native Object GetGlobal(String name);

    public native Object GetGlobal(String name, int docIndex);

    public native boolean SetGlobal(String name, Object value);

    public native boolean SetGlobal(String name, Object value, int docIndex);

    public native float GetPaperHeight();

    public native float GetPaperWidth();

    public native String GetTitle();

    public native boolean PingOZServer(String serverURL);

    public native boolean PingOZServer(String serverURL, int docIndex);

    public native boolean SetChartStyle(String exportedImage);

    /**
     * Each overload adds one trailing string to the one before, from none up to four.
     */
    public native String TriggerExternalEvent();

    public native String TriggerExternalEvent(String externalArgument);

    public native String TriggerExternalEvent(String externalArgument, String refinedValue);

    public native String TriggerExternalEvent(String externalArgument, String refinedValue, String zoneName);

    public native String TriggerExternalEvent(String externalArgument, String refinedValue, String zoneName, String evalStrParam);

    public native String TriggerExternalEventByDocIndex(int docIndex);

    public native String TriggerExternalEventByDocIndex(int docIndex, String externalArgument);

    public native String TriggerExternalEventByDocIndex(int docIndex, String externalArgument, String refinedValue);

    public native String TriggerExternalEventByDocIndex(int docIndex, String externalArgument, String refinedValue, String zoneName);

    public native String TriggerExternalEventByDocIndex(int docIndex, String externalArgument, String refinedValue, String zoneName, String evalStrParam);

    /**
     * Coordinates go as strings, longitude before latitude.
     */
    public native String TriggerLocationUpdated(String lng, String lat);

    public native String TriggerLocationUpdatedByDocIndex(int docIndex, String lng, String lat);
}
