/*
 * Log storage operations: inserting entries, either suspending or without waiting, and reading or
 * deleting entries whose timestamps fall between two values.
 */
package com.samsung.android.log.db.repository

import com.samsung.android.log.db.entity.LogMonitoringEntity

interface Repository {
    suspend fun insertLog(logMonitoringEntity: LogMonitoringEntity)

    fun insertLog(level: String, data: String)

    suspend fun getAll(): List<LogMonitoringEntity>

    suspend fun getDataFromDateToDate(from: Long, to: Long): List<LogMonitoringEntity>

    suspend fun deleteLogFromDateToDate(from: Long, to: Long)
}
