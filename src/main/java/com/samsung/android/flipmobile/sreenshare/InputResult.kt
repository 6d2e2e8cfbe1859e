package com.samsung.android.flipmobile.sreenshare

/**
 * Results when input view data
 */
const val INPUT_URL_INVALID = -1

/**
 * Results when input view data
 */
const val INPUT_USERNAME_INVALID = -2

/**
 * Results when input view data
 */
const val INPUT_URL_SUCCESS = 1

/**
 * Results when input view data
 */
const val INPUT_USERNAME_SUCCESS = 2
