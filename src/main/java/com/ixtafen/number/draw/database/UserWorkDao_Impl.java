/*
 * Maps UserWork objects to rows of the UserWork table and back. The constructor builds three write
 * adapters. Insert and update share bindColumns, so both bind the nine columns in the same order.
 * Reads go through queryList, queryFirst and queryCount: each binds at most one String argument
 * through acquire, looks up the column indexes once with columnIndexes and builds each object with
 * readRow. saveSync hands this DAO to UserWorkDaoDefaultImpls, which picks between insert and
 * update.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the shape Room generates for UserWorkDao; the SQL is the DAO's @Query text
 * with :name replaced by ?. Every method runs synchronously on the calling thread, and each write
 * runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserWorkDao_Impl implements UserWorkDao {
  // The database that every adapter and query runs against; its transactions wrap each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserWork> __insertionAdapterOfUserWork;

  private final EntityDeletionOrUpdateAdapter<UserWork> __deletionAdapterOfUserWork;

  private final EntityDeletionOrUpdateAdapter<UserWork> __updateAdapterOfUserWork;

  public UserWorkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR ABORT, a row whose id already exists fails with a constraint error instead of being
    // replaced, and insert then rolls back its transaction.
    this.__insertionAdapterOfUserWork = new EntityInsertionAdapter<UserWork>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the key.
        return "INSERT OR ABORT INTO `UserWork` (`id`,`name`,`path`,`date`,`collection`,`type`,`author`,`func`,`progress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWork value) {
        bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfUserWork = new EntityDeletionOrUpdateAdapter<UserWork>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserWork` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWork value) {
        // Only the id is bound, so the other fields of the passed object make no difference; an id
        // with no matching row deletes nothing.
        stmt.bindLong(1, value.id);
      }
    };
    // Every column is set, including NULL for null strings, so an object with some fields unset
    // overwrites the stored values with those blanks.
    this.__updateAdapterOfUserWork = new EntityDeletionOrUpdateAdapter<UserWork>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserWork` SET `id` = ?,`name` = ?,`path` = ?,`date` = ?,`collection` = ?,`type` = ?,`author` = ?,`func` = ?,`progress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWork value) {
        bindColumns(stmt, value);
        // The WHERE id carries the same value as parameter 1, so the key never changes.
        stmt.bindLong(10, value.id);
      }
    };
  }

  /**
   * Binds parameters 1 to 9 in the column order of the insert and update statements.
   */
  private static void bindColumns(SupportSQLiteStatement stmt, UserWork value) {
    stmt.bindLong(1, value.id);
    // Null strings go through bindNull because bindString takes a non-null value; the numeric
    // fields are primitives and always bind a value.
    if (value.name == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.name);
    }
    if (value.path == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.path);
    }
    stmt.bindLong(4, value.date);
    stmt.bindLong(5, value.collection);
    stmt.bindLong(6, value.type);
    if (value.author == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.author);
    }
    // The field function is stored in the column func.
    stmt.bindLong(8, value.function);
    stmt.bindLong(9, value.progress);
  }

  // Returns the new row's id. saveSync stores it on the object, so the next save updates the row
  // instead of inserting another.
  @Override
  public long insert(UserWork user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The rowid SQLite assigned, which is the generated id when id was 0.
      final long _result = __insertionAdapterOfUserWork.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed: 1 when the id exists, 0 otherwise.
  @Override
  public int delete(UserWork user) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfUserWork.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  // Returns the number of rows changed. An object with id 0 matches no row and returns 0, which is
  // why saveSync first copies the stored id. Example: a work named cat01 with id 0, next to a
  // stored row with id 5, takes id 5 and binds 5 to parameters 1 and 10.
  @Override
  public int update(UserWork user) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfUserWork.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  // Leaves out only collection 8, so a row with a collection above 8 appears both here and in
  // queryStars; home_ names are kept.
  @Override
  public List<UserWork> all() {
    return queryList("SELECT * FROM UserWork WHERE collection!=8 ORDER BY date DESC");
  }

  // Picks the latest-dated work with progress from 101 to 9999. In LIKE, _ matches any single
  // character and ASCII letters match regardless of case, so 'home_%' also excludes a name such as
  // Home1x.
  @Override
  public UserWork queryContinue() {
    return queryFirst("SELECT * FROM UserWork WHERE progress<10000 AND progress>100 AND name NOT LIKE 'home_%' ORDER BY date DESC LIMIT 1", null, 0);
  }

  // Matches on the name column, not on id; if several rows share the name, LIMIT 1 returns one of
  // them.
  @Override
  public UserWork findById(String id) {
    return queryFirst("SELECT * FROM UserWork WHERE name=? LIMIT 1", id, 1);
  }

  // Has no LIMIT, but queryFirst reads only the first row of the result.
  @Override
  public UserWork existStar(String id) {
    return queryFirst("SELECT * FROM UserWork WHERE name=? AND collection>=8", id, 1);
  }

  // Every row with a collection of 8 or more, newest date first.
  @Override
  public List<UserWork> queryStars() {
    return queryList("SELECT * FROM UserWork WHERE collection>=8 ORDER BY date DESC");
  }

  // The rows of all, minus names that match 'home_%'.
  @Override
  public List<UserWork> queryWorks() {
    return queryList("SELECT * FROM UserWork WHERE collection!=8 AND name NOT LIKE 'home_%' ORDER BY date DESC");
  }

  @Override
  public List<UserWork> queryAllDateDesc() {
    return queryList("SELECT * FROM UserWork ORDER BY date DESC");
  }

  // Unlike queryAllDateDesc, leaves the row order to SQLite.
  @Override
  public List<UserWork> queryAll() {
    return queryList("SELECT * FROM UserWork");
  }

  @Override
  public void saveSync(UserWork user) {
    // Passes this DAO to UserWorkDaoDefaultImpls so its findById, insert and update are the ones
    // used.
    UserWorkDaoDefaultImpls.saveSync(this, user);
  }

  // ? || '%' turns the argument into a prefix: for cat it counts the rows named cat01, cat02 and
  // so on whose progress is above 9999. A % or _ inside the prefix acts as a wildcard, and a null
  // prefix makes the pattern NULL, so the count is 0.
  @Override
  public int topicFinishCount(String topicPrefix) {
    return queryCount("SELECT COUNT(*) FROM UserWork WHERE progress>9999 AND name LIKE ? || '%'", topicPrefix, 1);
  }

  @Override
  public int count() {
    return queryCount("SELECT COUNT(*) FROM UserWork", null, 0);
  }

  // The cut-off is progress above 9000, so works at 9001 to 9999 count as well; home_ names are
  // left out.
  @Override
  public int finishedCountApproximately() {
    return queryCount("SELECT COUNT(*) FROM UserWork WHERE progress>9000 AND name NOT LIKE 'home_%'", null, 0);
  }

  /**
   * Binds the single String argument when the statement has one. A null argument binds NULL,
   * which matches no row through = or LIKE.
   */
  private static RoomSQLiteQuery acquire(String _sql, String arg, int argCount) {
    // Statements come from Room's shared pool, sized for argCount. Every caller releases its
    // statement in a finally block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, argCount);
    // With argCount 0 the arg is ignored.
    if (argCount == 1) {
      if (arg == null) {
        _statement.bindNull(1);
      } else {
        _statement.bindString(1, arg);
      }
    }
    return _statement;
  }

  private List<UserWork> queryList(String _sql) {
    final RoomSQLiteQuery _statement = acquire(_sql, null, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory, so it must be closed; no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _columns = columnIndexes(_cursor);
      // getCount sizes the list up front; an empty result gives an empty list, never null.
      final List<UserWork> _result = new ArrayList<UserWork>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor, _columns));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The first row, or null when nothing matches.
   */
  private UserWork queryFirst(String _sql, String arg, int argCount) {
    final RoomSQLiteQuery _statement = acquire(_sql, arg, argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _columns = columnIndexes(_cursor);
      return _cursor.moveToFirst() ? readRow(_cursor, _columns) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private int queryCount(String _sql, String arg, int argCount) {
    final RoomSQLiteQuery _statement = acquire(_sql, arg, argCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields one row; the 0 covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column indexes in the order readRow uses; throws if the result lacks one of them.
   */
  private static int[] columnIndexes(Cursor _cursor) {
    // Looked up once per query rather than once per row.
    return new int[] {
        CursorUtil.getColumnIndexOrThrow(_cursor, "id"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "name"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "path"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "date"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "collection"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "type"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "author"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "func"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "progress")
    };
  }

  // TEXT columns keep null; the numeric columns are NOT NULL in the schema, so they are read
  // directly.
  private static UserWork readRow(Cursor _cursor, int[] _columns) {
    final UserWork _item = new UserWork();
    _item.id = _cursor.getLong(_columns[0]);
    _item.name = _cursor.isNull(_columns[1]) ? null : _cursor.getString(_columns[1]);
    _item.path = _cursor.isNull(_columns[2]) ? null : _cursor.getString(_columns[2]);
    _item.date = _cursor.getLong(_columns[3]);
    _item.collection = _cursor.getInt(_columns[4]);
    _item.type = _cursor.getInt(_columns[5]);
    _item.author = _cursor.isNull(_columns[6]) ? null : _cursor.getString(_columns[6]);
    _item.function = _cursor.getInt(_columns[7]);
    _item.progress = _cursor.getInt(_columns[8]);
    return _item;
  }

  // UserWork needs no type converters, so the database's converter map gets an empty list for this
  // DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
