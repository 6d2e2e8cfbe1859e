/*
 * Wraps a WebRTC peer connection for screen sharing: on construction it creates the connection and
 * attaches the local media stream from MediaStreamHelper. The class is both the connection
 * observer and the SDP observer. It turns created session descriptions and gathered ICE candidates
 * into JSON payloads for the registered PeerConnectionObserver. ICE connection changes are checked
 * against the shared DataStore.webRTCStatus string before being reported. The observer should be
 * set before negotiation starts, because events that arrive while none is set are not forwarded.
 */
package com.samsung.android.screensharing.peer

import com.samsung.android.log.FLog
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.media.MediaStreamHelper

import java.util.LinkedList

import org.json.JSONException
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class Peer(private val factory: PeerConnectionFactory, private val mediaStreamHelper: MediaStreamHelper) :
    PeerConnection.Observer, SdpObserver {
    /**
     * Nothing is ever added to this list, so the connection is created with no ICE servers
     * configured.
     */
    private val iceServers = LinkedList<PeerConnection.IceServer>()
    private var peerConnectionObserver: PeerConnectionObserver? = null
    var peerConnection: PeerConnection

    init {
        FLog.d(tag, "new Peer")
        // Passing this as the observer routes every connection event for this connection to the
        // callbacks below.
        peerConnection = factory.createPeerConnection(iceServers, this)
        peerConnection.addStream(mediaStreamHelper.getLocalMediaStream())
    }

    fun setPeerConnectionObserver(peerConnectionObserver: PeerConnectionObserver) {
        FLog.d(tag, "setPeerConnectionObserver")
        this.peerConnectionObserver = peerConnectionObserver
    }

    /**
     * Runs once the connection has created an offer or answer; the description is sent as JSON
     * with type and sdp keys, with the canonical type name as the event, and is then applied as
     * the local description.
     */
    override fun onCreateSuccess(sdp: SessionDescription) {
        JSONObject().let {
            try {
                FLog.d(tag, "onCreateSuccess", "type = ${sdp.type.canonicalForm()}")
                it.put("type", sdp.type.canonicalForm())
                it.put("sdp", sdp.description)
                // The payload goes to the observer before setLocalDescription runs, and
                // setLocalDescription reports back through onSetSuccess or onSetFailure on this
                // same object.
                peerConnectionObserver?.createAnswerSuccess(it, sdp.type.canonicalForm())
                peerConnection.setLocalDescription(this, sdp)
            }
            catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onSetSuccess() {}
    override fun onCreateFailure(error: String) {}
    override fun onSetFailure(error: String) {}
    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {}
    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        FLog.d(tag, "onIceConnectionReceivingChange", receiving.toString())
    }

    override fun onAddStream(mediaStream: MediaStream) {
        FLog.d(tag, "onAddStream", mediaStream.id.toString())
    }

    override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
        FLog.d(tag, "onIceCandidatesRemoved", candidates.toString())
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        FLog.d(tag, "onIceGatheringChange", iceGatheringState.name)
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        FLog.d(tag, "onIceConnectionChange",  "iceConnectionState = ${iceConnectionState.name}")
        // Only CONNECTED and DISCONNECTED lead to a report; every other state is just logged.
        when (iceConnectionState) {
            PeerConnection.IceConnectionState.CONNECTED -> {
                // Skips a repeated STREAMING report when the shared status already reads
                // ON_STREAMING.
                if (DataStore.webRTCStatus != "ON_STREAMING" ) {
                    peerConnectionObserver?.onIceConnected(WebRTCStatus.STREAMING)
                }
            }
            PeerConnection.IceConnectionState.DISCONNECTED -> {
                val webRTCStatus = DataStore.webRTCStatus
                // A disconnect is reported only when the shared status is none of LEAVE,
                // ON_STREAMING or STREAMING; e.g. with LEAVE the drop is only logged.
                if (
                    webRTCStatus != "LEAVE" &&
                    webRTCStatus != "ON_STREAMING" &&
                    webRTCStatus != "STREAMING"
                ) {
                    peerConnectionObserver?.onIceDisconnected(WebRTCStatus.ICE_DISCONNECT)
                } else {
                    FLog.d(tag, "onIceConnectionChange", "DISCONNECTED ->> DataStore.webRTCStatus = ${DataStore.webRTCStatus}" )
                }
            }
            else -> {
                FLog.d(tag, "onIceConnectionChange", "iceConnectionState = enter to else" )
            }
        }
    }

    override fun onIceCandidate(candidate: IceCandidate) {
        FLog.d(tag, "onIceCandidate",  "sdp = ${candidate.sdp}")
        // Builds the candidate message for signalling, with label holding the m-line index, id the
        // media id and candidate the SDP line.
        JSONObject().let {
            try {
                it.put("type", "candidate")
                it.put("label", candidate.sdpMLineIndex)
                it.put("id", candidate.sdpMid)
                it.put("candidate", candidate.sdp)
                peerConnectionObserver?.onIceCandidate(it)
            }
            catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDataChannel(dataChannel: DataChannel) {}
    override fun onRenegotiationNeeded() {}
    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<MediaStream>) {}
    /**
     * Stream removal is forwarded to the observer, while stream additions are only logged in
     * onAddStream.
     */
    override fun onRemoveStream(mediaStream: MediaStream) {
        FLog.d(tag, "onRemoveStream")
        peerConnectionObserver?.onRemoveStream(mediaStream)
    }

    companion object {
        private val tag = Peer::class.java.simpleName
    }
}
