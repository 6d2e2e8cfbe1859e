/*
 * Runs a two-page join flow for screen sharing: the first page checks the pin code held in
 * domainData and the second checks username, with each outcome posted to inputResult and the page
 * position to currentPage for the UI to observe. validateInput is the single entry for both
 * checks: it requires Wi-Fi, then picks the check from currentPage, while updateCurrentPage steps
 * back one page. Status strings from the sharing connection update isJoined and connectError or
 * show toasts. Accepted pin codes and usernames are saved to DataStore, and the streaming service
 * is started with the capture permission, video config and cutout rect carried in its intent.
 */
package com.samsung.android.flipmobile.sreenshare

import android.app.Application
import android.content.Intent
import android.graphics.Rect
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.data.DataConstants
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel
import com.samsung.android.flipmobile.service.DATA_SCREEN_CAPTURE_PERMISSION
import com.samsung.android.flipmobile.service.DATA_SERVICE_STREAMING
import com.samsung.android.flipmobile.service.ScreenStreamingService
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.flipmobile.utils.extension.startScreenStreamingServiceForeground
import com.samsung.android.flipmobile.utils.extension.toast
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.model.DomainData
import com.samsung.android.screensharing.model.VideoConfig

class ScreenShareViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        val TAG = ScreenShareViewModel::class.java.simpleName
    }

    var domainData: DomainData = DataStore.domainData
    var username: String = ""
    var isShowConnectingDialog = false

    var isShowedCaptureScreen = false

    /**
     * Holds one of the INPUT_* codes, or null when no result is pending; refreshInputResult sets
     * it back to null.
     */
    val inputResult = MutableLiveData<Int?>()
    val currentPage = MutableLiveData<Int?>()
    val connectError = MutableLiveData<Boolean>()

    private val _isJoined = MutableLiveData<Boolean>()
    val isJoined: LiveData<Boolean> = _isJoined

    /**
     * Every new instance starts on the pin code page and not joined, with the username prefilled
     * from the value saved in DataStore.
     */
    init {
        FLog.d(TAG, "init: entry", "pinCode = $domainData")
        username = DataStore.userName
        _isJoined.value = false
        currentPage.value = PAGE_INPUT_URL
    }

    /**
     * The status is matched against WebRTCStatus enum names; any other string leaves all state
     * unchanged.
     */
    fun updateUIByStatusShare(status: String) {
        FLog.d(TAG, "updateUIByStatus", status)
        when (status) {
            WebRTCStatus.JOINED.name -> {
                _isJoined.value = true
                getApplication<Application>().applicationContext.toast(
                    getApplication<Application>().applicationContext.resources.getString(
                        R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_CONNECTED_TO_DOT, DataStore.flipName
                    )
                )
            }
            // A connection error also clears isJoined, so a session that had joined is reported as
            // no longer joined.
            WebRTCStatus.CONNECT_ERROR.name -> {
                connectError.value = true
                _isJoined.value = false
            }
            WebRTCStatus.INVALID_NAME.name -> {
                getApplication<Application>().applicationContext.toast(
                    getApplication<Application>().applicationContext.resources.getString(
                        R.string.COM_IDS_ERR_EXIST_SAME_NAME
                    )
                )
                DialogHandler.dismissConnectingDialog()
            }
            WebRTCStatus.FULL_ROOM.name -> {
                // The limit shown in the toast is 50 when DataStore.device equals
                // DataConstants.FLIP and 10 for any other device.
                val numLimit = if (DataStore.device == DataConstants.FLIP) "50" else "10"
                getApplication<Application>().applicationContext.toast(
                    getApplication<Application>().applicationContext.resources.getString(
                        R.string.COM_LFD_SID_FLIP_MIX_CBJUN_CONNECTION_LIST_FULL_APP_DEVICE,
                        getApplication<Application>().applicationContext.getString(
                            R.string.COM_LFD_SID_WMA_CBAPR_SMARTVIEW_PLUS
                        ), numLimit
                    )
                )
                DialogHandler.dismissConnectingDialog()
            }
        }
    }

    /**
     * Verify pin code input on first page
     */
    private fun validationDomain() {
        FLog.d(TAG, "validationDomain", "domainData.isValid() = ${domainData.isValid()}")
        // On a valid code the page moves to PAGE_INPUT_NAME before INPUT_URL_SUCCESS is posted, so
        // an observer of inputResult already sees the new page; an invalid code leaves the page
        // unchanged.
        if (domainData.isValid()) {
            // Position view to input username
            currentPage.value = PAGE_INPUT_NAME
            inputResult.value = INPUT_URL_SUCCESS
            // Cache valid code
            DataStore.savePinCode(domainData.updateSelf(getApplication()))
        } else {
            inputResult.value = INPUT_URL_INVALID
        }
    }

    /**
     * Verify username input on second page
     */
    private fun validationUsername() {
        FLog.d(TAG, "validationUsername", "username = $username")
        // An empty or whitespace-only name, such as "  ", yields INPUT_USERNAME_INVALID and
        // nothing is saved.
        if (username.isBlank() || username == "") {
            inputResult.value = INPUT_USERNAME_INVALID
        } else {
            inputResult.value = INPUT_USERNAME_SUCCESS
            DataStore.saveUsername(username)
        }
    }

    fun startStreamingService(
        mediaProjectionPermissionResultData: Intent?,
        videoConfig: VideoConfig,
        rect: Rect
    ) {
        FLog.d(TAG, "startStreamingService", "entry")
        // The service reads the permission result, video config and safe-area rect back from these
        // extras, so the keys must match what ScreenStreamingService expects.
        val serviceIntent = Intent(getApplication<Application>().applicationContext, ScreenStreamingService::class.java)
        serviceIntent.putExtra(DATA_SCREEN_CAPTURE_PERMISSION, mediaProjectionPermissionResultData)
        serviceIntent.putExtra(DATA_SERVICE_STREAMING, videoConfig)
        serviceIntent.putExtra("cutout_safe_area", rect)
        getApplication<Application>().applicationContext.startScreenStreamingServiceForeground(serviceIntent)
    }

    fun stopStreamingService() {
        FLog.d(TAG, "stopStreamingService", "entry")
        ScreenStreamingService.stopScreenShareService(getApplication<Application>().applicationContext)
    }

    fun validateInput() {
        FLog.d(
            TAG, "validateInput", "(Util.checkWifiOnAndConnected" +
                    "((getApplication() as Application).applicationContext) = " +
                    Util.checkWifiOnAndConnected(getApplication<Application>().applicationContext)
        )
        // Without a connected Wi-Fi network, neither check runs and inputResult stays as it was;
        // enableWifi is called instead.
        if (Util.checkWifiOnAndConnected(getApplication<Application>().applicationContext)) {
            FLog.d(TAG, "validateInput", "currentPage.value = ${currentPage.value}")
            // Any page value other than PAGE_INPUT_URL, including null or PAGE_PREVIOUS, leads to
            // the username check.
            if (currentPage.value != PAGE_INPUT_URL) {
                validationUsername()
            } else {
                validationDomain()
            }
        } else {
            enableWifi()
        }
    }

    fun updateCurrentPage(){
        FLog.d(TAG, "updateCurrentPage", "currentPage.value = ${currentPage.value}")
        // Back navigation moves one page down: from the name page (2) to the pin code page (1),
        // and from any other value, such as 1, to PAGE_PREVIOUS (0).
        if (currentPage.value != PAGE_INPUT_NAME) {
            currentPage.value = PAGE_PREVIOUS
        } else {
            currentPage.value = PAGE_INPUT_URL
        }
        FLog.d(TAG, "updateCurrentPage", "reset to currentPage.value = ${currentPage.value}")
    }

    fun refreshInputResult() {
        FLog.d(TAG, "refreshInputResult")
        inputResult.value = null
    }
}
