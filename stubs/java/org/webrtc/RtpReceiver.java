// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a receiver of remote media (none is received here).
package org.webrtc;

public class RtpReceiver {
}
