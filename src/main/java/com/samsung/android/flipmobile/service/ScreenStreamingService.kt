/*
 * Runs a screen-sharing session as a foreground service built around WebRTCManager. onStartCommand
 * reads a cutout rectangle, the screen-capture permission intent and a VideoConfig from its start
 * intent, promotes the service to the foreground, builds the manager and observes its status
 * LiveData. Most status changes are saved to DataStore, broadcast locally as ACTION_UPDATE_UI, and
 * then passed as a name string to updateWebRTC. That same method also handles the command strings
 * the UI sends through ACTION_EXECUTE_FROM_UI, so notifications, toasts, the floating button and
 * service shutdown all follow from one dispatcher.
 */
package com.samsung.android.flipmobile.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.IBinder
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.samsung.android.flipmobile.MainActivity
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.home.floatingbutton.FloatingButtonService
import com.samsung.android.flipmobile.home.floatingbutton.floatingview.common.FloatingButtonUtil
import com.samsung.android.flipmobile.home.notification.NotificationUtils
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.flipmobile.utils.broadcasts.PowerReceiver
import com.samsung.android.flipmobile.utils.extension.isServiceRunning
import com.samsung.android.flipmobile.utils.extension.toast
import com.samsung.android.flipmobile.utils.webrtc.WebRTCManager
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.model.VideoConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Local broadcast action this service listens for; the command travels as a string extra under
 * DATA_EXECUTE_COMMAND_FROM_UI.
 */
const val ACTION_EXECUTE_FROM_UI = "action.service.streaming.execute.from.ui"
const val DATA_EXECUTE_COMMAND_FROM_UI = "data.service.streaming.execute.from.ui"
/**
 * Local broadcast action this service sends, carrying the WebRTCStatus enum under
 * DATA_STREAMING_STATUS.
 */
const val ACTION_UPDATE_UI = "action.service.streaming.update.ui"

/**
 * Start-intent extra key for the VideoConfig parcelable, which initWebRtc requires.
 */
const val DATA_SERVICE_STREAMING = "data.service.streaming"
const val DATA_STREAMING_STATUS = "data.service.streaming.status"
const val DATA_NAME_DISPLAY = "data.service.name"
/**
 * Start-intent extra key for the screen-capture permission intent, which initWebRtc also requires.
 */
const val DATA_SCREEN_CAPTURE_PERMISSION = "data.service.streaming.capture.permission"
const val DATA_COMMAND_CONFIRMED_TO_STREAMING = "data.service.streaming.execute.command.confirmed_to_stream"
const val DATA_COMMAND_CANCEL_SHARING = "data.service.streaming.execute.command.cancel.sharing"
const val DATA_COMMAND_LEAVE = "data.service.streaming.execute.command.leave"
const val DATA_COMMAND_STOP = "data.service.streaming.execute.command.stop"

class ScreenStreamingService : Service() {
    companion object {
        private const val TAG = "ScreenStreamingService"
        private const val SERVICE_ID = 1337
        /**
         * Stops the service only when isServiceRunning reports it as running; stopService then
         * leads to onDestroy, where receivers and the observer are released.
         */
        fun stopScreenShareService(context: Context) {
            FLog.d(TAG, "stopScreenShareService")
            if (isServiceRunning(ScreenStreamingService::class.java, context)) {
                context.stopService(
                    Intent(
                        context,
                        ScreenStreamingService::class.java
                    )
                )
            }
        }

        /**
         * Same guard as stopScreenShareService, applied to FloatingButtonService.
         */
        fun stopFloatingService(context: Context) {
            FLog.d(TAG, "onCreate")
            if (isServiceRunning(FloatingButtonService::class.java, context)) {
                context.stopService(
                    Intent(
                        context,
                        FloatingButtonService::class.java
                    )
                )
            }
        }
    }

