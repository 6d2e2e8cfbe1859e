// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: the software video encoders.
package org.webrtc;

public class SoftwareVideoEncoderFactory implements VideoEncoderFactory {
}
