/*
 * Builds the parameter string for an OZ Report viewer from the current delivery record and an
 * identity JSON, creates the viewer in the binding's report frame, and then drives it with script
 * commands for paging, locking input and resetting. The inner listener receives the viewer's
 * callbacks. It rebuilds the user's input JSON into agreementEntity, stores exported image URIs,
 * and pushes readiness, page changes and save or export results out through three LiveData fields.
 * Many branches depend on companyCode, which setCompanyCode provides, or on the activity's
 * getCompanyCode2 value, so the two sources can differ. reportId and deliveryTypeName are read
 * while the parameters are built, so they only take effect if set before initViewer. release
 * cancels pending handler work and disposes the viewer so a later initViewer can create a new one.
 */
package com.torvemex.system.mvm.ozreport;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.divyanshu.draw.widget.MyPath;
import com.divyanshu.draw.widget.PaintOptions;
import com.torvemex.system.R;
import com.torvemex.system.arch.BaseViewModel;
import com.torvemex.system.arch.tools.MembersAgreementDialog;
import com.torvemex.system.arch.tools.VerifyIdentityDialogs;
import com.torvemex.system.databinding.DeliveryBinding;
import com.torvemex.system.db.entity.DeliveryEntity;
import com.torvemex.system.db.entity.FollowUpAgreementEntity;
import com.torvemex.system.mvm.network.http.HttpRepository;
import com.torvemex.system.util.JsonUtil;
import com.torvemex.system.util.LogUtil;
import com.torvemex.system.util.VersionUtils;
import com.torvemex.system.view.MainActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import oz.api.OZReportAPI;
import oz.api.OZReportCommandListener;
import oz.api.OZReportViewer;

public class OzReportViewModel extends BaseViewModel {

    private static final String SLASH                              = "/";
    private static final String OZR_EXTENSION                      = ".ozr";
    /**
     * Name of the field that addTotalPageInfo places first in the saved input JSON, holding the
     * viewer's TOTAL_PAGE value as a quoted string.
     */
    private static final String TOTAL_COUNT_FIELD           = "T_LB_TOTAL_COUNT";

    /**
     * 지정한 페이지의 위치
     * @see getPagePosition()
     */
    public static final int PAGE_POSITION_NONE = 0; // 페이지가 단일 페이지이거나 페이지 위치를 구할 수 없는 경우
    public static final int PAGE_POSITION_LAST = 1; // 마지막 페이지인 경우
    public static final int PAGE_POSITION_FIRST = 2; // 첫 번째 페이지이고 페이지가 2개 이상인 경우
    public static final int PAGE_POSITION_MIDDLE = 3; // 첫 번째와 마지막 페이지가 아닌 중간 페이지인 경우


    //OZ server URL
    private final String ozServerUrl = HttpRepository.baseUrl + "/oz/server";
    private final String fixedServerUrl = "http://203.0.113.10:8080/oz70/server";
    /**
     * Value passed as connection.servlet by both viewer creation paths; it is the HTTP repository
     * base URL followed by /oz/server.
     */
    private final String servletUrl = ozServerUrl;

    //비교적 고정적 전역변수
    private String reportId = null;
    /**
     * Cleared for about 500 ms while OZProgressCommand performs an automatic move to page 2;
     * during that window OZUserEvent drops "data" events for the listed company codes instead of
     * saving them.
     */
    private boolean inputEnabled = true;
    /**
     * Sent to the report as T_LB_DELIVERY_NM inside the connection.inputjson line; it must be set
     * before the viewer is created to be included.
     */
    private String deliveryTypeName = "";

    // LiveData
    private final MutableLiveData<Boolean> readyLiveData = new MutableLiveData<>();
    /**
     * Receives the raw command string from OZPageChangeCommand unchanged.
     */
    private final MutableLiveData<String> pageChangeLiveData = new MutableLiveData<>();
    /**
     * Set to true by notifySaved after input is saved, and by OZExportCommand according to whether
     * the export returned any properties, so observers see both save and export results on one
     * channel.
     */
    private final MutableLiveData<Boolean> exportResultLiveData = new MutableLiveData<>();

    // OZ 뷰어
    private OZReportViewer viewer = null;
    /**
     * Created lazily by whichever init method runs first and reused afterwards; release nulls it
     * after cancelling its handler.
     */
    private ReportCommandListener commandListener = null;

    // 설정
    private boolean singlePageMode = true;

    // 서명패드 설정
    private final int signWidthDp = 76;
    private final int signHeightDp = 90;
    // 입력데이터 잠금
    private boolean inputLocked = false;
    // 최종 입력 데이터
    private FollowUpAgreementEntity agreementEntity = new FollowUpAgreementEntity();

    /**
     * Copied from T_RG_IDCARD_CODE in the identity JSON each time buildIdentityParams runs and
     * returned by getIdCardCode; it stays empty until a viewer has been built.
     */
    private String idCardCode   = "";
    /**
     * Compared against fixed codes in nextPage and in most listener callbacks; it stays empty
     * until setCompanyCode is called, so none of those branches match before then.
     */
    private String companyCode  = "";
    /**
     * Stored by buildFormParams as a side effect and later written into saved input as
     * T_LB_ORDER_NO by buildOrderNoJson.
     */
    private String orderNo   = "";
    /**
     * Remembered from the identity JSON so that ensureIdCardType can restore T_RG_IDCARD_TYPE when
     * the saved input lacks the type fields.
     */
    private String idCardType   = "";
    // 이름/서명 데이터 보존 여부
    private boolean keepSignatures = false;
    // 보존된 이름/서명 데이터
    private LinkedHashMap<MyPath, PaintOptions> nameDrawings = null;
    /**
     * Strokes from the last completed sign popup, passed back into the next popup so the earlier
     * name and signature reappear; they are stored only while keepSignatures is true and are null
     * until then.
     */
    private LinkedHashMap<MyPath, PaintOptions> signDrawings = null;

