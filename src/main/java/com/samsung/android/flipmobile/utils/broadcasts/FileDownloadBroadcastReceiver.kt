/*
 * Turns download result broadcasts into callbacks on the listener given to the constructor. A
 * success action calls downloadFinished, an error action passes the error extra to downloadError,
 * and any other action is only logged.
 */
package com.samsung.android.flipmobile.utils.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.samsung.android.log.FLog

class FileDownloadBroadcastReceiver(private val listener:FileDownloadListener) : BroadcastReceiver() {
    private val TAG = "FileDownloadBroadcastReceiver"

    override fun onReceive(context: Context, intent: Intent) {
        FLog.d(TAG, "onReceive", "Enter. Action: ${intent.action}")

        when (intent.action) {
            "custom_broadcast_download_success" -> {
                FLog.d(TAG, "onReceive", "File download success")
                listener.downloadFinished()

            }

            "custom_broadcast_download_error" -> {
                FLog.d(TAG, "onReceive", "File download error")
                // The error extra may be missing from the intent, in which case the listener
                // receives null.
                listener.downloadError(intent.getStringExtra(
                    "custom_broadcast_data_key_error"))
            }
        }
    }

    interface FileDownloadListener {
        fun downloadFinished()
        fun downloadError(error:String?)
    }
}
