/*
 * Retries, in the background every 30 minutes, the upload of follow-up agreement rows stored
 * locally, and removes each row the server accepts. schedule2 registers the periodic persisted
 * job; the system then calls onStartJob, which runs sendPendingAgreements on a new thread and
 * reports completion with jobFinished. Each run opens its own Room database, sends rows one at a
 * time through HttpRepository and closes the database in finally. onCreate prepares RetrofitClient
 * before any job runs.
 */
package com.torvemex.system.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import androidx.room.Room;

import com.torvemex.system.db.AppDatabase;
import com.torvemex.system.db.dao.FollowUpAgreementDao;
import com.torvemex.system.db.entity.FollowUpAgreementEntity;
import com.torvemex.system.mvm.network.http.HttpRepository;
import com.torvemex.system.mvm.network.http.legacy.RetrofitClient;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveFollowUpAgreementInfoRes;

import java.util.List;

import retrofit2.Response;

/**
 * 미전송 후속 동의 데이터를 주기적으로 서버에 재전송하는 JobService.
 *
 * 스케줄 조건:
 *   - 30분 간격
 *   - 재부팅 후에도 유지 (setPersisted)
 */
public class DataSendJobService extends JobService {

    /**
     * A fixed id, so scheduling again replaces the existing job instead of adding a second one.
     */
    private static final int JOB_ID = 0x01000;

    public static void schedule2(Context context) {
        JobInfo jobInfo = new JobInfo.Builder(
                JOB_ID,
                new ComponentName(context, DataSendJobService.class)
        )
                // 30분 주기
                .setPeriodic(30 * 60 * 1000L)

                // 재부팅 후 유지
                .setPersisted(true)

                .build();

        JobScheduler scheduler =
                (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);

        scheduler.schedule(jobInfo);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {

        // onStartJob runs on the main thread, while the HTTP calls and Room queries below block,
        // so the work moves to its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Exceptions are swallowed so that jobFinished is still reached. Its false
                // argument asks for no early retry, which leaves the next periodic run to pick up
                // what is left.
                try {
                    sendPendingAgreements();
                } catch (Exception e) {
                }

                jobFinished(params, false);
            }
        }).start();

        // Returning true keeps the job alive until jobFinished is called from the worker thread.
        return true; // 비동기 작업 진행 중
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // 시스템이 작업을 중단할 것 판단한 경우
        // 재시도 여부 (false = 재시도 안 함)
        return false;
    }

    /**
     * 미전송 건을 DB에서 조회하여 HTTP로 재전송한다.
     * 응답을 받지 못하면 남은 건은 다음 실행으로 미룬다.
     */
    void sendPendingAgreements() {

        HttpRepository httpRepository = new HttpRepository(getApplication());

        // Authorization is tried once before sending, and the requests go ahead whether or not it
        // succeeded.
        if (!httpRepository.isAuthorized()) {
            httpRepository.authorize();
        }

        // With destructive migration, a schema version change with no migration path drops the
        // local tables, unsent rows included.
        AppDatabase db = Room.databaseBuilder(getApplication(), AppDatabase.class, "ZES_DB")
                .fallbackToDestructiveMigration().build();
        try {

        if (db == null) return;

        FollowUpAgreementDao dao = db.followUpAgreementDao();

        if (dao == null) return;

        List<FollowUpAgreementEntity> followUpAgreementList = dao.getRecentApproved();

        if (followUpAgreementList == null) return;

        if (followUpAgreementList.size() > 0) {

            for (int i = 0; i < followUpAgreementList.size(); i++) {
                FollowUpAgreementEntity followUpAgreementSimple = followUpAgreementList.get(i);
                // The area code is the first four characters of the delivery number. A shorter
                // number throws, which ends the run through the catch in onStartJob while finally
                // still closes the database.
                String ao_cd = followUpAgreementSimple.getDeleveryNo().substring(0, 4);

                Response<SaveFollowUpAgreementInfoRes> apiResponse =
                        httpRepository.requestSaveFollowUpAgreementSimple(
                                ao_cd, followUpAgreementSimple.getUseInputData());

                // A null response ends the run at once, leaving this row and all later rows for
                // the next run.
                if (apiResponse != null) {

                    if (apiResponse.isSuccessful()) {

                        SaveFollowUpAgreementInfoRes res = apiResponse.body();

                        if (res != null) {
                            // Codes 1 and 0 both delete the row by seq. Any other code, or a reply
                            // outside the 2xx range, keeps the row so it is sent again next time.
                            if (1 == res.getCode()) {
                                db.beginTransaction();
                                try {
                                    db.followUpAgreementDao().deleteBySeq(followUpAgreementSimple.getSeq());
                                    db.setTransactionSuccessful();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    db.endTransaction();
                                }
                            } else if (res.getCode() == 0) {
                                // 코드가 0일 때도 삭제한다.
                                db.beginTransaction();
                                try {
                                    db.followUpAgreementDao().deleteBySeq(followUpAgreementSimple.getSeq());
                                    db.setTransactionSuccessful();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    db.endTransaction();
                                }
                            }
                        }
                    }
                } else {
                    return;
                }

                try {
                    // A half-second pause between uploads spaces out the requests.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        } finally {
            db.close();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before onStartJob, so the client is ready when the worker thread first
        // sends.
        RetrofitClient.init(getApplicationContext());
    }

}
