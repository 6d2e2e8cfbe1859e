package com.samsung.android.screensharing.model

class PeerConnectionClient {
    /**
     * The settings the peer connection, its media and the field trials are built with; only the
     * fields that are read are kept.
     */
    class PeerConnectionParameters(
        videoCallEnabled: Boolean,
        loopback: Boolean,
        tracing: Boolean,
        val videoWidth: Int,
        val videoHeight: Int,
        val videoFps: Int,
        videoMaxBitrate: Int,
        val videoCodec: String,
        val videoCodecHwAcceleration: Boolean,
        val videoFlexfecEnabled: Boolean,
        audioStartBitrate: Int,
        audioCodec: String,
        noAudioProcessing: Boolean,
        aecDump: Boolean,
        useOpenSLES: Boolean,
        disableBuiltInAEC: Boolean,
        disableBuiltInAGC: Boolean,
        disableBuiltInNS: Boolean,
        enableLevelControl: Boolean,
        val disableWebRtcAGCAndHPF: Boolean,
        dataChannelParameters: Any?
    )
}
