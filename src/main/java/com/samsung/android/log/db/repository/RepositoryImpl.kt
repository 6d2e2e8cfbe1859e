/*
 * Implements the log repository by forwarding each call to the Room DAO. The suspending methods
 * run in the caller's coroutine. The non-suspending insertLog builds the entry itself, stamped
 * with the current time and the communications category, and writes it on a private IO scope, so
 * callers on any thread return at once.
 */
package com.samsung.android.log.db.repository

import com.samsung.android.log.CategoryType
import com.samsung.android.log.db.dao.LogMonitoringDao
import com.samsung.android.log.db.entity.LogMonitoringEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RepositoryImpl(private val logMonitoringDao: LogMonitoringDao) : Repository {

    /**
     * This scope is tied to no lifecycle, so launched inserts are not cancelled along with the
     * caller.
     */
    private val myScope = CoroutineScope(Dispatchers.IO)

    override suspend fun insertLog(logMonitoringEntity: LogMonitoringEntity) {
        logMonitoringDao.insert(logMonitoringEntity)
    }

    /**
     * Returns before the row is written, and the category is COMMUNICATIONS whatever level is
     * passed.
     */
    override fun insertLog(level: String, data: String) {
        myScope.launch {
            logMonitoringDao.insert(
                LogMonitoringEntity(
                    priority = level,
                    category = CategoryType.COMMUNICATIONS,
                    timeStamp = System.currentTimeMillis(), data = data
                )
            )
        }
    }

    override suspend fun getAll(): List<LogMonitoringEntity> {
        return logMonitoringDao.getAllLogsMonitoring()
    }

    override suspend fun getDataFromDateToDate(from: Long, to: Long): List<LogMonitoringEntity> {
        return logMonitoringDao.getListLogMonitoringByDate(from,to)
    }

    override suspend fun deleteLogFromDateToDate(from: Long, to: Long) {
        logMonitoringDao.deleteLogFromDateToDate(from,to)
    }
}
