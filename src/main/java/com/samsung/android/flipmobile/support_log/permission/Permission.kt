/*
 * Checks and requests the storage and notification runtime permissions for a Fragment, reading
 * grant state from the value fragment.getMainActivity() returns.
 */
package com.samsung.android.flipmobile.support_log.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import com.samsung.android.flipmobile.utils.extension.checkSelfPermissionCompat
import com.samsung.android.flipmobile.utils.extension.getMainActivity
import com.samsung.android.log.FLog

class Permission {
    companion object {
        private const val TAG = "Permission"
        fun checkStoragePermission(fragment: Fragment): Boolean {
            FLog.d(TAG, "checkStoragePermission ${Build.VERSION.SDK_INT}")

            // From API 33 the storage check is skipped and reported as granted; below that,
            // WRITE_EXTERNAL_STORAGE must actually be granted.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                true 
            } else {
                val activity = fragment.getMainActivity()
                val result = activity.checkSelfPermissionCompat(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                result == PackageManager.PERMISSION_GRANTED
            }
        }
        fun checkNotifyPermission(fragment: Fragment): Boolean {
            val activity = fragment.getMainActivity()
            val result = activity.checkSelfPermissionCompat(Manifest.permission.POST_NOTIFICATIONS)
            return result == PackageManager.PERMISSION_GRANTED
        }

        fun requestStoragePermission(fragment: Fragment) {
            // Both request methods pass request code 1, so a result reaching the Fragment's
            // onRequestPermissionsResult cannot be told apart by code alone; the caller has to
            // check the returned permission names.
            fragment.requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }

        fun requestNotifyPermission(fragment: Fragment) {
            fragment.requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                1
            )
        }
    }
}
