/*
 * Fixed capture sizes, each a width paired with a matching _H height, and two frame rates for the
 * shared video.
 */
package com.samsung.android.screensharing.model

const val SCREEN_RESOLUTION_1080: Int = 1080
const val SCREEN_RESOLUTION_1080_H: Int = 1350
const val SCREEN_RESOLUTION_540: Int = 540
const val SCREEN_RESOLUTION_540_H: Int = 960
const val HIGHER_FPS: Int = 30
const val LOWER_FPS: Int = 15
