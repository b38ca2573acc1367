/*
 * Reads and writes AdjustLog objects in the `AdjustLog` table through a Room database. The
 * constructor prepares insert, delete and update statements that bind fields in column order: id,
 * name, step, str. Insert and update each run inside their own transaction. findByName maps at
 * most one row back into a new object. The interface's save relies on insert returning the row id,
 * which update then matches on.
 */
package app.jalvelio;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdjustLogDaoImpl implements AdjustLogDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AdjustLog> __insertionAdapterOfAdjustLog;

    private final EntityDeletionOrUpdateAdapter<AdjustLog> __deletionAdapterOfAdjustLog;

    private final EntityDeletionOrUpdateAdapter<AdjustLog> __updateAdapterOfAdjustLog;

    public AdjustLogDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAdjustLog = new EntityInsertionAdapter<AdjustLog>(__db) {
            @Override
            public String createQuery() {
                // A logId of 0 goes through nullif and is bound as NULL, so an unsaved object
                // never inserts the literal id 0. A nonzero id is inserted as given, and OR ABORT
                // fails the statement on a constraint conflict.
                return "INSERT OR ABORT INTO `AdjustLog` (`id`,`name`,`step`,`str`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdjustLog value) {
                // Positions are 1-based and must follow the column list in the query: id, name,
                // step, str.
                stmt.bindLong(1, value.logId);
                // Null strings take bindNull instead of bindString; logStr below follows the same
                // pattern.
                if (value.logName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.logName);
                }
                stmt.bindLong(3, value.logStep);
                if (value.logStr == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.logStr);
                }
            }
        };
        this.__deletionAdapterOfAdjustLog = new EntityDeletionOrUpdateAdapter<AdjustLog>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AdjustLog` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdjustLog value) {
                // Only the id is bound, so a delete matches purely by id, whatever the other
                // fields hold.
                stmt.bindLong(1, value.logId);
            }
        };
        this.__updateAdapterOfAdjustLog = new EntityDeletionOrUpdateAdapter<AdjustLog>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten on the row whose id equals logId, including the id
                // itself with the same value. If no row has that id, nothing changes and update
                // returns 0.
                return "UPDATE OR ABORT `AdjustLog` SET `id` = ?,`name` = ?,`step` = ?,`str` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdjustLog value) {
                stmt.bindLong(1, value.logId);
                if (value.logName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.logName);
                }
                stmt.bindLong(3, value.logStep);
                if (value.logStr == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.logStr);
                }
                // The fifth parameter feeds the WHERE clause, so the id is bound twice.
                stmt.bindLong(5, value.logId);
            }
        };
    }

    @Override
    public long insert(AdjustLog adjustLog) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfAdjustLog.insertAndReturnId(adjustLog);
            // The insert is committed only because the transaction is marked successful before
            // endTransaction. If insertAndReturnId throws, this line is skipped and the finally
            // block rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(AdjustLog adjustLog) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns the count of changed rows, e.g. 1 when logId matches a stored row and
            // 0 when it does not.
            _total +=__updateAdapterOfAdjustLog.handle(adjustLog);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public AdjustLog findByName(String name) {
        // LIMIT 1 keeps one row when several rows share a name; with no ORDER BY, which row comes
        // back is not fixed.
        final String _sql = "SELECT * FROM `AdjustLog` WHERE name=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name is bound as NULL, and name=NULL never matches in SQL, so findByName(null)
        // returns null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name before reading; a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLogName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLogStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
            final int _cursorIndexOfLogStr = CursorUtil.getColumnIndexOrThrow(_cursor, "str");
            final AdjustLog _result;
            if(_cursor.moveToFirst()) {
                _result = new AdjustLog();
                _result.logId = _cursor.getLong(_cursorIndexOfLogId);
                if (_cursor.isNull(_cursorIndexOfLogName)) {
                    _result.logName = null;
                } else {
                    _result.logName = _cursor.getString(_cursorIndexOfLogName);
                }
                _result.logStep = _cursor.getInt(_cursorIndexOfLogStep);
                if (_cursor.isNull(_cursorIndexOfLogStr)) {
                    _result.logStr = null;
                } else {
                    _result.logStr = _cursor.getString(_cursorIndexOfLogStr);
                }
            } else {
                // With no matching row the result is null, so callers must check before use.
                _result = null;
            }
            return _result;
        } finally {
            // Both are freed in finally, so the cursor and the pooled statement are released even
            // when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    // The list is empty because every field is a long, int or String, so no type converters are
    // needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
