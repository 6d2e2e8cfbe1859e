// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: the source of a video track; captured frames go no further.
package org.webrtc;

public class VideoSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
        }
    };

    public void adaptOutputFormat(int width, int height, int fps) {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    /** Holds nothing native to free. */
    public void dispose() {
    }
}
