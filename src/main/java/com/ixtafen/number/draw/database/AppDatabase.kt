package com.ixtafen.number.draw.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixtafen.number.draw.core.App
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * The app's Room database, file "Colonies.db". Version 7 held UserWork only; version 8 added the
 * progress column and the AdjustLog and RewardSales tables. AppDatabase_Impl is written by hand,
 * since no annotation processor runs in this build.
 */
@Database(
    entities = [UserWork::class, AdjustLog::class, RewardSales::class],
    version = 8,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    /**
     * One thread for all database work, so reads and writes run in the order they were
     * subscribed. The thread is a daemon, so it never keeps the process alive.
     */
    val scheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "AppDatabase").apply { isDaemon = true }
    })

    fun scheduler(): Scheduler = scheduler

    abstract fun userWorkDao(): UserWorkDao

    abstract val adjustLogDao: AdjustLogDao

    abstract val rewardSalesDao: RewardSalesDao

    companion object {

        /**
         * Built on first use from the Application, which must have been created by then.
         */
        private val database: AppDatabase by lazy {
            val context = checkNotNull(App.getApp()) { "App is not created yet" }
            Room.databaseBuilder(context, AppDatabase::class.java, "Colonies.db")
                .addMigrations(MIGRATION_7_8)
                .build()
        }

        // Callers reach the one instance under several names. The getters of the two properties
        // are renamed on the JVM so they do not clash with getInstance() and getInst().

        @JvmStatic
        fun getInstance(): AppDatabase = database

        @JvmStatic
        fun getInst(): AppDatabase = database

        @JvmStatic
        fun get(): AppDatabase = database

        val instance: AppDatabase
            @JvmName("instance") get() = database

        val inst: AppDatabase
            @JvmName("inst") get() = database

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `UserWork` ADD COLUMN `progress` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("CREATE TABLE IF NOT EXISTS `AdjustLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `step` INTEGER NOT NULL DEFAULT 0, `str` TEXT)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `RewardSales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `reservedInt` INTEGER NOT NULL DEFAULT 0)")
            }
        }
    }
}
