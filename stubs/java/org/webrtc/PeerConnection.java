// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a peer connection that answers
// the remote offer from its own lines, reports one host candidate and then counts as connected.
package org.webrtc;

public class PeerConnection {
    public static class IceServer {
    }

    /**
     * These enums have fewer states than WebRTC's, which also include, for example,
     * HAVE_LOCAL_OFFER and CHECKING.
     */
    public enum SignalingState { STABLE, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceConnectionState { NEW, CONNECTED, DISCONNECTED }

    public enum IceGatheringState { GATHERING, COMPLETE }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private final Observer observer;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    /**
     * Keeps nothing and always returns true, whereas WebRTC adds the stream's tracks to the
     * connection.
     */
    public boolean addStream(MediaStream stream) {
        return true;
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        changeSignalingState(SignalingState.HAVE_REMOTE_OFFER);
        sdpObserver.onSetSuccess();
    }

    /** The answer takes each line of the offer, with the directions of the media turned round. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
            sdpObserver.onCreateFailure("No remote offer to answer.");
            return;
        }
        StringBuilder answer = new StringBuilder();
        for (String line : remoteDescription.description.split("\r\n")) {
            if (line.equals("a=recvonly")) {
                line = "a=sendonly";
            } else if (line.equals("a=sendonly")) {
                line = "a=recvonly";
            } else if (line.startsWith("o=")) {
                line = "o=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1";
            }
            answer.append(line).append("\r\n");
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, answer.toString()));
    }

    /** Setting the answer starts ICE: one host candidate for the first media section, then CONNECTED. */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // The observers are called at once on the caller's thread, whereas WebRTC calls them later
        // on its signaling thread.
        changeSignalingState(SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        String mid = sdp.description.replaceFirst("(?s).*?a=mid:([^\r\n]*).*", "$1");
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate(mid, 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    /**
     * The candidate is dropped, and the result depends only on whether a remote description is
     * set.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return remoteDescription != null;
    }

    public void close() {
        signalingState = SignalingState.CLOSED;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    private void changeSignalingState(SignalingState state) {
        signalingState = state;
        observer.onSignalingChange(state);
    }
}
