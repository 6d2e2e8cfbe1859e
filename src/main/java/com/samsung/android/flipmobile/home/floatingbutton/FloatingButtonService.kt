/*
 * Runs the overlay button as a foreground service: each start command ensures the notification
 * channel and ongoing notification, then adds the button window only if none is showing, so
 * repeated starts leave exactly one button. floatingButton holds the added view from
 * showFloatingButton until onDestroy removes it from the window manager.
 */
package com.samsung.android.flipmobile.home.floatingbutton

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.app.NotificationCompat

import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.TransparentActivity
import com.samsung.android.log.FLog

/**
 * Started by FloatingButtonUtil with the "cutout_safe_area" extra while the screen is shared. It
 * keeps a small button in an overlay window, inside that safe area, that opens the menu
 * (TransparentActivity); the button goes when the service is stopped.
 */
class FloatingButtonService : Service() {
    companion object {
        private const val TAG = "FloatingButtonService"
        private const val SERVICE_ID = 1338
        private const val CHANNEL_ID = "channel.com.samsung.android.screensharingtoflip.floatingbutton"
    }

    private var floatingButton: View? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        FLog.d(TAG, "onStartCommand")
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "channel name", NotificationManager.IMPORTANCE_NONE))
        // The notification names CHANNEL_ID, so the channel must be created first; its
        // IMPORTANCE_NONE keeps the notification from being shown.
        startForeground(SERVICE_ID, NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.ic_flip)
            .setContentTitle(getString(R.string.EBD_SHARE_SHARING)).build())
        // Without this check a second start would add another window and lose the handle to the
        // first.
        if (floatingButton == null) {
            // A missing intent or extra gives an empty Rect, so the button sits in the corner with
            // no offset.
            showFloatingButton(intent?.getParcelableExtra<Rect>("cutout_safe_area") ?: Rect())
        }
        return START_NOT_STICKY
    }

    private fun showFloatingButton(safeArea: Rect) {
        // 56 dp in pixels: at density 2.0 that is 112 px, with toInt dropping any fraction.
        val size = (56 * resources.displayMetrics.density).toInt()
        val button = ImageView(this)
        button.setImageResource(R.drawable.ic_flip)
        button.contentDescription = getString(R.string.EBD_SHARE_SHARING)
        button.setOnClickListener {
            FLog.d(TAG, "floatingButton.onClickListener")
            startActivity(Intent(this, TransparentActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        val params = WindowManager.LayoutParams(size, size, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        // Top end corner, moved in by the cutout's safe insets
        params.gravity = Gravity.TOP or Gravity.END
        // With Gravity.END, x counts in from the right edge, so the right safe inset keeps the
        // button clear of the cutout; y does the same from the top.
        params.x = safeArea.right
        params.y = safeArea.top
        (getSystemService(WINDOW_SERVICE) as WindowManager).addView(button, params)
        floatingButton = button
    }

    override fun onDestroy() {
        FLog.d(TAG, "onDestroy")
        // Only a button that was actually added is removed; clearing the field keeps a later
        // removal from repeating.
        floatingButton?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it) }
        floatingButton = null
        super.onDestroy()
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
