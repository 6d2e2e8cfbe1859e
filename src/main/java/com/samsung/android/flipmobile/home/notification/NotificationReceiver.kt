/*
 * Handles taps on the start-streaming notification's two action buttons. The "notification_id"
 * string extra picks the branch: START and CANCEL each become an in-process broadcast carrying a
 * streaming command, after which NotificationUtils removes the start notification. Then, whatever
 * the branch, the notification whose number is in the "NotificationID" extra is cancelled.
 */
package com.samsung.android.flipmobile.home.notification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.samsung.android.log.FLog

class NotificationReceiver : BroadcastReceiver() {

    companion object {
        val TAG: String = NotificationReceiver::class.java.simpleName
    }

    private var notificationManager: NotificationManager? = null
    override fun onReceive(context: Context, intent: Intent) {
        FLog.d(TAG, "onReceive", "notification_id: ${intent.extras?.getInt("notification_id", 0)}")
        FLog.d(TAG, "onReceive", "NotificationID: ${intent.extras?.getInt("NotificationID", 0)}")

        // A missing extra yields "", which matches neither branch, so only the cancel step at the
        // end runs.
        if (intent.extras?.getString("notification_id", "") == "START") {
            FLog.d(TAG, "confirmToScreenSharing")
            val action = Intent()
            action.action = "action.service.streaming.execute.from.ui"
            action.putExtra("data.service.streaming.execute.from.ui", "data.service.streaming.execute.command.confirmed_to_stream")
            LocalBroadcastManager.getInstance(context).sendBroadcast(action)
            // A fresh NotificationUtils cancels the start notification only if the system still
            // lists it as active.
            NotificationUtils(context).dismissStartStreamingNotification()
        }else if(intent.extras?.getString("notification_id", "") == "CANCEL") {
            FLog.d(TAG, "cancelStreaming")
            val action = Intent()
            action.action = "action.service.streaming.execute.from.ui"
            action.putExtra("data.service.streaming.execute.from.ui", "data.service.streaming.execute.command.cancel.sharing")
            LocalBroadcastManager.getInstance(context).sendBroadcast(action)
            NotificationUtils(context).dismissStartStreamingNotification()
        }
        // This runs for every intent. With no extras nothing is cancelled, and an absent
        // "NotificationID" cancels id 0.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        intent.extras?.let { notificationManager?.cancel(it.getInt("NotificationID", 0)) }
    }
}
