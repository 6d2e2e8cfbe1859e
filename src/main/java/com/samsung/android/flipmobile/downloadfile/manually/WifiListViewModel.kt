/*
 * Collects nearby networks whose SSID contains "[Flip]" and stores the network the user picks as
 * the shared live configuration. It also exposes LiveData flags that tell the screen when to show
 * the password and connecting dialogs. scanWifi asks the inherited wifiManager to start a scan.
 * setWifiListName then reads the results, filters and de-duplicates them, and posts the list, but
 * only while fine location is granted. A grant for request code 999 arriving through
 * onRequestPermissionsResult builds the list at once. The password lives in a LiveData but is read
 * and written through a plain String property.
 */
package com.samsung.android.flipmobile.downloadfile.manually

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.os.Build
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.samsung.android.flipmobile.common.data.ConfigurationObject
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.downloadfile.base.ConnectorViewModel
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.log.FLog

import org.json.JSONException

/**
 * WifiListViewModel
 * This class is responsible for managing the logic and data for the WifiListFragment.
 */
class WifiListViewModel(application: Application) : ConnectorViewModel(application) {

    companion object {
        val TAG: String = WifiListViewModel::class.java.simpleName
        /**
         * Must match the code used when the permission was requested, or
         * onRequestPermissionsResult ignores the answer.
         */
        const val REQUEST_CODE_WIFI_PERMISSION = 999
        /**
         * Kept in the companion, so one instance is shared by every WifiListViewModel rather than
         * owned by one screen.
         */
        val permissionResultLiveData = MutableLiveData<Boolean>()
    }

    /**
     * Reset to empty when the connecting dialog is dismissed.
     */
    var wifiName = ""

    /**
     * Every post replaces the whole list with a new ArrayList built by setWifiListName. The old
     * list is never mutated in place.
     */
    private var _arrayListWifiName = MutableLiveData<ArrayList<String>>()
    var arrayListWifiName: LiveData<ArrayList<String>> = _arrayListWifiName

    private var _isInputPassword = MutableLiveData<Boolean>()
    var isInputPassword: LiveData<Boolean> = _isInputPassword

    /**
     * Starts with no value, so the wifiPassword getter returns an empty string until something is
     * assigned.
     */
    private val _wifiPasswordLiveData = MutableLiveData<String>()

    private var _isShowConnectingDialog = MutableLiveData<Boolean>()
    var isShowConnectingDialog: LiveData<Boolean> = _isShowConnectingDialog

    /**
     * The setter uses value rather than postValue, so it must be called on the main thread. A read
     * right after a write sees the new text at once.
     */
    var wifiPassword: String
        get() = _wifiPasswordLiveData.value ?: ""
        set(value) {
            _wifiPasswordLiveData.value = value
        }

    /**
     * Answers with any other request code are ignored. Only the first entry of grantResults is
     * checked, so a request for several permissions is judged by the first one alone.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_WIFI_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWifiListName()
            } else {
                // An empty grantResults array also lands here, which happens when the request is
                // interrupted. The user then sees the toast even though they did not deny
                // anything.
                Toast.makeText(
                    getApplication(),
                    "Please grant Wifi access permission.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Show the input password dialog.
     */
    fun setInputPasswordDialog(status: Boolean) {
        FLog.d(TAG, "setInputPasswordDialog", "Entry")
        // postValue lets this be called from any thread. Two quick posts before the main thread
        // runs can collapse, so only the last status is delivered.
        _isInputPassword.postValue(status)
    }

    /**
     * Trigger the connecting dialog.
     */
    fun triggerShowConnectingDialog(status: Boolean) {
        FLog.d(TAG, "triggerShowConnectingDialog", "Entry")
        _isShowConnectingDialog.postValue(status)
    }

    /**
     * Dismiss connecting dialog.
     */
    fun dismissConnectingDialog() {
        FLog.d(WifiListFragment.TAG, "dismissConnectingDialog", "Entry")
        // Does nothing if no connecting dialog is showing. In that case wifiName and the dialog
        // flag stay as they are.
        if (DialogHandler.isShowConnectingDialog()) {
            FLog.d(WifiListFragment.TAG, "dismissConnectingDialog", "Dismissing connecting dialog")
            DialogHandler.dismissConnectingDialog()
            wifiName = ""
            triggerShowConnectingDialog(false)
        }
    }

