/*
 * Implements DeliveryTypeDao for TC_ZES_DELIVERY_TYPE through a RoomDatabase. The constructor
 * builds an insertion adapter that writes CODE and NAME from a DeliveryTypeEntity with INSERT OR
 * REPLACE. insert and insertAll each run that adapter in their own transaction. getByCode binds
 * the code into a pooled query whose callable the invalidation tracker reruns after each change to
 * the table, so writes made here reach current observers.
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

import com.torvemex.system.db.entity.DeliveryTypeEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeliveryTypeDaoImpl implements DeliveryTypeDao {
    // Shared by the adapter, the transactional writes and the invalidation tracker used by
    // getByCode.
    private final RoomDatabase database;

    // Built eagerly and reused for every write, so single and list inserts cannot drift apart in
    // column order.
    private final EntityInsertionAdapter<DeliveryTypeEntity> __insertionAdapterOfDeliveryTypeEntity;

    public DeliveryTypeDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfDeliveryTypeEntity = new EntityInsertionAdapter<DeliveryTypeEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // When CODE or another unique key already exists, OR REPLACE removes the old row
                // and inserts this one, so the insert does not throw on a duplicate.
                return "INSERT OR REPLACE INTO `TC_ZES_DELIVERY_TYPE` (`CODE`,`NAME`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final DeliveryTypeEntity entity) {
                // Index 1 binds CODE and index 2 binds NAME. A null value goes through bindNull, so bindString
                // only gets non-null strings.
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
    public void insertAll(final List<DeliveryTypeEntity> deliveryTypes) {
        // endTransaction() sits in finally and runs even if insert throws. setTransactionSuccessful() is skipped unless insert returns normally.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All list elements go through this one transaction. If any element throws, rows
            // inserted earlier from the same list are rolled back. An empty list commits with no
            // change.
            this.__insertionAdapterOfDeliveryTypeEntity.insert(deliveryTypes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(final DeliveryTypeEntity deliveryType) {
        // Same transactional shape as insertAll. A throw from the adapter leaves the transaction
        // unmarked, so endTransaction discards the write.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfDeliveryTypeEntity.insert(deliveryType);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<DeliveryTypeEntity> getByCode(final String code) {
        final String _sql = "SELECT * FROM TC_ZES_DELIVERY_TYPE WHERE CODE = ?";
        // Acquires a pooled query sized for one argument. It stays bound for the callable's reruns
        // and is handed back only in finalize.
        final RoomSQLiteQuery _argCount = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null code becomes SQL NULL. Because CODE = NULL never matches, the LiveData then emits
        // null.
        if (code == null) {
            _argCount.bindNull(_argIndex);
        } else {
            _argCount.bindString(_argIndex, code);
        }
        // The tracker reruns the callable on each invalidation of TC_ZES_DELIVERY_TYPE while the
        // LiveData is active. false means the read is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"TC_ZES_DELIVERY_TYPE"}, false, new Callable<DeliveryTypeEntity>() {
            @Override
            @Nullable
            public DeliveryTypeEntity call() throws Exception {
                // The cursor is read in place with no copy and no cancellation signal, and it is
                // closed in finally whatever happens.
                final Cursor _cursor = DBUtil.query(DeliveryTypeDaoImpl.this.database, _argCount, false, null);
                try {
                    // Resolving indexes by name makes a schema without CODE or NAME fail right
                    // here instead of giving misread values.
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CODE");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
                    final DeliveryTypeEntity _result;
                    // Only the first row is mapped. Duplicates are ignored, and no match produces
                    // null for observers.
                    if(_cursor.moveToFirst()) {
                        _result = new DeliveryTypeEntity();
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
                // Deferred to garbage collection of the callable, because every rerun binds
                // nothing new and reuses this query.
                _argCount.release();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty list, because no column needs a type converter.
        return Collections.emptyList();
    }
}
