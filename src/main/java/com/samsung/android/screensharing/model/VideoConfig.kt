/*
 * Describes a video stream's size and frame rate, and its constructor rescales width and height so
 * the longer side equals resolution while the aspect ratio is kept. It is Parcelable, so its four
 * ints can be written to a Parcel and rebuilt through CREATOR.
 */
package com.samsung.android.screensharing.model

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.log.FLog

data class VideoConfig(
    val resolution: Int,
    var videoWidth: Int,
    var videoHeight: Int,
    var videoFps: Int,
) : Parcelable {

    init {
        // Scale so that the longer side equals the requested resolution
        if (videoWidth > videoHeight) {
            // The height is scaled using the original width before that width is overwritten; e.g.
            // 1920x1080 at resolution 1280 gives 1080*1280/1920 = 720, then a width of 1280, and
            // integer division drops any remainder.
            videoHeight = videoHeight * resolution / videoWidth
            videoWidth = resolution
        } else {
            videoWidth = videoWidth * resolution / videoHeight
            videoHeight = resolution
        }
        FLog.d(TAG, "==========================================")
        FLog.d(TAG, "resolution: >>>resolution = $resolution")
        FLog.d(TAG, "videoWidth: >>>videoWidth = $videoWidth")
        FLog.d(TAG, "videoHeight: >>>videoHeight = $videoHeight")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.run {
            writeInt(resolution)
            writeInt(videoWidth)
            writeInt(videoHeight)
            writeInt(videoFps)
        }
    }

    class Creator : Parcelable.Creator<VideoConfig> {
        /**
         * The values read back pass through init again, but since the longer side already equals
         * resolution, rescaling leaves them unchanged.
         */
        override fun createFromParcel(parcel: Parcel): VideoConfig =
            VideoConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )

        override fun newArray(size: Int): Array<VideoConfig?> = arrayOfNulls(size)
    }

    companion object {
        val TAG: String = VideoConfig::class.java.simpleName

        @JvmField
        val CREATOR: Parcelable.Creator<VideoConfig> = Creator()
    }
}
