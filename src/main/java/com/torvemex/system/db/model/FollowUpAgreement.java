package com.torvemex.system.db.model;

/**
 * Row view of TH_ZES_FOLLOW_UP_AGREEMENT; each getter maps to one COLUMN_NAME_* column.
 */
public interface FollowUpAgreement {

    String TABLE_NAME = "TH_ZES_FOLLOW_UP_AGREEMENT";  // table name
    String COLUMN_NAME_SEQ = "SEQ"; // seq
    String COLUMN_NAME_DELIVERYNO = "DELIVERYNO";   // 송장번호
    String COLUMN_NAME_USER_INPUT_DATA = "USER_INPUT_DATA"; // 입력 데이터 json 포멧
    String COLUMN_NAME_FINAL_IMAGES_URI = "FINAL_IMAGES_URI";   // 'uri1' + '|' + 'uri2' + '|' + 'uri3'
    String COLUMN_NAME_RESULT_CODE = "RESULT_CODE"; // 전송 결과 코드
    String COLUMN_NAME_CREATE_DATE = "CREATE_DATE"; // 최근 일시

    /**
     * This is a regex for String.split. A bare '|' means alternation and would split between every
     * character.
     */
    String FINAL_IMAGES_URI_SEPARATOR = "\\|";  // split separator

    // 전송결과 코드
    int RESULT_CODE_SUCCESS = 100;   // 전송성공
    /**
     * Every failure code is negative; only RESULT_CODE_SUCCESS is positive.
     */
    int RESULT_CODE_NO_REQEST_DATA = -100;   // 전송할 데이터가 없음
    int RESULT_CODE_NO_PERMISSION = -200;    // 사진이 저장된 SDCARD 에 대한 접근권한이 없음
    int RESULT_CODE_NO_NETWORK = -300;   // 그 이외 네트워크가 원할하지 않음
    int RESULT_CODE_ETC_ERROR = -400;   // 기타 에러
    int RESULT_CODE_SELECT_PATER = -500;   // 송장번호로 데이터 찾기 에러
    int RESULT_CODE_NOT_SAVE_DATA = -600;   // 데이터 저장 에러


    long getSeq(); // long seq

    String getDeleveryNo(); // String deliveryno

    String getUseInputData();   // String user_input_data

    String getFinalImageUris(); // String final_images_uri

    int getResultCode();    // int result_code

    long getCreateDate();   // long create_date
}
