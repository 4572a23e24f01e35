/*
 * Declares the Room database that ties the five lookup and delivery tables to their DAOs. Room
 * builds the concrete class from this declaration and hands out one DAO per getter.
 */
package com.torvemex.system.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.torvemex.system.db.dao.CompanyDao;
import com.torvemex.system.db.dao.DeliveryDao;
import com.torvemex.system.db.dao.DeliveryType2Dao;
import com.torvemex.system.db.dao.DeliveryTypeDao;
import com.torvemex.system.db.dao.FollowUpAgreementDao;
import com.torvemex.system.db.entity.CompanyEntity;
import com.torvemex.system.db.entity.DeliveryEntity;
import com.torvemex.system.db.entity.DeliveryType2Entity;
import com.torvemex.system.db.entity.DeliveryTypeEntity;
import com.torvemex.system.db.entity.FollowUpAgreementEntity;

/**
 * Version 8 must be raised whenever an entity's columns change. DatabaseManager builds with
 * destructive fallback, so an unmatched version bump drops and recreates every table.
 */
@Database(entities = {CompanyEntity.class, DeliveryEntity.class, DeliveryTypeEntity.class, DeliveryType2Entity.class, FollowUpAgreementEntity.class}, version = 8)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CompanyDao companyCodeDao();
    public abstract DeliveryDao deliveryDao();
    public abstract DeliveryTypeDao deliveryTypeDao();
    public abstract DeliveryType2Dao deliveryType2Dao();
    public abstract FollowUpAgreementDao followUpAgreementDao();

    // File name given to Room.databaseBuilder in DatabaseManager.
    public static final String DATABASE_NAME = "ZES_DB";
}
