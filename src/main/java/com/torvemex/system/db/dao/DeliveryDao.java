/*
 * Declares Room access to TH_ZES_DELIVERY: an observable lookup by DELIVERYNO and an insert that
 * replaces a conflicting row.
 */
package com.torvemex.system.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torvemex.system.db.entity.DeliveryEntity;

@Dao
public interface DeliveryDao {
    @Query("SELECT * FROM TH_ZES_DELIVERY WHERE DELIVERYNO = :code")
    LiveData<DeliveryEntity> getByCode(String code);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DeliveryEntity deliveryEntity);
}
