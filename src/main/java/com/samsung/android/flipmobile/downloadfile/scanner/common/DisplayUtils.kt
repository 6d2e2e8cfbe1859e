package com.samsung.android.flipmobile.downloadfile.scanner.common

import android.content.Context
import android.content.res.Configuration

object DisplayUtils {
    /**
     * The current orientation, Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE; a null
     * context gives ORIENTATION_UNDEFINED.
     */
    fun getScreenOrientation(context: Context?): Int {
        return context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_UNDEFINED
    }
}
