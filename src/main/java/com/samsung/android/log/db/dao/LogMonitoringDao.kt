/*
 * Declares the Room queries over log_table: single-row insert, update and delete, plus reads and
 * deletes over the whole table or a time range. Room generates the implementation. The suspend
 * methods run as coroutines. The non-suspend methods block the calling thread, and by default Room
 * rejects them on the main thread.
 */
package com.samsung.android.log.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.samsung.android.log.db.entity.LogMonitoringEntity

/**
 * Data Access Object that use as a mapper between Database and Kotlin Data Classes.
 */
@Dao
interface LogMonitoringDao {

    /**
     * Insert LogMonitoryEntity.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(logMonitoringEntity: LogMonitoringEntity)

    /**
     * There is no ORDER BY, so row order is not guaranteed.
     */
    @Transaction
    @Query("SELECT * FROM log_table")
    suspend fun getAllLogsMonitoring(): List<LogMonitoringEntity>

    /**
     * BETWEEN includes both ends: from=100, to=200 matches time 100 and time 200. If from is
     * greater than to, nothing matches.
     */
    @Transaction
    @Query("SELECT * FROM log_table WHERE time BETWEEN :from AND :to")
    suspend fun getListLogMonitoringByDate(from: Long, to: Long): List<LogMonitoringEntity>

    /**
     * Delete LogMonitoringEntity data.
     */
    @Transaction
    @Delete
    fun delete(logMonitoringEntity: LogMonitoringEntity)

    /**
     * Delete all LogMonitoringEntity data
     */
    @Transaction
    @Query("DELETE FROM log_table")
    fun deleteAllLogsMonitoring()

    /**
     * Update LogMonitoringEntity data
     */
    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(logMonitoringEntity: LogMonitoringEntity)


    /**
     * Uses the same inclusive range as the read query. If from is greater than to, no rows are
     * deleted.
     */
    @Transaction
    @Query("DELETE FROM log_table  WHERE time BETWEEN :from AND :to")
    suspend fun deleteLogFromDateToDate(from: Long, to: Long)

}
