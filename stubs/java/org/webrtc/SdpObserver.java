// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: what a peer connection reports about creating and setting descriptions.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