    /**
     * 0 lets the missing-input alert appear. onInputMissingConfirmed sets it to 1 for codes
     * outside its list, which blocks further alerts until a successful data save resets it to 0.
     */
    private int  validationState = 0;

    public OzReportViewModel(Application application) {
        super(application);
        LogUtil.debug(">>>>>>>>>>>>>> [OzReportViewModel Constructor]  " + application.toString());
    }

    /** 본인인증 정보 */
    private String buildIdentityParams(JSONObject json){
        LogUtil.debug(">>>>>>>>>> createToIdentityInfoNoIdCard : json : " + json.toString());

        // Each of the three label fields is normalised so that a null or blank value becomes an
        // empty string before it is quoted into the JSON text.
        String idCardDate = JsonUtil.getString(json, "T_LB_IDCARD_DATE");
        if (idCardDate == null || idCardDate.trim().equals("")) {
            idCardDate = "";
        }

        String idCardNum = JsonUtil.getString(json, "T_LB_IDCARD_NUM");
        if (idCardNum == null || idCardNum.trim().equals("")) {
            idCardNum = "";
        }

        String idCardAuth = JsonUtil.getString(json, "T_LB_IDCARD_AUTH");
        if (idCardAuth == null || idCardAuth.trim().equals("")) {
            idCardAuth = "";
        }

        // The result starts with a newline so it can be appended to the viewer parameter string as
        // one line, connection.inputjson={...}, with each value inserted between quotes as it was
        // read.
        String jsonString ="";

        jsonString += "\nconnection.inputjson={\"T_RG_IDCARD_TYPE\":\"" + JsonUtil.getString(json, "T_RG_IDCARD_TYPE");
        // Stored as side effects so that getIdCardCode and ensureIdCardType can use these values
        // after the viewer exists.
        idCardType = JsonUtil.getString(json, "T_RG_IDCARD_TYPE");
        idCardCode = JsonUtil.getString(json, "T_RG_IDCARD_CODE");

        // 본인인증 파라미터
        jsonString += "\",\"T_LB_IDCARD_NAME\":\"" + JsonUtil.getString(json, "T_LB_IDCARD_NAME") + "\""
                + ",\"T_RG_IDCARD_CODE\":\"" + idCardCode + "\""
                + ",\"T_LB_IDCARD_AUTH\":\"" + idCardAuth + "\""
                + ",\"T_LB_IDCARD_DATE\":\"" + idCardDate + "\""
                + ",\"T_LB_IDCARD_NUM\":\"" + idCardNum + "\"";


        jsonString += ",\"T_LB_DELIVERY_NM\":\"" + deliveryTypeName + "\""
                + ",\"T_LB_PRINT_SEQ\":\"" + "" + "\""; //인쇄순번

        // Newlines are stripped from the name and sign values because parameters are separated by
        // newlines, and an embedded break would split the inputjson line.
        String inputName = JsonUtil.getString(json, "T_LB_APP_INPUT_NAME");
        if (inputName == null) inputName = "";
        jsonString += ",\"T_LB_APP_INPUT_NAME\":\"" + inputName.replaceAll("\n", "") + "\"";

        String inputSign = JsonUtil.getString(json, "T_LB_APP_INPUT_SIGN");
        if (inputSign == null) inputSign = "";
        jsonString += ",\"T_LB_APP_INPUT_SIGN\":\"" + inputSign.replaceAll("\n", "") + "\"";
        jsonString += ",\"T_LB_ALL_SIGN\":\"" + JsonUtil.getString(json, "T_LB_ALL_SIGN") + "\""; // 전체서명

        // optString with a default of "" gives an empty value when LCNS_ETC_NO is absent, where
        // the plain getString calls above are used without one.
        jsonString += ",\"LCNS_ETC_NO\":\"" + JsonUtil.optString(json,"LCNS_ETC_NO","") + "\"";

        // The extra T_LB_GE_DO_CCD field is added only when the JSON's own COMPANYCODE, trimmed,
        // equals "0001"; this reads the JSON, not the companyCode field.
        if (JsonUtil.getString(json, "COMPANYCODE").trim().equals("0001")) {
            jsonString += ",\"T_LB_GE_DO_CCD\":\"" + JsonUtil.getString(json, "T_LB_GE_DO_CCD") + "\"";
        }

        jsonString += "}";

        LogUtil.debug(">>>>>>>>>> [saveReport] : " + jsonString);

        return jsonString;
    }

    /** 서비스 정보 */
    private String buildChildParams(DeliveryEntity current, int childNumber){
        String child = "\nchild" + childNumber;

        String childPcount = ".connection.pcount=";
        String childArgs = ".connection.args";

        String[] formParams = new String[3];

        formParams[0] = "DeliveryNo="+ current.getDeliveryNo();
        formParams[1] = "DeliveryCode="+ current.getDeliveryCode();
        formParams[2] = "OrderNo="+ current.getOrderNo();

        StringBuilder builder = new StringBuilder();
        builder.append(child);
        builder.append(childPcount);
        builder.append(formParams.length);
        for (int i = 0; i < formParams.length; i++){
            builder.append(child);
            builder.append(childArgs);
            builder.append(i+1);
            builder.append("=");
            builder.append(formParams[i]);
        }

        return builder.toString();
    }

