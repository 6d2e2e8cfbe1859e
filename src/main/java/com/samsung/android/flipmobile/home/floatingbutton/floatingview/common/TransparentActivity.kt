/*
 * Hosts a bottom sheet fragment in an otherwise empty activity. The activity closes itself when a
 * local broadcast with action "action.close.floating.menu" arrives. The receiver is registered in
 * onResume and unregistered only in onDestroy, so it keeps listening while the activity is paused
 * or stopped.
 */
package com.samsung.android.flipmobile.home.floatingbutton.floatingview.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.samsung.android.flipmobile.R
import com.samsung.android.log.FLog

class TransparentActivity : AppCompatActivity() {
    companion object {
        val TAG: String = TransparentActivity::class.java.simpleName
    }

    /**
     * A new instance is created with each activity. After recreation it is never shown, because
     * the restored fragment is used instead.
     */
    private val bottomSheetFragment: BottomSheetFragment = BottomSheetFragment()
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "action.close.floating.menu") {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transparent)

        // The bottom sheet is the visible content; this activity only hosts it. A recreated
        // activity gets it back from its saved state.
        if (savedInstanceState == null) bottomSheetFragment.run {
            show(supportFragmentManager, BottomSheetFragment.TAG)
        }
    }

    override fun onResume() {
        super.onResume()

        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("action.close.floating.menu"))
        FLog.d(TAG,"onResume", "registerReceiver")
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy means no close broadcast can call finish on an
        // activity that is being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        FLog.d(TAG,"onDestroy", "unregisterReceiver")
        super.onDestroy()
    }
}
