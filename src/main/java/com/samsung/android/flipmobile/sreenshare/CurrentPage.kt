package com.samsung.android.flipmobile.sreenshare

/**
 * Static values to show current page(PIN code page or username page)
 */
/**
 * Leave the input pages and go back to the previous screen
 */
const val PAGE_PREVIOUS = 0

/**
 * Current View show PIN code page
 */
const val PAGE_INPUT_URL = 1

/**
 * Current View show username page
 */
const val PAGE_INPUT_NAME = 2
