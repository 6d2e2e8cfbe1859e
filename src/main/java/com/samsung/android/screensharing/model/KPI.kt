/*
 * Describes the client as "android <os>;<browser>", with the browser part defaulting to
 * "aos_undefined".
 */
package com.samsung.android.screensharing.model

import android.os.Build

data class KPI(
    val os: String = Build.VERSION.RELEASE, val browser: String = "aos_undefined"
) {
    fun generateInfo(): String {
        return "android $os;$browser"
    }
}
