// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: the software video decoders.
package org.webrtc;

public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}
