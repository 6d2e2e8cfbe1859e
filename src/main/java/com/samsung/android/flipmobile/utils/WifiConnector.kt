/*
 * Connects the device to a Wi-Fi network by SSID and passphrase, tracks which SSID it believes is
 * current, and reports outcomes through a ConnectionListener. On Android Q and later it files a
 * NetworkRequest carrying a WifiNetworkSpecifier, and its callback binds the whole process to the
 * network once it becomes available. Below Q it edits the saved WifiConfiguration list through
 * WifiManager and learns of connectivity changes from NetworkChangeReceiver broadcasts.
 * currentNetworkSSID is shared by the connect paths, the callbacks and isConnectedTo, and at most
 * one request callback is held in networkCallback at a time. Set a listener with
 * setConnectionListener before calling connectTo, because callbacks reach only a listener that is
 * already stored.
 */
package com.samsung.android.flipmobile.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.utils.broadcasts.NetworkChangeReceiver
import com.samsung.android.log.FLog

class WifiConnector(private val context: Application){

    companion object {
        /**
         * Lazy singleton: the first getInstance call builds the instance with its Application, and
         * later calls return that same instance and ignore their argument.
         */
        private var wifiConnector: WifiConnector? = null

        val TAG: String = WifiConnector::class.java.simpleName

        fun getInstance(context: Application): WifiConnector{
            if (wifiConnector == null) {
                wifiConnector = WifiConnector(context)
            }
            return wifiConnector as WifiConnector
        }
    }

    /**
     * Fixed per instance from the running OS, and it picks the branch in connectTo, isConnectedTo,
     * setConnectionListener, removeConnectionListener and forgetNetwork.
     */
    private val isAndroidQOrSuperior = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Used only below Q, inside connectToWifiAndroidBelowQ, as a per-call flag that the requested
     * network was found in the saved list.
     */
    private var isConnected = false
    /**
     * Holds the SSID in its quoted form, for example "\"Home\"", so isConnectedTo can compare it
     * directly; null means no network is recorded.
     */
    private var currentNetworkSSID: String? = null
    /**
     * Non-null only while a request is registered with ConnectivityManager;
     * unregisterNetworkCallback releases it and sets it back to null.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private  var mConnectionListener: ConnectionListener? = null
    /**
     * CONNECTIVITY_ACTION broadcasts reach networkChangeReceiver only below Q, where
     * setConnectionListener registers it.
     */
    private var networkChangeFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    private val networkChangeReceiver = NetworkChangeReceiver()

    fun connectTo(ssid: String, password: String,isActive:Boolean) {
        var ssidCompatible = ssid
        // The SSID limit is 32, so longer names are cut: a 40-character name keeps only its first
        // 32 characters. isConnectedTo applies the same cut so the two calls compare equal
        // strings.
        if (ssidCompatible.length > 32) {
            ssidCompatible = ssidCompatible.substring(0, 32)
        }
        FLog.e(TAG, "connectTo", "Entry - Thread ${Thread.currentThread().name}")
        FLog.d(TAG, "SSID $ssidCompatible")
        // isActive is used only by the pre-Q path; on Q and later it is ignored.
        if (isAndroidQOrSuperior) {
            FLog.d(TAG,":connectTo", "isAndroidQOrSuperior - Entry")
            connectToWifiAndroidSuperiorQ(ssidCompatible,password)
        } else {
            FLog.d(TAG, "connectTo", "is not AndroidQOrSuperior")
            connectToWifiAndroidBelowQ(ssidCompatible, password,isActive)
        }
    }

