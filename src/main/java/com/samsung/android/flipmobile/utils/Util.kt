/*
 * Gathers stateless helpers that the app calls to check its device and environment. They build the
 * server base URL from the IP stored in DataStore, look up running services, and read network,
 * Wi-Fi and location state through Android system services. They also hide the system bars and
 * pick the local and peer device labels. Most helpers take a Context and query a system service on
 * every call, keeping no state of their own. DataStore is the only shared state: getUrl and the
 * device-name helpers read it, and checkDeveloperMode reads and writes it. Branches on SDK level R
 * choose between the newer and older platform APIs.
 */
package com.samsung.android.flipmobile.utils

import android.app.ActivityManager
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.samsung.android.flipmobile.R
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore
import java.net.URL

class Util {
    /**
     * Groups the SDK level and the developer flag so callers read them in one place; hideSystemUI
     * goes through getVersionSDKInt, while isLocationEnabled reads Build directly.
     */
    object MyAppBuildConfig {
        fun getVersionSDKInt(): Int {
            return Build.VERSION.SDK_INT
        }

        /**
         * Because this getter is constant false, checkDeveloperMode shows no toast and always
         * stores false.
         */
        val isDeveloperMode: Boolean
            get() = false // ! Do not change
    }

    companion object {
        val TAG: String = Util::class.java.simpleName

        fun getUrl(): String {
            val protocol =  "https://"
            val port: String = "9595"
            val url: URL = URL(protocol + DataStore.domainData.serverIp + ":" + port + "/")
            val urlPort: String
            // URL.port is -1 when the string has no port, so its text is never empty and the inner
            // check makes the choice, falling back to 9595 for -1.
            if (!TextUtils.isEmpty(url.port.toString())) {
                if (url.port > 0)
                    urlPort = url.port.toString()
                else
                    urlPort = port
            } else {
                urlPort = port
            }
            val host = protocol + url.host + ":" + urlPort + "/"
            FLog.d(TAG, "getUrl: >>>host:" + host)
            return host
        }

        fun isServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The class is matched by its fully qualified name; on newer Android versions this
            // call lists only the caller's own services.
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) return true
            }
            return false
        }

        fun isNetworkConnected(context: Context): Boolean {
            var isConnected = false
            val cm =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val networkCapabilities = cm.getNetworkCapabilities(network)
            // Null capabilities, as when there is no active network, count as disconnected, and so
            // does a network with neither a Wi-Fi nor a cellular transport, such as Ethernet.
            if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            ) {
                FLog.d(TAG, " isNetworkConnected() ", " true")
                isConnected = true
            } else
                FLog.d(TAG, " isNetworkConnected() ", " false")
            return isConnected
        }

        fun checkWifiOnAndConnected(context: Context): Boolean {
            val isWifiOnAndConnected: Boolean
            val wifiMgr =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The result follows the adapter state alone, so an enabled adapter that has not
            // joined any network still gives true.
            isWifiOnAndConnected = if (wifiMgr.isWifiEnabled) { // Wi-Fi adapter is ON
                val wifiInfo = wifiMgr.connectionInfo
                true
            } else {
                false // Wi-Fi adapter is OFF
            }
            return isWifiOnAndConnected
        }

        /**
         * Method checks if wifi is enable.
         *
         * @param context program context
         * @return wifi state
         */
        fun isWifiEnable(context: Context): Boolean {
            val wifi =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            return wifi.isWifiEnabled
        }

        fun getCurrentSSID(context: Context): String {
            val wifiMgr =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiMgr.connectionInfo
            // WifiInfo usually wraps the SSID in double quotes, which replaceWifiName strips.
            return wifiInfo.ssid
        }

        /**
         * Hide the top bar and bottom bar
         */
        fun hideSystemUI(window: Window) {
            val decorView = window.decorView
            // On R and above the insets controller hides the bars and lets a swipe show them
            // briefly; on older levels the legacy flags are ORed into the existing ones, and
            // IMMERSIVE_STICKY keeps the bars hidden after a swipe.
            if (MyAppBuildConfig.getVersionSDKInt() >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(window, false)
                val controller = WindowInsetsControllerCompat(window, decorView)
                controller.hide(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                decorView.systemUiVisibility = (decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }

        fun isLocationEnabled(context: Context): Boolean {
            val locationProviders: String
            val result: Boolean
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val lm =  context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                FLog.d(TAG, "isLocationEnabled: >>>" + lm.isLocationEnabled())
                result = lm.isLocationEnabled()
            } else {
                // Before R the comma-separated provider list comes from secure settings, and a
                // null value becomes "", which counts as off; "gps,network" gives true, while
                // "passive" gives false.
                locationProviders = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED) ?: ""
                result = !TextUtils.isEmpty(locationProviders) && (locationProviders.contains("gps") || locationProviders.contains("network"))
            }
            return result

        }

        fun getCurrentDeviceName(context: Context): String {
            // The comparison is case-sensitive against "flip", while getTargetDeviceName checks
            // "SIGNAGE"; for device "flip" the current label is FLIP and the target label is
            // SIGNAGE, and for "SIGNAGE" the current label is SIGNAGE and the target is FLIP.
            return if (DataStore.device == "flip") {
                context.getString(R.string.REP_DEVICE_FLIP)
            } else {
                context.getString(R.string.REP_DEVICE_SIGNAGE)
            }
        }

        fun getTargetDeviceName(context: Context): String {
            return if (DataStore.device == "SIGNAGE") {
                context.getString(R.string.REP_DEVICE_FLIP)
            } else {
                context.getString(R.string.REP_DEVICE_SIGNAGE)
            }
        }

        /**
         * Only in developer mode does the stored log flag flip, with a toast naming the new state;
         * otherwise false is saved, which clears any earlier true on every call.
         */
        fun checkDeveloperMode(context: Context) {
            var isShowLog = false
            if (MyAppBuildConfig.isDeveloperMode) {
                isShowLog = !DataStore.isShowLog
                if (isShowLog) {
                    Toast.makeText(context, "Enable Log Function", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "Disable Log Function", Toast.LENGTH_SHORT).show()
                }
            }
            DataStore.saveIsShowLog(isShowLog)
        }

        fun replaceWifiName(wifiName: String): String {
            // Removes every double quote, not just the outer pair, so "\"Office\"" becomes
            // "Office".
            return wifiName.replace("\"", "")
        }
    }
}
