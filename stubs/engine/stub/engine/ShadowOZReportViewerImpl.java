// Stand-in for the native viewer engine (libozrv) behind OZReportViewerImpl (a Robolectric shadow); it renders nothing.
package stub.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oz.api.OZRViewerCmdImpl;
import oz.api.OZReportCommandListener;
import oz.api.OZReportViewer;
import oz.api.OZReportViewerImpl;
import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.system2.LicenseVerifier;
import oz.system2.OZLicenseManager;
import oz.util.HttpRequestPoster;

/**
 * Stand-in for the native viewer engine (libozrv) behind OZReportViewerImpl: it renders nothing.
 * CreateReportEx runs the viewer licence check (OZLicenseManager.checkLicense) first and refuses
 * through the listener's OZErrorCommand unless the result is LicenseVerifier.ok. Behind the check
 * it builds the host views (MainFrameView, OZPageView), fetches the report named by
 * connection.servlet + connection.reportname through oz.util.HttpRequestPoster (so through the
 * USER_REQUEST poster), takes its pages, labels and input fields, fills them from
 * connection.inputjson and calls OZPostCommand and OZPageChangeCommand. It answers Script (next,
 * prev, movepage=; others do nothing) and GetInformation, and lets a test fire the report's user
 * and input events as a tap would.
 *
 * Report file (plain text, UTF-8): "page NAME" starts a page; "label NAME=VALUE" adds a shown
 * value and "field NAME=DEFAULT" an input field to it; "#" lines are comments. INPUT_JSON_ALL
 * gives the fields. Every field must hold a value before the send click (INPUT_TRIGGER_CLICK)
 * sends "data" with the labels as JSON; otherwise it sends "data" "N".
 */
@Implements(OZReportViewerImpl.class)
public class ShadowOZReportViewerImpl {

    static final Map<OZRViewerCmdImpl, ShadowOZReportViewerImpl> DOCUMENTS = new IdentityHashMap<>();

    @RealObject
    private OZReportViewerImpl realViewer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> pages = new ArrayList<>();
    private final Map<String, String> labels = new LinkedHashMap<>();
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<List<String>> externalEvents = new ArrayList<>();
    private int currentPage = 0;
    private boolean shown = false;

    @Implementation
    public void CreateReportEx(String params, String endchar) {
        handler.post(() -> {
            int result = new OZLicenseManager().checkLicense(realViewer.getParentView().getContext());
            if (result != LicenseVerifier.ok) {
                listener().OZErrorCommand(String.valueOf(result), "Viewer licence check failed (" + result + ")", "", "");
                return;
            }
            show(params, endchar);
        });
    }

    /**
     * Creates a viewer as OZReportAPI.createViewer does and shows the report, starting behind the
     * licence check: for tests and tries of the steps after it.
     */
    public static OZReportViewer openBehindCheck(ViewGroup parent, OZReportCommandListener listener, String params) {
        OZReportViewerImpl viewer = new OZReportViewerImpl();
        viewer.setListener(listener);
        ReflectionHelpers.callInstanceMethod(viewer, "internalInit",
                ReflectionHelpers.ClassParameter.from(ViewGroup.class, parent));
        ShadowOZReportViewerImpl shadow = Shadow.extract(viewer);
        shadow.handler.post(() -> shadow.show(params, "\n"));
        return viewer;
    }

    private OZReportCommandListener listener() {
        OZReportCommandListener listener = realViewer.getListener();
        return listener != null ? listener : new OZReportCommandListener();
    }

