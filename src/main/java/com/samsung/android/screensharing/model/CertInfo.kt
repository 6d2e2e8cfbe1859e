/*
 * Pairs a certificate name with an integer version number.
 */
package com.samsung.android.screensharing.model

data class CertInfo(
    val name: String,
    val version: Int
)
