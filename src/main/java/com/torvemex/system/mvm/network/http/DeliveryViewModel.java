/*
 * Backs the delivery screens by sending delivery saves, follow-up agreements and bank-info lookups
 * through HttpRepository and publishing the outcomes in three LiveData fields; it also drives the
 * app update check and APK download. Follow-up agreements are tallied: each request adds one to
 * followUpRequestCount, each reported result subtracts one and adds its code to errorCodeSum, and
 * when the count reaches zero a single Boolean is published. For updates, checkAppVersion hands
 * the response to CheckVersionCallback, which calls createDownloadHandler and then runs
 * downloadApk on a worker thread that posts progress, failure or completion to the main-looper
 * handler.
 */
package com.torvemex.system.mvm.network.http;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvemex.system.R;
import com.torvemex.system.arch.BaseViewModel;
import com.torvemex.system.arch.tools.VerifyIdentityDialogs;
import com.torvemex.system.databinding.DeliveryBinding;
import com.torvemex.system.db.AppDatabase;
import com.torvemex.system.db.DatabaseManager;
import com.torvemex.system.db.entity.DeliveryEntity;
import com.torvemex.system.db.entity.FollowUpAgreementEntity;
import com.torvemex.system.mvm.network.http.legacy.CallbackAddLoadingDialog;
import com.torvemex.system.mvm.network.http.legacy.RetrofitClient;
import com.torvemex.system.mvm.network.http.service.data.model.api.GetBCCardBankInfoRes;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveDeliveryInfoRes;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveFollowUpAgreementInfoReq;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveFollowUpAgreementInfoRes;
import com.torvemex.system.util.AppUpdater;
import com.torvemex.system.util.LogUtil;
import com.torvemex.system.view.BaseActivity;
import com.torvemex.system.view.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * View에서 View의 상태를 직접 변경할 수 있지만, 하나의 View안의 상태 변화는
 * 해당 View의 Data 안에 넣고 LiveData를 사용하여 변경하는 것이 좋습니다.
 * */
public class DeliveryViewModel extends BaseViewModel {

    static final Logger LOG = LoggerFactory.getLogger(DeliveryViewModel.class);;

    private final MutableLiveData<Boolean> saveFollowUpLiveData = new MutableLiveData<>();
    private final MutableLiveData<SaveDeliveryInfoRes> deliveryResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<GetBCCardBankInfoRes> bankInfoLiveData = new MutableLiveData<>();

    /**
     * The count rises in requestFollowUpAgreement and falls in notifySaveFollowUpResult, which
     * clears the sum when the count returns to zero.
     */
    private int followUpRequestCount = 0;
    private int errorCodeSum = 0;

    private HttpRepository deliveryApi;

    public DeliveryViewModel(@NonNull Application application) {
        super(application);

        RetrofitClient.init(application);
        deliveryApi = new HttpRepository(getApplication());
    }



