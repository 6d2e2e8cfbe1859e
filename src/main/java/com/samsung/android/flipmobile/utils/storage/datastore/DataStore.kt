/*
 * Stores the day-log limit through SharePref, giving 10 until a value has been written.
 */
package com.samsung.android.flipmobile.utils.storage.datastore

object DataStore {
    var limitDayLog: Int
        get() = SharePref.read(SharePref.LIMIT_DAY_LOG, 10)
        set(value) {
            SharePref.write(SharePref.LIMIT_DAY_LOG, value)
        }
}