    @SuppressLint("MissingPermission")
    fun isConnectedTo(ssid: String): Boolean {
        FLog.d(TAG, "isConnectedTo", "Entry")
        var ssidCompatible = ssid
        if (ssidCompatible.length > 32) {
            ssidCompatible = ssidCompatible.substring(0, 32)
        }
        if (isAndroidQOrSuperior) {
            FLog.d(TAG, ":isConnectedTo", "isAndroidQOrSuperior - Entry")
            FLog.d(TAG, "isConnectedTo", "currentNetworkSSID = $currentNetworkSSID - SSID = $ssidCompatible")
           // On Q and later no system query is made; the result rests only on the SSID stored by
           // onAvailable or setCurrentNetworkSSID. For example, "Home" matches only when the
           // stored value is "\"Home\"", and a null stored value always gives false.
           if (("\"$ssidCompatible\"") == currentNetworkSSID) {
               FLog.d(TAG, "isConnectedTo", "Current NetworkSSId: $currentNetworkSSID SSID: $ssidCompatible")
               return true
            }
        } else {

            FLog.d(TAG, "isConnectedTo", "is not AndroidQOrSuperior")
            // Without ACCESS_WIFI_STATE the method answers false instead of reading WifiManager.
            val permissionState = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_WIFI_STATE
            )
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                return false
            }
            val wifiManager = getWifiManager()
            // networkId is -1 when the device has no current Wi-Fi connection, so no saved entry
            // will match.
            val currentNetworkId = wifiManager.connectionInfo.networkId
            FLog.d(TAG, "isConnectedTo", wifiManager.connectionInfo.toString())

            val configuredNetworks: List<WifiConfiguration>? = wifiManager.configuredNetworks
            FLog.d(TAG, "isConnectedTo", "configuredNetworks: ${configuredNetworks?.size}")

