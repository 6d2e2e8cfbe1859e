/*
 * Wraps one private SharedPreferences file, named after the app package, with read and write
 * overloads for String, Boolean and Int values. init must run before any read or write, because
 * every accessor dereferences the stored instance with !! and throws if it is still null. Writes
 * go through apply, so they reach memory at once and disk asynchronously.
 */
package com.samsung.android.flipmobile.utils.storage.datastore

import android.content.Context
import android.content.SharedPreferences

import com.samsung.android.log.FLog

object SharePref {
    private var mSharedPref: SharedPreferences? = null
    const val LIMIT_DAY_LOG = "LIMIT_DAY_LOG"
    /**
     * Only the first call opens the file; later calls, even with another Context, keep the
     * existing instance.
     */
    fun init(context: Context) {
        if (mSharedPref == null) mSharedPref =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    fun read(key: String, defValue: String): String {
        // Reads the value a second time just to log it, so the log and the returned value come
        // from separate lookups.
        FLog.d("SharedPref", "read:${mSharedPref!!.getString(key, defValue)!!}")
        return mSharedPref!!.getString(key, defValue)!!
    }

    fun write(key: String, value: String) {
        FLog.d("SharedPref", "write: $value")
        val prefsEditor: SharedPreferences.Editor = mSharedPref!!.edit()
        with(prefsEditor) {
            putString(key, value)
            apply()
        }
    }

    fun read(key: String, defValue: Boolean): Boolean {
        FLog.d("SharedPref", "read:${mSharedPref!!.getBoolean(key, defValue)}")
        return mSharedPref!!.getBoolean(key, defValue)
    }

    fun write(key: String, value: Boolean) {
        FLog.d("SharedPref", "write: $value")
        val prefsEditor: SharedPreferences.Editor = mSharedPref!!.edit()
        with(prefsEditor) {
            putBoolean(key, value)
            apply()
        }
    }

    fun read(key: String, defValue: Int): Int {
        return mSharedPref!!.getInt(key, defValue)
    }

    /**
     * Int values are neither logged on read nor on write, unlike the String and Boolean overloads.
     */
    fun write(key: String, value: Int) {
        val prefsEditor: SharedPreferences.Editor = mSharedPref!!.edit()
        with(prefsEditor) {
            putInt(key, value).apply()
        }
    }
}
