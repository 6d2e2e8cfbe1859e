package com.samsung.android.flipmobile

import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.MediaRouter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.samsung.android.flipmobile.service.ScreenStreamingService
import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.log.FLog
import com.samsung.android.log.LogUtil
import com.samsung.android.log.db.dependency.DependencyInjector
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.datastore.SharedPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Registers one route callback for the whole process at startup. It is never removed, so it lasts
 * as long as the app.
 */
class App : Application() {
    private lateinit var mediaRouter: MediaRouter
    private val mediaRouterCallback: MediaRouter.Callback = object : MediaRouter.Callback() {
        /**
         * The user selected a route: ask the streaming service to leave, or mark the
         * status as left directly when the service isn't running.
         */
        override fun onRouteSelected(
            router: MediaRouter,
            type: Int,
            info: MediaRouter.RouteInfo
        ) {
            val intent = Intent()
            intent.action = "action.service.streaming.execute.from.ui"
            intent.putExtra(
                "data.service.streaming.execute.from.ui",
                "data.service.streaming.execute.command.leave"
            )
            // A local broadcast only reaches receivers in this process, so no one handles the
            // leave command while the streaming service isn't running.
            LocalBroadcastManager.getInstance(this@App).sendBroadcast(intent)
            // In that case the status is written here instead, so it still reads as left.
            if (!Util.isServiceRunning(
                    ScreenStreamingService::class.java,
                    this@App
                )
            ) {
                FLog.d("App", "leave", "App=>>>service not running")
                DataStore.webRTCStatus = WebRTCStatus.LEAVE.name
            }
        }

        /** Called when the user unselects a route. */
        override fun onRouteUnselected(
            router: MediaRouter,
            type: Int,
            info: MediaRouter.RouteInfo
        ) {
        }

        /** Called when a route is added. */
        override fun onRouteAdded(
            router: MediaRouter,
            info: MediaRouter.RouteInfo
        ) {
        }

        override fun onRouteChanged(
            router: MediaRouter,
            info: MediaRouter.RouteInfo
        ) {
            /** Called when a property of a route has changed. */
        }

        override fun onRouteRemoved(
            router: MediaRouter,
            info: MediaRouter.RouteInfo
        ) {
            /** Called when a route is removed. */
        }

        /** Called when a route is added to a route group. */
        override fun onRouteGrouped(
            router: MediaRouter,
            info: MediaRouter.RouteInfo,
            group: MediaRouter.RouteGroup,
            index: Int
        ) {
        }

        override fun onRouteUngrouped(
            router: MediaRouter,
            info: MediaRouter.RouteInfo,
            group: MediaRouter.RouteGroup
        ) {
            /** Called when a route is removed from a route group. */
        }

        /** Called when a route's volume changes. */
        override fun onRouteVolumeChanged(
            router: MediaRouter,
            info: MediaRouter.RouteInfo
        ) {
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Both are set up before the route callback is registered below, so they are ready before
        // any route event can arrive.
        DependencyInjector.getInstance(applicationContext)
        SharedPref.init(applicationContext)
        // Keep logs decides whether FLog stores rows; rows older than the chosen days are deleted
        FLog.DEV_LOGGING_ON = DataStore.isKeepLog
        val keepFrom = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(DataStore.limitDayLog.toLong())
        CoroutineScope(Dispatchers.IO).launch { LogUtil.deleteLogFromDateToDate(0, keepFrom) }

        mediaRouter = getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
        // Only live video route events reach the callback above.
        mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, mediaRouterCallback)
    }
}
