/*
 * Receives events from Peer: session descriptions and ICE candidates as JSON for signalling, ICE
 * connect and disconnect statuses, and removed media streams.
 */
package com.samsung.android.screensharing.peer

import com.samsung.android.screensharing.WebRTCStatus

import org.json.JSONObject
import org.webrtc.MediaStream

interface PeerConnectionObserver {
    fun createAnswerSuccess(payload: JSONObject, event: String)

    fun onIceCandidate(payload: JSONObject)

    fun onIceDisconnected(iceDisconnect: WebRTCStatus)

    fun onIceConnected(streaming: WebRTCStatus)

    fun onRemoveStream(mediaStream: MediaStream)
}
