/*
 * Builds the single shared Room database that holds the log monitoring table, and exposes its DAO
 * to the repository code. getInstance creates the database lazily on the first call, under the
 * companion's lock, and returns the same object on every later call. It builds from the
 * application context, so the cached instance does not keep a caller's activity alive.
 */
package com.samsung.android.log.db.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.samsung.android.log.db.dao.LogMonitoringDao
import com.samsung.android.log.db.entity.LogMonitoringEntity

@Database(entities = [LogMonitoringEntity::class], version = 1, exportSchema = false)
abstract class LogMonitoringDatabase : RoomDatabase() {

    abstract fun logMonitoringDao(): LogMonitoringDao

    companion object {
        private var instance: LogMonitoringDatabase? = null
        const val DATABASE_NAME = "logFlip_database"

        @Synchronized
        fun getInstance(ctx: Context): LogMonitoringDatabase {
            if (instance == null) {
                // If the stored schema version differs and no migration is supplied, the tables
                // are dropped and recreated, so any stored logs are lost.
                instance = Room.databaseBuilder(
                    ctx.applicationContext,
                    LogMonitoringDatabase::class.java,
                    DATABASE_NAME
                )
                    .fallbackToDestructiveMigration()
                    .addCallback(roomCallback)
                    .build()
            }
            return instance!!
        }

        private val roomCallback = object : Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
            }
        }
    }
}
