/*
 * Room entity for the TH_ZES_FOLLOW_UP_AGREEMENT table, with one row per recorded result and an
 * auto-assigned SEQ key. FollowUpAgreementDao_Impl reads and writes it through these getters and
 * setters.
 */
package com.torvemex.system.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.torvemex.system.db.model.FollowUpAgreement;

import java.util.Date;

@Entity(tableName = "TH_ZES_FOLLOW_UP_AGREEMENT")
public class FollowUpAgreementEntity implements FollowUpAgreement {

    /**
     *  autoGenerate
     *      SQLite에서는 INTEGER PRIMARY KEY 가 rowid 와 같아서 항상 값이 지정되므로,
     *      이 옵션을 지정하면 빈 값이나 0 이 지정될 때 자동으로 값이 할당된다.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "SEQ")
    private long seq;

    /**
     * Not unique: several rows may share one delivery number. The DAO's updateResult and
     * countByDeliveryNo both match on this column.
     */
    @ColumnInfo(name = "DELIVERYNO")
    private String deleveryNo;

    /**
     * getRecentApproved and observeRecentApproved select only rows where this is 100.
     */
    @ColumnInfo(name = "RESULT_CODE")
    private int resultCode;

    /**
     * Defaults to the construction time in milliseconds. The DAO sorts by it in descending order,
     * and updateResult overwrites it.
     */
    @ColumnInfo(name = "CREATE_DATE")
    private long createDate = new Date().getTime();

    @ColumnInfo(name = "USER_INPUT_DATA")
    private String useInputData;

    /**
     * Holds a single string, stored as is in one column.
     */
    @ColumnInfo(name = "FINAL_IMAGES_URI")
    private String finalImageUris;


    @Override
    public long getCreateDate() {
        return createDate;
    }

    @Override
    public String getDeleveryNo() {
        return deleveryNo;
    }

    @Override
    public String getFinalImageUris() {
        return finalImageUris;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public long getSeq() {
        return seq;
    }

    @Override
    public String getUseInputData() {
        return useInputData;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDeleveryNo(String deleveryNo) {
        this.deleveryNo = deleveryNo;
    }

    public void setFinalImageUris(String finalImageUris) {
        this.finalImageUris = finalImageUris;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setUseInputData(String useInputData) {
        this.useInputData = useInputData;
    }
}
