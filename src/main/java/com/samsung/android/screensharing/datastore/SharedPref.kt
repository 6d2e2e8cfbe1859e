/*
 * Holds one process-wide SharedPreferences, named after the package and private to the app, and
 * offers typed read and write overloads for String, Boolean and Int. init must be called before
 * any other function, since each one dereferences the instance with !! and throws
 * NullPointerException otherwise. Writes use commit(), so each one finishes on the calling thread.
 */
package com.samsung.android.screensharing.datastore

import android.content.Context
import android.content.SharedPreferences
import com.samsung.android.log.FLog

object SharedPref {
    private var mSharedPref: SharedPreferences? = null

    /**
     * Only the first call opens the preferences; later calls, even with a different Context, keep
     * that first instance.
     */
    fun init(context: Context) {
        if (mSharedPref == null)
            mSharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    fun read(key: String, defValue: String): String {
        FLog.d("SharedPref", "read:$key")
        // getString throws ClassCastException if the key was stored with another type, and the
        // Boolean and Int readers do the same.
        return mSharedPref!!.getString(key, defValue)!!
    }

    fun write(key: String, value: String) {
        FLog.d("SharedPref", "write: $key")
        val prefsEditor = mSharedPref!!.edit()
        prefsEditor.putString(key, value)
        // commit() returns only after the value has been written to disk.
        prefsEditor.commit()
    }

    fun read(key: String, defValue: Boolean): Boolean {
        FLog.d("SharedPref", "read:${mSharedPref!!.getBoolean(key, defValue)}")
        return mSharedPref!!.getBoolean(key, defValue)
    }

    fun write(key: String, value: Boolean) {
        FLog.d("SharedPref", "write: $value")
        val prefsEditor = mSharedPref!!.edit()
        prefsEditor.putBoolean(key, value)
        prefsEditor.commit()
    }

    fun read(key: String, defValue: Int): Int {
        return mSharedPref!!.getInt(key, defValue)
    }

    fun write(key: String, value: Int) {
        val prefsEditor = mSharedPref!!.edit()
        prefsEditor.putInt(key, value).commit()
    }
}
