// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a local video track.
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {
    VideoTrack(String id) {
        super(id);
    }
}
