// Stand-in for the native viewer engine's document commands (a Robolectric shadow).
package stub.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Arrays;

import oz.api.OZRViewerCmdImpl;

/**
 * Stand-in for the native document commands of the viewer engine: the report records each
 * external event it receives (see ShadowOZReportViewerImpl.getExternalEvents).
 */
@Implements(OZRViewerCmdImpl.class)
public class ShadowOZRViewerCmdImpl {

    @RealObject
    private OZRViewerCmdImpl realCmd;

    private String trigger(String... args) {
        ShadowOZReportViewerImpl viewer = ShadowOZReportViewerImpl.DOCUMENTS.get(realCmd);
        if (viewer != null) {
            viewer.onExternalEvent(Arrays.asList(args));
        }
        return "";
    }

    @Implementation
    public String TriggerExternalEvent() {
        return trigger();
    }

    @Implementation
    public String TriggerExternalEvent(String externalArgument) {
        return trigger(externalArgument);
    }

    @Implementation
    public String TriggerExternalEvent(String externalArgument, String refinedValue) {
        return trigger(externalArgument, refinedValue);
    }

    @Implementation
    public String TriggerExternalEvent(String externalArgument, String refinedValue, String zoneName) {
        return trigger(externalArgument, refinedValue, zoneName);
    }

    @Implementation
    public String TriggerExternalEvent(String externalArgument, String refinedValue, String zoneName, String evalStrParam) {
        return trigger(externalArgument, refinedValue, zoneName, evalStrParam);
    }
}
