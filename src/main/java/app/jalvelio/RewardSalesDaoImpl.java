/*
 * Stores RewardSales objects in the `RewardSales` table and counts rows by name through a Room
 * database. The constructor prepares insert, delete and update statements that bind id, name and
 * reservedInt in column order. Insert and update each wrap their statement in a transaction, and
 * exist runs a COUNT query. The interface's save depends on insert returning the row id that
 * update later matches on.
 */
package app.jalvelio;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RewardSalesDaoImpl implements RewardSalesDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<RewardSales> __insertionAdapterOfRewardSales;

    private final EntityDeletionOrUpdateAdapter<RewardSales> __deletionAdapterOfRewardSales;

    private final EntityDeletionOrUpdateAdapter<RewardSales> __updateAdapterOfRewardSales;

    public RewardSalesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRewardSales = new EntityInsertionAdapter<RewardSales>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a rewardId of 0 into NULL, so a new object is not stored with id 0.
                // OR ABORT makes a constraint conflict fail the statement.
                return "INSERT OR ABORT INTO `RewardSales` (`id`,`name`,`reservedInt`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RewardSales value) {
                stmt.bindLong(1, value.rewardId);
                if (value.rewardName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.rewardName);
                }
                // The int reservedInt is widened to long for bindLong.
                stmt.bindLong(3, value.reservedInt);
            }
        };
        this.__deletionAdapterOfRewardSales = new EntityDeletionOrUpdateAdapter<RewardSales>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `RewardSales` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RewardSales value) {
                stmt.bindLong(1, value.rewardId);
            }
        };
        this.__updateAdapterOfRewardSales = new EntityDeletionOrUpdateAdapter<RewardSales>(__db) {
            @Override
            public String createQuery() {
                // The update matches on the fourth parameter, the same rewardId bound first. An id
                // with no row changes nothing and yields 0.
                return "UPDATE OR ABORT `RewardSales` SET `id` = ?,`name` = ?,`reservedInt` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RewardSales value) {
                stmt.bindLong(1, value.rewardId);
                if (value.rewardName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.rewardName);
                }
                stmt.bindLong(3, value.reservedInt);
                stmt.bindLong(4, value.rewardId);
            }
        };
    }

    @Override
    public long insert(RewardSales sales) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfRewardSales.insertAndReturnId(sales);
            // Without this mark, endTransaction rolls the insert back; an exception from the
            // adapter skips it on purpose.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(RewardSales sales) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // The number of rows changed is accumulated, so update returns 1 when the id exists
            // and 0 when it does not.
            _total +=__updateAdapterOfRewardSales.handle(sales);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public int exist(String name) {
        // Every row with the name is counted, e.g. two rows named "x" make exist("x") return 2,
        // not a true/false flag.
        final String _sql = "SELECT COUNT(*) FROM RewardSales WHERE name=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding NULL for a null name makes name=NULL match nothing, so exist(null) returns 0.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) produces one row, read from column 0; an empty cursor falls back to 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to its pool in finally, even if
            // reading the count throws.
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed because the fields are only long, String and int.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
