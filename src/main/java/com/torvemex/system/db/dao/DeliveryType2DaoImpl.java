/*
 * Implements DeliveryType2Dao for TC_ZES_DELIVERY_TYPE2 on a RoomDatabase. An insertion adapter
 * created in the constructor turns each DeliveryType2Entity into an INSERT OR REPLACE of CODE and
 * NAME. insert and insertAll both wrap that adapter in their own transaction. getByCode binds a
 * code into a pooled query whose callable the invalidation tracker reruns after every change to
 * the table, so observers see rows written through either insert method.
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

import com.torvemex.system.db.entity.DeliveryType2Entity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeliveryType2DaoImpl implements DeliveryType2Dao {
    // The single database behind the adapter, the write transactions and the observed query.
    private final RoomDatabase database;

    // Created once and reused by both write methods, which keeps their statement and binding
    // identical.
    private final EntityInsertionAdapter<DeliveryType2Entity> __insertionAdapterOfDeliveryType2Entity;

    public DeliveryType2DaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfDeliveryType2Entity = new EntityInsertionAdapter<DeliveryType2Entity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE turns a key collision into delete-then-insert, so re-saving a known
                // code updates its NAME instead of throwing.
                return "INSERT OR REPLACE INTO `TC_ZES_DELIVERY_TYPE2` (`CODE`,`NAME`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    final DeliveryType2Entity entity) {
                // Index 1 is CODE and index 2 is NAME. A null value takes the bindNull path, so bindString never
                // receives null.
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
    public void insertAll(final List<DeliveryType2Entity> deliveryTypes) {
        // endTransaction() is in finally, so it runs even if insert throws. setTransactionSuccessful() runs only after insert returns normally.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each list element is bound and executed in turn within this one transaction. A
            // failure on any element discards the elements written before it. An empty list simply
            // commits nothing.
            this.__insertionAdapterOfDeliveryType2Entity.insert(deliveryTypes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(final DeliveryType2Entity deliveryType) {
        // Single-entity counterpart of insertAll. When the adapter throws, endTransaction runs
        // without success having been set, so no row is kept.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfDeliveryType2Entity.insert(deliveryType);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<DeliveryType2Entity> getByCode(final String code) {
        final String _sql = "SELECT * FROM TC_ZES_DELIVERY_TYPE2 WHERE CODE = ?";
        // Takes a pooled query with one argument. The binding must outlive this method because the
        // callable reruns it, so it is released only in finalize.
        final RoomSQLiteQuery _argCount = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null code is bound as SQL NULL. CODE = NULL is never true, so such a lookup emits
        // null.
        if (code == null) {
            _argCount.bindNull(_argIndex);
        } else {
            _argCount.bindString(_argIndex, code);
        }
        // Registering TC_ZES_DELIVERY_TYPE2 makes the tracker rerun the callable whenever that
        // table is invalidated while observed. false leaves the read outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"TC_ZES_DELIVERY_TYPE2"}, false, new Callable<DeliveryType2Entity>() {
            @Override
            @Nullable
            public DeliveryType2Entity call() throws Exception {
                // The cursor is used directly without an in-memory copy, and no cancellation
                // signal is passed.
                final Cursor _cursor = DBUtil.query(DeliveryType2DaoImpl.this.database, _argCount, false, null);
                try {
                    // Name lookups throw if CODE or NAME is missing, which stops a changed schema
                    // from being read by position.
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CODE");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
                    final DeliveryType2Entity _result;
                    // Only the first matching row is mapped. Any others are dropped, and an empty
                    // result becomes null.
                    if(_cursor.moveToFirst()) {
                        _result = new DeliveryType2Entity();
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
                // Runs when the callable is garbage collected, which is the only point at which no
                // future rerun can still need the bound argument.
                _argCount.release();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Returns no converters, because both columns are stored and read as plain strings.
        return Collections.emptyList();
    }
}
