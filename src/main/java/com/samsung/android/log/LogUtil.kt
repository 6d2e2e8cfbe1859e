package com.samsung.android.log

import android.util.Log
import com.samsung.android.log.db.entity.LogMonitoringEntity

/**
 * LogUtil
 */
class LogUtil {
    companion object {

        fun registerLogTag(logTag: String) {
            try {
                // Registration happens by reflection. invoke gets a null receiver, so registerTag
                // must be a static method.
                Class.forName("com.samsung.android.oneconnect.ui.contactus.voc.Logger")
                    .getDeclaredMethod(
                        "registerTag",
                        String::class.java
                    )
                    .invoke(null, logTag)
            } catch (e: Exception) {
                // Any Exception, such as a missing class or method, is logged with the new tag and
                // swallowed.
                Log.e(logTag, "Failed to register log tag!")
                e.printStackTrace()
            }
        }

        // Log storage is disabled; nothing is inserted
        fun insertLog(level: String, data: String) {
        }

        /**
         * Always empty, because insertLog stores nothing to read back.
         */
        suspend fun getAll(): List<LogMonitoringEntity?> {
            return emptyList()
        }

        suspend fun getDataFromDateToDate(from: Long, to: Long): List<LogMonitoringEntity> {
            return  emptyList()
        }

        suspend fun deleteLogFromDateToDate(from: Long, to: Long) {
        }
    }
}
