package com.samsung.android.flipmobile.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {
    /**
     * Status of the active network: 0 not connected, 1 Wi-Fi, 2 mobile data. Other transports
     * count as not connected.
     */
    fun getConnectivityStatusString(context: Context): Int {
        val cm =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return 0
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 0
        }
    }
}
