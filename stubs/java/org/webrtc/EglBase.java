// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: the shared EGL context of the video codecs.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
