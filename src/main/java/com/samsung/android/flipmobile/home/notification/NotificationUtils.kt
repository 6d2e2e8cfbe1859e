/*
 * Builds, posts and removes the app's three streaming notifications (start, stop and disconnect),
 * each with its own fixed id and its own channel. Each run method first asks NotificationManager
 * whether its id is already active and returns if so. Otherwise it fills the shared mBuilder,
 * creates the high-importance vibrating channel on Android O and later, and posts. The start
 * notification carries CANCEL and START buttons whose PendingIntents go to NotificationReceiver,
 * which sends the matching command and calls dismissStartStreamingNotification. A separate check
 * reports whether the app's package is in a foreground process.
 */
package com.samsung.android.flipmobile.home.notification

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.samsung.android.flipmobile.R
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore

/**
 * Holds only the notification manager and the last built notification, so a new instance per call,
 * as NotificationReceiver creates, finds the same active notifications as a long-lived one.
 */
class NotificationUtils(private val context: Context) {

    companion object {
        private const val TAG = "NotificationUtils"
    }

    /**
     * The start id is also put into its button intents as "NotificationID", so the receiver can
     * cancel that notification after a tap.
     */
    private val StartStreamingNotificationID = 1005
    private val StopStreamingNotificationID = 1006
    private val DisconnectStreamingNotificationID = 1007

    /**
     * Each notification type gets its own channel, so on Android O and later its sound and
     * vibration settings can be changed separately.
     */
    private val START_STREAMING_NOTIFICATION_CHANNEL_ID = "channel.com.samsung.android.screensharingtoflip.startstreaming"
    private val STOP_STREAMING_NOTIFICATION_CHANNEL_ID = "channel.com.samsung.android.screensharingtoflip.stopstreaming"
    private val DISCONNECT_STREAMING_NOTIFICATION_CHANNEL_ID = "channel.com.samsung.android.screensharingtoflip.disconnectstreaming"

    /**
     * Shared by all run methods and reassigned on each build; being lateinit, it is set only after
     * a run method passes its existence check.
     */
    private lateinit var mBuilder: NotificationCompat.Builder
    private lateinit var notification: Notification
    /**
     * Looked up once in init. If it were null, isNotificationExist would report false and the !!
     * calls below would throw NullPointerException.
     */
    private var notificationManager: NotificationManager? = null

    init {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    }

    fun getActiveNotifications() {
        notificationManager?.activeNotifications
    }

    /**
     * Cancels only when the start notification is still showing, so a second call does nothing.
     */
    fun dismissStartStreamingNotification() {
        FLog.d(TAG, "dismissStartStreamingNotification")
        if(isNotificationExist(StartStreamingNotificationID)) {
            notificationManager!!.cancel(StartStreamingNotificationID)
        }
    }