    /**
     * Assigned in initWebRtc; updateWebRTC and onConfigurationChanged use it without a check, so
     * they assume onStartCommand has already run, while onDestroy checks isInitialized first.
     */
    private lateinit var mWebRTCManager: WebRTCManager
    /**
     * Parent of every coroutine scope made in onConfigurationChanged; cancelling it in onDestroy
     * also cancels a pause/resume still waiting in its delay.
     */
    private val job = Job()
    private var projectionDataIntent: Intent? = null
    private lateinit var powerReceiver: PowerReceiver
    /**
     * Cutout safe area from the start intent, later handed to the floating button when
     * ON_STREAMING arrives.
     */
    private lateinit var rect: Rect
    /**
     * Registered through LocalBroadcastManager, so it only sees broadcasts sent inside this
     * process; a null intent or any other action is ignored.
     */
    private val mExecutorFromUIReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                FLog.d(TAG, "onReceive: >>>" + intent?.action)
                if (intent?.action == ACTION_EXECUTE_FROM_UI) {
                    FLog.d(
                        TAG,
                        "onReceive: --------" + intent?.getStringExtra(
                            DATA_EXECUTE_COMMAND_FROM_UI
                        )
                    )
                    updateWebRTC(intent?.getStringExtra(DATA_EXECUTE_COMMAND_FROM_UI))
                }
            }
        }

    /**
     * Takes either a UI command constant or a WebRTCStatus name, and both are matched in one when,
     * so no command string may equal an enum name. A null or unknown value reaches the else branch
     * and is only logged.
     */
    private fun updateWebRTC(streamingStatus: String?) {
        FLog.d(TAG, "updateWebRTC", streamingStatus)
        when (streamingStatus) {
            DATA_NAME_DISPLAY -> {
                FLog.d(TAG, "onReceive", "DATA_NAME_DISPLAY")
                mWebRTCManager.changeUsername(DataStore.userName)
            }

            DATA_COMMAND_STOP -> {
                FLog.d(TAG, "onReceive", "DATA_COMMAND_STOP")
                mWebRTCManager.stopSharing()
            }

            DATA_COMMAND_CANCEL_SHARING -> {
                FLog.d(TAG, "onReceive", "DATA_COMMAND_CANCEL_SHARING")
                mWebRTCManager.cancelSharing()
            }

            DATA_COMMAND_LEAVE -> {
                FLog.d(TAG, "onReceive", "DATA_COMMAND_LEAVE")
                mWebRTCManager.leaveFromRoom()
                // Runs after leaveFromRoom and marks DataStore as LEAVE before stopping both
                // services.
                stopAllRunningServices()
            }

            // FULL_ROOM and INVALID_NAME stop only this service and leave the floating service as
            // it is.
            WebRTCStatus.FULL_ROOM.name -> {
                stopScreenShareService(applicationContext)
            }

            WebRTCStatus.INVALID_NAME.name -> {
                stopScreenShareService(applicationContext)
            }

            WebRTCStatus.FAIL_CHANGE_DISPLAY_NAME.name -> {
                applicationContext.toast(
                    applicationContext.resources.getString(R.string.COM_IDS_ERR_EXIST_SAME_NAME)
                )
            }

            DATA_COMMAND_CONFIRMED_TO_STREAMING -> {
                FLog.d(TAG, "onReceive", "DATA_COMMAND_CONFIRMED_TO_STREAMING")
                mWebRTCManager.confirmToStreaming()
            }

            WebRTCStatus.CONNECT_ERROR.name -> {
                FLog.d(TAG, "onReceive", "CONNECT_ERROR")
                NotificationUtils(applicationContext).dismissStartStreamingNotification()
                stopAllRunningServices()
            }

            WebRTCStatus.STREAMING.name -> {
                FLog.d(
                    TAG,
                    "onReceive",
                    "STREAMING | DataStore.isNotShowStartScreen = ${DataStore.isNotShowStartScreen}"
                )
                // With the start screen shown, a notification appears only when the app is in the
                // background; otherwise this branch does nothing.
                if (!DataStore.isNotShowStartScreen) {
                    val notificationUtils =
                        NotificationUtils(applicationContext)
                    if (notificationUtils.isAppInBackground()) {
                        notificationUtils.runStartStreamingNotification()
                    }
                } else {
                    // Start screen is skipped: confirm streaming right away
                    val intent = Intent()
                    intent.action = ACTION_EXECUTE_FROM_UI
                    intent.putExtra(
                        DATA_EXECUTE_COMMAND_FROM_UI,
                        DATA_COMMAND_CONFIRMED_TO_STREAMING
                    )
                    // The broadcast loops back into mExecutorFromUIReceiver of this same service,
                    // which then calls confirmToStreaming. LocalBroadcastManager delivers it later
                    // on the main thread, not inside this call.
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                }
            }

            WebRTCStatus.ON_STREAMING.name -> {
                // The running check keeps a repeated ON_STREAMING from opening a second floating
                // view.
                if (!Util.isServiceRunning(FloatingButtonService::class.java, applicationContext)) {
                    FLog.d(TAG, "onReceive", "ON_STREAMING")
                    FloatingButtonUtil.showFloatingView(applicationContext, rect)
                }
            }

            WebRTCStatus.STOPPED_STREAMING.name -> {
                FloatingButtonUtil.stopFloating(applicationContext)
                // A new NotificationUtils is built for each call here; the start-streaming
                // notification is dismissed before the stop notice or toast is shown.
                NotificationUtils(
                    applicationContext
                ).dismissStartStreamingNotification()
                if (NotificationUtils(applicationContext).isAppInBackground()) {
                    NotificationUtils(applicationContext).runStopStreamingNotification()
                } else {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.COM_LFD_SID_MFLIP_CBMAR_SCREEN_SHARING_STOPPED),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // LEAVE hides the floating button and reports the disconnect, but unlike
            // SOCKET_DISCONNECT it does not stop the services.
            WebRTCStatus.LEAVE.name -> {
                FLog.d(TAG, "onReceive", "LEAVE")
                FloatingButtonUtil.stopFloating(applicationContext)
                if (NotificationUtils(applicationContext).isAppInBackground()) {
                    NotificationUtils(
                        applicationContext
                    ).runDisconnectStreamingNotification()
                } else {
                    Toast.makeText(
                        applicationContext,
                        getString(
                            R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_DISCONNECTED_FROM, DataStore.flipName
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            WebRTCStatus.SOCKET_DISCONNECT.name -> {
                if (NotificationUtils(applicationContext).isAppInBackground()) {
                    NotificationUtils(applicationContext).runDisconnectStreamingNotification()
                } else {
                    Toast.makeText(
                        applicationContext,
                        getString(
                            R.string.COM_LFD_SID_MFLIP_MIX_CBMAR_DISCONNECTED_FROM, DataStore.flipName
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Teardown runs after the notice is shown, and in either branch.
                stopAllRunningServices()
            }
            else -> {
                FLog.d(TAG, "onReceive", "else case")
            }
        }
    }

    /**
     * Writing LEAVE first means DataStore already holds LEAVE when onDestroy runs and when
     * anything reads the status later.
     */
    private fun stopAllRunningServices() {
        FLog.d(TAG, "stopAllRunningServices")
        DataStore.webRTCStatus = WebRTCStatus.LEAVE.name
        stopScreenShareService(applicationContext)
        stopFloatingService(applicationContext)
    }


    override fun onCreate() {
        super.onCreate()
        FLog.d(TAG, "onCreate")
        val filters = IntentFilter()
        // Reboot and shutdown broadcasts reach PowerReceiver through the system registerReceiver,
        // not through the local manager.
        filters.addAction(Intent.ACTION_REBOOT)
        filters.addAction(Intent.ACTION_SHUTDOWN)
        powerReceiver = PowerReceiver()
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            mExecutorFromUIReceiver,
            IntentFilter(ACTION_EXECUTE_FROM_UI)
        )
        // Both receivers registered here are unregistered in onDestroy; removing either
        // registration would leave it alive after the service stops.
        registerReceiver(powerReceiver, filters)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(mExecutorFromUIReceiver)
        unregisterReceiver(powerReceiver)
        FLog.d(TAG, "onDestroy")
        // Resets the stored flip name to the fixed value "Flip" each time the service is
        // destroyed.
        DataStore.saveFlipname("Flip")
        // The manager exists only if onStartCommand reached initWebRtc; without this check a
        // service destroyed earlier would throw UninitializedPropertyAccessException.
        if(::mWebRTCManager.isInitialized){
            mWebRTCManager.streamingStatus?.removeObserver(webRTCStatusObserver)
        }
        // On older versions, stopForeground(true) also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // REMOVE takes the foreground notification away with the service.
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        // Cancels the coroutines started for orientation changes.
        job.cancel()
        stopSelf()
    }

    /**
     * Skips STOPPED_STREAMING when DataStore already holds CANCEL_STREAMING. For example, if
     * CANCEL_STREAMING is saved and STOPPED_STREAMING arrives next, nothing is saved or broadcast,
     * so DataStore keeps CANCEL_STREAMING and no stop toast appears. Every other status is saved,
     * then broadcast and dispatched.
     */
    private val webRTCStatusObserver = Observer<WebRTCStatus> {
        FLog.d(TAG, "webRTCStatusObserver", it.name)
        if (it == WebRTCStatus.STOPPED_STREAMING) {
            FLog.d(TAG, "webRTCStatusObserver", "DataStore.webRTCStatus = "+DataStore.webRTCStatus)
            // A stop that follows a cancel is not reported
            if (DataStore.webRTCStatus != WebRTCStatus.CANCEL_STREAMING.name) {
                saveStreamingStatus(it)
                updateUIByStatus(it)
            }
        } else {
            FLog.d(TAG, "webRTCStatusObserver", it.name)
            saveStreamingStatus(it)
            updateUIByStatus(it)
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The `!!` throws if the start intent has no cutout_safe_area extra, before the
            // service goes to the foreground.
            rect = intent.getParcelableExtra("cutout_safe_area", Rect::class.java)!!
        } else {
            rect = intent.getParcelableExtra("cutout_safe_area")!!
        }
        FLog.d(TAG, "onStartCommand")
        // The service goes to the foreground before the manager is built, so screen capture starts
        // while the media-projection foreground type is in place on Q and later.
        startForegroundService()
        initWebRtc(intent)
        // START_REDELIVER_INTENT makes the system restart the service with this same intent, so
        // the required extras are available again.
        return START_REDELIVER_INTENT
    }

    /**
     * Both extras are mandatory; the `!!` below throws NullPointerException if either the
     * permission intent or the VideoConfig is missing.
     */
    private fun initWebRtc(intent: Intent) {
        projectionDataIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra<Intent>(
                    DATA_SCREEN_CAPTURE_PERMISSION,
                    Intent::class.java
                )
            } else {
                intent.getParcelableExtra(DATA_SCREEN_CAPTURE_PERMISSION)
            }
        val projectionIntent = projectionDataIntent!!
        val videoConfig: VideoConfig? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(DATA_SERVICE_STREAMING, VideoConfig::class.java)
            } else {
                intent.getParcelableExtra(DATA_SERVICE_STREAMING)
            }
        mWebRTCManager = WebRTCManager(
            applicationContext,
            projectionIntent,
            videoConfig!!
        )
        // observeForever is not tied to a lifecycle, so onDestroy must remove the observer; it
        // must also be called on the main thread.
        mWebRTCManager.streamingStatus?.observeForever(webRTCStatusObserver)
        FLog.d(TAG, "initWebRtc")
    }

    /**
     * A null status is ignored and leaves the stored status unchanged.
     */
    private fun saveStreamingStatus(status: WebRTCStatus?) {
        if (status != null) {
            FLog.d(TAG, "saveStreamingStatus", status.name)
            DataStore.webRTCStatus = status.name
        }
    }

    /**
     * Returns null, so the service cannot be bound; it is only started and stopped.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun startForegroundService() {
        FLog.d(TAG, "startForegroundService")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_NONE keeps the channel silent. Creating a channel whose id already exists
            // does not make a second one.
            val chan = NotificationChannel(
                "channel.com.samsung.android.screensharingtoflip",
                "Screen Sharing",
                NotificationManager.IMPORTANCE_NONE
            )
            chan.lightColor = Color.BLUE
            chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan)
            val notificationIntent = Intent(this, MainActivity::class.java)
            // From Android S, a PendingIntent must state whether it is mutable, hence
            // FLAG_IMMUTABLE on that branch.
            val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    this,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getActivity(
                    this,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            val notificationBuilder =
                NotificationCompat.Builder(this, "channel.com.samsung.android.screensharingtoflip")
            FLog.d(TAG, "startForeground")
            val notification = notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_flip).setContentTitle("Screen Sharing To Flip")
                .setContentIntent(pendingIntent)
                .build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q, the service declares the media-projection type, which screen capture
                // from a foreground service uses.
                startForeground(SERVICE_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            } else {
                FLog.d(TAG, "startForeground", "$SERVICE_ID")
                startForeground(SERVICE_ID, notification)
            }
        } else {
            FLog.d(TAG, "startForeground", "$SERVICE_ID")
            // Before O there are no channels, so an empty Notification is passed.
            startForeground(SERVICE_ID, Notification())
        }
    }

    /**
     * Orientation alone picks the resolution mode, for example ORIENTATION_LANDSCAPE gives true.
     * If DataStore says ON_STREAMING, the client is then paused for 250 ms on the IO dispatcher
     * and resumed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FLog.d(TAG, "onConfigurationChanged", "Entry")
        val isLandscape: Boolean = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        mWebRTCManager.changeResolutionByMode(isLandscape)
        // Each change makes a new scope, but since its Job is a child of `job`, onDestroy still
        // cancels it.
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            // The block is skipped when getWebRtcClient returns null.
            mWebRTCManager.getWebRtcClient()?.apply {
                FLog.d(TAG, "onConfigurationChanged", DataStore.webRTCStatus)
                // Briefly pause an active stream while the resolution changes
                if (DataStore.webRTCStatus == WebRTCStatus.ON_STREAMING.name) {
                    pause()
                    delay(250)
                    resume()
                }
            }
        }
    }

    /**
     * The UI broadcast goes out before updateWebRTC acts on the same status, and both use the
     * value already saved by the observer; the enum is sent as a Serializable extra.
     */
    private fun updateUIByStatus(status: WebRTCStatus?) {
        FLog.d(TAG, "updateUIByStatus", status?.name.toString())
        val intent = Intent()
        intent.action = ACTION_UPDATE_UI
        intent.putExtra(DATA_STREAMING_STATUS, status)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        updateWebRTC(status?.name)
    }
}
