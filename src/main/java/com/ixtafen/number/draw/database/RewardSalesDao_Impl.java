/*
 * Implements RewardSalesDao on a RoomDatabase with the same structure as the AdjustLog DAO. Three
 * adapters built once in the constructor hold the insert, delete and update SQL with their bind
 * steps. Each write runs in its own transaction, and exist runs a pooled COUNT query on each call.
 * The table columns are id, name and reservedInt.
 */
package com.ixtafen.number.draw.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class RewardSalesDao_Impl implements RewardSalesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RewardSales> __insertionAdapterOfRewardSales;

  private final EntityDeletionOrUpdateAdapter<RewardSales> __deletionAdapterOfRewardSales;

  private final EntityDeletionOrUpdateAdapter<RewardSales> __updateAdapterOfRewardSales;

  public RewardSalesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // An id of 0 becomes NULL through nullif so SQLite assigns one; OR ABORT makes an insert with
    // an id already in the table throw.
    this.__insertionAdapterOfRewardSales = new EntityInsertionAdapter<RewardSales>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `RewardSales` (`id`,`name`,`reservedInt`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RewardSales value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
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
        stmt.bindLong(1, value.id);
      }
    };
    // Parameter 4 repeats the id for WHERE, so the row is found by id and its id is rewritten with
    // the same value.
    this.__updateAdapterOfRewardSales = new EntityDeletionOrUpdateAdapter<RewardSales>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `RewardSales` SET `id` = ?,`name` = ?,`reservedInt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RewardSales value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.reservedInt);
        stmt.bindLong(4, value.id);
      }
    };
  }

  @Override
  public void insert(RewardSales rewardSales) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRewardSales.insert(rewardSales);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(RewardSales rewardSales) {
    int _result = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows removed: 0 if no row had this id.
      _result += __deletionAdapterOfRewardSales.handle(rewardSales);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public int update(RewardSales rewardSales) {
    int _result = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows changed: 0 if no row had this id.
      _result += __updateAdapterOfRewardSales.handle(rewardSales);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  /**
   * Returns a count rather than a boolean, for example 2 when two rows share the name. A null name
   * matches nothing in SQL and gives 0.
   */
  @Override
  public int exist(String name) {
    final String _sql = "SELECT COUNT(*) FROM RewardSales WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, read by position 0; the else branch returns 0 if the
      // cursor is empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to the pool even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveSync(RewardSales rewardSales) {
    // Forwards to the static helper with this instance as the first argument.
    RewardSalesDaoDefaultImpls.saveSync(this, rewardSales);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
