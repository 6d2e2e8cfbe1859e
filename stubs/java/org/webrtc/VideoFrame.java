// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a video frame, passed on as is.
package org.webrtc;

public class VideoFrame {
}
