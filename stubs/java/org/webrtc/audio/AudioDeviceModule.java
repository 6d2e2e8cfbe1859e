// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: the audio device the engine records from.
package org.webrtc.audio;

public interface AudioDeviceModule {
}
