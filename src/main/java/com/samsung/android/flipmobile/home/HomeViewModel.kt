/*
 * Maps screen-streaming status strings to UI state: connection, streaming and fps LiveData, dialog
 * visibility flags and the floating button. updateUIByStatus is the main entry. Each recognised
 * status name sets _isStreaming and _isConnected, shows or stops the floating view and sets
 * fpsLiveData, while an unrecognised string changes nothing. leave asks for a leave through a
 * local broadcast and, when the streaming service isn't running, writes LEAVE into DataStore
 * itself. The constructor reconciles DataStore with whether that service runs, and every LiveData
 * write uses value, so calls belong on the main thread.
 */
package com.samsung.android.flipmobile.home

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel
import com.samsung.android.flipmobile.home.floatingbutton.FloatingButtonService
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.FloatingButtonUtil
import com.samsung.android.flipmobile.home.notification.NotificationUtils
import com.samsung.android.flipmobile.service.ScreenStreamingService
import com.samsung.android.flipmobile.utils.extension.isServiceRunning
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore

class HomeViewModel : BaseViewModel {
    private val _isShowFirstDisconnectDialog = MutableLiveData(false)
    /**
     * Exposes the same MutableLiveData rather than a read-only view, so observers can also write
     * to it; the same holds for the two flags below.
     */
    val isShowFirstDisconnectDialog = _isShowFirstDisconnectDialog

    private val _isShowConfirmDisconnectDialog = MutableLiveData(false)
    val isShowConfirmDisconnectDialog = _isShowConfirmDisconnectDialog

    private val _isShowConfirmSwitchDeviceDialog = MutableLiveData(false)
    val isShowConfirmSwitchDeviceDialog = _isShowConfirmSwitchDeviceDialog

    private val _isConnected: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Runs before the constructor body, so isConnected reads false until a status arrives.
     */
    init {
        _isConnected.value = false
    }

    var isConnected: LiveData<Boolean> = _isConnected

    /**
     * Set to 0 when streaming isn't active, and to DataStore.fps on STREAMING, ON_STREAMING and
     * FULL_ROOM.
     */
    val fpsLiveData: MutableLiveData<Int> = MutableLiveData()
    fun updateUIByStatus(status: String) {
        FLog.d(TAG, "updateUIByStatus", status)
        // Statuses are matched by enum name, so status must equal a WebRTCStatus name exactly. For
        // example, "JOINED" marks the connection as connected but not streaming and stops the
        // floating view.
        if (status == WebRTCStatus.JOINED.name) {
            _isStreaming.value = false
            _isConnected.value = true
            FloatingButtonUtil.stopFloating(getApplication())
            fpsLiveData.value = 0
        } else if (status == WebRTCStatus.STOPPED_STREAMING.name) {
            _isStreaming.value = false
            _isConnected.value = true
            FloatingButtonUtil.stopFloating(getApplication())
            DialogHandler.dismissScreenSharingDialog(::setShowStartScreenShareDialog)

            fpsLiveData.value = 0
        } else if (status == WebRTCStatus.STREAMING.name) {
            _isStreaming.value = false
            _isConnected.value = true
            // Shows the start dialog only when the stored opt-out is off and the app is not in the
            // background. With the opt-out set, handleConfirmToStreaming is called directly
            // instead.
            if (!DataStore.isNotShowStartScreen) {
                val notificationUtils: NotificationUtils = NotificationUtils(getApplication())
                if (!notificationUtils.isAppInBackground()) {
                    setShowStartScreenShareDialog(true)
                }
            } else {
                handleConfirmToStreaming()
            }

            fpsLiveData.value = DataStore.fps
        } else if (status == WebRTCStatus.ON_STREAMING.name) {
            _isStreaming.value = true
            _isConnected.value = true
            // Starts the floating view only when FloatingButtonService isn't already running. rect
            // may still be null at this point.
            if (!com.samsung.android.flipmobile.utils.Util.isServiceRunning(
                    FloatingButtonService::class.java,
                    getApplication()
                )
            ) {
                FloatingButtonUtil.showFloatingView(getApplication(), rect)
            }
            fpsLiveData.value = DataStore.fps
        } else if (status == WebRTCStatus.LEAVE.name) {
            _isStreaming.value = false
            _isConnected.value = false
            FloatingButtonUtil.stopFloating(getApplication())
            fpsLiveData.value = 0
        } else if (status == WebRTCStatus.FULL_ROOM.name) {
            _isStreaming.value = false
            _isConnected.value = false
            DialogHandler.dismissConnectingDialog()
            fpsLiveData.value = DataStore.fps
        } else if (status == WebRTCStatus.CONNECT_ERROR.name) {
            // CONNECT_ERROR and SOCKET_DISCONNECT both go through updateUI, which also closes the
            // screen-sharing dialog.
            updateUI()
            fpsLiveData.value = 0
        } else if (status == WebRTCStatus.SOCKET_DISCONNECT.name) {
            updateUI()
            fpsLiveData.value = 0
        } else if (status == WebRTCStatus.ICE_DISCONNECT.name) {
            // Unlike LEAVE, this branch neither stops the floating view nor closes any dialog.
            _isStreaming.value = false
            _isConnected.value = false
            fpsLiveData.value = 0
        }
    }

