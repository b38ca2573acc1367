/*
 * Stores and reads UserWork rows in an SQLite table named UserWork through Room. The constructor
 * builds three statement adapters: insert, delete by id, and a full-row update keyed on id. The
 * insert, delete and update methods each make one adapter call inside their own transaction. Every
 * read method follows one pattern: acquire a pooled RoomSQLiteQuery, bind any argument, run it
 * through DBUtil.query, copy each row's nine columns into a new UserWork, then close the cursor
 * and release the query in a finally block. The only shared state is the database and the three
 * adapters, all set once in the constructor.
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

import com.ixtafen.number.draw.database.UserWork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UserWorkDaoImpl implements UserWorkDao  {
  /**
   * The Room database that every adapter and query runs against; it also supplies the transaction
   * calls used by the write methods.
   */
  private final RoomDatabase database;

  /**
   * Writes one UserWork as a new row; placeholders are filled by position, so the bind order must
   * match the column list in its SQL.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Removes the row whose id equals the entity's workId; the entity's other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Rewrites all nine columns of the row matching the entity's workId.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Builds the three adapters against the same database; no row is read or written here.
   */
  public UserWorkDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserWork>(database)  {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL as the key when workId is 0, so an entity with id 0 never writes
        // a literal 0 key; any other workId is written as given. OR ABORT makes a conflict, such
        // as a duplicate id, throw and abort the statement instead of replacing the existing row.
        return "INSERT OR ABORT INTO `UserWork` (`id`,`name`,`path`,`date`,`collection`,`type`,`author`,`func`,`progress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWork value) {
        // Indices 1 to 9 follow the INSERT's column order: id, name, path, date, collection, type,
        // author, func, progress. The three String fields get bindNull when null, because
        // bindString does not accept a null value.
        stmt.bindLong(1, value.workId);
        if (value.workName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.workName);
        }
        if (value.workPath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.workPath);
        }
        stmt.bindLong(4, value.date);
        stmt.bindLong(5, value.collection);
        stmt.bindLong(6, value.workType);
        if (value.author == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.author);
        }
        stmt.bindLong(8, value.functionFlags);
        stmt.bindLong(9, value.progress);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserWork>(database)  {
      @Override
      public String createQuery() {
        // Only the key is bound, so a UserWork with just workId set is enough to delete its row.
        return "DELETE FROM `UserWork` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWork value) {
        stmt.bindLong(1, value.workId);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserWork>(database)  {
      @Override
      public String createQuery() {
        // The id appears twice, in SET and in WHERE. Both are bound from the same workId, so the
        // key itself never changes and the row to rewrite is found by that id. OR ABORT makes a
        // constraint failure throw rather than be skipped.
        return "UPDATE OR ABORT `UserWork` SET `id` = ?,`name` = ?,`path` = ?,`date` = ?,`collection` = ?,`type` = ?,`author` = ?,`func` = ?,`progress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserWork value) {
        stmt.bindLong(1, value.workId);
        if (value.workName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.workName);
        }
        if (value.workPath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.workPath);
        }
        stmt.bindLong(4, value.date);
        stmt.bindLong(5, value.collection);
        stmt.bindLong(6, value.workType);
        if (value.author == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.author);
        }
        stmt.bindLong(8, value.functionFlags);
        stmt.bindLong(9, value.progress);
        // Placeholder 10 is the WHERE id; binding workId again ties the update to the row whose
        // key equals the entity's id.
        stmt.bindLong(10, value.workId);
      }
    };
  }

  @Override
  public long insert(UserWork works) {
    // Room's guard against starting this blocking transaction inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the row id SQLite reports for the new row. An ABORT conflict throws here, so
      // setTransactionSuccessful is skipped.
      long _result = this.insertionAdapter.insertAndReturnId(works);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending without a prior setTransactionSuccessful rolls the insert back, so a thrown
      // conflict leaves the table unchanged.
      this.database.endTransaction();
    }
  }

  @Override
  public int delete(UserWork works) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle returns the number of rows deleted: 1 when a row with that id existed, 0 when none
      // did.
      int _result = this.deletionAdapter.handle(works);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int update(UserWork works) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the changed-row count. A result of 0 means no row carries this workId, and nothing
      // is inserted in that case.
      int _result = this.updateAdapter.handle(works);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<UserWork> findAllActive() {
    // Excludes rows whose collection is exactly 8, and rows whose name is "home" plus any one
    // character plus anything. In LIKE, "_" matches a single character and "%" matches the rest,
    // and SQLite's LIKE ignores ASCII case, so "Home1x" is excluded too. A NULL name makes NOT
    // LIKE yield NULL, so those rows are dropped as well.
    final String _sql = "SELECT * FROM UserWork WHERE collection!=8 AND name NOT LIKE 'home_%' ORDER BY date DESC";
    // The second argument is the number of bind arguments, none here. The pooled query must be
    // released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException, so renaming a column breaks every read method.
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
      final int _cursorIndexOfWorkType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfFunctionFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "func");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      // The list is presized to the row count; an empty result gives an empty list, never null.
      final List<UserWork> _result = new ArrayList<UserWork>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserWork _item;
        _item = new UserWork();
        _item.workId = _cursor.getLong(_cursorIndexOfWorkId);
        // Text columns are checked for NULL before getString; numeric columns are read directly.
        if (_cursor.isNull(_cursorIndexOfWorkName)) {
          _item.workName = null;
        } else {
          _item.workName = _cursor.getString(_cursorIndexOfWorkName);
        }
        if (_cursor.isNull(_cursorIndexOfWorkPath)) {
          _item.workPath = null;
        } else {
          _item.workPath = _cursor.getString(_cursorIndexOfWorkPath);
        }
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.collection = _cursor.getInt(_cursorIndexOfCollection);
        _item.workType = _cursor.getInt(_cursorIndexOfWorkType);
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _item.author = null;
        } else {
          _item.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.functionFlags = _cursor.getInt(_cursorIndexOfFunctionFlags);
        _item.progress = _cursor.getInt(_cursorIndexOfProgress);
        _result.add(_item);
      }
      // The returned list holds fresh UserWork objects that no longer depend on the cursor, so
      // closing it below does not affect them.
      return _result;
    } finally {
      // Runs even if a column lookup throws. The cursor is closed before the query object goes
      // back to Room's pool, because the pooled object may be reused by another call.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserWork> findAllSorted() {
    // Same copy loop as findAllActive, but with only the collection filter. Rows named like
    // "home_x" are kept, and rows with collection 8 are still left out. Newest date first.
    final String _sql = "SELECT * FROM UserWork WHERE collection!=8 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
      final int _cursorIndexOfWorkType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfFunctionFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "func");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final List<UserWork> _result = new ArrayList<UserWork>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserWork _item;
        _item = new UserWork();
        _item.workId = _cursor.getLong(_cursorIndexOfWorkId);
        if (_cursor.isNull(_cursorIndexOfWorkName)) {
          _item.workName = null;
        } else {
          _item.workName = _cursor.getString(_cursorIndexOfWorkName);
        }
        if (_cursor.isNull(_cursorIndexOfWorkPath)) {
          _item.workPath = null;
        } else {
          _item.workPath = _cursor.getString(_cursorIndexOfWorkPath);
        }
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.collection = _cursor.getInt(_cursorIndexOfCollection);
        _item.workType = _cursor.getInt(_cursorIndexOfWorkType);
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _item.author = null;
        } else {
          _item.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.functionFlags = _cursor.getInt(_cursorIndexOfFunctionFlags);
        _item.progress = _cursor.getInt(_cursorIndexOfProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserWork findFirstByName(String name) {
    // Returns the first matching row, or null when none matches. With no ORDER BY, the query does
    // not fix which of several rows sharing a name comes first.
    final String _sql = "SELECT * FROM UserWork WHERE name=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name=NULL is never true in SQL, so a null argument always yields
    // a null result.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
      final int _cursorIndexOfWorkType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfFunctionFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "func");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final UserWork _result;
      // moveToFirst is false on an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new UserWork();
        _result.workId = _cursor.getLong(_cursorIndexOfWorkId);
        if (_cursor.isNull(_cursorIndexOfWorkName)) {
          _result.workName = null;
        } else {
          _result.workName = _cursor.getString(_cursorIndexOfWorkName);
        }
        if (_cursor.isNull(_cursorIndexOfWorkPath)) {
          _result.workPath = null;
        } else {
          _result.workPath = _cursor.getString(_cursorIndexOfWorkPath);
        }
        _result.date = _cursor.getLong(_cursorIndexOfDate);
        _result.collection = _cursor.getInt(_cursorIndexOfCollection);
        _result.workType = _cursor.getInt(_cursorIndexOfWorkType);
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _result.author = null;
        } else {
          _result.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        _result.functionFlags = _cursor.getInt(_cursorIndexOfFunctionFlags);
        _result.progress = _cursor.getInt(_cursorIndexOfProgress);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByName(String workName) {
    // Counts rows whose progress is at least 10000 and whose name starts with the argument; for
    // example, a row at 10000 counts and one at 9999 does not. The argument is joined to '%' in
    // SQL, so any '%' or '_' inside workName also acts as a wildcard.
    final String _sql = "SELECT COUNT(*) FROM UserWork WHERE progress>9999 AND name LIKE ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes NULL || '%' NULL, so the LIKE is never true and the count is 0.
    if (workName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workName);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns exactly one row, so the 0 branch only covers an empty cursor.
      if(_cursor.moveToFirst()) {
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
  public List<UserWork> findPending() {
    // Selects rows whose collection is 8 or greater, newest first. A row with collection 8 appears
    // here but not in findAllActive or findAllSorted. A row with collection 9 or more appears both
    // here and in findAllSorted.
    final String _sql = "SELECT * FROM UserWork WHERE collection>=8 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
      final int _cursorIndexOfWorkType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfFunctionFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "func");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final List<UserWork> _result = new ArrayList<UserWork>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserWork _item;
        _item = new UserWork();
        _item.workId = _cursor.getLong(_cursorIndexOfWorkId);
        if (_cursor.isNull(_cursorIndexOfWorkName)) {
          _item.workName = null;
        } else {
          _item.workName = _cursor.getString(_cursorIndexOfWorkName);
        }
        if (_cursor.isNull(_cursorIndexOfWorkPath)) {
          _item.workPath = null;
        } else {
          _item.workPath = _cursor.getString(_cursorIndexOfWorkPath);
        }
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.collection = _cursor.getInt(_cursorIndexOfCollection);
        _item.workType = _cursor.getInt(_cursorIndexOfWorkType);
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _item.author = null;
        } else {
          _item.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.functionFlags = _cursor.getInt(_cursorIndexOfFunctionFlags);
        _item.progress = _cursor.getInt(_cursorIndexOfProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserWork> findAll() {
    // Returns every row, with no filter and no ORDER BY, so the list order is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM UserWork";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
      final int _cursorIndexOfWorkType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfFunctionFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "func");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final List<UserWork> _result = new ArrayList<UserWork>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserWork _item;
        _item = new UserWork();
        _item.workId = _cursor.getLong(_cursorIndexOfWorkId);
        if (_cursor.isNull(_cursorIndexOfWorkName)) {
          _item.workName = null;
        } else {
          _item.workName = _cursor.getString(_cursorIndexOfWorkName);
        }
        if (_cursor.isNull(_cursorIndexOfWorkPath)) {
          _item.workPath = null;
        } else {
          _item.workPath = _cursor.getString(_cursorIndexOfWorkPath);
        }
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.collection = _cursor.getInt(_cursorIndexOfCollection);
        _item.workType = _cursor.getInt(_cursorIndexOfWorkType);
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _item.author = null;
        } else {
          _item.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.functionFlags = _cursor.getInt(_cursorIndexOfFunctionFlags);
        _item.progress = _cursor.getInt(_cursorIndexOfProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // Counts rows with progress of 9001 or more whose name does not begin with "home" plus one
    // character. A row at progress 9500 counts here but not in countByName, which needs at least
    // 10000.
    final String _sql = "SELECT COUNT(*) FROM UserWork WHERE progress>9000 AND name NOT LIKE 'home_%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public UserWork findLatest() {
    // Picks the single newest row whose progress lies strictly between 100 and 10000, that is 101
    // to 9999. Names beginning with "home" plus one character are again left out. A row at 10000
    // or above, or at 100 or below, is skipped, and null is returned when no row qualifies.
    final String _sql = "SELECT * FROM UserWork WHERE progress<10000 AND progress>100 AND name NOT LIKE 'home_%' ORDER BY date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWorkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
      final int _cursorIndexOfWorkType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfFunctionFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "func");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final UserWork _result;
      // LIMIT 1 keeps the cursor to at most one row, so only the first position is read.
      if(_cursor.moveToFirst()) {
        _result = new UserWork();
        _result.workId = _cursor.getLong(_cursorIndexOfWorkId);
        if (_cursor.isNull(_cursorIndexOfWorkName)) {
          _result.workName = null;
        } else {
          _result.workName = _cursor.getString(_cursorIndexOfWorkName);
        }
        if (_cursor.isNull(_cursorIndexOfWorkPath)) {
          _result.workPath = null;
        } else {
          _result.workPath = _cursor.getString(_cursorIndexOfWorkPath);
        }
        _result.date = _cursor.getLong(_cursorIndexOfDate);
        _result.collection = _cursor.getInt(_cursorIndexOfCollection);
        _result.workType = _cursor.getInt(_cursorIndexOfWorkType);
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _result.author = null;
        } else {
          _result.author = _cursor.getString(_cursorIndexOfAuthor);
        }
        _result.functionFlags = _cursor.getInt(_cursorIndexOfFunctionFlags);
        _result.progress = _cursor.getInt(_cursorIndexOfProgress);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports the type converter classes this DAO relies on. The list is empty because every
   * UserWork field read or written here is bound as an SQLite integer or text value directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
