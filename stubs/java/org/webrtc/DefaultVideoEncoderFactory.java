// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: the hardware video encoders, with software ones as fallback.
package org.webrtc;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder,
            boolean enableH264HighProfile) {
    }
}
