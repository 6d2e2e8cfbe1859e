/*
 * Wraps one screen-sharing client that is created once, at construction, from the media projection
 * intent and the width, height and fps in videoConfig. Every public method logs and then forwards
 * to that client through a null-safe call, so calls become no-ops if the client is null. The
 * constructor never leaves it null, and nothing here resets it. Callers that need members not
 * wrapped here can use getWebRtcClient.
 */
package com.samsung.android.flipmobile.utils.webrtc

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData

import com.samsung.android.flipmobile.utils.Util
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.FlipWebRTCClient
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.model.PeerConnectionClient
import com.samsung.android.screensharing.model.VideoConfig

/**
 * Holds one FlipWebRTCClient, built in init from DataStore.userName and Util.getUrl() as they are at
 * construction; use changeUsername to rename later.
 */
class WebRTCManager(
    val context: Context,
    private val mediaProjectionIntent: Intent,
    private val videoConfig: VideoConfig
) {
    private val TAG = "WebRTCManager"

    private var mWebRtcClient: FlipWebRTCClient? = null

    init {
        FLog.d(TAG, "init", "PeerConnectionParameters>>>: videoConfig.videoWidth=" + videoConfig.videoWidth)
        FLog.d(TAG, "init", "PeerConnectionParameters>>>: videoConfig.videoHeight=" + videoConfig.videoHeight)

        // The arguments are positional, so their order must match the PeerConnectionParameters
        // constructor. Only the three size and frame-rate values come from videoConfig; every
        // other argument is fixed.
        val peerParam = PeerConnectionClient.PeerConnectionParameters(
            true, false, true,
            videoConfig.videoWidth,
            videoConfig.videoHeight,
            videoConfig.videoFps,
            0,
            "VP8",
            false,
            true,
            0,
            "OPUS",
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            null
        )
        mWebRtcClient = FlipWebRTCClient(context, DataStore.userName, Util.getUrl(), mediaProjectionIntent, peerParam)
    }

    fun changeResolutionByMode(isLandscape: Boolean) {
        FLog.d(TAG, "changeResolutionByMode", "isLandscape: $isLandscape")
        mWebRtcClient?.changeResolutionByOrientation(isLandscape)
    }

    /**
     * The getter asks the client on each access instead of caching the LiveData, and it yields
     * null only when no client exists.
     */
    val streamingStatus: LiveData<WebRTCStatus>?
        get() = mWebRtcClient?.getWebRTCStatus()

    /**
     * 改變自己的username
     * */
    fun changeUsername(newName: String) {
        FLog.d(TAG, "changeUsername", "newName: $newName")
        mWebRtcClient?.changeUsername(newName)
    }

    fun stopSharing() {
        FLog.d(TAG, "stopSharing")
        mWebRtcClient?.stopSharing()
    }

    fun cancelSharing() {
        FLog.d(TAG, "cancelSharing")
        mWebRtcClient?.cancelSharing()
    }

    /**
     * resume runs before leave, which is the same call confirmToStreaming makes, followed by
     * leave.
     */
    fun leaveFromRoom() {
        FLog.d(TAG, "leaveFromRoom")
        mWebRtcClient?.resume()
        mWebRtcClient?.leave()
    }

    fun confirmToStreaming() {
        FLog.d(TAG, "confirmToStreaming")
        mWebRtcClient?.resume()
    }

    /**
     * Returns the same instance this manager forwards to, so calls made through it change the
     * state that the wrapped methods see.
     */
    fun getWebRtcClient(): FlipWebRTCClient? {
        return mWebRtcClient
    }
}