    /** 폼 정보 */
    private String buildFormParams(DeliveryEntity current){

        // Produces a pcount line and three numbered args lines. For example, delivery D1, code C1
        // and order O1 give
        // "\nconnection.pcount=3\nconnection.args1=DeliveryNo=D1\nconnection.args2=DeliveryCode=C1\nconnection.args3=OrderNo=O1".
        String[] formParams = new String[3];

        formParams[0] = "DeliveryNo="+ current.getDeliveryNo();
        formParams[1] = "DeliveryCode="+ current.getDeliveryCode();
        formParams[2] = "OrderNo="+ current.getOrderNo();
        // Side effect: the order number is kept for buildOrderNoJson, so it reflects whichever
        // delivery was last used to build parameters.
        orderNo = current.getOrderNo();

        StringBuilder builder = new StringBuilder();
        builder.append("\nconnection.pcount=");
        builder.append(formParams.length);
        for (int i = 0; i < formParams.length; i++){
            builder.append("\nconnection.args");
            builder.append(i+1);
            builder.append("=");
            builder.append(formParams[i]);
        }
        LogUtil.debug(">>>>>>>>>> makeFormParam : formParam : "+ builder.toString());

        return builder.toString();
    }

    /** 리포트 파일 경로 */
    private String buildReportName(DeliveryEntity current) {
        // The path is companyCode/reportId/reportId.ozr; for example, company "0004" and report
        // "R1" give "0004/R1/R1.ozr". If reportId has not been set, the literal text null appears
        // in both places.
        String reportName = current.getCompanyCode() + SLASH + reportId + SLASH + reportId + OZR_EXTENSION;

        LogUtil.debug(">>>>>>>>>> makeReportDefault : reportName : " + reportName);

        return reportName;
    }

    /** 전체 레포트 정보 조합 */
    private String buildReportParams(DeliveryEntity current) {
        // Used by initViewerWithPopup. Compared with the default path, it adds
        // connection.displayname and sets the font to batang.ttf named 바탕 instead of NanumGothic.
        String reportParams = "";
        reportParams += "\nconnection.reportname=" + buildReportName(current); // 리포트 파일명
        reportParams += "\nconnection.displayname=" + reportId;
        reportParams += buildFormParams(current);

        reportParams += "\nsmartframesize=true";                // * SmartDesign 컨트롤의 위치와 크기를 자동으로 출력 화면에 맞게 변경
        reportParams += "\neform.signpad_type=dialog";           // * 서명패드 팝업 사용한다.
        reportParams += "\neform.signpad_viewtype=fittoframe";   // 전체 화면 크기에 맞게 서명을 배치한다.
        reportParams += "\nfont.fontnames=font_nanum";           // * 글자 채우기용 폰트 사용
        reportParams += "\nfont.font_nanum.url=res://batang.ttf"; // 앱 리소스의 폰트를 사용한다.
        reportParams += "\nfont.font_nanum.name=바탕"; //문서 대표 폰트 '바탕'

        return reportParams;
    }