    fun leave() {
        // The command goes out as a local broadcast, so only receivers registered in this process
        // get it.
        val intent: Intent = Intent()
        intent.setAction("action.service.streaming.execute.from.ui")
        intent.putExtra(
            "data.service.streaming.execute.from.ui",
            "data.service.streaming.execute.command.leave"
        )
        val localBroadcastManager: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(getApplication())
        localBroadcastManager.sendBroadcast(intent)
        FLog.d(TAG, "leave")
        // Marks the connection as disconnected at once, without waiting for a status; _isStreaming
        // is left as it is.
        _isConnected.value = false

        // When the service isn't running, nothing will report LEAVE, so the status is written to
        // DataStore here.
        var isRunning = isServiceRunning(ScreenStreamingService::class.java, getApplication())
        if (!isRunning) {
            FLog.d(TAG, "leave", "service not running")
            DataStore.webRTCStatus = WebRTCStatus.LEAVE.name
        }
        DialogHandler.dismissScreenSharingDialog(::setShowStartScreenShareDialog)
    }

    fun setShowFirstDisconnectDialog(shouldShow: Boolean) {
        FLog.d(TAG, "setShowFirstDisconnectDialog", "shouldShow: $shouldShow")
        _isShowFirstDisconnectDialog.value = shouldShow
    }

    fun setShowConfirmDisconnectDialog(shouldShow: Boolean) {
        FLog.d(TAG, "setShowConfirmDisconnectDialog", "shouldShow: $shouldShow")
        _isShowConfirmDisconnectDialog.value = shouldShow
    }

    fun setShowConfirmSwitchDeviceDialog(shouldShow: Boolean) {
        FLog.d(TAG, "setShowConfirmSwitchDeviceDialog", "shouldShow: $shouldShow")
        _isShowConfirmSwitchDeviceDialog.value = shouldShow
    }

    /**
     * Runs after all property initializers, so _isStreaming already exists here, and this
     * assignment replaces the false initializer of isNotShowStartScreen.
     */
    constructor(application: Application) : super(application) {
        FLog.d(TAG, "Init", "Entry")
        isNotShowStartScreen = DataStore.isNotShowStartScreen
        val context = getApplication<Application>().applicationContext
        val isRunning = com.samsung.android.flipmobile.utils.extension.isServiceRunning(
            ScreenStreamingService::class.java,
            context
        )
        // Without a running service, any stored status is forced to LEAVE before _isStreaming is
        // derived. For example, a stored ON_STREAMING with no service running gives false.
        if (!isRunning) {
            DataStore.webRTCStatus = WebRTCStatus.LEAVE.name
        }
        _isStreaming.value = DataStore.webRTCStatus == WebRTCStatus.ON_STREAMING.name
    }

    /**
     * Shared reset used by CONNECT_ERROR and SOCKET_DISCONNECT.
     */
    private fun updateUI() {
        FLog.d(TAG, "updateUI")
        _isConnected.value = false
        _isStreaming.value = false
        DialogHandler.dismissScreenSharingDialog(::setShowStartScreenShareDialog)
    }

    private val _isStreaming: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Mirrors _isStreaming, which becomes true only on ON_STREAMING, or when the constructor finds
     * ON_STREAMING stored and the service running.
     */
    var isConnecting: LiveData<Boolean> = _isStreaming

    /**
     * Passed to showFloatingView; it stays null until a caller sets it.
     */
    var rect: Rect? = null

    private var isNotShowStartScreen = false

    companion object {
        val TAG = "HomeViewModel"
    }
}
