/*
 * Gets a report shown past the viewer licence check, for tests of what happens after it. It waits
 * for the view model's reportId, builds the viewer parameters from the view model's private
 * servletUrl and its buildReportName and buildIdentityParams, and opens the viewer through
 * ShadowOZReportViewerImpl.openBehindCheck with a ReportCommandListener bound to the view model.
 * It then sets the listener and the viewer into the view model's private fields, so later events
 * run through the view model as if it had opened the viewer itself, and waits until the report is
 * shown.
 */
package com.torvemex.system.mvm.ozreport;

import static org.junit.Assert.assertTrue;

import com.torvemex.system.Sessions;
import com.torvemex.system.db.entity.DeliveryEntity;
import com.torvemex.system.view.MainActivity;

import org.json.JSONObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import oz.api.OZReportViewer;
import stub.engine.ShadowOZReportViewerImpl;

/**
 * Once the session's delivery is saved, opens its report in the view model as initViewerDefault
 * does, but starting behind the viewer licence check (the engine stand-in's openBehindCheck), and
 * waits until it is shown: for tests of the later steps.
 */
public final class ViewerBehindCheck {

    private ViewerBehindCheck() {
    }

    public static ShadowOZReportViewerImpl open(MainActivity activity) {
        OzReportViewModel vm = activity.getBinding().getOzReportViewModel();
        // A non-null reportId marks that the delivery is saved and the report chosen, so the
        // parameters can be built.
        assertTrue(Sessions.await(() -> ReflectionHelpers.getField(vm, "reportId") != null));
        // ReportCommandListener is an inner class, so it is created on this view model instance.
        OzReportViewModel.ReportCommandListener listener = vm.new ReportCommandListener(activity);
        DeliveryEntity current = activity.getBinding().getDeliveryViewModel().getDeliveryLiveData().getValue();
        JSONObject json = ReflectionHelpers.getField(activity, "signDataJson");
        // The parameters are newline-separated key=value lines: the servlet URL and the report
        // name for the current delivery, followed directly by whatever buildIdentityParams returns
        // for the activity's signDataJson.
        String params = "connection.servlet=" + ReflectionHelpers.getField(vm, "servletUrl")
                + "\nconnection.reportname=" + ReflectionHelpers.callInstanceMethod(vm, "buildReportName",
                        ClassParameter.from(DeliveryEntity.class, current))
                + ReflectionHelpers.callInstanceMethod(vm, "buildIdentityParams",
                        ClassParameter.from(JSONObject.class, json));
        // The property makes the viewer's transport use the app's poster.
        System.setProperty("USER_REQUEST", HttpRequestPoster.class.getName());
        OZReportViewer viewer = ShadowOZReportViewerImpl.openBehindCheck(
                activity.getBinding().appbar.contents.ozReportFrame, listener, params);
        // Without these fields the view model would have no viewer or listener, and events fired
        // on the report would not reach it.
        ReflectionHelpers.setField(vm, "commandListener", listener);
        ReflectionHelpers.setField(vm, "viewer", viewer);
        ShadowOZReportViewerImpl report = Shadow.extract(viewer);
        // Fails the calling test if the report is not shown within Sessions.await's limit.
        assertTrue(Sessions.await(report::isShown));
        return report;
    }
}
