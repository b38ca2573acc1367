/*
 * Room database for UserWork, AdjustLog and RewardSales rows, stored in the file Colonies.db and
 * built lazily as one shared instance. getInstance uses double-checked locking on a volatile
 * field, and getInst and get simply delegate to it. Each migration from versions 1 to 6 creates
 * the UserWork table and copies rows from the old WorkModel table, filling columns that version
 * lacks with defaults. The 7-to-8 step then adds progress and two new tables. The instance also
 * owns a single-thread RxJava scheduler for callers that want database work run in order.
 */
package com.ixtafen.number.draw.database;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixtafen.number.draw.core.App;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;

/**
 * Every older schema version migrates straight to 7 in one step, then 7 to 8. AppDatabase_Impl is
 * written by hand, since no annotation processor runs in this build.
 */
@Database(entities = {UserWork.class, AdjustLog.class, RewardSales.class}, version = 8)
public abstract class AppDatabase extends RoomDatabase {

    private static final Object lock = new Object();
    // volatile makes the fully built database visible to threads that read the field outside the
    // lock.
    private static volatile AppDatabase instance = null;
    // A SingleScheduler runs tasks one at a time on one worker thread, so work passed to it runs
    // in submission order.
    private final Scheduler scheduler = new SingleScheduler();

    // Room picks the migration path from the file's version: a version-3 file runs 3 to 7 and then
    // 7 to 8, while a version-7 file runs only the last step.
    public static AppDatabase getInstance() {
        if (instance == null)
            synchronized (lock) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                if (instance == null)
                    instance = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "Colonies.db")
                            .addMigrations(new Migration1To7())
                            .addMigrations(new Migration2To7())
                            .addMigrations(new Migration3To7())
                            .addMigrations(new Migration4To7())
                            .addMigrations(new Migration5To7())
                            .addMigrations(new Migration6To7())
                            .addMigrations(new Migration7To8())
                            .build();
            }
        return instance;
    }

    public static AppDatabase getInst() {
        return getInstance();
    }

    public static AppDatabase get() {
        return getInstance();
    }

    @NonNull
    public final Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * 创建用户作品信息表
     */
    private static void createUserWorkTable(SupportSQLiteDatabase database) {
        // These are the UserWork columns as of version 7; progress is left out because
        // Migration7To8 adds it afterwards.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UserWork` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `date` INTEGER NOT NULL, `collection` INTEGER NOT NULL DEFAULT 0, `type` INTEGER NOT NULL DEFAULT 0, `author` TEXT, `func` INTEGER NOT NULL DEFAULT 0)");
    }

    public abstract UserWorkDao userWorkDao();

    public abstract AdjustLogDao getAdjustLogDao();

    public abstract RewardSalesDao getRewardSalesDao();

    private static class Migration1To7 extends Migration {

        Migration1To7() {
            super(1, 7);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            createUserWorkTable(database);
            // Only id, name, path and date are read from WorkModel; collection, type and func are
            // set to 0 and author to NULL.
            database.execSQL("INSERT INTO UserWork(id, name, path, date, collection, type, author, func) SELECT id, name, path, date, 0, 0, NULL, 0 FROM WorkModel");
        }
    }

    private static class Migration2To7 extends Migration {

        Migration2To7() {
            super(2, 7);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            createUserWorkTable(database);
            database.execSQL("INSERT INTO UserWork(id, name, path, date, collection, type, author, func) SELECT id, name, path, date, 0, 0, NULL, 0 FROM WorkModel");
        }
    }

    private static class Migration3To7 extends Migration {
        Migration3To7() {
            super(3, 7);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            createUserWorkTable(database);
            database.execSQL("INSERT INTO UserWork(id, name, path, date, collection, type, author, func) SELECT id, name, path, date, 0, 0, NULL, 0 FROM WorkModel");
        }
    }

    private static class Migration4To7 extends Migration {
        Migration4To7() {
            super(4, 7);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            createUserWorkTable(database);
            // From version 4 on, collection is copied from WorkModel, while type is still set to
            // 0.
            database.execSQL("INSERT INTO UserWork(id, name, path, date, collection, type, author, func) SELECT id, name, path, date, collection, 0, NULL, 0 FROM WorkModel");
        }
    }

    private static class Migration5To7 extends Migration {
        Migration5To7() {
            super(5, 7);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            createUserWorkTable(database);
            // The CASE turns a NULL type into 0, because UserWork.type is NOT NULL and a NULL
            // value would make the insert fail.
            database.execSQL("INSERT INTO UserWork(id, name, path, date, collection, type, author, func) SELECT id, name, path, date, collection, (CASE WHEN type IS NULL THEN 0 ELSE type END) AS type, NULL, 0 FROM WorkModel");
        }
    }

    private static class Migration6To7 extends Migration {
        Migration6To7() {
            super(6, 7);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            createUserWorkTable(database);
            // Version 6 also carries author across; only func starts at 0.
            database.execSQL("INSERT INTO UserWork(id, name, path, date, collection, type, author, func) SELECT id, name, path, date, collection, (CASE WHEN type IS NULL THEN 0 ELSE type END) AS type, author, 0 FROM WorkModel");
        }
    }

    private static class Migration7To8 extends Migration {
        Migration7To8() {
            super(7, 8);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // NOT NULL needs the DEFAULT for ALTER TABLE to add the column, so every existing row
            // reads progress 0.
            database.execSQL("ALTER TABLE `UserWork` ADD COLUMN `progress` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("CREATE TABLE IF NOT EXISTS `AdjustLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `step` INTEGER NOT NULL DEFAULT 0, `str` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `RewardSales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `reservedInt` INTEGER NOT NULL DEFAULT 0)");
        }
    }
}
