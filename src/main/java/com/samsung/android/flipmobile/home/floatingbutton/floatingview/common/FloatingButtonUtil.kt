/*
 * Starts and stops the floating button service from any context. showFloatingView checks the
 * overlay permission first. With it, the service is started in the foreground and carries the
 * optional safe-area rectangle as an extra. Without it, the user is sent to the overlay permission
 * settings instead. stopFloating stops the service only when it is found running.
 */
package com.samsung.android.flipmobile.home.floatingbutton.floatingview.common

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.provider.Settings

import com.samsung.android.flipmobile.home.floatingbutton.FloatingButtonService
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.flipmobile.utils.extension.goToOverlayDrawPermissionSettings
import com.samsung.android.flipmobile.utils.extension.startServiceForeground
import com.samsung.android.log.FLog

class FloatingButtonUtil {
    companion object {
        private val TAG: String = FloatingButtonUtil::class.java.toString()

        fun showFloatingView(context: Context, safeArea: Rect? = null) {
            FLog.d(TAG, "showFloatingView")

            // Without overlay permission the service is not started at all, so the caller has to
            // call again after the user grants it.
            if (Settings.canDrawOverlays(context))
                startFloatingViewService(context, safeArea)
            else
                context.goToOverlayDrawPermissionSettings()
        }

        private fun startFloatingViewService(context: Context, safeArea: Rect?) {
            FLog.d(TAG, "startFloatingViewService")

            context.run {
                val serviceIntent =  Intent(context, FloatingButtonService::class.java).apply {
                    // A null safeArea is still stored under this key, so the service reads null
                    // when no rectangle was given.
                    putExtra("cutout_safe_area", safeArea)
                }
                startServiceForeground(serviceIntent)
            }
        }

        fun stopFloating(context: Context) {
            if (Util.isServiceRunning(FloatingButtonService::class.java, context)) {
                FLog.d(TAG, "stopFloating")
                context.stopService(Intent(context, FloatingButtonService::class.java))
            }
        }
    }
}
