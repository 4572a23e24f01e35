/*
 * Abstract facade for one report viewer: every method is abstract, so all behaviour is in the
 * subclass. OZReportAPI.createViewer builds it by setting the listener, initialising it against
 * the parent ViewGroup and then calling CreateReportEx. The methods cover report creation and
 * scripting, ReBind, a Document_ block, a preLoadRepository block, and hooks for the listener,
 * activity results, disposal and export. Each Document_ method has the same parameters as the
 * OZRViewerCmdImpl method named after the underscore, so a host can call either form.
 */
package oz.api;

import android.app.Activity;
import android.content.Intent;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * The viewer facade the host holds; OZReportViewerImpl is its implementation.
 */
public abstract class OZReportViewer {

    public abstract void CreateReport(String htmlString);

    /**
     * OZReportAPI calls this one-argument form with its "\n"-separated key=value string.
     */
    public abstract void CreateReportEx(String htmlString);

    public abstract void CreateReportEx(String htmlString, String endchar);

    public abstract void NewReport(String username, String mode);

    public abstract void Script(String script);

    /**
     * Unlike Script, this form takes a name and a parameter besides the script, and it returns an
     * int.
     */
    public abstract int ScriptEx(String name, String parameter, String script);

    public abstract String GetInformation(String script);

    /**
     * The four ReBind overloads cover each combination of the optional endchar string and the
     * addNodata flag.
     */
    public abstract void ReBind(int index, String source, String sql);

    public abstract void ReBind(int index, String source, String sql, String endchar);

    public abstract void ReBind(int index, String source, String sql, boolean addNodata);

    public abstract void ReBind(int index, String source, String sql, String endchar, boolean addNodata);

    /**
     * Document returns the command object itself; the Document_ methods below take the same
     * arguments without needing it.
     */
    public abstract OZRViewerCmdImpl Document();

    public abstract Object Document_GetGlobal(String name);

    public abstract Object Document_GetGlobal(String name, int docIndex);

    public abstract boolean Document_SetGlobal(String name, Object value);

    public abstract boolean Document_SetGlobal(String name, Object value, int docIndex);

    public abstract float Document_GetPaperHeight();

    public abstract float Document_GetPaperWidth();

    public abstract String Document_GetTitle();

    public abstract boolean Document_PingOZServer(String serverURL);

    public abstract boolean Document_PingOZServer(String serverURL, int docIndex);

    public abstract boolean Document_SetChartStyle(String exportedImage);

    public abstract String Document_TriggerExternalEvent();

    public abstract String Document_TriggerExternalEvent(String externalArgument);

    public abstract String Document_TriggerExternalEvent(String externalArgument, String refinedValue);

    public abstract String Document_TriggerExternalEvent(String externalArgument, String refinedValue, String zoneName);

    public abstract String Document_TriggerExternalEvent(String externalArgument, String refinedValue, String zoneName, String evalStrParam);

    public abstract String Document_TriggerExternalEventByDocIndex(int docIndex);

    public abstract String Document_TriggerExternalEventByDocIndex(int docIndex, String externalArgument);

    public abstract String Document_TriggerExternalEventByDocIndex(int docIndex, String externalArgument, String refinedValue);

    public abstract String Document_TriggerExternalEventByDocIndex(int docIndex, String externalArgument, String refinedValue, String zoneName);

    public abstract String Document_TriggerExternalEventByDocIndex(int docIndex, String externalArgument, String refinedValue, String zoneName, String evalStrParam);

    public abstract String Document_TriggerLocationUpdated(String lng, String lat);

    public abstract String Document_TriggerLocationUpdatedByDocIndex(int docIndex, String lng, String lat);

    public abstract byte[] preLoadRepositoryResponse(byte[] data);

    public abstract boolean preLoadRepositoryDownload();

    public abstract void preLoadRepositoryInitParam(String os, String audioType);

    public abstract void preLoadRepositoryAddItem(String name, String localName);

    public abstract void preLoadRepositoryAddBinary(String name, InputStream is, boolean append);

    public abstract byte[] preLoadRepositoryStart();

    public abstract String preLoadRepositoryGetLastError();

    /**
     * Protected, so it can be called from subclasses and from oz.api classes such as OZReportAPI,
     * but not from host code in other packages.
     */
    protected abstract void initInstance();

    /**
     * createViewer sets the listener before initialising the viewer and creating the report.
     */
    public abstract void setListener(OZReportCommandListener listener);

    public abstract OZReportCommandListener getListener();

    /**
     * Takes the activity plus the three arguments of Activity.onActivityResult, so a host can pass
     * its own callback's values straight through.
     */
    public abstract void onActivityResult(Activity parent, int requestCode, int resultCode, Intent data);

    public abstract void dispose();

    /**
     * Returns a raw Hashtable, so keys and values need casts.
     */
    public abstract Hashtable GetMemoryStreamByExport(String mime, String filter);

    public abstract void setHelpURL(String url);
}
