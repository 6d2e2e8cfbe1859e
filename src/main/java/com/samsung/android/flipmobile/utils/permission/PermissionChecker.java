package com.samsung.android.flipmobile.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a set of runtime permissions. Written in Java so that callers may override the callback
 * with either nullable or non-null arrays.
 */
public class PermissionChecker {
    private static final int REQUEST_CODE_PERMISSIONS = 1;

    /**
     * Reports onPermissionAllGranted when every permission is held. Otherwise the missing ones are
     * handed to requestPermissionsCallback, and the caller asks the system for them.
     */
    public void verifyPermissions(Context context, String[] permissions, VerifyPermissionsCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionAllGranted();
        } else {
            callback.requestPermissionsCallback(missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    public interface VerifyPermissionsCallback {
        void onPermissionAllGranted();

        void onPermissionDeny(String[] permissions);

        void requestPermissionsCallback(String[] permissions, int requestCode);
    }
}
