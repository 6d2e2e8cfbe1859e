/*
 * Runs a subclass's exportData only once the fragment holds the needed permission; otherwise it
 * requests that permission and returns without exporting.
 */
package com.samsung.android.flipmobile.support_log.exporter

import android.content.Context
import android.os.Build

import androidx.fragment.app.Fragment

import com.samsung.android.flipmobile.support_log.permission.Permission

abstract class ExportTemplateMethod {
    protected abstract suspend fun exportData(path: String, context: Context)

    /**
     * From Android 13 the notification permission is checked, and fromPermissionsResult = true
     * skips that check; on older versions the storage permission is checked and the flag is
     * ignored.
     */
    suspend fun export(path: String, fragment: Fragment, fromPermissionsResult: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (Permission.checkNotifyPermission(fragment) || fromPermissionsResult) {
                val context = fragment.requireContext()
                exportData(path, context)
            } else {
                Permission.requestNotifyPermission(fragment)
            }
        } else {
            if (Permission.checkStoragePermission(fragment)) {
                val context = fragment.requireContext()
                exportData(path, context)
            } else {
                Permission.requestStoragePermission(fragment)
            }
        }
    }
}
