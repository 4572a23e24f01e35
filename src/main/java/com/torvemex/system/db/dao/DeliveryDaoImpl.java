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
    private final RoomDatabase database;

    private final EntityInsertionAdapter<DeliveryEntity> __insertionAdapterOfDeliveryEntity;

    public DeliveryDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfDeliveryEntity = new EntityInsertionAdapter<DeliveryEntity>(database) {
            @Override
            @NonNull
            protected String e() {
                // OR REPLACE lets a row that conflicts on a uniqueness constraint overwrite the
                // stored one, so re-inserting it updates rather than fails. There are sixteen
                // placeholders, one per listed column. Adding a column needs a new placeholder, a
                // new bind index and a new read below.
                return "INSERT OR REPLACE INTO `TH_ZES_DELIVERY` (`DELIVERYNO`,`DELIVERYNO_GUBUN`,`DELIVERYNO_FORMAT`,`DELIVERYNO_ORDER`,`CREATE_DATE`,`ISSUEDATE`,`COMPANYCODE`,`COMPANYNAME`,`REGNO`,`DELIVERYCODE`,`DELIVERYTYPE`,`DELIVERYTYPE_NAME`,`RESULT`,`RECDATE`,`COMPANYMEMO`,`ORDERNO`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(@NonNull final SupportSQLiteStatement statement,
                    final DeliveryEntity entity) {
                // Bind indices follow the column list: 1 is DELIVERYNO, 4 is DELIVERYNO_ORDER, 16
                // is ORDERNO. Each nullable String takes the l0 path when null.
                if (entity.getDeliveryNo() == null) {
                    statement.l0(1);
                } else {
                    statement.O(1, entity.getDeliveryNo());
                }
                if (entity.getDeliveryNoGubun() == null) {
                    statement.l0(2);
                } else {
                    statement.O(2, entity.getDeliveryNoGubun());
                }
                if (entity.getDeliveryNoFormat() == null) {
                    statement.l0(3);
                } else {
                    statement.O(3, entity.getDeliveryNoFormat());
                }
                if (entity.getDeliveryNoOrder() == null) {
                    statement.l0(4);
                } else {
                    statement.O(4, entity.getDeliveryNoOrder());
                }
                // CREATE_DATE comes from a primitive long, so it has no null branch and is always
                // bound through e1.
                statement.e1(5, entity.getCreateDate());
                // The getter is getIssuedDate but index 6 is the ISSUEDATE column. The mapping
                // rests on the position, not on the name.
                if (entity.getIssuedDate() == null) {
                    statement.l0(6);
                } else {
                    statement.O(6, entity.getIssuedDate());
                }
                if (entity.getCompanyCode() == null) {
                    statement.l0(7);
                } else {
                    statement.O(7, entity.getCompanyCode());
                }
                if (entity.getCompanyName() == null) {
                    statement.l0(8);
                } else {
                    statement.O(8, entity.getCompanyName());
                }
                // Indices 7 to 12 run COMPANYCODE, COMPANYNAME, REGNO, DELIVERYCODE, DELIVERYTYPE,
                // DELIVERYTYPE_NAME. Reordering the INSERT columns means renumbering every bind
                // here.
                if (entity.getRegNo() == null) {
                    statement.l0(9);
                } else {
                    statement.O(9, entity.getRegNo());
                }
                if (entity.getDeliveryCode() == null) {
                    statement.l0(10);
                } else {
                    statement.O(10, entity.getDeliveryCode());
                }
                if (entity.getDeliveryType() == null) {
                    statement.l0(11);
                } else {
                    statement.O(11, entity.getDeliveryType());
                }
                if (entity.getDeliveryTypeName() == null) {
                    statement.l0(12);
                } else {
                    statement.O(12, entity.getDeliveryTypeName());
                }
                // Index 13 is RESULT and index 14 is RECDATE. Both are bound as text, like every
                // column except CREATE_DATE.
                if (entity.getResult() == null) {
                    statement.l0(13);
                } else {
                    statement.O(13, entity.getResult());
                }
                if (entity.getRecDate() == null) {
                    statement.l0(14);
                } else {
                    statement.O(14, entity.getRecDate());
                }
                if (entity.getCompanyMemo() == null) {
                    statement.l0(15);
                } else {
                    statement.O(15, entity.getCompanyMemo());
                }
                if (entity.getOrderNo() == null) {
                    statement.l0(16);
                } else {
                    statement.O(16, entity.getOrderNo());
                }
            }
        };
    }

    @Override
    public void insert(final DeliveryEntity deliveryEntity) {
        // database.k() sits in finally, so it runs even if the adapter's k throws. Q() is reached
        // only when the insert returns normally.
        this.database.d();
        this.database.e();
        try {
            this.__insertionAdapterOfDeliveryEntity.k(deliveryEntity);
            this.database.Q();
        } finally {
            this.database.k();
        }
    }

    @Override
    public LiveData<DeliveryEntity> getByCode(final String code) {
        final String _sql = "SELECT * FROM TH_ZES_DELIVERY WHERE DELIVERYNO = ?";
        // Built and bound once. Every run of the LiveData callable reuses this bound query.
        final RoomSQLiteQuery _argCount = RoomSQLiteQuery.d(_sql, 1);
        int _argIndex = 1;
        if (code == null) {
            _argCount.l0(_argIndex);
        } else {
            _argCount.O(_argIndex, code);
        }
        // The table array names the table the SQL reads. Keep both in step on a rename.
        return this.database.p().f(new String[]{"TH_ZES_DELIVERY"}, false, new Callable<DeliveryEntity>() {
            @Override
            @Nullable
            public DeliveryEntity call() throws Exception {
                final Cursor _cursor = DBUtil.f(DeliveryDaoImpl.this.database, _argCount, false, null);
                try {
                    // These names must match the INSERT column list exactly. That includes
                    // ISSUEDATE for the issued date and DELIVERYNO_GUBUN for setDeliveryNoGubun.
                    final int _cursorIndexOfDeliveryNo = CursorUtil.e(_cursor, "DELIVERYNO");
                    final int _cursorIndexOfDeliveryNoGubun = CursorUtil.e(_cursor, "DELIVERYNO_GUBUN");
                    final int _cursorIndexOfDeliveryNoFormat = CursorUtil.e(_cursor, "DELIVERYNO_FORMAT");
                    final int _cursorIndexOfDeliveryNoOrder = CursorUtil.e(_cursor, "DELIVERYNO_ORDER");
                    final int _cursorIndexOfCreateDate = CursorUtil.e(_cursor, "CREATE_DATE");
                    final int _cursorIndexOfIssuedDate = CursorUtil.e(_cursor, "ISSUEDATE");
                    final int _cursorIndexOfCompanyCode = CursorUtil.e(_cursor, "COMPANYCODE");
                    final int _cursorIndexOfCompanyName = CursorUtil.e(_cursor, "COMPANYNAME");
                    final int _cursorIndexOfRegNo = CursorUtil.e(_cursor, "REGNO");
                    final int _cursorIndexOfDeliveryCode = CursorUtil.e(_cursor, "DELIVERYCODE");
                    final int _cursorIndexOfDeliveryType = CursorUtil.e(_cursor, "DELIVERYTYPE");
                    final int _cursorIndexOfDeliveryTypeName = CursorUtil.e(_cursor, "DELIVERYTYPE_NAME");
                    final int _cursorIndexOfResult = CursorUtil.e(_cursor, "RESULT");
                    final int _cursorIndexOfRecDate = CursorUtil.e(_cursor, "RECDATE");
                    final int _cursorIndexOfCompanyMemo = CursorUtil.e(_cursor, "COMPANYMEMO");
                    final int _cursorIndexOfOrderNo = CursorUtil.e(_cursor, "ORDERNO");
                    final DeliveryEntity _result;
                    // Only the first row is mapped. With no matching DELIVERYNO the result is
                    // null.
                    if(_cursor.moveToFirst()) {
                        _result = new DeliveryEntity();
                        final String _tmpDeliveryNo;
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
                        // There is no isNull check here. CREATE_DATE is read straight into a
                        // primitive long, so the entity never carries a null create date.
                        final long _tmpCreateDate;
                        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
                        _result.setCreateDate(_tmpCreateDate);
                        final String _tmpIssuedDate;
                        // The ISSUEDATE column feeds setIssuedDate. The column and property names
                        // differ, so a rename must change both places.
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
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Released only when the callable is finalized, since each run reuses the same query
            // object.
            @Override
            protected void finalize() {
                _argCount.K();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed. Every column is a String except CREATE_DATE, which is a
        // long.
        return Collections.emptyList();
    }
}
