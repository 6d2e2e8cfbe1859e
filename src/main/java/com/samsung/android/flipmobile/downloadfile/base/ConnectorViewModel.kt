package com.samsung.android.flipmobile.downloadfile.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.samsung.android.flipmobile.common.data.ConfigurationObject
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.utils.SMBManager
import com.samsung.android.flipmobile.utils.WifiConnector
import com.samsung.android.log.FLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ConnectorViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        val TAG: String = ConnectorViewModel::class.java.simpleName
    }

    private var jobConnecting: Job? = null

    private var flagConfigurationObject: ConfigurationObject? = null

    private val _configurationObject = Repository.getLiveConfigurationObject()
    var configurationObject: LiveData<ConfigurationObject> = _configurationObject

    private val _cancelConnection = MutableLiveData<Boolean>(false)
    var cancelConnection: LiveData<Boolean> = _cancelConnection

    private val _isLaunchMain = MutableLiveData<Boolean>()
    var isLaunchMain: LiveData<Boolean> = _isLaunchMain

    private val _isCheckPreviewImage = MutableLiveData<Boolean>()
    var isCheckPreviewImage: LiveData<Boolean> = _isCheckPreviewImage

    private val _isDownloadSuccess = MutableLiveData<Boolean>()
    var isDownloadSuccess: LiveData<Boolean>? = _isDownloadSuccess

    private val _listNames = Repository.listFileNames
    var listNames: LiveData<ArrayList<String>> = _listNames

    var currentSSID: String? = null
    private var mConnectionAttempts: Int = 3 // define maximum connection attempts
    internal var smbManager: SMBManager? = null

    init {
        currentSSID = wifiConnector.getCurrentSSID()
        // isAnonymous is read from the configuration present at construction and is false if none
        // is set yet. Later changes do not rebuild this manager; setSMBManager replaces it.
        smbManager = SMBManager(application, configurationObject.value?.isAnonymous ?: false)
    }

    override fun onCleared() {
        super.onCleared()
        cancelConnectingJob()
    }

    fun cancelConnectingJob() {
        FLog.d(TAG, "cancelConnectingJob", "Entry")
        jobConnecting?.cancel()
    }

    fun setSMBManager(smbManager: SMBManager?) {
        FLog.d(TAG, "setSMBManager", "Entry")
        this.smbManager = smbManager
    }

    /**
     * Sets whether the connection to WiFi is canceled
     * @param status True when the connection to WiFi is canceled
     */
    fun setCancelConnection(status: Boolean) {
        FLog.d(TAG, "setCancelConnection", "status = $status")
        _cancelConnection.postValue(status)
    }

    /**
     * This method tries to connect to the Network specified by serverConfiguration if it differs
     * from the configuration already being processed
     * @param serverConfiguration The Server configuration
     */
    fun serverConfigurationChange(serverConfiguration: ConfigurationObject) {
        FLog.d(
            TAG, "serverConfigurationChange.observe",
            "serverConfiguration: $serverConfiguration"
        )

        // Equality is checked with equals, so an equal configuration posted again is ignored and
        // does not start a second connection; only a different one is stored and connected to.
        if (flagConfigurationObject != serverConfiguration) {
            setFlagConfiguration(serverConfiguration)

            // Connect to the Wifi specified by the Server configuration
            checkToConnect(serverConfiguration)
        }
    }

    /**
     * A null configuration does nothing, so reConnect before any configuration is stored has no
     * effect.
     */
    fun checkToConnect(serverConfiguration: ConfigurationObject?) {
        serverConfiguration?.also { config ->
            if (isConnectedTo(config.ssid)) {
                FLog.d(
                    TAG, "configurationObjectObserver.observe",
                    "isConnectedTo ${config.ssid}"
                )

                handleIsConnected(config)
            } else {
                FLog.d(TAG, "configurationObjectObserver.observe", "connect to Wifi")

                // Unregister other callbacks before a new connection listener is registered
                wifiConnector.unregisterNetworkCallback()
                // The Job is kept so cancelConnectingJob and onCleared can stop the connect
                // attempt.
                jobConnecting = connectToWifi(config, Dispatchers.IO)
                // The listener is registered right after launch; the connect runs on IO, so its
                // callbacks can only arrive once it is in place.
                listenConnectionStatus(config)
            }
        }
    }

    /**
     * This method stores the current Configuration object being processed
     * @param serverConfiguration The Server configuration
     */
    fun setFlagConfiguration(serverConfiguration: ConfigurationObject?) {
        FLog.d(
            TAG, "setFlagConfiguration",
            "serverConfiguration = $serverConfiguration"
        )
        flagConfigurationObject = serverConfiguration
    }

    /**
     * This method checks if the device is already connected to the Network specified by the ssid param
     * @param ssid The ssid of the Network to connect to
     * @return Returns true if the device is connected to the Network specified by the ssid param
     */
    fun isConnectedTo(ssid: String): Boolean {
        FLog.d(TAG, "isConnectedTo", "Entry")
        return wifiConnector.isConnectedTo(ssid)
    }

    /**
     * This method process the case of a Network being already connected
     * @param config The Server configuration
     */
    fun handleIsConnected(config: ConfigurationObject) {
        // _cancelConnection starts at false and only non-null Booleans are posted to it, so the
        // value is set here. postValue delivers on the main thread later, so a cancel posted just
        // before may not be seen yet.
        if (!cancelConnection.value!!) {
            FLog.d(TAG, "handleIsConnected", "Cancel flag is false")
            checkPreviewImg()
        } else {
            FLog.d(TAG, "handleIsConnected", "ForgetNetwork Cancel Button")
            forgetNetwork(config.ssid)
            // Clearing the live configuration after forgetting the network means a cancelled
            // connection is not resumed from it.
            Repository.setLiveConfigurationObject(null)
        }
    }

    /**
     * This method connect to the Wifi Network specified by config.ssid using the password received
     * in config.ssidPassword in case it is needed
     * @param config The Server configuration
     */
    fun connectToWifi(config: ConfigurationObject, dispatcher: CoroutineContext) =
        viewModelScope.launch(dispatcher) {
            FLog.i(
                TAG, "connectToWifi",
                "Entry - thread ${Thread.currentThread().name}"
            )
            try {
                // isActive is passed as a Boolean taken when connectTo is called, not as a live
                // check.
                wifiConnector.connectTo(
                    config.ssid,
                    config.ssidPassword,
                    isActive
                )
            } catch (e: Exception) {
                FLog.d(TAG, "connectToWifi", "Error: ${e.message}")
                showUnableConnectDialog(true)
            }
        }

    /**
     * This method registers a ConnectionListener that handles the result of the connection
     * @param config The Server configuration
     */
    fun listenConnectionStatus(config: ConfigurationObject) {
        FLog.d(TAG, "listenConnectionStatus", "Entry")

        setConnectionListener(object : WifiConnector.ConnectionListener {
            // This Callback will be called by WifiConnector when Wifi Network is connected
            override fun onConnected() {
                // onConnected can fire for a network other than config.ssid, so the SSID is
                // checked again before continuing.
                if (wifiConnector.isConnectedTo(config.ssid)) {
                    FLog.d(TAG, "wifiConnector.onConnected()", "Is connected")
                    // The listener is removed first so later callbacks for this connection do not
                    // run the preview check or the retries again.
                    removeWifiConnectorListener()

                    // If the current device was not notified as canceled the execution, then the
                    // connection process continue checking the preview images
                    if (!_cancelConnection.value!!) {
                        checkPreviewImg()
                    } else {
                        forgetNetwork(config.ssid)
                        Repository.setLiveConfigurationObject(null)
                    }
                } else {
                    // mConnectionAttempts starts at 3 and is never reset here, so over the
                    // ViewModel's lifetime there are at most 3 retries (4 attempts in all) before
                    // the dialog is shown.
                    if (mConnectionAttempts > 0) {
                        FLog.d(
                            TAG, "wifiConnector.onConnected()",
                            "remaining connection attempts $mConnectionAttempts"
                        )
                        mConnectionAttempts--
                        jobConnecting = connectToWifi(config, Dispatchers.IO)
                    } else {
                        FLog.d(
                            TAG,
                            "wifiConnector.onConnected()",
                            "remaining connection attempts = 0"
                        )
                        showUnableConnectDialog(true)
                    }
                }
            }

            /**
             * This Callback will be called by WifiConnector when Wifi is not available
             */
            override fun onNoWifi() {
                FLog.d(TAG, "wifiConnector.onNoWifi()", "Entry")

                // The running connect job is cancelled before Wifi is enabled; a new connection
                // only starts again through checkToConnect.
                cancelConnectingJob()
                enableWifi()
            }

            /**
             * This Callback will be called by WifiConnector when Wifi is not able to connect to
             * a Wifi Network
             */
            override fun onUnableToConnect() {
                FLog.d(TAG, "wifiConnector.onUnableToConnect()", "Entry")

                // The network that could not be joined, config.ssid, is forgotten.
                forgetNetwork(config.ssid)
                showUnableConnectDialog(true)
            }

            override fun onLostConnection() {
                FLog.d(TAG, "wifiConnector.onLostConnection")
            }
        })
    }

    /**
     * Updates the value of the isLaunchMain variable
     * @param status When this is true, the main activity should be launched
     */
    fun setIsLaunchMain(status: Boolean) {
        FLog.d(TAG, "setIsLaunchMain", "Entry, status = $status")
        _isLaunchMain.postValue(status)
    }

    /**
     * This method starts the validation of preview images
     */
    fun checkPreviewImg() {
        FLog.d(TAG, "checkPreviewImg", "Calling the smbManager")

        // The flag is posted before the listing starts, so observers see the check begin even if
        // smbManager is null.
        setCheckPreviewImage(true)

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (Repository.isAndroidQOrSuperior) {
                    FLog.d(TAG, "checkPreviewImg", "isAndroidQOrSuperior")
                    smbManager?.getFileArray()
                } else {
                    FLog.d(TAG, "checkPreviewImg", "isAndroidLowerQ")
                    // Below Android Q, file listing waits 3000 ms first. This runs on IO, so the
                    // main thread is not blocked.
                    delay(3000L)
                    smbManager?.getFileArray()
                }
            }
        }
    }

    /**
     * Updates the value of the isCheckPreviewImage variable
     * @param status When this is true, it means that the application is checking for preview
     * images on the server
     */
    fun setCheckPreviewImage(status: Boolean) {
        FLog.d(TAG, "setCheckPreviewImage", "Entry")
        _isCheckPreviewImage.postValue(status)
    }

    /**
     * This method connects again to the Wifi using the stored configuration data
     */
    fun reConnect() {
        FLog.d(TAG, "reConnect", "flagConfigurationObject = $flagConfigurationObject")
        // Reconnects with the last stored configuration, even if it equals the current one,
        // because serverConfigurationChange's equality check is bypassed.
        checkToConnect(flagConfigurationObject)
    }

    /**
     * This method will start the download process of an image
     * @param fileName The name of the file
     */
    suspend fun downloadImage(context: Context, fileName: String) {
        FLog.d(TAG, "downloadImage", "Entry, fileName: $fileName")

        // Each call builds its own SMBManager with the current isAnonymous instead of using the
        // smbManager field.
        val smbTemp = SMBManager(context, (configurationObject.value?.isAnonymous ?: false))
        FLog.d(
            TAG,
            "downloadImage", "post value" + smbTemp.isDownloadSuccess(fileName)
        )

        // The logged value comes from a separate call of isDownloadSuccess, so the check runs
        // twice per download.
        _isDownloadSuccess.postValue(smbTemp.isDownloadSuccess(fileName))
    }


    /**
     * Callback for the result of a permissions request
     * @param requestCode when request multiple permission, each permission is assigned
     * its own unique request code, to distinguish between each and know what operation
     * that request provide permission for.
     * @param permissions You specify the array of permissions that you want to request by name,
     * for example, Manifest.permission.WRITE_CALENDAR.
     * @param grantResults The result is returned through an array of integers params, where
     * each integer corresponds to a permission request from the permissions Array.
     */
    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }
}
