/*
 * Reads and writes delivery records in TH_ZES_DELIVERY through a RoomDatabase, and queries them by
 * DELIVERYNO. A single insertion adapter, built in the constructor, maps the sixteen
 * DeliveryEntity properties onto an INSERT OR REPLACE statement, and insert runs it inside a
 * transaction. getByCode binds the delivery number into a pooled query and registers a callable
 * with the invalidation tracker. The tracker reruns that callable whenever the table changes and
 * maps the first matching row into a new DeliveryEntity. A write through insert therefore reaches
 * any observer of getByCode for the same number.
 */
package com.torvemex.system.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvemex.system.db.entity.DeliveryEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeliveryDaoImpl implements DeliveryDao {
    // The adapter, the transaction calls in insert and the tracker behind getByCode all go through
    // this database.
    private final RoomDatabase database;

    // Holds the statement text and the binding logic in one place. It is reused for every insert,
    // so the column order is defined only here.
    private final EntityInsertionAdapter<DeliveryEntity> __insertionAdapterOfDeliveryEntity;

    // Stores the database and builds the adapter eagerly; nothing touches the table until a method
    // is called.
    public DeliveryDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfDeliveryEntity = new EntityInsertionAdapter<DeliveryEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // The sixteen placeholders match the sixteen listed columns by position. Adding a
                // column means changing this list, the placeholder count and the bind indices
                // together. A row that collides on a unique or primary key is replaced with the
                // new values instead of causing an error.
                return "INSERT OR REPLACE INTO `TH_ZES_DELIVERY` (`DELIVERYNO`,`DELIVERYNO_GUBUN`,`DELIVERYNO_FORMAT`,`DELIVERYNO_ORDER`,`CREATE_DATE`,`ISSUEDATE`,`COMPANYCODE`,`COMPANYNAME`,`REGNO`,`DELIVERYCODE`,`DELIVERYTYPE`,`DELIVERYTYPE_NAME`,`RESULT`,`RECDATE`,`COMPANYMEMO`,`ORDERNO`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final DeliveryEntity entity) {
                // Bind indices follow the column list: 1 is DELIVERYNO, 4 is DELIVERYNO_ORDER, 16
                // is ORDERNO. Each nullable String takes the bindNull path when null.
                if (entity.getDeliveryNo() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDeliveryNo());
                }
                if (entity.getDeliveryNoGubun() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDeliveryNoGubun());
                }
                if (entity.getDeliveryNoFormat() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDeliveryNoFormat());
                }
                if (entity.getDeliveryNoOrder() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDeliveryNoOrder());
                }
                // CREATE_DATE comes from a primitive long, so it has no null branch and is always
                // bound through bindLong.
                statement.bindLong(5, entity.getCreateDate());
                // The getter is getIssuedDate but the column is ISSUEDATE. Binding goes by index
                // alone, so the two names never have to agree.
                if (entity.getIssuedDate() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getIssuedDate());
                }
                // COMPANYCODE and COMPANYNAME are copied from the entity as they stand. Nothing in
                // this insert reads TC_ZES_COMPANY_CODE to fill or check them.
                if (entity.getCompanyCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCompanyCode());
                }
                if (entity.getCompanyName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCompanyName());
                }
                if (entity.getRegNo() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getRegNo());
                }
                if (entity.getDeliveryCode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDeliveryCode());
                }
                // DELIVERYTYPE and DELIVERYTYPE_NAME are likewise taken only from the entity.
                // Neither is looked up in the delivery type tables.
                if (entity.getDeliveryType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getDeliveryType());
                }
                if (entity.getDeliveryTypeName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDeliveryTypeName());
                }
                if (entity.getResult() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getResult());
                }
                if (entity.getRecDate() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getRecDate());
                }
                if (entity.getCompanyMemo() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getCompanyMemo());
                }
                // ORDERNO closes the list at index 16. The bind calls must line up one to one with
                // the placeholder list, or values land in the wrong columns.
                if (entity.getOrderNo() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getOrderNo());
                }
            }
        };
    }

    @Override
    public void insert(final DeliveryEntity deliveryEntity) {
        // database.endTransaction() sits in finally, so it runs even if the adapter's insert throws. setTransactionSuccessful() is reached
        // only when the insert returns normally.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter executes the statement once for this entity. Any exception propagates to
            // the caller after the finally block has ended the transaction as unsuccessful.
            this.__insertionAdapterOfDeliveryEntity.insert(deliveryEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<DeliveryEntity> getByCode(final String code) {
        final String _sql = "SELECT * FROM TH_ZES_DELIVERY WHERE DELIVERYNO = ?";
        // One argument slot, filled once here. The same bound query is reused on every rerun of
        // the callable.
        final RoomSQLiteQuery _argCount = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null code binds SQL NULL. DELIVERYNO = NULL matches no row, so the LiveData then
        // delivers null.
        if (code == null) {
            _argCount.bindNull(_argIndex);
        } else {
            _argCount.bindString(_argIndex, code);
        }
        // Only TH_ZES_DELIVERY is observed. Changes to other tables, company and delivery type
        // tables included, trigger no rerun, so the COMPANYNAME and DELIVERYTYPE_NAME that
        // observers see are whatever this row holds.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"TH_ZES_DELIVERY"}, false, new Callable<DeliveryEntity>() {
            @Override
            @Nullable
            public DeliveryEntity call() throws Exception {
                // The cursor is closed in the finally block even when column lookup or mapping
                // throws.
                final Cursor _cursor = DBUtil.query(DeliveryDaoImpl.this.database, _argCount, false, null);
                try {
                    // All sixteen indexes are resolved by name before any value is read. A schema
                    // that lacks any of these columns therefore throws instead of producing a
                    // partly filled entity.
                    final int _cursorIndexOfDeliveryNo = CursorUtil.getColumnIndexOrThrow(_cursor, "DELIVERYNO");
                    final int _cursorIndexOfDeliveryNoGubun = CursorUtil.getColumnIndexOrThrow(_cursor, "DELIVERYNO_GUBUN");
                    final int _cursorIndexOfDeliveryNoFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "DELIVERYNO_FORMAT");
                    final int _cursorIndexOfDeliveryNoOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "DELIVERYNO_ORDER");
                    final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_DATE");
                    // The cursor side matches ISSUEDATE by name, and the value is then handed to
                    // setIssuedDate. Column and property names differ here, just as they do in
                    // bind.
                    final int _cursorIndexOfIssuedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ISSUEDATE");
                    final int _cursorIndexOfCompanyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "COMPANYCODE");
                    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "COMPANYNAME");
                    final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "REGNO");
                    final int _cursorIndexOfDeliveryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DELIVERYCODE");
                    final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "DELIVERYTYPE");
                    final int _cursorIndexOfDeliveryTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "DELIVERYTYPE_NAME");
                    final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "RESULT");
                    final int _cursorIndexOfRecDate = CursorUtil.getColumnIndexOrThrow(_cursor, "RECDATE");
                    final int _cursorIndexOfCompanyMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "COMPANYMEMO");
                    final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ORDERNO");
                    final DeliveryEntity _result;
                    // Only the first row becomes an entity. Further rows with the same DELIVERYNO
                    // are ignored, and no row gives null.
                    if(_cursor.moveToFirst()) {
                        // A new entity is built on every rerun, so each emission is a fresh object
                        // rather than a changed earlier one.
                        _result = new DeliveryEntity();
                        final String _tmpDeliveryNo;
                        // Each text column is checked with isNull first, so SQL NULL always
                        // becomes Java null and the mapping does not rely on getString's behavior
                        // for NULL.
                        if (_cursor.isNull(_cursorIndexOfDeliveryNo)) {
                            _tmpDeliveryNo = null;
                        } else {
                            _tmpDeliveryNo = _cursor.getString(_cursorIndexOfDeliveryNo);
                        }
                        _result.setDeliveryNo(_tmpDeliveryNo);
                        final String _tmpDeliveryNoGubun;
                        if (_cursor.isNull(_cursorIndexOfDeliveryNoGubun)) {
                            _tmpDeliveryNoGubun = null;
                        } else {
                            _tmpDeliveryNoGubun = _cursor.getString(_cursorIndexOfDeliveryNoGubun);
                        }
                        _result.setDeliveryNoGubun(_tmpDeliveryNoGubun);
                        final String _tmpDeliveryNoFormat;
                        if (_cursor.isNull(_cursorIndexOfDeliveryNoFormat)) {
                            _tmpDeliveryNoFormat = null;
                        } else {
                            _tmpDeliveryNoFormat = _cursor.getString(_cursorIndexOfDeliveryNoFormat);
                        }
                        _result.setDeliveryNoFormat(_tmpDeliveryNoFormat);
                        final String _tmpDeliveryNoOrder;
                        if (_cursor.isNull(_cursorIndexOfDeliveryNoOrder)) {
                            _tmpDeliveryNoOrder = null;
                        } else {
                            _tmpDeliveryNoOrder = _cursor.getString(_cursorIndexOfDeliveryNoOrder);
                        }
                        _result.setDeliveryNoOrder(_tmpDeliveryNoOrder);
                        // CREATE_DATE has no isNull check because the target is a primitive long.
                        // It pairs with the unconditional bindLong used on insert.
                        final long _tmpCreateDate;
                        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
                        _result.setCreateDate(_tmpCreateDate);
                        final String _tmpIssuedDate;
                        if (_cursor.isNull(_cursorIndexOfIssuedDate)) {
                            _tmpIssuedDate = null;
                        } else {
                            _tmpIssuedDate = _cursor.getString(_cursorIndexOfIssuedDate);
                        }
                        _result.setIssuedDate(_tmpIssuedDate);
                        final String _tmpCompanyCode;
                        if (_cursor.isNull(_cursorIndexOfCompanyCode)) {
                            _tmpCompanyCode = null;
                        } else {
                            _tmpCompanyCode = _cursor.getString(_cursorIndexOfCompanyCode);
                        }
                        _result.setCompanyCode(_tmpCompanyCode);
                        final String _tmpCompanyName;
                        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                            _tmpCompanyName = null;
                        } else {
                            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
                        }
                        _result.setCompanyName(_tmpCompanyName);
                        final String _tmpRegNo;
                        if (_cursor.isNull(_cursorIndexOfRegNo)) {
                            _tmpRegNo = null;
                        } else {
                            _tmpRegNo = _cursor.getString(_cursorIndexOfRegNo);
                        }
                        _result.setRegNo(_tmpRegNo);
                        final String _tmpDeliveryCode;
                        if (_cursor.isNull(_cursorIndexOfDeliveryCode)) {
                            _tmpDeliveryCode = null;
                        } else {
                            _tmpDeliveryCode = _cursor.getString(_cursorIndexOfDeliveryCode);
                        }
                        _result.setDeliveryCode(_tmpDeliveryCode);
                        final String _tmpDeliveryType;
                        if (_cursor.isNull(_cursorIndexOfDeliveryType)) {
                            _tmpDeliveryType = null;
                        } else {
                            _tmpDeliveryType = _cursor.getString(_cursorIndexOfDeliveryType);
                        }
                        _result.setDeliveryType(_tmpDeliveryType);
                        final String _tmpDeliveryTypeName;
                        if (_cursor.isNull(_cursorIndexOfDeliveryTypeName)) {
                            _tmpDeliveryTypeName = null;
                        } else {
                            _tmpDeliveryTypeName = _cursor.getString(_cursorIndexOfDeliveryTypeName);
                        }
                        _result.setDeliveryTypeName(_tmpDeliveryTypeName);
                        final String _tmpResult;
                        if (_cursor.isNull(_cursorIndexOfResult)) {
                            _tmpResult = null;
                        } else {
                            _tmpResult = _cursor.getString(_cursorIndexOfResult);
                        }
                        _result.setResult(_tmpResult);
                        final String _tmpRecDate;
                        if (_cursor.isNull(_cursorIndexOfRecDate)) {
                            _tmpRecDate = null;
                        } else {
                            _tmpRecDate = _cursor.getString(_cursorIndexOfRecDate);
                        }
                        _result.setRecDate(_tmpRecDate);
                        final String _tmpCompanyMemo;
                        if (_cursor.isNull(_cursorIndexOfCompanyMemo)) {
                            _tmpCompanyMemo = null;
                        } else {
                            _tmpCompanyMemo = _cursor.getString(_cursorIndexOfCompanyMemo);
                        }
                        _result.setCompanyMemo(_tmpCompanyMemo);
                        final String _tmpOrderNo;
                        if (_cursor.isNull(_cursorIndexOfOrderNo)) {
                            _tmpOrderNo = null;
                        } else {
                            _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
                        }
                        _result.setOrderNo(_tmpOrderNo);
                    } else {
                        // This null is emitted to observers as the value, the same outcome as a
                        // lookup with a null code.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable itself is collected, since every invalidation
                // rerun still needs the bound argument.
                _argCount.release();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because every column maps directly to String or long.
        return Collections.emptyList();
    }
}
