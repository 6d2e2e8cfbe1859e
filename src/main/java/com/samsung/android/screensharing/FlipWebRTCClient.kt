/*
 * Sets up a WebRTC screen-sharing session and acts as the front end through which the app steers
 * it. Construction runs in a fixed order: it hands the media projection permission result to
 * ContextUtils, initializes WebRTC with field trials derived from the parameters, and builds one
 * peer connection factory. It then gives that factory to a media stream helper and a signaling
 * client. The public methods forward to those two helpers. A status observable shared with the
 * signaling client carries session states out as LiveData.
 */
package com.samsung.android.screensharing

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.audio.AudioHelper
import com.samsung.android.screensharing.media.MediaStreamHelper
import com.samsung.android.screensharing.model.PeerConnectionClient
import com.samsung.android.screensharing.observer.WebRTCStatusObservable
import com.samsung.android.screensharing.resolution.ResolutionHelper
import com.samsung.android.screensharing.signaling.SignalingClient
import org.webrtc.ContextUtils
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.PeerConnectionFactory
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory

class FlipWebRTCClient(
    private var mContext: Context,
    private val userName: String,
    private val host: String,
    private val mediaProjectionPermissionResultData: Intent,
    private val mPeerConnParams: PeerConnectionClient.PeerConnectionParameters
) {
    /**
     * Both helpers are assigned in init, which comes after the field initializers below, so the
     * EGL context and the audio helper they depend on already exist by then.
     */
    private lateinit var signalingClient: SignalingClient
    private lateinit var mediaStreamHelper: MediaStreamHelper

    /**
     * Shared with the signaling client, which posts its own states; this class itself posts only
     * ON_STREAMING and LEAVE.
     */
    private val statusObservable: WebRTCStatusObservable = WebRTCStatusObservable()

    /**
     * One EGL context, used by the hardware codec factories and by the media stream helper.
     */
    private val eglBase: EglBase = EglBase.create()
    private val resolutionHelper = ResolutionHelper(mPeerConnParams)
    private val audioHelper: AudioHelper = AudioHelper(mContext)

    /**
     * Concatenates trial strings that each end in a slash so they chain, and the Intel VP8 trial
     * is always present. For example, with FlexFEC on and the AGC flag off, the result is
     * "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/WebRTC-IntelVP8/Enabled/".
     */
    private fun getFieldTrials(peerConnectionParameters: PeerConnectionClient.PeerConnectionParameters): String {
        var fieldTrials = ""
        if (peerConnectionParameters.videoFlexfecEnabled) {
            fieldTrials += VIDEO_FLEXFEC_FIELDTRIAL
            FLog.d(TAG, "getFieldTrials", "Enable FlexFEC field trial.")
        }
        fieldTrials += VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL
        // When this flag is set, the trial appended is the minimize-resampling one held in
        // DISABLE_WEBRTC_AGC_FIELDTRIAL.
        if (peerConnectionParameters.disableWebRtcAGCAndHPF) {
            fieldTrials += DISABLE_WEBRTC_AGC_FIELDTRIAL
            FLog.d(TAG, "getFieldTrials", "Disable WebRTC AGC field trial.")
        }
        return fieldTrials
    }

    /**
     * Chooses the default codec factories bound to the shared EGL context when hardware
     * acceleration is requested, and software-only factories otherwise. H264 high profile is
     * enabled only when the codec parameter equals "H264 High" exactly.
     */
    private fun createPeerConnectionFactory(): PeerConnectionFactory {
        val options: PeerConnectionFactory.Options = PeerConnectionFactory.Options()
        val videoEncoderFactory: VideoEncoderFactory
        val videoDecoderFactory: VideoDecoderFactory
        val enableIntelVp8Encoder: Boolean = true
        val enableH264HighProfile: Boolean = VIDEO_CODEC_H264_HIGH == mPeerConnParams.videoCodec
        if (mPeerConnParams.videoCodecHwAcceleration) {
            videoEncoderFactory =
                DefaultVideoEncoderFactory(eglBase.eglBaseContext, enableIntelVp8Encoder, enableH264HighProfile)
            videoDecoderFactory = DefaultVideoDecoderFactory(eglBase.eglBaseContext)
        } else {
            videoEncoderFactory = SoftwareVideoEncoderFactory()
            videoDecoderFactory = SoftwareVideoDecoderFactory()
        }
        // On API 28 and below the builder keeps its default audio device module; above that, the
        // audio helper supplies a Java audio device module.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return PeerConnectionFactory.builder()
                .setOptions(options)
                .setVideoEncoderFactory(videoEncoderFactory)
                .setVideoDecoderFactory(videoDecoderFactory)
                .createPeerConnectionFactory()
        } else {
            return PeerConnectionFactory.builder()
                .setOptions(options)
                .setVideoEncoderFactory(videoEncoderFactory)
                .setVideoDecoderFactory(videoDecoderFactory)
                .setAudioDeviceModule(audioHelper.createJavaAudioDevice())
                .createPeerConnectionFactory()
        }
    }

    /**
     * Valid only after construction has finished; it looks up the video config for the orientation
     * and applies it to the live stream.
     */
    fun changeResolutionByOrientation(isLandscape: Boolean) {
        mediaStreamHelper.changeResolution(resolutionHelper.getVideoConfigByOrientation(isLandscape))
    }

    fun changeUsername(newName: String) {
        signalingClient.changeUsername(newName)
    }

    fun stopSharing() {
        FLog.d(TAG, "stopStreaming")
        signalingClient.stopSharing()
    }

    fun cancelSharing() {
        FLog.d(TAG, "cancelSharing")
        signalingClient.cancelSharing()
    }

    fun pause() {
        FLog.d(TAG, "pause")
        mediaStreamHelper.pause()
    }

    /**
     * Posts ON_STREAMING before resuming media, whereas pause posts no status at all.
     */
    fun resume() {
        FLog.d(TAG, "resume")
        statusObservable.notifyStatus(WebRTCStatus.ON_STREAMING)
        mediaStreamHelper.resume()
    }

    /**
     * Media is torn down first, then observers receive LEAVE, and only then does the signaling
     * socket close.
     */
    fun leave() {
        FLog.d(TAG, "leave")
        mediaStreamHelper.leave()
        statusObservable.notifyStatus(WebRTCStatus.LEAVE)
        closeSocketConnection()

    }

    private fun closeSocketConnection() {
        FLog.d(TAG, "closeSocketConnection")
        signalingClient.closeSocketConnection()
    }

    fun getWebRTCStatus(): LiveData<WebRTCStatus> {
        return statusObservable.webRTCStatus
    }

    companion object {
        private const val TAG: String = "FlipWebRTCClient"
        private const val VIDEO_FLEXFEC_FIELDTRIAL: String =
            "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/"
        private const val VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL: String = "WebRTC-IntelVP8/Enabled/"
        private const val DISABLE_WEBRTC_AGC_FIELDTRIAL: String = "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/"
        private const val VIDEO_CODEC_H264_HIGH: String = "H264 High"
        /**
         * Shared by every instance through the companion object, and reset to false each time a
         * client is constructed.
         */
        var isFullMode: Boolean = false
    }

    /**
     * Field trials must be set in initialize before the factory is built, because the factory is
     * created under whatever options initialize received.
     */
    init {
        isFullMode = false
        ContextUtils.createMediaProjection(mContext, mediaProjectionPermissionResultData)
        val fieldTrials = getFieldTrials(mPeerConnParams)

        PeerConnectionFactory.initialize(
            PeerConnectionFactory
                .InitializationOptions
                .builder(mContext)
                .setFieldTrials(fieldTrials)
                .setEnableInternalTracer(false)
                .createInitializationOptions()
        )

        // This one factory is shared by the media stream helper and the signaling client, so both
        // work on the same WebRTC stack.
        val pcFactory = createPeerConnectionFactory()
        mediaStreamHelper = MediaStreamHelper(mContext, eglBase, pcFactory, mPeerConnParams)
        FLog.d(TAG, "webRTC client start")

        signalingClient =
            SignalingClient(mContext, host, userName, pcFactory, mediaStreamHelper, resolutionHelper, statusObservable)
    }

}
