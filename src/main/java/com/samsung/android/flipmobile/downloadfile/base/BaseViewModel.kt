/*
 * Base Android ViewModel that holds dialog-visibility flags as LiveData and forwards Wi-Fi and
 * streaming actions to shared helpers. Each dialog flag is written with postValue, so callers may
 * run on any thread, and the UI observes the exposed LiveData. Wi-Fi work goes through the
 * WifiConnector singleton. A WebRTC status name passed to startConfirmStreamScreen decides whether
 * streaming is confirmed by local broadcast, the start dialog is shown, or the floating button and
 * dialogs are closed.
 */
package com.samsung.android.flipmobile.downloadfile.base

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.FloatingButtonUtil
import com.samsung.android.flipmobile.home.notification.NotificationUtils
import com.samsung.android.flipmobile.utils.WifiConnector
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore

open class BaseViewModel(application: Application): AndroidViewModel(application) {
    companion object {
        val TAG: String = BaseViewModel::class.java.simpleName
    }

    /**
     * Starts false and is exposed as a MutableLiveData, so observers outside this class can also
     * write it.
     */
    private val _isShowStartScreenShareDialog = MutableLiveData(false)
    val isShowStartScreenShareDialog: MutableLiveData<Boolean> = _isShowStartScreenShareDialog

    /**
     * Has no initial value, so this flag reads null until the first post, unlike the other two
     * dialog flags.
     */
    private var _isShowEnableWifiDialog: MutableLiveData<Boolean> = MutableLiveData()
    var isShowEnableWifiDialog: LiveData<Boolean> = _isShowEnableWifiDialog


    private var _isShowUnableConnectDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    var isShowUnableConnectDialog: LiveData<Boolean> = _isShowUnableConnectDialog

    val wifiManager = application.applicationContext
        .getSystemService(Context.WIFI_SERVICE) as WifiManager

    val wifiConnector = WifiConnector.getInstance(application)

    /**
     * Public and mutable with no initial value; observers receive nothing until
     * showLostConnectionDialog posts.
     */
    var isLostConnection: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * postValue lets this run off the main thread; if it is called twice before the main thread
     * dispatches, only the last value reaches observers.
     */
    internal fun showNoWifiDialog(isShown: Boolean) {
        FLog.d(TAG, "showNoWifiDialog", "isShown: $isShown")
        _isShowEnableWifiDialog.postValue(isShown)
    }

    internal fun handleConfirmToStreaming()
    {
        FLog.d(TAG, "handleConfirmToStreaming")
        // Only receivers registered with LocalBroadcastManager inside this app for this action get
        // the confirmed-to-stream command.
        val intent = Intent()
        intent.action = "action.service.streaming.execute.from.ui"
        intent.putExtra(
            "data.service.streaming.execute.from.ui",
            "data.service.streaming.execute.command.confirmed_to_stream"
        )
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent)
        // Hands DialogHandler a reference to setShowStartScreenShareDialog, so any flag change it
        // makes goes through the same postValue path.
        DialogHandler.dismissScreenSharingDialog(::setShowStartScreenShareDialog)
    }

    /**
     * Does not switch Wi-Fi on; it only posts true to the enable-Wi-Fi dialog flag.
     */
    fun enableWifi() {
        showNoWifiDialog(true)
    }

    fun showUnableConnectDialog(isShown: Boolean) {
        FLog.d(TAG, "showUnableConnectDialog", "isShown: $isShown")
        _isShowUnableConnectDialog.postValue(isShown)
    }

    fun showLostConnectionDialog(status: Boolean) {
        FLog.d(TAG, "showLostConnectionDialog", "status: $status")
        isLostConnection.postValue(status)
    }

    fun setConnectionListener(networkListener: WifiConnector.ConnectionListener) {
        FLog.d(TAG, "setConnectionListener", "Entry")
        wifiConnector.setConnectionListener(getApplication(), networkListener)
    }

    fun resetFileList() {
        FLog.d(TAG, "resetFileList")
        Repository.setLiveListFileNames(null)
    }

    fun forgetNetwork(ssid: String?) {
        FLog.d(TAG, "forgetNetwork", "ssid: $ssid")
        // A null SSID is passed on as an empty string.
        wifiConnector.forgetNetwork(ssid ?: "")
    }

    fun removeWifiConnectorListener() {
        FLog.d(TAG, "removeWifiConnectorListener", "Entry")
        wifiConnector.removeConnectionListener(getApplication())
    }

    fun setShowStartScreenShareDialog(shouldShow: Boolean) {
        FLog.d(TAG, "setShowStartScreenShareDialog", "shouldShow: $shouldShow")
        _isShowStartScreenShareDialog.postValue(shouldShow)
    }

    /**
     * Status is compared against WebRTCStatus constant names, and a value matching none of them
     * does nothing. Example: "STREAMING" with DataStore.isNotShowStartScreen true confirms at once
     * with no dialog; with it false, the dialog is posted only while the app is in the foreground.
     */
    fun startConfirmStreamScreen(status: String) {
        FLog.d(TAG, "startConfirmStreamScreen", "updateUIByStatus: >>>${status}")
        if (status == WebRTCStatus.STREAMING.name) {
            if (DataStore.isNotShowStartScreen) {
                handleConfirmToStreaming()
            } else {
                // A new NotificationUtils is built on each call; in the background this call
                // neither shows the dialog nor confirms streaming.
                if(!NotificationUtils(getApplication()).isAppInBackground()) {
                    setShowStartScreenShareDialog(true)
                }
            }
        } else if (status == WebRTCStatus.JOINED.name) {
            // JOINED and LEAVE only stop the floating button, while STOPPED_STREAMING also
            // dismisses the start dialog.
            FloatingButtonUtil.stopFloating(getApplication())
        } else if (status == WebRTCStatus.STOPPED_STREAMING.name) {
            FloatingButtonUtil.stopFloating(getApplication())
            DialogHandler.dismissScreenSharingDialog(::setShowStartScreenShareDialog)
        } else if (status == WebRTCStatus.STREAMING.name) {
            if (DataStore.isNotShowStartScreen) {
                handleConfirmToStreaming()
            } else {
                if(!NotificationUtils(getApplication()).isAppInBackground()) {
                    setShowStartScreenShareDialog(true)
                }
            }
        } else if (status == WebRTCStatus.LEAVE.name) {
            FloatingButtonUtil.stopFloating(getApplication())
        } else if (status == WebRTCStatus.FULL_ROOM.name) {
            // FULL_ROOM only dismisses the connecting dialog.
            DialogHandler.dismissConnectingDialog()
        }
    }
}