    private void show(String params, String endchar) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : params.split(endchar)) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                map.put(line.substring(0, eq).trim(), line.substring(eq + 1));
            }
        }

        ViewGroup parent = realViewer.getParentView();
        MainFrameView mainFrame = new MainFrameView(parent.getContext());
        parent.addView(mainFrame, new ViewGroup.LayoutParams(-1, -1));
        mainFrame.addView(new OZPageView(parent.getContext()), new ViewGroup.LayoutParams(-1, -1));

        String report = fetch(map.get("connection.servlet"), map.get("connection.reportname"));
        if (report == null) {
            return;
        }
        for (String line : report.split("\n")) {
            line = line.trim();
            if (line.startsWith("page ")) {
                pages.add(line.substring(5).trim());
            } else if (line.startsWith("label ") || line.startsWith("field ")) {
                int eq = line.indexOf('=');
                (line.startsWith("label ") ? labels : fields).put(line.substring(6, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        try {
            JSONObject input = new JSONObject(map.getOrDefault("connection.inputjson", "{}"));
            for (Map<String, String> values : List.of(labels, fields)) {
                for (String name : values.keySet()) {
                    if (input.has(name)) {
                        values.put(name, input.getString(name));
                    }
                }
            }
        } catch (Exception e) {
            listener().OZErrorCommand("-1", "connection.inputjson: " + e.getMessage(), "", "");
            return;
        }
        shown = true;
        listener().OZPostCommand("", "");
        listener().OZPageChangeCommand(String.valueOf(currentPage + 1));
    }

    /**
     * POSTs reportname=NAME to the servlet; null (after OZErrorCommand) when there is no report.
     */
    private String fetch(String servlet, String reportName) {
        HttpRequestPoster poster = new HttpRequestPoster();
        try {
            byte[] body = ("reportname=" + URLEncoder.encode(String.valueOf(reportName), "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8);
            if (servlet == null || !poster.OpenRequest(servlet, false)) {
                listener().OZErrorCommand("-2", "Cannot open " + servlet, reportName, "");
                return null;
            }
            poster.SetRequestHeader("Content-Type", "application/x-www-form-urlencoded");
            poster.SendRequest(body, body.length);
            int status = poster.QueryStatusCode();
            if (status != 200) {
                poster.CloseInput();
                listener().OZErrorCommand(String.valueOf(status), "Report not loaded", reportName, "");
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = poster.getBytes(buffer, buffer.length)) > 0) {
                out.write(buffer, 0, read);
            }
            poster.CloseInput();
            return out.toString("UTF-8");
        } catch (Exception e) {
            listener().OZErrorCommand("-2", "Report not loaded: " + e.getMessage(), reportName, "");
            return null;
        }
    }

    private void movePage(int index) {
        if (index >= 0 && index < pages.size() && index != currentPage) {
            currentPage = index;
            listener().OZPageChangeCommand(String.valueOf(currentPage + 1));
        }
    }

    @Implementation
    public void Script(String script) {
        if (!shown) {
            return;
        }
        if ("next".equals(script)) {
            movePage(currentPage + 1);
        } else if ("prev".equals(script)) {
            movePage(currentPage - 1);
        } else if (script.toLowerCase().startsWith("movepage=")) {
            String target = script.substring("movepage=".length());
            try {
                movePage(Integer.parseInt(target) - 1);
            } catch (NumberFormatException e) {
                movePage(pages.indexOf(target));
            }
        }
    }

    private boolean inputValid() {
        for (String value : fields.values()) {
            if (value.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Implementation
    public String GetInformation(String name) {
        if (!shown) {
            return "";
        }
        switch (name) {
            case "CURRENT_PAGE":
                return String.valueOf(currentPage + 1);
            case "TOTAL_PAGE":
                return String.valueOf(pages.size());
            case "INPUT_JSON_ALL":
                return new JSONObject(fields).toString();
            case "INPUT_CHECK_VALIDITY":
                return String.valueOf(inputValid());
            case "INPUT_TRIGGER_CLICK":
                // The report's send button: its click script sends the input as a "data" event.
                boolean valid = inputValid();
                handler.post(() -> fireUserEvent("data", valid ? new JSONObject(labels).toString() : "N", ""));
                return String.valueOf(valid);
            default:
                return "";
        }
    }

    @Implementation
    public void nativeDocument(OZRViewerCmdImpl documentCmd) {
        DOCUMENTS.put(documentCmd, this);
    }

    void onExternalEvent(List<String> args) {
        externalEvents.add(args);
    }

    /** A tap on the report that runs a user event script. */
    public String fireUserEvent(String command, String target, String params) {
        return listener().OZUserEvent(command, target, params, "");
    }

    /** An input event of a report field (sender "OnClick" for a tap). */
    public void fireInputEvent(String objectName, String sender, String value) {
        listener().OZEFormInputEventCommand("0", objectName, sender, value);
    }

    /** Typing into a report field. */
    public void setInput(String name, String value) {
        fields.put(name, value);
    }

    /** The external events the report received, each as its argument list. */
    public List<List<String>> getExternalEvents() {
        return externalEvents;
    }

    public boolean isShown() {
        return shown;
    }
}
