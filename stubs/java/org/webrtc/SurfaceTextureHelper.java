// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a capture thread with the texture that a capturer draws into, handing frames to its sink.
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

public class SurfaceTextureHelper {
    private final Handler handler;
    private SurfaceTexture surfaceTexture;
    private VideoSink listener;

    private SurfaceTextureHelper(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void startListening(VideoSink listener) {
        this.listener = listener;
    }

    public void stopListening() {
        listener = null;
    }

    public Handler getHandler() {
        return handler;
    }

    public synchronized SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(false);
        }
        return surfaceTexture;
    }

    public void setTextureSize(int width, int height) {
        getSurfaceTexture().setDefaultBufferSize(width, height);
    }

    /** Ends the capture thread and frees the texture. */
    public synchronized void dispose() {
        handler.getLooper().quitSafely();
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
    }
}