    /**
     * Any parse failure, including a null text, returns -1, which getPagePosition treats like zero
     * and reports as PAGE_POSITION_NONE.
     */
    private int parseIntOrDefault(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return -1; // -1 is the default value in our case
        }
    }

    private void postReady() {
        // These helpers use setValue, so they must run on the main thread, which is where the
        // viewer callbacks and handlers here post their work.
        readyLiveData.setValue(true);
    }

    private void postPageChange(String pageInformation) {
        LogUtil.debug(">>>>>>>>>>>> [setPageChangeLiveData] " + pageInformation);
        pageChangeLiveData.setValue(pageInformation);
    }

    private void postExportResult(boolean result) {
        exportResultLiveData.setValue(result);
    }

    public void onCleanup() {

    }

    public FollowUpAgreementEntity getAgreementEntity() {
        return agreementEntity;
    }

    public String getIdCardCode() {
        return this.idCardCode;
    }

    public MutableLiveData<Boolean> getReadyLiveData() {
        return readyLiveData;
    }

    public MutableLiveData<String> getPageChangeLiveData() {
        return pageChangeLiveData;
    }

    /**
     * 지정한 페이지가 어떤 위치인지 구한다.
     * @return PAGE_POSITION_NONE, PAGE_POSITION_LAST, PAGE_POSITION_FIRST, PAGE_POSITION_MIDDLE
     * @see PAGE_POSITION_NONE PAGE_POSITION_LAST PAGE_POSITION_FIRST PAGE_POSITION_MIDDLE
     */
    public int getPagePosition() {

        // While input is locked the position is always reported as NONE, whatever page is shown.
        if (null == viewer || inputLocked) {
            return PAGE_POSITION_NONE;
        }

        int current = parseIntOrDefault(viewer.GetInformation("CURRENT_PAGE"));
        int total = parseIntOrDefault(viewer.GetInformation("TOTAL_PAGE"));

        // Worked cases: current 1 of 1 gives NONE, 1 of 3 gives FIRST, 2 of 3 gives MIDDLE, 3 of 3
        // gives LAST, and unreadable info (-1) gives NONE.
        if (0 >= current || 0 >= total) {
            return PAGE_POSITION_NONE;
        }

        // 페이지 번호는 1부터 시작한다.
        if (1 == current) {
            if (1 < total) {
                // 첫 번째 페이지이면서 전체 페이지 수가 1보다 큰 경우
                return PAGE_POSITION_FIRST;
            }

            return PAGE_POSITION_NONE;
        }

        if (current == total) {
            // 마지막 페이지인 경우
            return PAGE_POSITION_LAST;
        }

        // 1 < pageNumber < total
        return PAGE_POSITION_MIDDLE;
    }

    public MutableLiveData<Boolean> getExportResultLiveData() {
        return exportResultLiveData;
    }

    public void initViewer(final DeliveryBinding binding, final JSONObject jsonObject) {

        // The progress dialog is dismissed even when a viewer already exists and nothing else
        // happens.
        VerifyIdentityDialogs.dismissProgress();

        LogUtil.debug(">>>>>>>>>>>>>> [OzReportViewModel Constructor]  " + jsonObject.toString());

        // A second call while a viewer exists does nothing; release must run first to rebuild the
        // viewer with new data.
        if (null == viewer) {

            DeliveryEntity deliveryEntity = binding.getDeliveryViewModel().getDeliveryLiveData().getValue();

            // For codes "0004" and "271", creation is posted to the current thread's looper and so
            // runs after the current message finishes. "0011" is deferred the same way but uses
            // the popup variant. Any other code creates the viewer synchronously.
            if (deliveryEntity.getCompanyCode().equals("0004") || deliveryEntity.getCompanyCode().equals("271")) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        initViewerDefault(binding, jsonObject);
                    }
                });
            } else if(deliveryEntity.getCompanyCode().equals("0011")){
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        initViewerWithPopup(binding, jsonObject);
                    }
                });
            } else {
                initViewerDefault(binding, jsonObject);
                LogUtil.info("++ initOzReportViewerKookmin");
            }
        }
    }

    public void initViewerDefault(DeliveryBinding binding, JSONObject jsonObject){

        // ViewerCommand Callback 함수들 - 뷰어 설정 + 추가기능(paging)
        if(commandListener == null) {
            // The listener keeps the binding's MainActivity, whose findViewById, getCompanyCode2,
            // getString and appExit the callbacks rely on.
            commandListener = new ReportCommandListener(binding.getMainActivity());
        }

        if (null == viewer) {
            DeliveryEntity current = binding.getDeliveryViewModel().getDeliveryLiveData().getValue();

            LogUtil.debug(">>>>>>>>>>>>> [initOzReportViewer] deliveryEntity : " + current.toString());

            // One string of newline-separated key=value lines: the servlet URL, then the report
            // path and form args, layout options, the callback switches from getViewerConfig, font
            // and sign-pad options, and finally the inputjson line.
            String viewerParams = "connection.servlet=" + servletUrl;

            viewerParams += "\nconnection.reportname=" + buildReportName(current); // 리포트 파일명
            viewerParams += buildFormParams(current);

            viewerParams += "\nviewer.pagehorizontalalignment=center"     // 페이지 좌우 배치를 가운데로 변경
                    + "\nviewer.pageverticalalignment=middle"         // 페이지 위아래 배치를 가운데로 변경
                    + "\nviewer.showpagemargin=false"                 // 페이지와 컨트롤박스 사이 여백을 설정하지 않는다
                    + "\nviewer.bgcolor=FFFFFF"                       // 뷰어의 배경색을 흰색으로 변경
                    + "\nviewer.maxzoom=300"                          // 최대 300%까지 확대할 수 있도록 변경
                    + "\nviewer.zoombydoubletap=false"                // 더블탭에 의한 줌 조정기능 제거
                    + "\nviewer.usemenubar=false"                      // 제목표시줄(title bar)을 사용하지 않도록 설정한다
                    + "\nviewer.usetoolbar=false"                      // 툴바를 숨기도록 한다.
                    + "\nviewer.usestatusbar=false"                    // 상태바를 숨기도록 한다.

                    + commandListener.getViewerConfig()                      // 뷰어 콜백 이벤트 등록
                    + "\nsmartframesize=true"                // * SmartDesign 컨트롤의 위치와 크기를 자동으로 출력 화면에 맞게 변경
                    + "\neform.signpad_type=dialog"           // * 서명패드 팝업 사용한다.
                    + "\neform.signpad_viewtype=fittoframe"   // 전체 화면 크기에 맞게 서명을 배치한다.
                    + "\nfont.fontnames=font_nanum"           // * 글자 채우기용 폰트 사용
                    + "\nfont.font_nanum.url=res://NanumGothic.ttf"  // 앱 리소스의 폰트를 사용한다.
                    + "\nfont.font_nanum.name=나눔고딕" //문서 대표 폰트 '나눔고딕'
                    + "\neform.signpad_pen_thickness=1";       // 서명패드 펜 굵기 설정

            // Besides returning the inputjson line, this call sets idCardType and idCardCode.
            viewerParams += buildIdentityParams(jsonObject);

            LogUtil.info(">>>>>>>>>>>>> [initOzReportViewer] parameter : " + viewerParams);

            // The USER_REQUEST system property is set to HttpRequestPoster's class name each time
            // before createViewer is called.
            System.setProperty("USER_REQUEST", HttpRequestPoster.class.getName());

            LogUtil.info("OZReportAPI.createViewer");
            // The viewer is attached to ozReportFrame with commandListener receiving its
            // callbacks; storing it makes every later guard treat the viewer as created.
            viewer = OZReportAPI.createViewer(binding.appbar.contents.ozReportFrame, commandListener, viewerParams);
            LogUtil.info("end of OZReportAPI.createViewer");
        }

    }

    public void initViewerWithPopup(DeliveryBinding binding, JSONObject jsonObject){

        // ViewerCommand Callback 함수들 - 뷰어 설정 + 추가기능(paging)
        if(commandListener == null) {
            commandListener = new ReportCommandListener(binding.getMainActivity());
        }

        if (null == viewer) {
            DeliveryEntity current = binding.getDeliveryViewModel().getDeliveryLiveData().getValue();

            String viewerParams = "connection.servlet=" + servletUrl;

            // Report path, form args, display name and fonts all come from buildReportParams here,
            // and the callback switches are appended last instead of before the font lines.
            viewerParams += buildReportParams(current);

            viewerParams += "\nviewer.pagehorizontalalignment=center"     // 페이지 좌우 배치를 가운데로 변경
                    + "\nviewer.pageverticalalignment=middle"         // 페이지 위아래 배치를 가운데로 변경
                    + "\nviewer.showpagemargin=false"                 // 페이지와 컨트롤박스 사이 여백을 설정하지 않는다
                    + "\nviewer.bgcolor=FFFFFF"                       // 뷰어의 배경색을 흰색으로 변경
                    + "\nviewer.maxzoom=300"                          // 최대 300%까지 확대할 수 있도록 변경
                    + "\nviewer.zoombydoubletap=false"                // 더블탭에 의한 줌 조정기능 제거
                    + "\nviewer.usemenubar=false"                      // 제목표시줄(title bar)을 사용하지 않도록 설정한다
                    + "\nviewer.usetoolbar=false"                      // 툴바를 숨기도록 한다.
                    + "\nviewer.usestatusbar=false"                    // 상태바를 숨기도록 한다.
                    + "\nviewer.usestatusbar=false"                    // 상태바를 숨기도록 한다.
                    + "\neform.signpad_pen_thickness=1"       // 서명패드 펜 굵기 설정
                    + commandListener.getViewerConfig()  // 뷰어 콜백 이벤트 등록
                    ;

            // This also records idCardType and idCardCode, exactly as in the default path.
            viewerParams += buildIdentityParams(jsonObject);

            LogUtil.debug(">>>>>>>>>>>>> [initOzReportViewer] parameter :\n" + viewerParams);

            System.setProperty("USER_REQUEST",  HttpRequestPoster.class.getName());

            viewer = OZReportAPI.createViewer(binding.appbar.contents.ozReportFrame, commandListener, viewerParams);
        }
    }

    public void movePage(int i) {
        LogUtil.debug(">>>>>>>>>>>> [movePage] " + i);
        // Page numbers passed here start at 1, matching getPagePosition; the call does nothing
        // when no viewer exists.
        if (null != viewer) viewer.Script("movePage=" + i);
    }

    public void nextPage() {
        LogUtil.debug(">>>>>>>>>>>> [nextPage]");
        if (null != viewer) {
            viewer.Script("next");
            // Only for companyCode "0004" or "271", the document's external event is triggered
            // after moving to the next page.
            if (companyCode.equals("0004") || companyCode.equals("271")) {
                viewer.Document_TriggerExternalEvent();
            }

        }
    }

    public void resetViewer() {

        // The lock is cleared even when no viewer exists, so getPagePosition works again once one
        // is created.
        inputLocked = false;

        if (null != viewer) {

            // Input is re-enabled and the view returns to the first report and page before the
            // display mode is chosen.
            viewer.Script("enable_input_all");
            viewer.Script("home_report");
            viewer.Script("home");

            // 단일 페이지 모드이면 페이지 단위로, 아니면 연속 스크롤로 표시한다.
            if (singlePageMode) {
                viewer.Script("paging_fittoframe");
                viewer.Script("singlepage_all");
                viewer.Script("enable_paging_all");
            } else {
                viewer.Script("viewfittoframe_all");
                viewer.Script("show_horizontalscroll_all");
                viewer.Script("singlepagecontinuous_all");
                viewer.Script("disable_paging_all");
            }
            // The view is scrolled to the top last, after the mode change, so every reset starts
            // at the top.
            viewer.Script("scroll_top");
        }
    }

    public void prevPage() {
        if (null != viewer) viewer.Script("prev");
    }

    /**
     * 입력 사용을 잠근다.
     */
    public void lockInput() {

        // Uses the same paging settings as the single-page branch of resetViewer, but disables
        // input; getPagePosition returns NONE until resetViewer clears the flag.
        inputLocked = true;

        if (null != viewer) {
            viewer.Script("disable_input_all");
            viewer.Script("home_report");
            viewer.Script("home");
            viewer.Script("paging_fittoframe");
            viewer.Script("singlepage_all");
            viewer.Script("enable_paging_all");
            viewer.Script("scroll_top");
        }
    }

    public void logInputTrigger() {
        // INPUT_TRIGGER_CLICK is queried from the viewer here only so the result can be logged.
        LogUtil.debug(">>>>>>>>>>>>>> [save] INPUT_TRIGGER_CLICK = " + viewer.GetInformation("INPUT_TRIGGER_CLICK"));
    }

    /** 회사명 코드 */
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /** 서명바를 보존해야 하는 경우 호출한다. */
    public void setKeepSignatures(boolean keep) {
        // Setting this to false stops new drawings from being kept, but drawings already stored
        // stay in nameDrawings and signDrawings.
        keepSignatures = keep;
    }

    /**
     * 입력 정보를 저장했다고 알린다.
     */
    public void notifySaved() {
        // Posts on the same LiveData that export results use, so an observer cannot tell a save
        // from a successful export by value alone.
        exportResultLiveData.setValue(true);
    }

    public void release() {
        // The listener's handler is cleared before the viewer is disposed, so delayed page moves
        // queued on it do not run against a disposed viewer; both fields are nulled so initViewer
        // can create fresh ones.
        if (null != commandListener) {
            commandListener.releaseHandler();
            commandListener = null;
        }
        if (viewer != null) {
            viewer.dispose();
            viewer = null;
        }


    }

    /** OZ Report 이벤트 처리 */
    class ReportCommandListener extends OZReportCommandListener {

        private MainActivity activity;
        /**
         * Bound to the looper of the thread that built the listener. It queues the delayed page
         * moves in OZProgressCommand and OZUserEvent, and releaseHandler clears it.
         */
        private Handler handler;

        ReportCommandListener(MainActivity activity) {
            this.activity = activity;
            this.handler = new Handler();
        }

        /**
         * Rebuilds the input JSON text. Example: inputText {"a":"1"}, TOTAL_PAGE 4 and
         * INPUT_JSON_ALL {"b":"2"} give {"T_LB_TOTAL_COUNT":"4","a":"1","b":"2"}, with any extra
         * fields inserted after the count. Text without "{" is returned unchanged, apart from
         * ensureIdCardType.
         */
        private String addTotalPageInfo(String inputText) {

            String allInput = viewer.GetInformation("INPUT_JSON_ALL");
            int topIndex = inputText.indexOf("{");
            String finalText = inputText;
            if (-1 != topIndex) {
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                builder.append("\"");
                builder.append(TOTAL_COUNT_FIELD);
                builder.append("\":\"");
                builder.append(viewer.GetInformation("TOTAL_PAGE"));
                builder.append("\",");

                // Each extra fragment ends with its own comma, so it can sit directly before the
                // body of inputText.
                if (companyCode.equals("0011")) {
                    builder.append(buildMembersJson(inputText));
                }

                if(companyCode.equals("0004") || companyCode.trim().equalsIgnoreCase("271")){
                    builder.append(buildOrderNoJson(inputText));
                }

                int bottomIndex = inputText.lastIndexOf("}");
                // The body excludes inputText's outer braces; the closing brace then comes either
                // from the tail of INPUT_JSON_ALL or from the explicit "}" below.
                builder.append(inputText.substring(topIndex+1, bottomIndex));

                // NOTE : allInput 이 { 로 시작하지 않는 경우도 있다.
                int allInputTopIndex = allInput.indexOf("{");
                if (-1 != allInputTopIndex) {
                    builder.append(",");
                    builder.append(allInput.substring(allInputTopIndex+1));
                }
                else {
                    builder.append("}");
                }

                finalText = builder.toString();
            }

            // Applied after the rebuild, and also when inputText had no brace to rebuild.
            if(companyCode.equals("0004") || companyCode.trim().equalsIgnoreCase("271")){
                finalText = ensureIdCardType(finalText);
            }

            LogUtil.debug(">>>>>>>>>> [OZUserEvent] add total page : " + finalText);
            return finalText;
        }

        /**
         * getString throws JSONException if either T_RG_IDCARD_TYPE or T_RG_IDCARD_TYPE1 is
         * missing. In that case T_RG_IDCARD_TYPE is set to the remembered idCardType and the
         * object is serialised again. If the text is not valid JSON, the second parse also fails
         * and the text is returned unchanged.
         */
        private String ensureIdCardType(String sourceJson) {
            JSONObject checker;
            try {
                //신분증 구분 값이 string 형태로 주어진 경우 그대로 사용
                checker = new JSONObject(sourceJson);
                checker.getString("T_RG_IDCARD_TYPE");
                checker.getString("T_RG_IDCARD_TYPE1");
                return sourceJson;
            } catch (JSONException e) {
                //값을 가져오지 못한 경우 초기 세팅값으로 저장한다.
                e.printStackTrace();
                try {
                    checker = new JSONObject(sourceJson);
                    checker.put("T_RG_IDCARD_TYPE", idCardType);
                    return checker.toString();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            return sourceJson;
        }

        private void onErrorDialogClick(String alertMessage, DialogInterface dialog, int which) {
            // Confirming the error alert exits the activity through appExit with code -400 and the
            // viewer's error message.
            activity.appExit(-400, alertMessage, "");
        }

        /**
         * No-op click listener for informational alerts; dismissing the dialog is all that
         * happens.
         */
        private static void ignoreDialogClick(DialogInterface dialog, int which) {
        }

        private void movePageByName(String pageName) {
            // Uses the lowercase movepage script with a page name, unlike movePage, which sends a
            // page number.
            viewer.Script("movepage=" + pageName);
        }

        private void onInputMissingConfirmed(DialogInterface dialog, int which) {
            // For the listed codes, and for "0007" with bankCode "032" or "025", this jumps to
            // page 2 and leaves validationState at 0. Any other code goes to page 1 and sets
            // validationState to 1, which suppresses the alert until the next save.
            if (companyCode.equals("0004") || companyCode.equals("271") ||
                    companyCode.equals("0001") || companyCode.equals("0011") ||
                    companyCode.equals("0002") || companyCode.equals("0019") ||
                    companyCode.equals("0018") || companyCode.equals("0014") ||
                    (companyCode.equals("0007") && (MainActivity.bankCode.equals("032") || MainActivity.bankCode.equals("025")))) {
                movePage(2);
            } else {
                movePage(1);
                validationState = 1;
            }
        }

        private String buildOrderNoJson(String inputText){
            // Ignores inputText and returns the T_LB_ORDER_NO field with a trailing comma, using
            // orderNo from the last buildFormParams call.
            return  "\"T_LB_ORDER_NO\":\"" + orderNo + "\",";
        }

        /**
         * Example: T_LB_SRCH_CRDT_YN "N" and T_LB_MMBRS_YN "2" give T_RG_REQ_ITEM_01 and
         * T_RG_OPT_ITEM_07 to _10 as empty strings, each followed by a comma. If either key is
         * missing, getString throws before anything is appended, so the result is empty.
         */
        private String buildMembersJson(String inputText) {
            StringBuilder builder = new StringBuilder();
            try {
                JSONObject jsonObject = new JSONObject(inputText);

                // This loop only logs the keys; it does not change the output.
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    LogUtil.debug("jsonObject key : " + key);
                }

                String hasMembers = jsonObject.getString("T_LB_MMBRS_YN");
                String isUseUnified = jsonObject.getString("T_LB_SRCH_CRDT_YN");

                // 조회 여부가 N 이면 해당 필드를 빈 값으로 추가한다.
                if (null != isUseUnified && !isUseUnified.equals("") && isUseUnified.equals("N") ) {
                    builder.append("\"T_RG_REQ_ITEM");
                    builder.append("_01");
                    builder.append("\":\"");
                    builder.append("\",");
                }
                // 회원 구분 값이 0 또는 2 이면 선택 항목 필드를 빈 값으로 추가한다.
                if (null != hasMembers && !hasMembers.equals("")) {
                    if (hasMembers.equals("0") || hasMembers.equals("2")) {
                        builder.append("\"T_RG_OPT_ITEM");
                        builder.append("_07");
                        builder.append("\":\"");
                        builder.append("\",");

                        builder.append("\"T_RG_OPT_ITEM");
                        builder.append("_08");
                        builder.append("\":\"");
                        builder.append("\",");

                        builder.append("\"T_RG_OPT_ITEM");
                        builder.append("_09");
                        builder.append("\":\"");
                        builder.append("\",");

                        builder.append("\"T_RG_OPT_ITEM");
                        builder.append("_10");
                        builder.append("\":\"");
                        builder.append("\",");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return builder.toString();
        }

        private void saveInputData(String inputText) {
            // The rebuilt JSON becomes the agreement's input data, and the image URIs are cleared
            // so a later export can fill them for this save.
            agreementEntity.setUseInputData(addTotalPageInfo(inputText));
            agreementEntity.setFinalImageUris("");
            notifySaved();
        }

        /**
         * Only an OnClick on an object whose name starts with T_SP_REQ_BG, T_SP_EXT_BG or
         * T_SP_BJ_BG, for companyCode "0014", "0007" or "0044", opens the sign popup, seeded with
         * any kept drawings.
         */
        @Override
        public void OZEFormInputEventCommand (String docindex, String objectname, String sender, String value) {
            // 서명 입력 버튼 클릭
            if ((companyCode.equals("0014")
                    || companyCode.equals("0007")
                    || companyCode.equals("0044")
                    ) && sender.equalsIgnoreCase("OnClick")) {
                if (objectname.startsWith("T_SP_REQ_BG")
                        || objectname.startsWith("T_SP_EXT_BG") ||
                        objectname.startsWith("T_SP_BJ_BG")) {
                    VerifyIdentityDialogs.showInputSignPopupWithData(activity,
                            nameDrawings,
                            signDrawings,
                            new VerifyIdentityDialogs.SignCallback() {
                        @Override
                        public void onSignCompleted(String name, String sign,
                                                    LinkedHashMap<MyPath, PaintOptions> nameData,
                                                    LinkedHashMap<MyPath, PaintOptions> signData) {
                            // 보존을 사용하도록 설정한 경우에만 보존한다.
                            if (keepSignatures) {
                                nameDrawings = nameData;
                                signDrawings = signData;
                            }

                            // The finished name and signature are passed back into the document as
                            // an EVT_SIGN external event aimed at the clicked object.
                            viewer.Document().TriggerExternalEvent("EVT_SIGN", objectname, name, sign);
                        }
                    });
                }
            }
        }

        @Override
        public void OZErrorCommand(String errorCode, String errorMsg, String detailMsg1, String detailMsg2) {

            super.OZErrorCommand(errorCode, errorMsg, detailMsg1, detailMsg2);

            LogUtil.info(">> OZErrorCommand : " + errorCode);
            LogUtil.info(">> OZErrorCommand : " + errorMsg);
            LogUtil.info(">> OZErrorCommand : " + detailMsg1);
            LogUtil.info(">> OZErrorCommand : " + detailMsg2);
            // The alert shows the viewer's error message, and confirming it exits the app through
            // onErrorDialogClick.
            VerifyIdentityDialogs.showAlert(activity,
                    activity.getString(R.string.main_alert_verify_identity_alert_title),
                    errorMsg,
                    (dialog, which) -> onErrorDialogClick(errorMsg, dialog, which));

        }

        @Override
        public void OZExportCommand(String mediatype, String command, String serveruri, String reserved, String properties) {
            LogUtil.info(">> OZExportCommand : "+mediatype);
            LogUtil.info(">> OZExportCommand : "+command);
            LogUtil.info(">> OZExportCommand : "+serveruri);
            LogUtil.info(">> OZExportCommand : "+reserved);
            LogUtil.info(">> OZExportCommand : "+properties);
            super.OZExportCommand(mediatype, command, serveruri, reserved,properties);

            // 최종 입력 데이터에 포함한다.
            boolean successful = false;
            // Only a non-blank properties string counts as success; it becomes the final image
            // URIs, and anything else posts false.
            if (null != agreementEntity && null != properties && !properties.trim().equals("")) {
                agreementEntity.setFinalImageUris(properties);
                successful = true;
            }
            postExportResult(successful);
        }

        @Override
        public void OZPageChangeCommand(String command) {
            LogUtil.debug(">>>>>>>>>>>>> [OZPageChangeCommand] " + command);
            // The command text is forwarded unchanged to pageChangeLiveData.
            postPageChange(command);
        }

        @Override
        public void OZPostCommand(String sender, String args) {

            LogUtil.debug(">>>>>>>>>>>>> [OzReportViewModel.OZPostCommand] " + sender + ", " + args);

            super.OZPostCommand(sender, args);

            DisplayMetrics metrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            int displayWidth = metrics.widthPixels;

            LogUtil.debug(">>>>>>>>>>>>> [initOzReportViewer]");

            // 단말기 사이즈에 따른 줌 비율을 설정한다
            int widthZoom = VersionUtils.getDeviceScale();
            // The minimum zoom comes from VersionUtils.getDeviceScale, applied before the display
            // is reset.
            viewer.Script("minzoom=" + widthZoom); // 최소 확대 비율
            LogUtil.debug(">>>>>>>>>>>>> [initOzReportViewer] widthZoom: " + widthZoom);

            // Forced to true so that resetViewer takes the paged single-page branch; readiness is
            // posted only after the reset and the validity query.
            singlePageMode = true;
            resetViewer();

            viewer.GetInformation("INPUT_CHECK_VALIDITY");
            postReady();
        }

        @Override
        public void OZProgressCommand(String objectname, String command, String params) {

            LogUtil.debug(">>>>>>>>>>>>> [OZProgressCommand] 1 step : " + objectname);
            // Company code comes from the activity here, not from the companyCode field used
            // elsewhere in this listener.
            String currentCompanyCode = activity.getCompanyCode2();


            if("0004".equals(currentCompanyCode)
                    || "271".equals(currentCompanyCode)
                    || "0001".equals(currentCompanyCode)
                    || "0011".equals(currentCompanyCode)
                    || "0002".equals(currentCompanyCode)
                    || "0019".equals(currentCompanyCode)
                    || "0018".equals(currentCompanyCode)
                    || (currentCompanyCode.equals("0007") && (MainActivity.bankCode.equals("032") || MainActivity.bankCode.equals("025")))) {

                Handler commandHandler = handler;

                // Only the progress event with objectname "4" and command "2" schedules the
                // automatic move, 500 ms later, on the listener's handler, so releaseHandler or a
                // later "page" event cancels it.
                if (objectname.equals("4") && command.equals("2")) {
                    commandHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Saving stays disabled while page 2 is shown and INPUT_CHECK_VALIDITY
                            // or INPUT_TRIGGER_CLICK is queried, which keeps the triggered "data"
                            // event from being saved for these codes.
                            inputEnabled = false;
                            movePage(2);
                            if(currentCompanyCode.equals("0007") && MainActivity.bankCode.equals("025")){
                                viewer.GetInformation("INPUT_CHECK_VALIDITY");
                            }else {
                                viewer.GetInformation("INPUT_TRIGGER_CLICK");
                            }
                            // The re-enable step runs 500 ms later on a new Handler of the current
                            // looper rather than the listener's handler, so releaseHandler does
                            // not cancel it.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inputEnabled = true;

                                }
                            }, 500);
                        }
                    }, 500);
                }
            }
        }

        @Override
        public String OZUserEvent(String command, String target, String params, String identifier) {

            LogUtil.debug(">>>>>>>>>>> [OzReportViewModel.OZUserEvent] OZ event");
            LogUtil.info(">> OZUserEvent : " + command);
            LogUtil.info(">> OZUserEvent : " + target);
            LogUtil.info(">> OZUserEvent : " + params);
            LogUtil.info(">> OZUserEvent : " + identifier);

            if ("popup".equals(command)) {
                if (target.equals("members")) {
                    // For a "members" popup, the user's choice is sent to the document as an
                    // "agree" or "disagree" external event, and "pass" is returned without calling
                    // super.
                    MembersAgreementDialog dialog = new MembersAgreementDialog(activity, new BooleanHandler() {
                        @Override
                        public boolean handle(boolean isAccepted) {
                            if (isAccepted) {
                                viewer.Document_TriggerExternalEvent("agree");
                            } else {
                                viewer.Document_TriggerExternalEvent("disagree");
                            }
                            return false;
                        }
                    });
                    dialog.show();
                    return "pass";
                } else {
                    // Any other popup target shows a plain alert titled with the target and using
                    // params as the message, then falls through to super.
                    VerifyIdentityDialogs.showAlert(activity, target, params,
                            (dialog, which) -> ignoreDialogClick(dialog, which));
                }
            } else if ("page".equals(command)) {
                // 페이지 이동 요청은 마지막 요청만 지연 처리한다.
                handler.removeCallbacksAndMessages(null);
                // Removing all callbacks with a null token also drops a pending automatic move
                // from OZProgressCommand, so only the latest page request runs, 300 ms later.
                handler.postDelayed(() -> movePageByName(target), 300);
            } else if ("send".equals(command)) {
                FrameLayout fab = (FrameLayout) activity.findViewById(R.id.main_framelayout_fab);

                if (target.equals("show")) {
                    // Any target other than "show" hides the button with INVISIBLE, which keeps
                    // its layout space.
                    fab.setVisibility(View.VISIBLE);
                } else {
                    fab.setVisibility(View.INVISIBLE);
                }
            } else if ("data".equals(command)) {
                //동의서 전송을 위한 이벤트가 주어질 때 입력 데이터를 저장한다.

                LogUtil.debug(">>>>>>>>>>> [OzReport OZUserEvent DATA 전송시 이벤트] OZ event ::: " + command);

                // Target "N" shows the missing-input alert only while validationState is 0 and
                // saves nothing.
                if (target.equals("N")) {
                    if (validationState == 0) {
                        VerifyIdentityDialogs.showAlert(activity,
                                "입력 누락",
                                "입력이 누락되었습니다. 입력해주세요.",
                                (dialog, which) -> onInputMissingConfirmed(dialog, which));
                    }

                } else {
                    // Any other target is taken as the input JSON text to save.
                    String currentCompanyCode = activity.getCompanyCode2();

                    // 자동 페이지 이동 중에는 입력 데이터를 저장하지 않는다.
                    if (("0004".equals(currentCompanyCode)
                            || "271".equals(currentCompanyCode)
                            || "0001".equals(currentCompanyCode)
                            || "0011".equals(currentCompanyCode)
                            || "0002".equals(currentCompanyCode)
                            || "0019".equals(currentCompanyCode)
                            || "0018".equals(currentCompanyCode)
                            || "0014".equals(currentCompanyCode)
                            || (currentCompanyCode.equals("0007")
                            && MainActivity.bankCode.equals("032") && !reportId.equals("20190102")))
                            && !inputEnabled
                    ) {
                        // Returning null skips both the save and super. For "0007", this applies
                        // only with bankCode "032" and a reportId other than the one excluded.
                        return null;
                    }

                    saveInputData(target);
                    // A successful save re-arms the missing-input alert.
                    validationState = 0;
                }
            }

            return super.OZUserEvent(command, target, params, identifier);
        }

        void releaseHandler() {

            if (null != handler) {
                // Pending delayed page moves are removed and the handler is dropped, so the
                // listener schedules nothing after release.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }

        /**
         * Turns on the callbacks this listener handles: error, post, page change, progress, report
         * change and eform input. It also turns off the viewer's own error message display,
         * leaving the alert in OZErrorCommand.
         */
        String getViewerConfig() {
            String config = "";
            config += "\nviewer.errorcommand=true";
            config += "\nviewer.postcommand=true";
            config += "\nviewer.showerrormessage=false";
            config += "\nviewer.pagechangecommand=true";
            config += "\nviewer.progresscommand=true";
            config += "\nviewer.reportchangecommand=true";
            config += "\neform.inputeventcommand=true";
            return config;
        }

    }


}
