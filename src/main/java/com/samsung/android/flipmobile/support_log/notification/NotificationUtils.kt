/*
 * Posts status notifications through one shared channel, in three kinds that differ in what a tap
 * launches: an empty Intent, MainActivity, or a content picker given a text file's FileProvider
 * URI. Each kind builds a PendingIntent with a flag chosen by API level. It then fills a
 * NotificationCompat.Builder with nearly the same high-priority, vibrating, auto-cancelling,
 * grouped settings and posts it under a fixed id. Two of them first create or refresh the channel
 * from their title and description, which on API 26 and above must happen before notify.
 */
package com.samsung.android.flipmobile.support_log.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import com.samsung.android.flipmobile.MainActivity
import java.io.File

object NotificationUtils {
    private const val NOTIFICATION_CHANNEL_ID: String = "example.permanence"
    /**
     * The single channel id used by every builder here, so all three kinds share one user-visible
     * channel setting.
     */
    private const val CHANNEL_ID: String = "my_channel"
    private const val TAG: String = "NotificationUtils"
    private const val GROUP_KEY_NOTIFY: String = "group_key_notify"
    /**
     * Shared by sendNotification and sendNotificationOpenFolder, so a later post of either
     * replaces the earlier one on screen; sendNotificationAndStartActivity posts under id 2 beside
     * them.
     */
    private const val NOTIFICATION_ID: Int = 101
    /**
     * Registers CHANNEL_ID with the caller's title as the channel name. Creating an existing
     * channel id again updates its name and description, so the settings screen shows the title
     * passed last.
     */
    private fun createNotificationChannel(
        context: Context,
        title: String,
        description: String
    ) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = title
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            channel.setShowBadge(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun sendNotification(
        context: Context,
        title: String,
        description: String,
        notifyIcon: Int
    ) {
        createNotificationChannel(context, title, description)
        val builder: NotificationCompat.Builder
        val notificationIntent = Intent()
        var pendingIntent: PendingIntent
        // API 31 and above require an explicit mutability flag on every PendingIntent, hence
        // FLAG_IMMUTABLE there. Older versions use FLAG_UPDATE_CURRENT, which rewrites the extras
        // of a matching existing PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        builder = NotificationCompat.Builder(
            context,
            CHANNEL_ID
        )
            .setSmallIcon(notifyIcon)
            .setContentTitle(title)
            .setContentText(description)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setGroup(GROUP_KEY_NOTIFY)


        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    fun sendNotificationAndStartActivity(
        context: Context,
        description: String,
        notifyIcon: Int
    ) {
        val builder: NotificationCompat.Builder
        val notificationIntent = Intent(context, MainActivity::class.java)
        // Extras are ignored when the system matches PendingIntents, so with request code 0 and
        // only FLAG_IMMUTABLE an existing one for MainActivity is reused with its first extras;
        // this extra is a constant, so it never differs.
        notificationIntent.putExtra("yourpackage.notifyId", NOTIFICATION_CHANNEL_ID)
        var pendingIntent: PendingIntent

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        builder = NotificationCompat.Builder(
            context,
            CHANNEL_ID
        )
            .setSmallIcon(notifyIcon)
            .setContentText(description)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setGroup(GROUP_KEY_NOTIFY)

        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(2, builder.build())
    }

    fun sendNotificationOpenFolder(
        context: Context,
        title: String,
        description: String,
        path: File,
        notifyIcon: Int
    ) {
        createNotificationChannel(context, title, description)
        val builder: NotificationCompat.Builder
        // The authority is the package name plus ".provider" and has to match the app's declared
        // FileProvider. getUriForFile throws IllegalArgumentException when path lies outside the
        // provider's configured roots.
        val fileUri: Uri = FileProvider.getUriForFile(
            context, context.applicationContext.packageName + ".provider",
            path
        )
        var notificationIntent = Intent(Intent.ACTION_GET_CONTENT)
        notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        notificationIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // setFlags replaces the grant flag added above and the next line adds NEW_TASK, so the
        // final flags are FLAG_GRANT_READ_URI_PERMISSION plus FLAG_ACTIVITY_NEW_TASK.
        notificationIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The data URI counts in PendingIntent matching, so each distinct file gets its own
        // PendingIntent even though every method here uses request code 0.
        notificationIntent.setDataAndType(fileUri, "text/*")
        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        builder = NotificationCompat.Builder(
            context,
            CHANNEL_ID
        )
            .setSmallIcon(notifyIcon)
            .setContentTitle(title)
            .setContentText(description)
            .setStyle(NotificationCompat.BigTextStyle())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setGroup(GROUP_KEY_NOTIFY)


        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }


}