            // A null list skips the loop and ends at false. A match needs both the same network id
            // as the active connection and the quoted SSID.
            configuredNetworks?.apply {
                forEach { network ->
                    FLog.d(
                        TAG, "isConnectedTo", "Current NetworkId: $currentNetworkId, " +
                                "network.networkId: ${network.networkId}" +
                                " SSID: ${network.SSID}, checking SSID: $ssidCompatible"
                    )

                    if (network.networkId == currentNetworkId) {
                        if (network.SSID != null && network.SSID == ("\"" + ssidCompatible + "\"")) {
                            FLog.d(TAG, "isConnectedTo: >>>true")
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun getWifiManager(): WifiManager {
        FLog.d(TAG, "getWifiManager", "Entry")
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * Each call replaces the stored listener. On Q and later the listener is only stored and is
     * driven by the network callback; below Q the receiver is also registered on the application
     * context.
     */
    fun setConnectionListener(context: Context, connectionListener: ConnectionListener) {
        FLog.d(TAG, "setConnectionListener", "Entry")
        mConnectionListener = connectionListener
        if (!isAndroidQOrSuperior) {
            FLog.d(TAG, "setConnectionListener", "isAndroidQOrSuperior = false")
            networkChangeReceiver.setListener(object : NetworkChangeReceiver.Listener {
                override fun wifiConnected() {
                    FLog.d(TAG, "networkChangeReceiver.wifiConnected", "Entry")
                    mConnectionListener?.onConnected()
                }

                override fun wifiDisconnected() {
                    FLog.d(TAG, "networkChangeReceiver.wifiDisconnected", "Entry")
                    // A disconnect is reported as onNoWifi only when the Wi-Fi radio is off; a
                    // disconnect with Wi-Fi still on is only logged.
                    if (!Util.isWifiEnable(context)) {
                        mConnectionListener?.onNoWifi()
                    } else {
                        FLog.d(TAG, "wifiDisconnected: >>>don't handle this case")
                    }
                }
            })
            context.applicationContext.registerReceiver(networkChangeReceiver, networkChangeFilter)
        }
    }

    fun removeConnectionListener(context: Context) {
        FLog.d(TAG, "removeConnectionListener", "Entry")
        // Before Q the receiver is unregistered too; the listener is cleared on every version.
        if (!isAndroidQOrSuperior) {
            try {
                FLog.d(TAG, "removeConnectionListener", "isAndroidQOrSuperior is false")
                // unregisterReceiver throws when the receiver is not registered, for example on Q
                // and later or when no listener was ever set before Q. The catch logs that and
                // goes on, so the listener is still cleared.
                context.applicationContext.unregisterReceiver(networkChangeReceiver)
            } catch (e: Exception) {
                FLog.d(TAG, "removeConnectionListener", "Error entry")
                e.message?.also {
                    FLog.e(TAG, "removeConnectionListener", "Error: $it")
                }
                e.printStackTrace()
            }
        }
        mConnectionListener = null
    }


    // requires android.permission.CHANGE_WIFI_STATE permission
    @SuppressLint("MissingPermission")
    fun forgetNetwork(ssidName:String) {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectivityManager =  context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        FLog.d(TAG, "forgetNetwork", "Entry")
        val permissionState = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CHANGE_WIFI_STATE
        )
        // Without CHANGE_WIFI_STATE the call returns silently and nothing is forgotten on any
        // version.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            return
        }


        if (!isAndroidQOrSuperior) {
            FLog.d(TAG, "forgetNetwork", "!isAndroidQOrSuperior")
            // Below Q the device is first disconnected. Every saved entry whose SSID equals the
            // name, bare or in quotes, is then removed and saved, and reconnect lets the device
            // choose among its remaining saved networks.
            val currentId = wifiManager.connectionInfo.networkId
            wifiManager.disconnect()
            FLog.d(TAG, "forgetNetwork", "connectToWifi Disconnect forgetNetwork")
            FLog.d(TAG, "forgetNetwork", "Id of current network: $currentId")

            val configuredNetworks = wifiManager.configuredNetworks

            if(configuredNetworks.isNotEmpty()) {
                configuredNetworks.forEach {
                    FLog.d(TAG, "forgetNetwork", "NetworkId of $ssidName: ${it.networkId}: ${it.SSID}")
                    if ((it.SSID != null) && (it.SSID == ssidName || it.SSID == "\"" + ssidName + "\"")) {
                        FLog.d(TAG, "forgetNetwork", "NetworkId of $ssidName: ${it.networkId}")
                        wifiManager.removeNetwork(it.networkId)
                        wifiManager.saveConfiguration()
                    }
                }
            } else FLog.d(TAG, "forgetNetwork", "Empty")

            wifiManager.reconnect()

        } else {
            // On Q and later no saved configuration is touched. The request is released and the
            // process binding cleared, so traffic returns to the system default network.
            FLog.d(TAG, "forgetNetwork", "isAndroidQOrSuperior")
            unregisterNetworkCallback()
            connectivityManager.bindProcessToNetwork(null)
        }
    }

    /**
     * Called before each new Q request, from onLost and from forgetNetwork.
     */
    fun unregisterNetworkCallback() {
        FLog.d(TAG, "unregisterNetworkCallback", "unregisterNetworkCallback")
        val connectivityManager =  context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // If no request is registered this does nothing; the field is cleared so a released
        // request is not unregistered a second time.
        networkCallback?.apply {
            connectivityManager.unregisterNetworkCallback(this)
        }
        networkCallback = null
    }

    /**
     * Using WifiNetworkSpecifier to create a Network REquest.
     *  - Build the request
     *  - Register a network callback
     *    - onAvailable (connected)
     *    - onLost (disconnected)
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun connectToWifiAndroidSuperiorQ(ssidNetwork: String, password: String) {

        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


        // Repeats the version check so the builder compiles under @RequiresApi; the else branch
        // returns without registering anything.
        val wifiNetworkSpecifier: WifiNetworkSpecifier = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder()
                .setSsid(ssidNetwork)
                .setWpa2Passphrase(password)
                .build()
        } else {
            return
        }

        // Removing NET_CAPABILITY_INTERNET lets the request match a Wi-Fi network that has no
        // internet access.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(wifiNetworkSpecifier)
            .build()

        // An earlier request still registered is released before its callback is replaced.
        unregisterNetworkCallback()
        networkCallback = object : ConnectivityManager.NetworkCallback() {

            // Records the SSID WifiManager now reports, tells the listener, and then binds the
            // process so this app's sockets go over this network rather than the default one.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                FLog.d(
                    TAG,
                    "networkCallback.onAvailable",
                    "Entry mConnectionListener?.onConnected isNull : ${mConnectionListener == null}"
                )
                val wifiManager =  context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                currentNetworkSSID = wifiManager.connectionInfo.ssid
                FLog.d(TAG, "networkCallback.onAvailable", "currentNetworkSSID : $currentNetworkSSID")
                mConnectionListener?.onConnected()
                connectivityManager.bindProcessToNetwork(network)
            }


            // Runs when the request cannot be satisfied. Wi-Fi on means the connection attempt
            // failed, and the stored SSID is cleared only then; Wi-Fi off is reported as onNoWifi.
            override fun onUnavailable() {
                FLog.d(TAG, ":onUnavailable", "Entry")
                super.onUnavailable()
                if (Util.isWifiEnable(context)) {
                    mConnectionListener?.onUnableToConnect()
                    currentNetworkSSID = null
                } else {
                    mConnectionListener?.onNoWifi()
                }
            }

            override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                super.onBlockedStatusChanged(network, blocked)
                FLog.d(TAG, ":onBlockedStatusChanged", "Entry blocked:$blocked")
            }


            /**
             *
             * Called when the supplied network no longer returns a match for a NetworkRequest that was previously satisfied.
             * Unregisters the callback, unbinds the process from the lost network and clears the
             * current SSID.
             */
            override fun onLost(network: Network) {
                FLog.d(TAG, ":onLost", "Entry")
                super.onLost(network)
                unregisterNetworkCallback()
                connectivityManager.bindProcessToNetwork(null)
                currentNetworkSSID = null
                mConnectionListener?.onLostConnection()
                // Clears the Repository's live configuration object once the connection is lost.
                Repository.setLiveConfigurationObject(null)
            }

            override fun onLinkPropertiesChanged(
                network: Network,
                linkProperties: LinkProperties
            ) {
                super.onLinkPropertiesChanged(network, linkProperties)
                FLog.d(TAG, ":onLinkPropertiesChanged", "Entry")
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                FLog.d(TAG, ":onLosing", "Entry")
                super.onLosing(network, maxMsToLive)
                // The SSID is cleared as soon as loss is announced, so isConnectedTo already
                // returns false while the network is still briefly up.
                currentNetworkSSID = null
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                FLog.d(TAG, "onCapabilitiesChanged: >>>")
            }


        }

        // The request stays registered until onLost, unregisterNetworkCallback or the next
        // connectTo releases it.
        networkCallback?.also { connectivityManager.requestNetwork(networkRequest, it) }
    }

    /**
     * Works on saved configurations: check permission, disconnect, build a WPA-PSK entry, remove
     * any saved entry with the same quoted SSID, then either only reconnect or add and enable the
     * new entry. Any exception is reported as onUnableToConnect.
     */
    @SuppressLint("MissingPermission")
    private fun connectToWifiAndroidBelowQ(ssidConfig: String,password:String,isActive:Boolean) {
        FLog.e(TAG, "connectToWifiAndroidBelowQ", "Entry - Thread ${Thread.currentThread().name}")
        try {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

            val permissionState = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CHANGE_WIFI_STATE
            )
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                return
            }
            wifiManager.disconnect()

            val wifi = WifiConfiguration()
            // The quotes mark the SSID and the key as plain ASCII text, which WifiConfiguration
            // requires for those fields.
            wifi.SSID = "\"" + ssidConfig + "\""
            wifi.preSharedKey = "\"" + password + "\""
            wifi.status = WifiConfiguration.Status.ENABLED

            // WPA-PSK with TKIP or CCMP ciphers over WPA or RSN (WPA2) is allowed, so both older
            // and newer WPA access points are accepted.
            wifi.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            wifi.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            wifi.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            wifi.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            wifi.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            wifi.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
            wifi.allowedProtocols.set(WifiConfiguration.Protocol.RSN)

            val wifiList = wifiManager.configuredNetworks


            // Every saved entry with this SSID is removed first, so the entry added later is the
            // only one with that name.
            wifiList.forEach { network ->
                FLog.d(TAG, "connectTo", "Configured network : ${network.SSID}")

                if (network.SSID != null && network.SSID == ("\"" + ssidConfig + "\"")) {
                    FLog.d(TAG, "connectTo", "SSID will be removed: ${network.SSID}")
                    FLog.d(
                        TAG, "connectTo", "Network was removed : " +
                                wifiManager.removeNetwork(network.networkId) +
                                ", saveConfiguration : " + wifiManager.saveConfiguration()
                    )
                }
            }
            // When not active the call only removes old entries and adds nothing; the device
            // reconnects to its other saved networks.
            if (!isActive) {
                FLog.e(TAG, "connectToWifiAndroidBelowQ: >>>is not active")
                wifiManager.reconnect()
                return
            } else {
                FLog.e(TAG, "connectToWifiAndroidBelowQ: >>>is active")

                wifi.SSID = "\"" + ssidConfig + "\""
                wifi.preSharedKey = "\"" + password + "\""

                // The id returned by addNetwork is not kept; the loop below finds the new entry
                // again by its quoted SSID.
                wifiManager.addNetwork(wifi)
                isConnected = false
                // Re-read the configured networks so the newly added one is included
                for (network in wifiManager.configuredNetworks) {
                    if (network.SSID != null && network.SSID == ("\"" + ssidConfig + "\"")) {
                        FLog.d(
                            TAG, "connectTo", "Connecting to new network: ${network.SSID} " +
                                    "and networkID ${network.networkId}"
                        )

                        // isConnected is reset on each call and set to true here, so it reflects
                        // that this call's entry was found and enabled, not that the device
                        // actually associated.
                        isConnected = true
                        currentNetworkSSID = network.SSID
                        // Passing true to enableNetwork disables the other saved networks so the
                        // device tries only this one, and reconnect starts the attempt.
                        wifiManager.enableNetwork(network.networkId, true)
                        wifiManager.reconnect()
                        break
                    }
                }

                FLog.e(TAG, "connectTo", "wifiManager.wifiState: ${wifiManager.wifiState}")

                // The listener is told only if this call did not find its network in the saved
                // list.
                if (!isConnected) {
                    // Reports failure only when the added entry is not in the re-read list; a
                    // later failure to associate is not reported from here.
                    mConnectionListener?.onUnableToConnect()
                }
            }
        }catch (e:Exception){
            FLog.e(TAG, "connectTo", "Entry" )
            e.message?.also {
                FLog.e(TAG, "connectTo", it)
            }
            e.printStackTrace()
            // Any exception from WifiManager, a missing permission included, ends the attempt and
            // is reported as onUnableToConnect.
            mConnectionListener?.onUnableToConnect()
        }

    }

    /**
     * Returns the quoted SSID recorded by the connect paths, or null after a loss or failure.
     */
    fun getCurrentSSID(): String?{
        return currentNetworkSSID
    }

    /**
     * Overrides the stored SSID. On Q and later isConnectedTo compares against this value, so it
     * must be given in quoted form to match.
     */
    fun setCurrentNetworkSSID(currentNetworkSSID: String?){
        this.currentNetworkSSID = currentNetworkSSID
    }

    /**
     * onConnected comes from onAvailable on Q and later, or from the receiver below Q.
     * onLostConnection comes only from onLost on Q and later. onNoWifi comes from either path when
     * the Wi-Fi radio is off, and onUnableToConnect from onUnavailable or a failed pre-Q attempt.
     */
    interface ConnectionListener {
        fun onConnected()

        fun onUnableToConnect()

        fun onLostConnection()

        fun onNoWifi()
    }
}
