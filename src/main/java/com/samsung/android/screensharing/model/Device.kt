package com.samsung.android.screensharing.model

/**
 * The display's details sent with "joined" (an array; its first value is the display's name),
 * read through Gson from Android's JSONArray, whose field is named values.
 */
data class Device(val values: List<String>)
