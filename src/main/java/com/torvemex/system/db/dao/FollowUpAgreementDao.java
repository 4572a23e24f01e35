/*
 * Declares access to TH_ZES_FOLLOW_UP_AGREEMENT, with rows tied to a DELIVERYNO. They are
 * inserted, later rewritten in place by delivery number, counted to check for existing entries,
 * deleted by SEQ, and the newest five with RESULT_CODE '100' can be read once or observed.
 */
package com.torvemex.system.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.torvemex.system.db.entity.FollowUpAgreementEntity;

import java.util.List;

@Dao
public interface FollowUpAgreementDao {
    @Insert
    void insert(FollowUpAgreementEntity tmp);

    /**
     * Rewrites every row that shares the given DELIVERYNO, not just one.
     */
    @Query ("UPDATE TH_ZES_FOLLOW_UP_AGREEMENT SET RESULT_CODE = :resultCode, CREATE_DATE = :createDate, USER_INPUT_DATA = :useInputData, FINAL_IMAGES_URI = :finalImageUrls WHERE DELIVERYNO= :deliveryNo" )
    void updateResult(int resultCode, long createDate, String useInputData, String finalImageUrls, String deliveryNo);

    @Query("SELECT COUNT(*) FROM TH_ZES_FOLLOW_UP_AGREEMENT WHERE DELIVERYNO = :deliveryNo")
    int countByDeliveryNo(String deliveryNo);

    @Query("SELECT  * FROM    TH_ZES_FOLLOW_UP_AGREEMENT WHERE   RESULT_CODE = '100' ORDER BY CREATE_DATE desc LIMIT 5 ")
    List<FollowUpAgreementEntity> getRecentApproved();

    @Query("DELETE FROM TH_ZES_FOLLOW_UP_AGREEMENT WHERE SEQ = :seq")
    void deleteBySeq(long seq);

    @Query("SELECT  * FROM    TH_ZES_FOLLOW_UP_AGREEMENT WHERE   RESULT_CODE = '100' ORDER BY CREATE_DATE desc LIMIT 5 ")
    LiveData<List<FollowUpAgreementEntity>> observeRecentApproved();
}
