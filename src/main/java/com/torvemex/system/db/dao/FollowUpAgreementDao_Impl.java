/*
 * Reads and writes the TH_ZES_FOLLOW_UP_AGREEMENT table through Room for the FollowUpAgreementDao
 * interface, converting rows to and from FollowUpAgreementEntity. The constructor prepares one
 * insertion adapter and two shared statements on the same RoomDatabase. insert, deleteBySeq and
 * updateResult bind their arguments and run one statement inside a transaction, then hand shared
 * statements back with release. getRecentApproved and countByDeliveryNo run a RoomSQLiteQuery
 * through DBUtil.query and map the cursor by column name, while observeRecentApproved runs the
 * same five-row query inside a LiveData that refreshes when the table changes. Every method except
 * observeRecentApproved and getRequiredConverters first calls assertNotSuspendingTransaction.
 */
package com.torvemex.system.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvemex.system.db.entity.FollowUpAgreementEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FollowUpAgreementDao_Impl implements FollowUpAgreementDao {
    /**
     * Connection shared by every method; the insertion adapter and both shared statements are
     * created against it, so they prepare their SQL on this same database.
     */
    private final RoomDatabase database;

    /**
     * Holds the prepared INSERT. Its insert() binds one entity through bind below and runs it, and
     * it is called only inside the transaction that insert opens.
     */
    private final EntityInsertionAdapter<FollowUpAgreementEntity> insertionAdapter;

    /**
     * Reusable DELETE by SEQ. deleteBySeq takes it with acquire() and returns it with release().
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Reusable UPDATE keyed by DELIVERYNO, used only by updateResult.
     */
    private final SharedSQLiteStatement updateStatement;

    public FollowUpAgreementDao_Impl(@NonNull final RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<FollowUpAgreementEntity>(db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) turns a SEQ of 0 into NULL, so SQLite assigns the next rowid: a new
                // entity with seq 0 gets a fresh key. A nonzero seq such as 7 is inserted as 7,
                // and if row 7 already exists INSERT OR ABORT fails with a constraint error.
                return "INSERT OR ABORT INTO `TH_ZES_FOLLOW_UP_AGREEMENT` (`SEQ`,`DELIVERYNO`,`RESULT_CODE`,`CREATE_DATE`,`USER_INPUT_DATA`,`FINAL_IMAGES_URI`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final FollowUpAgreementEntity entity) {
                // Placeholders follow the column list above: 1 SEQ, 2 DELIVERYNO, 3 RESULT_CODE, 4
                // CREATE_DATE, 5 USER_INPUT_DATA, 6 FINAL_IMAGES_URI. Reordering either side puts
                // every value in the wrong column.
                statement.bindLong(1, entity.getSeq());
                // A null string goes through bindNull so the column stores SQL NULL. Positions 5
                // and 6 repeat the same pattern.
                if (entity.getDeleveryNo() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDeleveryNo());
                }
                // The int result code is widened to long for bindLong. This value and the two long
                // fields are primitives, so they have no null branch.
                statement.bindLong(3, entity.getResultCode());
                statement.bindLong(4, entity.getCreateDate());
                if (entity.getUseInputData() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getUseInputData());
                }
                if (entity.getFinalImageUris() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFinalImageUris());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                final String query = "DELETE FROM TH_ZES_FOLLOW_UP_AGREEMENT WHERE SEQ = ?";
                return query;
            }
        };
        this.updateStatement = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                // The WHERE matches DELIVERYNO, not the SEQ key. Every row sharing that delivery
                // number gets the same four values, and a number with no rows changes nothing.
                final String query = "UPDATE TH_ZES_FOLLOW_UP_AGREEMENT SET RESULT_CODE = ?, CREATE_DATE = ?, USER_INPUT_DATA = ?, FINAL_IMAGES_URI = ? WHERE DELIVERYNO= ?";
                return query;
            }
        };
    }

    @Override
    public void insert(final FollowUpAgreementEntity followUpAgreementEntity) {
        // Room check made before any database work. It throws if the calling thread is inside a
        // suspending, coroutine-based transaction, instead of letting this blocking call run
        // outside it.
        this.database.assertNotSuspendingTransaction();
        // If INSERT OR ABORT fails, for example on a duplicate SEQ, the exception leaves
        // insertionAdapter.insert and skips setTransactionSuccessful, so nothing is committed and
        // the exception reaches the caller.
        this.database.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only if the insert returns normally. endTransaction() runs in the finally either
            // way.
            this.insertionAdapter.insert(followUpAgreementEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteBySeq(final long seq) {
        this.database.assertNotSuspendingTransaction();
        // acquire() hands out the prepared DELETE, which must go back through release(). The outer
        // finally ensures that even when the transaction throws, and the inner finally ends the
        // transaction first.
        final SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        stmt.bindLong(1, seq);
        try {
            this.database.beginTransaction();
            try {
                // The affected row count is ignored, so deleting a SEQ that does not exist
                // completes without error and removes nothing.
                stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteStatement.release(stmt);
        }
    }

    @Override
    public List<FollowUpAgreementEntity> getRecentApproved() {
        // Selects rows with RESULT_CODE 100, newest CREATE_DATE first, at most five. With eight
        // such rows created at times 1 to 8, the rows from 8, 7, 6, 5 and 4 are returned in that
        // order. The quoted '100' is compared with the integer column through SQLite type
        // affinity.
        final String _sql = "SELECT  * FROM    TH_ZES_FOLLOW_UP_AGREEMENT WHERE   RESULT_CODE = '100' ORDER BY CREATE_DATE desc LIMIT 5 ";
        // Zero bind arguments, because the filter value is written into the SQL text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indexes are looked up by column name, so the order in which SELECT * returns columns
            // does not matter. A missing column throws here before any row is read.
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "SEQ");
            final int _cursorIndexOfDeleveryNo = CursorUtil.getColumnIndexOrThrow(_cursor, "DELIVERYNO");
            final int _cursorIndexOfResultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "RESULT_CODE");
            final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_DATE");
            final int _cursorIndexOfUseInputData = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_INPUT_DATA");
            final int _cursorIndexOfFinalImageUris = CursorUtil.getColumnIndexOrThrow(_cursor, "FINAL_IMAGES_URI");
            // The list is presized to the cursor's row count, which the LIMIT caps at five.
            final List<FollowUpAgreementEntity> _result = new ArrayList<FollowUpAgreementEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FollowUpAgreementEntity _item;
                _item = new FollowUpAgreementEntity();
                final long _tmpSeq;
                // SEQ, RESULT_CODE and CREATE_DATE are read with no null check because the entity
                // stores them as primitives. The three text columns check isNull first, so SQL
                // NULL becomes Java null.
                _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
                _item.setSeq(_tmpSeq);
                final String _tmpDeleveryNo;
                if (_cursor.isNull(_cursorIndexOfDeleveryNo)) {
                    _tmpDeleveryNo = null;
                } else {
                    _tmpDeleveryNo = _cursor.getString(_cursorIndexOfDeleveryNo);
                }
                _item.setDeleveryNo(_tmpDeleveryNo);
                final int _tmpResultCode;
                _tmpResultCode = _cursor.getInt(_cursorIndexOfResultCode);
                _item.setResultCode(_tmpResultCode);
                final long _tmpCreateDate;
                _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
                _item.setCreateDate(_tmpCreateDate);
                final String _tmpUseInputData;
                if (_cursor.isNull(_cursorIndexOfUseInputData)) {
                    _tmpUseInputData = null;
                } else {
                    _tmpUseInputData = _cursor.getString(_cursorIndexOfUseInputData);
                }
                _item.setUseInputData(_tmpUseInputData);
                final String _tmpFinalImageUris;
                if (_cursor.isNull(_cursorIndexOfFinalImageUris)) {
                    _tmpFinalImageUris = null;
                } else {
                    _tmpFinalImageUris = _cursor.getString(_cursorIndexOfFinalImageUris);
                }
                _item.setFinalImageUris(_tmpFinalImageUris);
                _result.add(_item);
            }
            // With no matching rows the loop never runs and an empty list is returned, not null.
            return _result;
        } finally {
            // The cursor is closed before release() runs, on both the normal and the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByDeliveryNo(final String deleveryNo) {
        final String _sql = "SELECT COUNT(*) FROM TH_ZES_FOLLOW_UP_AGREEMENT WHERE DELIVERYNO = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null deliveryNo binds SQL NULL, and DELIVERYNO = NULL is never true in SQL, so that
        // call returns 0 even when rows have a NULL delivery number.
        if (deleveryNo == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, deleveryNo);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields exactly one row, so moveToFirst normally succeeds and the 0 branch
            // covers only a cursor with no rows. For example, three rows with delivery number X
            // return 3.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<FollowUpAgreementEntity>> observeRecentApproved() {
        // Same SQL as getRecentApproved, so both return the same five newest rows with result code
        // 100.
        final String _sql = "SELECT  * FROM    TH_ZES_FOLLOW_UP_AGREEMENT WHERE   RESULT_CODE = '100' ORDER BY CREATE_DATE desc LIMIT 5 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData runs call() when it becomes active and again whenever the invalidation
        // tracker marks TH_ZES_FOLLOW_UP_AGREEMENT as changed, such as after insert, deleteBySeq
        // or updateResult commits. The false flag means the query is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"TH_ZES_FOLLOW_UP_AGREEMENT"}, false, new Callable<List<FollowUpAgreementEntity>>() {
            @Override
            @Nullable
            public List<FollowUpAgreementEntity> call() throws Exception {
                // The row mapping below copies the one in getRecentApproved exactly, so a column
                // change must be made in both places.
                final Cursor _cursor = DBUtil.query(FollowUpAgreementDao_Impl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "SEQ");
                    final int _cursorIndexOfDeleveryNo = CursorUtil.getColumnIndexOrThrow(_cursor, "DELIVERYNO");
                    final int _cursorIndexOfResultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "RESULT_CODE");
                    final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATE_DATE");
                    final int _cursorIndexOfUseInputData = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_INPUT_DATA");
                    final int _cursorIndexOfFinalImageUris = CursorUtil.getColumnIndexOrThrow(_cursor, "FINAL_IMAGES_URI");
                    final List<FollowUpAgreementEntity> _result = new ArrayList<FollowUpAgreementEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FollowUpAgreementEntity _item;
                        _item = new FollowUpAgreementEntity();
                        final long _tmpSeq;
                        _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
                        _item.setSeq(_tmpSeq);
                        final String _tmpDeleveryNo;
                        if (_cursor.isNull(_cursorIndexOfDeleveryNo)) {
                            _tmpDeleveryNo = null;
                        } else {
                            _tmpDeleveryNo = _cursor.getString(_cursorIndexOfDeleveryNo);
                        }
                        _item.setDeleveryNo(_tmpDeleveryNo);
                        final int _tmpResultCode;
                        _tmpResultCode = _cursor.getInt(_cursorIndexOfResultCode);
                        _item.setResultCode(_tmpResultCode);
                        final long _tmpCreateDate;
                        _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
                        _item.setCreateDate(_tmpCreateDate);
                        final String _tmpUseInputData;
                        if (_cursor.isNull(_cursorIndexOfUseInputData)) {
                            _tmpUseInputData = null;
                        } else {
                            _tmpUseInputData = _cursor.getString(_cursorIndexOfUseInputData);
                        }
                        _item.setUseInputData(_tmpUseInputData);
                        final String _tmpFinalImageUris;
                        if (_cursor.isNull(_cursorIndexOfFinalImageUris)) {
                            _tmpFinalImageUris = null;
                        } else {
                            _tmpFinalImageUris = _cursor.getString(_cursorIndexOfFinalImageUris);
                        }
                        _item.setFinalImageUris(_tmpFinalImageUris);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, unlike getRecentApproved, because later runs
                    // of call() reuse _statement.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // release() is deferred to finalize because the statement has to outlive every run of
                // call().
                _statement.release();
            }
        });
    }

    @Override
    public void updateResult(final int resultCode, final long createDate, final String useInputData,
            final String finalImageUrls, final String deliveryNo) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.updateStatement.acquire();
        // Bind positions follow the SQL: the four SET values take 1 to 4, and the WHERE delivery
        // number takes 5.
        stmt.bindLong(1, resultCode);
        stmt.bindLong(2, createDate);
        if (useInputData == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, useInputData);
        }
        if (finalImageUrls == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, finalImageUrls);
        }
        // A null deliveryNo binds SQL NULL, which no row's DELIVERYNO equals in the WHERE, so the
        // update changes no rows.
        if (deliveryNo == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, deliveryNo);
        }
        try {
            this.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateStatement.release(stmt);
        }
    }

    /**
     * Returns an empty list because every column maps directly to long, int or String, so no type
     * converters are involved.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
