/*
 * Runs a delivery signing session for a calling app. The launching intent's "data" extra holds a
 * JSON request, which onCreate validates and hands to DeliveryViewModel; once that model reports
 * ready, observeViewModel connects LiveData from the delivery, HTTP, report and save view models
 * to the handlers below. When the delivery arrives, authorize runs on a worker thread, followed by
 * a version check, a bank-info request for company code 0007, and a delivery save; the save answer
 * picks the signature panel, renames the ID-card keys in signDataJson and starts the report
 * viewer. The floating button moves from preview to send, the report export result triggers a TIFF
 * save, and completion uploads follow-up agreements before appExit returns a JSON result through
 * setResult and finishes. companyCode, bankCode, documentNo, recipientName and deliveryNo are
 * static, so every instance in the process shares them and they outlive one activity.
 */
package com.torvemex.system.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.GravityCompat;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;

import delivery.DeliveryViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvemex.system.R;
import com.torvemex.system.arch.BaseActivity;
import com.torvemex.system.arch.tools.ResourceUtil;
import com.torvemex.system.arch.tools.VerifyIdentityDialogs;
import com.torvemex.system.databinding.DeliveryBinding;
import com.torvemex.system.db.entity.CompanyEntity;
import com.torvemex.system.db.entity.DeliveryEntity;
import com.torvemex.system.db.entity.DeliveryType2Entity;
import com.torvemex.system.db.entity.DeliveryTypeEntity;
import com.torvemex.system.db.entity.FollowUpAgreementEntity;
import com.torvemex.system.mvm.network.http.service.data.model.api.GetBCCardBankInfoRes;
import com.torvemex.system.mvm.network.http.service.data.model.api.SaveDeliveryInfoRes;
import com.torvemex.system.mvm.ozreport.OzReportViewModel;
import com.torvemex.system.mvm.permission.PermissionCallback;
import com.torvemex.system.mvm.permission.PermissionViewModel;
import com.torvemex.system.service.DataSendJobService;
import com.torvemex.system.util.BitmapUtils;
import com.torvemex.system.util.IdleTimer;
import com.torvemex.system.util.JsonUtil;
import com.torvemex.system.util.LogUtil;
import com.torvemex.system.util.ViewUtils;
import com.torvemex.system.util.WifiReconnector;
import com.torvemex.system.view.layoutId.BcBsLayoutId;
import com.torvemex.system.view.layoutId.BcNhLayoutId;
import com.torvemex.system.view.layoutId.HanaLayoutId;
import com.torvemex.system.view.layoutId.HyundaiLayoutId;
import com.torvemex.system.view.layoutId.KookminLayoutId;
import com.torvemex.system.view.layoutId.LotteLayoutId;
import com.torvemex.system.view.layoutId.NhLayoutId;
import com.torvemex.system.view.layoutId.ShinhanLayoutId;
import com.torvemex.system.view.layoutId.SignatureLayoutId;

