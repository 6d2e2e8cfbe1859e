/*
 * Adds whole-string checks: one or more ASCII digits, where empty or signed strings fail, and
 * Android's IP_ADDRESS pattern.
 */
package com.samsung.android.screensharing.util

import android.util.Patterns

import kotlin.text.Regex

fun String.isNumber(): Boolean {
    val regex = Regex(pattern = "[0-9]+")
    return regex.matches(this)
}
fun String.isIpAddress(): Boolean {
    return Patterns.IP_ADDRESS.matcher(this).matches()
}
