// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a local audio track.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
