/*
 * When a shutdown or reboot broadcast arrives, sends an in-process local broadcast carrying the
 * streaming leave command, and ignores every other action. Only receivers registered with
 * LocalBroadcastManager in this process for that action can get it.
 */
package com.samsung.android.flipmobile.utils.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.samsung.android.log.FLog

class PowerReceiver : BroadcastReceiver() {

    companion object {
        val TAG: String = PowerReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_SHUTDOWN == intent.action ||
            Intent.ACTION_REBOOT == intent.action) {
            // A receiver reads this only if it filters on the same action string and reads the
            // same extra key.
            val intentLeave = Intent()
            intentLeave.action = "action.service.streaming.execute.from.ui"
            intentLeave.putExtra("data.service.streaming.execute.from.ui", "data.service.streaming.execute.command.leave")
            FLog.d(TAG, "onReceive", "LocalBroadcastManager.getInstance(context).sendBroadcast(intentLeave)")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intentLeave)
        }
    }

}
