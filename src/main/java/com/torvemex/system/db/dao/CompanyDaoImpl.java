/*
 * Implements CompanyDao for TC_ZES_COMPANY_CODE on top of a RoomDatabase. One insertion adapter,
 * built in the constructor, turns CompanyEntity objects into INSERT OR REPLACE statements. Both
 * write methods use that adapter and wrap it in their own transaction. getByCode binds its key
 * once into a pooled query and hands a callable to the invalidation tracker. The tracker reruns
 * that callable whenever the table changes, so rows written through insert or insertAll reach
 * observers of a matching code.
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

import com.torvemex.system.db.entity.CompanyEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CompanyDaoImpl implements CompanyDao {
    // The adapter, both transactions and the LiveData tracker all work through this one instance.
    private final RoomDatabase database;

    // Built once and shared by insert and insertAll, so both write paths keep the same column
    // order and null handling.
    private final EntityInsertionAdapter<CompanyEntity> __insertionAdapterOfCompanyEntity;

    public CompanyDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfCompanyEntity = new EntityInsertionAdapter<CompanyEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE means a row that collides on a unique or primary key is deleted and
                // the new values are inserted, so saving an existing company overwrites it rather
                // than throwing.
                return "INSERT OR REPLACE INTO `TC_ZES_COMPANY_CODE` (`CODE`,`NAME`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final CompanyEntity entity) {
                // Placeholders are 1-based: index 1 is CODE, index 2 is NAME. A null field takes
                // the bindNull path, so bindString only ever receives a non-null string.
                if (entity.getCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCode());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
            }
        };
    }

    @Override
    public void insertAll(final List<CompanyEntity> companyCodes) {
        // endTransaction() sits in finally, so it runs even when insert throws. setTransactionSuccessful() is reached only after insert returns
        // normally.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds and executes each list element in turn inside this single
            // transaction. If any element fails, rows already written from the same list are
            // rolled back as well. An empty list commits with no rows written.
            this.__insertionAdapterOfCompanyEntity.insert(companyCodes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(final CompanyEntity companyCode) {
        // Same pattern as insertAll for one entity: if the adapter throws, the transaction ends
        // without being marked successful, so nothing is kept.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfCompanyEntity.insert(companyCode);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<CompanyEntity> getByCode(final String code) {
        final String _sql = "SELECT * FROM TC_ZES_COMPANY_CODE WHERE CODE = ?";
        // Borrows a pooled query with one argument slot. It stays bound for as long as the
        // LiveData lives and is returned to the pool only in finalize below.
        final RoomSQLiteQuery _argCount = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null code binds SQL NULL, and CODE = NULL is never true in SQL, so that lookup emits
        // null instead of a row.
        if (code == null) {
            _argCount.bindNull(_argIndex);
        } else {
            _argCount.bindString(_argIndex, code);
        }
        // The tracker reruns the callable each time TC_ZES_COMPANY_CODE is invalidated while the
        // LiveData is observed, and it pushes each new result. The false argument means the read
        // is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"TC_ZES_COMPANY_CODE"}, false, new Callable<CompanyEntity>() {
            @Override
            @Nullable
            public CompanyEntity call() throws Exception {
                // false skips copying the cursor into memory, and null passes no cancellation
                // signal.
                final Cursor _cursor = DBUtil.query(CompanyDaoImpl.this.database, _argCount, false, null);
                try {
                    // Columns are resolved by name, so a schema without CODE or NAME throws here
                    // instead of reading the wrong slot.
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CODE");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
                    final CompanyEntity _result;
                    // Only the first row is mapped. Further matches are ignored, and no match
                    // yields null, which observers must handle.
                    if(_cursor.moveToFirst()) {
                        _result = new CompanyEntity();
                        final String _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _tmpCode = null;
                        } else {
                            _tmpCode = _cursor.getString(_cursorIndexOfCode);
                        }
                        _result.setCode(_tmpCode);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _result.setName(_tmpName);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Release waits until the callable is garbage collected, because every rerun
                // reuses the same bound query.
                _argCount.release();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty because both columns are plain strings that need no type converter.
        return Collections.emptyList();
    }
}
