/*
 * Follows an agreement that could not be uploaded through its retry. The session sends it while
 * the server is stopped and still finishes with 100, leaving one approved agreement stored in the
 * ZES_DB Room database and a job pending under id 0x1000. After the server is restarted, the
 * service's sendPendingAgreements runs on a worker thread, and the server must then hold the
 * agreement while the stored one is gone.
 */
package com.torvemex.system.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;

import com.torvemex.system.Sessions;
import com.torvemex.system.db.AppDatabase;
import com.torvemex.system.mvm.ozreport.ViewerBehindCheck;
import com.torvemex.system.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.engine.ShadowOZReportViewerImpl;
import stub.server.ZesStubServer;

/** An agreement the session could not upload stays stored; the job resends and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DataSendJobServiceTest {

    private AppDatabase db;
    private ZesStubServer server;

    /** As onStartJob does: on a worker thread. */
    private void runJob() throws InterruptedException {
        // The service's work method is run directly rather than through JobScheduler, on its own
        // thread, and joined so the assertions after it see its effects.
        DataSendJobService service = Robolectric.buildService(DataSendJobService.class).create().get();
        Thread worker = new Thread(service::sendPendingAgreements);
        worker.start();
        worker.join();
    }

    @After
    public void close() {
        server.stop();
        // db stays null when the test fails before opening it.
        if (db != null) {
            db.close();
        }
    }

    @Test
    public void anAgreementSentWhileTheServerIsDownIsUploadedByTheScheduledJob() throws Exception {
        // The view models' factory is static and keeps an earlier test's application (and its
        // database); the session must write to this test's, where the job reads.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        server = ZesStubServer.start(18080);
        MainActivity activity = Sessions.start(Sessions.request("0002"));
        ShadowOZReportViewerImpl report = ViewerBehindCheck.open(activity);
        report.setInput("T_RG_AGREE_YN", "Y");
        // The server stops only after the report is shown, so only the agreement upload fails.
        server.stop();
        assertTrue(Sessions.previewAndSend(activity));

        assertTrue(Sessions.await(activity::isFinishing));
        assertEquals(100, shadowOf(activity).getResultCode());
        // A second Room handle on the same "ZES_DB" file reads what the session stored;
        // main-thread queries are allowed because the assertions run on the test thread.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "ZES_DB")
                .allowMainThreadQueries().build();
        assertEquals(1, db.followUpAgreementDao().getRecentApproved().size());
        JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(scheduler.getPendingJob(0x1000));

        // The restarted server uses the same port, so the job reaches it.
        server = ZesStubServer.start(18080);
        runJob();

        assertEquals(1, server.getAgreements().size());
        assertEquals("0002", server.getAgreements().get(0).get("companyCode").getAsString());
        // The stored agreement is deleted once the server has accepted it.
        assertEquals(0, db.followUpAgreementDao().getRecentApproved().size());
    }
}
