/*
 * Mirrors the screen through the MediaProjection held in ContextUtils onto a virtual display,
 * which draws into a Surface built on the SurfaceTextureHelper's texture. The helper then delivers
 * each texture frame to onFrame, which passes it on to the CapturerObserver. initialize must run
 * first, then startCapture. startCapture creates no display, so frames only appear after
 * changeCaptureFormat builds one. stopCapture tears down both the display and the shared
 * projection.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.view.Surface;

import com.samsung.android.log.FLog;

import java.util.Objects;

public class ScreenCaptureAndroid implements VideoCapturer, VideoSink {
    private static final int VIRTUAL_DISPLAY_DPI = 400;
    private static final int DISPLAY_FLAGS =
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;
    private CapturerObserver capturerObserver;
    private final MediaProjection.Callback mediaProjectionCallback;
    private VirtualDisplay virtualDisplay;
    private Surface surface;
    private SurfaceTextureHelper surfaceTextureHelper;
    private boolean isDisposed;

    /**
     * Set once a display has been created above R, so later format changes resize it instead of
     * creating another. stopCapture resets it, so the next change after a restart creates a fresh
     * display.
     */
    private Boolean hasChangedResolution = false;

    public ScreenCaptureAndroid(MediaProjection.Callback mediaProjectionCallback) {
        this.mediaProjectionCallback = mediaProjectionCallback;
    }

    public synchronized void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        this.checkNotDisposed();
        this.capturerObserver = Objects.requireNonNull(observer, "captureObserver must not be null.");
        this.surfaceTextureHelper = Objects.requireNonNull(helper, "surfaceTextureHelper must not be null");
    }

    /**
     * The width, height and framerate arguments are ignored here, because the display size comes
     * only from changeCaptureFormat.
     */
    public synchronized void startCapture(int width, int height, int framerate) {
        this.checkNotDisposed();
        this.registerCallbackMediaProjection();
        this.capturerObserver.onCapturerStarted(true);
        this.surfaceTextureHelper.startListening(this);
    }

    public synchronized void stopCapture() {
        this.checkNotDisposed();
        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }

        // The projection is stored in ContextUtils and cleared here, so a restart needs a new one
        // set there; otherwise changeCaptureFormat just logs and returns.
        if (ContextUtils.getMediaProjection() != null) {
            ContextUtils.getMediaProjection().unregisterCallback(this.mediaProjectionCallback);
            ContextUtils.getMediaProjection().stop();
            ContextUtils.setMediaProjection(null);
        }

        // This runs at the front of the helper's handler queue and blocks until done, so
        // onCapturerStopped fires only after listening has ended on that thread.
        ThreadUtils.invokeAtFrontUninterruptibly(this.surfaceTextureHelper.getHandler(), () -> {
            this.surfaceTextureHelper.stopListening();
            this.capturerObserver.onCapturerStopped();
        });

        this.hasChangedResolution = false;
    }

    /**
     * This only sets the flag, after which every method that calls checkNotDisposed throws,
     * stopCapture included, so stopping must come first.
     */
    public synchronized void dispose() {
        this.isDisposed = true;
    }

    public boolean isScreencast() {
        return true;
    }

    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
        this.checkNotDisposed();
        if (ContextUtils.getMediaProjection() == null) {
            FLog.e("ScreenCaptureAndroid", "changeCaptureFormat", "getMediaProjection => null");
            return;
        }

        // The texture is sized before the new Surface is made, so a 1280x720 request gives the
        // display 1280x720 buffers.
        this.surfaceTextureHelper.setTextureSize(width, height);
        ThreadUtils.invokeAtFrontUninterruptibly(this.surfaceTextureHelper.getHandler(), () -> {
            // On R and below, every format change releases the old display and creates a new one
            // at the requested size.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                if (this.virtualDisplay != null) {
                    this.virtualDisplay.release();
                }
                this.registerCallbackMediaProjection();

                this.virtualDisplay = ContextUtils.getMediaProjection().createVirtualDisplay("WebRTC_ScreenCapture", width, height, VIRTUAL_DISPLAY_DPI, DISPLAY_FLAGS, newSurface(), null, null);
            } else {
                // Above R the virtual display is created only once and resized on later format changes.
                if (!hasChangedResolution) {
                    hasChangedResolution = true;

                    this.virtualDisplay = ContextUtils.getMediaProjection().createVirtualDisplay("WebRTC_ScreenCapture", width, height, VIRTUAL_DISPLAY_DPI, DISPLAY_FLAGS, newSurface(), null, null);
                } else if (this.virtualDisplay != null) {
                    // Keeps the same display but gives it a fresh Surface on the resized texture
                    // before resizing it.
                    this.virtualDisplay.setSurface(newSurface());
                    this.virtualDisplay.resize(width, height, VIRTUAL_DISPLAY_DPI);
                }
            }
        });
    }

    /**
     * Called on the helper's thread for each texture frame, and forwards the frame unchanged.
     */
    public void onFrame(VideoFrame frame) {
        this.capturerObserver.onFrameCaptured(frame);
    }

    /** A surface on the helper's texture; the one it replaces is released. */
    private Surface newSurface() {
        if (this.surface != null) {
            this.surface.release();
        }
        return this.surface = new Surface(this.surfaceTextureHelper.getSurfaceTexture());
    }

    private void checkNotDisposed() {
        if (this.isDisposed) {
            throw new RuntimeException("capture is disposed.");
        }
    }

    /**
     * The callback is unregistered before registering so repeated calls leave exactly one
     * registration. Passing the helper's handler runs projection callbacks on the helper's thread.
     */
    private void registerCallbackMediaProjection() {
        if (ContextUtils.getMediaProjection() != null) {
            ContextUtils.getMediaProjection().unregisterCallback(this.mediaProjectionCallback);
            ContextUtils.getMediaProjection().registerCallback(this.mediaProjectionCallback, this.surfaceTextureHelper.getHandler());
        }
    }
}
