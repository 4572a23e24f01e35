/*
 * Describes one delivery record read from the database. String constants hold the column names a
 * query or cursor mapping uses, along with fixed vendor and company codes, and the accessors
 * return each column's value. Every value is text except getCreateDate, which is a long.
 */
package com.torvemex.system.db.model;

public interface Delivery {
    /**
     * Vendor codes are four-digit zero-padded strings, so they must be compared as text; "19"
     * would not match "0019".
     */
    String VENDOR_HYUNDAI = "0019";
    String VENDOR_SAMSUNG = "0014";
    String VENDOR_WOORI = "0044";
    String VENDOR_HANA = "0018";
    String VENDOR_BC = "0007";


    /**
     * Company codes share the padded format except the _OLD entry, which is three digits.
     */
    String COMPANYCODE_SHINHAN = "0001";
    String COMPANYCODE_NH_CARD = "0002";
    String COMPANYCODE_KOOKMIN = "0004";
    String COMPANYCODE_LOTTE = "0011";
    String COMPANYCODE_KOOKMIN_OLD = "271";

    String COLUMN_NAME_RESULT = "RESULT";
    String COLUMN_NAME_DELIVERYCODE = "DELIVERYCODE";
    String COLUMN_NAME_ISSUEDATE = "ISSUEDATE";
    String COLUMN_NAME_ORDERNO = "ORDERNO";
    String COLUMN_NAME_REGNO = "REGNO";

    /**
     * company code
     */
    String COLUMN_NAME_COMPANYCODE = "COMPANYCODE";
    /**
     * 금액변환여부
     */
    String COLUMN_NAME_COMPANYMEMO = "COMPANYMEMO";
    /**
     * 회사명
     */
    String COLUMN_NAME_COMPANYNAME = "COMPANYNAME";
    /**
     * 송장번호
     */
    String COLUMN_NAME_DELIVERYNO = "DELIVERYNO";

    /**
     * 송장번호 포멧
     */
    String COLUMN_NAME_DELIVERYNO_FORMAT = "DELIVERYNO_FORMAT";
    /**
     * 송장번호 앞부분
     */
    String COLUMN_NAME_DELIVERYNO_GUBUN = "DELIVERYNO_GUBUN";

    /**
     * 송장번호 순번
     */
    String COLUMN_NAME_DELIVERYNO_ORDER = "DELIVERYNO_ORDER";

    /**
     * 배달타입
     */
    String COLUMN_NAME_DELIVERYTYPE = "DELIVERYTYPE";

    /**
     * 배달타입명
     */
    String COLUMN_NAME_DELIVERYTYPE_NAME = "DELIVERYTYPE_NAME";

    /**
     * 최근일자
     */
    String COLUMN_NAME_CREATE_DATE = "CREATE_DATE";

    /**
     * 작업일자
     */
    String COLUMN_NAME_RECDATE = "RECDATE";

    String getCompanyCode();

    String getCompanyMemo();

    String getCompanyName();

    /**
     * The create date is a long, unlike the string-typed issue and work dates.
     */
    long getCreateDate();

    String getDeliveryCode();

    String getDeliveryNo();

    String getDeliveryNoFormat();

    String getDeliveryNoGubun();

    String getDeliveryNoOrder();

    String getDeliveryType();

    String getDeliveryTypeName();

    String getIssuedDate();

    String getOrderNo();

    String getRecDate();

    String getRegNo();

    String getResult();
}
