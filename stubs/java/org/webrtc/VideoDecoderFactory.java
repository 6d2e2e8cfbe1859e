// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a source of video decoders.
package org.webrtc;

public interface VideoDecoderFactory {
}
