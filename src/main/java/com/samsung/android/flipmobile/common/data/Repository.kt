/*
 * Process-wide holder of LiveData shared between components. The setters log the value and post
 * it, so they can be called from any thread, and observers receive it later on the main thread.
 */
package com.samsung.android.flipmobile.common.data

import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.samsung.android.log.FLog

object Repository {

    val TAG = Repository::class.java.simpleName

    private val liveConfigurationObject = MutableLiveData<ConfigurationObject>()
    val listFileNames = MutableLiveData<ArrayList<String>>()
    val isFlipUpdate = MutableLiveData<Boolean>()
    val isAndroidQOrSuperior = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun setLiveListFileNames(fileNames: ArrayList<String>?) {
        FLog.d(TAG, "setLiveListFileNames", fileNames.toString())
        listFileNames.postValue(fileNames)
    }

    fun setLiveConfigurationObject(configurationObject: ConfigurationObject?) {
        FLog.d(TAG, "setLiveConfigurationObject", configurationObject.toString())
        // postValue delivers asynchronously, so if several posts occur before the main thread
        // runs, only the last value reaches observers.
        liveConfigurationObject.postValue(configurationObject)
    }

    /**
     * Returns the mutable instance itself rather than a read-only view.
     */
    fun getLiveConfigurationObject() : MutableLiveData<ConfigurationObject> {
        return liveConfigurationObject
    }

}
