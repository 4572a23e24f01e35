/*
 * Builds and shows the dialogs for one delivery flow: a content-type chooser, an
 * identity-verification form with area and month sub-choosers, two signature popups, alerts,
 * toasts and a progress overlay. State is static and shared. The chooser, identity, area and month
 * dialogs are each cached in a field, built on first show and cleared only when dismissed while
 * showing. identityInfo collects the chosen type, area, month and typed values across click
 * handlers. A typical path runs from showOzTypeDialog or selectContent to
 * showVerifyIdentityDialog, then through a type button to selectIdentityType, and on OK through
 * processIdentityInputData to the report viewer. setActivity must run before showProgress or
 * dismissProgress, which use the stored activity and idle timer.
 */
package com.torvemex.system.arch.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.divyanshu.draw.widget.DrawView;
import com.divyanshu.draw.widget.MyPath;
import com.divyanshu.draw.widget.PaintOptions;
import com.google.gson.JsonObject;
import com.torvemex.system.R;
import com.torvemex.system.databinding.DeliveryBinding;
import com.torvemex.system.db.entity.DeliveryEntity;
import com.torvemex.system.util.BitmapUtils;
import com.torvemex.system.util.IdleTimer;
import com.torvemex.system.util.JsonUtil;
import com.torvemex.system.util.LogUtil;
import com.torvemex.system.view.BaseActivity;
import com.torvemex.system.view.MainActivity;
import com.torvemex.system.view.StartActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, so all callers share one set of cached dialogs, one identityInfo and one
 * idle timer; a dialog built for one activity stays in its field until its dismiss method clears
 * it while it is showing.
 */
public class VerifyIdentityDialogs {
    /**
     * Stroke width given to both DrawViews in each signature popup.
     */
    private static final int STROKE_WIDTH = 15;

    /**
     * Keys read from the JSON arrays loaded from string resources: NAME_KEY gives a button's
     * label, VALUE_KEY the value stored when it is picked, CODE_KEY the code matched against the
     * company's allowed identity codes.
     */
    public static final String NAME_KEY = "NAME";
    public static final String VALUE_KEY = "VALUE";
    public static final String CODE_KEY = "CODE";
    /**
     * These reuse MainActivity's key constants, so identityInfo is written with the key names
     * MainActivity defines; ID_NUM_KEY also holds the picked licence area until
     * processIdentityInputData replaces it with area plus number.
     */
    public static final String ID_TYPE_KEY = MainActivity.KEY_IDCARD_TYPE;
    public static final String ID_TYPE_NAME_KEY = MainActivity.KEY_IDCARD_NAME;
    public static final String ID_NUM_KEY = MainActivity.KEY_IDCARD_NUM;
    public static final String ID_ISSUE_DATE_KEY = MainActivity.KEY_IDCARD_DATE;
    public static final String ID_ISSUE_AUTHORITY_KEY = MainActivity.KEY_IDCARD_AUTH;
    public static final String ID_TYPE_CODE_KEY = MainActivity.KEY_IDCARD_CODE;

    private static final Logger log = LoggerFactory.getLogger(VerifyIdentityDialogs.class);

    /**
     * 비활성 타이머
     */
    private static IdleTimer pIdleTimer = null;

    /**
     * 현재 Activity
     */
    private static BaseActivity pBaseActivity = null;

    /**
     * 알림창
     *
     * @param oContext
     * @param sTitle
     * @param sMessage
     * @param pListener
     */
    public static void showAlert(final Context oContext, final String sTitle, final String sMessage, final DialogInterface.OnClickListener pListener) {
        // Logging comes first, so a call made while the activity is closing is still recorded even
        // though nothing is shown.
        LogUtil.info(">>>>>>>>>> [Dialog.alert] " + oContext.toString() + "," + sTitle + ", " + sMessage);
        LogUtil.debug("++ alert : " + sMessage);
        // Not cancelable, so the back key does not close it; the single negative button is the
        // only way out and, with a null pListener, just closes the dialog.
        final AlertDialog.Builder oBuilder = new AlertDialog.Builder(oContext);
        oBuilder
                .setTitle(sTitle)
                .setMessage(sMessage)
                .setCancelable(false) // 뒤로 버튼 클릭시 취소 가능 설정
        .setNegativeButton("확인", pListener);
        // oContext must be an Activity because of this cast; the destroyed/finishing check keeps
        // show() off a window that is going away.
        Activity pActivity = (Activity)oContext;
        if(!pActivity.isDestroyed() && !pActivity.isFinishing()){
            oBuilder.create().show();
        }
    }

    /**
     * 당사자인증 팝업
     * @param pBinding
     */
    private static void showVerifyIdentityDialog(final DeliveryBinding pBinding) {
        // The form is built once and cached in verifyIdentityDialog, then reshown by later calls
        // until dismissIdentityDialog clears the field.
        LogUtil.info(">>>>>>>>>> [Dialog.verifyIdentity] " + verifyIdentityDialog);
        MainActivity oActivity = pBinding.getMainActivity();
        if(verifyIdentityDialog == null) {
            // The authorization JSON from the view model supplies the name and resident number
            // shown at the top; when it is null both labels show "-".
            final JsonObject oAuthorizeJson = pBinding.getDeliveryViewModel().getJsonLiveData().getValue();
            // 주민번호 앞 2자리 - 7번째 자리
            String sBirth = "-";
            // 이름
            String sName;
            if(oAuthorizeJson != null) {
                String sJuminNo = oAuthorizeJson.get("JUMINNO").getAsString();
                if(sJuminNo.length() > 6) {
                    // Takes the first two characters and the seventh, e.g. "1234567890123" gives
                    // "12-7"; a number of six characters or fewer leaves sBirth as "-".
                    sBirth = sJuminNo.substring(0, 2) + "-" + sJuminNo.substring(6, 7);
                }
                sName = oAuthorizeJson.get("NAME").getAsString();
            }
            else{
                sName = "-";
            }
            // The header becomes the custom title; the content holds the name labels, the nine
            // identity-type buttons, the body container and the OK/Cancel buttons.
            View pHeader = View.inflate(oActivity, R.layout.dialog_verify_identity_header, null);
            View pContent = View.inflate(oActivity, R.layout.dialog_verify_identity, null);

            // 주민번호 생년월일
            final TextView pUserInfoTextView = (TextView) pContent.findViewById(R.id.layout_dialog_verify_identity_text_user_info);
            pUserInfoTextView.setText(sBirth);
            // 이름
            final TextView pUserNameTextView = ((TextView) pContent.findViewById(R.id.layout_dialog_verify_identity_text_user_name));
            pUserNameTextView.setText(sName);
            // Container that selectIdentityType empties and refills with the body layout of the
            // chosen identity type.
            LinearLayout pBodyLinearLayout = (LinearLayout) pContent.findViewById(R.id.layout_dialog_verify_identity_linear_body);

            // 신분증 종류 구성
            initIdTypeButtons(pBinding, pContent, pBodyLinearLayout);

            // OK validates the shared identityInfo and closes the form only on success; Cancel
            // ends the whole activity.
            pContent.findViewById(R.id.layout_dialog_verify_identity_button_ok).setOnClickListener(v -> onVerifyOk(pContent, pBinding, oActivity, v));

            pContent.findViewById(R.id.layout_dialog_verify_identity_button_cancel).setOnClickListener(v -> onVerifyCancel(oActivity, pBinding, v));
            // Not cancelable, so only a successful OK or Cancel removes it.
            verifyIdentityDialog = new AlertDialog.Builder(oActivity).
                                setCustomTitle(pHeader).
                                setView(pContent).
                                setCancelable(false).
                                create();
        }
        // Reached for both a new and a cached dialog, so a cached one keeps its typed values and
        // selected body from its last showing. After show() the window is resized, then
        // NOT_FOCUSABLE and ALT_FOCUSABLE_IM are cleared so the window can take focus and work
        // with the soft keyboard.
        verifyIdentityDialog.show();

        // Dialog 사이즈 설정
        Window window = verifyIdentityDialog.getWindow();
        if (window != null) {
            // Attributes are copied from the current window and only width and height are changed
            // (full width, content height); skipped while the activity is closing.
            if(verifyIdentityDialog.isShowing() && !oActivity.isDestroyed() && !oActivity.isFinishing()) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
        // 버튼이 있는 부분에 포커스 시 터치버튼 처리되도록 flag 셋해주기
        verifyIdentityDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * OK/CANCEL 2버튼 확인창
     *
     * @param oContext
     * @param sTitle
     * @param sMessage
     * @param pOkListener
     * @param pCancelListener
     */
    public static void showConfirmDialog(Context oContext, String sTitle, String sMessage,
                                         DialogInterface.OnClickListener pOkListener, DialogInterface.OnClickListener pCancelListener) {
        // Two-button confirmation; unlike showAlert, it makes no Activity cast and no lifecycle
        // check before show().
        LogUtil.info(">>>>>>>>>> [Dialog.alert] " + oContext.toString() + "," + sTitle + ", " + sMessage);

        AlertDialog.Builder oBuilder = new AlertDialog.Builder(oContext);
        oBuilder
                .setTitle(sTitle)
                .setMessage(sMessage)
                .setCancelable(false) // 뒤로 버튼 클릭시 취소 가능 설정
                .setPositiveButton("확인", pOkListener)
                .setNegativeButton("취소", pCancelListener);

        // Either listener may be null; each button still closes the dialog.
        oBuilder.create().show();
    }

    /**
     * 검색어 포함체크
     * @param arr
     * @param targetValue
     * @return
     */
    private static boolean containsText(String[] arr, String targetValue) {
        // Returns false for a null or empty array or a null target and skips null elements;
        // comparison is exact String.equals, so "01" and "1" differ.
        boolean bIsExist = false;
        LogUtil.info(">>>>>>>>>> [Dialog.checkExcludeText]");

        if(arr == null || arr.length == 0)
            return bIsExist;
        if(targetValue == null)
            return bIsExist;

        for (String s : arr) {
            if (s != null && s.equals(targetValue)) {
                bIsExist = true;
                break;
            }
        }

        return bIsExist;
    }

    /**
     * 모든 Dialog 제거
     *
     * @param oActivity
     */
    public static void dismissAll(BaseActivity oActivity) {
        // Closes in a fixed order: the progress overlay and idle timer first, then the content,
        // identity, area and month dialogs.
        LogUtil.info(">>>>>>>>>> [Dialog.dismissAll]");

        // oActivity must not be null, since each dismiss method calls methods on it.
        dismissProgressDialog(oActivity);
        dismissSelectContentDialog(oActivity);
        dismissIdentityDialog(oActivity);
        dismissAreaDialog(oActivity);
        dismissMonthDialog(oActivity);
    }

    /**
     * 지역 팝업 제거
     *
     * @param oActivity
     */
    private static void dismissAreaDialog( Activity oActivity) {
        LogUtil.info(">>>>>>>>>> [Dialog.dismissArea]");
        // Dismisses and clears the field only when the dialog is showing and the activity is
        // alive; otherwise the cached dialog is kept and reused by the next selectArea. The
        // identity, month and content dismiss methods follow the same rule.
        if (areaDialog != null && areaDialog.isShowing() && !(oActivity.isFinishing() || oActivity.isDestroyed()) ) {
            areaDialog.dismiss();
            areaDialog = null;
        }
    }

    /**
     * 당사자인증 팝업 제거
     *
     * @param oActivity
     */
    private static void dismissIdentityDialog(Activity oActivity) {
        LogUtil.info(">>>>>>>>>> [Dialog.dismissIdentity] " + oActivity);
        // Clearing verifyIdentityDialog here makes the next showVerifyIdentityDialog build a fresh
        // form with a freshly wired type list.
        if (verifyIdentityDialog != null && verifyIdentityDialog.isShowing() && !(oActivity.isFinishing() || oActivity.isDestroyed()) ) {
            verifyIdentityDialog.dismiss();
            verifyIdentityDialog = null;
        }
    }

    /**
     * 발급월 팝업 제거
     *
     * @param oActivity
     */
    private static void dismissMonthDialog(Activity oActivity) {
        LogUtil.info(">>>>>>>>>> [Dialog.dismissMonth]");
        if (monthDialog != null && monthDialog.isShowing() && !(oActivity.isFinishing() || oActivity.isDestroyed()) ) {
            monthDialog.dismiss();
            monthDialog = null;
        }
    }
    /**
     * 진행 다이얼로그 제거
     *
     * @param oBaseActivity
     */
    private static void dismissProgressDialog(BaseActivity oBaseActivity) {
        // Unlike dismissProgress, this always hides the overlay, marks the progress dismissed and
        // drops the idle timer.
        LogUtil.info(">>>>>>>>>> [Dialog.dismissProgressDialog]  " + oBaseActivity.toString());
        oBaseActivity.hideLoadingWithText();
        // Set true here and back to false only by setActivity; while it is true, dismissProgress
        // leaves the timer alone.
        bProgressDismissFlag = true;

        // 타이머 제거
        if (pIdleTimer != null) {
            // Once the timer is nulled, showProgress schedules no timeouts until setActivity
            // creates a new timer.
            pIdleTimer.cancel();
            pIdleTimer = null;
        }
    }

    /**
     * 업무선택 팝업 제거
     *
     * @param oActivity
     */
    private static void dismissSelectContentDialog(Activity oActivity) {
        LogUtil.info(">>>>>>>>>> [Dialog.dismissSelectContent] " + oActivity.toString());
        // showOzTypeDialog and selectContent rely on this nulling a showing chooser.
        if (selectContentDialog != null && selectContentDialog.isShowing() && !(oActivity.isFinishing() || oActivity.isDestroyed()) ) {
            selectContentDialog.dismiss();
            selectContentDialog = null;
        }
    }

    /**
     * 신분증 유형 코드을 담은 String[] 가져오기
     *
     * @return
     */
    private static String[] getIdentityTypeStrings(MainActivity oMainActivity, String sCompanyCode) {
        // Picks a comma-separated list of allowed identity-type codes by company code: "0014" and
        // "0011" each have their own resource, and any other value, null included, gets the
        // default one.
        LogUtil.info(">>>>>>>>>> [Dialog.getIdentityTypeStringArray]");
        String[] sResult;
        // The literal is on the left, so a null company code takes the default branch instead of
        // throwing.
        if("0014".equals(sCompanyCode)) {
            sResult = oMainActivity.getString(R.string.main_alert_verify_identity_type_101_code_data).split(",");
        }
        else if("0011".equals(sCompanyCode)) {
            sResult = oMainActivity.getString(R.string.main_alert_verify_identity_type_0011_code_data).split(",");
        }
        else { // 나머지
            sResult = oMainActivity.getString(R.string.main_alert_verify_identity_type_0004_code_data).split(",");
        }
        return sResult;
    }

    /**
     * 신분증 별 발급일 가져오기
     *
     * @param pContentView
     * @return
     */
    private static String getIssuedDate(View pContentView) {
        // Builds the issue date from the one-digit date fields of the current body; returns null
        // when too few characters were entered and NO_SELECT_MONTH_MARKER when a passport month
        // was not picked.
        LogUtil.info(">>>>>>>>>> [Dialog.getIssuedDate]");

        // The type value stored by selectIdentityType decides the order of the parts.
        String sIdType = JsonUtil.getString(identityInfo, ID_TYPE_KEY);
        StringBuilder oDB = new StringBuilder();

        // Passport order: two day digits, then the month value stored by onMonthSelected, then
        // four year digits.
        if ("P".equals(sIdType)) {
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_d1));
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_d2));

