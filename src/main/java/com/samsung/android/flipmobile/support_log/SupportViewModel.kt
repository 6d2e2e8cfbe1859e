/*
 * Holds the support screen's LiveData state: the days of logs to keep and whether keeping is on.
 * They start at 0 and false until the fragment posts stored values.
 */
package com.samsung.android.flipmobile.support_log

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel

class SupportViewModel(application: Application) : BaseViewModel(application) {
    var limitDayLog: MutableLiveData<Int> = MutableLiveData(0)
    var isKeepLog: MutableLiveData<Boolean> = MutableLiveData(false)
    companion object{
        val TAG: String = SupportViewModel::class.java.simpleName
    }
}
