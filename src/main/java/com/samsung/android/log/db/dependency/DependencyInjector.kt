/*
 * Lazily builds one Room database and the repository on top of it, and shares them through a
 * single instance held in the companion. The first getInstance call must pass a Context; later
 * calls may leave it out. Reading repository first builds the database, then gets its DAO and
 * wraps it in RepositoryImpl.
 */
package com.samsung.android.log.db.dependency

import android.content.Context
import androidx.room.Room
import com.samsung.android.log.db.persistence.LogMonitoringDatabase
import com.samsung.android.log.db.repository.Repository
import com.samsung.android.log.db.repository.RepositoryImpl

/**
 * Its a Dependency injector class.
 */
class DependencyInjector(applicationContext: Context) {

    companion object {
        /**
         * Set on the first getInstance call and never cleared afterwards.
         */
        private var instance: DependencyInjector? = null

        /**
         * Get instance
         */
        fun getInstance(applicationContext: Context? = null): DependencyInjector {

            // Only the first call uses the context. Any context passed after that is ignored.
            if (instance == null) {
                instance = DependencyInjector(applicationContext!!)
            }

            return instance!!
        }
    }

    /**
     * Provide object type Repository
     */
    val repository: Repository by lazy {
        // Building the repository forces the database to be built first.
        provideRepositoryImpl(database)
    }

    /**
     * Captures the constructor's applicationContext. The database is built once, on first access.
     */
    private val database: LogMonitoringDatabase by lazy {
        provideDatabase(applicationContext = applicationContext)
    }

    /**
     * Provide object type Database
     */
    private fun provideDatabase(applicationContext: Context): LogMonitoringDatabase {
        // No migration or main-thread options are set here, so Room's defaults apply.
        return Room.databaseBuilder(
            applicationContext,
            LogMonitoringDatabase::class.java, LogMonitoringDatabase.DATABASE_NAME
        ).build()
    }

    /**
     * Provide object type repository
     */
    private fun provideRepositoryImpl(database: LogMonitoringDatabase): Repository {
        // Room supplies the DAO implementation.
        val dao = database.logMonitoringDao()
        return RepositoryImpl(dao)
    }
}