            String idIssueDate = JsonUtil.getString(identityInfo, ID_ISSUE_DATE_KEY);
            // Tested before the year is read, so a missing month takes precedence over empty year
            // fields and leads processIdentityInputData to return -4.
            if (idIssueDate == null) {
                return NO_SELECT_MONTH_MARKER;
            }
            oDB.append(idIssueDate);

            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_y1));
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_y2));
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_y3));
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_y4));

            // The threshold counts the month value as stored, so how many digits are needed
            // depends on its length; each empty digit field shortens the result by one.
            if (oDB.length() < 9) {
                return null;
            }
        } else {
            // year
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_y1));
            // Other types use year, month, day: y "2019", m "07", d "15" give "20190715".
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_y2));
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_y3));
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_y4));

            // month
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_m1));
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_m2));

            // day
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_d1));
            oDB.append(getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_d2));

            // Eight characters needs all eight fields filled, as DateFieldWatcher keeps one
            // character per field; one empty field gives 7 and so null.
            if (oDB.length() < 8) {
                return null;
            }
        }
        LogUtil.info(">>>>>>>>>> [getIssuedDate] End :  " + oDB);
        return oDB.toString();
    }

    /**
     * EditText에 입력된 값 가져오기
     *
     * @param pContentView
     * @param nResourceId
     * @return
     */
    private static String getEditTextValue(View pContentView, int nResourceId) {
        // Returns the trimmed text of the EditText with the given id, or "" when the id is not
        // under pContentView; callers test for "" rather than null.
        LogUtil.info(">>>>>>>>>> [Dialog.getTextInEditText]");
        String sResult = "";
        // findViewById searches pContentView and its descendants, so fields of a body that
        // selectIdentityType has removed are no longer found.
        EditText pEditText = (EditText) pContentView.findViewById(nResourceId);
        if (pEditText != null) {
            Editable pEditTextValue = pEditText.getText();
            if (pEditTextValue != null) {
                sResult = pEditTextValue.toString().trim();
            }
        }
        return sResult;
    }
    /**
     * 진행 다이얼로그 제거
     */
    public static void dismissProgress() {
        // Needs pBaseActivity from setActivity. The overlay is hidden on every call; the timer is
        // cancelled only if dismissProgressDialog has not run since the last setActivity and the
        // activity is not finishing.
        VerifyIdentityDialogs.pBaseActivity.hideLoadingWithText();
        if (!bProgressDismissFlag && !VerifyIdentityDialogs.pBaseActivity.isFinishing()) {
            // 타이머 제거
            if (VerifyIdentityDialogs.pIdleTimer != null) {
                VerifyIdentityDialogs.pIdleTimer.cancel();
                VerifyIdentityDialogs.pIdleTimer = null;
            }
        }
    }

    /**
     * 여권 발급월 미선택 표시
     */
    private static final String NO_SELECT_MONTH_MARKER = "@NO@SELECT@MONTH@";

    /**
     * 신분증 종류 버튼 ID 와 body 레이아웃
     */
    private static final int[][] identityTypeButtonIds = {
            {R.id.layout_dialog_verify_identity_button01, R.layout.layout_dialog_verify_identity_body_01},
            {R.id.layout_dialog_verify_identity_button02, R.layout.layout_dialog_verify_identity_body_02},
            {R.id.layout_dialog_verify_identity_button03, R.layout.layout_dialog_verify_identity_body_03},
            {R.id.layout_dialog_verify_identity_button04, R.layout.layout_dialog_verify_identity_body_01},
            {R.id.layout_dialog_verify_identity_button05, R.layout.layout_dialog_verify_identity_body_01},
            {R.id.layout_dialog_verify_identity_button06, R.layout.layout_dialog_verify_identity_body_01},
            {R.id.layout_dialog_verify_identity_button07, R.layout.layout_dialog_verify_identity_body_01},
            {R.id.layout_dialog_verify_identity_button08, R.layout.layout_dialog_verify_identity_body_01},
            {R.id.layout_dialog_verify_identity_button09, R.layout.layout_dialog_verify_identity_body_01}
    };

    /**
     * 체크에 사용될 날짜관련 EditText ID
     */
    private static final int[] dateEditIds = {
            R.id.layout_dialog_verify_identity_body_edit_y1,
            R.id.layout_dialog_verify_identity_body_edit_y2,
            R.id.layout_dialog_verify_identity_body_edit_y3,
            R.id.layout_dialog_verify_identity_body_edit_y4,
            R.id.layout_dialog_verify_identity_body_edit_m1,
            R.id.layout_dialog_verify_identity_body_edit_m2,
            R.id.layout_dialog_verify_identity_body_edit_d1,
            R.id.layout_dialog_verify_identity_body_edit_d2
    };

    /**
     * 지역 버튼 ID
     */
    private static final int[] areaButtonIds = {
            R.id.main_alert_verify_identity_dialog_button_area_01,
            R.id.main_alert_verify_identity_dialog_button_area_02,
            R.id.main_alert_verify_identity_dialog_button_area_03,
            R.id.main_alert_verify_identity_dialog_button_area_04,
            R.id.main_alert_verify_identity_dialog_button_area_05,
            R.id.main_alert_verify_identity_dialog_button_area_06,
            R.id.main_alert_verify_identity_dialog_button_area_07,
            R.id.main_alert_verify_identity_dialog_button_area_08,
            R.id.main_alert_verify_identity_dialog_button_area_09,
            R.id.main_alert_verify_identity_dialog_button_area_10,
            R.id.main_alert_verify_identity_dialog_button_area_11,
            R.id.main_alert_verify_identity_dialog_button_area_12,
            R.id.main_alert_verify_identity_dialog_button_area_13,
            R.id.main_alert_verify_identity_dialog_button_area_14,
            R.id.main_alert_verify_identity_dialog_button_area_15,
            R.id.main_alert_verify_identity_dialog_button_area_16,
            R.id.main_alert_verify_identity_dialog_button_area_17
    };

    /**
     * 월 ID
     */
    private static final int[] monthButtonIds = {
            R.id.main_alert_verify_identity_dialog_month_button_01,
            R.id.main_alert_verify_identity_dialog_month_button_02,
            R.id.main_alert_verify_identity_dialog_month_button_03,
            R.id.main_alert_verify_identity_dialog_month_button_04,
            R.id.main_alert_verify_identity_dialog_month_button_05,
            R.id.main_alert_verify_identity_dialog_month_button_06,
            R.id.main_alert_verify_identity_dialog_month_button_07,
            R.id.main_alert_verify_identity_dialog_month_button_08,
            R.id.main_alert_verify_identity_dialog_month_button_09,
            R.id.main_alert_verify_identity_dialog_month_button_10,
            R.id.main_alert_verify_identity_dialog_month_button_11,
            R.id.main_alert_verify_identity_dialog_month_button_12
    };

    /**
     * Each cached dialog is created on first show and set back to null only by its dismiss method
     * when it was showing.
     */
    private static AlertDialog selectContentDialog = null;
    private static AlertDialog verifyIdentityDialog = null;
    private static AlertDialog areaDialog = null;
    private static AlertDialog monthDialog = null;
    /**
     * 진행중 플래그
     */
    private static boolean bProgressDismissFlag = false;
    /**
     * 진행 카운터
     */
    private static int nProgressNum = 0;
    /**
     * identityInfoJsonObject :
     * idType : 식별자 (D: 운전면허, P: 여권, 그 외) 이 값으로 어떤 신분증인지 알 수 있다.
     * idTypeName : 식별자명
     * idTypeCode : 식별자 코드
     * idIssueDate : 발급일
     * idIssueAuthority : 여권 외 신분증의 발행기관
     * idNum : 신분증번호
     */
    private static JSONObject identityInfo = new JSONObject();

    /**
     * 키 이벤트 체크
     *
     * @param view
     * @param keyCode
     * @param keyEvent
     * @return
     */
    private static boolean onDpadKeyForOrganization(View view, int keyCode, KeyEvent keyEvent) {
        // Reads the code from the event rather than keyCode; returning true consumes D-pad keys so
        // they neither reach the field nor move focus, while other keys pass through.
        return isDpadKey( keyEvent.getKeyCode() );
    }

    /**
     * Same check, attached to the passport number field.
     */
    private static boolean onDpadKeyForPassport(View view, int keyCode, KeyEvent keyEvent) {
        return isDpadKey( keyEvent.getKeyCode() );
    }

    /**
     * Same check, attached to the issuing-authority field of types other than D and P.
     */
    private static boolean onDpadKeyForOrganizationAlt(View view, int keyCode, KeyEvent keyEvent) {
        return isDpadKey( keyEvent.getKeyCode() );
    }

    /**
     * 자기 position 만 리스너에 등록해서 이미 텍스트에 1개이상인 입력되어 있는 경우
     * BackSpace으로 삭제시 back 될 수 있도록
     */
    static class BackspaceKeyListener implements View.OnKeyListener {
        /**
         * The body view searched for the neighbouring field, not the EditText passed to onKey.
         */
        private final View view;
        private final int[] ids;
        private final int position;

        /**
         * Key 입력 리스너 처리 등록 (포지션에 따라 처리하기 위해서 포지션값도 받기)
         * @param view
         * @param ids
         * @param position
         */
        BackspaceKeyListener(View view, int[] ids, int position){
            // ids is dateEditIds and position is this field's index in it.
            this.view = view;
            this.ids = ids;
            this.position = position;
        }
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            boolean bIsDpadKey = false;
            // Backspace is not consumed (false is returned), so the EditText still deletes; on
            // key-up focus moves to the previous field.
            if(keyCode == KeyEvent.KEYCODE_DEL) {
                if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                    // The previous index is clamped at 0: m2 at position 5 moves to m1 at 4, and
                    // y1 at 0 stays on itself. The order follows ids, not the layout's focus
                    // chain.
                    int idx = position - 1 <= 0 ? 0 : position - 1;
                    EditText pNextEditText = (EditText) this.view.findViewById(ids[idx]);
                    if(pNextEditText!=null) {
                        pNextEditText.requestFocus();
                    }
                    LogUtil.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> back space!!!");
                }
            }
            else{
                // For any other key, D-pad codes are consumed and the rest passed on.
                bIsDpadKey = VerifyIdentityDialogs.isDpadKey( keyEvent.getKeyCode() );
            }
            return bIsDpadKey;
        }
    }
    /**
     * 체크에 사용될 날짜관련 EditText TextWatcher 구현 클래스
     */
     static class DateFieldWatcher implements TextWatcher{
        // 연도 첫번째 자리에 따른 두번째 자리 패턴
        private final Map<String, String> nextPatternsByFirst = new HashMap<>();
        /**
         * Each map is keyed by a first digit and holds the regex the next digit must match; a
         * digit with no entry yields null, which removes the extra limit.
         */
        private final Map<String, String> monthPatterns = new HashMap<>();
        private final Map<String, String> dayPatterns = new HashMap<>();
        private MainActivity activity;
        private View contentView;
        private EditText editText;
        private String idType;

        /**
         * 날짜 입력칸 TextWatcher 생성
         *
         * @param activity
         * @param contentView
         * @param editText
         * @param idType
         */
        DateFieldWatcher(MainActivity activity, View contentView, EditText editText, String idType){
            // Each date field gets its own watcher bound to that field, the body view and the
            // type; activity supplies the input method service.
            this.activity = activity;
            this.contentView = contentView;
            this.editText = editText;
            this.idType = idType;
            // 연도 첫번째 자리 패턴
            this.nextPatternsByFirst.put("1","^[9]$");
            // Years: a first digit of 1 allows only 9 next and 2 allows only 0, giving 19xx or
            // 20xx; any other first digit puts no limit on the second.
            this.nextPatternsByFirst.put("2","^[0]$");
            // 월 첫번째 자리 패턴
            this.monthPatterns.put("0","^[1-9]+$");
            // Months: 0 allows 1-9 and 1 allows 0-2, giving 01-12; any other first digit gets no
            // limit.
            this.monthPatterns.put("1","^[0-2]+$");
            // 일 첫번째 자리 패턴
            this.dayPatterns.put("0","^[1-9]+$");
            // Days: 0 allows 1-9, 1 and 2 allow any digit, and 3 allows only 0 or 1 among digits,
            // giving 01-31.
            this.dayPatterns.put("1","^[0-9]+$");
            this.dayPatterns.put("2","^[0-9]+$");
            this.dayPatterns.put("3","^[0,1]+$");

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Y1 - Y2 - Y3 - Y4 - M1 - M2 - D1 - D2  각자 1글자 입력시 다음 입력 필드로 포커스 이동
         * Y1, M1, D1 입력값에 따라 다음 입력 필드의 서브패턴 지정
         * 여권(P)은 다음 필드가 Y1 인 경우 월 선택창 오픈
         * @param editable
         */
        @Override
        public void afterTextChanged(Editable editable) {
            // 현재 텍스트
            String sText = editable.toString();

            // With more than one character only the last is kept; the deletion re-enters
            // afterTextChanged with one character, which then moves focus. Select-all on focus
            // usually makes a typed digit replace the old one.
            if(sText.length() > 1) {
                editable.delete(0,sText.length() - 1);
            }else if(sText.length() == 1){
                // The next field comes from the layout's nextFocusForward attribute; NO_ID marks
                // the last date field.
                int nNextTextProperty = editText.getNextFocusForwardId();
                if(nNextTextProperty != View.NO_ID) {
                    // 여권 -> 월 선택창 오픈
                    if("P".equals(this.idType) && R.id.layout_dialog_verify_identity_body_edit_y1 == nNextTextProperty){
                        // For a passport whose next field is y1, the month must be picked first,
                        // so the month button's handler opens the chooser, and onMonthSelected
                        // later moves focus to y1.
                        Button pMonthButton = (Button) contentView.findViewById(R.id.layout_dialog_verify_identity_body_button_month);
                        pMonthButton.callOnClick();

                    }else {// other 인경우
                        // The next field's first filter must be a DigitsInputFilter, which
                        // initIdentityBodyComponent installs on every date field.
                        EditText nextEditText = (EditText) contentView.findViewById(nNextTextProperty);
                        int nCurrentId = editText.getId();
                        // Only y1, m1 and d1 set a sub-pattern on the next field; other fields
                        // just pass focus on. For example, 3 in d1 limits d2 to 0 or 1.
                        switch (nCurrentId) {
                            case R.id.layout_dialog_verify_identity_body_edit_y1 : ((DigitsInputFilter)nextEditText.getFilters()[0]).setSubPattern(this.nextPatternsByFirst.get(sText));
                                break;
                            case R.id.layout_dialog_verify_identity_body_edit_m1 : ((DigitsInputFilter)nextEditText.getFilters()[0]).setSubPattern(this.monthPatterns.get(sText));
                                break;
                            case R.id.layout_dialog_verify_identity_body_edit_d1 : ((DigitsInputFilter)nextEditText.getFilters()[0]).setSubPattern(this.dayPatterns.get(sText));
                                break;
                        }
                        nextEditText.requestFocus();
                    }

                }else{ // 날짜 까지 입력이 완료된 경우
                    // 키보드 내리기
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // After the last field the soft keyboard is hidden; a null service skips this.
                    if(imm != null){
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
            }
        }
    }
    /**
     * 숫자 입력 필터, 서브패턴으로 추가 조건을 지정할 수 있음
     *
     */
     static class DigitsInputFilter implements InputFilter{

        /**
         * pattern is checked first and rejects with a toast; subPattern is a second, silent check
         * that DateFieldWatcher replaces.
         */
        private final String pattern;
        // 추가패턴 (좀더 조건절이 추가되는 패턴이 있을경우 서브로 체크)
        private String subPattern;
        private final MainActivity activity;
        /**
         * Digits only, at least one.
         */
        private static final String DEFAULT_PATTERN = "^[0-9]+$";

        /**
         * 생성자
         * 디폴트로 정규식 적용한
         * @param activity
         */
        DigitsInputFilter(MainActivity activity){
            this(activity,DEFAULT_PATTERN);
        }

        /**
         * 패턴 지정하히
         * @param activity
         * @param pattern
         */
        DigitsInputFilter(MainActivity activity, String pattern){
            // subPattern starts equal to pattern, so until a sub-pattern is set the second check
            // repeats the first.
            this.activity = activity;
            this.pattern = pattern;
            this.subPattern = pattern;
        }

        /**
         * 서브패턴 셋팅
         * @param subPattern
         */
        void setSubPattern(String subPattern){
            // null is allowed and turns the second check off until the next call.
            LogUtil.info(">>>>>>>>>> [setSubPattern] " + subPattern);
            this.subPattern = subPattern;
        }

        /**
         * 입력값 기본 필터 패턴지정
         * @param source
         * @param start
         * @param end
         * @param dest
         * @param dstart
         * @param dend
         * @return
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Both regexes are compiled on every call; source is only the inserted text, so the
            // checks apply to the new characters, not the whole field.
            Pattern ps = Pattern.compile(pattern);
            // An empty source, as from a deletion, always passes. A non-digit triggers the
            // digits-only toast and is dropped by returning "".
            if(!source.equals("") && !ps.matcher(source).matches()){
                Toast.makeText(activity, "숫자만 입력 가능합니다.", Toast.LENGTH_SHORT).show();
                return "";
            }else if(!source.equals("") && this.subPattern != null){
                // A digit failing the sub-pattern is dropped silently, and returning null keeps
                // the input. For example, with "^[0]$" set after y1 = 2, typing 5 adds nothing and
                // typing 0 is kept.
                Pattern subPs = Pattern.compile(this.subPattern);
                if(!subPs.matcher(source).matches()){
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * 포커스 시 키보드 표시
     * @param view
     * @param hasFocus
     */
    private static void showSoftKeyboard(View view, boolean hasFocus){
        // Called on every focus change of the body's first input, gained or lost, and goes through
        // verifyIdentityDialog's window, so that dialog must still be set.
        Window pDialogWindow = verifyIdentityDialog.getWindow();
        if(pDialogWindow!=null){
            InputMethodManager inputMethodManager = (InputMethodManager)pDialogWindow.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * 신분증 타입 선택 버튼 핸들러
     * @param identityType
     * @param oMainActivity
     * @param pBinding
     * @param pLinearLayout
     * @param view
     */
    private static void selectIdentityType(JSONArray identityType, MainActivity oMainActivity, DeliveryBinding pBinding, LinearLayout pLinearLayout, View view) {
        // 신분증 JSON Object 초기화
        identityInfo = new JSONObject();

        // 선택된 버튼의 인덱스 찾기
        int nSelectedButtonIndex = 0;
        // identityInfo has just been replaced, so an area, month or number from an earlier type
        // choice is gone, and the body is rebuilt as well.
        View pNewIdentityBodyComponent = null;
        View pEditTextComponentToFocus = null;
        // Row i of identityTypeButtonIds and entry i of identityType describe the same type, so
        // the JSON array and the table must keep the same order.
        for (; nSelectedButtonIndex < identityTypeButtonIds.length; nSelectedButtonIndex++) {
            if (identityTypeButtonIds[nSelectedButtonIndex][0] == view.getId()) {
                // Copies the type's VALUE, NAME and CODE into identityInfo;
                // initIdentityBodyComponent reads the VALUE back to decide how to wire the body.
                JsonUtil.putString(identityInfo, ID_TYPE_KEY, JsonUtil.getString(JsonUtil.getJsonObject(identityType, nSelectedButtonIndex), VALUE_KEY));
                JsonUtil.putString(identityInfo, ID_TYPE_NAME_KEY, JsonUtil.getString(JsonUtil.getJsonObject(identityType, nSelectedButtonIndex), NAME_KEY));
                JsonUtil.putString(identityInfo, ID_TYPE_CODE_KEY, JsonUtil.getString(JsonUtil.getJsonObject(identityType, nSelectedButtonIndex), CODE_KEY));

                // The matched row also gives the body layout to inflate: button 02 and 03 have
                // their own layouts, and the others share body_01.
                LogUtil.info(">>>>>>>>>>>>>> [selectArea] identityInfoJsonObject : " + identityInfo);

                // 해당 신분증 body component 생성
                pNewIdentityBodyComponent = View.inflate(oMainActivity, identityTypeButtonIds[nSelectedButtonIndex][1], null);

                // 해당 신분증 body component 초기화
                pEditTextComponentToFocus = initIdentityBodyComponent(oMainActivity, pBinding, pNewIdentityBodyComponent);
                // break stops at the first matching row; without a match the loop runs to the end
                // and the body stays null.
                break;
            }
        }

        // 일치하는 신분증 타입이 없는 경우
        if (pNewIdentityBodyComponent == null) {
            // Fallback text for a click from a view whose id is not in the table.
            TextView errorTextView = new TextView(oMainActivity);
            errorTextView.setText(R.string.main_alert_verify_identity_text_unsupport_identity);
            pNewIdentityBodyComponent = errorTextView;
        }

        // 새로운 신분증 body component를 linear layout에 추가
        pNewIdentityBodyComponent.setLayoutParams(pLinearLayout.getLayoutParams());
        // The new body takes the container's own layout params and replaces every child, so one
        // body is shown at a time.
        pLinearLayout.removeAllViews();
        pLinearLayout.addView(pNewIdentityBodyComponent);

        // linear layout의 edittext component 포커스
        if (pEditTextComponentToFocus != null) {
            // The keyboard listener is attached before requestFocus, so the focus gained here
            // already triggers it; skipped when the body has no first input.
            pEditTextComponentToFocus.setOnFocusChangeListener((View v, boolean hasFocus) -> {
                showSoftKeyboard(v,hasFocus);
            });
            pEditTextComponentToFocus.requestFocus();
        }
    }

    /**
     * 신분증 종류 버튼 초기화
     *
     * @param pBinding
     * @param pContentView
     * @param pLinearLayout
     */
    private static void initIdTypeButtons(DeliveryBinding pBinding, View pContentView, LinearLayout pLinearLayout) {
        // Labels and wires the nine type buttons: each gets the NAME of the JSON entry at its
        // index, and only codes allowed for the delivery's company get the select handler and the
        // orange tint.
        LogUtil.info(">>>>>>>>>> [Dialog.initIdTypeButtons] " + pBinding.toString());
        MainActivity oActivity = pBinding.getMainActivity();
        // 모든 신분증 종류
        final JSONArray identityType = JsonUtil.getJsonArray(oActivity, R.string.main_alert_verify_identity_type_all_data);
        // With no delivery in the view model the allowed list stays null, and containsText then
        // marks every type unsupported.
        DeliveryEntity pDeliveryEntity = pBinding.getDeliveryViewModel().getDeliveryLiveData().getValue();
        String[] sIdentityCodeArray = null;
        if(pDeliveryEntity != null){
            sIdentityCodeArray = getIdentityTypeStrings(oActivity, pDeliveryEntity.getCompanyCode());
        }
        // 신분증 종류 버튼 클릭 리스너
        View.OnClickListener pOnIdentityType = v -> selectIdentityType(identityType, oActivity, pBinding, pLinearLayout, v);
        View.OnClickListener pCommonShowUnSupporetAlert = v -> showUnsupportedAlert(oActivity, v);
        // 신분증 종류 가져와서 버튼에 매핑
        for (int i = 0; i < identityTypeButtonIds.length; ++i) {
            JSONObject oResourceJsonObject = JsonUtil.getJsonObject(identityType, i);
            // A missing JSON entry at an index leaves that button with its layout text and no
            // listener.
            if (oResourceJsonObject != null) {
                String sName = JsonUtil.getString(oResourceJsonObject, NAME_KEY);
                String sCode = JsonUtil.getString(oResourceJsonObject, CODE_KEY);
                Button pButton = (Button) pContentView.findViewById(identityTypeButtonIds[i][0]);
                pButton.setText(sName);
                boolean bIsExistLocation = containsText(sIdentityCodeArray, sCode);
                LogUtil.info(">>>>>>>>>>>>>>>> [verifyIdentity] : " + sIdentityCodeArray);
                if(bIsExistLocation) {
                    pButton.setOnClickListener(pOnIdentityType);
                    pButton.setBackgroundTintList(ColorStateList.valueOf(oActivity.getResources().getColor(R.color.md_orange_300)));
                }else{
                    // Disallowed types stay clickable but only show the unsupported-type alert.
                    pButton.setOnClickListener(pCommonShowUnSupporetAlert);
                }
            }
        }
    }
    /**
     * Wires a freshly inflated body for the type stored in identityInfo and returns the view to
     * focus first: the licence number for D, the passport number for P, the issuing-authority
     * field otherwise, or null when the layout lacks it.
     */
    private static View initIdentityBodyComponent(MainActivity oActivity, DeliveryBinding pBinding,  View pBodyComponenContenttView) {
        LogUtil.info(">>>>>>>>>> [Dialog.initIdentityBodyComponent]");

        String idType = JsonUtil.getString(identityInfo, ID_TYPE_KEY);
        View pViewToFocus = null;

        // For D, the area button opens the area chooser, the licence number jumps to the date at
        // 10 characters, and the issuing-authority field consumes D-pad keys.
        if ("D".equals(idType)) { // 운전면허
            Button drivingLicenseAreaButton = (Button) pBodyComponenContenttView.findViewById(R.id.layout_dialog_verify_identity_body_button_linense_area);
            if (drivingLicenseAreaButton != null) {
                drivingLicenseAreaButton.setOnClickListener(v-> openLicenseAreaDialog(pBinding,pBodyComponenContenttView, v));
            }

            EditText driverLicenseNoEditText = (EditText) pBodyComponenContenttView.findViewById(R.id.layout_dialog_verify_identity_body_edit_linense_number);
            if (driverLicenseNoEditText != null) {
                pViewToFocus = driverLicenseNoEditText;
                driverLicenseNoEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // 면허 번호 10자리 입력 시 연도 입력칸으로 이동
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Exactly 10 characters moves focus to y1; processIdentityInputData also
                        // rejects fewer than 10.
                        if (s.toString().length() == 10) {
                            pBodyComponenContenttView.findViewById(R.id.layout_dialog_verify_identity_body_edit_y1).requestFocus();
                        }
                    }
                });
            }

            // Types D and other both use this field; processIdentityInputData requires it for
            // every type but P.
            EditText organizationEditText = (EditText) pBodyComponenContenttView.findViewById(R.id.layout_dialog_verify_identity_body_edit_organization);
            if (organizationEditText != null) {
                organizationEditText.setOnKeyListener((v, keyCode, event) -> {
                    return onDpadKeyForOrganization(v, keyCode, event);
                });
            }
        }else if ("P".equals(idType)) {
            EditText passportNoEditText = (EditText) pBodyComponenContenttView.findViewById(R.id.layout_dialog_verify_identity_body_edit_passport_number);
            if (passportNoEditText != null) {
                pViewToFocus = passportNoEditText;
                passportNoEditText.setOnKeyListener((v, keyCode, event) -> {
                    return onDpadKeyForPassport(v, keyCode, event);
                });
            }
            // The passport month is picked from a dialog rather than typed, and its value is kept
            // in identityInfo under ID_ISSUE_DATE_KEY.
            Button monthButton = (Button) pBodyComponenContenttView.findViewById(R.id.layout_dialog_verify_identity_body_button_month);
            if(monthButton != null) {
                // 월 선택 핸들러 등록
                View.OnClickListener pOnMonthSelected = v -> openMonthDialog(pBinding, pBodyComponenContenttView, v);
                monthButton.setOnClickListener(pOnMonthSelected);
            }
        } else { // 기타
            EditText organizationEditText = (EditText) pBodyComponenContenttView.findViewById(R.id.layout_dialog_verify_identity_body_edit_organization);
            if (organizationEditText != null) {
                pViewToFocus = organizationEditText;
                organizationEditText.setOnKeyListener((v, keyCode, event) -> {
                    return onDpadKeyForOrganizationAlt(v, keyCode, event);
                });
            }
        }
        // Every date field found in the body gets the same setup; ids missing from the layout are
        // skipped.
        for (int i = 0; i < dateEditIds.length; i++) {
            int nokDateEditTextId = dateEditIds[i];
            final EditText oEditTextLicenseNo = (EditText) pBodyComponenContenttView.findViewById(nokDateEditTextId);
            if(oEditTextLicenseNo !=null){ // 필터,position 지정
                final int ii = i;
                // setFilters replaces any filters from the layout, leaving the DigitsInputFilter
                // at index 0 where DateFieldWatcher expects it.
                oEditTextLicenseNo.setFilters(new InputFilter[]{new DigitsInputFilter(oActivity)});
                // The watcher captures idType, so a body keeps the behaviour of the type it was
                // built for.
                oEditTextLicenseNo.addTextChangedListener(new DateFieldWatcher(oActivity,pBodyComponenContenttView,oEditTextLicenseNo,idType));
                // Select-all on focus lets a new digit overwrite the old one instead of adding to
                // it.
                oEditTextLicenseNo.setSelectAllOnFocus(true); // 한번 입력한 키를 지우지 않고 처리하기 위해 선언해줌
                oEditTextLicenseNo.setOnKeyListener(new BackspaceKeyListener(pBodyComponenContenttView,dateEditIds,ii));
            }
        }
        return pViewToFocus;
    }


    /**
     * Opens the area chooser with the licence number field as the view focused after a choice.
     */
    private static void openLicenseAreaDialog(DeliveryBinding pBinding, View pBodyComponenContenttView, View v) {
        View pView = pBodyComponenContenttView.findViewById(R.id.layout_dialog_verify_identity_body_edit_linense_number);
        // 지역 셀렉트 창 open
        selectArea(pBinding,pView);
    }

    /**
     * Opens the month chooser with y1 as the view focused after a choice.
     */
    private static void openMonthDialog(DeliveryBinding pBinding, View pBodyComponenContenttView, View v) {
        // 선택 후 발급연도 입력칸에 focus
        View pView = pBodyComponenContenttView.findViewById(R.id.layout_dialog_verify_identity_body_edit_y1);
        // 월 셀렉트 창 open
        selectMonth(pBinding,pView);
    }

    /**
     * 키 이벤트 체크
     * @param keyCode
     * @return
     */
    // --- Key Event -----------------------------------------------------------
    private static boolean isDpadKey( int keyCode ) {
        // True for the five basic D-pad keys and the four diagonal ones, false for every other
        // code.
        LogUtil.info(">>>>>>>>>> [Dialog.isDpad]");

        boolean bIsDpadKey=false;
        switch( keyCode ) {
            case KeyEvent.KEYCODE_DPAD_UP :
            case KeyEvent.KEYCODE_DPAD_DOWN :
            case KeyEvent.KEYCODE_DPAD_LEFT :
            case KeyEvent.KEYCODE_DPAD_RIGHT :
            case KeyEvent.KEYCODE_DPAD_CENTER :
                bIsDpadKey = true;
                break;
            case  KeyEvent.KEYCODE_DPAD_UP_LEFT  :
            case  KeyEvent.KEYCODE_DPAD_DOWN_LEFT  :
            case  KeyEvent.KEYCODE_DPAD_UP_RIGHT  :
            case  KeyEvent.KEYCODE_DPAD_DOWN_RIGHT  :
                bIsDpadKey = true;
                break;
            default:
                bIsDpadKey = false;
                break;
        }
        return bIsDpadKey;
    }

    /**
     * 알림창
     * @param oActivity
     * @param view
     */
    private static void showUnsupportedAlert(MainActivity oActivity, View view) {
        // The listener is empty, so the alert's button just closes it.
        showAlert(oActivity, oActivity.getString(R.string.main_alert_verify_identity_alert_title), oActivity.getString(R.string.main_alert_verify_identity_alert_message_00), (dialog, which) -> {

        });
    }

    /**
     * 지역 옵션 버튼 클릭시 핸들러
     * @param pResourcesJsonArray
     * @param pBinding
     * @param pView
     * @param view
     */
    private static void onAreaSelected(JSONArray pResourcesJsonArray, DeliveryBinding pBinding, View pView, View view){
        // 지역명 가져오기
        String sLocation;
        // Finds the pressed button's index in areaButtonIds; entry i of the area JSON array
        // supplies the VALUE stored.
        for (int i = 0; i < areaButtonIds.length; i++) {
            if (areaButtonIds[i] == view.getId()) {
                sLocation = JsonUtil.getString(JsonUtil.getJsonObject(pResourcesJsonArray, i), VALUE_KEY);
                // Found through verifyIdentityDialog, so the identity form must exist. The value
                // becomes the button's label and is stored under ID_NUM_KEY, where
                // processIdentityInputData prepends it to the licence number.
                Button pButton = (Button) verifyIdentityDialog.findViewById(R.id.layout_dialog_verify_identity_body_button_linense_area);
                pButton.setText(sLocation);
                JsonUtil.putString(identityInfo, ID_NUM_KEY, sLocation);
                break;
            }
        }
        // 옵션창 닫기
        dismissAreaDialog(pBinding.getMainActivity());
        // 다음 입력창에 포커싱
        pView.requestFocus();

    }

    /**
     * 지역옵션창 취소버튼 클릭시 핸들러
     * @param pBinding
     * @param view
     */
    private static void cancelAreaDialog( DeliveryBinding pBinding,View view){
        // 지역선택 옵션창 닫기
        dismissAreaDialog(pBinding.getMainActivity());
    }

    /**
     * 월 옵션 버튼 클릭시 핸들러
     * @param pMonthsJsonArray
     * @param pBinding
     * @param pView
     * @param view
     */
    private static void onMonthSelected(JSONArray pMonthsJsonArray, DeliveryBinding pBinding, View pView, View view){
        // Same lookup for months: the chosen VALUE becomes the month button's label and is kept
        // under ID_ISSUE_DATE_KEY for getIssuedDate; with no match nothing is stored.
        String sMonth = null;
        for(int i = 0; i<monthButtonIds.length; i++){
            if(monthButtonIds[i] == view.getId()){
                sMonth = JsonUtil.getString(JsonUtil.getJsonObject(pMonthsJsonArray, i), VALUE_KEY);
                Button pButton = (Button) verifyIdentityDialog.findViewById(R.id.layout_dialog_verify_identity_body_button_month);
                pButton.setText(sMonth);
                JsonUtil.putString(identityInfo, ID_ISSUE_DATE_KEY, sMonth);
                break;
            }
        }
        // 옵션창 닫기
        dismissMonthDialog(pBinding.getMainActivity());
        // 포커스
        pView.requestFocus();
    }

    /**
     * 월 옵션창 취소버튼 클릭시 핸들러
     * @param pBinding
     * @param view
     */
    private static void cancelMonthDialog( DeliveryBinding pBinding, View view){
        // Closes the chooser without storing anything, so a passport with no month still gets -4
        // on OK.
        dismissMonthDialog(pBinding.getMainActivity());
    }

    /**
     * 전체업무(원문) 선택시 호출
     * @param oContentJsonObject
     * @param oBinding
     * @param view
     */
    private static void selectFullContent(JSONObject oContentJsonObject,DeliveryBinding oBinding, View view){
        // Closes the chooser, marks the content object with "1" under T_LB_GE_DO_CCD and hands it
        // to the report viewer; the caller's object itself is changed.
        LogUtil.info(">>>>>>>>>> [Dialog.selectContent] 전체본:"+ oContentJsonObject);

        dismissSelectContentDialog( oBinding.getMainActivity() );
        // 원문 1, 요약 2
        try {
            oContentJsonObject.put("T_LB_GE_DO_CCD","1");
        } catch (JSONException e) {
            // A failed put is only printed; the viewer is started either way.
            e.printStackTrace();
        }
        oBinding.getOzReportViewModel().initViewer(oBinding, oContentJsonObject);
        LogUtil.trace("++ binding.getOzReportViewModel().initOzReportViewer");
    }

    /**
     * 요약업무 선택시 호출
     * @param oContentJsonObject
     * @param oBinding
     * @param view
     */
    private static void selectSummaryContent(JSONObject oContentJsonObject, DeliveryBinding oBinding, View view){
        // Same as selectFullContent except that the marker is "2".
        LogUtil.info(">>>>>>>>>> [Dialog.selectContent] 요약본:"+ oContentJsonObject);
        dismissSelectContentDialog( oBinding.getMainActivity() );
        // 원문 1, 요약 2
        try {
            oContentJsonObject.put("T_LB_GE_DO_CCD","2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        oBinding.getOzReportViewModel().initViewer(oBinding, oContentJsonObject);
        LogUtil.trace("++ binding.getOzReportViewModel().initOzReportViewer");
    }

    /**
     * 서명자 재서명 버튼 클릭시 그려진 서명 삭제
     * @param pSignatureView
     * @param view
     */
    private static void rewriteRecipientSign(View pSignatureView, View view){
        ((DrawView)pSignatureView.findViewById(R.id.draw_recipient)).clearCanvas();
        // 라벨 표시
        pSignatureView.findViewById(R.id.txt_dialog_gray_recipient).setVisibility(View.VISIBLE);
    }

    /**
     * 인수자 재서명은 눌렀을 때, 다시 그리기
     * @param pSignatureView
     * @param view
     */

    private static void rewriteSign(View pSignatureView, View view){
        ((DrawView)pSignatureView.findViewById(R.id.draw_sign)).clearCanvas();
        // 라벨 표시
        pSignatureView.findViewById(R.id.txt_dialog_gray_sign).setVisibility(View.VISIBLE);
    }

    /**
     * 전자서명 팝업에서 취소 버튼 누를 시 팝업 닫기
     * @param signatureDialog
     * @param view
     */
    private static void dismissDialog(AlertDialog signatureDialog, View view){
        // 팝업 닫기
        signatureDialog.dismiss();
    }

    /**
     * 서명자 서명 확인 버튼 누르고 확인
     * @param pSignatureView
     * @param oMainActivity
     * @param signatureDialog
     * @param view
     */

    private static void confirmSignature(View pSignatureView, MainActivity oMainActivity,  AlertDialog signatureDialog, View view){
        // 이미지 변경
        LinkedHashMap<MyPath, PaintOptions> recipientSave = ((DrawView)pSignatureView.findViewById(R.id.draw_recipient)).getMPaths();
        // Paths show whether anything was drawn; the bitmaps are read up front but used only when
        // both pads have strokes.
        LinkedHashMap<MyPath, PaintOptions> signSave = ((DrawView)pSignatureView.findViewById(R.id.draw_sign)).getMPaths();
        Bitmap recipientBitmap = ((DrawView)pSignatureView.findViewById(R.id.draw_recipient)).getBitmap();
        Bitmap signBitmap = ((DrawView)pSignatureView.findViewById(R.id.draw_sign)).getBitmap();
        // Both pads need at least one stroke; otherwise the agreement alert appears and the popup
        // stays open for another try.
        if(recipientSave.size() > 0){ // 서명 체크
            if(signSave.size() > 0) {
                // Stores both bitmaps on the activity, hides its placeholder labels and clears the
                // background of its red border layout before closing.
                oMainActivity.setBitmapRecipient(recipientBitmap);
                oMainActivity.findViewById(oMainActivity.getAllSignatureLayoutId().getTxtGrayRecipientId()).setVisibility(View.INVISIBLE);

                oMainActivity.setBitmapSign(signBitmap);
                oMainActivity.findViewById(oMainActivity.getAllSignatureLayoutId().getTxtGraySignId()).setVisibility(View.INVISIBLE);

                oMainActivity.findViewById(oMainActivity.getAllSignatureLayoutId().getLayoutBorderRedId()).setBackground(null);
                LogUtil.info(">>>>>>>>> [signatureDialog.hide();] 1");

                // 팝업 닫기
                signatureDialog.dismiss();


            }else{ // 서명 없음
                showAlert(oMainActivity, oMainActivity.getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_title), oMainActivity.getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_body) , null);
            }
        }else{ // 서명 없음
            showAlert(oMainActivity, oMainActivity.getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_title), oMainActivity.getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_body) , null);
        }
    }

    /**
     * 업무선택 팝업 제거 후 당사자인증 팝업 오픈
     * @param pBinding
     */
    public static void selectContent(DeliveryBinding pBinding) {
        // Closes the content chooser if it is showing, then opens the identity form or reshows the
        // cached one.
        LogUtil.info(">>>>>>>>>> [Dialog.selectContent] " + pBinding.toString());
        dismissSelectContentDialog(pBinding.getMainActivity());
        // 당사자 인증창
        showVerifyIdentityDialog(pBinding);
    }

    /**
     * 지역설정 옵션창 생성
     * @param pBinding
     * @param pBodyComponenContenttView
     */
    private static void selectArea(DeliveryBinding pBinding, View pBodyComponenContenttView) {
        // Built once and cached, then reshown until dismissAreaDialog clears it. Listeners, and so
        // the view focused after a choice, are bound at build time; later calls reuse them and
        // ignore the view passed then.
        LogUtil.info(">>>>>>>>>> [Dialog.selectArea]");
        MainActivity oActivity = pBinding.getMainActivity();
        if(areaDialog == null) {
            View areaView = View.inflate(oActivity, R.layout.layout_dialog_verify_identity_body_02_dialog_area, null);
            Button oCancelButton = (Button) areaView.findViewById(R.id.main_alert_verify_identity_dialog_button_cancel);
            oCancelButton.setOnClickListener(v-> cancelAreaDialog(pBinding,v));
            // 지역 전부 가져오기
            final JSONArray pResourcesJsonArray = JsonUtil.getJsonArray(oActivity, R.string.main_alert_verify_identity_dialog_area_all_data);
            // NAME values label the buttons; the list needs at least 17 entries, one per area
            // button, or get(i) throws.
            List<String> oLocationsList = JsonUtil.getStringList(pResourcesJsonArray, NAME_KEY);
            // 지역 버튼 클릭 리스너 등록 (전부 동일하게)
            View.OnClickListener pOnAreaSelected = v -> onAreaSelected(pResourcesJsonArray, pBinding, pBodyComponenContenttView, v);
            // 지역 버튼 이름 변경 및 클릭 리스너 등록
            for (int i = 0; i < areaButtonIds.length; i++) {
                Button pButton = (Button) areaView.findViewById(areaButtonIds[i]);
                pButton.setText(oLocationsList.get(i));
                pButton.setOnClickListener(pOnAreaSelected);
            }
            // 옵션창 생성
            AlertDialog.Builder builder = new AlertDialog.Builder(oActivity);
            // Not cancelable: only an area button or cancel closes it.
            builder.setView(areaView).setCancelable(false);
            areaDialog = builder.create();
        }
        // 옵션창 오픈
        areaDialog.show();
    }

    /**
     * 월 옵션창 생성
     * @param pBinding
     * @param pBodyComponenContenttView
     */
    private static void selectMonth(DeliveryBinding pBinding, View pBodyComponenContenttView) {
        // Cached the same way as the area chooser, with listeners bound when it is first built.
        LogUtil.info(">>>>>>>>>> [Dialog.selectMonth]");
        MainActivity oActivity = pBinding.getMainActivity();
        if(monthDialog == null) {
            View monthView = View.inflate(oActivity, R.layout.layout_dialog_verify_identity_body_03_dialog_month, null);

            Button oCancelButton = (Button) monthView.findViewById(R.id.main_alert_verify_identity_dialog_button_cancel);
            oCancelButton.setOnClickListener(v->cancelMonthDialog(pBinding,v));

            final JSONArray pDateSequenceJsonArray = JsonUtil.getJsonArray(oActivity, R.string.main_alert_verify_identity_dialog_month_all_data);
            // Needs at least 12 entries, one per month button.
            List<String> oMonthList = JsonUtil.getStringList(pDateSequenceJsonArray, NAME_KEY);
            // 각 버튼 클릭 리스너 등록 (전부 동일하게)
            View.OnClickListener pOnMonthSelected = v -> onMonthSelected(pDateSequenceJsonArray, pBinding, pBodyComponenContenttView, v);
            // 각 버튼 이름 변경 및 클릭 리스너 등록
            for (int i = 0; i < monthButtonIds.length; i++) {
                Button pButton = (Button) monthView.findViewById(monthButtonIds[i]);
                pButton.setText(oMonthList.get(i));
                pButton.setOnClickListener(pOnMonthSelected);
            }
            // 옵션창 생성
            AlertDialog.Builder builder = new AlertDialog.Builder(oActivity);
            builder.setView(monthView).setCancelable(false);
            monthDialog = builder.create();
        }

        // 옵션창 오픈
        monthDialog.show();
    }

    /**
     * 업무 구분 선택창 생성 및 오픈
     * @param pBinding
     * @param oContentJsonObject
     */
    public static void showOzTypeDialog(DeliveryBinding pBinding, JSONObject oContentJsonObject) {
        // Dismissing first nulls a showing chooser, so the check below rebuilds it around the new
        // oContentJsonObject; a chooser that exists but is not showing is reused with the object
        // captured when it was built.
        LogUtil.info(">>>>>>>>>> [Dialog.selectContent] " + pBinding.toString());

        dismissSelectContentDialog(pBinding.getMainActivity());
        MainActivity oActivity = pBinding.getMainActivity();

        if(selectContentDialog == null) {
            View pHeader = View.inflate(oActivity, R.layout.dialog_shinhan_oztype_header,null);
            View pContentView = View.inflate(oActivity, R.layout.dialog_shinhan_oztype,null);
            // 전체업무(원문) 선택
            pContentView.findViewById(R.id.btn_p).setOnClickListener(v -> selectFullContent(oContentJsonObject, pBinding, v));
            // 요약업무 선택
            pContentView.findViewById(R.id.btn_e).setOnClickListener(v -> selectSummaryContent(oContentJsonObject, pBinding, v));
            // btn_p leads to the full-content handler and btn_e to the summary handler; both close
            // this chooser before starting the viewer.
            selectContentDialog = new AlertDialog.Builder(oActivity)
                    .setCustomTitle(pHeader)
                    .setView(pContentView)
                    .setCancelable(false) // BACK key눌렀을 때 취소되게 설정, default-true
                    .create();
        }
        // 선택창 오픈
        selectContentDialog.show();

        // Dialog 사이즈 설정
        Window window = selectContentDialog.getWindow();
        // Full width and content height, set after show().
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 전자서명 팝업 생성
     * @param pBinding
     */
    public static void showInputSignPopup(DeliveryBinding pBinding){
        // Builds a new, uncached popup on each call with a recipient pad and a signing pad; OK
        // stores the bitmaps on MainActivity through confirmSignature.
        LogUtil.info(">>>>>>>>>> [Dialog.showInputSignPopup] "+ pBinding.toString());
        MainActivity oActivity = pBinding.getMainActivity();
        final View oSignatureView = View.inflate(oActivity, R.layout.dialog_sign_draw,null);


        AlertDialog.Builder oBuilder = new AlertDialog.Builder(oActivity)
                .setView(oSignatureView)
                .setCancelable(false); // 뒤로 눌렀을 때 취소되게 setting 하는 함수 - 디폴트값은 true
        AlertDialog signatureDialog = oBuilder.create();
        LogUtil.info(">>>>>>>>> [showInputSignPopup] "+ signatureDialog);
        ((DrawView)oSignatureView.findViewById(R.id.draw_recipient)).setStrokeWidth(STROKE_WIDTH);
        ((DrawView)oSignatureView.findViewById(R.id.draw_sign)).setStrokeWidth(STROKE_WIDTH);
        TextView nowRecipientName = oSignatureView.findViewById(R.id.txt_dialog_gray_recipient);
        // getRecipientName must not return null; its length sets the placeholder's size.
        int nLastRecipientNameLength = oActivity.getRecipientName().length();

        // 서명자 이름 길이에 따라 글자 크기와 간격 조정
        if(nLastRecipientNameLength <= 2) {
            // Shorter names get larger text and wider spacing: a 3-character name is shown at 65
            // with spacing 1.0, and names over 10 characters at 50 with no spacing; an empty name
            // falls in this first case.
            nowRecipientName.setTextSize(70);
            nowRecipientName.setLetterSpacing(Float.parseFloat("1.5"));
        }else if(nLastRecipientNameLength == 3) {
            nowRecipientName.setTextSize(65);
            nowRecipientName.setLetterSpacing(Float.parseFloat("1.0"));
        }else if(nLastRecipientNameLength == 4) {
            nowRecipientName.setTextSize(60);
            nowRecipientName.setLetterSpacing(Float.parseFloat("0.6"));
        }else if(nLastRecipientNameLength >= 5 && nLastRecipientNameLength <= 10){
            nowRecipientName.setTextSize(55);
            nowRecipientName.setLetterSpacing(Float.parseFloat("0.3"));
        }else{
            nowRecipientName.setTextSize(50);
            nowRecipientName.setLetterSpacing(Float.parseFloat("0"));
        }

        // Being selected lets the label scroll as a marquee when its layout enables that.
        nowRecipientName.setSelected(true); // marquee 효과 on
        nowRecipientName.setText(oActivity.getRecipientName());
        oSignatureView.findViewById(R.id.btn_rewrite_recipient).setOnClickListener(v -> rewriteRecipientSign(oSignatureView, v));
        // 서명 시작 시 안내 문구 숨김
        oSignatureView.findViewById(R.id.draw_sign).setOnTouchListener(new View.OnTouchListener() {
            // Touching the signing pad hides its placeholder; returning false lets the DrawView
            // still take the stroke. Only the signing pad has this listener.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) { // 인수자 텍스트
                oSignatureView.findViewById(R.id.txt_dialog_gray_sign).setVisibility(View.INVISIBLE);
                return false;
            }
        });
        oSignatureView.findViewById(R.id.btn_rewrite_sign).setOnClickListener(v -> rewriteSign(oSignatureView, v));
        oSignatureView.findViewById(R.id.btn_sign_cancel).setOnClickListener(v -> dismissDialog(signatureDialog, v));
        oSignatureView.findViewById(R.id.btn_sign_ok).setOnClickListener(v -> confirmSignature(oSignatureView, oActivity, signatureDialog, v));
        LogUtil.info(">>>>>>>>> [signatureDialog.show();] 1");
        // 전자서명
        signatureDialog.show();
        LogUtil.info(">>>>>>>>> [showInputSignPopup] 2");
        // Placed at the bottom at full width, but only when the window is floating and the
        // activity is alive; afterwards the focus flags are cleared as in
        // showVerifyIdentityDialog.
        Window window = signatureDialog.getWindow();
        if (window != null) {
            if(signatureDialog.isShowing() && !oActivity.isDestroyed() && !oActivity.isFinishing()) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.BOTTOM;
                if (signatureDialog.getWindow() != null && signatureDialog.getWindow().isFloating()) {
                    signatureDialog.getWindow().setAttributes(layoutParams);
                }
            }
        }
        // 버튼이 있는 부분에 포커스 시 터치버튼 처리되도록 flag 셋해주기
        signatureDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 전자서명 팝업 재서명 버튼 핸들러
     * @param pSignatureView
     * @param view
     */
    private static void rewriteRecipientSignPopup(View pSignatureView, View view){
        ((DrawView)pSignatureView.findViewById(R.id.draw_recipient)).clearCanvas();
        // 라벨 표시
        pSignatureView.findViewById(R.id.txt_dialog_gray_recipient).setVisibility(View.VISIBLE);
    }

    /**
     * 전자서명 팝업 재서명 버튼 핸들러
     * @param pSignatureView
     * @param view
     */
    private static void rewriteSignPopup(View pSignatureView, View view){
        ((DrawView)pSignatureView.findViewById(R.id.draw_sign)).clearCanvas();
        // 라벨 표시
        pSignatureView.findViewById(R.id.txt_dialog_gray_sign).setVisibility(View.VISIBLE);
    }

    /**
     * 전자서명 팝업 취소 버튼 핸들러
     * @param signatureDialog
     * @param view
     */
    private static void dismissSignPopup(AlertDialog signatureDialog,View view){
        // Cancel closes without calling the SignCallback.
        signatureDialog.dismiss();
    }

    /**
     * 전자서명 팝업 ok  버튼 클릭 이벤트 처리
     * @param pSignatureView
     * @param oMainActivity
     * @param oSignCallback
     * @param signatureDialog
     * @param view
     */
    private static void confirmSignatureCallback(View pSignatureView, MainActivity oMainActivity, SignCallback oSignCallback, AlertDialog signatureDialog, View view){
        // 이미지 변경
        LinkedHashMap<MyPath, PaintOptions> recipientSave = ((DrawView)pSignatureView.findViewById(R.id.draw_recipient)).getMPaths();
        // Same stroke check as confirmSignature; here the bitmaps are read only after both pads
        // have strokes.
        LinkedHashMap<MyPath, PaintOptions> signSave = ((DrawView)pSignatureView.findViewById(R.id.draw_sign)).getMPaths();

        if(recipientSave.size() > 0){ // 서명 체크
            if(signSave.size() > 0) {
                Bitmap recipientBitmap = ((DrawView) pSignatureView.findViewById(R.id.draw_recipient)).getBitmap();
                Bitmap signBitmap = ((DrawView) pSignatureView.findViewById(R.id.draw_sign)).getBitmap();
                // Each bitmap becomes a data URI: the prefix "data:image/png;base64," followed by
                // its Base64 text.
                String recipientEncode = "data:image/png;base64," + BitmapUtils.encodeToBase64(recipientBitmap);
                // The path maps are passed with the images, so the caller can keep them and hand
                // them back to showInputSignPopupWithData to redraw the signatures.
                String signEncode = "data:image/png;base64," + BitmapUtils.encodeToBase64(signBitmap);
                // 저장된 비트맵 정보 호출
                oSignCallback.onSignCompleted( recipientEncode, signEncode, recipientSave, signSave );
                // 팝업 닫기
                signatureDialog.dismiss();
            }else{
                showAlert(oMainActivity, oMainActivity.getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_title), oMainActivity.getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_body) , null);
            }
        }else{
            showAlert(oMainActivity, oMainActivity.getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_title), oMainActivity.getResources().getString(R.string.main_collective_signing_and_signing_agreement_popup_body) , null);
        }
    }

    /**
     * OK 버튼 누르고 확인
     * @param pContentView
     * @param pBinding
     * @param oActivity
     * @param view
     */
    private static void onVerifyOk(View pContentView, DeliveryBinding pBinding, MainActivity oActivity, View view) {

        // Validates the form and fills identityInfo; 1 means complete, and a negative value names
        // the first failing check.
        int nProcessResult = processIdentityInputData(pContentView);
        switch (nProcessResult) {
            case 1:
                // The report viewer receives identityInfo itself. selectIdentityType replaces that
                // field with a new object on the next type choice.
                // Its keys are the viewer's T_* names; the viewer also reads the company code.
                JsonUtil.putString(identityInfo, "COMPANYCODE", MainActivity.companyCode);
                pBinding.getOzReportViewModel().initViewer(pBinding, identityInfo);
                LogUtil.trace("++ binding.getOzReportViewModel().initOzReportViewer");
                // Dismissed only after the viewer has started; clearing the cached dialog makes
                // the next selectContent build a fresh form.
                dismissIdentityDialog(oActivity);
                break;
            // -1 means no type was chosen and has its own message; -2, -3, -5, -6 and unknown
            // codes share message 02.
            case -1 : showToastResources(oActivity, R.string.main_alert_verify_identity_alert_title, R.string.main_alert_verify_identity_alert_message_01);
                break;
            case -2: showToastResources(oActivity, R.string.main_alert_verify_identity_alert_title, R.string.main_alert_verify_identity_alert_message_02);
                break;
            case -3: showToastResources(oActivity, R.string.main_alert_verify_identity_alert_title, R.string.main_alert_verify_identity_alert_message_02);
                break;
            // -4 (passport month missing) and -7 (licence area missing) open the matching chooser
            // instead of a toast, passing the OK button as the view to focus after a choice; a
            // chooser built earlier keeps its first focus target.
            case -4: selectMonth(pBinding, pContentView.findViewById(R.id.layout_dialog_verify_identity_button_ok)); break;
            case -5: showToastResources(oActivity, R.string.main_alert_verify_identity_alert_title, R.string.main_alert_verify_identity_alert_message_02);
                break;
            case -6: showToastResources(oActivity, R.string.main_alert_verify_identity_alert_title, R.string.main_alert_verify_identity_alert_message_02);
                break;
            case -7: selectArea(pBinding, pContentView.findViewById(R.id.layout_dialog_verify_identity_button_ok));
                break;
            default:
                showToastResources(oActivity, R.string.main_alert_verify_identity_alert_title, R.string.main_alert_verify_identity_alert_message_02);
                break;
        }
    }

    /**
     * Cancel 버튼 누르면서 확인
     * @param oActivity
     * @param pBinding
     * @param view
     */
    private static void onVerifyCancel(MainActivity oActivity, DeliveryBinding pBinding, View view){
        // Order matters: the identity and content dialogs are dismissed, then appExit is
        // called with -400 and the stored message, and the activity finishes.
        dismissIdentityDialog(oActivity);
        dismissSelectContentDialog(oActivity);
        pBinding.getMainActivity().appExit(-400, pBinding.getMainActivity().getString(R.string.main_response_message_application_manual_exit), "");
        pBinding.getMainActivity().finish();
    }

    /**
     * 신분증 입력값 검증 및 저장
     * @param pContentView
     * @return 1: 성공, 음수: 오류 구분
     */
    private static int processIdentityInputData(View pContentView) {
        LogUtil.info(">>>>>>>>>> [Dialog.processIdentityInputData]");

        // Check order: type (-1), issuing authority unless P (-2), date (-3, or -4 for a passport
        // without month), then number (-6) and area (-7) for D or passport number (-5) for P.
        String idType = JsonUtil.getString(identityInfo, ID_TYPE_KEY);
        LogUtil.info(">>>>>>>>>>>>>> [processIdentityInputData] idType : " + idType);
        if (idType == null || "".equals(idType.trim())) {
            return -1;
        }
        // 여권 외에는 발행기관 입력
        if (!"P".equals(idType)) {
            // The issuing authority is stored at once, even if a later check fails; the next OK
            // overwrites it.
            String sOrganization = getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_organization);
            LogUtil.info(">>>>>>>>>>>>>> [processIdentityInputData] organization : " + sOrganization);
            if ("".equals(sOrganization)) {
                return -2;
            }
            JsonUtil.putString(identityInfo, ID_ISSUE_AUTHORITY_KEY, sOrganization);
        }

        String issuedDate = getIssuedDate(pContentView);
        LogUtil.info(">>>>>>>>>>>>>> [processIdentityInputData] issuedDate : " + issuedDate);
        // null means too few date characters; a passport without month gets the marker instead,
        // never null, so it reaches the next test.
        if (issuedDate == null) {
            return -3;
        }
        if (NO_SELECT_MONTH_MARKER.equals(issuedDate)) {
            return -4;
        }
        // 운전면허 or 여권
        if ("D".equals(idType) || "P".equals(idType)) {
            String sLicenseNo = "";
            if ("D".equals(idType)) {
                String sLicenseNumber = "" + getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_linense_number);
                // At least 10 characters are needed; longer numbers are accepted.
                if(sLicenseNumber.length() < 10) {
                    return -6;
                }
                // 선택된 지역
                String sArea = JsonUtil.getString(identityInfo, ID_NUM_KEY);
                // null means no area was picked in the area chooser.
                if(sArea == null){
                    return -7;
                }
                // Area value first, then the number: area "A" with "1234567890" gives
                // "A1234567890", which replaces the area under ID_NUM_KEY.
                sLicenseNo = sArea + sLicenseNumber;
            } else if ("P".equals(idType)) {
                // Only emptiness of the trimmed passport number is checked.
                sLicenseNo = getEditTextValue(pContentView, R.id.layout_dialog_verify_identity_body_edit_passport_number);
                if ("".equals(sLicenseNo)) {
                    return -5;
                }
            }
            LogUtil.info(">>>>>>>>>>>>>> [processIdentityInputData] number : " + sLicenseNo);
            JsonUtil.putString(identityInfo, ID_NUM_KEY, sLicenseNo);
        }
        // The full date is stored only once every check has passed, so a passport month kept
        // under this key stays intact when a later check fails.
        JsonUtil.putString(identityInfo, ID_ISSUE_DATE_KEY, issuedDate);
        // On success identityInfo holds the type, name, code and full issue date, the number for D
        // and P, and the issuing authority unless the type is P.
        LogUtil.info(">>>>>>>>>>>>>> [processIdentityInputData] idTypeCode : " + JsonUtil.getString(identityInfo, ID_TYPE_CODE_KEY));
        return 1;
    }
    /**
     * 저장된 비트맵 담을 수 있는 콜백 생성
     */
    public interface SignCallback {
        /**
         * The first two arguments carry the recipient and signing images as data URIs, whatever
         * the first parameter's name; the maps carry their strokes for redrawing.
         */
        void onSignCompleted(String sRecipientName, String sSign, LinkedHashMap<MyPath, PaintOptions> recipientSave, LinkedHashMap<MyPath, PaintOptions> signSave);
    }

    /**
     * Show toast message.
     *
     * @param oActivity          MainActivity object.
     * @param nTitleResourceId   Title resource id.
     * @param nMessageResourceId Message resource id.
     */
    // --- Show Utilities ------------------------------------------------------
    private static void showToastResources(MainActivity oActivity, int nTitleResourceId, int nMessageResourceId) {
        // A title id of -1 means no title; otherwise the loaded title is wrapped in brackets by
        // showToast.
        LogUtil.info(">>>>>>>>>> [Dialog.showToast]  ");

        String sTitle = null;
        if (nTitleResourceId != -1) {
            sTitle = oActivity.getString(nTitleResourceId);
        }

        String sMessage = oActivity.getString(nMessageResourceId);
        showToast(oActivity, sTitle, sMessage);
    }
    /**
     * Show toast message.
     *
     * @param oActivity MainActivity object.
     * @param sTitle    Title string.
     * @param sMessage  Message string.
     */
    public static void showToast(MainActivity oActivity, String sTitle, String sMessage) {
        LogUtil.info(">>>>>>>>>> [Dialog.showToast]  ");

        StringBuilder oMessageToast = new StringBuilder();
        // The text is "[title] message", or just the message for a null title, shown as a short
        // toast.
        if (sTitle != null) {
            oMessageToast.append("[");
            oMessageToast.append(sTitle);
            oMessageToast.append("] ");
        }

        oMessageToast.append(sMessage);
        Toast.makeText(oActivity, oMessageToast.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 진행창 오픈
     */
    public static void showProgress(String sMessage) {
        // Needs setActivity first. The medium timeout is scheduled only when a timer exists and
        // the activity is not finishing; the overlay is shown either way.
        if (pIdleTimer!=null && !pBaseActivity.isFinishing()) {
            pIdleTimer.scheduleMediumTimeout();
        }
        pBaseActivity.showLoading(sMessage);
    }
    /**
     * 초기 BaseActivity
     * @param oActivity
     */
    public static void setActivity(BaseActivity oActivity) {
        // Resets the dismissed flag so dismissProgress may cancel the timer again, and creates a
        // timer only when none exists, so a timer made for an earlier activity is kept.
        VerifyIdentityDialogs.bProgressDismissFlag = false;
        // MainActivity gets a timer tagged "Dialog" and StartActivity one from the one-argument
        // constructor; other BaseActivity types get none.
        if((oActivity instanceof MainActivity) && pIdleTimer==null) {
            VerifyIdentityDialogs.pIdleTimer = new IdleTimer((MainActivity) oActivity, "Dialog");
        }
        if((oActivity instanceof StartActivity) && pIdleTimer==null) {
            VerifyIdentityDialogs.pIdleTimer = new IdleTimer((StartActivity) oActivity);
        }
        // Used by showProgress and dismissProgress.
        VerifyIdentityDialogs.pBaseActivity = oActivity;
    }

    /**
     * Same popup as showInputSignPopup, but it restores saved strokes and reports through
     * oSignCallback via confirmSignatureCallback instead of storing bitmaps on the activity.
     */
    public static void showInputSignPopupWithData(MainActivity oActivity,LinkedHashMap<MyPath, PaintOptions> recipientSave, LinkedHashMap<MyPath, PaintOptions> signSave, VerifyIdentityDialogs.SignCallback oSignCallback){
        final View oSignatureView = View.inflate(oActivity, R.layout.dialog_sign_draw,null);


        AlertDialog.Builder oBuilder = new AlertDialog.Builder(oActivity)
                .setView(oSignatureView)
                .setCancelable(false); // 뒤로 눌렀을 때 취소되게 setting 하는 함수 - 디폴트값은 true
        AlertDialog signatureDialog = oBuilder.create();
        LogUtil.info(">>>>>>>>> [showInputSignPopup] "+ signatureDialog);
        ((DrawView)oSignatureView.findViewById(R.id.draw_recipient)).setStrokeWidth(STROKE_WIDTH);
        ((DrawView)oSignatureView.findViewById(R.id.draw_sign)).setStrokeWidth(STROKE_WIDTH);
        TextView nowRecipientName = oSignatureView.findViewById(R.id.txt_dialog_gray_recipient);
        int nLastRecipientNameLength = oActivity.getRecipientName().length();

        // 서명자 이름 길이에 따라 글자 크기와 간격 조정
        if(nLastRecipientNameLength <= 2) {
            nowRecipientName.setTextSize(70);
            nowRecipientName.setLetterSpacing(Float.parseFloat("1.5"));
        }else if(nLastRecipientNameLength == 3) {
            nowRecipientName.setTextSize(65);
            nowRecipientName.setLetterSpacing(Float.parseFloat("1.0"));
        }else if(nLastRecipientNameLength == 4) {
            nowRecipientName.setTextSize(60);
            nowRecipientName.setLetterSpacing(Float.parseFloat("0.6"));
        }else if(nLastRecipientNameLength >= 5 && nLastRecipientNameLength <= 10){
            nowRecipientName.setTextSize(55);
            nowRecipientName.setLetterSpacing(Float.parseFloat("0.3"));
        }else{
            nowRecipientName.setTextSize(50);
            nowRecipientName.setLetterSpacing(Float.parseFloat("0"));
        }

        nowRecipientName.setSelected(true); // marquee 효과 on
        nowRecipientName.setText(oActivity.getRecipientName());
        oSignatureView.findViewById(R.id.btn_rewrite_recipient).setOnClickListener(v -> rewriteRecipientSignPopup(oSignatureView, v));
        // 서명 시작 시 안내 문구 숨김
        oSignatureView.findViewById(R.id.draw_sign).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) { // 인수자 텍스트
                oSignatureView.findViewById(R.id.txt_dialog_gray_sign).setVisibility(View.INVISIBLE);
                return false;
            }
        });
        oSignatureView.findViewById(R.id.btn_rewrite_sign).setOnClickListener(v -> rewriteSignPopup(oSignatureView, v));
        oSignatureView.findViewById(R.id.btn_sign_cancel).setOnClickListener(v -> dismissSignPopup(signatureDialog, v));
        // 기존 저장된 서명 셋업 처리
        if(recipientSave != null) {
            ((DrawView) oSignatureView.findViewById(R.id.draw_recipient)).setMPaths(recipientSave);
        }
        // Either map may be null for a pad with no saved strokes. The signing placeholder is
        // hidden when its strokes are restored; the recipient placeholder is left visible.
        if(signSave != null) {
            ((DrawView) oSignatureView.findViewById(R.id.draw_sign)).setMPaths(signSave);
            oSignatureView.findViewById(R.id.txt_dialog_gray_sign).setVisibility(View.INVISIBLE);
        }
        // OK goes through confirmSignatureCallback, which requires strokes on both pads before
        // calling oSignCallback.
        oSignatureView.findViewById(R.id.btn_sign_ok).setOnClickListener(v -> confirmSignatureCallback(oSignatureView, oActivity, oSignCallback,signatureDialog, v));
        LogUtil.info(">>>>>>>>> [showInputSignPopup] 1");
        // 전자서명
        signatureDialog.show();
        LogUtil.info(">>>>>>>>> [showInputSignPopup] 2");
        // Placed at the bottom at full width as in showInputSignPopup, then the focus flags are
        // cleared.
        Window window = signatureDialog.getWindow();
        if (window != null) {
            if(signatureDialog.isShowing() && !oActivity.isDestroyed() && !oActivity.isFinishing()) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.BOTTOM;
                if (signatureDialog.getWindow() != null && signatureDialog.getWindow().isFloating()) {
                    signatureDialog.getWindow().setAttributes(layoutParams);
                }
            }
        }
        // 버튼이 있는 부분에 포커스 시 터치버튼 처리되도록 flag 셋해주기
        signatureDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
