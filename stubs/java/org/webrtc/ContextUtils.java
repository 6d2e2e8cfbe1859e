// Stand-in for the native WebRTC engine (org.webrtc), which cannot load on the JVM: holds the screen-capture projection granted to the app.
package org.webrtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

public class ContextUtils {
    private static MediaProjection mediaProjection;

    public static void createMediaProjection(Context context, Intent permissionResultData) {
        MediaProjectionManager manager =
                (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mediaProjection = manager.getMediaProjection(Activity.RESULT_OK, permissionResultData);
    }

    public static MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public static void setMediaProjection(MediaProjection projection) {
        mediaProjection = projection;
    }
}
