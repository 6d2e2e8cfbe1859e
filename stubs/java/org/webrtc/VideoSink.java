// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a receiver of video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