import save.SaveViewModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result codes this class passes to setResult: 100 for a finished session, -100 for missing
 * request data, -200 for missing permission, -300 for authorization failures, -400 for a manual
 * exit or missing token, -600 for a server save failure and -1 for an unmapped alert. The
 * navigation listener only closes the drawer.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Used twice: as the extra name read from the launching intent and as the extra name of the
     * result intent built in appExit.
     */
    private static final String KEY_DATA = "data";
    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    /**
     * Key in the result JSON that carries the idType argument of appExit, which is the ID-card
     * code on the success path and an empty string elsewhere.
     */
    private static final String KEY_DELIVERY_CODE = "DLVR_CD";


    /**
     * Report-form keys; convertJsonData renames the incoming LCNS_ keys of the request into these
     * names.
     */
    public  static final String KEY_IDCARD_CODE = "T_RG_IDCARD_CODE";         // 레지스터 신분증 구분코드
    public  static final String KEY_IDCARD_NAME = "T_LB_IDCARD_NAME" ;        // 라벨 신분증 명칭
    public  static final String KEY_IDCARD_DATE = "T_LB_IDCARD_DATE" ;        // 라벨 신분증 발급일
    public  static final String KEY_IDCARD_AUTH = "T_LB_IDCARD_AUTH" ;        // 라벨 신분증 발급기관
    public  static final String KEY_IDCARD_NUM  = "T_LB_IDCARD_NUM"  ;        // 라벨 신분증 번호
    /**
     * Written by convertJsonData with the VALUE of the resource entry whose CODE matches
     * T_RG_IDCARD_CODE; it stays absent when no entry matches.
     */
    public  static final String KEY_IDCARD_TYPE = "T_RG_IDCARD_TYPE" ;        // 레지스터 신분증

    /**
     * Both hold "data:image/png;base64,..." strings of the two panel images, or empty strings when
     * collective signing is declined for codes other than 0019.
     */
    public  static final String KEY_APP_INPUT_NAME = "T_LB_APP_INPUT_NAME" ;
    public  static final String KEY_APP_INPUT_SIGN = "T_LB_APP_INPUT_SIGN" ;

    /**
     * Set to "Y" or "N" by putSignDataJson from the panel's agreement radio group.
     */
    public  static final String KEY_ALL_SIGN  = "T_LB_ALL_SIGN"  ;            // 라벨 일괄서명 여부
    public  static final String KEY_DELIVERY_NM = "T_LB_DELIVERY_NM";
    public  static final String KEY_PRINT_SEQ   = "T_LB_PRINT_SEQ";           // 라벨 출력순번

    /**
     * For company code 0007 only, bankCode is compared with this value, NH_BANK_CODE and
     * HANA_BANK_CODE to choose which panel handleSaveDeliveryInfo shows.
     */
    public static final String BS_BANK_CODE  = "032" ;                        // 부산 은행 코드
    public static final String DEFAULT_CODE_A  = "000" ;
    public static final String CODE_031  = "031" ;
    public static final String NH_BANK_CODE = "011" ;                         // 농협은행 코드
    public static final String DEFAULT_CODE_B  = "000" ;
    public static final String HANA_BANK_CODE = "025" ;                       // 하나 은행 코드

    /**
     * The initial "0000" matches none of the company branches. The value is overwritten from
     * COMPANYCODE in onCreate, onActivityResult and setCompanyCodeJson, and from the delivery
     * entity in handleSaveDeliveryInfo.
     */
    public static String companyCode  = "0000";                               // 회사코드
    /**
     * Changed only by applyBankCardInfo when the bank-info answer has data; otherwise it keeps its
     * last value, which starts at "032".
     */
    public static String bankCode     = "032" ;                               // 은행 코드
    /**
     * Becomes the report id in handleSaveDeliveryInfo, where it is first set to "00000000", then
     * to the entity's order number, then to an eight-character server document number if one is
     * returned.
     */
    public static String documentNo   = "20190102";
    private static String recipientName               = "";
    /**
     * Filled from DELIVERYNO of the request and read back through getDeliveryNo2.
     */
    private static String deliveryNo              = "";                       //송장번호

    static {
        // Runs once, when the class is first loaded. Throwable is caught so that a link error from
        // a missing native library is logged and class loading still completes.
        try {
            System.loadLibrary("skia_android");
            System.loadLibrary("ozrv");
        } catch (Throwable t) {
            LogUtil.error("--loadLibrary Failed!" + t.getLocalizedMessage());
            LogUtil.error("OZ static library loading : " + t.getLocalizedMessage());
            LogUtil.logThrowable(t);
        }
    }

    /**
     * Assigned only in setBinding, and cast to DeliveryBinding there.
     */
    private DeliveryBinding binding;
    /**
     * Starts as the request JSON from the intent. putSignDataJson and updateAuthorizeImages then
     * add signature fields, convertJsonData replaces it with its renamed copy, and the result is
     * handed to the report viewer.
     */
    private JSONObject signDataJson;
    /**
     * View-id set of the active signature panel. initAppView chooses it for most codes, and
     * handleSaveDeliveryInfo chooses it for code 0007. checkAgreeToApplyCollectiveSign,
     * updateAuthorizeImages and the setBitmap methods all dereference it, so it must be set before
     * they run.
     */
    private SignatureLayoutId allSignatureLayoutId;

    private DeliveryViewModel deliveryViewModel;
    /**
     * The HTTP view model; a different class from the DeliveryViewModel above, which holds the
     * locally loaded delivery.
     */
    private com.torvemex.system.mvm.network.http.DeliveryViewModel apiViewModel;
    private PermissionViewModel permissionViewModel;
    private OzReportViewModel ozReportViewModel;
    private SaveViewModel saveViewModel;

    /**
     * showDeliveryInfo sets this to true, and its observer calls authorize, so every emission of
     * the delivery LiveData starts another authorization.
     */
    private MutableLiveData<Boolean> authorizeLiveData = new MutableLiveData<>();

    /**
     * Created lazily by resetIdleTimer on the first touch-down or the first successful save,
     * whichever comes first.
     */
    private IdleTimer idleTimer = null;
    /**
     * Built at field initialization and replaced by stopSessionTimer after a successful save;
     * onDestroy cancels whichever instance is current.
     */
    private IdleTimer sessionTimer = new IdleTimer(this, true);


    private boolean started = false;
    /**
     * Set true by setBitmapSign or setSigned, and checked by onCollectiveSignClick before the
     * signatures are accepted.
     */
    private boolean signed = false;
    /**
     * Guards onSaveCompleteChanged so the follow-up agreements observer is registered once per
     * instance, however often the save-complete LiveData emits.
     */
    private boolean saveCompleteObserved = false;

    private void showAgreeCheckSign(final View view) {

        // For code 0019 the signature popup opens without looking at the agreement. For other
        // codes it opens only when the agreement radio is on Yes; otherwise
        // checkAgreeToApplyCollectiveSign resets the panel's agreement and nothing opens. The view
        // argument is not used.
        if (companyCode.equals("0019")) {

            VerifyIdentityDialogs.showInputSignPopup(binding);

        } else {

                if (checkAgreeToApplyCollectiveSign()) {

                    VerifyIdentityDialogs.showInputSignPopup(binding);
                }
        }
    }

    /** 개별서명  */
    private void  onSignerSignClickInternal(final View view) {

                // Applies the same rule as showAgreeCheckSign, so the recipient image and the
                // signer image react alike to a tap.
                if (companyCode.equals("0019")) {

                    VerifyIdentityDialogs.showInputSignPopup(binding);

                } else {

                    if (checkAgreeToApplyCollectiveSign()) {

                        VerifyIdentityDialogs.showInputSignPopup(binding);
                    }
                }
            }

    /*일괄서명 & 서명저장*/
    private void onCollectiveSignClick(final View view) {

        // Read before the branch because checkAgreeToApplyCollectiveSign also resets the panel
        // agreement when Yes is not selected, even for code 0019.
        final boolean signAgree = checkAgreeToApplyCollectiveSign();
            // Code 0019 needs a signature whatever the agreement says. Other codes need one only
            // when the agreement is Yes, so declining goes on without a signature and with blank
            // image fields.
            if (getCompanyCode2().equals("0019")){
                // 현대 경우
                 if (!signed) {
                    // 서명 필수
                    VerifyIdentityDialogs.showAlert(MainActivity.this,
                            getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_title),
                            getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_body),null);

                     return;
                 }
             } else {
                   if (!signed && signAgree) {
                              VerifyIdentityDialogs.showAlert(MainActivity.this, getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_title), getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_body), null);
                             return;
                     }
             }

          // Writes T_LB_ALL_SIGN and the image fields into signDataJson before the viewer receives
          // it.
          putSignDataJson(signAgree);
          LogUtil.debug(">>>>>>>>>>>>>> [MainActivity companyCode : ]" + companyCode);
          LogUtil.debug(">>>>>>>>>>>>>> [documentNo:{}", documentNo);

        // Code 0001 goes through showOzTypeDialog with the JSON, while every other code starts the
        // report viewer at once.
        if (companyCode.equals("0001")) {
            VerifyIdentityDialogs.showOzTypeDialog(binding, signDataJson);
        } else {
            binding.getOzReportViewModel().initViewer(binding, signDataJson);
            LogUtil.error("++ binding.getOzReportViewModel().initOzReportViewer");
        }

        // Every panel is hidden after the hand-off, including ones that were never shown, so the
        // viewer is not covered whichever panel was active.
        findViewById(R.id.layout_sign_kookmin).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_sign_shinhan).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_sign_lotte).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_sign_nh).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_sign_hyundai).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_sign_bc_bs).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_sign_bc_nh).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_sign_hana).setVisibility(View.INVISIBLE);
    }

    /**
     * Exits with -100, and the server's error message becomes the msg of the result JSON.
     */
    private void onNoRequestDataConfirm(final String s, DialogInterface dialog, int which) {
        appExit(-100, s, "");
    }

    /**
     * Handles the delivery-save answer. A null response or null data shows the connect-failure
     * alert, which ends in a -300 exit. A code other than 1 shows the server message and exits
     * with -100. Code 1 sets up the report id, signature reuse and delivery type name on the
     * report model, then either shows a signature panel or starts the viewer.
     */
    private void handleSaveDeliveryInfo(SaveDeliveryInfoRes saveDeliveryInfoRes) {
        if ((saveDeliveryInfoRes != null) && (saveDeliveryInfoRes.getData() != null)) {
            if (saveDeliveryInfoRes.getCode() == 1) {
                SaveDeliveryInfoRes.Data data = saveDeliveryInfoRes.getData();

                // Fallback used when no delivery entity is present. An entity's order number
                // replaces it, and a server number of exactly eight characters replaces that.
                documentNo = "00000000";

                // The session timer is cancelled and rebuilt here, so the timer that ran until the
                // save answer does not carry over into the signing step.
                stopSessionTimer();

                DeliveryEntity deliveryEntity = deliveryViewModel.getDeliveryLiveData().getValue();
                if (deliveryEntity != null) {
                    documentNo = deliveryEntity.getOrderNo();
                    // companyCode is taken again from the stored delivery, so the branches below
                    // use the entity's code even when the request carried another.
                    companyCode = deliveryEntity.getCompanyCode();
                }

                ozReportViewModel.setCompanyCode(companyCode);

                if (data != null) {
                    String tempDocumentNo = data.getDOCUMENTNO();

                    // Length must be exactly 8: "20240101" would be taken, while "A1" would leave
                    // the order number from the entity in place.
                    if ((tempDocumentNo != null) && (tempDocumentNo.length() == 8)) {
                        documentNo = tempDocumentNo;
                    }

                    SaveDeliveryInfoRes.CnsgPolicy cnsgPolicy = data.cnsgPolicy;
                    if (cnsgPolicy != null) {
                        // A missing cnsgPolicy leaves keep-signatures unset. A null SIGN_REUSE
                        // throws inside the try and is dropped, which has the same effect.
                        try {
                            ozReportViewModel.setKeepSignatures(cnsgPolicy.SIGN_REUSE.equalsIgnoreCase("Y"));
                        } catch (Exception e) {
                        }
                    }
                }

                // Can be null when the entity's order number is null, and then no report id is
                // set.
                if (documentNo != null) {
                    ozReportViewModel.setReportId(documentNo);
                }

                if ((deliveryViewModel.getDeliveryType2LiveData() != null) &&
                        (deliveryViewModel.getDeliveryType2LiveData().getValue() != null)) {
                    ozReportViewModel.setDeliveryTypeName(deliveryViewModel.getDeliveryType2LiveData().getValue().getName());
                }

                // Starts the idle timer for the signing step, creating it if no touch has created
                // it yet.
                resetIdleTimer();

                // Runs before the panel or the viewer is set up, so both see the renamed ID-card
                // keys and T_RG_IDCARD_TYPE.
                convertJsonData();

                // For the listed codes the viewer is not started here; it starts later from the
                // panel's confirm button in onCollectiveSignClick. Code 0007 joins this branch
                // only when bankCode is 032, 011 or 025, so any other bank falls to the else and
                // opens the viewer at once.
                if (getCompanyCode2().equals("0004") || getCompanyCode2().equals("271") ||  //국민카드
                        getCompanyCode2().equals("0001") ||                                //신한카드
                        getCompanyCode2().equals("0011") ||                                //롯데
                        getCompanyCode2().equals("0002") ||                                //NH카드
                        getCompanyCode2().equals("0019") ||                                //현대카드
                        getCompanyCode2().equals("0018") ||                                //하나카드
                        (getCompanyCode2().equals("0007") && (bankCode.equals(BS_BANK_CODE) || bankCode.equals(NH_BANK_CODE)|| bankCode.equals(HANA_BANK_CODE)))) {  //BC(부산/NH)

                    // The three code-0007 checks are independent; at most one can match a single
                    // bankCode. For the other codes in this branch, allSignatureLayoutId stays as
                    // initAppView chose it.
                    if (getCompanyCode2().equals("0007") && bankCode.equals(BS_BANK_CODE)) {
                        LogUtil.debug(">>>>>>>>>>>>>> [ 부산은행 ] "+bankCode);
                        allSignatureLayoutId = new BcBsLayoutId(MainActivity.this);
                        findViewById(R.id.layout_sign_bc_bs).setVisibility(View.VISIBLE);
                        ((TextView)findViewById(allSignatureLayoutId.getNameTextViewId())).setText(getRecipientName());  //수신인명 set
                    } else {
                        findViewById(R.id.layout_sign_bc_bs).setVisibility(View.INVISIBLE);
                    }

                    if (getCompanyCode2().equals("0007") && bankCode.equals(NH_BANK_CODE)) {
                        LogUtil.debug(">>>>>>>>>>>>>> [ 농협은행 ]");
                        LogUtil.debug(">>>>>>>>>>>>>> [observeViewModel] saveDeliveryInfo : {}", saveDeliveryInfoRes.getData());
                        allSignatureLayoutId = new BcNhLayoutId(MainActivity.this);
                        findViewById(R.id.layout_sign_bc_nh).setVisibility(View.VISIBLE);
                        ((TextView)findViewById(allSignatureLayoutId.getNameTextViewId())).setText(getRecipientName()); // 수신인명 set
                    } else {
                        findViewById(R.id.layout_sign_bc_nh).setVisibility(View.INVISIBLE);
                    }

                    if (getCompanyCode2().equals("0007") && (bankCode.equals(HANA_BANK_CODE) )) {
                        findViewById(R.id.layout_sign_hana).setVisibility(View.VISIBLE);
                        allSignatureLayoutId = new HanaLayoutId(MainActivity.this);
                        ((TextView)findViewById(allSignatureLayoutId.getNameTextViewId())).setText(getRecipientName()); // 수신인명 set
                    }

                    ((RadioGroup) findViewById(allSignatureLayoutId.getRadioGroupId())).check(allSignatureLayoutId.getRadioYesId());

                    // Before these listeners are set, the agreement radio is preset to Yes. The
                    // recipient image, the signer image and the confirm button are then bound to
                    // the panel that allSignatureLayoutId currently names.
                    findViewById(allSignatureLayoutId.getImgRecipientId()).setOnClickListener(v -> showAgreeCheckSign(v));
                    findViewById(allSignatureLayoutId.getImgSignId()).setOnClickListener(v -> onSignerSignClickInternal(v));
                    findViewById(allSignatureLayoutId.getBtnSignConfirmId()).setOnClickListener(v -> onCollectiveSignClick(v));

                } else {
                    // Codes without a panel, and code 0007 with an unmatched bank, open the viewer
                    // with the converted JSON right away.
                    LogUtil.error("++ binding.getOzReportViewModel().initOzReportViewer");
                    binding.getOzReportViewModel().initViewer(binding, signDataJson);
                }

            } else {
                // Any code other than 1 counts as a refusal, and the server's message is shown and
                // returned as the result message.
                String errMsg = saveDeliveryInfoRes.getMessage();

                VerifyIdentityDialogs.showAlert(MainActivity.this, MainActivity.this.getString(R.string.main_alert_title_no_request_data), errMsg,
                        (dialog, which) -> {
                            onNoRequestDataConfirm(errMsg, dialog, which);
                        });
            }
        } else {
            // The same path as an authorization connect failure: the alert's confirm saves with
            // -300 and then exits.
            showAlertForAppExit(R.string.main_alert_body_authorize_connect_failure, 0);
        }
    }

    /**
     * Only a true value hides the loading overlay and draws the page arrows; null or false leaves
     * the overlay showing.
     */
    private void onInitializeLiveData(Boolean bool) {
        LogUtil.debug(">>>>>>>>>>>>>> [observeViewModel -> getInitializeLiveData]");

        if ((bool != null) && bool) {
            findViewById(R.id.fl_loading).setVisibility(View.GONE);

            showPageNavi();
        }
    }

    /**
     * The page string is ignored; the arrows are redrawn from the report model's current position.
     */
    private void onPageNaviChanged(String str) {
        showPageNavi();
    }

    /**
     * A true export result starts the TIFF save. Its completion arrives through the save-complete
     * LiveData handled in onSaveCompleteChanged.
     */
    private void onTiffSaved(Boolean bool) {
        LogUtil.debug(">>>>>>>>>>>>>> [observeViewModel -> getTiffSavedMutableLiveData] bool : {}", bool);
        if ((bool != null) && bool) {
            saveViewModel.saveTiff(binding);
        }
    }

    /**
     * The raw list is cast element by element, and one follow-up request is sent per entity. The
     * first result to reach onFollowUpInfoSaved calls appExit.
     */
    private void onFollowUpAgreementsLoaded(List list) {
        if ((list != null) && !list.isEmpty()) {
            for (Object obj : list) {
                LogUtil.debug(">>>>>>>>>>>>>> [FollowUpAgreementEntity] ");

                apiViewModel.requestFollowUpAgreement(binding, (FollowUpAgreementEntity) obj);
            }
        }
    }

    /**
     * Any emission, true or false, registers the follow-up agreements observer on its first
     * arrival; the flag stops any second registration.
     */
    private void onSaveCompleteChanged(Boolean bool) {
        LogUtil.debug(">>>>>>>>>>>>>> [observeViewModel -> getSaveCompleteLiveData] bool : " + bool);
        if (!saveCompleteObserved) {
            saveCompleteObserved = true;

            saveViewModel.getFollowUpAgreementsLiveData().observe(this, list -> onFollowUpAgreementsLoaded(list));
        }
    }

    private void onFollowUpInfoSaved(Boolean bool) {
        LogUtil.debug(">>>>>>>>>>>>>> [observeViewModel -> getSaveFollowUpAgreementInfoMutableLiveData] {}", bool);
        // The ID-card code is taken from the report model, not from signDataJson, and is returned
        // as DLVR_CD on both paths below.
        String str = ozReportViewModel.getIdCardCode();

        LogUtil.debug(">>>>>>>>>>>>>> [idtype : {} , result : {}]", str, bool);

        // Both outcomes exit with code 100 and the same success message. A failed upload leaves
        // its agreement stored and schedules the background resend. The ID-card code goes into
        // the result as DLVR_CD.
        if ((bool != null) && bool) {
            String msg = MainActivity.this.getString(R.string.main_response_message_application_success_exit);

            appExit(100, msg, str);
            LogUtil.debug(">>>>>>>>>>>>>> [정상적인 생성 완료]");

        } else {
            DataSendJobService.schedule2(this);
            String msg = MainActivity.this.getString(R.string.main_response_message_application_success_exit);
            appExit(100, msg, str);
            LogUtil.debug(">>>>>>>>>>>>>> [비정상적인 생성 오류 발생으로 다음생성에 DB데이터로 생성]");
        }
    }

    /**
     * Confirming the back-button dialog returns -400 with the manual-exit message and an empty
     * ID-card code.
     */
    private void onManualExitConfirm(DialogInterface dialog, int which) {
        String resultMessage = getString(R.string.main_response_message_application_manual_exit);
        appExit(-400, resultMessage, "");
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens the system unknown-sources screen for this package. Request code 1234 routes the
     * return to onActivityResult, which continues startup there.
     */
    private void openUnknownSourcesSettings(DialogInterface dialog, int which) {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                .setData(Uri.parse(String.format("package:%s", getPackageName()))), 1234);
    }

    /**
     * Declining the install-permission dialog leads to the no-permission alert, whose confirm
     * exits with -200.
     */
    private void onNoPermissionConfirm(DialogInterface dialog, int which) {
        showAlertForAppExit(R.string.main_alert_body_no_permission, -200);
    }

    /**
     * observeViewModel and initAppView run in one call, so the panel ids are set before the save
     * answer, which only comes after authorization and network calls, reaches
     * handleSaveDeliveryInfo.
     */
    private void onDeliveryReady(Boolean bool) {
        if ((bool != null) && bool) {
            observeViewModel();
            initAppView();
        }
    }

    /**
     * The saved flag is not examined; whether or not the save succeeded, the activity exits with
     * the code and message chosen by showAlertForAppExit.
     */
    private void onAlertAppExit(int requestCode, final String responseMessage, final Boolean saved) {
        appExit(requestCode, responseMessage, "");
    }

    /**
     * The no-permission, no-request-data and server-save-failure alerts exit at once. Every other
     * message id, such as the authorization failures, first calls saveWithCode and exits only when
     * the result LiveData emits. For example, a connect failure saves with -300 and then calls
     * appExit(-300, ...).
     */
    private void onAlertActionConfirm(int messageId, final int requestCode, final String responseMessage, DialogInterface dialog, int which) {
        switch (messageId) {
            case R.string.main_alert_body_no_permission:
            case R.string.main_alert_body_no_request_data:
            case R.string.main_alert_body_server_data_save_failure:
                appExit(requestCode, responseMessage, "");
                break;
            default:
                saveViewModel.saveWithCode(binding, requestCode);

                // A new observer is added each time this branch runs, and each one calls appExit
                // when the result arrives.
                saveViewModel.getResultLiveData().observe(this, saved -> onAlertAppExit(requestCode, responseMessage, saved));
                break;
        }
    }

    /**
     * Produces the result JSON with the code as a string. For example, appExit(100, "ok", "01")
     * yields {"code":"100","msg":"ok","DLVR_CD":"01"}. The catch assembles the same three fields
     * by hand if JSONObject.put throws.
     */
    private String makeResultMessage(int code, String msg, String idType) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.makeResultMessage] ");
        String ret = "";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CODE, code + "");
            jsonObject.put(KEY_MSG, msg);
            jsonObject.put(KEY_DELIVERY_CODE, idType);

            ret =  jsonObject.toString();
            LogUtil.debug(">>>>>>>>>>> [makeResultMessage] " + ret);

        } catch (JSONException e) {
            e.printStackTrace();

            ret = "{\"" + KEY_CODE + "\":\"" + code + "\", \"" + KEY_MSG + "\":\"" + msg + "\",\"" + KEY_DELIVERY_CODE + "\":\"" + idType + "\"}";
            LogUtil.debug(">>>>>>>>>>> [makeResultMessage] " + ret);
        }

        return ret;
    }

    private void observeViewModel() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.observeViewModel] ");

        // Registered before the delivery observer, so the authorize trigger that showDeliveryInfo
        // sets already has its observer.
        authorizeLiveData.observe(this, authorizeRequested -> onAuthorizeRequested(authorizeRequested));

        deliveryViewModel.getCompanyLiveData().observe(this, entity -> showCompanyLogo(entity));

        // Uses the request's COMPANYCODE set in onCreate or onActivityResult. Code 271 alone shows
        // the first delivery-type entity; every other code shows DeliveryType2Entity.
        if (companyCode.equals("271")) {
            deliveryViewModel.getDeliveryTypeLiveData().observe(this, entity -> showDeliveryType(entity));
        } else {
            deliveryViewModel.getDeliveryType2LiveData().observe(this, entity -> showDeliveryType2(entity));
        }

        deliveryViewModel.getDeliveryLiveData().observe(this, entity -> showDeliveryInfo(entity));

        // The bank-info answer only updates the static bankCode, which handleSaveDeliveryInfo
        // reads for code 0007.
        apiViewModel.getBankInfoLiveData().observe(this, getBCCardBankInfoRes -> applyBankCardInfo(getBCCardBankInfoRes));
        apiViewModel.getDeliveryResultLiveData().observe(this, saveDeliveryInfoRes -> handleSaveDeliveryInfo(saveDeliveryInfoRes));

        ozReportViewModel.getReadyLiveData().observe(this, ready -> onInitializeLiveData(ready));
        ozReportViewModel.getPageChangeLiveData().observe(this, navi -> onPageNaviChanged(navi));
        ozReportViewModel.getExportResultLiveData().observe(this, bool -> onTiffSaved(bool));

        saveViewModel.getSaveCompleteLiveData().observe(this, saveComplete -> onSaveCompleteChanged(saveComplete));

        apiViewModel.getSaveFollowUpLiveData().observe(this, bool -> onFollowUpInfoSaved(bool));
    }

    /**
     * Encodes both panel images as PNG data-URI strings and stores them in signDataJson under the
     * two app-input keys. A JSONException is printed and leaves the earlier values in place.
     */
    private void updateAuthorizeImages() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.addInputSignImage]");

        ImageView recipientSignImageView = (ImageView) findViewById(allSignatureLayoutId.getImgRecipientId());
        ImageView signerSignImageView = (ImageView) findViewById(allSignatureLayoutId.getImgSignId());

        String recipientBase64 = "data:image/png;base64," + BitmapUtils.encodeImageToBase64(recipientSignImageView);
        String signBase64 = "data:image/png;base64," + BitmapUtils.encodeImageToBase64(signerSignImageView);
        LogUtil.debug("recipientBase64 size : " + recipientBase64.length());
        LogUtil.debug("signBase64 size : " + signBase64.length());

        try {
            signDataJson.put(MainActivity.KEY_APP_INPUT_NAME, recipientBase64);

            signDataJson.put(MainActivity.KEY_APP_INPUT_SIGN, signBase64);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For code 0019 both images are always stored, and only the Y/N flag follows the agreement.
     * For other codes the images are stored only on Yes; on No both image fields are set to empty
     * strings.
     */
    private void putSignDataJson(boolean signAgree) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.putSignDataJson]"+signAgree);

        try {
            if (companyCode.equals("0019")) {
                //일괄서명 동의 - Y/N -> T_LB_ALL_SIGN
                updateAuthorizeImages();
                if (signAgree) {
                    // 서명동의
                    signDataJson.put(KEY_ALL_SIGN, "Y");
                }  else {
                    // 서명 비동의
                    signDataJson.put(KEY_ALL_SIGN, "N");
                }
            } else {

                if (signAgree) {
                    signDataJson.put(KEY_ALL_SIGN, "Y");

                    updateAuthorizeImages();
                }  else {
                    signDataJson.put(KEY_ALL_SIGN, "N");

                    signDataJson.put(KEY_APP_INPUT_NAME, "");
                    signDataJson.put(KEY_APP_INPUT_SIGN, "");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs apiViewModel.authorize on a new thread, because its result is only read after the call
     * returns, and then posts the outcome to the UI thread for the dialogs and view-model calls.
     */
    private void authorize() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.authorize]");

        (new Thread(new Runnable() {

            @Override
            public void run() {
                // authorize runs off the main thread, and its result is handled on the UI
                // thread. 0 proceeds, -1 means connect failure, -2 means error code, anything else
                // means authorization failed. All three failure alerts exit with -300.
                final int authResult = apiViewModel.authorize();

                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (authResult == 0) {
                            // After the version check, code 0007 first requests bank info and
                            // requests the delivery save once that request has ended, so its panel
                            // is chosen from the answered bank code. Other codes save at once.
                            apiViewModel.checkAppVersion(MainActivity.this.binding.getMainActivity(), new Runnable() {
                                public void run() {
                                    // authorizeLiveData is set only in showDeliveryInfo, so by the
                                    // time this runs the delivery LiveData has already delivered
                                    // an entity to read here.
                                    String companycode = MainActivity.this.binding.getDeliveryViewModel().getDeliveryLiveData().getValue().getCompanyCode();
                                    Runnable saveDelivery = () -> apiViewModel.requestSaveDelivery(binding, MainActivity.this.binding.getDeliveryViewModel().getDeliveryLiveData().getValue());
                                    if (companycode.equals("0007")) {
                                        apiViewModel.requestBankInfo(binding, MainActivity.this.binding.getDeliveryViewModel().getDeliveryLiveData().getValue().getCompanyCode(), MainActivity.this.binding.getDeliveryViewModel().getDeliveryLiveData().getValue().getDeliveryNo(), saveDelivery);
                                    } else {
                                        saveDelivery.run();
                                    }

                                }
                            });
                        } else if (authResult == -1) {
                            MainActivity.this.showAlertForAppExit(R.string.main_alert_body_authorize_connect_failure, 0);
                        } else if (authResult == -2) {
                            MainActivity.this.showAlertForAppExit(R.string.main_alert_body_authorize_error_code, 0);
                        } else {
                            MainActivity.this.showAlertForAppExit(R.string.main_alert_body_authorize_failed, 0);
                        }
                    }
                });
            }
        })).start();
    }


    /** 서명추가동의 - 개별서명시*/
    private boolean checkAgreeToApplyCollectiveSign() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.checkAgreeToApplyCollectiveSign]");
        // Returns true only when the checked radio button is the panel's Yes id. With No checked,
        // or nothing checked (id -1), the panel's agreement is reset and false is returned.
        boolean isChecked = false;

        RadioGroup radioGroup = (RadioGroup) findViewById(allSignatureLayoutId.getRadioGroupId());

        int id = radioGroup.getCheckedRadioButtonId();

        if (id == allSignatureLayoutId.getRadioYesId()) {
            isChecked = true;
        } else {
            allSignatureLayoutId.resetAgreement();
        }

        return isChecked;
    }

    /**
     * The callback's onGranted or onDenied decides how startup goes on; here it is only called
     * from onActivityResult.
     */
    private void checkAppPermissionGranted(PermissionCallback permissionCallback) {
         LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.checkAppPermissionGranted]");

        permissionViewModel.requestPermissions(this, permissionCallback);
    }

    /**
     * Checks seven request keys for presence and non-empty text. There is no early return, so each
     * missing key shows its own exit alert, and the result is false if any key failed. NAME is not
     * among the checked keys.
     */
    private boolean checkValidateJsonData(JsonObject json) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.checkValidateJsonData] {}", json);

        boolean ret = true;

        if ((json.get("DELIVERYNO") == null) || json.get("DELIVERYNO").getAsString().equals("")) {
            LogUtil.debug("checkValidateJsonData : 1");
            ret = false;

            showAlertForAppExit(R.string.main_alert_body_no_request_data, -100);
        }

        if ((json.get("ISSUEDATE") == null) || json.get("ISSUEDATE").getAsString().equals("")) {
            LogUtil.debug("checkValidateJsonData : 2");
            ret = false;

            showAlertForAppExit(R.string.main_alert_body_no_request_data, -100);
        }

        if ((json.get("REGNO") == null) || json.get("REGNO").getAsString().equals("")) {
            LogUtil.debug("checkValidateJsonData : 3");
            ret = false;

            showAlertForAppExit(R.string.main_alert_body_no_request_data, -100);
        }

        if ((json.get("DELIVERYCODE") == null) || json.get("DELIVERYCODE").getAsString().equals("")) {
            LogUtil.debug("checkValidateJsonData : 4");
            ret = false;

            showAlertForAppExit(R.string.main_alert_body_no_request_data, -100);
        }

        if ((json.get("COMPANYCODE") == null) || json.get("COMPANYCODE").getAsString().equals("")) {
            LogUtil.debug("checkValidateJsonData : 5");
            ret = false;

            showAlertForAppExit(R.string.main_alert_body_no_request_data, -100);
        }


        if((json.get("DELIVERYTYPE") == null) || json.get("DELIVERYTYPE").getAsString().equals("")) {
            LogUtil.debug("checkValidateJsonData : 6");
            ret = false;

            showAlertForAppExit(R.string.main_alert_body_no_request_data, -100);
        }


        if((json.get("ORDERNO") == null) || json.get("ORDERNO").getAsString().equals("")) {
            LogUtil.debug("checkValidateJsonData : 7");
            ret = false;

            showAlertForAppExit(R.string.main_alert_body_no_request_data, -100);
        }

        return ret;
    }
    /**
     * Renames keys by plain text replacement on the serialized JSON. For example, "LCNS_NO":"123"
     * becomes "T_LB_IDCARD_NUM":"123", because the pattern includes the quotes and colon. The ID
     * code is then looked up in a resource array to set T_RG_IDCARD_TYPE. Any exception keeps the
     * previous signDataJson whole, with its LCNS_ keys unrenamed.
     */
    private void convertJsonData() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.convertJsonData] {}", signDataJson.toString());

        String jsonConvert = signDataJson.toString();

        jsonConvert = jsonConvert.replace("\"LCNS_DIV\":", "\"T_RG_IDCARD_CODE\":")
                .replace("\"LCNS_NAME\":", "\"T_LB_IDCARD_NAME\":")
                .replace("\"LCNS_ISSUE_YMD\":", "\"T_LB_IDCARD_DATE\":")
                .replace("\"LCNS_ISSUE_ORGAN\":", "\"T_LB_IDCARD_AUTH\":")
                .replace("\"LCNS_NO\":", "\"T_LB_IDCARD_NUM\":");

        try {
            JSONObject jsonObject = new JSONObject(jsonConvert);

            // A request without LCNS_DIV has no T_RG_IDCARD_CODE after the rename, so this throws
            // and the whole conversion is dropped.
            String id_code = jsonObject.getString("T_RG_IDCARD_CODE");

            JSONArray allIdentityTypeJsonArray = null;

            // Codes 0004 and 271 use their own identity-type array. For four listed ID names, the
            // number field is overwritten with the name text.
            if (getCompanyCode2().equals("0004") || getCompanyCode2().equals("271") ) {   //국민카드..

                allIdentityTypeJsonArray  = JsonUtil.getJsonArray(MainActivity.this, R.string.main_alert_verify_identity_type_all_data_kookmin);
                String name = jsonObject.getString("T_LB_IDCARD_NAME");

                if (name.trim().equalsIgnoreCase("외국국적동포거소신고증") || name.trim().equalsIgnoreCase("외국인등록증")|| name.trim().equalsIgnoreCase("재외국민주민등록증") || name.trim().equalsIgnoreCase("영주증")) {
                    jsonObject.put("T_LB_IDCARD_NUM", jsonObject.getString("T_LB_IDCARD_NAME"));
                }

            } else {
                allIdentityTypeJsonArray  = JsonUtil.getJsonArray(MainActivity.this, R.string.main_alert_verify_identity_type_all_data);
            }

            LogUtil.debug("allIdentityTypeJsonArray : " + allIdentityTypeJsonArray.toString());

            // Codes are compared after trimming both sides, and the first match wins; with no
            // match, T_RG_IDCARD_TYPE is not added.
            for (int i = 0; i < allIdentityTypeJsonArray.length(); i++) {
                JSONObject tmp_json_obj = JsonUtil.getJsonObject(allIdentityTypeJsonArray, i);

                LogUtil.debug("tmp_json_obj : " + tmp_json_obj.toString());

                String tmp_code = tmp_json_obj.getString("CODE");

                LogUtil.debug("id_code : " + id_code.trim() + " tmp_code : " + tmp_code.trim());

                if (tmp_code.trim().equals(id_code.trim())) {
                    jsonObject.put("T_RG_IDCARD_TYPE", tmp_json_obj.getString("VALUE"));
                    break;
                }
            }

            signDataJson = jsonObject;

        } catch (Exception ex) {
                ex.printStackTrace();
        }
        
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.convertJsonData OK ] {}", signDataJson.toString());
    }

    /**
     * Reads the static flag that onResume sets and onPause clears.
     */
    public static boolean isActivityResumed() {
        return resumed;
    }

    private static boolean resumed = false;

    /**
     * Binds the preview, cancel and page-arrow buttons and shows the panel for the current company
     * code. Code 0007 gets no panel here, so allSignatureLayoutId stays unset until
     * handleSaveDeliveryInfo knows the bank. An unlisted code hides all panels.
     */
    private void initAppView() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.initAppView]");

        FrameLayout cancelFrameLayout = (FrameLayout) findViewById(R.id.main_preview_framelayout_cancel);
        FloatingActionButton cancelFloatingActionButton = (FloatingActionButton) findViewById(R.id.main_preview_button_cancel);

        FloatingActionButton fabButton = (FloatingActionButton) findViewById(R.id.fab);
        TextView fabTextView = (TextView) findViewById(R.id.fab_txt);

        // The cancel button only appears after a preview; confirming its dialog returns the viewer
        // to input mode through onCompleteConfirm.
        cancelFloatingActionButton.setOnClickListener(v -> showInputViewDialog(fabTextView, fabButton, cancelFrameLayout, v));

        fabButton.setOnClickListener(v -> onFabClick(fabTextView, fabButton, cancelFrameLayout, v));

        findViewById(R.id.main_button_left).setOnClickListener(v -> onLeftPageNaviClick(v));
        findViewById(R.id.main_button_right).setOnClickListener(v -> onRightPageNaviClick(v));

        if (getCompanyCode2().equals("0004") || getCompanyCode2().equals("271")) {
            findViewById(R.id.layout_sign_kookmin).setVisibility(View.VISIBLE);
            allSignatureLayoutId = new KookminLayoutId(MainActivity.this);

            ((TextView)findViewById(allSignatureLayoutId.getNameTextViewId())).setText(getRecipientName());  //수신인명

        } else {
            if (getCompanyCode2().equals("0001")) {   //신한카드
                findViewById(R.id.layout_sign_shinhan).setVisibility(View.VISIBLE);
                allSignatureLayoutId = new ShinhanLayoutId(MainActivity.this);
                ((TextView)findViewById(allSignatureLayoutId.getNameTextViewId())).setText(getRecipientName());  //수신인명 set

            } else if (getCompanyCode2().equals("0011")) { //롯데카드

                findViewById(R.id.layout_sign_lotte).setVisibility(View.VISIBLE);
                allSignatureLayoutId = new LotteLayoutId(MainActivity.this);
                ((TextView)findViewById(allSignatureLayoutId.getNameTextViewId())).setText(getRecipientName());  //수신인명 set

            } else if (getCompanyCode2().equals("0007")) {   //BC카드(부산/NH)-다른 로직

            } else if (getCompanyCode2().equals("0002")) {  //NH카드
                findViewById(R.id.layout_sign_nh).setVisibility(View.VISIBLE);
                allSignatureLayoutId = new NhLayoutId(MainActivity.this);
                ((TextView)findViewById(allSignatureLayoutId.getNameTextViewId())).setText(getRecipientName());   //수신인명 set
            } else if (getCompanyCode2().equals("0019")) {  //현대카드

                findViewById(R.id.layout_sign_hyundai).setVisibility(View.VISIBLE);
                allSignatureLayoutId = new HyundaiLayoutId(MainActivity.this);
                ((TextView)findViewById(allSignatureLayoutId.getNameTextViewId())).setText(getRecipientName());  //수신인 set
            } else if (getCompanyCode2().equals("0018")) {  //하나카드
                findViewById(R.id.layout_sign_hana).setVisibility(View.VISIBLE);
                allSignatureLayoutId = new HanaLayoutId(MainActivity.this);
                ((TextView)findViewById(allSignatureLayoutId.getNameTextViewId())).setText(getRecipientName());  //수신인 set

            } else {
                findViewById(R.id.layout_sign_kookmin).setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_sign_shinhan).setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_sign_lotte).setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_sign_bc_bs).setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_sign_bc_nh).setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_sign_nh).setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_sign_hyundai).setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_sign_hana).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Must run before deliveryViewModel.init and observeViewModel, which both use these fields.
     * Each model is also put on the binding so the layout and other classes can reach it through
     * binding getters.
     */
    private void initViewModel() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.initViewModel]");

        apiViewModel = getViewModel(com.torvemex.system.mvm.network.http.DeliveryViewModel.class);
        permissionViewModel = getViewModel(PermissionViewModel.class);
        deliveryViewModel = getViewModel(DeliveryViewModel.class);
        ozReportViewModel = getViewModel(OzReportViewModel.class);
        saveViewModel = getViewModel(SaveViewModel.class);

        binding.setMainActivity(this);
        binding.setHttpViewModel(apiViewModel);
        binding.setPermissionViewModel(permissionViewModel);
        binding.setDeliveryViewModel(deliveryViewModel);
        binding.setOzReportViewModel(ozReportViewModel);
        binding.setFollowUpAgreementViewModel(saveViewModel);
    }

    private void invisiblePageNavi() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.invisiblePageNavi]");

        findViewById(R.id.main_button_left).setVisibility(View.INVISIBLE);
        findViewById(R.id.main_button_right).setVisibility(View.INVISIBLE);
    }

    private void onRightPageNaviClick(View v) {
        ozReportViewModel.nextPage();
    }

    /**
     * Reverses onPreviewConfirm: the viewer is reset for input, the button label goes back to
     * complete, which makes the next button click a preview again, the cancel button is hidden and
     * the arrows are redrawn.
     */
    private void onCompleteConfirm(TextView fabTextView, FloatingActionButton fabButton, FrameLayout cancelFrameLayout, DialogInterface dialog, int which) {
        ozReportViewModel.resetViewer();

        fabTextView.setText(R.string.main_button_complete);
        fabButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_deep_purple_300)));
        cancelFrameLayout.setVisibility(View.INVISIBLE);

        showPageNavi();
    }

    private void showInputViewDialog(TextView fabTextView, FloatingActionButton fabButton, FrameLayout cancelFrameLayout, final View view) {
        VerifyIdentityDialogs.showAlert(this, getString(R.string.main_alert_input_view_title), getString(R.string.main_alert_input_view_body),
                (dialog, which) -> {
                    onCompleteConfirm(fabTextView, fabButton, cancelFrameLayout, dialog, which);
                });
    }

    //미리보기
    private void onPreviewConfirm(TextView fabTextView, FloatingActionButton fabButton, FrameLayout cancelFrameLayout, DialogInterface dialog, int which) {
          // Locks the report input and relabels the button as send, so the next click in
          // onFabClick takes the send branch; the page arrows stay hidden while in this mode.
          ozReportViewModel.lockInput();
          fabTextView.setText(R.string.main_button_send);
          fabButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_blue_300)));   //미리보기 확인 클릭시 전송버튼 색깔변경
          cancelFrameLayout.setVisibility(View.VISIBLE);
          invisiblePageNavi();
    }

    //전송버튼
    private void onSendConfirm(DialogInterface dialog, int which) {
        // The idle timer is cancelled and the dialog closed before logInputTrigger, after which
        // the session timer gets its short timeout.
        cancelIdleTimer();
        dialog.dismiss();

        ozReportViewModel.logInputTrigger();
        sessionTimer.scheduleShortTimeout();
    }

    private static void onSendCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The button's label decides the mode. A label equal to the complete string, ignoring case,
     * opens the preview dialog; any other label opens the send confirmation. After
     * onPreviewConfirm relabels the button as send, the next click sends.
     */
    private void onFabClick(TextView fabTextView, FloatingActionButton fabButton, FrameLayout cancelFrameLayout, final View view) {

        String completeString = getString(R.string.main_button_complete);
        String fabTextString = fabTextView.getText().toString();
        LogUtil.debug("fab button click : " + fabTextString);

        if (completeString.equalsIgnoreCase(fabTextString)) {
            VerifyIdentityDialogs.showAlert(this, getString(R.string.main_alert_preview_title), getString(R.string.main_alert_preview_body),
                    (dialog, which) -> {
                        onPreviewConfirm(fabTextView, fabButton, cancelFrameLayout, dialog, which);
                    });
        } else {
            LogUtil.debug(">>>>>>>>>>>>>> 전송버튼 클릭 이벤트 발생 세팅");
            VerifyIdentityDialogs.showConfirmDialog(this, getString(R.string.main_alert_send_title), getString(R.string.main_alert_send_body),
                    (dialog, which) -> {
                        onSendConfirm(dialog, which);
                    },
                    (dialog, which) -> {
                        onSendCancel(dialog, which);
                    });
        }
    }

    private void onLeftPageNaviClick(View v) {
        ozReportViewModel.prevPage();
    }

    /**
     * The value is ignored; any emission starts a new authorization thread.
     */
    private void onAuthorizeRequested(Boolean bool) {
        authorize();
    }

    private void showCompanyLogo(CompanyEntity entity) {
        LogUtil.debug(">>>>>>>>>>>>>> [observeViewModel]");
        if (entity != null) {
            String resName = String.format("@drawable/logo_customer_%s", entity.getCode());
            binding.navHeader.customerLogo.setImageDrawable(ResourceUtil.loadDrawable(this, resName));
        }
    }

    private void showDeliveryType(DeliveryTypeEntity entity) {
        LogUtil.debug(">>>>>>>>>>>>>> [observeViewModel] deliveryTypeEntity");
        if (entity != null) {
            // Header text takes the form "label : name [code]".
            binding.navHeader.deliveryType.setText(String.format("%s : %s [%s]",
                    ResourceUtil.getStringById(this, R.string.txt_delivery_type), entity.getName(), entity.getCode()));
        }
    }

    private void showDeliveryType2(DeliveryType2Entity entity) {
        LogUtil.debug(">>>>>>>>>>>>>> [observeViewModel] DeliveryType2Entity");

        if (entity != null) {
            binding.navHeader.deliveryType.setText(String.format("%s : %s [%s]",
                    ResourceUtil.getStringById(this, R.string.txt_delivery_type), entity.getName(), entity.getCode()));
        }
    }

    /**
     * Fills the drawer header from the delivery entity, then sets the authorize trigger, so
     * showing a delivery is what starts the authorization chain.
     */
    private void showDeliveryInfo(DeliveryEntity entity) {
        LogUtil.debug(">>>>>>>>>>>>>> [observeViewModel] deliveryEntity deliveryNo : {}", entity.getDeliveryNo());

        binding.navHeader.carrierCode.setText(String.format("%s : %s", ResourceUtil.getStringById(this, R.string.txt_carrier_code), entity.getDeliveryCode()));
        binding.navHeader.deliveryNoFormat.setText(entity.getDeliveryNoFormat());
        binding.navHeader.companyMemo.setText(entity.getCompanyMemo());

        authorizeLiveData.setValue(true);
    }

    /**
     * Static because it only writes the static bankCode. An answer without data leaves the earlier
     * bank code in place.
     */
    private static void applyBankCardInfo(GetBCCardBankInfoRes getBCCardBankInfoRes) {
        LogUtil.debug(">>>>>>>>>>>>>> [observeViewModel] getBCCardBankInfo : " + getBCCardBankInfoRes.toString());

        if (getBCCardBankInfoRes.getData() != null) {
            bankCode = getBCCardBankInfoRes.getData().getIssueMmbrNo();
        }
    }

    /**
     * Every exit path ends here. The result code passed to setResult equals code, and the JSON
     * from makeResultMessage goes under the "data" extra. For example, appExit(-100, msg, "")
     * returns result code -100.
     */
    public void appExit(int code, String msg, String idType) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.appExit] ");

        Intent intent = new Intent();
        intent.putExtra(KEY_DATA, makeResultMessage(code, msg, idType));

        setResult(code, intent);
        finish();
    }

    private void stopSessionTimer() {
        // cancel() ends a timer for good, so a fresh one stands ready for the send step.
        sessionTimer.cancel();
        sessionTimer = new IdleTimer(this, true);
    }

    /**
     * Creates the timer on first use, then restarts it. It is called on every touch-down and after
     * a successful save.
     */
    public void resetIdleTimer() {
        if (idleTimer == null) {
            idleTimer = new IdleTimer(this, "MainActivity");
        }

        idleTimer.restart();
    }

    public void cancelIdleTimer() {
        if (idleTimer != null) {
            idleTimer.cancel();
        }
    }

    public void setAllSignatureLayoutId(SignatureLayoutId signatureLayoutId) {
        allSignatureLayoutId = signatureLayoutId;
    }

    /**
     * Crops transparent borders, then makes white pixels transparent before showing the recipient
     * image. Unlike setBitmapSign, it does not set signed.
     */
    public void setBitmapRecipient(Bitmap bitmap) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.setBitmapRecipient]");

        ((ImageView) findViewById(allSignatureLayoutId.getImgRecipientId())).setImageBitmap(
                BitmapUtils.makeWhitePixelsTransparent(BitmapUtils.cropTransparentBorders(bitmap)));
    }

    public void setBitmapSign(Bitmap bitmap) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.setBitmapSign]");

        ((ImageView) findViewById(allSignatureLayoutId.getImgSignId())).setImageBitmap(
                BitmapUtils.makeWhitePixelsTransparent(BitmapUtils.cropTransparentBorders(bitmap)));

        // This flag is what lets onCollectiveSignClick pass its signature check.
        signed = true;
    }

    /**
     * Parses the given JSON and replaces the static companyCode with its COMPANYCODE value.
     */
    public void setCompanyCodeJson(String jsonString) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.setCompanyCodeJson] ");
        companyCode = JsonUtil.getString(JsonUtil.parse(jsonString), "COMPANYCODE");
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.onNavigationItemSelected] ");

        // The item id is read and discarded: every item only closes the drawer and reports the
        // selection as handled.
        item.getItemId();

        binding.drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Maps the report's page position to the arrows: 0 hides both, 1 shows only left, 2 shows only
     * right, and 3 shows both. Any other value leaves the arrows as they were.
     */
    public void showPageNavi() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.drawPageNavi]");

        int pos = ozReportViewModel.getPagePosition();

        switch (pos) {
            case 0:
                invisiblePageNavi();
                break;
            case 1:
                findViewById(R.id.main_button_left).setVisibility(View.VISIBLE);
                findViewById(R.id.main_button_right).setVisibility(View.INVISIBLE);
                break;
            case 2:
                findViewById(R.id.main_button_left).setVisibility(View.INVISIBLE);
                findViewById(R.id.main_button_right).setVisibility(View.VISIBLE);
                break;
            case 3:
                findViewById(R.id.main_button_left).setVisibility(View.VISIBLE);
                findViewById(R.id.main_button_right).setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public SignatureLayoutId getAllSignatureLayoutId() {
        return allSignatureLayoutId;
    }

    /**
     * Parses the given JSON and takes its NAME value as the static recipient name shown in the
     * panels.
     */
    public void setRecipientName(String jsondata) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.setRecipientName] {} ", jsondata);  //recipientName setting하는 부분
        recipientName = JsonUtil.getString(JsonUtil.parse(jsondata), "NAME");
    }

    /**
     * The base class binds activity_main; setBinding casts the result to DeliveryBinding, so the
     * layout must produce that binding class.
     */
    @Override
    protected <T extends ViewDataBinding> T createBinding() {
        return inflateContentBinding(R.layout.activity_main);
    }

    public DeliveryBinding getBinding() {
        return binding;
    }

    public SaveViewModel getViewModel() {
        return saveViewModel;
    }

    /**
     * Maps an alert body id to a title, a body, a result message and an exit code. The code
     * defaults to -300, so the three authorization alerts use it. For example, the no-permission
     * id gives -200, and an unknown id gives -1 with "N/A" texts. The confirm button then goes to
     * onAlertActionConfirm.
     */
    public void showAlertForAppExit(int messageId, int errorCode) {
        LogUtil.info(">>>>>>>>>>>>>> [MainActivity.showAlertForAppExit]");

        int requestCode = -300;
        String title;
        String body;
        String responseMessage;

        if (R.string.main_alert_body_authorize_connect_failure == messageId) {
            title = getString(R.string.main_alert_title_authorize_connect_failure);
            body = getString(R.string.main_alert_body_authorize_connect_failure);
            responseMessage = getString(R.string.main_response_message_authorize_connect_failure);
        } else if (R.string.main_alert_body_authorize_error_code == messageId) {
            title = getString(R.string.main_alert_title_authorize_error_code);
            body = getString(R.string.main_alert_body_authorize_error_code);
            // errorCode is used only as the format argument of this message; the authorize path
            // passes 0.
            responseMessage = getString(R.string.main_response_message_authorize_error_code, errorCode);
        } else if (R.string.main_alert_body_authorize_failed == messageId) {
            title = getString(R.string.main_alert_title_authorize_failed);
            body = getString(R.string.main_alert_body_authorize_failed);
            responseMessage = getString(R.string.main_response_message_authorize_failed);
        } else if (R.string.main_alert_body_no_permission == messageId) {
            requestCode = -200;
            title = getString(R.string.main_alert_title_no_permission);
            body = getString(R.string.main_alert_body_no_permission);
            responseMessage = getString(R.string.main_response_message_no_permission);
        } else if (R.string.main_alert_body_no_request_data == messageId) {
            requestCode = -100;
            title = getString(R.string.main_alert_title_no_request_data);
            body = getString(R.string.main_alert_body_no_request_data);
            responseMessage = getString(R.string.main_response_message_no_request_data);
        } else if (R.string.main_alert_body_no_token == messageId) {
            requestCode = -400;
            title = getString(R.string.main_alert_title_no_token);
            body = getString(R.string.main_alert_body_no_token);
            responseMessage = getString(R.string.main_response_message_no_token);
        }  else if (R.string.main_alert_body_server_data_save_failure == messageId) {
            requestCode = -600;
            title = getString(R.string.main_alert_title_server_data_save_failure);
            body = getString(R.string.main_alert_body_server_data_save_failure);
            responseMessage = getString(R.string.main_response_message__server_data_save_failure);
        } else {
            requestCode = -1;
            title = "N/A";
            body = "N/A";
            responseMessage = "N/A";
        }

        final int finalRequestCode = requestCode;
        final String finalResponseMessage = responseMessage;
        VerifyIdentityDialogs.showAlert(MainActivity.this, title, body,
                (dialog, which) -> {
                    onAlertActionConfirm(messageId, finalRequestCode, finalResponseMessage, dialog, which);
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down anywhere in the window restarts the idle timer before the event is
        // dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            resetIdleTimer();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected <T extends ViewDataBinding> void setBinding(@NonNull T binding) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.setBinding]");
        this.binding = (DeliveryBinding) binding;
    }

    /**
     * Returns the static companyCode, so it reflects the latest value written by any instance.
     */
    public String getCompanyCode2() {
        return companyCode;
    }

    public String getDeliveryNo2() {
        return deliveryNo;
    }

    public String getRecipientName() { return recipientName;}

    public boolean isStarted() {
        return started;
    }

    /**
     * canRequestPackageInstalls and ACTION_MANAGE_UNKNOWN_APP_SOURCES, used on this path, need
     * Android 8.0 (API 26).
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.onActivityResult] ");
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the unknown-sources screen is handled. The install setting is not
        // read again; startup goes on with the runtime permission request.
        if (requestCode == 1234) {
            checkAppPermissionGranted(new PermissionCallback() {
                
                @Override
                public void onGranted() {
                    // This path also checks the caller. It does not run checkValidateJsonData, but
                    // sets companyCode, recipientName and deliveryNo from the extra as onCreate does.
                    if (permissionViewModel.isCallerAllowed(MainActivity.this)) {
                        if ((getIntent().getExtras() != null) &&
                                (getIntent().getExtras().getString(KEY_DATA) != null)) {
                            VerifyIdentityDialogs.showProgress(MainActivity.this.getString(R.string.retrofit_networking_spinner_dialog_body));


                            try {
                                // The "{}" default is never used, because the extra was checked
                                // for null just above.
                                signDataJson = new JSONObject(MainActivity.this.getIntent().getExtras().getString(KEY_DATA, "{}"));
                                companyCode = signDataJson.getString("COMPANYCODE");
                                recipientName = signDataJson.getString("NAME");
                                deliveryNo = signDataJson.getString("DELIVERYNO");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            deliveryViewModel.init(MainActivity.this, MainActivity.this.getIntent().getExtras());
                            deliveryViewModel.getSaveResultLiveData().observe(MainActivity.this, ready -> onInitResult(ready));

                        } else {
                            // Without the request extra, the no-request-data alert exits with
                            // -100.
                            showAlertForAppExit(R.string.main_alert_body_no_request_data, -100);
                        }
                    } else {
                        VerifyIdentityDialogs.showAlert(MainActivity.this, MainActivity.this.getString(R.string.main_alert_title_no_permission), MainActivity.this.getString(R.string.main_alert_body_no_calling_permission),
                                (dialog, which) -> onExitConfirm(dialog, which));
                    }
                }

                @Override
                public void onDenied() {
                    showAlertForAppExit(R.string.main_alert_body_no_permission, -200);
                }

                // Dismisses the progress dialog shown above and, on true, connects observers and
                // panels as onDeliveryReady does.
                private void onInitResult(Boolean bool) {
                    VerifyIdentityDialogs.dismissProgress();
                    if ((bool != null) && bool) {
                        observeViewModel();
                        initAppView();
                    }
                }

                private void onExitConfirm(DialogInterface dialogInterface, int i) {
                    // finish without setResult, so the caller receives the default canceled result
                    // with no data.
                    finish();
                }

            });
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.onBackPressed]");
        // A back press with the drawer open only closes it; otherwise a confirmation dialog
        // decides between a -400 exit and staying.
        DrawerLayout drawer = binding.drawerLayout;

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            VerifyIdentityDialogs.showConfirmDialog(MainActivity.this, getString(R.string.main_alert_title_application_manual_exit), getString(R.string.main_alert_body_application_manual_exit),
                    (dialog1, which) -> onManualExitConfirm(dialog1, which),
                    (dialog1, which) -> dismissDialog(dialog1, which));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.onCreate] ");

        super.onCreate(savedInstanceState);

        // binding must be non-null here; it is assigned only in setBinding.
        ViewUtils.setupEdgeToEdge(this, binding.getRoot(), false);
        // Sets this activity as the drawer listener, so onNavigationItemSelected handles every
        // menu item.
        binding.navView.setNavigationItemSelectedListener(this);

        // showInputSignPopup and showProgress take no activity argument, so the dialog helper is
        // given this instance before any dialog is shown.
        VerifyIdentityDialogs.setActivity(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);   //캡처, 녹화 방지
        // Registered here and unregistered at the end of onDestroy.
        WifiReconnector.register(this);

        initViewModel();

        // 출처를 알 수 없는 앱 확인(해당 어플리케이션이 APK 설치를 허용했는지)
        if (!getPackageManager().canRequestPackageInstalls()) {
            // Without the install permission the request is not read now; the positive button
            // opens settings, and startup resumes in onActivityResult. The negative button exits
            // with -200.
            VerifyIdentityDialogs.showConfirmDialog(MainActivity.this, getString(R.string.main_alert_title_no_permission), "출처를 알 수 없는 앱 설치를 허용해 주세요.",
                    (dialog, which) -> { openUnknownSourcesSettings(dialog, which);
                    },(dialog, which) -> { onNoPermissionConfirm(dialog, which);});
        } else {  //signDataJson - json 값이 있는지 확인하는 부분
            if ((getIntent().getExtras() != null) && (getIntent().getExtras().getString(KEY_DATA) != null)) {

                // The request is parsed twice: the Gson object is used only for validation, and
                // the org.json copy becomes signDataJson.
                JsonObject jsonObject = new JsonParser().parse(getIntent().getExtras().getString(KEY_DATA, "{}")).getAsJsonObject();
                try {
                    signDataJson = new JSONObject(getIntent().getExtras().getString(KEY_DATA, "{}"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Validation has already shown an exit alert, so startup stops here without a
                // progress dialog.
                if (!checkValidateJsonData(jsonObject)) {
                    return;
                }

                VerifyIdentityDialogs.showProgress(getString(R.string.retrofit_networking_spinner_dialog_body));

                // The three reads stop at the first missing key. For example, a request without
                // NAME leaves recipientName and deliveryNo at their previous static values.
                try {
                    companyCode = signDataJson.getString("COMPANYCODE");
                    recipientName = signDataJson.getString("NAME");
                    deliveryNo = signDataJson.getString("DELIVERYNO");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // init receives the whole extras bundle; its save-result LiveData then drives
                // onDeliveryReady.
                deliveryViewModel.init(MainActivity.this, getIntent().getExtras());
                deliveryViewModel.getSaveResultLiveData().observe(this, ready -> onDeliveryReady(ready));
            } else {
                showAlertForAppExit(R.string.main_alert_body_no_request_data, -100);
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.onDestroy]");
        // Both timers are cancelled first, so none of them can fire after the activity is gone.
        cancelIdleTimer();
        sessionTimer.cancel();   //Session Timer Off

        // Open dialogs are dismissed unless the activity is both finishing and destroyed.
        if (!isFinishing() || !isDestroyed()) {
            VerifyIdentityDialogs.dismissAll(this);
        }

        super.onDestroy();

        // ozReportViewModel is null if onDestroy runs before initViewModel set it.
        if (ozReportViewModel != null) {
            ozReportViewModel.release();
            ozReportViewModel.onCleanup();
        }

        WifiReconnector.unregister(this);
    }

    @Override
    protected void onPause() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.onPause]");
        super.onPause();
        // resumed is static, so isActivityResumed reflects whichever instance last paused or resumed in
        // this process.
        resumed = false;

        // onCleanup runs on every pause, not only when the activity is ending.
        final OzReportViewModel ozReportViewModel1 = ozReportViewModel;
        if (ozReportViewModel1 != null) {
            ozReportViewModel1.onCleanup();
        }
    }

    @Override
    protected void onResume() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.onResume] ");
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.onStart]");
        super.onStart();
        // started is true between onStart and onStop and is read through isStarted.
        started = true;
    }

    @Override
    protected void onStop() {
        LogUtil.debug(">>>>>>>>>>>>>> [MainActivity.onStop]");
        super.onStop();
        started = false;
    }
}
