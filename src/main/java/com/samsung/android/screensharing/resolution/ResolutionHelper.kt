/*
 * Builds the VideoConfig for screen sharing from the peer connection's video width and height. It
 * picks a resolution constant and frame rate by quality tier, and orders the two dimensions by
 * orientation. getHighResConfig and getLowResConfig set the tier flag, then delegate to
 * getVideoConfigByOrientation, which reads it. The flag lives in the companion object, so every
 * instance shares it and it persists between calls. A direct call to getVideoConfigByOrientation
 * uses whichever tier was set last, or the low tier if none was. On one SDK level, certain model
 * prefixes take a branch that ignores orientation.
 */
package com.samsung.android.screensharing.resolution

import android.os.Build
import android.util.Log

import com.samsung.android.log.FLog
import com.samsung.android.screensharing.model.HIGHER_FPS
import com.samsung.android.screensharing.model.LOWER_FPS
import com.samsung.android.screensharing.model.PeerConnectionClient
import com.samsung.android.screensharing.model.SCREEN_RESOLUTION_1080_H
import com.samsung.android.screensharing.model.SCREEN_RESOLUTION_540_H
import com.samsung.android.screensharing.model.VideoConfig

class ResolutionHelper(private val mPeerConnParams: PeerConnectionClient.PeerConnectionParameters) {
    fun getVideoConfigByOrientation(isLandscape: Boolean): VideoConfig {

        // This matches only the exact UPSIDE_DOWN_CAKE level and model names starting with SM-S or
        // SM-G. For example, an SM-G device on that level asking for portrait still gets height
        // first.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            (Build.MODEL.startsWith("SM-S") || Build.MODEL.startsWith("SM-G"))) {
            // These models on this SDK level always get the swapped (landscape) dimensions
            return getVideoConfigByOrientation_S_Series()
        } else {
            Log.e(TAG, "changeResolutionByOrientation: isLandscape $isLandscape")
            if (isLandscape) {
                // The high tier pairs resolution 1350 with 30 fps. The low tier pairs 960 with 15
                // fps.
                return if (isHigherRes) {
                    // Landscape passes videoHeight then videoWidth, and portrait passes them the
                    // other way round. For example, parameters 720 wide and 1280 high give 1280,
                    // 720 here and 720, 1280 in portrait.
                    VideoConfig(
                        SCREEN_RESOLUTION_1080_H,
                        mPeerConnParams.videoHeight,
                        mPeerConnParams.videoWidth,
                        HIGHER_FPS
                    )
                } else {
                    VideoConfig(
                        SCREEN_RESOLUTION_540_H,
                        mPeerConnParams.videoHeight,
                        mPeerConnParams.videoWidth,
                        LOWER_FPS
                    )
                }
            } else {
                return if (isHigherRes) {
                    VideoConfig(
                        SCREEN_RESOLUTION_1080_H,
                        mPeerConnParams.videoWidth,
                        mPeerConnParams.videoHeight,
                        HIGHER_FPS
                    )
                } else {
                    VideoConfig(
                        SCREEN_RESOLUTION_540_H,
                        mPeerConnParams.videoWidth,
                        mPeerConnParams.videoHeight,
                        LOWER_FPS
                    )
                }
            }
        }
    }


    /**
     * The dimensions are always swapped here, whatever the orientation.
     */
    private fun getVideoConfigByOrientation_S_Series(): VideoConfig {
        FLog.d(TAG, "getVideoConfigByOrientation_S_Series", "changeResolutionByOrientation: ${Build.MODEL}--${Build.VERSION.SDK_INT}")
        return if (isHigherRes) {
            VideoConfig(
                SCREEN_RESOLUTION_1080_H,
                mPeerConnParams.videoHeight,
                mPeerConnParams.videoWidth,
                HIGHER_FPS
            )
        } else {
            VideoConfig(
                SCREEN_RESOLUTION_540_H,
                mPeerConnParams.videoHeight,
                mPeerConnParams.videoWidth,
                LOWER_FPS
            )
        }
    }

    fun getHighResConfig(landscape: Boolean): VideoConfig {
        isHigherRes = true
        return getVideoConfigByOrientation(landscape)
    }

    fun getLowResConfig(landscape: Boolean): VideoConfig {
        isHigherRes = false
        return getVideoConfigByOrientation(landscape)
    }

    companion object {
        /**
         * This is a static tier flag. True selects SCREEN_RESOLUTION_1080_H with HIGHER_FPS, and
         * false selects SCREEN_RESOLUTION_540_H with LOWER_FPS.
         */
        var isHigherRes = false
        val TAG: String = ResolutionHelper::class.java.simpleName
    }
}
