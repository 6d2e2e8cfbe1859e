/*
 * Models one ICE candidate: its type, label, id and candidate string.
 */
package com.samsung.android.screensharing.model

data class ICEResponse (
    val nameValuePairs: ICE
) {
    data class ICE (
        val type: String,
        val label: Int,
        val id: String,
        val candidate: String
    )
}
