// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: a data channel (none is opened here).
package org.webrtc;

public class DataChannel {
}
