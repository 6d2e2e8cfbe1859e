/*
 * Builds the log folder path by cutting the app's external files path at its first "0" and
 * appending "0/download/SMF/Logs".
 */
package com.samsung.android.flipmobile.support_log.utils

import android.content.Context

object Utils {
    fun getSMFLogFolderPath(context: Context): String {
        return getExternalDownloadPath(context = context) + "/SMF/Logs"
    }

    private fun getExternalDownloadPath(context: Context): String {
        return context.getExternalFilesDir(null)?.absolutePath?.substringBefore("0") + "0/download"

    }
}
