/*
 * Declares Room access to TC_ZES_DELIVERY_TYPE2: an observable lookup by CODE, plus single and
 * list inserts that overwrite rows on key conflict rather than failing.
 */
package com.torvemex.system.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torvemex.system.db.entity.DeliveryType2Entity;

import java.util.List;

@Dao
public interface DeliveryType2Dao {
    @Query("SELECT * FROM TC_ZES_DELIVERY_TYPE2 WHERE CODE = :code")
    LiveData<DeliveryType2Entity> getByCode(String code);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DeliveryType2Entity> deliveryTypes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DeliveryType2Entity deliveryType);
}