    /**
     * Posts nothing while id 1005 is active, so repeated calls neither re-alert nor replace the
     * shown notification.
     */
    fun runStartStreamingNotification() {

        FLog.d(TAG, "runStartStreamingNotification")

        if(!isNotificationExist(StartStreamingNotificationID)) {
            mBuilder = NotificationCompat.Builder(context.applicationContext, START_STREAMING_NOTIFICATION_CHANNEL_ID)

            // One intent object feeds both PendingIntents, and its "notification_id" extra is
            // overwritten, first CANCEL then START, between the two getBroadcast calls.
            val intent = Intent(context, NotificationReceiver::class.java)
            intent.putExtra("NotificationID", StartStreamingNotificationID)

            // Request codes 1111 and 2222 differ, so the system keeps two separate PendingIntents
            // for the same receiver. FLAG_CANCEL_CURRENT replaces an older one with the same code,
            // and FLAG_IMMUTABLE keeps senders from filling in the intent.
            val pendingIntentCancelAction = PendingIntent.getBroadcast(
                context, 1111, intent.putExtra("notification_id", "CANCEL"), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val pendingIntentStartAction = PendingIntent.getBroadcast(
                context, 2222, intent.putExtra("notification_id", "START"), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            mBuilder.setSmallIcon(R.drawable.ic_flip)
            mBuilder.setAutoCancel(true)
            mBuilder.setOngoing(false)
            mBuilder.priority = NotificationCompat.PRIORITY_MAX
            mBuilder.setOnlyAlertOnce(true)

            // Buttons show in the order added, CANCEL then START, and their labels are fixed text
            // rather than string resources.
            mBuilder.addAction(R.drawable.image_icon, "CANCEL", pendingIntentCancelAction)
            mBuilder.addAction(R.drawable.qr_icon, "START", pendingIntentStartAction)

            // Raw defaults bit masks, chosen by API level
            val notificationDefaults = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                36
            } else {
                33
            }
            mBuilder.setDefaults(notificationDefaults)
            mBuilder.setContentTitle(context.getString(R.string.COM_LFD_SID_MFLIP_CBMAR_START_SCREEN_SHARING))
            // The content text resource is a format string whose single argument is another string
            // resource.
            mBuilder.setContentText(String.format(context.getString(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_START_CAPTURING_EVERYTHING_ON_SCREEN),
                context.getString(R.string.COM_LFD_SID_MFLIP_CAMAR_SS_LOWER_FLIP)))

            // Below O there are no channels and the builder's channel id is ignored. From O on the
            // channel must exist before notify, and creating it again with the same id keeps any
            // settings the user changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(
                        START_STREAMING_NOTIFICATION_CHANNEL_ID, "channel name", NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                // Values alternate off and on durations in milliseconds, starting with off: wait
                // 100 ms, vibrate 200 ms, wait 300 ms, and so on.
                channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 100)
                notificationManager!!.createNotificationChannel(channel)
                mBuilder.setChannelId(START_STREAMING_NOTIFICATION_CHANNEL_ID)
            }

            notification = mBuilder.build()
            // Posting this id again would replace the notification, which the existence check
            // prevents while it is shown.
            notificationManager!!.notify(StartStreamingNotificationID, notification)
        }
    }

    /**
     * Follows the same steps as the start notification but adds no actions or intents, so this
     * notification sends nothing back to the app.
     */
    fun runStopStreamingNotification() {

        FLog.d(TAG, "runStopStreamingNotification")

        if(!isNotificationExist(StopStreamingNotificationID)) {
            mBuilder = NotificationCompat.Builder(context.applicationContext, STOP_STREAMING_NOTIFICATION_CHANNEL_ID)

            mBuilder.setSmallIcon(R.drawable.ic_flip)
            mBuilder.setAutoCancel(true)
            mBuilder.setOngoing(false)
            mBuilder.priority = NotificationCompat.PRIORITY_MAX
            mBuilder.setOnlyAlertOnce(true)

            // Raw defaults bit masks, chosen by API level
            val notificationDefaults = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                36
            } else {
                33
            }
            mBuilder.setDefaults(notificationDefaults)

            mBuilder.setContentTitle(context.getString(R.string.COM_LFD_SID_MFLIP_CBMAR_SCREEN_SHARING_STOPPED))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(
                        STOP_STREAMING_NOTIFICATION_CHANNEL_ID, "channel name", NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 100)
                notificationManager!!.createNotificationChannel(channel)
                mBuilder.setChannelId(STOP_STREAMING_NOTIFICATION_CHANNEL_ID)
            }

            notification = mBuilder.build()
            notificationManager!!.notify(StopStreamingNotificationID, notification)
        }
    }

    /**
     * Also a button-less notification. Its title is filled with DataStore.flipName when it is
     * built, so a later name change does not show until it is posted again.
     */
    fun runDisconnectStreamingNotification() {

        FLog.d(TAG, "runDisconnectStreamingNotification")

        if(!isNotificationExist(DisconnectStreamingNotificationID)) {
            mBuilder = NotificationCompat.Builder(context.applicationContext, DISCONNECT_STREAMING_NOTIFICATION_CHANNEL_ID)

            mBuilder.setSmallIcon(R.drawable.ic_flip)
            mBuilder.setAutoCancel(true)
            mBuilder.setOngoing(false)
            mBuilder.priority = NotificationCompat.PRIORITY_MAX
            mBuilder.setOnlyAlertOnce(true)

            // Raw defaults bit masks, chosen by API level
            val notificationDefaults = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                36
            } else {
                33
            }

            mBuilder.setDefaults(notificationDefaults)

            val title = context.getString(R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_DISCONNECTED_FROM, DataStore.flipName)
            mBuilder.setContentTitle(title)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(
                        DISCONNECT_STREAMING_NOTIFICATION_CHANNEL_ID, "channel name", NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 100)
                notificationManager!!.createNotificationChannel(channel)
                mBuilder.setChannelId(DISCONNECT_STREAMING_NOTIFICATION_CHANNEL_ID)
            }

            notification = mBuilder.build()
            notificationManager!!.notify(DisconnectStreamingNotificationID, notification)
        }
    }

    /**
     * Returns false if any process at foreground importance lists this app's package, and true
     * otherwise, including when no process matches. Scanning goes on after a match, but the result
     * can only change from true to false.
     */
    fun isAppInBackground(): Boolean {
        FLog.d(TAG, "isAppInBackground")
        var isInBackground = true
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in am.runningAppProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (processPackage in appProcess.pkgList) {
                    if (processPackage == context.packageName) {
                        isInBackground = false
                    }
                }
            }
        }
        return isInBackground
    }

    /**
     * The same check, but it uses the ActivityManager and package name of the given context
     * instead of the one held by this instance.
     */
    fun isAppInBackground(context: Context): Boolean {
        FLog.d(TAG, "isAppInBackground")
        var isInBackground = true
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in am.runningAppProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (processPackage in appProcess.pkgList) {
                    if (processPackage == context.packageName) {
                        isInBackground = false
                    }
                }
            }
        }
        return isInBackground
    }

    /**
     * Scans, by id alone, the active notifications the system reports for this app. It returns
     * false when the manager is null or none match.
     */
    private fun isNotificationExist(notificationId: Int): Boolean {
        FLog.d(TAG, "isNotificationExist")
        val activeNotifications = notificationManager?.activeNotifications
        if (activeNotifications != null) {
            for (activeNotification in activeNotifications) {
                if (activeNotification.id == notificationId) {
                    return true
                }
            }
        }
        return false
    }
}
