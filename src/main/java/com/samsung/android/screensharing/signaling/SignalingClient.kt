/*
 * Runs the Socket.IO signaling side of a WebRTC screen share in which this device answers offers
 * from the remote side. The init block builds a Peer, opens the socket, registers every event
 * handler and only then connects; on connect it emits "join". An offer event sets the global
 * FlipWebRTCClient.isFullMode flag, parses the SDP and has the Peer set the remote description and
 * create an answer. The Peer reports back through the PeerConnectionObserver callbacks, which emit
 * the answer and ICE candidates on the socket, picking the full-screen or normal event name by
 * that same flag. The fields peer, socket and socketId are shared by all handlers and are nulled
 * on teardown, so later socket?. and peer?. calls are skipped.
 */
package com.samsung.android.screensharing.signaling

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.FlipWebRTCClient
import com.samsung.android.screensharing.SocketSSL
import com.samsung.android.screensharing.WebRTCStatus
import com.samsung.android.screensharing.datastore.DataStore
import com.samsung.android.screensharing.media.MediaStreamHelper
import com.samsung.android.screensharing.model.Device
import com.samsung.android.screensharing.model.ICEResponse
import com.samsung.android.screensharing.model.KPI
import com.samsung.android.screensharing.model.SDPOfferResponse
import com.samsung.android.screensharing.model.VideoConfig
import com.samsung.android.screensharing.observer.WebRTCStatusObservable
import com.samsung.android.screensharing.peer.Peer
import com.samsung.android.screensharing.peer.PeerConnectionObserver
import com.samsung.android.screensharing.resolution.ResolutionHelper
import com.samsung.android.screensharing.util.ScreenUtil

import io.socket.client.IO
import io.socket.client.Socket

import java.net.URISyntaxException

import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

