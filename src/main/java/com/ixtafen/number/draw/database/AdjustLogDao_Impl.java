/*
 * Implements AdjustLogDao on a RoomDatabase. The constructor builds three statement adapters, for
 * insert, delete and update. Each one pairs an SQL string with a bind method that copies an
 * AdjustLog's fields into numbered parameters. Each write method runs one adapter inside its own
 * transaction. find builds a one-parameter query on each call, maps the first cursor row into a
 * new AdjustLog, and frees the cursor and the pooled statement in finally.
 */
package com.ixtafen.number.draw.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class AdjustLogDao_Impl implements AdjustLogDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AdjustLog> __insertionAdapterOfAdjustLog;

    private final EntityDeletionOrUpdateAdapter<AdjustLog> __deletionAdapterOfAdjustLog;

    private final EntityDeletionOrUpdateAdapter<AdjustLog> __updateAdapterOfAdjustLog;

    public AdjustLogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binds id, name, step and str to parameters 1 to 4. nullif(?, 0) turns an id of 0 into
        // NULL so SQLite assigns a new rowid, while a nonzero id is inserted as given. OR ABORT
        // makes a clash with an existing id fail the statement and throw.
        this.__insertionAdapterOfAdjustLog = new EntityInsertionAdapter<AdjustLog>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `AdjustLog` (`id`,`name`,`step`,`str`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdjustLog value) {
                stmt.bindLong(1, value.id);
                // A null string must go through bindNull; the same pattern guards str below and in
                // the update adapter.
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                stmt.bindLong(3, value.step);
                if (value.str == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.str);
                }
            }
        };
        // Matches on the primary key only, so the other fields of the passed object play no part.
        this.__deletionAdapterOfAdjustLog = new EntityDeletionOrUpdateAdapter<AdjustLog>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AdjustLog` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdjustLog value) {
                stmt.bindLong(1, value.id);
            }
        };
        // Parameters 1 to 4 hold the new values and 5 holds the id for WHERE. Both come from
        // value.id, so the id itself never changes, and an object whose id has no row updates
        // nothing.
        this.__updateAdapterOfAdjustLog = new EntityDeletionOrUpdateAdapter<AdjustLog>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `AdjustLog` SET `id` = ?,`name` = ?,`step` = ?,`str` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdjustLog value) {
                stmt.bindLong(1, value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                stmt.bindLong(3, value.step);
                if (value.str == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.str);
                }
                stmt.bindLong(5, value.id);
            }
        };
    }

    @Override
    public void insert(AdjustLog adjustLog) {
        // Rejects a call made while a suspending Room transaction is active, before any work
        // starts.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAdjustLog.insert(adjustLog);
            // Without this mark, endTransaction in finally rolls the insert back; a throw from the
            // adapter skips it.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(AdjustLog adjustLog) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns the number of rows the statement changed, so this is 0 when no row
            // had this id and 1 otherwise.
            _total += __deletionAdapterOfAdjustLog.handle(adjustLog);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public int update(AdjustLog adjustLog) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // Same count rule as delete: 0 means no row had this id.
            _total += __updateAdapterOfAdjustLog.handle(adjustLog);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public AdjustLog find(String name) {
        final String _sql = "SELECT * FROM `AdjustLog` WHERE name=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name is bound as NULL, and name=NULL is never true in SQL, so find(null) always
        // returns null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before reading, and a missing column
            // throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfStr = CursorUtil.getColumnIndexOrThrow(_cursor, "str");
            final AdjustLog _result;
            // Only the first row is read; with no match the method returns null instead of
            // throwing.
            if(_cursor.moveToFirst()) {
                _result = new AdjustLog();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                _result.step = _cursor.getInt(_cursorIndexOfStep);
                if (_cursor.isNull(_cursorIndexOfStr)) {
                    _result.str = null;
                } else {
                    _result.str = _cursor.getString(_cursorIndexOfStr);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor must be closed and the pooled statement released even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void saveSync(AdjustLog adjustLog) {
        AdjustLogDaoDefaultImpls.saveSync(this, adjustLog);
    }

    /**
     * Empty list: this DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
