/*
 * Keeps whether a store update exists as LiveData that starts at false, written by the fragment's
 * update check and observed by its views.
 */
package com.samsung.android.flipmobile.about

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel
import com.samsung.android.log.FLog

class AboutViewModel(application: Application) : BaseViewModel(application) {
    private val _hasUpdate = MutableLiveData(false)
    val hasUpdate: MutableLiveData<Boolean> = _hasUpdate

    fun setHasUpdate(value: Boolean) {
        FLog.d(TAG, "setHasUpdate", "postValue: $value")
        // postValue hands the value to the main thread, so observers receive it later instead of
        // during this call.
        _hasUpdate.postValue(value)
    }

    companion object {
        val TAG: String = AboutViewModel::class.java.simpleName
    }
}
