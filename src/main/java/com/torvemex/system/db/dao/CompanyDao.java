/*
 * Declares Room access to TC_ZES_COMPANY_CODE: an observable lookup by CODE, plus single and bulk
 * inserts that overwrite a conflicting row instead of failing.
 */
package com.torvemex.system.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torvemex.system.db.entity.CompanyEntity;

import java.util.List;

@Dao
public interface CompanyDao {
    @Query("SELECT * FROM TC_ZES_COMPANY_CODE WHERE CODE = :code")
    LiveData<CompanyEntity> getByCode(String code);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CompanyEntity> companyCodes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CompanyEntity companyCode);
}