    /**
     * Start scanning for Wi-Fi networks.
     */
    fun scanWifi() {
        FLog.d(TAG, ":scanWifi", "Entry")
        // The results are not read here. setWifiListName must be called later to publish whatever
        // scanResults then holds.
        wifiManager.startScan()
    }

    /**
     * Update the connection object with the provided Wi-Fi credentials.
     */
    fun setConfigurationObject(ssid: String, password: String) {
        FLog.d(TAG, "setConfigurationObject", "ssid $ssid")
        try {
            // Only ssid and password vary. The display's share, "address/folder", is read from the
            // system property flip.smb.share, which runs and tests point at this machine. On
            // JSONException the error is only logged and nothing is stored.
            val (ip, folder) = System.getProperty("flip.smb.share", "192.168.49.1/homes").split("/")
            // Only the first two parts of the property split on "/" are used, and any further
            // parts are dropped. The three literal arguments are fixed for every network.
            val configurationObject = ConfigurationObject(ip, "", "", folder, true, ssid, password)
            // The configuration is published through Repository, so the other screens that observe
            // it pick up the new ssid and password from there.
            Repository.setLiveConfigurationObject(configurationObject)
        } catch (e: JSONException) {
            FLog.e(TAG, "JSONException", e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Update the list of nearby Wi-Fi SSIDs.
     */
    fun setWifiListName() {
        // Scan results need precise location. Without ACCESS_FINE_LOCATION this returns silently
        // and the list LiveData keeps its previous value.
        if (ActivityCompat.checkSelfPermission(
                getApplication(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Returns the results of the latest completed scan, which may be older than a scan just
        // requested by scanWifi.
        val scanResults: List<ScanResult> = wifiManager.scanResults
        FLog.d(TAG, "setWifiListName", "size = " + scanResults.size)

        // Built fresh on each call, so networks that vanished from the scan also vanish from the
        // posted list.
        val arrayListWifi = ArrayList<String>()
        // ScanResult.getWifiSsid() is only available from API 33
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (scanResult in scanResults) {
                FLog.d(
                    TAG,
                    "setWifiListName",
                    "scanResult = " + scanResult.wifiSsid
                )
                //check duplicate remove
                var isDuplicate = false
                // The check is linear, so the whole loop is quadratic in the number of results.
                // For example, results "[Flip]A", "Home" and "[Flip]A" give a list of one item,
                // because "Home" fails the "[Flip]" filter and the second "[Flip]A" is a
                // duplicate.
                for (wifi in arrayListWifi) {
                    // An SSID already collected (stored without quotes), or an empty one, is skipped.
                    if (wifi == Util.replaceWifiName(scanResult.wifiSsid.toString()) || scanResult.wifiSsid.toString().isEmpty()) {
                        isDuplicate = true
                        break
                    }
                }
                if (!isDuplicate) {
                    // The empty check above only runs once the list has an item, but an empty SSID
                    // also fails this contains test, so it is never added.
                    if (scanResult.wifiSsid.toString().contains("[Flip]")) {
                        arrayListWifi.add(Util.replaceWifiName(scanResult.wifiSsid.toString()))
                    }
                }
            }
        } else {
            for (scanResult in scanResults) {
                FLog.d(
                    TAG,
                    "setWifiListName",
                    "scanResult = " + scanResult.SSID
                )
                //check duplicate remove
                var isDuplicate = false
                for (wifi in arrayListWifi) {
                    // Unlike the newer branch, this compares the raw SSID with no normalising, so
                    // the stored entry keeps whatever form SSID returns.
                    if (wifi == scanResult.SSID || scanResult.SSID.isNullOrEmpty()) {
                        isDuplicate = true
                        break
                    }
                }
                if (!isDuplicate) {
                    // The safe call with "== true" treats a null SSID as not matching, so it is
                    // skipped.
                    if (scanResult.SSID?.contains("[Flip]") == true) {
                        arrayListWifi.add(scanResult.SSID)
                    }
                }
            }
        }

        FLog.d(TAG, "setWifiListName", "postValue - " + arrayListWifi.size)
        // Posted even when the list is empty, so observers are told the list was cleared.
        _arrayListWifiName.postValue(arrayListWifi)
    }
}
