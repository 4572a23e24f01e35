package save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import com.torvemex.system.R;
import com.torvemex.system.Sessions;
import com.torvemex.system.db.DatabaseManager;
import com.torvemex.system.mvm.ozreport.ViewerBehindCheck;
import com.torvemex.system.view.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.FutureTask;

import stub.engine.ShadowOZReportViewerImpl;
import stub.server.ZesStubServer;

/** Preview, send, save and upload the agreement behind the viewer licence check; exit 100. */
@RunWith(RobolectricTestRunner.class)
public class SaveViewModelTest {

    private ZesStubServer server;
    private MainActivity activity;

    /** A 0002 session with its report open behind the check, the agreement typed in and sent. */
    @Before
    public void sendTheAgreement() {
        server = ZesStubServer.start(18080);
        activity = Sessions.start(Sessions.request("0002"));
        ShadowOZReportViewerImpl report = ViewerBehindCheck.open(activity);
        report.setInput("T_RG_AGREE_YN", "Y");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private int storedAgreements() throws Exception {
        FutureTask<Integer> count = new FutureTask<>(() -> DatabaseManager.getInstance().getDatabase()
                .followUpAgreementDao().countByDeliveryNo("0002123456789012"));
        new Thread(count).start();
        return count.get();
    }

    @Test
    public void theSentAgreementIsUploadedAndTheAppExits100() throws Exception {
        assertTrue(Sessions.previewAndSend(activity));

        assertTrue(Sessions.await(activity::isFinishing));
        assertEquals(100, shadowOf(activity).getResultCode());
        JSONObject result = Sessions.result(activity);
        assertEquals("100", result.getString("code"));
        assertEquals(activity.getBinding().getOzReportViewModel().getIdCardCode(), result.getString("DLVR_CD"));
        assertEquals(1, server.getAgreements().size());
        assertEquals("Y", server.getAgreements().get(0).getAsJsonObject("agreement").get("T_RG_AGREE_YN").getAsString());
        assertEquals(0, storedAgreements());
    }

    @Test
    public void whenTheServerDoesNotAnswerTheAgreementStaysForTheJob() throws Exception {
        server.stop();
        server = null;
        try (ServerSocket silent = new ServerSocket(18080, 50, InetAddress.getByName("127.0.0.1"))) {
            assertTrue(Sessions.previewAndSend(activity));
            SaveViewModel save = activity.getViewModel();
            assertTrue(Sessions.await(() -> Boolean.TRUE.equals(save.getSaveCompleteLiveData().getValue())));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertTrue(Sessions.tap(activity.getString(R.string.main_no_response_save_agree_data), Sessions.OK));

            assertEquals(100, shadowOf(activity).getResultCode());
            assertEquals(1, storedAgreements());
            JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            assertNotNull(scheduler.getPendingJob(0x1000));
        }
    }
}
