/*
 * Connects FLog to the log store in two ways. First, it registers the log tag by calling a static
 * method found by reflection. Second, it passes reads, writes and time-range deletes through to
 * the repository held by the DependencyInjector singleton. Writes happen only while
 * FLog.DEV_LOGGING_ON is true. Reads and deletes are suspend functions, so they must be called
 * from a coroutine.
 */
package com.samsung.android.log

import android.util.Log
import com.samsung.android.log.db.dependency.DependencyInjector
import com.samsung.android.log.db.entity.LogMonitoringEntity

/**
 * LogUtil
 */
class LogUtil {
    companion object {

        fun registerLogTag(logTag: String) {
            try {
                // Looks up the class by name and calls its static registerTag(String); invoke
                // receives null because the method is static.
                Class.forName("com.samsung.android.oneconnect.ui.contactus.voc.Logger")
                    .getDeclaredMethod(
                        "registerTag",
                        String::class.java
                    )
                    .invoke(null, logTag)
            } catch (e: Exception) {
                // Any failure is caught here, such as the class or method being absent, so
                // registration never throws to the caller.
                Log.e(logTag, "Failed to register log tag!")
                e.printStackTrace()
            }
        }

        // Stores the row in the log database, in the background, while FLog's save switch is on
        fun insertLog(level: String, data: String) {
            // getInstance is called here with no Context, so it must already have been called once
            // with a Context; otherwise the !! inside it throws.
            if (FLog.DEV_LOGGING_ON) DependencyInjector.getInstance().repository.insertLog(level, data)
        }

        /**
         * Every stored log row.
         */
        suspend fun getAll(): List<LogMonitoringEntity?> {
            return DependencyInjector.getInstance().repository.getAll()
        }

        /**
         * The from and to bounds go to the repository unchanged.
         */
        suspend fun getDataFromDateToDate(from: Long, to: Long): List<LogMonitoringEntity> {
            return DependencyInjector.getInstance().repository.getDataFromDateToDate(from, to)
        }

        suspend fun deleteLogFromDateToDate(from: Long, to: Long) {
            DependencyInjector.getInstance().repository.deleteLogFromDateToDate(from, to)
        }
    }
}
