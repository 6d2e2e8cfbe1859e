/*
 * Builds a local WebRTC media stream from screen capture, and on API levels above P it also adds a
 * microphone audio track. Construction starts capture at once, but the video track starts
 * disabled. Callers turn the tracks on with resume(), off with pause(), retune the capture with
 * changeResolution() and tear it down with leave().
 */
package com.samsung.android.screensharing.media

import android.content.Context
import android.media.projection.MediaProjection
import android.os.Build
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.model.PeerConnectionClient
import com.samsung.android.screensharing.model.VideoConfig
import org.webrtc.AudioTrack
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnectionFactory
import org.webrtc.ScreenCaptureAndroid
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

class MediaStreamHelper(
    private val context: Context,
    private val eglBase: EglBase,
    private val factory: PeerConnectionFactory,
    private val peerConnParams: PeerConnectionClient.PeerConnectionParameters
) {

    /**
     * The same stream object is kept for the helper's whole life, and getLocalMediaStream() always
     * returns it.
     */
    private var mLocalMediaStream: MediaStream
    private var videoCapturer: VideoCapturer?
    private var mVideoSource: VideoSource?
    private var audioTrack: AudioTrack?
    private var videoTrack: VideoTrack?
    private var surfaceTextureHelper: SurfaceTextureHelper?

    init {
        mLocalMediaStream = factory.createLocalMediaStream("ARDAMS")

        videoCapturer = createScreenCapture()
        // The capturer's isScreencast flag is passed on so that the source treats its frames as
        // screen content.
        mVideoSource = factory.createVideoSource(videoCapturer!!.isScreencast)
        // Asks the source to adapt the frames it delivers to the configured width, height and fps.
        mVideoSource!!.adaptOutputFormat(
            peerConnParams.videoWidth,
            peerConnParams.videoHeight,
            peerConnParams.videoFps
        )

        audioTrack = null
        videoTrack = null

        // The capture thread uses the shared EGL context and must exist before initialize() is
        // called.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.eglBaseContext)
        // initialize() must come before startCapture(), and the capturer feeds frames into the
        // source through its capturer observer.
        videoCapturer?.initialize(surfaceTextureHelper, context, mVideoSource?.capturerObserver)
        videoCapturer?.startCapture(
            peerConnParams.videoWidth,
            peerConnParams.videoHeight,
            peerConnParams.videoFps
        )
        videoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, mVideoSource)
        // The track starts disabled, so nothing is sent until resume() is called.
        videoTrack?.setEnabled(false)
        mLocalMediaStream.addTrack(videoTrack)
        FLog.e(tag, "init")

        // On P and below no audio track is made, so audioTrack stays null and pause() and resume()
        // affect only video.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            mLocalMediaStream.addTrack(createAudioTrack())
    }

    /**
     * Stores the track in the field so that pause() and resume() can toggle it, and, unlike video,
     * the track starts enabled.
     */
    private fun createAudioTrack(): AudioTrack {
        val audioSource = factory.createAudioSource(MediaConstraints())
        audioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource)
        audioTrack?.setEnabled(true)
        FLog.e(tag, "createAudioTrack")
        return audioTrack!!
    }
    private fun createScreenCapture(): VideoCapturer {
        // The stop callback only logs and does not stop capture or notify any other code.
        return ScreenCaptureAndroid(object : MediaProjection.Callback() {
            override fun onStop() {
                FLog.e(tag, "onStop", "User revoked permission to capture the screen.")
            }
        })
    }

    /**
     * Applies the same width, height and fps to both the source adaptation and the capturer
     * format, for example 1280, 720 and 30, and records the fps in DataStore. After leave() both
     * are null, so only DataStore changes.
     */
    fun changeResolution(videoConfig: VideoConfig) {
        FLog.e(
            tag, "changeCaptureFormat", "width = ${videoConfig.videoWidth}, " +
                    "height = ${videoConfig.videoHeight}, fps = ${videoConfig.videoFps}"
        )

        mVideoSource?.adaptOutputFormat(
            videoConfig.videoWidth, videoConfig.videoHeight, videoConfig.videoFps
        )
        videoCapturer?.changeCaptureFormat(
            videoConfig.videoWidth, videoConfig.videoHeight, videoConfig.videoFps
        )

        DataStore.fps = videoConfig.videoFps
    }

    /**
     * The tracks stay in the stream and are only toggled. After leave() the video call is skipped
     * because the field is null.
     */
    fun pause() {
        FLog.d(tag, "pause")
        videoTrack?.setEnabled(false)
        audioTrack?.setEnabled(false)
    }

    fun getLocalMediaStream(): MediaStream {
        FLog.d(tag, "getLocalMediaStream", mLocalMediaStream.toString())
        return mLocalMediaStream
    }

    fun resume() {
        FLog.d(tag, "resume")
        videoTrack?.setEnabled(true)
        audioTrack?.setEnabled(true)
    }

    fun leave() {
        FLog.d(tag, "leave")

        // The track is taken out of the stream before it is disposed, so the stream no longer
        // refers to it.
        mLocalMediaStream.removeTrack(videoTrack)

        // Capture is stopped before dispose. Nulling the fields makes a second leave() skip the
        // calls. The video track, its source and the capture thread go with the capturer.
        videoCapturer?.stopCapture()
        videoCapturer?.dispose()
        videoCapturer = null
        videoTrack?.dispose()
        videoTrack = null
        mVideoSource?.dispose()
        mVideoSource = null
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
    }

    companion object {
        internal const val tag = "MediaStreamHelper"
        private const val VIDEO_TRACK_ID = "ARDAMSv0"
        private const val AUDIO_TRACK_ID = "ARDAMSa0"
    }
}