class SignalingClient constructor(val context: Context, host: String, private val userName: String,
                                  private var factory: PeerConnectionFactory,
                                  private val mediaStreamHelper: MediaStreamHelper,
                                  private val resolutionHelper: ResolutionHelper,
                                  private val statusObservable: WebRTCStatusObservable) : PeerConnectionObserver {

  /**
   * Asks for video between 960x540 and 1920x1080 at no less than 15 fps, and to receive video;
   * this is the constraint set passed to every createAnswer.
   */
  private var peerConectionConstraint: MediaConstraints = createLocalVideoConstraints()

  /**
   * Null after removePeer or checkStateBeforeSendStopEvent; initPeer builds a fresh one on the
   * next offer.
   */
  private var peer: Peer? = null
  /**
   * Becomes null after closeSocketConnection, and stays null if the URI is rejected, so every
   * later emit is silently skipped.
   */
  private var socket: Socket? = null
  /**
   * Set by the "joined" event and sent with "leave" and "stop"; it is still null if those are sent
   * before joining.
   */
  private var socketId: String? = null

  companion object {
    private val TAG = SignalingClient::class.java.simpleName
  }

  init {
    // The peer must exist before handlers are registered, so that an offer arriving right after
    // connect has a connection to answer on.
    initPeer()
    try {
      FLog.d(TAG, "init", "HOST: $host")
      val opt = IO.Options()
      SocketSSL.set(context, opt)
      // If the URI is rejected, socket stays null, so listenAndAction registers nothing and never
      // connects.
      socket = IO.socket(host, opt)
    } catch (e: URISyntaxException) {
      FLog.e(TAG, "init", "socket start ssl failed.>>>URISyntaxException: ${e.localizedMessage}")
      e.printStackTrace()
    }

    listenAndAction()
  }

  private fun initPeer() {
    // Creates a peer only when none exists, so repeated offers reuse the same connection until it
    // is removed.
    if (peer == null) {
      FLog.d(TAG, "initPeer", "offer: >>>peer is null. Initiate it again.")
      peer = Peer(factory, mediaStreamHelper)
      // Routes the Peer's answer, ICE and connection callbacks back to the overrides below.
      peer?.setPeerConnectionObserver(this)
    }
  }

  private fun createLocalVideoConstraints(): MediaConstraints {
    val mediaConstraints = MediaConstraints()
    with(mediaConstraints) {
      mandatory.add(MediaConstraints.KeyValuePair("maxWidth", "1920"))
      mandatory.add(MediaConstraints.KeyValuePair("minWidth", "960"))
      mandatory.add(MediaConstraints.KeyValuePair("maxHeight", "1080"))
      mandatory.add(MediaConstraints.KeyValuePair("minHeight", "540"))
      mandatory.add(MediaConstraints.KeyValuePair("minFrameRate", "15"))
      mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
    }
    return mediaConstraints
  }

  private fun listenAndAction() {
    // Socket.IO keeps every listener added for an event, so both this handler and the log-only one
    // further down run on a connect error.
    socket?.on(Socket.EVENT_CONNECT_ERROR) { args ->
      FLog.d(TAG, "listenAndAction",
          "socket state connect error>>>${GsonBuilder().setPrettyPrinting().create().toJson(args)}")
      closeSocketConnection()
      statusObservable.notifyStatus(WebRTCStatus.CONNECT_ERROR)
    }

    socket?.on(Socket.EVENT_CONNECT) { args ->
      FLog.d(TAG, "listenAndAction",
          "socket state connect>>>${GsonBuilder().setPrettyPrinting().create().toJson(args)}")
      // Joins with the user name and KPI info; the server replies with "joined".
      socket?.emit("join", userName, KPI().generateInfo()) //Join room server
    }

    socket?.on("joined") { args ->
      FLog.d(TAG, "listenAndAction",
          "joined: >>>${GsonBuilder().setPrettyPrinting().create().toJson(args)}")
      // args[0] is taken as the socket id. args[1] is converted to a Device by serializing it with
      // Gson and parsing it again, and values[0] of that Device is the name that gets stored.
      socketId = args[0].toString()
      FLog.d(TAG, "listenAndAction", "joined!>>>socketId = $socketId")
      val listType = object : TypeToken<List<*>>() {}.type
      val arrayList = Gson().fromJson<List<*>>(Gson().toJson(args), listType)
      val dataType = object : TypeToken<Device>() {}.type
      val deviceResponse = Gson().fromJson<Device>(Gson().toJson(arrayList[1]), dataType)
      val flipName = deviceResponse.values[0]

      FLog.d(TAG, "listenAndAction", "joined!>>>flipName = $flipName")
      DataStore.saveFlipname(flipName)
      statusObservable.notifyStatus(WebRTCStatus.JOINED)//Set UI - Joined
    }

    socket?.on("offer") { args ->
      FLog.d(TAG, "listenAndAction",
          "onOffer: >>>${GsonBuilder().setPrettyPrinting().create().toJson(args)}")
      // The flag is set before the answer is created, because createAnswerSuccess and
      // onIceCandidate read it to choose the event name.
      FlipWebRTCClient.isFullMode = false
      val sdpType = object : TypeToken<Array<SDPOfferResponse>>() {}.type
      // The raw args are converted by a Gson round trip into an array of SDPOfferResponse;
      // createAnswer uses only the first element.
      val sdpResponseList: Array<SDPOfferResponse> = Gson().fromJson(Gson().toJson(args), sdpType)
      FLog.d(TAG, "listenAndAction", "call: >>>sdpResponseList = ${sdpResponseList.size}")
      initPeer()
      createAnswer(peer, sdpResponseList)
    }

    socket?.on("offerForFullScreen") { args ->
      FlipWebRTCClient.isFullMode = true
      FLog.d(TAG, "listenAndAction",
          "offerForFullScreen: >>>${GsonBuilder().setPrettyPrinting().create().toJson(args)}")
      val sdpType = object : TypeToken<Array<SDPOfferResponse>>() {}.type
      val sdpResponseList: Array<SDPOfferResponse> = Gson().fromJson(Gson().toJson(args), sdpType)
      FLog.d(TAG, "listenAndAction", "call: >>>sdpResponseList = ${sdpResponseList.size}")
      initPeer()
      createAnswer(peer, sdpResponseList)
    }

    socket?.on("ice_candidates") { args ->
      FLog.d(TAG, "listenAndAction",
          "ice_candidates: >>>${GsonBuilder().setPrettyPrinting().create().toJson(args)}")
      val iceType = object : TypeToken<Array<ICEResponse>>() {}.type
      val iceList: Array<ICEResponse> = Gson().fromJson(Gson().toJson(args), iceType)
      FLog.d(TAG, "listenAndAction", "call: >>>iceList = ${iceList.size}")
      // Only the first entry is used; its id, label and candidate map to sdpMid, sdpMLineIndex and
      // the candidate string.
      val ice = iceList[0]
      val iceCandidate = IceCandidate(ice.nameValuePairs.id, ice.nameValuePairs.label,
          ice.nameValuePairs.candidate)
      // When there is no peer, for example after "stopped", the candidate is dropped.
      peer?.peerConnection?.addIceCandidate(iceCandidate)
      FLog.d(TAG, "listenAndAction",
          "ice_candidates: >>>addIceCandidate ice.nameValuePairs.id = ${ice.nameValuePairs.id}")
    }

    socket?.on("ice_candidatesForFullScreen") { args ->
      FLog.d(TAG, "listenAndAction",
          "ice_candidatesForFullScreen: >>>${GsonBuilder().setPrettyPrinting().create().toJson(
              args)}")
      val iceType = object : TypeToken<Array<ICEResponse>>() {}.type
      val iceList: Array<ICEResponse> = Gson().fromJson(Gson().toJson(args), iceType)
      FLog.d(TAG, "listenAndAction",
          "call: >>>ice_candidatesForFullScreen List = ${iceList.size}")
      val ice = iceList[0]
      val iceCandidate = IceCandidate(ice.nameValuePairs.id, ice.nameValuePairs.label,
          ice.nameValuePairs.candidate)
      peer?.peerConnection?.addIceCandidate(iceCandidate)
      FLog.d(TAG, "listenAndAction",
          "ice_candidatesForFullScreen: >>>addIceCandidate ice.nameValuePairs.id = ${ice.nameValuePairs.id}")
    }

    // Observers are notified first; then closeSocketConnection emits "leave" and nulls the socket.
    socket?.on(Socket.EVENT_DISCONNECT) {
      FLog.d(TAG, "listenAndAction", "socket state disconnect")
      statusObservable.notifyStatus(WebRTCStatus.SOCKET_DISCONNECT)
      closeSocketConnection()
    }

    socket?.on("stopped") {
      FLog.d(TAG, "listenAndAction", "socket state stopped")
      statusObservable.notifyStatus(WebRTCStatus.STOPPED_STREAMING)
      // Capture is paused and the peer is discarded; a later offer builds a new peer through
      // initPeer.
      mediaStreamHelper.pause()
      removePeer()
    }

    socket?.on("leaved") {
      FLog.d(TAG, "listenAndAction", "socket: leaved")
      statusObservable.notifyStatus(WebRTCStatus.LEAVE)
    }

    socket?.on("kick") {
      FLog.d(TAG, "listenAndAction", "socket: kick")
      statusObservable.notifyStatus(WebRTCStatus.LEAVE)
    }

    // Switches to full mode and chooses the high-resolution config by current orientation before
    // applying it.
    socket?.on("higherResolution") {
      FlipWebRTCClient.isFullMode = true
      val resolution = resolutionHelper.getHighResConfig(ScreenUtil.isLandscape(context))
      FLog.e(TAG, "listenAndAction", "higherResolution --- ${resolution.videoWidth}" +
          " - height ${resolution.videoHeight}")
      changeResolution(resolution)
    }

    socket?.on("lowerResolution") {
      FlipWebRTCClient.isFullMode = false
      val resolution = resolutionHelper.getLowResConfig(ScreenUtil.isLandscape(context))
      FLog.d(TAG, "listenAndAction", "lowerResolution --- ${resolution.videoWidth}" +
          " - height ${resolution.videoHeight}")
      changeResolution(resolution)
    }
    socket?.on("invalid_display_name") {
      FLog.d(TAG, "listenAndAction", "invalid_display_name")
      statusObservable.notifyStatus(WebRTCStatus.INVALID_NAME)
    }
    socket?.on("fail_change_display_name") {
      FLog.d(TAG, "listenAndAction", "fail_change_display_name")
      statusObservable.notifyStatus(WebRTCStatus.FAIL_CHANGE_DISPLAY_NAME)
    }
    socket?.on("full") {
      FLog.d(TAG, "listenAndAction", "full room")
      statusObservable.notifyStatus(WebRTCStatus.FULL_ROOM)
    }
    // A second listener for the same event that only logs.
    socket?.on(Socket.EVENT_CONNECT_ERROR) {
      FLog.d(TAG, "listenAndAction", "socket state error")
    }
    // Connecting only after all listeners are registered ensures that early events such as
    // "joined" are not missed.
    socket?.connect()
    FLog.d(TAG, "listenAndAction", "socket start connect")
  }

  private fun changeResolution(videoConfig: VideoConfig) {
    mediaStreamHelper.changeResolution(videoConfig)
    // Tells the server that the local capture size has already been changed.
    socket?.emit("resolutionChanged")
  }

  private fun removePeer() {
    FLog.d(TAG, "removePeer: >>>")
    // Resets the mode so the next answer and ICE candidates use the normal event names.
    FlipWebRTCClient.isFullMode = false
    closePeer()
    peer = null
  }

  private fun closePeer() {
    peer?.peerConnection?.close()
  }

  /**
   * Both callers close the peer first, so a live peer reads CLOSED here and "stop" is emitted
   * before the peer is dropped. With no peer, the state is null rather than CLOSED, so the else
   * branch runs and no "stop" is sent.
   */
  private fun checkStateBeforeSendStopEvent() {
    val signalingState = peer?.peerConnection?.signalingState()
    if (signalingState == PeerConnection.SignalingState.CLOSED) {
      FLog.d(TAG, "checkStateBeforeSendStopEvent", "Signaling State is closed already.")
      socket?.emit("stop", socketId)
      peer = null
    } else {
      FLog.d(TAG, "checkStateBeforeSendStopEvent", "Signaling State is not closed yet.")
      removePeer()
    }
  }

  private fun createAnswer(peer: Peer?, sdpResponseList: Array<SDPOfferResponse>) {
    FLog.d(TAG, "createAnswer: >>>")
    // Converting OFFER to its canonical form and back yields OFFER again, so this description is
    // always an offer.
    val sdp = SessionDescription(
        SessionDescription.Type.fromCanonicalForm(SessionDescription.Type.OFFER.canonicalForm()),
        sdpResponseList[0].nameValuePairs.sdp)

    // The Peer is the SDP observer for both calls, and createAnswer is issued right away without
    // waiting for setRemoteDescription to report back.
    peer?.peerConnection?.setRemoteDescription(peer, sdp)
    peer?.peerConnection?.createAnswer(peer, peerConectionConstraint)
  }

  fun closeSocketConnection() {
    FLog.d(TAG, "closeSocketConnection: >>>")
    FLog.d(TAG, "mSocketId: $socketId")
    // "leave" is sent before disconnecting, while the socket can still emit; nulling the socket
    // afterwards makes any later emit a no-op.
    socket?.emit("leave", socketId)
    socket?.disconnect()
    socket = null
  }

  override fun createAnswerSuccess(payload: JSONObject, event: String) {
    FLog.d(TAG, "createAnswerSuccess: >>>event: $event")
    // In full mode the event name given by the Peer is ignored and "answerForFullScreen" is sent
    // instead.
    if (FlipWebRTCClient.isFullMode) {
      socket?.emit("answerForFullScreen", payload)
    } else {
      socket?.emit(event, payload)
    }
  }

  override fun onIceCandidate(payload: JSONObject) {
    if (FlipWebRTCClient.isFullMode) {
      socket?.emit("ice_candidatesForFullScreen", payload)
    } else {
      socket?.emit("ice_candidates", payload)
    }
  }

  override fun onIceConnected(streaming: WebRTCStatus) {
    statusObservable.notifyStatus(streaming)//Set UI - Connected
  }

  override fun onIceDisconnected(iceDisconnect: WebRTCStatus) {
    statusObservable.notifyStatus(iceDisconnect)//Set UI - Disconnected
  }

  /**
   * The remote stream is gone, so the UI is told the session has ended and the peer is discarded.
   */
  override fun onRemoveStream(mediaStream: MediaStream) {
    statusObservable.notifyStatus(WebRTCStatus.LEAVE)
    removePeer()
  }

  fun changeUsername(newName: String) {
    socket?.emit("changeDisplayName", newName)
  }

  fun stopSharing() {
    // The UI is notified before teardown; then the connection is closed and
    // checkStateBeforeSendStopEvent emits "stop" and drops the peer.
    statusObservable.notifyStatus(WebRTCStatus.STOPPED_STREAMING)//Set UI - Stopped
    closePeer()
    checkStateBeforeSendStopEvent()
  }

  fun cancelSharing() {
    // Unlike stopSharing, this records the status string in DataStore and notifies no observers.
    DataStore.webRTCStatus = "CANCEL_STREAMING"
    closePeer()
    checkStateBeforeSendStopEvent()
  }
}
