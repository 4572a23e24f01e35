/*
 * Declares Room access to TC_ZES_DELIVERY_TYPE: an observable lookup by CODE, plus single and list
 * inserts that replace a conflicting row rather than failing.
 */
package com.torvemex.system.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torvemex.system.db.entity.DeliveryTypeEntity;

import java.util.List;

@Dao
public interface DeliveryTypeDao {
    @Query("SELECT * FROM TC_ZES_DELIVERY_TYPE WHERE CODE = :code")
    LiveData<DeliveryTypeEntity> getByCode(String code);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DeliveryTypeEntity> deliveryTypes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DeliveryTypeEntity deliveryType);
}
