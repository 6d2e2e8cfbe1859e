// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a local stream of tracks.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    private final String id;
    private final List<MediaStreamTrack> tracks = new ArrayList<>();

    MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean addTrack(VideoTrack track) {
        return tracks.add(track);
    }

    public boolean addTrack(AudioTrack track) {
        return tracks.add(track);
    }

    public boolean removeTrack(VideoTrack track) {
        return tracks.remove(track);
    }

    @Override
    public String toString() {
        return "MediaStream[" + id + ":" + tracks + "]";
    }
}
