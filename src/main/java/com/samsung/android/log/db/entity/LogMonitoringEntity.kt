/*
 * One row of the log monitoring table: a priority, a category, a timestamp and a data string,
 * keyed by an integer left null on new rows so that Room assigns it on insert.
 */
package com.samsung.android.log.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.samsung.android.log.db.util.DatabaseUtil

@Entity(tableName = DatabaseUtil.TABLE_LOG_MONITORING)
data class LogMonitoringEntity(
    @PrimaryKey(autoGenerate = true)
    val No: Int? = null,

    // Priority
    @ColumnInfo(name = "priority")
    val priority: String,

    // Category
    @ColumnInfo(name = "category")
    val category: String,

    // Time stamp
    @ColumnInfo(name = "time")
    val timeStamp: Long,

    // Data
    @ColumnInfo(name = "data")
    val data: String,
)
