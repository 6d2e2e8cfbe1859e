// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a local media track that can be switched on and off.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    /** Holds nothing native to free. */
    public void dispose() {
    }

    @Override
    public String toString() {
        return id + (enabled ? "" : " (disabled)");
    }
}
