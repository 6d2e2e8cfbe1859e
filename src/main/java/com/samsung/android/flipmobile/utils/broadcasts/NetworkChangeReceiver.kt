/*
 * Reacts to connectivity broadcasts by asking NetworkUtil for a numeric status and reporting it to
 * an optional listener set through setListener. A status of 0 counts as disconnected and also
 * opens the system internet panel or shows a toast. A status of 1 or 2 counts as connected.
 */
package com.samsung.android.flipmobile.utils.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.widget.Toast

import com.samsung.android.flipmobile.utils.NetworkUtil
import com.samsung.android.log.FLog

class NetworkChangeReceiver : BroadcastReceiver() {

    /**
     * Stays null until setListener is called, so the safe calls skip every callback before then.
     */
    private var listener: Listener? = null

    companion object {
        val TAG: String = NetworkChangeReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        FLog.d(TAG, "onReceive", "Action: ${intent.action}")
        // The status is read and logged for every action received, but only CONNECTIVITY_ACTION
        // goes on to reach the listener.
        val status = NetworkUtil.getConnectivityStatusString(context)
        FLog.d(TAG, "onReceive", "Status: $status")
        val action = intent.action
        if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
            FLog.d(TAG, "onReceive", "Network receiver")
            // A status other than 0, 1 or 2 matches no branch, so no callback is made and nothing
            // is opened.
            when (status) {
                // not connected
                0 -> {
                    FLog.d(TAG, "onReceive", "No wifi")
                    openWifiSettings(context)
                    listener?.wifiDisconnected()
                }

                // connected
                1, 2 -> {
                    FLog.d(TAG, "onReceive", "Wifi connected")
                    listener?.wifiConnected()
                }

            }
        }
    }

    private fun openWifiSettings(context: Context) {
        // The internet connectivity panel intent exists only from API 29 (Q), so older versions
        // get a short toast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Start the Settings activity to manage internet connectivity panel
            context.startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
        } else {
            // Show a message to prompt the user to manually enable Wi-Fi
            Toast.makeText(
                context,
                "Unable to open Wi-Fi settings. Please enable Wi-Fi manually.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun wifiConnected()
        fun wifiDisconnected()
    }

}
