// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: the microphone (or playback capture) source of an audio track.
package org.webrtc;

public class AudioSource {
}
