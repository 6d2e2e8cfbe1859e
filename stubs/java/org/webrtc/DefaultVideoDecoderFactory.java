// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: the hardware video decoders, with software ones as fallback.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
