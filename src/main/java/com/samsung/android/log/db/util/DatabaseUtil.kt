package com.samsung.android.log.db.util

/**
 * Names shared by the log database's entity and DAO.
 */
object DatabaseUtil {
    // The table the DAO's queries name.
    const val TABLE_LOG_MONITORING = "log_table"
}
