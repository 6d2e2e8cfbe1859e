/*
 * Reports whether the context's current configuration is landscape; portrait, square and undefined
 * orientations all count as not landscape.
 */
package com.samsung.android.screensharing.util

import android.content.Context
import android.content.res.Configuration

class ScreenUtil {

    companion object {
        fun isLandscape(context: Context): Boolean {
            return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }
    }
}
