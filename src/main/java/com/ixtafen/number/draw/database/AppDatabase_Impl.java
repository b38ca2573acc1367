/*
 * Builds the SQLite open helper for AppDatabase and hands out its three DAOs. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates, drops, opens and validates the UserWork, AdjustLog
 * and RewardSales tables at database version 8. The open-helper factory from the
 * DatabaseConfiguration then builds the real helper around that callback. The invalidation tracker
 * covers the same three tables, each DAO getter builds its _Impl on the first call and returns it
 * from then on, and clearAllTables empties the three tables in one transaction.
 */
package com.ixtafen.number.draw.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape room-compiler 2.6.1 generates for AppDatabase. Room.databaseBuilder
 * finds this class by name. The CREATE TABLE statements and the schema check must describe the
 * same columns as the entities and the SQL of the _Impl DAOs. The identity hash is a fixed value
 * of our own; change it whenever the schema changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the unlocked null check in userWorkDao only ever sees a fully constructed DAO.
  // The same holds for the two fields below.
  private volatile UserWorkDao _userWorkDao;

  private volatile AdjustLogDao _adjustLogDao;

  private volatile RewardSalesDao _rewardSalesDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 8 is the version the callback opens the file with, so a file with a
    // lower version goes through the upgrade path. RoomOpenHelper also compares the hash stored in
    // room_master_table with the two strings passed after the delegate, as the identity hash and
    // the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column types, NOT NULL flags and DEFAULT 0 clauses must agree with the TableInfo columns
        // in onValidateSchema. Because of IF NOT EXISTS, a table that is already there is left
        // untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserWork` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `date` INTEGER NOT NULL, `collection` INTEGER NOT NULL DEFAULT 0, `type` INTEGER NOT NULL DEFAULT 0, `author` TEXT, `func` INTEGER NOT NULL DEFAULT 0, `progress` INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdjustLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `step` INTEGER NOT NULL DEFAULT 0, `str` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RewardSales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `reservedInt` INTEGER NOT NULL DEFAULT 0)");
        // room_master_table holds the identity hash in a single row. INSERT OR REPLACE means a
        // second run of createAllTables overwrites that row rather than adding another. The value
        // must equal the string given to RoomOpenHelper below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd76696f46e277d9311131fad0256f5fd')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // In a destructive upgrade these drops run before createAllTables. Callbacks added on the
        // builder are told afterwards through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `UserWork`");
        db.execSQL("DROP TABLE IF EXISTS `AdjustLog`");
        db.execSQL("DROP TABLE IF EXISTS `RewardSales`");
        // mCallbacks is read into a local once; a null list means no callbacks were added, and the
        // loop is skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Reached only when the file is first created, after createAllTables has run.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set before the callbacks run, so a callback's
        // onOpen can already use the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration step and drops any FTS sync triggers that Room created.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because no FTS tables or views are declared that would need restoring after a
      // migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Capacity 9 matches the nine UserWork columns. Each Column gives the name, the SQL type,
        // the NOT NULL flag, the position in the primary key (1 for id, 0 for the others) and the
        // default as SQL text.
        final HashMap<String, TableInfo.Column> _columnsUserWork = new HashMap<String, TableInfo.Column>(9);
        _columnsUserWork.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWork.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWork.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWork.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" mirrors DEFAULT 0 in the CREATE statement; columns created without a
        // DEFAULT clause carry null here.
        _columnsUserWork.put("collection", new TableInfo.Column("collection", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWork.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWork.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWork.put("func", new TableInfo.Column("func", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserWork.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean the stored table is expected to have no foreign keys and no indexes.
        final TableInfo _infoUserWork = new TableInfo("UserWork", _columnsUserWork, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingUserWork = TableInfo.read(db, "UserWork");
        // Returns at the first table that differs, naming the entity and giving the expected and
        // found shapes; the tables after it are not checked. RoomOpenHelper then refuses to open
        // the database.
        if (!_infoUserWork.equals(_existingUserWork)) {
          return new RoomOpenHelper.ValidationResult(false, "UserWork(com.ixtafen.number.draw.database.UserWork).\n"
                  + " Expected:\n" + _infoUserWork + "\n"
                  + " Found:\n" + _existingUserWork);
        }
        // AdjustLog is checked the same way with its four columns, and step is the only one of
        // them with a default.
        final HashMap<String, TableInfo.Column> _columnsAdjustLog = new HashMap<String, TableInfo.Column>(4);
        _columnsAdjustLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustLog.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustLog.put("step", new TableInfo.Column("step", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAdjustLog.put("str", new TableInfo.Column("str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAdjustLog = new TableInfo("AdjustLog", _columnsAdjustLog, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAdjustLog = TableInfo.read(db, "AdjustLog");
        if (!_infoAdjustLog.equals(_existingAdjustLog)) {
          return new RoomOpenHelper.ValidationResult(false, "AdjustLog(com.ixtafen.number.draw.database.AdjustLog).\n"
                  + " Expected:\n" + _infoAdjustLog + "\n"
                  + " Found:\n" + _existingAdjustLog);
        }
        // RewardSales has three columns; reservedInt defaults to 0, matching the defaultValue on
        // the entity field.
        final HashMap<String, TableInfo.Column> _columnsRewardSales = new HashMap<String, TableInfo.Column>(3);
        _columnsRewardSales.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardSales.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardSales.put("reservedInt", new TableInfo.Column("reservedInt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoRewardSales = new TableInfo("RewardSales", _columnsRewardSales, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRewardSales = TableInfo.read(db, "RewardSales");
        if (!_infoRewardSales.equals(_existingRewardSales)) {
          return new RoomOpenHelper.ValidationResult(false, "RewardSales(com.ixtafen.number.draw.database.RewardSales).\n"
                  + " Expected:\n" + _infoRewardSales + "\n"
                  + " Found:\n" + _existingRewardSales);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d76696f46e277d9311131fad0256f5fd", "d76696f46e277d9311131fad0256f5fd");
    // The factory builds the helper under the configured file name, and the callback above drives
    // creation, upgrade and open; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. Observers are notified
    // only of changes to the three tables named below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserWork", "AdjustLog", "RewardSales");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes, the checkpoint and VACUUM all block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserWork`");
      _db.execSQL("DELETE FROM `AdjustLog`");
      _db.execSQL("DELETE FROM `RewardSales`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint writes the changed pages back to the
      // main file. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped when the caller had one
      // open around this call; otherwise it shrinks the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // One entry for each DAO, listing the converters it needs; UserWorkDao_Impl reports an empty
    // list.
    _typeConvertersMap.put(UserWorkDao.class, UserWorkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdjustLogDao.class, AdjustLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RewardSalesDao.class, RewardSalesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both this spec set and the migration list below are
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public UserWorkDao userWorkDao() {
    // Double-checked creation: an existing DAO is returned without taking the lock. The
    // synchronized block checks again, so two callers racing here still end up with one instance.
    if (_userWorkDao != null) {
      return _userWorkDao;
    } else {
      synchronized(this) {
        if(_userWorkDao == null) {
          _userWorkDao = new UserWorkDao_Impl(this);
        }
        return _userWorkDao;
      }
    }
  }

  @Override
  public AdjustLogDao getAdjustLogDao() {
    // Same double-checked pattern as userWorkDao, for AdjustLogDao_Impl.
    if (_adjustLogDao != null) {
      return _adjustLogDao;
    } else {
      synchronized(this) {
        if(_adjustLogDao == null) {
          _adjustLogDao = new AdjustLogDao_Impl(this);
        }
        return _adjustLogDao;
      }
    }
  }

  @Override
  public RewardSalesDao getRewardSalesDao() {
    // Same double-checked pattern as userWorkDao, for RewardSalesDao_Impl.
    if (_rewardSalesDao != null) {
      return _rewardSalesDao;
    } else {
      synchronized(this) {
        if(_rewardSalesDao == null) {
          _rewardSalesDao = new RewardSalesDao_Impl(this);
        }
        return _rewardSalesDao;
      }
    }
  }
}
