/*
 * Room entity for the TH_ZES_DELIVERY table, keyed by the DELIVERYNO text column, that also serves
 * as a Gson JSON model. Every column except COMPANYMEMO carries @Expose and a @SerializedName
 * equal to its column name. It implements Delivery, so the copy constructor can build a row from
 * any other Delivery, and toString renders the entity as JSON.
 */
package com.torvemex.system.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvemex.system.db.model.Delivery;

import java.util.Date;

@Entity(tableName = "TH_ZES_DELIVERY")
public class DeliveryEntity implements Delivery {

    /**
     * Non-null text primary key. The field starts at a fixed default, so a fresh instance never
     * holds null before setDeliveryNo or the copy constructor replaces it.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "DELIVERYNO")
    @Expose
    @SerializedName("DELIVERYNO")
    private String deliveryNo = "000000000000000";

    @ColumnInfo(name = "DELIVERYNO_GUBUN")
    @Expose
    @SerializedName("DELIVERYNO_GUBUN")
    private String deliveryNoGubun;

    @ColumnInfo(name = "DELIVERYNO_FORMAT")
    @Expose
    @SerializedName("DELIVERYNO_FORMAT")
    private String deliveryNoFormat;

    @ColumnInfo(name = "DELIVERYNO_ORDER")
    @Expose
    @SerializedName("DELIVERYNO_ORDER")
    private String deliveryNoOrder;

    /**
     * ISSUEDATE and RECDATE are kept as raw strings with no parsing here, unlike CREATE_DATE,
     * which is a long.
     */
    @ColumnInfo(name = "ISSUEDATE")
    @Expose
    @SerializedName("ISSUEDATE")
    private String issuedDate;

    /**
     * Defaults to the construction time in milliseconds since the epoch. A row built without
     * setCreateDate is therefore stamped with the time the object was made, not the time it was
     * inserted.
     */
    @ColumnInfo(name = "CREATE_DATE")
    @Expose
    @SerializedName("CREATE_DATE")
    private long createDate = new Date().getTime();

    @ColumnInfo(name = "COMPANYCODE")
    @Expose
    @SerializedName("COMPANYCODE")
    private String companyCode;

    @ColumnInfo(name = "COMPANYNAME")
    @Expose
    @SerializedName("COMPANYNAME")
    private String companyName;

    @ColumnInfo(name = "REGNO")
    @Expose
    @SerializedName("REGNO")
    private String regNo;

    @ColumnInfo(name = "DELIVERYCODE")
    @Expose
    @SerializedName("DELIVERYCODE")
    private String deliveryCode;

    @ColumnInfo(name = "DELIVERYTYPE")
    @Expose
    @SerializedName("DELIVERYTYPE")
    private String deliveryType;

    @ColumnInfo(name = "DELIVERYTYPE_NAME")
    @Expose
    @SerializedName("DELIVERYTYPE_NAME")
    private String deliveryTypeName;

    @ColumnInfo(name = "RESULT")
    @Expose
    @SerializedName("RESULT")
    private String result;

    @ColumnInfo(name = "RECDATE")
    @Expose
    @SerializedName("RECDATE")
    private String recDate;

    @ColumnInfo(name = "COMPANYMEMO")
    private String companyMemo;

    @Expose
    @SerializedName("ORDERNO")
    @ColumnInfo(name = "ORDERNO")
    private String orderNo;

    /**
     * Leaves every field at its default: the key and createDate are set, and everything else is
     * null.
     */
    public DeliveryEntity() {}

    /**
     * Copies all sixteen values from another Delivery, replacing both defaults, including the
     * construction-time createDate. A null argument throws NullPointerException at the first
     * getter.
     */
    public DeliveryEntity(Delivery delivery) {
        this.deliveryNo = delivery.getDeliveryNo();
        this.deliveryNoGubun = delivery.getDeliveryNoGubun();
        this.deliveryNoFormat = delivery.getDeliveryNoFormat();
        this.deliveryNoOrder = delivery.getDeliveryNoOrder();
        this.createDate = delivery.getCreateDate();
        this.issuedDate = delivery.getIssuedDate();
        this.companyCode = delivery.getCompanyCode();
        this.companyName = delivery.getCompanyName();
        this.regNo = delivery.getRegNo();
        this.deliveryCode = delivery.getDeliveryCode();
        this.deliveryType = delivery.getDeliveryType();
        this.deliveryTypeName = delivery.getDeliveryTypeName();
        this.result = delivery.getResult();
        this.recDate = delivery.getRecDate();
        this.companyMemo = delivery.getCompanyMemo();
        this.orderNo = delivery.getOrderNo();
    }

    @Override
    public String getCompanyCode() {
        return companyCode;
    }

    @Override
    public String getCompanyMemo() {
        return companyMemo;
    }

    @Override
    public String getCompanyName() {
        return companyName;
    }

    @Override
    public long getCreateDate() {
        return createDate;
    }

    @Override
    public String getDeliveryCode() {
        return deliveryCode;
    }

    @NonNull
    @Override
    public String getDeliveryNo() {
        return deliveryNo;
    }

    @Override
    public String getDeliveryNoFormat() {
        return deliveryNoFormat;
    }

    @Override
    public String getDeliveryNoGubun() {
        return deliveryNoGubun;
    }

    @Override
    public String getDeliveryNoOrder() {
        return deliveryNoOrder;
    }

    @Override
    public String getDeliveryType() {
        return deliveryType;
    }

    @Override
    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    @Override
    public String getIssuedDate() {
        return issuedDate;
    }

    @Override
    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public String getRecDate() {
        return recDate;
    }

    @Override
    public String getRegNo() {
        return regNo;
    }

    @Override
    public String getResult() {
        return result;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyMemo(String companyMemo) {
        this.companyMemo = companyMemo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public void setDeliveryNo(@NonNull String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public void setDeliveryNoFormat(String deliveryNoFormat) {
        this.deliveryNoFormat = deliveryNoFormat;
    }

    public void setDeliveryNoGubun(String deliveryNoGubun) {
        this.deliveryNoGubun = deliveryNoGubun;
    }

    public void setDeliveryNoOrder(String deliveryNoOrder) {
        this.deliveryNoOrder = deliveryNoOrder;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }

    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRecDate(String recDate) {
        this.recDate = recDate;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * A new Gson is built on each call. Gson skips null fields by default, so a fresh instance
     * serializes to just DELIVERYNO and CREATE_DATE. Every other field appears only once it is
     * set.
     */
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
