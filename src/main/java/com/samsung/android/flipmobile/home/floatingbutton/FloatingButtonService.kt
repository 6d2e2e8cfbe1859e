package com.samsung.android.flipmobile.home.floatingbutton

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started by FloatingButtonUtil with the "cutout_safe_area" extra while the screen is shared.
 */
class FloatingButtonService : Service() {
    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
