/*
 * Builds the WebRTC audio device module, wiring in record and playback error callbacks that only
 * log, plus the media projection that ContextUtils holds. createJavaAudioDevice makes new callback
 * objects and a new module on every call and keeps no reference to the module, so the caller owns
 * what it returns. Errors that WebRTC reports later reach these callbacks and are logged under the
 * AudioHelper tag.
 */
package com.samsung.android.screensharing.audio

import android.content.Context
import com.samsung.android.log.FLog
import org.webrtc.ContextUtils
import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule

class AudioHelper(private val context: Context) {

    companion object {
        /**
         * Resolves to "AudioHelper" and tags every error the callbacks below log.
         */
        val tag = AudioHelper::class.java.simpleName
    }

    fun createJavaAudioDevice(): AudioDeviceModule {
        // Set audio record error callbacks.
        val audioRecordErrorCallback = object : JavaAudioDeviceModule.AudioRecordErrorCallback {
            override fun onWebRtcAudioRecordInitError(errorMessage: String) {
                FLog.e(tag, "onWebRtcAudioRecordInitError", errorMessage)
            }

            override fun onWebRtcAudioRecordStartError(
                errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
                errorMessage: String) {
                // The start error code's enum name comes first, then ". " and the message text.
                FLog.e(tag, "onWebRtcAudioRecordStartError", "$errorCode. $errorMessage")
            }

            override fun onWebRtcAudioRecordError(errorMessage: String) {
                FLog.e(tag, "onWebRtcAudioRecordError", errorMessage)
            }
        }

        // Set audio track error callbacks.
        val audioTrackErrorCallback = object : JavaAudioDeviceModule.AudioTrackErrorCallback {
            override fun onWebRtcAudioTrackInitError(errorMessage: String) {
                FLog.e(tag, "onWebRtcAudioTrackInitError", errorMessage)
            }

            override fun onWebRtcAudioTrackStartError(errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode, errorMessage: String) {
                FLog.e(tag, "onWebRtcAudioTrackStartError", "$errorCode. $errorMessage")
            }

            override fun onWebRtcAudioTrackError(errorMessage: String) {
                FLog.e(tag, "onWebRtcAudioTrackError", errorMessage)
            }
        }

        // ContextUtils.getMediaProjection() is read once at the moment this runs, so the
        // projection has to be in place before the module is built; all other builder settings
        // keep WebRTC's defaults.
        return JavaAudioDeviceModule.builder(context)
            .setAudioRecordErrorCallback(audioRecordErrorCallback)
            .setAudioTrackErrorCallback(audioTrackErrorCallback)
            .setMediaProjection(ContextUtils.getMediaProjection())
            .createAudioDeviceModule()
    }
}
