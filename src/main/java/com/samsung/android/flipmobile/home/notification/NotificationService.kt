/*
 * Declares a notification service that does no work itself and refuses binding, because onBind
 * returns null.
 */
package com.samsung.android.flipmobile.home.notification

import android.app.Service
import android.content.Intent
import android.os.IBinder

class NotificationService : Service() {

    companion object {
        val TAG: String = NotificationService::class.java.simpleName
    }

    override fun onBind(intent: Intent?): IBinder? {
    return null
    }
}