    /**
     * Deletes the stored follow-up agreement with the given seq inside a database transaction and
     * returns true only when both the delete and the commit ran; a missing database or an
     * exception caught here yields false, and endTransaction in finally closes the transaction
     * either way.
     */
    private static Boolean deleteEntityBySeq(long seq) throws Exception {
        AppDatabase db = DatabaseManager.getInstance().getDatabase();

        Boolean result = false;
        if(db != null) {
            db.beginTransaction();

            try {

                db.followUpAgreementDao().deleteBySeq(seq);
                db.setTransactionSuccessful();

                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Logs the delete outcome, then reports code 1 to the follow-up tally whatever that outcome
     * was.
     */
    private void onServerUpdateResult(Boolean isSuccess) throws Throwable {

        LOG.debug(">>>>>>>>>>>> [updateServerReqResultY] {}", isSuccess);

        notifySaveFollowUpResult(1);
    }

    /**
     * Runs the delete on an RxJava IO thread and delivers the result on the main thread, where the
     * tally's LiveData can be set.
     */
    private void deleteEntityAsync(String[] localImagePath, long seq) {

        Single
	        .fromCallable(() -> deleteEntityBySeq(seq))
	        .subscribeOn(Schedulers.io())
	        .observeOn(AndroidSchedulers.mainThread())
	        .subscribe(this::onServerUpdateResult);
    }

    /**
     * 동의하기 POST API 서비스 요청
     * */
    private void requestSaveFollowUpAgreement(String companyCode, DeliveryBinding binding, FollowUpAgreementEntity entity) {

        MainActivity activity = binding.getMainActivity();

        try {
            // The repository call returns a Response directly, so it runs on its own thread;
            // results go back through runOnUiThread because notifySaveFollowUpResult sets
            // LiveData.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    entity.getDeleveryNo();

                    //동의 정보 서버 전송
                    Response<SaveFollowUpAgreementInfoRes> response = deliveryApi
                                                                .requestSaveFollowUpAgreementSimple(companyCode, entity.getUseInputData());

                    // HTTP 200 with body code 1 deletes the local record, which later reports +1;
                    // a body with another code shows the exit alert; 200 without a body reports
                    // -600; no response or another status reports -700.
                    if (null != response && 200 == response.code()) {

                        SaveFollowUpAgreementInfoRes res = response.body();
                        if (null != res && 1 == res.getCode()) {

                            deleteEntityAsync(null, entity.getSeq());

                        } else if (null != res && 1 != res.getCode()) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.showAlertForAppExit(R.string.main_alert_body_server_data_save_failure, 0);
                                }
                            });

                        } else {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifySaveFollowUpResult(-600);
                                }
                            });
                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifySaveFollowUpResult(-700);
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // Reached only if creating or starting the thread throws; exceptions inside run()
            // occur on the new thread and are not caught here.
            e.printStackTrace();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifySaveFollowUpResult(-800);
                }
            });
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    private void postBankInfo(GetBCCardBankInfoRes bankInfo) {
        bankInfoLiveData.setValue(bankInfo);
    }

    /**
     * With no response object, a placeholder is built whose status is errorCode, for example -800
     * after a transport failure; a response object is posted unchanged and errorCode is ignored,
     * so the -600 passed with a present body has no effect.
     */
    final void postSaveDeliveryResult(SaveDeliveryInfoRes saveDeliveryInfoRes, int errorCode) {

        SaveDeliveryInfoRes res;
        if (saveDeliveryInfoRes == null) {
            res = new SaveDeliveryInfoRes();
            res.setStatus(errorCode);
        } else {
            res = saveDeliveryInfoRes;
        }

        deliveryResultLiveData.setValue(res);
    }





    /**
     * Adds the code to errorCodeSum and, once the last open request reports, publishes TRUE if the
     * sum is positive and FALSE otherwise. For example, two requests reporting 1 and 1 give 2 and
     * TRUE, while 1 and -700 give -699 and FALSE. The sum is cleared only at that point.
     */
    private void notifySaveFollowUpResult(int errorCode) {

        errorCodeSum += errorCode;

        LOG.info(">>>>>>>> [setSaveFollowUpAgreementInfoMutableLiveData] errorCode : {}, {}", errorCode, errorCodeSum);
        if (addRequestCount(-1) == 0) {
            if (errorCodeSum > 0) {
                saveFollowUpLiveData.setValue(Boolean.TRUE);
            } else {
                saveFollowUpLiveData.setValue(Boolean.FALSE);
            }
            errorCodeSum = 0;
        }
    }





    /**
     * Set by createDownloadHandler and read by downloadApk on the worker thread; it is cleared
     * after a completed download, so each download needs a fresh createDownloadHandler call first.
     */
    Handler handler;
    /**
     * Message what codes shared by downloadApk and the handler's switch.
     */
    final int MSG_PROGRESS = 70;
    final int MSG_DOWNLOAD_FAIL = 71;
    final int MSG_DOWNLOAD_DONE = 72;

    /**
     * Apk File Download
     */
    final void downloadApk(Context context, String dnUrl, String savePath) {

        // Runs on a worker thread and reports only through handler: MSG_PROGRESS with a percent in
        // arg1, MSG_DOWNLOAD_FAIL, or MSG_DOWNLOAD_DONE carrying the absolute file path in obj.
        try {
            String apkName = savePath;
            // The file goes into the app's external Downloads directory under savePath, and the
            // FileOutputStream below overwrites any earlier file of that name.
            String apkPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + apkName;
            File file = new File(apkPath);

            URL url = new URL(dnUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDefaultUseCaches(false);
            // Connecting may take up to 15 s and each read up to 30 s before the timeout exception
            // ends in the catch below.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);

            conn.connect();

            int response = conn.getResponseCode();
            // Any status other than 200 is reported as a failure without reading the body.
            if (response != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);

            } else {
                // getContentLength returns -1 when the server sends no length; progress then stays
                // 0 inside the loop, and any amount read counts as complete.
                long fileSize = conn.getContentLength();

                try (InputStream inputStream = conn.getInputStream();
                     FileOutputStream outputStream = new FileOutputStream(file)) {

                byte[] buffer = new byte[16*1024]; // 16KB 버퍼
                long totalReadBytes = 0;
                // Starting 500 ms in the past lets the first chunk report progress at once; after
                // that, reports are limited to one per 500 ms.
                long lastUpdateTime = SystemClock.elapsedRealtime() - 500;

                int readBytes = inputStream.read(buffer);
                while (readBytes > 0) {
                    outputStream.write(buffer, 0, readBytes);
                    totalReadBytes += readBytes;
                    synchronized (DeliveryViewModel.this) {
                        long currentTime = SystemClock.elapsedRealtime();
                        if (currentTime - lastUpdateTime >= 500) {
                            // Percent read so far: 2 MB of an 8 MB file gives 2*100/8 = 25;
                            // multiplying before dividing keeps whole percents instead of 0.
                            int progress = fileSize > 0 ? (int) ((totalReadBytes * 100) / fileSize) : 0;
                            Message msg = handler.obtainMessage(MSG_PROGRESS, progress, 0);
                            handler.sendMessage(msg);
                            lastUpdateTime = currentTime;
                        }
                    }
                    readBytes = inputStream.read(buffer);
                }

                outputStream.close();
                // Completion requires at least the announced length, and a shorter body is
                // reported as a failure; when the two lengths are equal the final percent is
                // exactly 100.
                if (totalReadBytes >= fileSize) {
                    // 다운로드 완료 알림
                    int progress = fileSize > 0 ? (int) (totalReadBytes / fileSize * 100) : 100;
                    Message msg = handler.obtainMessage(MSG_PROGRESS, progress, 0);
                    handler.sendMessage(msg);

                    Message completeMsg = handler.obtainMessage(MSG_DOWNLOAD_DONE, file.getAbsolutePath());
                    // The done message is posted 300 ms after the final progress message, so the
                    // bar can show the last value before the handler installs the APK and finishes
                    // the activity.
                    handler.sendMessageDelayed(completeMsg, 300);

                } else {
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                }
                } finally {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            // Malformed URLs, connection errors and write errors all end here and are reported as
            // a failure.
            LogUtil.logException(e);
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
        }
    }



    /**
     * Returns the count after adding i; callers pass 1 per request and -1 per reported result.
     */
    private int addRequestCount(int i) {
        followUpRequestCount += i;
        LOG.debug(">>>>>>>>>>>> [getRequestSaveFollowUpAgreementInfoCountAddValue] {}", followUpRequestCount);
        return followUpRequestCount;
    }


    final void createDownloadHandler(final BaseActivity activity) {
        // Bound to the main looper so that handleMessage runs on the UI thread even though
        // downloadApk posts from a worker.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        if(null != activity.progressBar) {
                            activity.updateProgress(msg.arg1);
                        }
                        break;
                    case MSG_DOWNLOAD_FAIL:
                        activity.hideLoadingWithText();
                        // A MainActivity gets its app-exit alert with the upgrade-failure text;
                        // other activities get an alert whose button only dismisses it.
                        if (activity instanceof MainActivity) {
                            ((MainActivity)activity).showAlertForAppExit(R.string.main_response_message_upgrade_fail, 7);
                        } else {
                            VerifyIdentityDialogs.showAlert(activity, activity.getString(R.string.main_alert_title_upgrade),
                                    "파일 다운로드를 실패하였습니다.",
                                    (dialog, which) -> {});
                        }
                        break;
                    case MSG_DOWNLOAD_DONE:
                        activity.hideLoadingWithText();
                        {
                            LogUtil.log("finish");
                            String path = (String) msg.obj;
                            // Hands the saved file path to AppUpdater for installation, then
                            // finishes the activity.
                            AppUpdater.installApk(activity, path);
                            activity.finish();
                            handler = null;
                        }
                }
            }
        };
    }

    public void checkAppVersion(BaseActivity activity, Runnable afterRun) {

        // Sets the dialog host and shows the spinner that every CheckVersionCallback path
        // dismisses; the activity serves as both the loading-dialog context and the alert host.
        VerifyIdentityDialogs.setActivity(activity);
        VerifyIdentityDialogs.showProgress(activity.getString(R.string.retrofit_networking_spinner_dialog_body));

        AppUpdater updater = new AppUpdater(activity);
        deliveryApi.requestAppVersion(new CheckVersionCallback(this, activity, updater, activity, afterRun));
    }

    /**
     * 인도 처리 정보 저장 API
     */
    public void requestSaveDelivery(DeliveryBinding binding, DeliveryEntity deliveryEntity) {
        MainActivity activity = binding.getMainActivity();

        // Results go to deliveryResultLiveData: the body on HTTP 200, -900 for a 200 without a
        // body, -700 for other statuses, and -800 on transport failure, which also shows the exit
        // alert. Error code -1 shows only the token alert and posts nothing.
        deliveryApi.requestSaveDeliveryInfo(deliveryEntity, new CallbackAddLoadingDialog<SaveDeliveryInfoRes>(activity) {
            @Override
            public void customError(int errorCode) {
                LOG.error(">>>>>>>>>>> [requestSaveDeliveryInfo] onError :\n{}" + errorCode);
                if (-1 == errorCode) {
                    activity.showAlertForAppExit(R.string.main_alert_body_no_token, 0);
                }
            }

            @Override
            public void customFailure(Call<SaveDeliveryInfoRes> call, Throwable t) {
                LOG.error(">>>>>>>>>>> [requestSaveDeliveryInfo] onFailure :\n{}" + t);
                postSaveDeliveryResult(null, -800);
                activity.showAlertForAppExit(R.string.main_alert_body_server_data_save_failure, 0);
            }

            @Override
            public void customResponse(Call<SaveDeliveryInfoRes> call, Response<SaveDeliveryInfoRes> response) {
                LOG.debug(">>>>>>>>>>> [requestSaveDeliveryInfo] raw : {}", response.raw().toString());

                if (200 == response.code()) {
                    SaveDeliveryInfoRes res = response.body();
                    if (null != res) {
                        postSaveDeliveryResult(response.body(), -600);
                    } else {
                        postSaveDeliveryResult(null, -900);
                    }
                } else {
                    postSaveDeliveryResult(null, -700);
                }
            }
        });
    }


    public void requestFollowUpAgreement(DeliveryBinding binding, FollowUpAgreementEntity followUpAgreementEntity) {
        // Opens a slot in the follow-up tally, which notifySaveFollowUpResult later closes.
        addRequestCount(1);

        MainActivity activity = binding.getMainActivity();
        DeliveryEntity deliveryEntity = binding.getDeliveryViewModel().getDeliveryLiveData().getValue();

        String orderCompanyCode = "";
        if (null != deliveryEntity) {
            orderCompanyCode = deliveryEntity.getCompanyCode();
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson customGson = gsonBuilder.create();
        // The request JSON stored in the entity is parsed only to read its company code; a missing
        // or empty code stops here with an exit alert.
        SaveFollowUpAgreementInfoReq req = customGson.fromJson(followUpAgreementEntity.getUseInputData(), SaveFollowUpAgreementInfoReq.class);
	    req.gettLBISSUEMMBRNO();
	    String jsonCompanyCode = req.gettLBCNSGCD();

        if (jsonCompanyCode == null || jsonCompanyCode.equals("")) {
            LogUtil.log("jsonCompanyCode == null || jsonCompanyCode.equals()");
            activity.showAlertForAppExit(R.string.main_alert_body_no_request_data, 0);
            return;
        }

        if (orderCompanyCode == null || orderCompanyCode.equals("")) {
            LOG.error("companyCode == null || companyCode.equals(\"\")");
        }

        String companyCode = orderCompanyCode;
        // The order's code is kept only when it matches the JSON code ignoring case and
        // surrounding spaces; otherwise the JSON code is sent. For example, order "A01" with JSON
        // " a01 " keeps "A01", while an empty order code with JSON "B02" sends "B02".
        if (orderCompanyCode == null || !(jsonCompanyCode.trim().equalsIgnoreCase(orderCompanyCode.trim()))) {
            companyCode = jsonCompanyCode;
        }

        requestSaveFollowUpAgreement(companyCode, binding, followUpAgreementEntity);
    }

    public int authorize() {
        return deliveryApi.authorize();
    }

    /** afterRun runs once the request has ended: answer, error or failure. */
    public void requestBankInfo(DeliveryBinding binding, String companyCode, String mngCd, Runnable afterRun) {
        MainActivity activity = binding.getMainActivity();

        // afterRun is called on every path, so it must not be null.
        deliveryApi.requestBCCardBankInfo(companyCode, mngCd, new CallbackAddLoadingDialog<GetBCCardBankInfoRes>(activity) {
            @Override
            public void customError(int errorCode) {
                LOG.error(">>>>>>>>>>> [getBCCardBankInfo] customError");
                afterRun.run();
            }

            @Override
            public void customFailure(Call<GetBCCardBankInfoRes> call, Throwable t) {
                LOG.error(">>>>>>>>>>> [getBCCardBankInfo] raw : customFailure");
                afterRun.run();
            }

            @Override
            public void customResponse(Call<GetBCCardBankInfoRes> call, Response<GetBCCardBankInfoRes> response) {
                LOG.debug(">>>>>>>>>>> [getBCCardBankInfo] raw : {}", response.raw().toString());
                if (200 == response.code()) {
                    GetBCCardBankInfoRes res = response.body();
                    // Bank info is posted only for HTTP 200 with a body that has data; otherwise
                    // the LiveData keeps its previous value.
                    if (null != res && null != res.getData()) {
                        LOG.debug(">>>>>>>>>>>>>>>>>> [BCCardBankInfoRes] {}", res.getData().getIssueMmbrNo());
                        postBankInfo(res);
                    }
                }
                afterRun.run();
            }
        });
    }

    /**
     * These getters expose the mutable LiveData itself, so callers can both observe it and set it.
     */
    public MutableLiveData<GetBCCardBankInfoRes> getBankInfoLiveData() {
        return bankInfoLiveData;
    }

    public MutableLiveData<SaveDeliveryInfoRes> getDeliveryResultLiveData() {
        return deliveryResultLiveData;
    }

    public MutableLiveData<Boolean> getSaveFollowUpLiveData() {
        return saveFollowUpLiveData;
    }
}
