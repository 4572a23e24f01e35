/*
 * Implements AppDatabase on top of Room's RoomOpenHelper, which decides what runs when the file is
 * opened. On a fresh file it runs createAllTables and then onCreate. On a version change with
 * destructive fallback it runs dropAllTables and then createAllTables. In every case
 * onValidateSchema then checks the live tables against the expected layout, and onOpen records the
 * connection and starts table-change tracking. The DAO getters share this instance and create each
 * DAO lazily, once. clearAllTables empties the same five tables that createAllTables defines.
 */
package com.torvemex.system.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torvemex.system.db.dao.CompanyDao;
import com.torvemex.system.db.dao.CompanyDaoImpl;
import com.torvemex.system.db.dao.DeliveryDao;
import com.torvemex.system.db.dao.DeliveryDaoImpl;
import com.torvemex.system.db.dao.DeliveryType2Dao;
import com.torvemex.system.db.dao.DeliveryType2DaoImpl;
import com.torvemex.system.db.dao.DeliveryTypeDao;
import com.torvemex.system.db.dao.DeliveryTypeDaoImpl;
import com.torvemex.system.db.dao.FollowUpAgreementDao;
import com.torvemex.system.db.dao.FollowUpAgreementDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each cached DAO is volatile so that the unlocked first null check in its getter sees a fully
  // built instance published by another thread.
  private volatile CompanyDao _companyCodeDao;

  private volatile DeliveryDao _deliveryDao;

  private volatile DeliveryTypeDao _deliveryTypeDao;

  private volatile DeliveryType2Dao _deliveryType2Dao;

  private volatile FollowUpAgreementDao _followUpAgreementDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 8 here has to equal the @Database version. The first hash string has to equal the one
    // inserted into room_master_table below. RoomOpenHelper compares the stored value with these
    // strings when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TC_ZES_COMPANY_CODE` (`CODE` TEXT NOT NULL, `NAME` TEXT, PRIMARY KEY(`CODE`))");
        // Every NOT NULL in this DDL has a matching notNull=true entry in onValidateSchema.
        // Changing one without the other makes validation fail on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TH_ZES_DELIVERY` (`DELIVERYNO` TEXT NOT NULL, `DELIVERYNO_GUBUN` TEXT, `DELIVERYNO_FORMAT` TEXT, `DELIVERYNO_ORDER` TEXT, `CREATE_DATE` INTEGER NOT NULL, `ISSUEDATE` TEXT, `COMPANYCODE` TEXT, `COMPANYNAME` TEXT, `REGNO` TEXT, `DELIVERYCODE` TEXT, `DELIVERYTYPE` TEXT, `DELIVERYTYPE_NAME` TEXT, `RESULT` TEXT, `RECDATE` TEXT, `COMPANYMEMO` TEXT, `ORDERNO` TEXT, PRIMARY KEY(`DELIVERYNO`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TC_ZES_DELIVERY_TYPE` (`CODE` TEXT NOT NULL, `NAME` TEXT, PRIMARY KEY(`CODE`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TC_ZES_DELIVERY_TYPE2` (`CODE` TEXT NOT NULL, `NAME` TEXT, PRIMARY KEY(`CODE`))");
        // AUTOINCREMENT makes SQLite hand out ever-increasing SEQ values and never reuse one from
        // a deleted row. DELIVERYNO here has no foreign key to TH_ZES_DELIVERY, so rows can
        // outlive their delivery.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TH_ZES_FOLLOW_UP_AGREEMENT` (`SEQ` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `DELIVERYNO` TEXT, `RESULT_CODE` INTEGER NOT NULL, `CREATE_DATE` INTEGER NOT NULL, `USER_INPUT_DATA` TEXT, `FINAL_IMAGES_URI` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table holds the identity hash that RoomOpenHelper reads back on
        // later opens to detect a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '56126ed4b53975ee3ad04b345959be25')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TC_ZES_COMPANY_CODE`");
        _db.execSQL("DROP TABLE IF EXISTS `TH_ZES_DELIVERY`");
        _db.execSQL("DROP TABLE IF EXISTS `TC_ZES_DELIVERY_TYPE`");
        _db.execSQL("DROP TABLE IF EXISTS `TC_ZES_DELIVERY_TYPE2`");
        _db.execSQL("DROP TABLE IF EXISTS `TH_ZES_FOLLOW_UP_AGREEMENT`");
        // mCallbacks is null when the builder got no callbacks, which is the case for the builder
        // in DatabaseManager, so the null check skips the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTCZESCOMPANYCODE = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, type affinity, notNull and primary-key position. CODE is
        // notNull with position 1, the only key column, while NAME is nullable with position 0,
        // outside the key.
        _columnsTCZESCOMPANYCODE.put("CODE", new TableInfo.Column("CODE", "TEXT", true, 1, null, 1));
        _columnsTCZESCOMPANYCODE.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCZESCOMPANYCODE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCZESCOMPANYCODE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTCZESCOMPANYCODE = new TableInfo("TC_ZES_COMPANY_CODE", _columnsTCZESCOMPANYCODE, _foreignKeysTCZESCOMPANYCODE, _indicesTCZESCOMPANYCODE);
        // A table missing from the file reads back with no columns, so the equals check fails and
        // names that table in the message.
        final TableInfo _existingTCZESCOMPANYCODE = TableInfo.read(_db, "TC_ZES_COMPANY_CODE");
        if (! _infoTCZESCOMPANYCODE.equals(_existingTCZESCOMPANYCODE)) {
          return new RoomOpenHelper.ValidationResult(false, "TC_ZES_COMPANY_CODE(com.torvemex.system.db.entity.CompanyEntity).\n"
                  + " Expected:\n" + _infoTCZESCOMPANYCODE + "\n"
                  + " Found:\n" + _existingTCZESCOMPANYCODE);
        }
        // The 16 entries must list exactly the columns in the DDL for TH_ZES_DELIVERY. Adding a
        // DeliveryEntity field means updating the DDL, this map and the version together.
        final HashMap<String, TableInfo.Column> _columnsTHZESDELIVERY = new HashMap<String, TableInfo.Column>(16);
        _columnsTHZESDELIVERY.put("DELIVERYNO", new TableInfo.Column("DELIVERYNO", "TEXT", true, 1, null, 1));
        _columnsTHZESDELIVERY.put("DELIVERYNO_GUBUN", new TableInfo.Column("DELIVERYNO_GUBUN", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("DELIVERYNO_FORMAT", new TableInfo.Column("DELIVERYNO_FORMAT", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("DELIVERYNO_ORDER", new TableInfo.Column("DELIVERYNO_ORDER", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("CREATE_DATE", new TableInfo.Column("CREATE_DATE", "INTEGER", true, 0, null, 1));
        _columnsTHZESDELIVERY.put("ISSUEDATE", new TableInfo.Column("ISSUEDATE", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("COMPANYCODE", new TableInfo.Column("COMPANYCODE", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("COMPANYNAME", new TableInfo.Column("COMPANYNAME", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("REGNO", new TableInfo.Column("REGNO", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("DELIVERYCODE", new TableInfo.Column("DELIVERYCODE", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("DELIVERYTYPE", new TableInfo.Column("DELIVERYTYPE", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("DELIVERYTYPE_NAME", new TableInfo.Column("DELIVERYTYPE_NAME", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("RESULT", new TableInfo.Column("RESULT", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("RECDATE", new TableInfo.Column("RECDATE", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("COMPANYMEMO", new TableInfo.Column("COMPANYMEMO", "TEXT", false, 0, null, 1));
        _columnsTHZESDELIVERY.put("ORDERNO", new TableInfo.Column("ORDERNO", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTHZESDELIVERY = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTHZESDELIVERY = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTHZESDELIVERY = new TableInfo("TH_ZES_DELIVERY", _columnsTHZESDELIVERY, _foreignKeysTHZESDELIVERY, _indicesTHZESDELIVERY);
        final TableInfo _existingTHZESDELIVERY = TableInfo.read(_db, "TH_ZES_DELIVERY");
        if (! _infoTHZESDELIVERY.equals(_existingTHZESDELIVERY)) {
          return new RoomOpenHelper.ValidationResult(false, "TH_ZES_DELIVERY(com.torvemex.system.db.entity.DeliveryEntity).\n"
                  + " Expected:\n" + _infoTHZESDELIVERY + "\n"
                  + " Found:\n" + _existingTHZESDELIVERY);
        }
        final HashMap<String, TableInfo.Column> _columnsTCZESDELIVERYTYPE = new HashMap<String, TableInfo.Column>(2);
        _columnsTCZESDELIVERYTYPE.put("CODE", new TableInfo.Column("CODE", "TEXT", true, 1, null, 1));
        _columnsTCZESDELIVERYTYPE.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCZESDELIVERYTYPE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCZESDELIVERYTYPE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTCZESDELIVERYTYPE = new TableInfo("TC_ZES_DELIVERY_TYPE", _columnsTCZESDELIVERYTYPE, _foreignKeysTCZESDELIVERYTYPE, _indicesTCZESDELIVERYTYPE);
        final TableInfo _existingTCZESDELIVERYTYPE = TableInfo.read(_db, "TC_ZES_DELIVERY_TYPE");
        if (! _infoTCZESDELIVERYTYPE.equals(_existingTCZESDELIVERYTYPE)) {
          return new RoomOpenHelper.ValidationResult(false, "TC_ZES_DELIVERY_TYPE(com.torvemex.system.db.entity.DeliveryTypeEntity).\n"
                  + " Expected:\n" + _infoTCZESDELIVERYTYPE + "\n"
                  + " Found:\n" + _existingTCZESDELIVERYTYPE);
        }
        final HashMap<String, TableInfo.Column> _columnsTCZESDELIVERYTYPE2 = new HashMap<String, TableInfo.Column>(2);
        _columnsTCZESDELIVERYTYPE2.put("CODE", new TableInfo.Column("CODE", "TEXT", true, 1, null, 1));
        _columnsTCZESDELIVERYTYPE2.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTCZESDELIVERYTYPE2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTCZESDELIVERYTYPE2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTCZESDELIVERYTYPE2 = new TableInfo("TC_ZES_DELIVERY_TYPE2", _columnsTCZESDELIVERYTYPE2, _foreignKeysTCZESDELIVERYTYPE2, _indicesTCZESDELIVERYTYPE2);
        final TableInfo _existingTCZESDELIVERYTYPE2 = TableInfo.read(_db, "TC_ZES_DELIVERY_TYPE2");
        if (! _infoTCZESDELIVERYTYPE2.equals(_existingTCZESDELIVERYTYPE2)) {
          return new RoomOpenHelper.ValidationResult(false, "TC_ZES_DELIVERY_TYPE2(com.torvemex.system.db.entity.DeliveryType2Entity).\n"
                  + " Expected:\n" + _infoTCZESDELIVERYTYPE2 + "\n"
                  + " Found:\n" + _existingTCZESDELIVERYTYPE2);
        }
        // SEQ is the single key column at position 1. RESULT_CODE and CREATE_DATE are notNull, as
        // in the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsTHZESFOLLOWUPAGREEMENT = new HashMap<String, TableInfo.Column>(6);
        _columnsTHZESFOLLOWUPAGREEMENT.put("SEQ", new TableInfo.Column("SEQ", "INTEGER", true, 1, null, 1));
        _columnsTHZESFOLLOWUPAGREEMENT.put("DELIVERYNO", new TableInfo.Column("DELIVERYNO", "TEXT", false, 0, null, 1));
        _columnsTHZESFOLLOWUPAGREEMENT.put("RESULT_CODE", new TableInfo.Column("RESULT_CODE", "INTEGER", true, 0, null, 1));
        _columnsTHZESFOLLOWUPAGREEMENT.put("CREATE_DATE", new TableInfo.Column("CREATE_DATE", "INTEGER", true, 0, null, 1));
        _columnsTHZESFOLLOWUPAGREEMENT.put("USER_INPUT_DATA", new TableInfo.Column("USER_INPUT_DATA", "TEXT", false, 0, null, 1));
        _columnsTHZESFOLLOWUPAGREEMENT.put("FINAL_IMAGES_URI", new TableInfo.Column("FINAL_IMAGES_URI", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTHZESFOLLOWUPAGREEMENT = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTHZESFOLLOWUPAGREEMENT = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTHZESFOLLOWUPAGREEMENT = new TableInfo("TH_ZES_FOLLOW_UP_AGREEMENT", _columnsTHZESFOLLOWUPAGREEMENT, _foreignKeysTHZESFOLLOWUPAGREEMENT, _indicesTHZESFOLLOWUPAGREEMENT);
        final TableInfo _existingTHZESFOLLOWUPAGREEMENT = TableInfo.read(_db, "TH_ZES_FOLLOW_UP_AGREEMENT");
        if (! _infoTHZESFOLLOWUPAGREEMENT.equals(_existingTHZESFOLLOWUPAGREEMENT)) {
          return new RoomOpenHelper.ValidationResult(false, "TH_ZES_FOLLOW_UP_AGREEMENT(com.torvemex.system.db.entity.FollowUpAgreementEntity).\n"
                  + " Expected:\n" + _infoTHZESFOLLOWUPAGREEMENT + "\n"
                  + " Found:\n" + _existingTHZESFOLLOWUPAGREEMENT);
        }
        // Reached only when all five tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "56126ed4b53975ee3ad04b345959be25", "dca06bc4fec879f75d41573c16855661");
    // config.name carries the file name passed to the builder. The callback routes every open
    // through the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The helper does not open the file yet; the first getWritableDatabase or getReadableDatabase
    // call does.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps stay empty. The tracker
    // watches exactly the five table names listed, and observers of these tables are notified
    // after writes to them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TC_ZES_COMPANY_CODE","TH_ZES_DELIVERY","TC_ZES_DELIVERY_TYPE","TC_ZES_DELIVERY_TYPE2","TH_ZES_FOLLOW_UP_AGREEMENT");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so either every table is emptied or, if one fails,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TC_ZES_COMPANY_CODE`");
      _db.execSQL("DELETE FROM `TH_ZES_DELIVERY`");
      _db.execSQL("DELETE FROM `TC_ZES_DELIVERY_TYPE`");
      _db.execSQL("DELETE FROM `TC_ZES_DELIVERY_TYPE2`");
      _db.execSQL("DELETE FROM `TH_ZES_FOLLOW_UP_AGREEMENT`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Only the effect of the checkpoint is wanted, so what query returns is closed straight away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If an enclosing transaction is still open the
      // file is left unshrunk rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CompanyDao.class, CompanyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeliveryDao.class, DeliveryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeliveryTypeDao.class, DeliveryTypeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeliveryType2Dao.class, DeliveryType2DaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FollowUpAgreementDao.class, FollowUpAgreementDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so a version change relies on builder migrations or the
    // destructive fallback.
    return new ArrayList<Migration>();
  }

  @Override
  public CompanyDao companyCodeDao() {
    if (_companyCodeDao != null) {
      return _companyCodeDao;
    } else {
      synchronized(this) {
        if(_companyCodeDao == null) {
          _companyCodeDao = new CompanyDaoImpl(this);
        }
        return _companyCodeDao;
      }
    }
  }

  @Override
  public DeliveryDao deliveryDao() {
    if (_deliveryDao != null) {
      return _deliveryDao;
    } else {
      synchronized(this) {
        if(_deliveryDao == null) {
          _deliveryDao = new DeliveryDaoImpl(this);
        }
        return _deliveryDao;
      }
    }
  }

  @Override
  public DeliveryTypeDao deliveryTypeDao() {
    if (_deliveryTypeDao != null) {
      return _deliveryTypeDao;
    } else {
      synchronized(this) {
        if(_deliveryTypeDao == null) {
          _deliveryTypeDao = new DeliveryTypeDaoImpl(this);
        }
        return _deliveryTypeDao;
      }
    }
  }

  @Override
  public DeliveryType2Dao deliveryType2Dao() {
    if (_deliveryType2Dao != null) {
      return _deliveryType2Dao;
    } else {
      synchronized(this) {
        if(_deliveryType2Dao == null) {
          _deliveryType2Dao = new DeliveryType2DaoImpl(this);
        }
        return _deliveryType2Dao;
      }
    }
  }

  @Override
  public FollowUpAgreementDao followUpAgreementDao() {
    if (_followUpAgreementDao != null) {
      return _followUpAgreementDao;
    } else {
      synchronized(this) {
        if(_followUpAgreementDao == null) {
          _followUpAgreementDao = new FollowUpAgreementDao_Impl(this);
        }
        return _followUpAgreementDao;
      }
    }
  }
}
