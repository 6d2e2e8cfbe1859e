/*
 * Publishes WebRTC status changes as LiveData: callers push through notifyStatus and observers
 * read the read-only webRTCStatus.
 */
package com.samsung.android.screensharing.observer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.samsung.android.screensharing.WebRTCStatus

class WebRTCStatusObservable {
    private val _webRTCStatus = MutableLiveData<WebRTCStatus>()
    val webRTCStatus: LiveData<WebRTCStatus> = _webRTCStatus

    fun notifyStatus(status: WebRTCStatus) {
        // postValue can be called from any thread, and observers receive the value later on the
        // main thread.
        _webRTCStatus.postValue(status)
    }
}
