package com.torvemex.system.service;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import com.torvemex.system.db.AppDatabase;
import com.torvemex.system.db.entity.FollowUpAgreementEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ZesStubServer;

/** J11: the job resends the stored agreements and deletes what the server took. */
@RunWith(RobolectricTestRunner.class)
public class DataSendJobServiceTest {

    private AppDatabase db;
    private DataSendJobService service;

    @Before
    public void storeAnUnsentAgreement() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "ZES_DB")
                .allowMainThreadQueries().build();
        FollowUpAgreementEntity entity = new FollowUpAgreementEntity();
        entity.setDeleveryNo("0002123456789012");
        entity.setResultCode(100);
        entity.setUseInputData("{\"T_LB_CNSG_CD\":\"0002\",\"T_RG_AGREE_YN\":\"Y\"}");
        db.followUpAgreementDao().insert(entity);
        service = Robolectric.buildService(DataSendJobService.class).create().get();
    }

    /** As onStartJob does: on a worker thread. */
    private void runJob() throws InterruptedException {
        Thread worker = new Thread(service::sendPendingAgreements);
        worker.start();
        worker.join();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void theStoredAgreementIsUploadedAndDeleted() throws Exception {
        ZesStubServer server = ZesStubServer.start(18080);
        try {
            runJob();

            assertEquals(1, server.getAgreements().size());
            assertEquals("0002", server.getAgreements().get(0).get("companyCode").getAsString());
            assertEquals(0, db.followUpAgreementDao().getRecentApproved().size());
        } finally {
            server.stop();
        }
    }
}
